/*
 * JUnit tests of the config screen reached through demo login; each reads the screen's private
 * widgets by field name. One test checks the limit buttons, the location texts, images and status
 * of three roulettes, the hiding of the promo popup and going back. Another runs against a server
 * that lacks some images. The rest tap a location image with the camera preference off or on. Off
 * opens the table over a WebSocket, or shows ERR_CONN when the token is refused. On starts the
 * stream player, which runs until the round moves on and the table follows.
 */
package com.zendelia.ruletgaja;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.host.GameServer;
import com.zendelia.ruletgaja.json.Roulette;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.LightLoginScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The config screen, and picking a roulette with the camera setting off and on. */
public class ConfigTest extends GameTest {

    /**
     * Reads a named private TextButton of the current screen.
     */
    private TextButton button(String name) {
        return (TextButton) field(screen(), name);
    }

    @Test
    public void showsLimitsLocationsImagesAndStatus() {
        demoLogin();
        // After demo login all three limit type buttons are disabled.
        assertTrue(button("bronzeImage").isDisabled());
        assertTrue(button("silverImage").isDisabled());
        assertTrue(button("goldImage").isDisabled());
        // The label format is fixed: "Min: " and its value, a newline, then "Max:" with no space
        // before the value.
        assertEquals("Min: 5\nMax:2000", button("minmaxSilver").getText().toString());
        String[] positions = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) {
            Roulette r = game().getUserData().getRouletteByPosition(i);
            assertEquals(r.getFormattedLocation(), button(positions[i] + "Cylinder").getText().toString());
            Image image = (Image) field(screen(), positions[i] + "LocationImage");
            // assertSame: the image must draw the very region Downloader keeps for that roulette
            // id, so a download that later fills the region shows without rebuilding the screen.
            assertSame(Downloader.getInstance().getImages().get(r.getId()), ((TextureRegionDrawable) image.getDrawable()).getRegion());
        }
        assertEquals("Main Street 12,\nSample City", button("firstCylinder").getText().toString());
        assertEquals("ACTIVE", button("statusFirstCylinder").getText().toString());
        // The third location shows NOT ACTIVE; the tap below must open no limit popup and no
        // socket.
        assertEquals("NOT ACTIVE", button("statusThirdCylinder").getText().toString());

        Group promo = (Group) field(screen(), "gajaRoulettePopupWindow");
        assertTrue(promo.isVisible());
        // After 170 frames the promo popup must have hidden itself.
        host.frames(170);
        assertFalse(promo.isVisible());

        tap((Actor) field(screen(), "thirdLocationImage"));
        assertNull(find(GajaLimitPopupWindow.class));
        assertFalse(WebSocketController.getInstance().isConnected());

        host.back();
        assertTrue(waitFor(() -> screen() instanceof LightLoginScreen));
    }

    @Test
    public void missingImageLeavesADrawnPlaceholder() throws Exception {
        // The served data lists images/1.png as its only image, so image 3 cannot arrive. The map
        // is cleared so its entries come from this login alone.
        GameServer imageless = startServer(serverData("limits.txt", "accounts.txt", "userdata.json", "images/1.png"));
        Downloader.getInstance().getImages().clear();
        try {
            demoLogin();
            host.frames(5);
            // Five frames run the posted placeholder tasks; entry 3 must still exist although its
            // download fails.
            assertNotNull(Downloader.getInstance().getImages().get(3));
        } finally {
            imageless.stop();
        }
    }

    @Test
    public void cameraOffConnectsAndOpensTheTable() {
        demoLogin();
        PreferencesUtil.setCamera(false);
        // A name with a space and an ampersand must not stop the connection or the table from
        // opening.
        game().getUserData().setUsername("guest & co");
        tap((Actor) field(screen(), "firstLocationImage"));
        assertTrue(waitFor(() -> screen() instanceof RouletteScreen));
        assertTrue(WebSocketController.getInstance().isConnected());
        // Tapping the first image must select roulette id 1.
        assertEquals(1, game().getUserData().getSelectedRoulette().getId().intValue());
        assertTrue(RouletteScreen.visible);
    }

    @Test
    public void refusedSocketShowsErrConn() {
        demoLogin();
        PreferencesUtil.setCamera(false);
        // The real token is kept so it can be restored after the expired one is refused.
        String token = game().getToken();
        game().getUserData().setToken("expired");
        tap((Actor) field(screen(), "firstLocationImage"));
        // Checked right after the tap: the waiting popup shows INFO_LOGIN while frames go on.
        assertEquals("frames go on while the socket is awaited", GajaLimitPopupWindow.GajaLimitPopupType.INFO_LOGIN, field(find(GajaLimitPopupWindow.class), "type"));
        // The same popup must turn to ERR_CONN, and the screen must stay on GameConfigScreen.
        assertTrue(host.until(() -> field(find(GajaLimitPopupWindow.class), "type") == GajaLimitPopupWindow.GajaLimitPopupType.ERR_CONN, 40));
        GajaLimitPopupWindow popup = find(GajaLimitPopupWindow.class);
        assertTrue(screen() instanceof GameConfigScreen);

        // After OK and the restored token, the same tap reaches RouletteScreen, so a refused
        // socket does not block a retry.
        tap((Actor) field(popup, "okButton"));
        game().getUserData().setToken(token);
        tap((Actor) field(screen(), "firstLocationImage"));
        assertTrue(waitFor(() -> screen() instanceof RouletteScreen));
    }

    @Test
    public void cameraOnPlaysTheStreamUntilTheRoundMovesOn() {
        demoLogin();
        PreferencesUtil.setCamera(true);
        tap((Actor) field(screen(), "firstLocationImage"));
        assertTrue(waitFor(() -> host.player != null));
        Intent intent = host.player.getIntent();
        assertTrue(host.player.get() instanceof PlayerActivity);
        // The stream URL contains roulette id 1, and the address extra joins the location's two
        // lines with a comma and a space.
        assertEquals("http://127.0.0.1/live/1.m3u8", intent.getDataString());
        assertEquals("Main Street 12, Sample City", intent.getStringExtra("address"));
        // The player must be visible while the socket is connected.
        assertTrue(waitFor(() -> PlayerActivity.visible && WebSocketController.getInstance().isConnected()));

        // The host drops the player once the round moves on, and the table screen then opens.
        assertTrue(waitFor(() -> host.player == null));
        assertTrue(waitFor(() -> screen() instanceof RouletteScreen));
    }
}
