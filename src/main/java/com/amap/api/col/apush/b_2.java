/*
 * Runs a push client for one app id. The static factory checks its arguments and starts a GET
 * request for the app token. A valid token is written into the connect query h, and the connection
 * starts either from a connectivity receiver, when a Context is given, or from a task 10 ms later.
 * z, A and B are attached to each new connection object that y receives; together they mark the
 * client connected, resend topic tokens, report losses and route incoming events. Subscriptions
 * live in x; an expired token drops its entry and requests a new one.
 */
package com.amap.api.col.apush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util.CommonHelper;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    // API path
    private volatile String b;
    // app id
    private volatile String i;
    // query part of the connect URL, holds the current token
    private volatile String h;
    // set once the connection has been started
    private volatile boolean e;
    // set while a token request is running
    private volatile boolean g;
    // set once connected, cleared on disconnect
    private volatile boolean f_3;
    // connectivity change receiver
    private volatile BroadcastReceiver v;
    /**
     * When null, g() reports the network as up, and d() connects on a delayed task instead of
     * registering a receiver.
     */
    private volatile Context w;
    // token URL
    private volatile String j;
    /**
     * Optional; passed to the token GET request in d() only when non-null.
     */
    private volatile ud k;
    // server URL
    private volatile String c;
    // terminal id
    private volatile String l;
    // terminal type
    private volatile String m;
    /**
     * Set from tr.a() by the factory. Requests go through it, and its b() takes the delayed retry
     * and connect tasks.
     */
    private volatile tr a;
    // push connection
    private volatile p d;
    /**
     * Listener stored with every subscription entry made here, so B hands ordinary events to it.
     */
    private volatile e_2 p_2;
    // notified on the first "subscribed" event
    private volatile c_2 q;
    // notified on later "subscribed" events
    private volatile f_2 r;
    // notified when an established connection is lost
    private volatile d_2 s;
    // token retry delay in milliseconds
    private volatile int n;
    // count of "subscribed" events
    private volatile int o;
    // subscriptions keyed by app id or app id + "_t_" + topic
    private Map<String, a_2> x;
    // timeouts passed to the connection request
    private int t;
    private int u;

    /**
     * Receives the result of the connection request from e(); a new connection object is adopted
     * into d here.
     */
    private h_2 y;
    private o z;
    private i_2 A;
    private k_2 B;

    /**
     * Defaults here are kept unless the factory overrides them. The four callbacks are built once
     * and reused for every connection.
     */
    private b_2() {
        this.b = "/apush/1/";
        this.c = "http://push.example/";
        this.e = false;
        this.f_3 = false;
        // A random number from 0 to 10000, followed by the current milliseconds minus their first
        // four digits; random 0.12345 gives the prefix 1235.
        this.l = (Math.round(Math.random() * 10000)) + String.valueOf(new Date().getTime()).substring(4);
        this.m = "android";
        // The first token retry waits 1000 ms; the failure branch in d() doubles it.
        this.n = 1000;
        this.o = 0;
        this.x = new ConcurrentHashMap<String, a_2>();
        this.y = new h_2() {
            public final void a(Exception error, p connection) {
                // Handlers are registered only for a different connection object, so a repeated
                // result for the same object does not register z, A and B again.
                if (connection != b_2.this.d) {
                    b_2.this.d = connection;
                    connection.a(b_2.this.z);
                    connection.a(b_2.this.A);
                    connection.a("apushMsg", b_2.this.B);
                }

                // On failure nothing is marked connected. A 401 from e() goes through c(), which
                // refreshes the app token.
                if (error != null) {
                    b_2.b(error);
                    if (401 == connection.e()) {
                        b_2.this.c();
                    }

                    return;
                }

                // Success marks the client connected and resends every stored topic token over
                // this connection.
                b_2.this.f_3 = true;
                b_2.this.a(connection);
            }
        };
        this.z = new o() {
            public final void a() {
                b_2.this.f_3 = true;
                b_2.this.a(b_2.this.d);
            }
        };
        this.A = new i_2() {
            public final void a() {
                if (401 == b_2.this.d.e()) {
                    b_2.this.c();
                }

                // Checking and clearing f_3 first means s is told only once per established
                // connection, however often A runs. Exceptions from s are swallowed.
                if (b_2.this.f_3) {
                    b_2.this.f_3 = false;
                    if (b_2.this.s != null) {
                        try {
                            b_2.this.s.a();
                        }
                        catch (Exception ignored) {
                        }
                    }
                }
            }
        };
        this.B = new k_2() {
            public final void a(JSONArray events) {
                JSONObject event;
                try {
                    if (Log.isLoggable("apush", 4)) {
                        String.valueOf(events);
                    }

                    // Only the first element is read.
                    event = events.getJSONObject(0);
                    String msgId = event.optString("msgId");
                    String app = event.getString("app");
                    e_2 listener = null;
                    String topic = event.optString("topic");
                    // The ack is sent before the type is checked, so any event with a non-empty
                    // msgId is acknowledged, subscribed and tokenExpired events included.
                    if(msgId != null && msgId.length() > 0) {
                        JSONArray ack = new JSONArray();
                        JSONObject ackItem = new JSONObject();
                        ackItem.put("app", app);
                        ackItem.put("tm", event.optString("tm"));
                        ackItem.put("msgId", msgId);
                        ack.put(ackItem);
                        b_2.this.d.b("ackMsg", ack);
                    }

                    // Topic events use the same key form as a(String, String): app a1 and topic
                    // news give a1_t_news.
                    if(topic != null && topic.length() > 0) {
                        app = app + "_t_" + topic;
                    }

                    if(event.getString("msgType").equals("subscribed")) {
                        // arg must hold a comma followed by a number. The parts are discarded, but
                        // a missing comma or a non-numeric tail throws, and the catch then skips
                        // the counting and both listeners.
                        String arg = event.optString("arg");
                        int commaIndex = arg.indexOf(44);
                        arg.substring(0, commaIndex);
                        Integer.parseInt(arg.substring(commaIndex + 1));
                        // The first subscribed event goes to q and every later one to r: o becomes
                        // 1 and q runs, then o becomes 2 and r runs.
                        b_2.this.o++;
                        if(1 == b_2.this.o) {
                            if(b_2.this.q != null) {
                                b_2.this.q.a(b_2.this);
                            }
                        }
                        else if(b_2.this.r != null) {
                            b_2.this.r.b(b_2.this);
                        }

                        return;
                    }

                    a_2 subscription = b_2.this.x.get(app);
                    // Removing the entry before b(topic) lets the later a(...) call see no prior
                    // entry and return true, so the reconnect or subscribe message is sent.
                    if(event.getString("msgType").equals("tokenExpired")) {
                        if(subscription != null) {
                            b_2.this.x.remove(app);
                        }

                        b_2.this.b(topic);
                        return;
                    }

                    // Events with no stored subscription for their key are dropped.
                    if(subscription != null) {
                        listener = subscription.b();
                        listener.a(b_2.this, events.getJSONObject(0));
                    }
                }
                catch (Exception ignored) {
                }
            }
        };
    }

    /**
     * These static methods give other classes in the package access to private state. b_2$5 and
     * its tasks use m, a(b_2, String), a(b_2, String, String) and b(b_2, String).
     */
    public static int a(b_2 client, int retryDelay) {
        client.n = retryDelay;
        return retryDelay;
    }

    public static o b(b_2 client) {
        return client.z;
    }

    public static i_2 c(b_2 client) {
        return client.A;
    }

    public static k_2 d(b_2 client) {
        return client.B;
    }

    public static void e(b_2 client) {
        client.c();
    }

    public static boolean f(b_2 client) {
        return client.f_3;
    }

    public static d_2 g(b_2 client) {
        return client.s;
    }

    /**
     * Post-increment: returns the count before adding one.
     */
    public static int h(b_2 client) {
        return client.o++;
    }

    public static int i(b_2 client) {
        return client.o;
    }

    public static c_2 j(b_2 client) {
        return client.q;
    }

    public static f_2 k(b_2 client) {
        return client.r;
    }

    public static Map l(b_2 client) {
        return client.x;
    }

    public static tr m(b_2 client) {
        return client.a;
    }

    public static String n(b_2 client) {
        return client.i;
    }

    public static e_2 o(b_2 client) {
        return client.p_2;
    }

    public static String p(b_2 client) {
        return client.l;
    }

    public static String q(b_2 client) {
        return client.m;
    }

    public static String r(b_2 client) {
        return client.h;
    }

    public static Context s(b_2 client) {
        return client.w;
    }

    public static void t(b_2 client) {
        client.f();
    }

    public static void u(b_2 client) throws InterruptedException, ExecutionException {
        client.e();
    }

    public static boolean v(b_2 client) {
        client.g = false;
        return false;
    }

    public static void w(b_2 client) {
        client.d();
    }

    public static int x(b_2 client) {
        return client.n;
    }

    public static boolean y(b_2 client) {
        return client.g();
    }

    public static p a(b_2 client) {
        return client.d;
    }

    public static void b(b_2 client, p connection) {
        client.a(connection);
    }

    public static String c(b_2 client, String connectUrl) {
        client.h = connectUrl;
        return connectUrl;
    }

    public static p a(b_2 client, p connection) {
        client.d = connection;
        return connection;
    }

    public static void b(b_2 client, String token) {
        client.a(token);
    }

    public static void a(b_2 client, String topic) {
        client.b(topic);
    }

    public static void a(b_2 client, String topic, String token) {
        client.a(topic, token);
    }

    public static void a(Exception error) {
        b(error);
    }

    public static boolean a(b_2 client, String key, String token, e_2 listener) {
        return client.a(key, token, listener);
    }

    public static boolean a(b_2 client, boolean connected) {
        client.f_3 = connected;
        return connected;
    }

    // Fetches the app token, builds the connect URL from it and starts connecting;
    // failures are retried with a doubling delay.
    private void d() {
        tu request;
        this.g = true;
        String url = this.j;
        if (Log.isLoggable("apush", 4)) {
            "getToken,url:".concat(String.valueOf(url));
        }

        request = new tu(Uri.parse(url), "GET");
        if (this.k != null) {
            request.i().a(this.k);
        }

        this.a.a(request, new tr.c_2() {
            public final void a(Exception error, Object result) {
                if (error == null) {
                    try {
                        if (Log.isLoggable("apush", 4)) {
                            "getToken:".concat(String.valueOf(((String)result)));
                        }

                        String response = ((String)result).trim();
                        int prefixLength = 6;
                        // The trimmed body must exceed 10 characters and start with token=, so the
                        // token has at least 5 characters. token=abc12 yields abc12, while
                        // token=abc falls to the retry.
                        if (response.length() > 10 && response.startsWith("token=")) {
                            String token = response.substring(prefixLength);
                            // The app id entry in x gets the new token; the return value is
                            // ignored.
                            b_2.a(b_2.this, b_2.this.i, token, b_2.this.p_2);
                            String nonce = Math.round(Math.random() * 10000.0) + String.valueOf(new Date().getTime()).substring(4);
                            String encodedToken = URLEncoder.encode(token, "ISO-8859-1");
                            // Query form: ?param=<nonce>,<app
                            // id>,<token>&terminalId=<l>&terminalType=<m>, with the token
                            // URL-encoded as ISO-8859-1. a(String) relies on the token sitting
                            // after the last comma.
                            b_2.c(b_2.this, "?param=" + nonce + "," + b_2.this.i + "," + encodedToken + "&terminalId=" + b_2.this.l + "&terminalType=" + b_2.this.m);
                            if (Log.isLoggable("apush", 4)) {
                                b_2.r(b_2.this);
                            }

                            // With a Context, the connect waits for the connectivity receiver.
                            // Without one, e() runs on a task after 10 ms and its exceptions are
                            // dropped.
                            if (b_2.this.w != null) {
                                b_2.this.f();
                            }
                            else {
                                b_2.this.a.b().a(new Runnable() {
                                    public final void run() {
                                        try {
                                            b_2.this.e();
                                        }
                                        catch (Exception ignored) {
                                        }
                                    }
                                }, ((long)10));
                            }

                            b_2.this.g = false;
                            return;
                        }
                    }
                    catch (Throwable ignored) {
                    }
                }

                // Errors, malformed bodies and exceptions all land here. d() reruns after n ms,
                // then n doubles while below 60000, giving waits of 1000, 2000, and so on up to
                // 32000, then 64000, where doubling stops.
                b_2.this.a.b().a(new Runnable() {
                    public final void run() {
                        b_2.this.d();
                    }
                }, ((long)b_2.this.n));
                if(b_2.this.n < 60000) {
                    b_2.a(b_2.this, b_2.this.n * 2);
                }
            }

        });
    }

    private synchronized void e() throws InterruptedException, ExecutionException {
        // The flag is set only after p.a returns, so an exception leaves it false and a later call
        // tries again; otherwise the request is made once.
        if(this.e) {
            return;
        }

        s request = new s(this.c, this.h, this.b, this.t, this.u);
        p.a(this.a, request, this.y);
        this.e = true;
    }

    // Connects or resumes on connectivity, pauses the connection without it.
    private synchronized void f() {
        // One receiver per client; a() nulls v so that f() can register again.
        if(this.v != null) {
            return;
        }

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                try {
                    if(b_2.this.g()) {
                        // d is null until y adopts a connection, so early broadcasts go to e(),
                        // whose flag stops a second request.
                        if(b_2.this.d == null) {
                            b_2.this.e();
                        }
                        else {
                            b_2.this.d.d();
                        }

                        return;
                    }

                    if(b_2.this.d != null) {
                        b_2.this.d.c();
                    }
                }
                catch (Exception ignored) {
                }

            }
        };

        this.v = receiver;
        this.w.registerReceiver(receiver, filter);
    }

    private boolean g() {
        // Returns true with no Context or with a connected active network; no network, or any
        // exception, gives false.
        boolean connected = true;
        try {
            if(this.w == null) {
                return connected;
            }

            NetworkInfo networkInfo = ((ConnectivityManager)this.w.getSystemService("connectivity")).getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return connected;
            }
        }
        catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Feeds B a synthetic one-event array for the app id with msgType tokenExpired. B removes the
     * app entry and calls b with an empty topic, fetching a new app token. With no msgId, no ack
     * is sent.
     */
    private void c() {
        JSONArray events = new JSONArray();
        JSONObject event = new JSONObject();
        events.put(event);

        try {
            event.put("app", this.i);
            event.put("msgType", "tokenExpired");
        }
        catch (JSONException ignored) {
        }

        this.B.a(events);
    }

    /**
     * Asks for the unread count, with cnt set to the app id alone; throws until d holds a
     * connection.
     */
    public final void b() throws JSONException {
        if (d == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray request = new JSONArray();
        JSONObject item = new JSONObject();
        item.put("reqType", "reqUnReadMsgCount");
        item.put("cnt", this.i);
        request.put(item);
        this.d.b("upMsg", request);
    }

    public static b_2 a(String serverUrl, String appId, String tokenUrl, Context context, e_2 eventListener, c_2 subscribeListener, f_2 resubscribeListener, d_2 disconnectListener, ud requestConfig) {
        return b_2.b(serverUrl, appId, tokenUrl, context, eventListener, subscribeListener, resubscribeListener, disconnectListener, requestConfig);
    }

    /**
     * Unregisters the receiver and calls c() on any connection. e stays true, so e() will not
     * request a new connection later.
     */
    public final void a() {
        if(this.v != null) {
            this.w.unregisterReceiver(this.v);
            this.v = null;
        }

        if(this.d != null) {
            this.d.c();
        }
    }

    private static b_2 b(String serverUrl, String appId, String tokenUrl, Context context, e_2 eventListener, c_2 subscribeListener, f_2 resubscribeListener, d_2 disconnectListener, ud requestConfig) {
        // App id and event listener are required. A null server URL keeps the default, and a null
        // config leaves k unset.
        if(TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId can not be empty!");
        }

        if(eventListener == null) {
            throw new IllegalArgumentException("Apush event callback can not be null!");
        }

        b_2 client = new b_2();
        client.a = tr.a();
        if(serverUrl != null) {
            client.c = serverUrl;
        }

        client.i = appId;
        client.j = tokenUrl;
        if(requestConfig != null) {
            client.k = requestConfig;
        }

        client.w = context;
        client.p_2 = eventListener;
        client.q = subscribeListener;
        client.r = resubscribeListener;
        client.s = disconnectListener;
        client.u = 45000;
        client.t = 120000;
        // The token request starts before returning, after every listener is assigned, so the
        // client may already be connecting when the caller gets it.
        client.d();
        return client;
    }

    /**
     * cnt joins the app id and the count with a comma: app a1 and count 20 give a1,20. Throws
     * while d is null.
     */
    public final void a(int count) throws JSONException {
        if(this.d == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray request = new JSONArray();
        JSONObject item = new JSONObject();
        item.put("reqType", "reqUnReadMsg");
        item.put("cnt", this.i + "," + count);
        request.put(item);
        this.d.b("upMsg", request);
    }

    // Replaces the token in the connect URL and reconnects an idle connection with it.
    private synchronized void a(String token) {
        try {
            // With h as ?param=7,a1,old&terminalId=9&terminalType=android and token new, the last
            // comma precedes old and the next & starts &terminalId, so h becomes
            // ?param=7,a1,new&terminalId=9&terminalType=android. A null h throws and is swallowed.
            int index = this.h.lastIndexOf(44);
            String url = this.h.substring(0, index + 1) + URLEncoder.encode(token, "ISO-8859-1");
            index = this.h.indexOf(38, index + 1);
            if (index > 0) {
                url += this.h.substring(index);
            }

            if (Log.isLoggable("apush", 4)) {
                "apushUrl:".concat(String.valueOf(url));
            }

            this.h = url;
            // h is updated even when the key already existed, but only a fresh entry goes on to
            // the reconnect; expiry handling removes the entry for that reason.
            if (!this.a(this.i, token, this.p_2)) {
                return;
            }

            // Only when d exists and d.b() is false is a new s with the updated query handed to d,
            // followed by d.d().
            if (this.d != null && !this.d.b()) {
                s request = new s(this.c, this.h, this.b, this.t, this.u);
                this.d.a(request);
                this.d.d();
            }
        }
        catch (Exception ignored) {
        }

    }

    // Requests a new token for the app, or for the given topic if there is one.
    private void b(String topic) {
        // A null or empty topic asks j for the app token; otherwise the topic is added as a
        // parameter, and b_2$5 routes the result back.
        String url = this.j;
        if(topic != null && topic.length() > 0) {
            url = CommonHelper.concatThreeStrings(this.j, "&topic=", topic);
        }

        if(Log.isLoggable("apush", 4)) {
            "getToken,url:".concat(String.valueOf(url));
        }

        tt request = new tt(url);
        this.a.a(request, new b_2$5(this, url, topic));
    }

    private static void b(Exception error) {
        StackTraceElement element = error.fillInStackTrace().getStackTrace()[2];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        String message = error.getMessage();
    }

    /**
     * Only a new key is sent at once, and only when d.b() is true; otherwise the stored token goes
     * out through a(p) on the next connect.
     */
    private synchronized void a(String topic, String token) {
        try {
            String appTopic = this.i + "_t_" + topic;
            if(!this.a(appTopic, token, this.p_2)) {
                return;
            }

            if(this.d != null && this.d.b()) {
                JSONArray request = new JSONArray();
                JSONObject item = new JSONObject();
                item.put("appTopic", appTopic);
                item.put("token", token);
                request.put(item);
                this.d.b("subscribeTopicMsg", request);
            }
        }
        catch (Exception ignored) {
        }

    }

    // Sends a topic subscription for every stored topic token.
    private void a(p connection) {
        // Keys without _t_, such as the bare app id, are skipped because that token travels in the
        // connect query. ConcurrentHashMap iteration tolerates concurrent changes, and the
        // per-entry catch keeps one failure from stopping the rest.
        Iterator<Map.Entry<String, a_2>> iterator = this.x.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, a_2> entry = iterator.next();
            try {
                String key = entry.getKey();
                if(key.contains("_t_")) {
                    JSONArray request = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("appTopic", key);
                    item.put("token", entry.getValue().a());
                    request.put(item);
                    connection.b("subscribeTopicMsg", request);
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    // Returns true if the key had no subscription before.
    private boolean a(String key, String token, e_2 listener) {
        // put replaces any old entry, so a(p) later sends the newest token even when this returns
        // false.
        if(this.x.put(key, new a_2(token, listener)) == null) {
            return true;
        }

        return false;
    }

}
