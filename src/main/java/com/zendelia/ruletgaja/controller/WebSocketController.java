/*
 * Keeps one WebSocket connection from the game client to the roulette server and turns its traffic
 * into calls on RouletteController. Callers get the shared object through getInstance, call setup
 * with the session values, then connectClient, and afterwards call pingServer each frame and
 * sendMsg as needed. Listener callbacks flip the shared connected flag, which gates sending,
 * pinging and closing. Incoming text is routed by the keyword it contains: bet and win payloads
 * are decoded with libGDX Json, and a giveBet request is answered with the current chip counts
 * before RouletteController is notified.
 */
package com.zendelia.ruletgaja.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.zendelia.ruletgaja.json.BetOn;
import com.zendelia.ruletgaja.json.ClientMessage;
import com.zendelia.ruletgaja.json.PlayerWin;
import com.zendelia.ruletgaja.util.ServerSetting;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class WebSocketController {

    WebSocket ws;
    private static final int TIMEOUT = 5000;

    /**
     * Written by listener callbacks, which the library may run on its own threads, and read by the
     * caller's thread; volatile makes each write visible to the other side.
     */
    private volatile boolean connected;
    private final String TAG = "RuletGaja";
    private final String SERVER = ServerSetting.url("wss://game-server.example/primus");
    /**
     * Compared with the sum of delta values passed to pingServer; with delta in seconds, a ping
     * goes out once just over 20 seconds have gone by.
     */
    private final float IDLE_THRESHOLD = 20;

    /**
     * Reset only when pingServer sends a ping; the ping sent after each received message leaves it
     * running.
     */
    private float idleCounter = 0;

    /**
     * Set to -1 by setup and returned by getId.
     */
    private int myID;
    private String token;
    private String username;
    private int ruletNo;
    private String type;

    private static WebSocketController instance = null;

    /**
     * Shared by the listener for decoding; ignoring unknown fields lets BetOn and PlayerWin accept
     * payloads that carry keys they do not declare.
     */
    private Json json = new Json();

    /**
     * Private, so getInstance is the only way to get an object.
     */
    private WebSocketController() {
        json.setIgnoreUnknownFields(true);
    }

    /**
     * Resets connected to false and stores the values that connectClient puts into the query
     * string, so it must run first; a null token, name or type makes URLEncoder.encode throw,
     * which connectClient catches and logs.
     */
    public void setup(String token, String name, int ruletNo, String type) {
        this.connected = false;
        this.token = token;
        this.username = name;
        this.ruletNo = ruletNo;
        this.type = type;
        this.myID = -1;
    }

    /**
     * Created lazily on the first call; later calls return the same object, so values from setup
     * last until the next setup.
     */
    public static WebSocketController getInstance() {
        if (instance == null) {
            instance = new WebSocketController();
        }
        return instance;
    }

    /**
     * connect() blocks until the handshake finishes or the 5000 ms timeout passes. Because the
     * chain throws before the assignment, a failed attempt leaves ws holding its previous value.
     */
    public void connectClient() {
        // An empty server URL skips the attempt entirely.
        if (!SERVER.isEmpty()) {
            try {
                ws = new WebSocketFactory().setConnectionTimeout(TIMEOUT).
                        createSocket(SERVER + "?token=" + URLEncoder.encode(token, "UTF-8") + "&user=" + URLEncoder.encode(username, "UTF-8") + "&ruletNo=" + ruletNo + "&type=" + URLEncoder.encode(type, "UTF-8") + "&client=demo_android").
                        addListener(new WebSocketAdapterForRG()).
                        addExtension("permessage-deflate").
                        connect();
            } catch (Exception exc) {
                // The failure is only logged; connected keeps whatever value it had, which is
                // false right after setup.
                Gdx.app.log(TAG, "connectClient failed: " + exc.getMessage());
            }
        }
    }

    /**
     * Expects the elapsed time of each frame; at a delta of 0.016 the counter passes 20 after
     * about 1250 calls, then one ping is sent and counting starts again.
     */
    public void pingServer(float delta) {
        if(connected) {
            idleCounter += delta;
            if(idleCounter > IDLE_THRESHOLD){
                ws.sendPing();
                idleCounter = 0;
            }
        }
    }

    /**
     * Uses its own Json with OutputType.json so that keys and strings are quoted as standard JSON.
     * When not connected, the message is dropped, not queued, and false is returned.
     */
    public boolean sendMsg(ClientMessage msg) {
        boolean flag = false;
        if (connected) {
            Json json = new Json(JsonWriter.OutputType.json);
            String s = json.toJson(msg);
            Gdx.app.log(TAG, s);
            ws.sendText(s);
            flag = true;
        }
        return flag;
    }


    public boolean isConnected() {
        return connected;
    }

    public int getId() {
        return myID;
    }

    /**
     * Does nothing unless connected; clears the flag here as well as in onDisconnected.
     */
    public void close() {
        if (ws != null && connected) {
            ws.disconnect();
            connected = false;
            Gdx.app.log(TAG, "Closed socket.");
        }
    }

    /**
     * Registered in connectClient; it keeps connected up to date and dispatches incoming messages.
     */
    private class WebSocketAdapterForRG extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String message) {
            // Received a text message.
            Gdx.app.log(TAG, message);
            // Any text frame counts as proof that the link is up.
            connected = true;
            // Checks run in order and the first match wins, so a message containing both "betOn"
            // and "playerWin" is decoded as a BetOn.
            if(message != null && message.contains("betOn")) {
                BetOn betOn = json.fromJson(BetOn.class, message);
                RouletteController.getInstance().handleBetOn(betOn);
            }else if(message != null && message.contains("playerWin")){
                PlayerWin playerWin = json.fromJson(PlayerWin.class, message);
                RouletteController.getInstance().handlePlayerWin(playerWin);
            }else if(message != null && message.contains("giveBet")){
                ClientMessage cm = new ClientMessage(RouletteController.getInstance().getFieldChipCounts());
                sendMsg(cm);
                RouletteController.getInstance().handleGiveBet();
            }else if(message != null && message.contains("playerCredit")){
                // Credit messages are ignored
            }
            // Ping the server after every received message
            ws.sendPing();
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            Gdx.app.log(TAG, "onConnected WSC");
            // From here on sendMsg and pingServer are allowed to act.
            connected = true;
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            // Only logged; connected is not changed here.
            Gdx.app.log(TAG, "onConnectError WSC " + exception);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            Gdx.app.log(TAG, "Closed WSC");
            connected = false;
        }

        @Override
        public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
            Gdx.app.log(TAG, "Error in  WSC " + cause.getMessage());
            connected = false;
        }
    }
}
