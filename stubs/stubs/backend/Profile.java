// Stand-in for the parcel service's backend, account side: the core endpoints (countries,
// localizations, profile, push token, shipment directions) and the settings endpoints (personal
// data, location settings, address, password, saved addresses, phone change with SMS verification).
// The user starts from stubs/data/user.json; countries come from stubs/data/countries.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Profile {
    static final Set<String> APP_LANGUAGES = Set.of("uk", "pl", "ru", "en", "it", "es", "fr");

    private final StubBackend b;
    private final JsonObject user;
    private String password;
    private String itn;
    String pushToken;
    /** Phone waiting for its SMS code: {phone, phone_country_code, tries}. */
    private JsonObject pendingPhone;

    Profile(StubBackend b) {
        this.b = b;
        JsonObject seed = b.data("user.json").getAsJsonObject();
        user = seed.getAsJsonObject("user").deepCopy();
        // -Dstubs.user.phoneVerified=false starts the account with a phone that still needs verifying.
        String verified = System.getProperty("stubs.user.phoneVerified");
        if (verified != null) user.addProperty("phone_verified", Boolean.parseBoolean(verified));
        password = Http.str(seed, "password");
    }

    JsonObject user() { return user; }

    Http.Resp handle(Http.Req r) {
        if (r.is("GET", "/api/v1/countries")) {
            JsonArray all = new JsonArray();
            for (JsonElement c : countries()) all.add(countryDto(c.getAsJsonObject(), lang(r)));
            return Http.ok(all);
        }
        if (r.is("GET", "/api/v1/countries/{country}")) return Http.ok(countryDto(country(r.p("country")), lang(r)));
        if (r.is("GET", "/api/v1/localizations/{country}")) return Http.ok(localizations(r.p("country")));
        if (r.is("GET", "/api/v2/profile")) return Http.ok(dataDto());
        if (r.is("POST", "/api/v1/profile/fcm")) {
            pushToken = Http.need(r.json(), "fcm");
            return Http.ok(null);
        }
        if (r.is("GET", "/api/v1/shipment/directions/list")) return Http.ok(b.parcels.directions());
        if (r.is("POST", "/api/v1/shipment/directions/check")) {
            String current = b.parcels.directionsVersion();
            return Http.ok(Http.obj("checking_status", current.equals(Http.str(r.json(), "version")), "current_version", current));
        }
        if (r.is("POST", "/api/v1/profile/update-personal-data")) return updatePersonal(r.json());
        if (r.is("POST", "/api/v1/profile/update-user-location")) return updateLocation(r.json());
        if (r.is("POST", "/api/v1/profile/update-user-address")) return updateAddress(r.json());
        if (r.is("POST", "/api/v1/profile/user-addresses")) return Http.ok(addresses());
        if (r.is("POST", "/api/v2/profile/update-password")) return updatePassword(r.json());
        if (r.is("POST", "/api/v2/profile/update-phone")) return updatePhone(r.json());
        if (r.is("POST", "/api/v2/profile/verify-phone")) return verifyPhone(r.json());
        return null;
    }

    // ---- profile ----

    JsonObject dataDto() {
        user.addProperty("new_notifications", b.shipments.hasUnreadNotifications());
        JsonArray reset = new JsonArray();
        if (password == null) reset.add("PASSWORD");
        return Http.obj("gup", Http.obj("reset_content", reset, "phone", phoneText()), "user", user);
    }

    void signedIn(String country, String lang) {
        if (country != null && findCountry(country) != null) user.addProperty("country", country.toUpperCase());
        if (lang != null && APP_LANGUAGES.contains(lang.toLowerCase())) user.addProperty("lang", lang.toLowerCase());
        touch();
    }

    private Http.Resp updatePersonal(JsonObject body) {
        String first = Http.need(body, "first_name"), last = Http.need(body, "last_name");
        for (String[] f : new String[][]{{"first_name", first}, {"last_name", last}}) {
            if (!f[1].matches("[\\p{L}' .-]{1,50}")) throw Http.Fail.field(422, f[0], "The " + f[0] + " may only contain letters.");
        }
        user.addProperty("first_name", first);
        user.addProperty("last_name", last);
        user.addProperty("middle_name", Http.str(body, "middle_name"));
        itn = Http.str(body, "itn", itn);
        touch();
        return Http.ok(dataDto());
    }

    private Http.Resp updateLocation(JsonObject body) {
        String lang = Http.need(body, "lang").toLowerCase(), currency = Http.need(body, "currency").toUpperCase();
        int measures = (int) Http.num(body, "measures", -1);
        if (!APP_LANGUAGES.contains(lang)) throw Http.Fail.field(422, "lang", "The selected language is invalid.");
        if (!b.parcels.knowsCurrency(currency)) throw Http.Fail.field(422, "currency", "The selected currency is invalid.");
        if (measures != 1 && measures != 2) throw Http.Fail.field(422, "measures", "The selected measures is invalid.");
        user.addProperty("lang", lang);
        user.addProperty("locale", lang);
        user.addProperty("currency", currency);
        user.addProperty("measures", measures);
        touch();
        return Http.ok(dataDto());
    }

    private Http.Resp updateAddress(JsonObject body) {
        String country = Http.str(body, "country", Http.str(user, "country"));
        JsonObject c = country(country);
        String post = Http.need(body, "post_code");
        String zipRegex = Http.str(c, "zip_regex");
        if (zipRegex != null && !post.matches(zipRegex)) throw Http.Fail.field(422, "post_code", "The post code format is invalid.");
        JsonObject address = Http.obj("country", Http.str(c, "code"), "post_code", post, "region", Http.str(body, "region", ""),
                "city", Http.need(body, "city"), "street", Http.need(body, "street"), "building", Http.need(body, "building"),
                "section", null, "apartment", Http.str(body, "apartment"), "buzz_code", null, "note", null);
        address.addProperty("full_address", fullAddress(address));
        user.add("address", address);
        touch();
        return Http.ok(dataDto());
    }

    private JsonArray addresses() {
        Set<String> seen = new LinkedHashSet<>();
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        if (Http.o(user, "address") != null) all.add(Http.o(user, "address"));
        all.addAll(b.shipments.senderAddresses());
        for (JsonObject a : all) {
            if (Http.str(a, "street", "").isEmpty()) continue;
            if (seen.add(fullAddress(a).toLowerCase())) out.add(a);
        }
        return out;
    }

    private Http.Resp updatePassword(JsonObject body) {
        String pass = Http.need(body, "password");
        if (password != null && !password.equals(Http.str(body, "old_password"))) {
            throw Http.Fail.field(422, "old_password", "The current password is incorrect.");
        }
        if (pass.length() < 8 || !pass.matches(".*\\d.*") || !pass.matches(".*\\p{L}.*")) {
            throw Http.Fail.field(422, "password", "The password must be at least 8 characters and contain letters and digits.");
        }
        if (!pass.equals(Http.str(body, "confirm_password"))) {
            throw Http.Fail.field(422, "confirm_password", "The password confirmation does not match.");
        }
        password = pass;
        touch();
        return Http.ok(Http.obj("changed", true));
    }

    private Http.Resp updatePhone(JsonObject body) {
        String phone = Http.need(body, "phone").replaceAll("[^\\d]", "");
        String cc = Http.need(body, "phone_country_code").toUpperCase();
        if (phone.length() < 6 || phone.length() > 15) throw Http.Fail.field(422, "phone", "The phone format is invalid.");
        JsonObject current = Http.o(user, "phone");
        if (current != null && phone.equals(Http.str(current, "phone_number")) && cc.equals(Http.str(current, "country_code"))
                && Http.bool(user, "phone_verified", false)) {
            return Http.ok(Http.obj("requires_verification", false, "verification_data", null));
        }
        pendingPhone = Http.obj("phone", phone, "phone_country_code", cc, "tries", 3);
        b.sendSmsCode(phone);
        return Http.ok(Http.obj("requires_verification", true, "verification_data", verificationData(3)));
    }

    private Http.Resp verifyPhone(JsonObject body) {
        String phone = Http.need(body, "phone").replaceAll("[^\\d]", "");
        String code = Http.need(body, "code");
        if (pendingPhone == null || !phone.equals(Http.str(pendingPhone, "phone"))) {
            throw Http.Fail.field(422, "phone", "No verification was requested for this phone.");
        }
        if (!b.checkSmsCode(phone, code)) {
            int tries = (int) Http.num(pendingPhone, "tries", 1) - 1;
            pendingPhone.addProperty("tries", tries);
            if (tries <= 0) pendingPhone = null;
            throw Http.Fail.field(422, "code", "The verification code is invalid.");
        }
        user.add("phone", Http.obj("country_code", Http.str(pendingPhone, "phone_country_code"), "phone_number", phone));
        user.addProperty("phone_verified", true);
        pendingPhone = null;
        touch();
        return Http.ok(Http.obj("phone_verified", true, "email_verified", Http.bool(user, "email_verified", false),
                "show_onboarding_manual", false));
    }

    JsonObject verificationData(int tries) {
        return Http.obj("next_call_at", Instant.now().plus(60, ChronoUnit.SECONDS).toString(), "next_call_time", 60, "tries", tries);
    }

    private String phoneText() {
        JsonObject p = Http.o(user, "phone");
        return p == null ? null : Http.str(p, "phone_number");
    }

    private void touch() { user.addProperty("updated_at", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()); }

    // ---- countries ----

    JsonArray countries() { return b.data("countries.json").getAsJsonArray(); }

    JsonObject findCountry(String code) {
        if (code == null) return null;
        for (JsonElement e : countries()) {
            if (Http.str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject country(String code) {
        JsonObject c = findCountry(code);
        if (c == null) throw new Http.Fail(404, "Unknown country " + code);
        return c;
    }

    String countryName(String code, String lang) {
        JsonObject c = findCountry(code);
        if (c == null) return code == null ? "" : code;
        JsonObject names = Http.o(c, "names");
        return Http.str(names, lang, Http.str(names, "en"));
    }

    String userLang() { return Http.str(user, "lang", "en"); }

    private String lang(Http.Req r) {
        String h = r.header("Language");
        return h == null || h.isBlank() ? userLang() : h.trim().toLowerCase();
    }

    private JsonArray localizations(String key) {
        JsonObject c = findCountry(key);
        if (c != null) return Http.a(c, "allowed_languages");
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement e : countries()) Http.a(e.getAsJsonObject(), "allowed_languages").forEach(l -> all.add(l.getAsString()));
        return (JsonArray) Http.el(all);
    }

    JsonObject countryDetails(JsonObject c, String lang) {
        return Http.obj("code", Http.str(c, "code"), "emoji", Http.str(c, "emoji"), "dial_code", Http.str(c, "dial_code"),
                "localized_name", countryName(Http.str(c, "code"), lang), "carrier_info", carrierInfo(c));
    }

    JsonArray carrierInfo(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Http.a(c, "carriers")) {
            JsonObject k = e.getAsJsonObject();
            String slug = Http.str(k, "slug");
            out.add(Http.obj("name", Http.str(k, "name"), "slug", slug, "image", "https://parcels.example/img/carriers/" + slug + ".png",
                    "logo", "https://parcels.example/img/carriers/" + slug + "-logo.png", "default", Http.bool(k, "default", false)));
        }
        return out;
    }

    JsonObject countryDto(JsonObject c, String lang) {
        String code = Http.str(c, "code"), lc = code.toLowerCase();
        JsonArray names = new JsonArray();
        Http.o(c, "names").entrySet().forEach(e -> names.add(Http.obj("lang", e.getKey(), "value", e.getValue().getAsString())));
        JsonObject units = Http.o(c, "administrative_units");
        String site = "https://parcels.example/" + lc;
        return Http.obj(
                "country_code", code,
                "local_name", countryName(code, Http.str(c, "default_language")),
                "default_language", Http.str(c, "default_language"),
                "en_name", countryName(code, "en"),
                "flag_emoji", Http.str(c, "emoji"), "flag_emoji_2", Http.str(c, "emoji"),
                "flag_image", "https://parcels.example/img/flags/" + lc + ".png",
                "default_measures", (int) Http.num(c, "default_measures", 1),
                "country_code_alpha_3", Http.str(c, "alpha3"),
                "default_currency", Http.str(c, "default_currency"),
                "allowed_languages", Http.a(c, "allowed_languages"),
                "allowed_currencies", Http.a(c, "allowed_currencies"),
                "links", Http.obj("privacy_policy", site + "/privacy", "terms_of_use", site + "/terms", "delivery_rules", site + "/delivery-rules"),
                "settings", Http.a(c, "settings"),
                "flags", Http.arr(),
                "administrative_units", Http.obj("title", Http.str(units, "title", "Region"), "validation", Http.arr(),
                        "placeholder", Http.str(units, "title", "Region"), "selected_value", null, "form_field", "region",
                        "required", Http.bool(units, "required", false), "allowed_values", Http.a(units, "values")),
                "support", Http.a(c, "support"),
                "countryDetails", countryDetails(c, lang),
                "localized_names", names,
                "carrier_info", carrierInfo(c),
                "app_menu_links", Http.arr(Http.obj("type", "shop", "link", site + "/shop"),
                        Http.obj("type", "faq", "link", site + "/faq"),
                        Http.obj("type", "terms_and_conditions", "link", site + "/terms"),
                        Http.obj("type", "privacy_policy", "link", site + "/privacy"),
                        Http.obj("type", "condition_of_carriage", "link", site + "/carriage")));
    }

    static String fullAddress(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"street", "building", "apartment", "city", "region", "post_code", "country"}) {
            String v = Http.str(a, k);
            if (v == null || v.isBlank()) continue;
            if (sb.length() > 0) sb.append(k.equals("building") ? " " : k.equals("apartment") ? "/" : ", ");
            sb.append(v);
        }
        return sb.toString();
    }
}
