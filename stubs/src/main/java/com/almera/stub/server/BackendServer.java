/*
 * Stand-in for the app's servers (the auth service, the form/suggestion/publicity services, the
 * version service and the object store), which cannot be had here. One HTTP server on loopback
 * that routes by path (never by host), keeps its state in memory, starts from a JSON data file
 * (backend-data.json beside this class, or any file given) and answers from what it holds.
 * Start it in a test with BackendServer.start(), or from the command line with
 * `java ... com.almera.stub.server.BackendServer [port] [data.json]`.
 */
package com.almera.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class BackendServer implements Closeable {
    /** One request as the routes see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        /** The file parts of a multipart body by field name (their file names are in query). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final String contentType;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
        }

        public JSONObject json() {
            if (body.length == 0) return new JSONObject();
            return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }

        public String param(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        /** Serialises the answer; an envelope with msg carries it as message too (screens read either). */
        static Answer json(Object o) {
            if (o instanceof JSONObject && ((JSONObject) o).containsKey("msg") && !((JSONObject) o).containsKey("message")) {
                ((JSONObject) o).put("message", ((JSONObject) o).getString("msg"));
            }
            return new Answer(200, "application/json;charset=utf-8",
                    JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    JSONObject state;
    private final byte[] data;
    final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, Function<Call, Answer>> routes = new LinkedHashMap<>();
    final AuthRoutes auth;
    final FieldRoutes field;
    /** The paths asked for, in order. */
    public final java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());

    private BackendServer(byte[] data, int port) throws IOException {
        this.data = data;
        this.state = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        auth = new AuthRoutes(this);
        auth.register();
        field = new FieldRoutes(this, auth);
        field.register();
        new WorkRoutes(this, auth).register();
        new FormRoutes(this).register();
        server.start();
    }

    /** Starts on a free loopback port with the data file shipped beside this class. */
    public static BackendServer start() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            return start(in, 0);
        }
    }

    public static BackendServer start(InputStream data, int port) throws IOException {
        return new BackendServer(readAll(data), port);
    }

    /**
     * The address to give the app's server setting, e.g. http://localhost:41234 (a host name, not
     * an IP: the OSS SDK sends IP endpoints a Host header from its configuration).
     */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The state the server holds, to read in tests (a live view). */
    public JSONObject state() {
        return state;
    }

    public JSONArray table(String name) {
        JSONArray t = state.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            state.put(name, t);
        }
        return t;
    }

    /** Goes back to the data it started from: sessions, uploads and SMS codes are forgotten. */
    public synchronized void reset() {
        state = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        sessions.clear();
        field.objects.clear();
        field.smsCodes.clear();
        calls.clear();
    }

    /** Opens a session for the account, as a login does; returns its token. */
    public synchronized String sessionFor(String username) {
        return newSession(find(table("accounts"), "username", username));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Adds a route for every path that ends with suffix (which may name the action query too). */
    void route(String suffix, Function<Call, Answer> handler) {
        routes.put(suffix, handler);
    }

    /** The answer of the route the call's path leads to. */
    synchronized Answer dispatch(Call call) {
        calls.add(call.path);
        String action = call.query.get("action");
        for (Map.Entry<String, Function<Call, Answer>> r : routes.entrySet()) {
            if ((call.path + "?action=" + action).endsWith(r.getKey()) || call.path.endsWith(r.getKey())) return r.getValue().apply(call);
        }
        if (call.method.equals("PUT") || field.objects.containsKey(call.path.substring(1))) return field.object(call);
        return new Answer(404, "text/plain", ("no route " + call.path).getBytes(StandardCharsets.UTF_8));
    }

    /** The SMS code last sent to the phone (what the phone would show). */
    public synchronized String smsCode(String phone) {
        return field.lastSmsCode(phone);
    }

    /** Stores bytes as an upload would; returns their address on this server. */
    public synchronized String putObject(String key, byte[] bytes) {
        field.objects.put(key, bytes);
        return baseUrl() + "/" + key;
    }

    /** The object stored under key (its path without the leading slash), or null. */
    public synchronized byte[] object(String key) {
        return field.objects.get(key);
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, headers, body, type);
            if (type != null && type.startsWith("multipart/form-data")) parseParts(call, type.substring(type.indexOf("boundary=") + 9));
            answer = dispatch(call);
        } catch (RuntimeException e) {
            answer = Answer.json(fail("500", "服务器错误：" + e));
        }
        ex.getResponseHeaders().add("Content-Type", answer.type);
        for (Map.Entry<String, String> h : answer.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** Splits a multipart body: text fields go to query, files to files (file name in query). */
    private static void parseParts(Call call, String boundary) {
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                call.files.put(name.group(1), content);
                call.query.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                call.query.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    // ---- answers in the envelope the app reads: success, code, msg, data ----

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", "true");
        o.put("code", "200");
        o.put("msg", "操作成功");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("success", "false");
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** One page of rows (pages count from 1) in the shape the list screens read. */
    static JSONObject page(JSONArray rows, int page, int limit) {
        int size = Math.max(limit, 1);
        int pages = (rows.size() + size - 1) / size;
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) part.add(rows.get(i));
        JSONObject o = new JSONObject(true);
        o.put("records", part);
        o.put("total", rows.size());
        o.put("size", size);
        o.put("current", page);
        o.put("pages", pages);
        return o;
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---- sessions ----

    String newSession(JSONObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    /**
     * The account a request speaks for: by its X-Access-Token, or, without one, by the signed
     * userid/timestamp/token its body carries. Null when neither holds (the session is over).
     */
    JSONObject caller(Call call) {
        String token = call.headers.get("x-access-token");
        if (token != null && !token.isEmpty()) return sessions.get(token);
        JSONObject body = call.body.length > 0 && call.contentType.contains("json") ? call.json() : new JSONObject();
        String userid = body.getString("userid");
        String ts = body.getString("timestamp");
        String signed = body.getString("token");
        if (userid == null || ts == null || signed == null) return null;
        if (!signed.equals(md5(md5(userid + ts) + state.getString("tokenSecret")))) return null;
        return find(table("accounts"), "userid", userid);
    }

    static JSONObject find(JSONArray rows, String field, String value) {
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (value != null && value.equals(row.getString(field))) return row;
        }
        return null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s;
        try (InputStream in = args.length > 1 ? new FileInputStream(args[1]) : BackendServer.class.getResourceAsStream("backend-data.json")) {
            s = start(in, port);
        }
        System.out.println("backend stand-in at " + s.baseUrl());
    }
}
