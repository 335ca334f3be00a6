// Stand-in for the sign-in provider (OpenID Connect at gup-v2.auth.example, driven by AppAuth) and
// for the geo lookup at geo-flare.example: discovery document, authorization endpoint (approves at
// once and redirects with code + state), token endpoint (authorization_code with PKCE check,
// refresh_token), end-session endpoint, an empty key set, and the visitor's geo data.
// ID tokens are well-formed JWTs with alg "none"; AppAuth checks their claims, not a signature.
package stubs.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Auth {
    static final String ISSUER = "https://gup-v2.auth.example";
    static final String CLIENT_ID = "c2c-android";
    static final long ACCESS_TTL = 3600;

    private final StubBackend b;
    /** code -> the authorization request it answers. */
    private final Map<String, Map<String, String>> codes = new HashMap<>();
    /** refresh token -> time it was issued (epoch seconds). */
    private final Map<String, Long> refreshTokens = new HashMap<>();
    /** access token -> expiry (epoch seconds). */
    private final Map<String, Long> accessTokens = new HashMap<>();

    Auth(StubBackend b) { this.b = b; }

    Http.Resp handle(Http.Req r) {
        if (r.host.startsWith("geo-flare.") && r.is("GET", "/")) return Http.Resp.json(200, geo(r));
        if (r.is("GET", "/.well-known/openid-configuration")) return Http.Resp.json(200, discovery());
        if (r.is("GET", "/oauth2/authorize")) return authorize(r);
        if (r.is("POST", "/oauth2/token")) return token(r);
        if (r.is("GET", "/oauth2/logout")) return logout(r);
        if (r.is("GET", "/oauth2/jwks")) return Http.Resp.json(200, Http.obj("keys", Http.arr()));
        return null;
    }

    private JsonObject discovery() {
        return Http.obj(
                "issuer", ISSUER,
                "authorization_endpoint", ISSUER + "/oauth2/authorize",
                "token_endpoint", ISSUER + "/oauth2/token",
                "end_session_endpoint", ISSUER + "/oauth2/logout",
                "jwks_uri", ISSUER + "/oauth2/jwks",
                "response_types_supported", Http.arr("code"),
                "subject_types_supported", Http.arr("public"),
                "id_token_signing_alg_values_supported", Http.arr("none", "RS256"),
                "scopes_supported", Http.arr("openid", "profile", "email", "offline_access"),
                "token_endpoint_auth_methods_supported", Http.arr("none", "client_secret_post"),
                "grant_types_supported", Http.arr("authorization_code", "refresh_token"),
                "code_challenge_methods_supported", Http.arr("S256", "plain"),
                "claims_supported", Http.arr("iss", "sub", "aud", "exp", "iat", "nonce", "email"));
    }

    private Http.Resp authorize(Http.Req r) {
        Map<String, String> q = r.query;
        String redirect = q.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) return Http.Resp.html(400, "<p>redirect_uri is required</p>");
        // Any redirect_uri is accepted here; an OpenID Connect provider only redirects to URIs
        // registered for the client.
        if (!CLIENT_ID.equals(q.get("client_id")) || !"code".equals(q.get("response_type"))) {
            return Http.Resp.redirect(withParams(redirect, "error", "unauthorized_client", "state", q.get("state")));
        }
        String code = token(24);
        codes.put(code, new HashMap<>(q));
        // Signing in by country: the chosen country and language become the profile's.
        b.profile.signedIn(q.get("country"), q.get("lang"));
        return Http.Resp.redirect(withParams(redirect, "code", code, "state", q.get("state")));
    }

    private Http.Resp token(Http.Req r) {
        Map<String, String> f = r.form();
        String grant = f.getOrDefault("grant_type", "");
        String nonce = null;
        if (grant.equals("authorization_code")) {
            // The client_id is not checked against the code's request, which a provider does
            // before exchanging a code.
            Map<String, String> req = codes.remove(f.getOrDefault("code", ""));
            if (req == null) return oauthError("invalid_grant", "unknown or used authorization code");
            if (!req.get("redirect_uri").equals(f.get("redirect_uri"))) return oauthError("invalid_grant", "redirect_uri mismatch");
            String challenge = req.get("code_challenge");
            if (challenge != null) {
                String verifier = f.get("code_verifier");
                if (verifier == null) return oauthError("invalid_grant", "code_verifier is required");
                String method = req.getOrDefault("code_challenge_method", "plain");
                String computed = method.equals("S256") ? b64(sha256(verifier)) : verifier;
                if (!computed.equals(challenge)) return oauthError("invalid_grant", "PKCE verification failed");
            }
            nonce = req.get("nonce");
        } else if (grant.equals("refresh_token")) {
            if (refreshTokens.remove(f.getOrDefault("refresh_token", "")) == null) {
                return oauthError("invalid_grant", "unknown refresh token");
            }
        } else {
            return oauthError("unsupported_grant_type", grant);
        }
        long now = System.currentTimeMillis() / 1000;
        String access = token(32), refresh = token(32);
        accessTokens.put(access, now + ACCESS_TTL);
        refreshTokens.put(refresh, now);
        JsonObject user = b.profile.user();
        JsonObject claims = Http.obj("iss", ISSUER, "aud", CLIENT_ID, "sub", String.valueOf(user.get("id").getAsLong()),
                "exp", now + ACCESS_TTL, "iat", now, "auth_time", now, "email", Http.str(user, "email"));
        if (nonce != null) claims.addProperty("nonce", nonce);
        String idToken = b64(Http.obj("alg", "none", "typ", "JWT").toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        // The scope is always reported as openid, whatever scopes the authorization request named.
        Http.Resp resp = Http.Resp.json(200, Http.obj("access_token", access, "token_type", "Bearer",
                "expires_in", ACCESS_TTL, "refresh_token", refresh, "id_token", idToken, "scope", "openid"));
        resp.headers.put("Cache-Control", "no-store");
        return resp;
    }

    private Http.Resp logout(Http.Req r) {
        // This ends every session of every caller at once; a provider serving many users ends only
        // the one being signed out.
        accessTokens.clear();
        refreshTokens.clear();
        String back = r.q("post_logout_redirect_uri");
        if (back == null) return Http.Resp.html(200, "<p>Signed out.</p>");
        return Http.Resp.redirect(withParams(back, "state", r.q("state")));
    }

    /**
     * True when the request carries an access token this provider issued that has run out, so the
     * app's refresh path gets its 401. Requests without a token, or with one from an earlier run,
     * are served as the one stand-in user.
     */
    boolean expiredBearer(Http.Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return false;
        Long exp = accessTokens.get(h.substring(7).trim());
        return exp != null && exp <= System.currentTimeMillis() / 1000;
    }

    private JsonObject geo(Http.Req r) {
        JsonObject g = b.data("geo.json").getAsJsonObject().deepCopy();
        String country = System.getProperty("stubs.geo.country");
        if (country != null) g.addProperty("country", country);
        String lang = r.header("Accept-Language");
        g.addProperty("language", lang == null ? "en" : lang.split("[,;-]")[0].trim());
        g.addProperty("ip", r.ex.getRemoteAddress().getAddress().getHostAddress());
        g.addProperty("userAgent", r.header("User-Agent"));
        g.addProperty("deviceType", "mobile");
        g.addProperty("rayId", token(8));
        return g;
    }

    private static Http.Resp oauthError(String error, String description) {
        return Http.Resp.json(400, Http.obj("error", error, "error_description", description));
    }

    private static String withParams(String uri, String... kv) {
        StringBuilder sb = new StringBuilder(uri);
        char sep = uri.contains("?") ? '&' : '?';
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            sb.append(sep).append(kv[i]).append('=').append(Http.encode(kv[i + 1]));
            sep = '&';
        }
        return sb.toString();
    }

    private String token(int bytes) {
        byte[] raw = new byte[bytes];
        b.random.nextBytes(raw);
        return b64(raw);
    }

    static String b64(byte[] raw) { return Base64.getUrlEncoder().withoutPadding().encodeToString(raw); }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
