// Stand-in for the parcel service's backend: request/response plumbing and JSON helpers shared by
// the stand-in areas (envelopes in the app's BaseResponse / PagedResponse shape, errors in its
// BaseErrorResponse shape, path patterns, query and form parsing).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Http() {}

    /** One incoming request. Path parameters are filled by {@link #is}. */
    static final class Req {
        final String method, host, path;
        final Map<String, String> query;
        final Map<String, String> params = new HashMap<>();
        final HttpExchange ex;
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.body = body;
            this.method = ex.getRequestMethod().toUpperCase();
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            this.path = ex.getRequestURI().getRawPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
        }

        /** True when method and pattern match; "{x}" takes one segment, "{#x}" a numeric one. */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/", -1), s = path.split("/", -1);
            if (p.length != s.length) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].startsWith("{")) {
                    String v = decode(s[i]);
                    if (v.isEmpty()) return false;
                    if (p[i].startsWith("{#")) {
                        if (!v.matches("-?\\d+")) return false;
                        found.put(p[i].substring(2, p[i].length() - 1), v);
                    } else found.put(p[i].substring(1, p[i].length() - 1), v);
                } else if (!p[i].equals(s[i])) return false;
            }
            params.putAll(found);
            return true;
        }

        String p(String name) { return params.get(name); }
        long pl(String name) { return Long.parseLong(params.get(name)); }
        String q(String name) { String v = query.get(name); return v == null || v.isEmpty() ? null : v; }
        int qi(String name, int def) {
            try { return q(name) == null ? def : Integer.parseInt(q(name)); } catch (NumberFormatException e) { return def; }
        }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        Map<String, String> form() { return parseForm(text()); }

        /** Body as a JSON object; an empty, scalar or unparsable body gives an empty object. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(text());
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }
    }

    /** One answer. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
        static Resp bytes(String type, byte[] b, String fileName) {
            Resp r = new Resp(200, type, b);
            if (fileName != null) r.headers.put("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
            return r;
        }
        static Resp html(int status, String html) {
            return new Resp(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        void send(HttpExchange ex) throws IOException {
            headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
            ex.close();
        }
    }

    /** A request that cannot be served; turned into a BaseErrorResponse-shaped answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement data;
        final JsonArray errors;

        Fail(int status, String message) { this(status, message, null, null); }
        Fail(int status, String message, JsonElement data, JsonArray errors) {
            super(message);
            this.status = status;
            this.data = data;
            this.errors = errors;
        }
        /** A 422 naming the offending field, as the app's ErrorsDTO list. */
        static Fail field(int status, String key, String message) {
            return new Fail(status, message, null, arr(obj("key", key, "values", arr(message))));
        }
        Resp toResp() {
            return Resp.json(status, obj("success", false, "message", getMessage(),
                    "data", data, "errors", errors == null ? new JsonArray() : errors));
        }
    }

    // ---- envelopes ----

    /** BaseResponse: success, message, data, flags (whether the inbox holds news), message_bus (what happened to the user's parcels), meta. */
    static Resp ok(Object data) {
        return Resp.json(200, obj("success", true, "message", "OK", "data", data,
                "flags", arr(obj("name", "new_notifications", "value", StubBackend.newNotifications())),
                "message_bus", StubBackend.messageBus(), "meta", null));
    }

    /** PagedResponse: one page of the list plus page, perPage, pageCount, totalCount. */
    static Resp paged(List<? extends JsonElement> all, int page, int perPage) {
        page = Math.max(1, page);
        perPage = Math.max(1, Math.min(perPage, 100));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) data.add(all.get(i));
        JsonObject meta = obj("page", page, "perPage", perPage,
                "pageCount", (all.size() + perPage - 1) / perPage, "totalCount", all.size());
        return Resp.json(200, obj("success", true, "message", "OK", "data", data, "meta", meta));
    }

    // ---- JSON building ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object i : (Collection<?>) v) a.add(el(i));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), el(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonObject o, String k) { return str(o, k, null); }
    static String str(JsonObject o, String k, String def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static double num(JsonObject o, String k, double def) {
        try {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }
    static boolean bool(JsonObject o, String k, boolean def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }
    static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
    static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isBlank()) throw Fail.field(422, k, "The " + k + " field is required.");
        return v.trim();
    }
    static double round2(double v) { return Math.round(v * 100.0) / 100.0; }

    // ---- forms ----

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) m.put(decode(pair), "");
            else m.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return m;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    static String encode(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }
}
