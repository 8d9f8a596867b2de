package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase's push messaging service, which cannot be had here: it logs each topic
 * subscription and unsubscription under the tag "FirebaseMessaging".
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribe " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "unsubscribe " + topic);
    }
}
