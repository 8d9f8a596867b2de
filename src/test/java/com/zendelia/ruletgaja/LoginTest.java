/*
 * Drives the demo login button against three servers and reads each outcome from the type of the
 * visible popup. The three are the shared server, a fresh server whose accounts file lists one
 * other player only, and an address where no server is expected. One more test checks that the
 * back key on the login screen opens the exit popup.
 */
package com.zendelia.ruletgaja;

import com.zendelia.ruletgaja.host.GameServer;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow.GajaPopupType;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.view.LightLoginScreen;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends GameTest {

    /**
     * Returns null while no popup is visible, because find skips hidden actors; otherwise reads
     * the popup's private type field by reflection.
     */
    private GajaPopupType popupType() {
        GajaPopupWindow popup = find(GajaPopupWindow.class);
        return popup == null ? null : (GajaPopupType) field(popup, "type");
    }

    /** The demo button logs in, fetches the roulette images and opens the config screen. */
    @Test
    public void demoLoginReachesGameConfig() {
        demoLogin();
        assertEquals(3, game().getUserData().getRoulettes().size());
        assertEquals("guest", game().getUserData().getUsername());
        assertTrue(RuletGajaMain.DEMO);
        assertTrue(waitFor(() -> Downloader.getInstance().getImages().keySet().containsAll(java.util.List.of(1, 2, 3))));
    }

    @Test
    public void refusedLoginShowsErrLogin() throws Exception {
        // Copies only the limits and user data files, so this server's accounts come from the file
        // written on the next line.
        Path data = serverData("limits.txt", "userdata.json");
        Files.writeString(data.resolve("accounts.txt"), "player:secret:10\n");
        GameServer other = startServer(data);
        try {
            start();
            tap(named("DEMO_GAME"));
            // The sleep blocks the test thread without running frames, so the refusal can arrive
            // but the stage cannot change yet. The popup still shows the login-in-progress type
            // until waitFor runs frames.
            Thread.sleep(1500);
            assertEquals("the answer changes the stage in a frame", GajaPopupType.INFO_LOGIN, popupType());
            assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_LOGIN));
            assertTrue(screen() instanceof LightLoginScreen);
        } finally {
            // Stopped in finally, so a failing assertion does not leave the extra server running
            // into later tests.
            other.stop();
        }
    }

    @Test
    public void noServerShowsErrNet() {
        // Points the game at local port 9, where no server is expected, so the connection fails
        // and the network error popup appears.
        System.setProperty("ruletgaja.server", "http://127.0.0.1:9");
        start();
        tap(named("DEMO_GAME"));
        assertTrue(waitFor(() -> popupType() == GajaPopupType.ERR_NET));
    }

    @Test
    public void backShowsExitPopup() {
        start();
        host.back();
        // Checked right after back, with no frames run between them; the screen must not change.
        assertEquals(GajaPopupType.INFO_EXIT, popupType());
        assertTrue(screen() instanceof LightLoginScreen);
    }
}
