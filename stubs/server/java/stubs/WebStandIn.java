/*
 * Stand-in for the vendor's web services (the URL fields of MyApplication: client rights, scenes, control and
 * alarm logs, backup/restore, alert images, lock keys and notifications, news, promotions, property search).
 * That server can't be had: this small HTTP server on 127.0.0.1 answers the paths the app posts to, keeping
 * what it is sent and answering from it; news, promotions and properties come from stubs/web/data.json.
 * Routes are bound to MyApplication's field names; the path of each is the last segment of the field's value.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class WebStandIn {
    private static final String APP = "com.jaltario.smarthome2019.MyApplication";
    private static final int LOG_PAGE = 20, LIST_PAGE = 10;

    /** One service: request form fields and the request's path segments in, the answer out. */
    private interface Route {
        Object answer(Map<String, String> form, String[] segments) throws Exception;
    }

    /** An answer with its own status code and content type (pages, pictures, refusals). */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final AtomicInteger ids = new AtomicInteger();
    /** field name of MyApplication -> service; path segment -> service (from the fields' values) */
    private final Map<String, Route> byField = new LinkedHashMap<>();
    private final Map<String, Route> byPath = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    // the store
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<Map<String, String>> notifications = new ArrayList<>();
    private final Map<String, JsonObject> contexts = new LinkedHashMap<>();
    private final Map<String, JsonObject> authorities = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> backups = new HashMap<>();
    private final List<JsonObject> images = new ArrayList<>();
    private final Map<String, JsonArray> lockKeys = new LinkedHashMap<>();

    private WebStandIn(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        // logs
        byField.put("updateControlLogfile", this::postLog);
        byField.put("getUserControl", this::listLogs);
        byField.put("urlWebServiceGetLog", this::listLogs);
        byField.put("myUrlWebServiceGetListUserDevice", this::listUserDevices);
        // scenes
        byField.put("urlAddContext", this::addContext);
        byField.put("urlGetContext", this::getContexts);
        byField.put("urlDeleteContext", this::deleteContext);
        // client rights
        byField.put("addNewUser", this::createAuthority);
        byField.put("getUserDatabase", this::listAuthorities);
        byField.put("getListUserRequest", this::listAuthorities);
        byField.put("deleteUser", this::deleteAuthority);
        byField.put("requestAccess", this::requestAccess);
        byField.put("approveAuthorUser", this::approveAuthorUser);
        byField.put("deleteAuthorUser", this::deleteAuthorUser);
        // backup and restore
        byField.put("urlBackup", this::backup);
        byField.put("urlUpdate", this::restore);
        // alert images, notifications, lock keys
        byField.put("urlWebServiceImgAlert", this::alertImages);
        byField.put("urlWebServiceLockNotification", this::notification);
        byField.put("urlsendNotification", this::notification);
        byField.put("urlSmartLockUpdateKey", this::updateLockKeys);
        byField.put("urlSmartLockGetKey", this::getLockKeys);
        // data file: properties, places, promotions, news
        byField.put("urlSmartLockGetListProperty1", (f, s) -> listData("properties", f, o -> propertyMatches(o, f), LIST_PAGE));
        byField.put("urlsearchhome", (f, s) -> listData("properties", f, o -> propertyMatches(o, f), LIST_PAGE));
        byField.put("urlprovincelist", (f, s) -> listData("provinces", f, o -> true, 0));
        byField.put("urldistrictlist", (f, s) -> listData("districts", f, o -> same(o, "province_id", f.get("province_id")), 0));
        byField.put("urlwardlist", (f, s) -> listData("wards", f, o -> same(o, "district_id", f.get("district_id")), 0));
        byField.put("urlSmartLockGetListPromotion", (f, s) -> listData("promotions", f, o -> true, LIST_PAGE));
        byField.put("myUrlNews", (f, s) -> webPage("news", s));
        byField.put("myUrlPromotionView", (f, s) -> webPage("promotions", s));
        byField.put("urlpromotiondetails", (f, s) -> webPage("promotions", s));
        for (String kind : new String[]{"hotel", "project", "rent", "sale"}) {
            byField.put("urlhomefor" + kind + "content", (f, s) -> webPage("properties", s));
        }
        byPath.put("img", (f, s) -> picture(s));
    }

    /** Starts the stand-in on 127.0.0.1 at an ephemeral port. */
    public static WebStandIn start() {
        try {
            java.nio.file.Path file = Paths.get(System.getProperty("web.data", "stubs/web/data.json"));
            JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            WebStandIn w = new WebStandIn(s, data);
            w.bindPaths(false);
            s.createContext("/", w::handle);
            s.start();
            return w;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points every http URL field of MyApplication at this server, keeping the last path segment. */
    public void pointApp() {
        bindPaths(true);
    }

    /** Reads MyApplication's URL fields, binds each one's last path segment to its service, and optionally rewrites it. */
    private void bindPaths(boolean rewrite) {
        try {
            for (Field f : Class.forName(APP).getFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class) continue;
                String v = (String) f.get(null);
                if (v == null || !v.startsWith("http")) continue;
                String tail = v.endsWith("?") || v.endsWith("/") ? v.substring(v.length() - 1) : "";
                String path = v.substring(0, v.length() - tail.length());
                String segment = path.substring(path.lastIndexOf('/') + 1);
                if (byField.containsKey(f.getName())) byPath.put(segment, byField.get(f.getName()));
                if (rewrite) f.set(null, "http://127.0.0.1:" + port() + "/" + segment + tail);
            }
        } catch (ClassNotFoundException e) {
            // the app is not on the class path: nothing to bind
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form fields of each request to that path (a path with or without its leading slash, or a whole URL), in order. */
    public synchronized List<Map<String, String>> received(String path) {
        String p = path.startsWith("http") ? URI.create(path).getPath() : path;
        List<Map<String, String>> l = received.get(p.replaceAll("^/+|/+$", ""));
        return l == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(l);
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex);
            Map<String, String> form = parseForm(raw == null ? "" : raw);
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] segments = path.split("/");
            Route route = byPath.get(segments[0]);
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
                Object answer = route == null ? null : route.answer(form, segments);
                reply = answer == null ? new Reply(404, "text/plain", ("no service at /" + path).getBytes(StandardCharsets.UTF_8))
                        : answer instanceof Reply ? (Reply) answer
                        : new Reply(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded, the body android-async-http sends for RequestParams of plain values. */
    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }

    // ---- helpers ----

    private static JsonObject answer(String status, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static String get(Map<String, String> form, String key, String otherwise) {
        String v = form.get(key);
        return v == null ? otherwise : v;
    }

    private static boolean given(String v) {
        return v != null && !v.isEmpty() && !v.equals("0") && !v.equals("-1") && !v.equalsIgnoreCase("x");
    }

    private static long number(String v, long otherwise) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The screens send one home in several forms: the whole account, or one of its '@'-separated parts. */
    private static boolean sameHome(String a, String b) {
        if (a == null || b == null) return false;
        return a.equals(b) || Arrays.asList(a.split("@")).contains(b) || Arrays.asList(b.split("@")).contains(a);
    }

    private static boolean same(JsonObject o, String key, String wanted) {
        return !given(wanted) || (o.has(key) && o.get(key).getAsString().equals(wanted));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form, int size) {
        if (size <= 0) return all;
        int from = (int) Math.min(all.size(), number(get(form, "index", "0"), 0) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private String newId() {
        return Long.toHexString(System.currentTimeMillis()) + ids.incrementAndGet();
    }

    // ---- control and alarm logs ----

    private static final String[] LOG_KEYS = {"time", "content", "code", "type", "event_type", "event_data1", "event_data2",
            "object", "room_id", "user_id", "mobile_id"};

    private Object postLog(Map<String, String> f, String[] s) {
        Map<String, String> log = new LinkedHashMap<>(f);
        // "CTRL" is the control type under another name
        if ("CTRL".equalsIgnoreCase(log.get("type"))) log.put("type", "1");
        if (!log.containsKey("room_id") && log.containsKey("roomId")) log.put("room_id", log.get("roomId"));
        if (!given(log.get("time"))) log.put("time", "" + System.currentTimeMillis());
        logs.add(log);
        return answer("ok", logs.size());
    }

    private Object listLogs(Map<String, String> f, String[] s) {
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            Map<String, String> log = logs.get(i);
            if (logMatches(log, f)) found.add(log);
        }
        found.sort((a, b) -> Long.compare(number(b.get("time"), 0), number(a.get("time"), 0)));
        JsonArray out = new JsonArray();
        for (Map<String, String> log : page(found, f, LOG_PAGE)) {
            JsonObject o = new JsonObject();
            for (String k : LOG_KEYS) o.addProperty(k, get(log, k, "--"));
            out.add(o);
        }
        return answer("ok", out);
    }

    private static boolean logMatches(Map<String, String> log, Map<String, String> f) {
        if (!sameHome(log.get("home_id"), f.get("home_id"))) return false;
        for (String k : new String[]{"type", "code", "object", "mobile_id"}) {
            if (f.containsKey(k) && !f.get(k).equalsIgnoreCase(get(log, k, ""))) return false;
        }
        if (f.containsKey("event_type")) {
            boolean any = false;
            for (String t : f.get("event_type").split(",")) any |= number(t, -1) == number(get(log, "event_type", ""), -2);
            if (!any) return false;
        }
        long time = number(get(log, "time", "0"), 0);
        return time >= number(get(f, "time_start", "0"), 0) && time <= number(get(f, "time_end", "" + Long.MAX_VALUE), Long.MAX_VALUE);
    }

    /** The devices that posted logs for the home (by the mobile_id they sent), named by the user their log names. */
    private Object listUserDevices(Map<String, String> f, String[] s) {
        Map<String, JsonObject> devices = new LinkedHashMap<>();
        for (Map<String, String> log : logs) {
            String id = log.get("mobile_id");
            if (!given(id) || !sameHome(log.get("home_id"), f.get("home_id"))) continue;
            String content = get(log, "content", "");
            JsonObject o = new JsonObject();
            o.addProperty("name", content.contains(" (") ? content.substring(0, content.indexOf(" (")) : id);
            o.addProperty("device_id", id);
            o.addProperty("system_os", "android");
            devices.put(id, o);
        }
        return answer("ok", devices.values());
    }

    // ---- scenes ----

    private Object addContext(Map<String, String> f, String[] s) {
        if (!given(f.get("context_id"))) return answer("error", "context_id missing");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"context_id", "home_id", "name", "backup", "content"}) o.addProperty(k, get(f, k, ""));
        contexts.put(f.get("context_id"), o);
        return answer("ok", o);
    }

    private Object getContexts(Map<String, String> f, String[] s) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : contexts.values()) if (sameHome(o.get("home_id").getAsString(), f.get("home_id"))) found.add(o);
        return answer("ok", found);
    }

    private Object deleteContext(Map<String, String> f, String[] s) {
        JsonObject o = contexts.get(get(f, "context_id", ""));
        if (o == null || !sameHome(o.get("home_id").getAsString(), f.get("home_id"))) return answer("error", "no such context");
        contexts.remove(f.get("context_id"));
        return answer("ok", o);
    }

    // ---- client rights ----

    private Object createAuthority(Map<String, String> f, String[] s) {
        if (!given(f.get("id"))) return answer("error", "id missing");
        JsonObject old = authorities.get(f.get("id"));
        JsonObject o = new JsonObject();
        o.addProperty("_id", f.get("id"));
        for (String k : new String[]{"host_id", "name", "data", "data_code"}) o.addProperty(k, get(f, k, ""));
        o.add("author_users", old == null ? new JsonArray() : old.get("author_users"));
        authorities.put(f.get("id"), o);
        return answer("ok", o);
    }

    private Object listAuthorities(Map<String, String> f, String[] s) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : authorities.values()) if (sameHome(o.get("host_id").getAsString(), f.get("host_id"))) found.add(o);
        return answer("ok", found);
    }

    private JsonObject authority(Map<String, String> f, String idKey) {
        JsonObject o = authorities.get(get(f, idKey, ""));
        return o != null && (!f.containsKey("host_id") || sameHome(o.get("host_id").getAsString(), f.get("host_id"))) ? o : null;
    }

    private Object deleteAuthority(Map<String, String> f, String[] s) {
        JsonObject o = authority(f, "id");
        if (o == null) return answer("error", "no such user");
        authorities.remove(o.get("_id").getAsString());
        return answer("ok", o);
    }

    /** A device asks for access under a client right: it waits as "pending" until the owner approves it. */
    private Object requestAccess(Map<String, String> f, String[] s) {
        JsonObject o = authority(f, "author_id");
        if (o == null) return answer("error", "no such user");
        JsonObject u = new JsonObject();
        u.addProperty("_id", newId());
        u.addProperty("author", o.get("_id").getAsString());
        u.addProperty("status", "pending");
        u.addProperty("device_name", get(f, "device_name", ""));
        u.addProperty("location", get(f, "location", ""));
        o.getAsJsonArray("author_users").add(u);
        return answer("ok", u);
    }

    private JsonObject authorUser(Map<String, String> f, boolean remove) {
        JsonObject o = authority(f, "author_id");
        if (o == null) return null;
        for (Iterator<JsonElement> it = o.getAsJsonArray("author_users").iterator(); it.hasNext(); ) {
            JsonObject u = it.next().getAsJsonObject();
            if (!u.get("_id").getAsString().equals(f.get("id"))) continue;
            if (remove) it.remove();
            return u;
        }
        return null;
    }

    private Object approveAuthorUser(Map<String, String> f, String[] s) {
        JsonObject u = authorUser(f, false);
        if (u == null) return answer("error", "no such request");
        u.addProperty("status", "approved");
        return answer("ok", u);
    }

    private Object deleteAuthorUser(Map<String, String> f, String[] s) {
        JsonObject u = authorUser(f, true);
        return u == null ? answer("error", "no such request") : answer("ok", u);
    }

    // ---- backup and restore ----

    private Object backup(Map<String, String> f, String[] s) {
        JsonObject answer = new JsonObject(), error = new JsonObject();
        Map<String, String> tables = new LinkedHashMap<>(f);
        for (String k : new String[]{"ServerName", "ServerPassword", "token", "tag"}) tables.remove(k);
        Map<String, String> old = backups.get(get(f, "ServerName", ""));
        boolean refused = !given(f.get("ServerName")) || (old != null && !old.get("ServerPassword").equals(get(f, "ServerPassword", "")));
        if (!refused) {
            tables.put("ServerPassword", get(f, "ServerPassword", ""));
            backups.put(f.get("ServerName"), tables);
        }
        error.addProperty("code", refused ? 1 : 0);
        error.addProperty("message", refused ? "Backup refused for " + get(f, "ServerName", "")
                : "Backup saved: " + (tables.size() - 1) + " tables of " + f.get("ServerName"));
        answer.add("error", error);
        return answer;
    }

    private Object restore(Map<String, String> f, String[] s) {
        Map<String, String> tables = backups.get(get(f, "ServerName", ""));
        if (tables == null || !tables.get("ServerPassword").equals(get(f, "ServerPassword", ""))) {
            return new Reply(404, "text/plain", "no backup for this server name and password".getBytes(StandardCharsets.UTF_8));
        }
        String type = get(f, "UpdateType", "");
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        // a table the backup did not hold comes back empty
        o.addProperty("data", tables.containsKey(type) && !type.equals("ServerPassword") ? tables.get(type)
                : Base64.getEncoder().encodeToString("[]".getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    // ---- alert images, notifications, lock keys ----

    /** A post with a link stores an alert picture (as a camera does); one without lists the room's pictures, newest first. */
    private Object alertImages(Map<String, String> f, String[] s) {
        if (given(f.get("link"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"home_id", "room_id", "link"}) o.addProperty(k, get(f, k, ""));
            o.addProperty("alert_time", given(f.get("alert_time")) ? f.get("alert_time") : "" + System.currentTimeMillis());
            images.add(o);
            return answer("ok", o);
        }
        List<JsonObject> found = new ArrayList<>();
        for (int i = images.size() - 1; i >= 0; i--) {
            JsonObject o = images.get(i);
            if (sameHome(o.get("home_id").getAsString(), f.get("home_id")) && same(o, "room_id", f.get("room_id"))) found.add(o);
        }
        return answer("ok", page(found, f, LIST_PAGE));
    }

    private Object notification(Map<String, String> f, String[] s) {
        notifications.add(f);
        return answer("ok", notifications.size());
    }

    /** The app uploads a lock's whole temporary-key list; it replaces what was kept for each lock it names. */
    private Object updateLockKeys(Map<String, String> f, String[] s) {
        JsonArray keys = gson.fromJson(get(f, "data", "[]"), JsonArray.class);
        Map<String, JsonArray> byNode = new LinkedHashMap<>();
        for (JsonElement e : keys) {
            String node = e.getAsJsonObject().get("node_id").getAsString();
            byNode.computeIfAbsent(node, k -> new JsonArray()).add(e);
        }
        for (Map.Entry<String, JsonArray> e : byNode.entrySet()) lockKeys.put(get(f, "home_id", "") + "\n" + e.getKey(), e.getValue());
        return answer("ok", keys.size());
    }

    private Object getLockKeys(Map<String, String> f, String[] s) {
        for (Map.Entry<String, JsonArray> e : lockKeys.entrySet()) {
            String[] key = e.getKey().split("\n", 2);
            if (key[1].equals(f.get("node_id")) && sameHome(key[0], f.get("home_id"))) return answer("ok", e.getValue());
        }
        return answer("ok", new JsonArray());
    }

    // ---- data file ----

    private List<JsonObject> entries(String kind) {
        List<JsonObject> l = new ArrayList<>();
        if (data.has(kind)) for (JsonElement e : data.getAsJsonArray(kind)) l.add(withBase(e.getAsJsonObject()));
        return l;
    }

    /** Picture and page paths in the data file ("/img/...", "/promotion/...") are served here. */
    private JsonObject withBase(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/")) {
                c.addProperty(e.getKey(), "http://127.0.0.1:" + port() + e.getValue().getAsString());
            }
        }
        return c;
    }

    private Object listData(String kind, Map<String, String> f, Predicate<JsonObject> filter, int pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : entries(kind)) if (filter.test(o)) found.add(o);
        return answer("ok", page(found, f, pageSize));
    }

    /** Property list and search: by type, place, and price and area ("max" or "min-max"; empty or 0 means any). */
    private boolean propertyMatches(JsonObject o, Map<String, String> f) {
        return same(o, "type", f.get("type")) && same(o, "province_id", f.get("province"))
                && same(o, "district_id", f.get("district")) && same(o, "ward_id", f.get("ward"))
                && within(o, "price", f.get("price")) && within(o, "area", f.get("area"));
    }

    private static boolean within(JsonObject o, String key, String range) {
        if (!given(range)) return true;
        double v = o.has(key) ? o.get(key).getAsDouble() : 0;
        String[] r = range.split("-", 2);
        try {
            return r.length == 1 ? v <= Double.parseDouble(r[0]) : v >= Double.parseDouble(r[0]) && v <= Double.parseDouble(r[1]);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Web pages (news, promotions, property details): the list at /<kind>, one entry at /<kind>/<id>. */
    private Object webPage(String kind, String[] segments) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        List<JsonObject> all = entries(kind);
        for (JsonObject o : all) {
            String id = o.has("_id") ? o.get("_id").getAsString() : "";
            if (segments.length > 1 && !id.equals(segments[1])) continue;
            String title = escape(o.get("title").getAsString());
            html.append("<div><h3>").append(segments.length > 1 ? title
                    : "<a href=\"" + segments[0] + "/" + id + "\">" + title + "</a>").append("</h3>");
            if (o.has("image")) html.append("<img src=\"").append(o.get("image").getAsString()).append("\"/>");
            if (segments.length > 1 && o.has("content")) html.append("<p>").append(escape(o.get("content").getAsString())).append("</p>");
            html.append("</div>");
        }
        if (segments.length > 1 && html.indexOf("<div>") < 0) return null;
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Pictures named in the data file: a small solid PNG whose colour follows the name. */
    private Object picture(String[] segments) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = String.join("/", segments).hashCode() & 0xFFFFFF;
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
