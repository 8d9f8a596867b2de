/*
 * Starts the game from the launcher as a device would and checks what a start sets up. The checks
 * cover the login screen in portrait, a logged subscription to the promo topic, and a default
 * country of EU. They also cover a device id that is stored once and kept when the device id
 * changes, and a country taken from the last known location through the geocoder.
 */
package com.zendelia.ruletgaja;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.badlogic.gdx.Preferences;
import com.zendelia.ruletgaja.host.ShadowDeviceGeocoder;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.LightLoginScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTest {

    /** The launcher opens the demo login in portrait, stores the device id once, subscribes the promo topic. */
    @Test
    public void launcherOpensLightLoginAndStoresDeviceOnce() throws Exception {
        // The secure device id is set before the first start, so the stored id can later be
        // compared with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        start();
        assertTrue(screen() instanceof LightLoginScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity().getRequestedOrientation());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(l -> l.msg.equals("subscribe RG_PROMO_DEMO")));
        // No location is set in this test, so the stored country reads EU.
        assertEquals("EU", PreferencesUtil.getCountry());

        // The preferences outlive a test here: as on a first start, none is stored yet.
        Field prefs = PreferencesUtil.class.getDeclaredField("prefs");
        // prefs is a private static field, so it is read by reflection with a null owner.
        prefs.setAccessible(true);
        ((Preferences) prefs.get(null)).remove("uuid");
        ((Preferences) prefs.get(null)).flush();
        // With uuid removed, this start must store the current device id.
        start();
        assertEquals("device-1", PreferencesUtil.getUuid());

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        // A changed device id on a later start must leave the stored id as it was.
        start();
        assertEquals("device-1", PreferencesUtil.getUuid());
    }

    @Test
    public void countryComesFromLastKnownLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The last known location is registered under the provider name the location manager
        // reports as best.
        String provider = locations.getBestProvider(new Criteria(), false);
        Location location = new Location(provider);
        location.setLatitude(44.8);
        location.setLongitude(20.46);
        shadowOf(locations).setLastKnownLocation(provider, location);
        // A one-slot array lets the anonymous class record which thread asked for the country
        // code.
        Thread[] lookup = new Thread[1];
        ShadowDeviceGeocoder.address = new Address(Locale.getDefault()) {
            @Override
            public String getCountryCode() {
                lookup[0] = Thread.currentThread();
                return "RS";
            }
        };
        try {
            start();
            // Runs frames until the geocoder's answer is stored, with a limit of 5 passed to until
            // instead of waitFor's 20.
            assertTrue(host.until(() -> "RS".equals(PreferencesUtil.getCountry()), 5));
            assertNotSame("the lookup runs off the UI thread", Thread.currentThread(), lookup[0]);
        } finally {
            // The geocoder's shared address is cleared so that later tests start without one.
            ShadowDeviceGeocoder.address = null;
        }
    }
}
