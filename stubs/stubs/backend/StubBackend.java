// Stand-in for the parcel service's backend: one local HTTPS server that answers for every host the
// app's base URLs name (api.parcels.example, parcels.example, api.example, post.example, the
// sign-in provider gup-v2.auth.example and the geo lookup geo-flare.example). Requests are routed by
// path, and by the Host header where paths collide ("/"). State lives in memory; fixed content comes
// from the JSON files in stubs/data. The host names are pointed at 127.0.0.1 by the hosts file
// stubs/hosts (-Djdk.net.hosts.file) and the certificate is trusted via stubs/tls/truststore.p12.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubBackend {
    /** Password of stubs/tls/server.p12 and stubs/tls/truststore.p12. */
    public static final String STORE_PASSWORD = "changeit";

    private static StubBackend running;

    final Path home;
    final Object lock = new Object();
    final SecureRandom random = new SecureRandom();
    final Profile profile;
    final Shipments shipments;
    final Parcels parcels;
    final Auth auth;
    private final Map<String, JsonElement> files = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** How many codes each phone (its digits) was sent. */
    private final Map<String, Integer> smsSent = new ConcurrentHashMap<>();
    private final HttpsServer server;
    /** The request being answered (requests are answered one at a time, under {@link #lock}). */
    private Http.Req current;

    private StubBackend(int port) throws Exception {
        home = locateHome();
        profile = new Profile(this);
        shipments = new Shipments(this);
        parcels = new Parcels(this);
        auth = new Auth(this);
        shipments.seed();

        SSLContext tls = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(home.resolve("tls/server.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        tls.init(kmf.getKeyManagers(), null, random);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> {
            Http.Req req = new Http.Req(ex, ex.getRequestBody().readAllBytes());
            Http.Resp resp;
            try {
                synchronized (lock) {
                    resp = dispatch(req);
                }
            } catch (Http.Fail f) {
                resp = f.toResp();
            } catch (RuntimeException e) {
                e.printStackTrace();
                resp = new Http.Fail(500, "Internal error: " + e).toResp();
            }
            System.out.println("[stub-backend] " + req.method + " " + req.host + req.path + " -> " + resp.status);
            resp.send(ex);
        });
        server.start();
    }

    private Http.Resp dispatch(Http.Req r) {
        current = r;
        if (appVersionBelow(r.header("Platform"), System.getProperty("stubs.app.minVersion", "2.0.0"))) {
            throw new Http.Fail(418, "This version of the app is no longer supported. Please update it.");
        }
        if (r.path.startsWith("/api/") && auth.expiredBearer(r)) throw new Http.Fail(401, "The access token has expired.");
        Http.Resp resp = auth.handle(r);
        if (resp == null) resp = profile.handle(r);
        if (resp == null) resp = parcels.handle(r);
        if (resp == null) resp = shipments.handle(r);
        if (resp == null) throw new Http.Fail(404, "No route for " + r.method + " " + r.path);
        return resp;
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized StubBackend start(int port) {
        if (running == null) {
            try {
                running = new StubBackend(port);
            } catch (Exception e) {
                throw new IllegalStateException("stub backend could not start on port " + port, e);
            }
            System.out.println("[stub-backend] listening on https://127.0.0.1:" + running.port()
                    + " (data " + running.home.resolve("data") + ")");
        }
        return running;
    }

    /** Stops the running server, if any; a later start() begins with fresh state. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** The push registration token the app last sent (POST /api/v1/profile/fcm), or null. */
    public static String pushToken() {
        StubBackend b = running;
        return b == null ? null : b.profile.pushToken;
    }

    /** Whether the running server holds notifications the app has not listed yet. */
    static boolean newNotifications() {
        StubBackend b = running;
        return b != null && b.shipments.hasUnreadNotifications();
    }

    /**
     * The bus items waiting for the signed-in app, handed out once, in the answer to its next request to the API
     * (with its access token); other answers carry none.
     */
    static JsonArray messageBus() {
        StubBackend b = running;
        Http.Req r = b == null ? null : b.current;
        boolean app = r != null && r.host.equals("api.parcels.example") && r.header("Authorization") != null;
        return app ? b.shipments.takeMessageBus() : new JsonArray();
    }

    /** True when the Platform header's "app-version:" is below [min], compared number by number. */
    static boolean appVersionBelow(String platform, String min) {
        int at = platform == null ? -1 : platform.indexOf("app-version:");
        if (at < 0) return false;
        String[] have = platform.substring(at + 12).trim().split("\\."), need = min.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int h = i < have.length ? parse(have[i]) : 0, n = i < need.length ? parse(need[i]) : 0;
            if (h != n) return h < n;
        }
        return false;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The feedback the app sent (POST /api/v1/feedback), oldest first. */
    public static List<JsonObject> feedback() {
        StubBackend b = running;
        return b == null ? List.of() : List.copyOf(b.shipments.feedback);
    }

    /** The last verification code the server "sent by SMS" to this phone number, or null. */
    public static String lastSmsCode(String phone) {
        StubBackend b = running;
        if (b == null || phone == null) return null;
        String digits = phone.replaceAll("\\D", "");
        String code = b.smsCodes.get(digits);
        if (code != null) return code;
        for (Map.Entry<String, String> e : b.smsCodes.entrySet()) {
            if (!digits.isEmpty() && (e.getKey().endsWith(digits) || digits.endsWith(e.getKey()))) return e.getValue();
        }
        return null;
    }

    /** How many verification codes the server "sent by SMS" to numbers ending in this phone's digits. */
    public static int smsCount(String phone) {
        StubBackend b = running;
        if (b == null || phone == null) return 0;
        String digits = phone.replaceAll("\\D", "");
        return b.smsSent.entrySet().stream().filter(e -> e.getKey().endsWith(digits)).mapToInt(Map.Entry::getValue).sum();
    }

    /** Makes a fresh random code for the phone (4 digits, as the app's code views take), keeps it and logs it. */
    String sendSmsCode(String phone) {
        int len = 4;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(random.nextInt(10));
        String digits = phone.replaceAll("\\D", "");
        smsCodes.put(digits, sb.toString());
        smsSent.merge(digits, 1, Integer::sum);
        System.out.println("[stub-sms] verification code for " + digits + ": " + sb);
        return sb.toString();
    }

    /** True when the code is the one last sent to the phone; a right code is used up. */
    boolean checkSmsCode(String phone, String code) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            boolean samePhone = !digits.isEmpty() && (e.getKey().endsWith(digits) || digits.endsWith(e.getKey()));
            if (samePhone && code != null && e.getValue().equals(code.trim())) {
                smsCodes.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    /** A data file of stubs/data, parsed once. */
    JsonElement data(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(home.resolve("data").resolve(n)));
            } catch (IOException e) {
                throw new IllegalStateException("missing data file " + n, e);
            }
        });
    }

    /** The stubs folder: -Dstubs.home, else ./stubs, else the working directory itself. */
    private static Path locateHome() {
        String prop = System.getProperty("stubs.home");
        if (prop != null) return Paths.get(prop).toAbsolutePath();
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isDirectory(p.resolve("stubs/data"))) return p.resolve("stubs");
            if (Files.isDirectory(p.resolve("data")) && Files.isDirectory(p.resolve("tls"))) return p;
        }
        throw new IllegalStateException("cannot find the stubs folder; set -Dstubs.home");
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        Thread.currentThread().join();
    }
}
