package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Facebook's app events service, which cannot be had here: it logs each event it is
 * given under the tag "AppEventsLogger".
 */
public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("AppEventsLogger", name + " " + params);
    }
}
