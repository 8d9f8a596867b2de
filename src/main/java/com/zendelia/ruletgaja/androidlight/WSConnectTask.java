/*
 * Connects the WebSocket for the player activity, keeps it pinged until the round moves on, then
 * finishes the activity. The constructor records whether a socket was already open and the current
 * phase, and sends message code 2 to the player's handler. doInBackground keeps sending 2 while it
 * waits for a connection, then sends 1 when the wait ends. Its second loop works like
 * CameraTask's, except that it always stops at RESULTS whatever the starting phase. onPostExecute
 * finishes the activity.
 */
package com.zendelia.ruletgaja.androidlight;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.Phase;

public class WSConnectTask extends AsyncTask<Void, Void, Void> {
    /**
     * LIMIT is the 6000 ms gap between reconnect attempts and between pings; CONNECT_LIMIT caps
     * the reconnect attempts at 15.
     */
    private final int LIMIT = 6000;
    private final int CONNECT_LIMIT = 15;
    private int conn_counter = 0;
    private Activity ca;
    long pingDelayTimer = System.currentTimeMillis();
    private boolean initiallyConnected;
    private Phase initialPhase;
    private Handler playerHandler;

    public WSConnectTask(PlayerActivity ca, Handler playerHandler) {
        this.ca = ca;
        this.initiallyConnected = WebSocketController.getInstance().isConnected();
        this.initialPhase = RouletteController.getInstance().getCurrentPhase();

        Gdx.app.log("RuletGaja", "Created WSConnectTask...");
        this.playerHandler = playerHandler;
        Message msg = Message.obtain();
        msg.what = 2;
        playerHandler.sendMessage(msg);

    }

    @Override
    protected Void doInBackground(Void... params) {
        Gdx.app.log("RuletGaja", "Started WSConnectTask...");

        // A socket that is already open is kept, so no second one is left behind.
        if (!initiallyConnected) {
            WebSocketController.getInstance().connectClient();
        }

        try {
            // Gives the first connect two seconds before the retry loop checks the connection.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A retry fires only once 6000 ms have passed since the last one, and each retry is
        // followed by a 2000 ms sleep. So 15 attempts take roughly two minutes before the loop
        // gives up. Code 2 goes to the handler on every pass while waiting.
        while (!WebSocketController.getInstance().isConnected() && conn_counter<CONNECT_LIMIT) {
            Message msg = Message.obtain();
            msg.what = 2;
            playerHandler.sendMessage(msg);
            // Leaving the player ends the wait at once, with no further attempts.
            if (!PlayerActivity.visible){
                break;
            }
            if ((System.currentTimeMillis() - pingDelayTimer) > LIMIT) {
                conn_counter++;
                Gdx.app.log("RuletGaja", "Trying to connect to client. ");
                WebSocketController.getInstance().connectClient();
                pingDelayTimer = System.currentTimeMillis();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Code 1 is sent however the wait ended: by connecting, by running out of attempts or by
        // the player closing.
        Message msg = Message.obtain();
        msg.what = 1;
        playerHandler.sendMessage(msg);

        Gdx.app.log("RuletGaja", "Client connected to WS.");
        // Restarting the timer makes the first ping come six seconds after the wait ends.
        pingDelayTimer = System.currentTimeMillis();

        // If the socket never connected, isConnected() is false and this loop is skipped.
        while (!RouletteController.getInstance().getCurrentPhase().equals(Phase.RESULTS) && WebSocketController.getInstance().isConnected() &&
                (initialPhase.equals(Phase.PLACE_BET) || !Phase.PLACE_BET.equals(RouletteController.getInstance().getCurrentPhase())) && PlayerActivity.visible) {
            if ((System.currentTimeMillis() - pingDelayTimer) > LIMIT) {
                Gdx.app.log("RuletGaja", "Ping server from WSConnectTask. ");
                WebSocketController.getInstance().pingServer(1000F);
                pingDelayTimer = System.currentTimeMillis();
            }
        }

        RouletteController.getInstance().setUpdateChipValuesOnUI(true);



        Gdx.app.log("RuletGaja", "Finishing WSConnectTask...");

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Gdx.app.log("RuletGaja", "Finishing WSConnectTask..."+ca.getLocalClassName());
        // Finishes the PlayerActivity passed to the constructor.
        this.ca.finish();
    }
}
