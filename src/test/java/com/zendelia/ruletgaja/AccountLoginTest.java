/*
 * JUnit tests that drive the login screen through the GameTest helpers: they set text fields, tap
 * named actors, wait for screens or popups, and check what PreferencesUtil stores. Each test
 * starts the app with LITE false, so it begins on LoginScreen. Some tests start their own
 * GameServer from a changed copy of the stub data and stop it in finally, so later tests get the
 * default server again.
 */
package com.zendelia.ruletgaja;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.host.GameServer;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow.GajaPopupType;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.LoginScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The full build's LoginScreen (LITE = false). */
public class AccountLoginTest extends GameTest {

    @Before
    public void fullBuild() {
        // Set before start, so the started app sees it; with LITE false the first screen must be
        // LoginScreen.
        RuletGajaMain.LITE = false;
        start();
        assertTrue(screen() instanceof LoginScreen);
    }

    private void login(String user, String password) {
        ((TextField) field(screen(), "usernameTextField")).setText(user);
        ((TextField) field(screen(), "passwordTextField")).setText(password);
        tap(named("LOGIN"));
    }

    private GajaPopupType popupType() {
        GajaPopupWindow popup = find(GajaPopupWindow.class);
        // Reads the popup's type through the field helper. It returns null when no GajaPopupWindow
        // is found, so waits can poll it before any popup appears.
        return popup == null ? null : (GajaPopupType) field(popup, "type");
    }

    @Test
    public void accountLoginRemembersTheUser() {
        Button remember = (Button) field(screen(), "rememberMe");
        // Taps only when unchecked, since a tap toggles the button and remember-me may already be
        // on.
        if (!remember.isChecked()) {
            tap(remember);
        }
        assertTrue(PreferencesUtil.getRememberMe());
        login("player", "secret");
        assertTrue(waitFor(() -> screen() instanceof GameConfigScreen));
        assertEquals("player", game().getUserData().getUsername());
        // A successful account login leaves demo mode off and stores both username and password,
        // because remember-me was set above.
        assertFalse(RuletGajaMain.DEMO);
        assertEquals("player", PreferencesUtil.getUsername());
        assertEquals("secret", PreferencesUtil.getPassword());
    }

    @Test
    public void wrongOrEmptyCredentialsShowErrLogin() throws Exception {
        login("player", "wrong");
        // Sleeping runs no frames, so even after 1.5 seconds the popup still shows INFO_LOGIN;
        // ERR_LOGIN appears only once waitFor lets frames run.
        Thread.sleep(1500);
        assertEquals("the answer changes the stage in a frame", GajaPopupType.INFO_LOGIN, popupType());
        assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_LOGIN));
        // An empty username gives ERR_LOGIN at once, with no wait, and the screen stays on
        // LoginScreen.
        login("", "secret");
        assertEquals(GajaPopupType.ERR_LOGIN, popupType());
        assertTrue(screen() instanceof LoginScreen);
    }

    /** The language bundle outlives the app in this JVM, as it would not on a device. */
    @After
    public void english() {
        MultilanguageSupport.getInstance().loadEnglishLanguage();
    }

    @Test
    public void languageSwitchReloadsTexts() {
        // Serbian is stored before a second start, so the new login screen builds its texts in
        // Serbian.
        PreferencesUtil.setLanguage("RS");
        start();
        TextButton login = (TextButton) named("LOGIN");
        assertEquals("PRIJAVITE SE", login.getText().toString());
        // The same TextButton object gets its text changed, so switching language relabels
        // existing widgets; the choice is stored as EN or RS.
        tap((Actor) field(screen(), "englishLang"));
        assertEquals("LOG IN", login.getText().toString());
        assertEquals("EN", PreferencesUtil.getLanguage());
        tap((Actor) field(screen(), "serbianLang"));
        assertEquals("PRIJAVITE SE", login.getText().toString());
        assertEquals("RS", PreferencesUtil.getLanguage());
    }

    @Test
    public void outdatedVersionWarnsButLogsIn() throws Exception {
        Path data = serverData("limits.txt", "accounts.txt");
        // Copy of the stub user data with the v2.0 entry marked inactive. The replace matches that
        // exact spacing, so the stub file must keep it. The login then warns with ERR_VERSION and
        // still reaches the config screen.
        Files.writeString(data.resolve("userdata.json"), Files.readString(Path.of("stubs/server/userdata.json"))
                .replace("\"v2.0\", \"is_active\": true", "\"v2.0\", \"is_active\": false"));
        GameServer old = startServer(data);
        try {
            login("player", "secret");
            assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_VERSION));
            assertTrue(waitFor(() -> screen() instanceof GameConfigScreen));
        } finally {
            old.stop();
        }
    }

    @Test
    public void unreadableAnswerShowsErrLogin() throws Exception {
        Path data = serverData("limits.txt", "accounts.txt");
        // A JSON body without the expected user data shape; the account login and the demo button
        // must both end in ERR_LOGIN.
        Files.writeString(data.resolve("userdata.json"), "{\"roulettes\": 5}");
        GameServer broken = startServer(data);
        try {
            login("player", "secret");
            assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_LOGIN));
            // The error popup is dismissed through its okButton before the demo login is tried.
            tap((Actor) field(find(GajaPopupWindow.class), "okButton"));
            tap(named("DEMO_GAME"));
            assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_LOGIN));
            assertTrue(screen() instanceof LoginScreen);
        } finally {
            broken.stop();
        }
    }

    @Test
    public void registerOpensTheSite() {
        tap(named("REGISTRUJTE-SE"));
        // The last intent the test host recorded must be an ACTION_VIEW of an https address.
        Intent intent = host.startedIntents.get(host.startedIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://"));
    }
}
