/*
 * Wraps one libGDX Preferences store named rulet_gaja, with a static getter and setter for each
 * setting. Every setter flushes at once, so each change is written to storage before it returns.
 * Getters supply defaults when a key is missing: camera, sound, vibrate and push notifications
 * default to true, and language defaults to MultilanguageSupport.RS_LANG. Keys read without a
 * default fall back to the library's empty string, zero or false.
 */
package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.json.UserData;

public class PreferencesUtil {
    private static final String CAM = "cam";
    private static final String USER = "user";
    private static final String PASS = "pass";
    private static final String CYLINDER = "cylinder";
    private static final String LIMIT = "limit";
    private static final String SOUND = "sound";
    private static final String VIBRATE = "vibrate";
    private static final String VERSION_README_DISPLAYED = "versionReadme";
    private static final String SETUP = "setup";
    private static final String LANGUAGE = "lang";
    private static final String REMEMBER = "remember";
    private static final String PUSH_NOTIFICATIONS = "pushNotifications";
    private static final String UUID = "uuid";
    private static final String COUNTRY = "country";
    private static final String TOKEN = "token";

    /**
     * Created in the static initializer, so the class must not be loaded before Gdx.app exists, or
     * its initialisation throws.
     */
    private static final Preferences prefs = Gdx.app.getPreferences("rulet_gaja");

    public static void setCamera(boolean active) {
        prefs.putBoolean(CAM, active);
        prefs.flush();
    }

    public static boolean startCamera() {
        return prefs.getBoolean(CAM, true);
    }

    public static void setSound(boolean active) {
        prefs.putBoolean(SOUND, active);
        prefs.flush();
    }

    public static boolean getSound() {
        return prefs.getBoolean(SOUND, true);
    }

    /**
     * Credentials are written only while remember-me is set. Because getRememberMe defaults to
     * false, nothing is stored until setRememberMe(true) has been called. The password is
     * Base64-encoded here and decoded in getPassword, so the two must change together.
     */
    public static void setUserData(UserData user) {
        if(getRememberMe()) {
            prefs.putString(USER, user.getUsername());
            prefs.putString(PASS, Base64Coder.encodeString(user.getPassword()));
            prefs.flush();
        }
    }

    public static String getUsername() {
        return prefs.getString(USER) != null ? prefs.getString(USER) : "";
    }

    public static String getPassword() {
        return prefs.getString(PASS) != null ? Base64Coder.decodeString(prefs.getString(PASS)) : "";
    }

    public static void setCylinder(Integer cylinder) {
        prefs.putInteger(CYLINDER, cylinder);
        prefs.flush();
    }

    public static void setLimit(String limit) {
        prefs.putString(LIMIT, limit);
        prefs.flush();
    }

    /**
     * Returns 0 when no cylinder has been stored.
     */
    public static Integer getCylinder() {
        return prefs.getInteger(CYLINDER);
    }

    /**
     * In demo builds the stored limit is ignored and the fixed value guest is returned.
     */
    public static String getLimit() {
        return RuletGajaMain.DEMO ? "guest" : prefs.getString(LIMIT);
    }

    public static boolean getVibrate() {
        return prefs.getBoolean(VIBRATE, true);
    }

    public static void setVibrate(boolean vibrate) {
        prefs.putBoolean(VIBRATE, vibrate);
        prefs.flush();
    }

    public static String getVersionReadmeDisplayed() {
        return prefs.getString(VERSION_README_DISPLAYED) != null ? prefs.getString(VERSION_README_DISPLAYED) : "";
    }

    public static void setVersionReadmeDisplayed(String version) {
        prefs.putString(VERSION_README_DISPLAYED, version);
        prefs.flush();
    }

    public void setSetup(boolean setup) {
        prefs.putBoolean(SETUP, setup);
        prefs.flush();
    }

    public static boolean getSetup() {
        return prefs.getBoolean(SETUP);
    }

    /**
     * Removes only the login, cylinder and limit entries; language, sound, vibrate, camera,
     * remember-me, uuid, country and the other flags survive.
     */
    public static void clearPreferences() {
        prefs.remove(PASS);
        prefs.remove(USER);
        prefs.remove(CYLINDER);
        prefs.remove(LIMIT);
        prefs.flush();
    }

    public static String getLanguage() {
        return prefs.getString(LANGUAGE, MultilanguageSupport.RS_LANG);
    }

    public static void setLanguage(String lang) {
        prefs.putString(LANGUAGE, lang);
        prefs.flush();
    }

    public static void setRememberMe(boolean remember) {
        prefs.putBoolean(REMEMBER, remember);
        prefs.flush();
    }

    public static boolean getRememberMe() {
        return prefs.getBoolean(REMEMBER);
    }

    public static boolean getPushNotifications() {
        return prefs.getBoolean(PUSH_NOTIFICATIONS, true);
    }

    public static void setPushNotifications(boolean pushNotifications) {
        prefs.putBoolean(PUSH_NOTIFICATIONS, pushNotifications);
        prefs.flush();
    }

    public static void initPUSH() {
        prefs.getBoolean(PUSH_NOTIFICATIONS);
    }

    /**
     * Null or empty ids are ignored, so an earlier stored uuid is kept rather than cleared.
     */
    public static void setUuid(String uuid) {
        if(uuid != null && uuid.length() != 0) {
            prefs.putString(UUID, uuid);
            prefs.flush();
        }
    }

    public static void setCountry(String country) {
        prefs.putString(COUNTRY, country);
        prefs.flush();
    }

    public static String getCountry() {
        return prefs.getString(COUNTRY);
    }

    public static String getUuid() {
        return prefs.getString(UUID);
    }
}
