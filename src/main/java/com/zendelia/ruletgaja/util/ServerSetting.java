package com.zendelia.ruletgaja.util;

/**
 * The system property ruletgaja.server (such as http://127.0.0.1:8080), when set, takes the place
 * of the scheme, host and port of every server URL; a WebSocket URL keeps its ws or wss kind.
 */
public class ServerSetting {

    public static String url(String url) {
        String server = System.getProperty("ruletgaja.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (url.startsWith("ws")) {
            server = server.replaceFirst("^http", "ws");
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
