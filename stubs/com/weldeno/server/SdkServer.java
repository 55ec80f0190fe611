/*
 * Stand-in for the SDK's server (the game server and the sign-in and billing backend behind every
 * HttpRequest path). It is not the real service: one small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, that computes each answer from the
 * requests it was given. Billing answers every order unpaid; only a test's own call marks one paid.
 * Tests and the example start it in-process and point SdkConfig at getBaseUrl().
 */
package com.weldeno.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkServer {

    /** One request as the server saw it: the path and its parameters. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** Values sent under an empty parameter name, in order. */
        public final List<String> unnamed;

        Request(String path, Map<String, String> params, List<String> unnamed) {
            this.path = path;
            this.params = params;
            this.unnamed = unnamed;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A refused request: answered with this code and message. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Request request) throws Refused;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Every request received, oldest first. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    /** The answers sdk/init gives; a test may change them. */
    public final JSONObject initSettings = new JSONObject();
    /** What each stat/buryData upload carried under empty names: the events' JSON in Base64, the model, the network type. */
    public final List<List<String>> buryUploads = Collections.synchronizedList(new ArrayList<List<String>>());

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        try {
            initSettings.put("login_plan", 0);
            initSettings.put("bound_day_list", "[3,5,8,13,21]");
            initSettings.put("notify_mobile", "");
            initSettings.put("login_method", 0);
            initSettings.put("login_method2", 0);
            initSettings.put("visitor_mode", "0");
            initSettings.put("username", "");
        } catch (Exception e) {
            throw new IOException(e);
        }
        routes.put("sdk/init", r -> initSettings);
        routes.put("stat/deviceActive", this::deviceActive);
        routes.put("user/login", this::login);
        routes.put("user/autoLogin", this::autoLogin);
        routes.put("user/phoneLogin", this::phoneLogin);
        routes.put("user/guest", r -> signIn(register("guest" + (nextUserId + 1), java.util.UUID.randomUUID().toString().substring(0, 8)), true));
        routes.put("stat/buryData", r -> {
            buryUploads.add(r.unnamed);
            return new JSONObject();
        });
        routes.put("sdk/flowball", this::flowBall);
        routes.put("stat/clickBall", r -> new JSONObject());
        routes.put("push/getPush", this::nextPush);
        routes.put("push/dismiss", this::dismissPush);
        routes.put("push/image.png", r -> PUSH_PICTURE);
        routes.put("sdk/act", this::act);
        routes.put("act/index", this::actPage);
        routes.put("center", this::centerPage);
        routes.put("register/authCode", r -> issueCode(r.get("un")));
        routes.put("user/bindAuthCode", r -> issueCode(r.get("bm")));
        routes.put("user/bindVerifyCode", this::bindPhone);
        routes.put("passwd/modifyPwd", this::modifyPassword);
        routes.put("game/enter", this::enterGame);
        routes.put("game/role", this::updateRole);
        routes.put("game/heart", this::heart);
        routes.put("user/refreshToken", this::refreshToken);
        routes.put("order/create", this::createOrder);
        routes.put("order/page", this::payPage);
        routes.put("order/query", this::queryOrder);
    }

    /** The activities the activities page lists; none until a test adds one. */
    private final List<String> activities = new ArrayList<>();

    public synchronized void addActivity(String title) {
        activities.add(title);
    }

    /** The activities page's address, or "" when there are no activities. */
    private Object act(Request r) throws Refused {
        try {
            return new JSONObject().put("url", activities.isEmpty() ? "" : getBaseUrl() + "act/index");
        } catch (Exception e) {
            throw new Refused(500, e.toString());
        }
    }

    private Object actPage(Request r) {
        StringBuilder items = new StringBuilder();
        for (String title : activities) {
            items.append("<li>").append(escape(title)).append("</li>");
        }
        return "<html><body><h3>Activities</h3><ul>" + items + "</ul></body></html>";
    }

    /** The user centre: the user's name and the switch-account link CenterPage watches for. */
    private Object centerPage(Request r) {
        return "<html><body><h3>" + escape(r.get("user_name")) + "</h3>"
                + "<a href=\"/center/switchAccount\">Switch account</a></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An account the sign-in part holds. */
    public static class Account {
        public final String userId;
        public final String account;
        String password;
        String token = "";
        String autoToken = "";
        int logins;
        /** The real-name answer given at login (a JSON text); a test sets it. */
        public String identity = "";
        public boolean boundPhone;

        Account(String userId, String account, String password) {
            this.userId = userId;
            this.account = account;
            this.password = password;
        }

        /**
         * The real-name state the login answer gives: verified or not, isUnderAge 1 (under age) or 2 (adult),
         * the hours ("HH:mm", or null) an under-age user may play; the check is required at login.
         */
        public void setIdentity(boolean verified, int isUnderAge, String playFrom, String playTo) {
            try {
                identity = new JSONObject().put("authStatus", verified ? 1 : 0).put("isUnderAge", isUnderAge)
                        .put("showAuthTip", 1).put("authSwitch", new JSONObject().put("login", 1))
                        .put("totalLoginDuration3", playFrom).put("totalLoginDuration4", playTo).toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The accounts held, by account name. */
    public final Map<String, Account> accounts = new HashMap<>();
    /** The devices that reported their activation: device number to device key. */
    public final Map<String, String> devices = new HashMap<>();
    private int nextUserId = 1000;

    /** Creates an account (for a test or the example; the guest route uses it too). */
    public synchronized Account register(String account, String password) {
        Account a = new Account(String.valueOf(++nextUserId), account, password);
        accounts.put(account, a);
        return a;
    }

    /** The last code sent to each phone number, as its owner would read it in a text message. */
    private final Map<String, String> codes = new HashMap<>();

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private Object issueCode(String phone) throws Refused {
        if (phone.isEmpty()) {
            throw new Refused(400, "phone number needed");
        }
        codes.put(phone, String.format("%06d", (int) (Math.random() * 1000000)));
        return new JSONObject();
    }

    /** The signed-in account a request names by user and token. */
    private Account user(Request r) throws Refused {
        Account a = accounts.get(r.get("user_name"));
        if (a == null || a.token.isEmpty() || !a.token.equals(r.get("token"))) {
            throw new Refused(1002, "login expired, log in again");
        }
        return a;
    }

    private Object bindPhone(Request r) throws Refused {
        Account a = user(r);
        if (r.get("ac").isEmpty() || !r.get("ac").equals(codes.get(r.get("bm")))) {
            throw new Refused(1101, "wrong code");
        }
        codes.remove(r.get("bm"));
        a.boundPhone = true;
        return new JSONObject();
    }

    private Object modifyPassword(Request r) throws Refused {
        Account a = accounts.get(r.get("un"));
        if (a == null || !a.password.equals(r.get("pw"))) {
            throw new Refused(1001, "wrong account or password");
        }
        a.password = r.get("npw");
        return new JSONObject(Collections.singletonMap("passwd", a.password));
    }

    private Object deviceActive(Request r) throws Refused {
        if (r.get("device_no").isEmpty() || r.get("device_key").isEmpty()) {
            throw new Refused(400, "device_no and device_key needed");
        }
        devices.put(r.get("device_no"), r.get("device_key"));
        return new JSONObject();
    }

    private Object login(Request r) throws Refused {
        Account a = accounts.get(r.get("un"));
        if (a == null || !a.password.equals(r.get("pw"))) {
            throw new Refused(1001, "wrong account or password");
        }
        return signIn(a, false);
    }

    private Object autoLogin(Request r) throws Refused {
        Account a = accounts.get(r.get("un"));
        if (a == null || a.autoToken.isEmpty() || !a.autoToken.equals(r.get("auto_token"))) {
            throw new Refused(1002, "login expired, log in again");
        }
        return signIn(a, false);
    }

    /** Login by phone number and the code sent to it; a number with no account gets one. */
    private Object phoneLogin(Request r) throws Refused {
        String phone = r.get("un");
        if (r.get("ac").isEmpty() || !r.get("ac").equals(codes.get(phone))) {
            throw new Refused(1101, "wrong code");
        }
        codes.remove(phone);
        Account a = accounts.containsKey(phone) ? accounts.get(phone) : register(phone, java.util.UUID.randomUUID().toString().substring(0, 8));
        a.boundPhone = true;
        return signIn(a, false);
    }

    /** A new token and auto-login token for the account, and what the SDK keeps of it. */
    private Object signIn(Account a, boolean withPassword) {
        a.logins++;
        a.token = java.util.UUID.randomUUID().toString();
        a.autoToken = java.util.UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", a.userId);
        data.put("account", a.account);
        data.put("token", a.token);
        data.put("auto_token", a.autoToken);
        data.put("new_user", a.logins == 1 ? 1 : 0);
        data.put("identity", a.identity);
        data.put("is_bound_phone", a.boundPhone ? 1 : 0);
        if (withPassword) {
            data.put("password", a.password);
        }
        return new JSONObject(data);
    }

    /** The VIP text (a JSON text with "text" and "link") the enter-game answer gives, by user id; a test sets it. */
    public final Map<String, String> vipTexts = new HashMap<>();
    /** The roles that entered the game ("user id/server id/role id") and their levels. */
    private final Map<String, Integer> roles = new HashMap<>();
    /** The online seconds each user's last heartbeat reported, by user id. */
    private final Map<String, Long> onlineSeconds = new HashMap<>();

    private static String roleKey(Account a, Request r) {
        return a.userId + "/" + r.get("server_id") + "/" + r.get("role_id");
    }

    private Object enterGame(Request r) throws Refused {
        Account a = user(r);
        if (r.get("role_id").isEmpty()) {
            throw new Refused(400, "role_id needed");
        }
        roles.put(roleKey(a, r), Integer.valueOf(r.get("role_level")));
        JSONObject data = new JSONObject();
        try {
            data.put("vip", vipTexts.containsKey(a.userId) ? vipTexts.get(a.userId) : "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private Object updateRole(Request r) throws Refused {
        Account a = user(r);
        if (!roles.containsKey(roleKey(a, r))) {
            throw new Refused(1201, "role not in the game");
        }
        roles.put(roleKey(a, r), Integer.valueOf(r.get("role_level")));
        return new JSONObject();
    }

    private Object heart(Request r) throws Refused {
        Account a = user(r);
        onlineSeconds.put(a.userId, Long.valueOf(r.get("online_time")));
        return new JSONObject();
    }

    /** A new token for the current one; the old one is stale from then on. */
    private Object refreshToken(Request r) throws Refused {
        Account a = user(r);
        a.token = java.util.UUID.randomUUID().toString();
        return new JSONObject(Collections.singletonMap("token", a.token));
    }

    /** Orders by id: the user id, amount and whether a test marked it paid. */
    private final Map<String, Object[]> orders = new LinkedHashMap<>();
    private String lastOrderId;

    private Object createOrder(Request r) throws Refused {
        Account a = user(r);
        float money;
        try {
            money = Float.parseFloat(r.get("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            throw new Refused(1301, "invalid amount: " + r.get("money"));
        }
        lastOrderId = "O" + (orders.size() + 1);
        orders.put(lastOrderId, new Object[]{a.userId, money, false});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", lastOrderId);
        data.put("pay_url", "order/page?order_id=" + lastOrderId);
        return new JSONObject(data);
    }

    private Object[] order(Request r) throws Refused {
        Object[] order = orders.get(r.get("order_id"));
        if (order == null || !order[0].equals(user(r).userId)) {
            throw new Refused(1302, "no such order");
        }
        return order;
    }

    private Object payPage(Request r) throws Refused {
        Object[] order = order(r);
        return "<html><body><h1>Order " + escape(r.get("order_id")) + "</h1><p>Amount: " + order[1]
                + "</p><p>This stand-in takes no payment; close the page to go back.</p></body></html>";
    }

    private Object queryOrder(Request r) throws Refused {
        if (!(Boolean) order(r)[2]) {
            throw new Refused(1303, "order not paid");
        }
        return new JSONObject(Collections.singletonMap("order_id", r.get("order_id")));
    }

    /** The id of the last order created. */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks an order paid (a test's call; the server never does it by itself). */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId)[2] = true;
    }

    public SdkServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // Float ball and pushes.
    private int ballType;
    private final List<JSONObject> pushes = new ArrayList<>();
    /** The msg_ids each user (by user_id) dismissed. */
    private final Map<String, Set<String>> dismissed = new HashMap<>();
    private int lastPushId;
    /** A plain 40x20 PNG served as the picture of picture pushes. */
    private static final byte[] PUSH_PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAUCAIAAABwJOjs"
            + "AAAAJElEQVR42mOQ63g6IIhh1OJRi0ctHrV41OJRi0ctHrV45FgMAEsb0p2dpylGAAAAAElFTkSuQmCC");

    /** The push_type sdk/flowball answers from now on; 0 (the default) answers none. */
    public synchronized void setBallType(int type) {
        ballType = type;
    }

    private Object flowBall(Request r) {
        JSONArray list = new JSONArray();
        if (ballType != 0) {
            list.put(new JSONObject(Collections.singletonMap("push_type", ballType)));
        }
        return new JSONObject(Collections.singletonMap("list", list));
    }

    /**
     * Queues a push, served to each user until that user dismisses it: a picture push answers
     * push/getPush of type 4 (game entry), a text push type 3. Returns its msg_id.
     */
    public synchronized String queuePush(String content, String link, int popType, boolean picture) {
        Map<String, Object> push = new HashMap<>();
        push.put("msg_id", String.valueOf(++lastPushId));
        push.put("content", content);
        push.put("link_url", link);
        push.put("pop_type", popType);
        push.put("image_url", picture ? getBaseUrl() + "push/image.png" : "");
        pushes.add(new JSONObject(push));
        return String.valueOf(lastPushId);
    }

    private Object nextPush(Request r) {
        boolean picture = "4".equals(r.get("type"));
        Set<String> gone = dismissed.getOrDefault(r.get("user_id"), Collections.<String>emptySet());
        for (JSONObject push : pushes) {
            if (picture != push.optString("image_url").isEmpty() && !gone.contains(push.optString("msg_id"))) {
                return new JSONObject(Collections.singletonMap("push", push));
            }
        }
        return new JSONObject();
    }

    private Object dismissPush(Request r) throws Refused {
        for (JSONObject push : pushes) {
            if (push.optString("msg_id").equals(r.get("msg_id"))) {
                dismissed.computeIfAbsent(r.get("user_id"), k -> new HashSet<String>()).add(r.get("msg_id"));
                return new JSONObject();
            }
        }
        throw new Refused(404, "no push " + r.get("msg_id"));
    }

    /** The requests received on one path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        List<String> unnamed = new ArrayList<>();
        parse(query, params, unnamed);
        parse(body, params, unnamed);
        Request request = new Request(path, params, unnamed);
        received.add(request);
        int code = 0;
        String msg = "ok";
        Object data = null;
        Handler handler;
        synchronized (this) {
            handler = routes.get(path);
        }
        if (handler == null) {
            code = 404;
            msg = "no such path: " + path;
        } else {
            try {
                synchronized (this) {
                    data = handler.handle(request);
                }
            } catch (Refused e) {
                code = e.code;
                msg = e.getMessage();
            }
        }
        byte[] out;
        String type;
        if (data instanceof byte[]) {
            out = (byte[]) data;
            type = "image/png";
        } else if (data instanceof String) {
            out = ((String) data).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", code);
                answer.put("msg", msg);
                answer.put("data", data == null ? new JSONObject() : data);
            } catch (Exception e) {
                throw new IOException(e);
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String form, Map<String, String> params, List<String> unnamed) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (name.isEmpty()) {
                unnamed.add(value);
            } else {
                params.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
