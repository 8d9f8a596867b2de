/*
 * Opens screens that the light build never navigates to by setting them on the game directly after
 * a demo login. It then taps their buttons and checks the screen, intent or popup that follows. A
 * second test starts the camera video activity with a stream address once betting is open. It
 * expects that activity to be gone once the round moves on.
 */
package com.zendelia.ruletgaja;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.androidlight.CameraView2;
import com.zendelia.ruletgaja.androidlight.R;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow.GajaLimitPopupType;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.model.Phase;
import com.zendelia.ruletgaja.view.ContactUsMessageScreen;
import com.zendelia.ruletgaja.view.ContactUsScreen;
import com.zendelia.ruletgaja.view.CylinderScreen;
import com.zendelia.ruletgaja.view.DownloadInfoScreen;
import com.zendelia.ruletgaja.view.GameLimitScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;

import android.widget.VideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the light build opens, opened directly. */
public class OtherScreensTest extends GameTest {

    /**
     * The host records every started intent in order, so the last entry comes from the most recent
     * tap.
     */
    private Intent lastIntent() {
        return host.startedIntents.get(host.startedIntents.size() - 1);
    }

    @Test
    public void unreachedScreensDrawAndTheirButtonsAct() {
        demoLogin();
        // A fresh contact screen is made for each button, because the first tap leaves it for the
        // message screen.
        game().setScreen(new ContactUsScreen(game()));
        host.frames(12);
        tap((Actor) field(screen(), "smsButton"));
        assertTrue(waitFor(() -> screen() instanceof ContactUsMessageScreen));
        // The SMS button passes its kind on to the message screen, read here from that screen's
        // type field.
        assertEquals(CustomerSupport.SMS, field(screen(), "type"));
        game().setScreen(new ContactUsScreen(game()));
        host.frames(12);
        tap((Actor) field(screen(), "emailButton"));
        assertTrue(waitFor(() -> screen() instanceof ContactUsMessageScreen));
        host.frames(12);
        tap((Actor) field(screen(), "sendMessage"));
        // The send button's chooser carries the mail intent as its extra, and the subject names
        // the demo user.
        Intent mail = lastIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Support request from guest", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        game().setScreen(new DownloadInfoScreen(game()));
        host.frames(12);
        tap((Actor) field(screen(), "downloadBtn"));
        assertEquals("https://app-intl.example/download", lastIntent().getDataString());
        tap((Actor) field(screen(), "openSettings"));
        assertEquals("android.settings.SECURITY_SETTINGS", lastIntent().getAction());

        game().setScreen(new GameLimitScreen(game()));
        host.frames(12);
        tap((Actor) field(screen(), "bronze"));
        assertTrue(waitFor(() -> screen() instanceof CylinderScreen));
        host.frames(3);
        assertNotNull(stage());

        // Removing the third roulette makes the cylinder screen build with only two. The stage
        // must still become the input processor once built.
        game().getUserData().getRoulettes().remove(2);
        game().setScreen(new CylinderScreen(game()));
        host.frames(3);
        assertSame("built with two roulettes", stage(), Gdx.input.getInputProcessor());
        PreferencesUtil.setCamera(false);
        String token = game().getToken();
        // With an expired token, the location tap must wait for the socket. Frames keep running
        // meanwhile, so the limit popup shows its login-in-progress type. Setting the socket up
        // again with the saved token then lets the table open.
        game().getUserData().setToken("expired");
        tap((Actor) field(screen(), "firstLocationImage"));
        assertEquals("frames go on while the socket is awaited", GajaLimitPopupType.INFO_LOGIN, field(find(GajaLimitPopupWindow.class), "type"));
        WebSocketController.getInstance().setup(token, "guest", 1, "guest");
        assertTrue(waitFor(() -> screen() instanceof RouletteScreen));
    }

    @Test
    public void cameraView2PlaysTheUriUntilTheRoundMovesOn() {
        openTable();
        // The activity is started only once betting is open, so it can then see the round move on.
        assertTrue(waitFor(() -> RouletteController.getInstance().getCurrentPhase() == Phase.PLACE_BET));
        PlayerActivity.visible = true;
        host.activity().startActivity(CameraView2.getIntent(host.activity()).putExtra("uri", "rtsp://127.0.0.1/live/1"));
        host.frames(1);
        // The host's player reference gives the running video activity and becomes null once it is
        // gone. The last line waits for that as the round leaves betting.
        CameraView2 view = (CameraView2) host.player.get();
        assertEquals("rtsp://127.0.0.1/live/1", shadowOf((VideoView) view.findViewById(R.id.VideoView)).getVideoPath());
        assertFalse(view.isFinishing());
        assertTrue(waitFor(() -> host.player == null));
    }
}
