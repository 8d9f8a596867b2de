/*
 * Opens the demo table, taps the menu button and checks menu items one by one. Each item tap must
 * log a menu-click event under two analytics log tags and then show that item's own window. The
 * window's OK button then sends a mail chooser, opens a legal screen or logs out. The menu field
 * is set before each test and read again whenever the table is reopened, because item looks up its
 * actors there.
 */
package com.zendelia.ruletgaja;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.OpenMenu;
import com.zendelia.ruletgaja.view.AboutUsScreen;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.LightLoginScreen;
import com.zendelia.ruletgaja.view.PrivacyScreen;
import com.zendelia.ruletgaja.view.ReturnsScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;
import com.zendelia.ruletgaja.view.TermsAndConditionsScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The table's menu, its windows and their analytics events. */
public class MenuTest extends GameTest {

    private Group menu;

    @Before
    public void openMenu() {
        openTable();
        tap(find(OpenMenu.class));
        menu = (Group) field(screen(), "menuDropDown");
        assertTrue(menu.isVisible());
    }

    /**
     * The log is cleared first, so any events found belong to this tap. The event under the first
     * tag must also carry menu_item_name= followed by the field name.
     */
    private void item(String name) {
        ShadowLog.clear();
        tap((Actor) field(menu, name));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("menu_item_click") && l.msg.contains("menu_item_name=" + name)));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("menu_item_click")));
    }

    @Test
    public void supportSendsEmailIntentOrToast() {
        item("support");
        Group window = (Group) field(screen(), "gajaRouletteCustomerSupportWindow");
        assertTrue(window.isVisible());
        assertEquals("Customer support", ((TextButton) field(window, "textButton")).getText().toString());
        tap((Actor) field(window, "okButton"));
        // The last started intent is the chooser made by the OK tap, and the mail intent is
        // carried inside it as its extra.
        Intent chooser = host.startedIntents.get(host.startedIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:support@game-server.example"), mail.getData());
        assertEquals("Support request from guest", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checking on, an intent that no installed activity can handle fails to
        // start. The second OK tap therefore takes the no-mail-client path and shows a toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap((Actor) field(window, "okButton"));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalItemsOpenTheirScreensWhichGoBackToConfig() {
        String[] items = {"about", "terms", "privacy", "returns"};
        Class<?>[] screens = {AboutUsScreen.class, TermsAndConditionsScreen.class, PrivacyScreen.class, ReturnsScreen.class};
        // Back leaves each legal screen for the config screen, not the table, so every item after
        // the first needs the table and the menu opened again.
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                openTable();
                tap(find(OpenMenu.class));
                menu = (Group) field(screen(), "menuDropDown");
            }
            item(items[i]);
            Group window = (Group) field(screen(), "gajaRouletteLegalInfoWindow");
            assertTrue(window.isVisible());
            tap((Actor) field(window, "okButton"));
            // Copied to a local so the lambda captures an effectively final value.
            Class<?> expected = screens[i];
            assertTrue(items[i], waitFor(() -> expected.isInstance(screen())));
            host.frames(10);
            host.back();
            assertTrue(waitFor(() -> screen() instanceof GameConfigScreen));
        }
    }

    @Test
    public void logoutReturnsToLightLogin() {
        item("logout");
        Group window = (Group) field(screen(), "gajaRouletteLogoutWindow");
        assertTrue(window.isVisible());
        // A press that is released off the button must not count as a click, so the table stays
        // open; only the full tap that follows logs out.
        pressAndSlideOff((Actor) field(window, "okButton"));
        assertTrue(screen() instanceof RouletteScreen);
        tap((Actor) field(window, "okButton"));
        assertTrue(waitFor(() -> screen() instanceof LightLoginScreen));
        // Logging out also closes the socket.
        assertFalse(WebSocketController.getInstance().isConnected());
    }
}
