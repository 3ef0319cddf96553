/*
 * Part of the app's server stand-in (see AppServer), for tests only: the long connection's end,
 * which the real server holds. It listens on ws://127.0.0.1:18081 (the second item of
 * res/values/arrays.xml app_config_*) and speaks the app's socket messages (the JSON of
 * com.t3.socket.model.SocketMessage: messageId, messageType, clientId, targetType, data).
 * A LOGIN carries the app's LoginSocket: a rider the server knows, whose session goes on, is
 * answered LOGIN_ACK and from then on gets her PUSH messages on that connection (those she has not
 * acknowledged yet are sent again at her next login); an unknown token gets a failed LOGIN_ACK.
 * PING is answered PONG, ACK ends a PUSH's resending, and anything else the app sends (the track
 * batches, CUSTOM types) is kept and acknowledged (ACK with its id). The PUSH messages are computed
 * from the stand-in's state: a trip that moves (TripRoutes) tells its rider with the opCode the
 * trip pages register for it (for a trip its driver gave up, the offer to call again, 19090001); a
 * test tells a rider that she signed in elsewhere, or takes her connection away (KICK_OUT). Started and stopped with AppServer.
 */
package testsupport.server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class SocketEnd {
    public static final int PORT = 18081;

    private final AppServer server;
    private WebSocketServer end;
    /** The signed-in connection of each rider token, and the client id it logged in with. */
    private final Map<String, WebSocket> connections = new LinkedHashMap<>();
    private final Map<WebSocket, String> clientIds = new LinkedHashMap<>();
    /** PUSH messages not yet acknowledged, by rider token, oldest first. */
    private final Map<String, List<Map<String, Object>>> unacked = new LinkedHashMap<>();
    /** What the apps sent other than LOGIN, PING and ACK, oldest first: messageType and data. */
    private final List<Map<String, Object>> received = new ArrayList<>();

    SocketEnd(AppServer server) {
        this.server = server;
    }

    void start() throws InterruptedException {
        CountDownLatch listening = new CountDownLatch(1);
        end = new WebSocketServer(new InetSocketAddress("127.0.0.1", PORT)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                synchronized (server) {
                    clientIds.remove(conn);
                    connections.values().remove(conn);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                receive(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                listening.countDown();
            }
        };
        end.setReuseAddr(true);
        end.start();
        listening.await(5, TimeUnit.SECONDS);
        // The app binds its socket service as on a device.
        testsupport.SocketServiceHost.install();
    }

    void stop() throws InterruptedException {
        if (end != null) {
            end.stop(1000);
            end = null;
        }
    }

    private void receive(WebSocket conn, String json) {
        Map<String, Object> message = server.gson.fromJson(json, Map.class);
        String type = AppServer.text(message.get("messageType"));
        String id = AppServer.text(message.get("messageId"));
        synchronized (server) {
            switch (type) {
                case "LOGIN": {
                    Map<String, Object> login = server.gson.fromJson(AppServer.text(message.get("data")), Map.class);
                    String token = AppServer.text(login.get("token"));
                    boolean known = server.riders.containsKey(token) && !server.endedSessions.contains(token);
                    String clientId = AppServer.text(message.get("clientId"));
                    send(conn, clientId, id, "LOGIN_ACK", Map.of("status", known ? "SUCCESS" : "FAIL",
                            "desc", known ? "登录成功" : "登录凭证无效"));
                    if (known) {
                        clientIds.put(conn, clientId);
                        connections.put(token, conn);
                        for (Map<String, Object> push : unacked.getOrDefault(token, List.of())) {
                            send(conn, clientId, AppServer.text(push.get("messageId")), "PUSH", push.get("data"));
                        }
                    }
                    break;
                }
                case "PING":
                    send(conn, AppServer.text(message.get("clientId")), id, "PONG", Map.of());
                    break;
                case "ACK":
                    for (List<Map<String, Object>> pushes : unacked.values()) {
                        pushes.removeIf(push -> id.equals(push.get("messageId")));
                    }
                    break;
                default:
                    received.add(Map.of("messageType", type, "data", AppServer.text(message.get("data"))));
                    send(conn, AppServer.text(message.get("clientId")), id, "ACK", Map.of("success", true));
            }
        }
    }

    /** Sends a message of the given type whose data is the JSON of the given value. */
    private void send(WebSocket conn, String clientId, String messageId, String type, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("messageId", messageId);
        out.put("messageType", type);
        out.put("clientId", clientId);
        out.put("targetType", "PASSENGER");
        out.put("data", data instanceof String ? data : server.gson.toJson(data));
        if (conn.isOpen()) {
            conn.send(server.gson.toJson(out));
        }
    }

    /** Sends a rider (token) a PUSH, now if she is signed in on the socket, else at her next login. */
    private void push(String token, Map<String, Object> data) {
        Map<String, Object> push = Map.of("messageId", "push-" + System.identityHashCode(this) + "-" + server.nextId++, "data", server.gson.toJson(data));
        unacked.computeIfAbsent(token, k -> new ArrayList<>()).add(push);
        WebSocket conn = connections.get(token);
        if (conn != null) {
            send(conn, clientIds.get(conn), AppServer.text(push.get("messageId")), "PUSH", push.get("data"));
        }
    }

    /**
     * Tells a trip's rider that it moved, with the opCode the trip pages register for its state:
     * 1000 a driver answered, 1002 the driver arrived, 1003 the trip started, 1005 it ended.
     */
    void tripMoved(Map<String, Object> trip) {
        int sub = (int) AppServer.number(trip.get("subStatus"));
        int main = (int) AppServer.number(trip.get("mainStatus"));
        int opCode = main == 3 || main == 4 ? 1005 : sub == 200 || sub == 210 ? 1000 : sub == 220 ? 1002 : sub == 300 ? 1003 : 0;
        if (opCode != 0) {
            push(AppServer.text(trip.get("user")), Map.of("opCode", opCode, "orderUuid", AppServer.text(trip.get("orderUuid")),
                    "title", AppServer.text(trip.get("statusLabel")), "content", AppServer.text(trip.get("statusLabel"))));
        }
    }

    /** A trip its driver gave up: the server asks its rider whether to call again (opCode 19090001). */
    void offerRecall(Map<String, Object> trip, String title, String content) {
        push(AppServer.text(trip.get("user")), Map.of("opCode", 19090001, "orderUuid", AppServer.text(trip.get("orderUuid")),
                "title", title, "content", content));
    }

    /** The rider (token) signed in on another phone: the server tells the old one (opCode 5002). */
    public void signedInElsewhere(String token) {
        synchronized (server) {
            push(token, Map.of("opCode", 5002, "title", "下线通知", "content", "您的账号已在其他设备登录"));
        }
    }

    /** The server takes the rider's (token) connection away: KICK_OUT on it. */
    public void kickOut(String token) {
        synchronized (server) {
            WebSocket conn = connections.get(token);
            if (conn != null) {
                send(conn, clientIds.get(conn), "kick-" + System.identityHashCode(this) + "-" + server.nextId++, "KICK_OUT", Map.of());
            }
        }
    }

    /** Whether the rider (token) is signed in on the socket now. */
    public boolean connected(String token) {
        synchronized (server) {
            return connections.containsKey(token);
        }
    }

    /** The data of the messages of a type (e.g. the track batches, PASSENGER_TRACE) the apps sent, oldest first. */
    public List<String> received(String messageType) {
        synchronized (server) {
            List<String> data = new ArrayList<>();
            for (Map<String, Object> message : received) {
                if (messageType.equals(message.get("messageType"))) {
                    data.add(AppServer.text(message.get("data")));
                }
            }
            return data;
        }
    }

    /** Whether every PUSH sent to the rider (token) was acknowledged. */
    public boolean allAcknowledged(String token) {
        synchronized (server) {
            return unacked.getOrDefault(token, List.of()).isEmpty();
        }
    }
}
