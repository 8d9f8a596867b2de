/*
 * Opens the demo table before each test and drives its side windows. These are the settings
 * toggles and the preferences they store, the series window, and the camera button that starts the
 * video player. They also include the leave window reached with back, and a dropped socket that
 * sends the game back to the config screen with a connection error popup.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings, series and camera buttons, and leaving the table. */
public class TableWindowsTest extends GameTest {

    @Before
    public void open() {
        openTable();
    }

    private Group window(String name) {
        return (Group) field(screen(), name);
    }

    @Test
    public void settingsTogglesPersistAndPushFollowsTheTopic() {
        // The actor named camera_button opens the settings window, and sound_button below opens
        // the series window.
        tap(named("camera_button"));
        Group settings = window("gajaRouletteSettingsWindow");
        assertTrue(settings.isVisible());
        boolean sound = PreferencesUtil.getSound();
        boolean vibrate = PreferencesUtil.getVibrate();
        tap((Actor) field(settings, "onOffButtonSound"));
        tap((Actor) field(settings, "onOffButtonVibration"));
        tap((Actor) field(settings, "onOffButtonCam"));
        assertEquals(!sound, PreferencesUtil.getSound());
        assertEquals(!vibrate, PreferencesUtil.getVibrate());
        // The table was opened with the camera setting off, so toggling the camera must turn
        // camera start on.
        assertTrue(PreferencesUtil.startCamera());

        boolean push = PreferencesUtil.getPushNotifications();
        // The log is cleared so that the first messaging entry comes from this toggle: unsubscribe
        // when push was on, subscribe when it was off.
        ShadowLog.clear();
        tap((Actor) field(settings, "onOffButtonPUSH"));
        assertEquals(!push, PreferencesUtil.getPushNotifications());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.equals((push ? "unsubscribe" : "subscribe") + " RG_PROMO_DEMO"));
        // The second tap restores the push setting, since stored preferences outlive a test.
        tap((Actor) field(settings, "onOffButtonPUSH"));
        assertEquals(push, PreferencesUtil.getPushNotifications());

        tap((Actor) field(settings, "okButton"));
        assertFalse(settings.isVisible());
    }

    @Test
    public void seriesWindowOpensAndCloses() {
        tap(named("sound_button"));
        Group series = window("gajaRouletteSeriesWindow");
        assertTrue(series.isVisible());
        tap((Actor) field(series, "okButton"));
        assertFalse(series.isVisible());
    }

    @Test
    public void goToCameraOpensThePlayer() {
        // With the camera setting on, the camera button starts the player activity, and the
        // table's static visible flag turns false.
        PreferencesUtil.setCamera(true);
        tap(named("go_to_camera"));
        assertTrue(host.player != null && host.player.get() instanceof PlayerActivity);
        assertFalse(RouletteScreen.visible);
    }

    @Test
    public void backLeavesForGameConfig() {
        // These frames run before back is sent; the leave window must then be showing.
        host.frames(10);
        host.back();
        Group leave = window("gajaRouletteLeaveRouletteWindow");
        assertTrue(leave.isVisible());
        tap((Actor) field(leave, "okButton"));
        assertTrue(waitFor(() -> screen() instanceof GameConfigScreen));
    }

    @Test
    public void lostSocketReturnsToGameConfigWithErrConn() {
        // The socket drop is noticed and the table stays for the next 60 frames. The game then
        // reaches the config screen by 120 frames, with the limit popup in its connection error
        // type.
        server.dropConnections();
        assertTrue(waitFor(() -> !WebSocketController.getInstance().isConnected()));
        host.frames(60);
        assertTrue(screen() instanceof RouletteScreen);
        host.frames(60);
        assertTrue(screen() instanceof GameConfigScreen);
        GajaLimitPopupWindow popup = find(GajaLimitPopupWindow.class);
        assertNotEquals(null, popup);
        assertEquals(GajaLimitPopupWindow.GajaLimitPopupType.ERR_CONN, field(popup, "type"));
    }
}
