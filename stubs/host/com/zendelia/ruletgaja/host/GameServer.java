package com.zendelia.ruletgaja.host;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the game's server, on 127.0.0.1. One port serves POST /api/tokens (accounts.txt of
 * the data folder), the roulette images (its images/ folder) and the WebSocket /primus, which runs
 * rounds per connection: betOn with the type's limits (limits.txt), giveBet after betDuration, the
 * client's playerBet taken from the credit, playerWin for a random number with the wins of the
 * bets (their numbers from the game's 157.txt and the outside bets), and the next round. The
 * WebSocket protocol is Java-WebSocket's, on a second port that /primus is passed on to.
 */
public class GameServer {

    private static final Set<Integer> RED = new HashSet<>(List.of(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36));

    private final File data;
    private final int betSeconds;
    private final long spinMillis;
    private final long resultMillis;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> credits = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<int[]>> limits = new HashMap<>();
    private final Map<Integer, Set<Integer>> betNumbers = new HashMap<>();
    private final LinkedList<Integer> lastNumbers = new LinkedList<>();
    private final Random random = new Random();
    private final String userData;
    private ServerSocket front;
    private Rounds rounds;
    private int spin;
    /** The last playerBet received: place -> amount. */
    public volatile Map<Integer, Integer> lastBets;

    public GameServer(File data, int betSeconds, long spinMillis, long resultMillis) throws IOException {
        this.data = data;
        this.betSeconds = betSeconds;
        this.spinMillis = spinMillis;
        this.resultMillis = resultMillis;
        for (String line : Files.readAllLines(new File(data, "accounts.txt").toPath())) {
            String[] f = line.split(":");
            passwords.put(f[0] + ":" + f[1], f[0]);
            credits.put(f[0], Integer.parseInt(f[2]));
        }
        for (String line : Files.readAllLines(new File(data, "limits.txt").toPath())) {
            String[] f = line.split(",");
            limits.computeIfAbsent(f[0], k -> new ArrayList<>())
                    .add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        }
        userData = new String(Files.readAllBytes(new File(data, "userdata.json").toPath()), StandardCharsets.UTF_8).trim();
        readBets(new File("src/main/assets/157.txt"));
    }

    /** Starts both ports and returns the address to put in ruletgaja.server. */
    public String start() throws Exception {
        rounds = new Rounds();
        rounds.start();
        rounds.started.await();
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket socket = front.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "GameServer");
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() throws Exception {
        front.close();
        rounds.stop(500);
    }

    /** Closes every WebSocket connection, as when the server's network fails. */
    public void dropConnections() {
        for (WebSocket conn : rounds.getConnections()) {
            conn.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
        }
    }

    public int credit(String user) {
        return credits.get(user);
    }

    /**
     * Each zone of a cell in 157.txt covers that cell and its neighbours on the zone's side; a zone
     * on the lower edge of the bottom row covers the whole street, and one left of the first
     * column takes in 0.
     */
    private void readBets(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath())) {
            String[] parts = line.split(":");
            int n = Integer.parseInt(parts[0]);
            for (String level : parts[1].split(";")) {
                String[] kv = level.split("=");
                int v = kv[0].equals("UPPER") ? 1 : kv[0].equals("LOWER") ? -1 : 0;
                String[] ids = kv[1].split(",");
                for (int h = -1; h <= 1; h++) {
                    int id = Integer.parseInt(ids[h + 1]);
                    if (id == 0 || (n == 0 && (v != 0 || h != 0))) {
                        continue;
                    }
                    Set<Integer> numbers = new HashSet<>();
                    if (n == 0) {
                        numbers.add(0);
                    } else {
                        int row = (n - 1) % 3, col = (n - 1) / 3;
                        List<Integer> rows = new ArrayList<>(List.of(row));
                        if (v == -1 && row == 0) {
                            rows = List.of(0, 1, 2);
                        } else if (v != 0) {
                            rows.add(row + v);
                        }
                        for (int c : h == 0 ? new int[]{col} : new int[]{col, col + h}) {
                            for (int r : rows) {
                                numbers.add(c < 0 ? 0 : 3 * c + r + 1);
                            }
                        }
                    }
                    betNumbers.computeIfAbsent(id, k -> new HashSet<>()).addAll(numbers);
                }
            }
        }
        for (int n = 1; n <= 36; n++) {
            betNumbers.computeIfAbsent(147 - (n - 1) % 3, k -> new HashSet<>()).add(n);
            betNumbers.computeIfAbsent(149 + (n - 1) / 12, k -> new HashSet<>()).add(n);
            betNumbers.computeIfAbsent(n <= 18 ? 152 : 157, k -> new HashSet<>()).add(n);
            betNumbers.computeIfAbsent(n % 2 == 1 ? 153 : 156, k -> new HashSet<>()).add(n);
            betNumbers.computeIfAbsent(RED.contains(n) ? 154 : 155, k -> new HashSet<>()).add(n);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String header = head.toString(StandardCharsets.ISO_8859_1);
            String[] request = header.split(" ", 3);
            if (request[1].startsWith("/primus")) {
                pass(s, head.toByteArray());
                return;
            }
            int length = 0;
            for (String line : header.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            File image = new File(data, request[1]);
            if (request[0].equals("POST") && request[1].equals("/api/tokens")) {
                respond(s.getOutputStream(), "200 OK", "application/json", login(body).getBytes(StandardCharsets.UTF_8));
            } else if (request[0].equals("GET") && image.isFile()) {
                respond(s.getOutputStream(), "200 OK", "image/png", Files.readAllBytes(image.toPath()));
            } else {
                respond(s.getOutputStream(), "404 Not Found", "text/plain", new byte[0]);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private String login(String body) {
        JsonValue json = new JsonReader().parse(body);
        String user = passwords.get(json.getString("username", "") + ":" + json.getString("password", ""));
        if (user == null) {
            return "{\"error\":\"wrong username or password\"}";
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return "{\"token\":\"" + token + "\",\"credit\":" + credits.get(user) + "," + userData.substring(1);
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Passes a /primus connection on to the WebSocket port, both ways. */
    private void pass(Socket client, byte[] head) throws IOException {
        try (Socket ws = new Socket(InetAddress.getLoopbackAddress(), rounds.getPort())) {
            ws.getOutputStream().write(head);
            Thread back = new Thread(() -> copy(ws, client));
            back.start();
            copy(client, ws);
            try {
                back.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> result = new HashMap<>();
        int q = resource.indexOf('?');
        for (String pair : q < 0 ? new String[0] : resource.substring(q + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            result.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return result;
    }

    private class Rounds extends WebSocketServer {

        final CountDownLatch started = new CountDownLatch(1);

        Rounds() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
            if (!tokens.containsKey(query(request.getResourceDescriptor()).getOrDefault("token", ""))) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown token");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> q = query(handshake.getResourceDescriptor());
            Session session = new Session(conn, tokens.get(q.get("token")), limits.getOrDefault(q.get("type"), limits.get("guest")));
            conn.setAttachment(session);
            new Thread(session, "round").start();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (message.contains("playerBet")) {
                ((Session) conn.getAttachment()).bet(new JsonReader().parse(message));
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    private class Session implements Runnable {

        private final WebSocket conn;
        private final String user;
        private final List<int[]> groupLimits;
        private Map<Integer, Integer> bets;

        Session(WebSocket conn, String user, List<int[]> groupLimits) {
            this.conn = conn;
            this.user = user;
            this.groupLimits = groupLimits;
        }

        synchronized void bet(JsonValue message) {
            Map<Integer, Integer> placed = new HashMap<>();
            int stake = 0;
            for (JsonValue b : message.get("betStructure")) {
                int amount = Integer.parseInt(b.getString("amount"));
                placed.put(Integer.parseInt(b.getString("place")), amount);
                stake += amount;
            }
            if (stake <= credits.get(user)) {
                credits.merge(user, -stake, Integer::sum);
                bets = placed;
                lastBets = placed;
            }
            notifyAll();
        }

        @Override
        public void run() {
            try {
                while (conn.isOpen()) {
                    String idspin;
                    synchronized (GameServer.this) {
                        idspin = String.valueOf(++spin);
                    }
                    StringBuilder limitsJson = new StringBuilder();
                    for (int[] l : groupLimits) {
                        limitsJson.append(limitsJson.length() == 0 ? "" : ",")
                                .append("{\"id\":").append(l[0]).append(",\"min\":").append(l[1]).append(",\"max\":").append(l[2]).append("}");
                    }
                    String history;
                    synchronized (lastNumbers) {
                        history = lastNumbers.toString();
                    }
                    conn.send("{\"command\":\"betOn\",\"idspin\":\"" + idspin + "\",\"timestamp\":\"" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
                            + "\",\"constraints\":{\"groupLimits\":[" + limitsJson + "]},\"lastNumbers\":" + history
                            + ",\"credit\":" + credits.get(user) + ",\"betDuration\":" + betSeconds + "}");
                    Thread.sleep(betSeconds * 1000L);
                    Map<Integer, Integer> placed;
                    synchronized (this) {
                        bets = null;
                        conn.send("{\"command\":\"giveBet\"}");
                        long end = System.currentTimeMillis() + spinMillis;
                        for (long left = spinMillis; left > 0; left = end - System.currentTimeMillis()) {
                            wait(left);
                        }
                        placed = bets == null ? Map.of() : bets;
                    }
                    int number = random.nextInt(37);
                    StringBuilder wins = new StringBuilder();
                    int total = 0;
                    for (Map.Entry<Integer, Integer> bet : placed.entrySet()) {
                        Set<Integer> numbers = betNumbers.getOrDefault(bet.getKey(), Set.of());
                        if (numbers.contains(number)) {
                            int win = bet.getValue() * 36 / numbers.size();
                            total += win;
                            wins.append(wins.length() == 0 ? "" : ",").append("{\"place\":").append(bet.getKey()).append(",\"amount\":").append(win).append("}");
                        }
                    }
                    credits.merge(user, total, Integer::sum);
                    synchronized (lastNumbers) {
                        lastNumbers.addFirst(number);
                        if (lastNumbers.size() > 10) {
                            lastNumbers.removeLast();
                        }
                    }
                    conn.send("{\"command\":\"playerWin\",\"idspin\":\"" + idspin + "\",\"winNumber\":" + number
                            + ",\"winStructure\":[" + wins + "],\"totalWin\":" + total + "}");
                    Thread.sleep(resultMillis);
                }
            } catch (InterruptedException | RuntimeException e) {
                // the connection closed
            }
        }
    }
}
