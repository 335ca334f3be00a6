// Stand-in for the parcel service's backend, create-parcel side (the app's ParcelApi): route check,
// delivery limits and options priced from stubs/data/rates.json, storing the chosen options (which
// creates the draft shipment), the server-driven steps, goods, promo codes, insurance, taxes, hints,
// prohibited items, PUDO lookups, courier pick-up windows, signature upload, SMS phone check and
// submission. Prices are computed in the rate table's base currency and converted to the user's.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Parcels {
    private final StubBackend b;
    private final Set<String> verifiedPhones = new HashSet<>();
    private long nextPromoId = 1;

    Parcels(StubBackend b) { this.b = b; }

    private JsonObject rates() { return b.data("rates.json").getAsJsonObject(); }

    Http.Resp handle(Http.Req r) {
        String base = "/api/v1/shipment/{#id}";
        if (r.is("POST", "/api/v1/shipment/expect-route")) { route(r.json(), true); return Http.ok(null); }
        if (r.is("POST", "/api/v1/shipment/delivery-limits")) return Http.ok(limits(r.json()));
        if (r.is("POST", "/api/v1/shipment/calculate")) return Http.ok(options(r.json()));
        if (r.is("POST", "/api/v1/shipment/store-delivery-options")) return content(store(r.json()));
        if (r.is("POST", "/api/v1/shipment/delivery-hints")) return Http.ok(hints(r.json()));
        if (r.is("GET", "/api/v1/shipment/insurance-limits")) {
            return Http.ok(insuranceLimits(r.q("currency") == null ? userCurrency() : r.q("currency").toUpperCase()));
        }
        if (r.is("POST", "/api/v1/search/pudo")) {
            JsonObject body = r.json();
            if (!body.has("country") && r.q("country_code") != null) body.addProperty("country", r.q("country_code"));
            return b.shipments.pudoSearch(body, null, 0);
        }
        if (r.is("POST", "/api/v1/goods/categories/search")) return Http.ok(categories(r.json()));
        if (r.is("POST", "/api/v1/phone/send-verification")) {
            String phone = Http.need(r.json(), "phone");
            b.sendSmsCode(phone);
            return Http.ok(b.profile.verificationData(3));
        }
        if (r.is("POST", "/api/v1/phone/verify")) return Http.ok(verifyPhone(r.json()));
        if (!r.path.startsWith("/api/v1/shipment/")) return null;
        if (r.is("GET", base + "/steps")) return Http.ok(stepsData(b.shipments.get(r.pl("id"))));
        if (r.is("POST", base + "/step/{step}")) return Http.ok(updateStep(draft(r), r.p("step"), r.json()));
        if (r.is("GET", base + "/delivery-options")) return Http.ok(selected(b.shipments.get(r.pl("id"))));
        if (r.is("GET", base + "/summary")) return content(b.shipments.get(r.pl("id")));
        if (r.is("POST", base + "/items")) return content(goods(draft(r), null, r.json()));
        if (r.is("POST", base + "/items/{#item}")) return content(goods(draft(r), item(draft(r), r.pl("item")), r.json()));
        if (r.is("DELETE", base + "/items/{#item}")) {
            Shipments.Shipment s = draft(r);
            s.items.remove(item(s, r.pl("item")));
            return content(price(s));
        }
        if (r.is("POST", base + "/promocode")) return content(addPromo(draft(r), Http.need(r.json(), "promocode")));
        if (r.is("DELETE", base + "/promocode/{#promo}")) {
            Shipments.Shipment s = draft(r);
            if (!s.promos.removeIf(p -> p.get("id").getAsLong() == r.pl("promo"))) throw new Http.Fail(404, "Promo code not found");
            return content(price(s));
        }
        if (r.is("POST", base + "/insurance-mode")) return content(insuranceMode(draft(r), Http.need(r.json(), "mode")));
        if (r.is("GET", base + "/taxes")) return Http.ok(taxes(b.shipments.get(r.pl("id"))));
        if (r.is("GET", base + "/prohibited-items")) {
            return Http.ok(Http.obj("prohibited_items", Http.a(b.data("content.json").getAsJsonObject(), "prohibited")));
        }
        if (r.is("POST", base + "/delivery-pudo")) {
            Shipments.Shipment s = b.shipments.get(r.pl("id"));
            return b.shipments.pudoSearch(r.json(), s.firstMile == null ? null : Http.str(Http.o(s.firstMile, "carrier"), "slug"), 0);
        }
        if (r.is("POST", base + "/pickup-windows")) return Http.ok(pickUpWindows(b.shipments.get(r.pl("id"))));
        if (r.is("POST", base + "/store-pickup-windows")) {
            Shipments.Shipment s = b.shipments.get(r.pl("id"));
            s.sender.add("courier_pickup", checkPickUp(s, Http.o(r.json(), "courier_pickup")));
            return Http.ok(Http.obj("link", s.canPay() ? b.shipments.paymentLink(s) : ""));
        }
        if (r.is("POST", base + "/signature")) return content(signature(draft(r), r));
        if (r.is("GET", base + "/signature")) {
            Shipments.Shipment s = b.shipments.get(r.pl("id"));
            if (s.signature == null) throw new Http.Fail(404, "No signature");
            return Http.Resp.bytes("image/jpeg", s.signature, null);
        }
        if (r.is("POST", base + "/submit")) return content(submit(draft(r), r.json()));
        return null;
    }

    private Http.Resp content(Shipments.Shipment s) {
        return Http.ok(Http.obj("payment_link", s.paymentLink, "shipment", b.shipments.render(s)));
    }

    private Shipments.Shipment draft(Http.Req r) {
        Shipments.Shipment s = b.shipments.get(r.pl("id"));
        if (!"draft".equals(s.status)) throw new Http.Fail(422, "Shipment " + s.id + " is already submitted.");
        return s;
    }

    // ---- rate table ----

    boolean knowsCurrency(String c) { return Http.o(rates(), "fx").has(c); }
    double divisor() { return Http.num(rates(), "volumetric_divisor", 5000); }
    String userCurrency() { return Http.str(b.profile.user(), "currency", Http.str(rates(), "base_currency")); }

    /** Base-currency amount in the given currency. */
    double convert(double amount, String currency) {
        return Http.round2(amount * Http.num(Http.o(rates(), "fx"), currency, 1.0));
    }

    private String zone(String country) { return country == null ? null : Http.str(Http.o(rates(), "zones"), country.toUpperCase()); }

    /** Middle-mile types serving the route; empty when there is none. */
    List<String> middles(String from, String to) {
        List<String> out = new ArrayList<>();
        String zf = zone(from), zt = zone(to);
        for (JsonElement e : Http.a(rates(), "routes")) {
            JsonObject rt = e.getAsJsonObject();
            if (Http.str(rt, "from").equals(zf) && Http.str(rt, "to").equals(zt)) Http.a(rt, "middle").forEach(m -> out.add(m.getAsString()));
        }
        return out;
    }

    /** Checks countries, zips and the route of a request naming departure and destination. */
    private List<String> route(JsonObject body, boolean checkZips) {
        String from = Http.need(body, "departure_country"), to = Http.need(body, "destination_country");
        for (String[] side : new String[][]{{"departure", from}, {"destination", to}}) {
            JsonObject c = b.profile.findCountry(side[1]);
            if (c == null) throw Http.Fail.field(422, side[0] + "_country", "Sending to or from " + side[1] + " is not available.");
            String zip = Http.str(body, side[0] + "_zip");
            String regex = Http.str(c, "zip_regex");
            if (checkZips && zip != null && !zip.isEmpty() && regex != null && !zip.matches(regex)) {
                throw Http.Fail.field(422, side[0] + "_zip", "The post code " + zip + " is not valid for " + b.profile.countryName(side[1], "en") + ".");
            }
        }
        List<String> m = middles(from, to);
        if (m.isEmpty()) throw new Http.Fail(422, "No delivery from " + from + " to " + to + ".");
        return m;
    }

    private JsonObject limitsFor(String middle) {
        JsonObject all = Http.o(rates(), "limits");
        JsonObject l = Http.o(all, "default").deepCopy();
        if (Http.o(all, middle) != null) Http.o(all, middle).entrySet().forEach(e -> l.add(e.getKey(), e.getValue()));
        return l;
    }

    private JsonObject limits(JsonObject body) {
        String to = Http.str(body, "destination_country", "");
        List<String> m;
        try {
            m = route(body, true);
        } catch (Http.Fail f) {
            JsonObject c = b.profile.findCountry(to);
            throw new Http.Fail(422, f.getMessage(), Http.obj("country", to, "capital_zip", Http.str(c, "capital_zip", ""),
                    "message", f.getMessage(), "title", "No delivery limits"), f.errors);
        }
        JsonObject best = null;
        for (String mid : m) {
            JsonObject l = limitsFor(mid);
            if (best == null) { best = l; continue; }
            for (String k : new String[]{"max_weight", "max_vol_weight", "max_side"}) best.addProperty(k, Math.max(Http.num(best, k, 0), Http.num(l, k, 0)));
            best.addProperty("min_weight", Math.min(Http.num(best, "min_weight", 0), Http.num(l, "min_weight", 0)));
        }
        return best;
    }

    /** Why the parcel does not fit the middle mile's limits, or null when it fits. */
    private String overLimit(String middle, double weight, double x, double y, double z) {
        JsonObject l = limitsFor(middle);
        if (weight < Http.num(l, "min_weight", 0)) return "The weight is below " + Http.num(l, "min_weight", 0) + " kg.";
        if (weight > Http.num(l, "max_weight", 1e9)) return "The weight is above " + Http.num(l, "max_weight", 0) + " kg.";
        if (Math.max(x, Math.max(y, z)) > Http.num(l, "max_side", 1e9)) return "A side is longer than " + Http.num(l, "max_side", 0) + " cm.";
        if (x * y * z / divisor() > Http.num(l, "max_vol_weight", 1e9)) return "The volumetric weight is above " + Http.num(l, "max_vol_weight", 0) + " kg.";
        return null;
    }

    // ---- miles ----

    private JsonObject carrierDto(JsonObject carrier) {
        String slug = Http.str(carrier, "slug");
        return Http.obj("name", Http.str(carrier, "name"), "code", slug, "slug", slug, "branch_uuid", "", "delivery_carrier", slug,
                "delivery_service", Http.obj("name", Http.str(carrier, "name"), "slug", slug), "pudo_info", null,
                "logo", "https://parcels.example/img/carriers/" + slug + "-logo.png");
    }

    /** The first or last miles a country's carriers offer, priced for the chargeable weight. */
    private List<JsonObject> miles(String kind, String country, double chargeable, String currency) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject templates = Http.o(rates(), kind + "_mile");
        int n = 0;
        for (JsonElement ce : Http.a(b.profile.country(country), "carriers")) {
            JsonObject carrier = ce.getAsJsonObject();
            for (JsonElement se : Http.a(carrier, kind.equals("first") ? "sending" : "receiving")) {
                String code = se.getAsString();
                JsonObject t = Http.o(templates, code);
                if (t == null) continue;
                double eur = (Http.num(t, "base", 0) + Http.num(t, "per_kg", 0) * chargeable) * Http.num(carrier, "factor", 1);
                String slug = Http.str(carrier, "slug"), svc = code.toLowerCase(Locale.ROOT).replace(' ', '-');
                JsonArray days = Http.a(t, "days");
                out.add(Http.obj("rate_schema_id", kind.charAt(0) + "m:" + country + ":" + slug + ":" + svc,
                        "carrier", carrierDto(carrier), "service", Http.obj("id", ++n, "name", Http.str(t, "name"), "code", code),
                        "delivery_service", Http.obj("name", Http.str(t, "name"), "slug", svc),
                        "duration", days.get(1).getAsInt(), "price", convert(eur, currency), "currency", currency,
                        "delivery_time", Http.obj("delivery_time_from", days.get(0).getAsInt(), "delivery_time_to", days.get(1).getAsInt(),
                                "is_working_days_delivery_time", true),
                        "image", "https://parcels.example/img/services/" + svc + ".png",
                        "logo", "https://parcels.example/img/carriers/" + slug + "-logo.png"));
            }
        }
        return out;
    }

    private JsonObject middleMile(String type, String from, String to, double chargeable, String currency) {
        JsonObject t = Http.o(Http.o(rates(), "middle_mile"), type);
        JsonArray days = Http.a(t, "days");
        String time = days.get(0).getAsInt() + "–" + days.get(1).getAsInt() + " days";
        double price = convert(Http.num(t, "base", 0) + Http.num(t, "per_kg", 0) * chargeable, currency);
        return Http.obj("rate_schema_id", "mm:" + from + "-" + to + ":" + type, "carrier", carrierDto(Http.o(rates(), "middle_mile_carrier")),
                "service", Http.obj("id", Http.num(t, "id", 0), "name", Http.str(t, "name"), "code", type),
                "duration", days.get(1).getAsInt(), "price", price, "currency", currency,
                "delivery_time", Http.obj("delivery_time_from", days.get(0).getAsInt(), "delivery_time_to", days.get(1).getAsInt(),
                        "is_working_days_delivery_time", true),
                "delivery_method", type, "id", (long) Http.num(t, "id", 0), "summary_price", price,
                "static_delivery_time", Http.obj("delivery_time_title", Http.str(t, "name"), "delivery_time_details", time));
    }

    private double chargeable(double w, double x, double y, double z) { return Math.max(w, x * y * z / divisor()); }

    private JsonObject options(JsonObject body) {
        List<String> route = route(body, true);
        String from = Http.need(body, "departure_country").toUpperCase(), to = Http.need(body, "destination_country").toUpperCase();
        double w = Http.num(body, "weight", 0), x = Http.num(body, "size_x", 0), y = Http.num(body, "size_y", 0), z = Http.num(body, "size_z", 0);
        if (w <= 0 || x <= 0 || y <= 0 || z <= 0) throw Http.Fail.field(422, "weight", "Weight and sizes must be positive.");
        double cw = chargeable(w, x, y, z);
        String cur = userCurrency();
        List<JsonObject> firsts = miles("first", from, cw, cur), lasts = miles("last", to, cw, cur);
        JsonArray miles = new JsonArray();
        JsonObject times = new JsonObject(), grouped = new JsonObject();
        String why = null;
        for (String type : route) {
            String over = overLimit(type, w, x, y, z);
            if (over != null) { why = over; continue; }
            JsonObject mm = middleMile(type, from, to, cw, cur);
            double cheapest = Http.num(mm, "price", 0) + firsts.stream().mapToDouble(m -> Http.num(m, "price", 0)).min().orElse(0)
                    + lasts.stream().mapToDouble(m -> Http.num(m, "price", 0)).min().orElse(0);
            double dearest = Http.num(mm, "price", 0) + firsts.stream().mapToDouble(m -> Http.num(m, "price", 0)).max().orElse(0)
                    + lasts.stream().mapToDouble(m -> Http.num(m, "price", 0)).max().orElse(0);
            mm.addProperty("summary_price", Http.round2(cheapest));
            miles.add(Http.obj("first_miles", firsts, "middle_mile", mm, "last_miles", lasts, "markers", Http.arr(),
                    "hint", Http.arr(Http.obj("type", "text", "content", Http.str(Http.o(mm, "static_delivery_time"), "delivery_time_details"), "link", null)),
                    "behaviour", Http.arr(Http.obj("name", "delivery_time", "value", "range"), Http.obj("name", "delivery_metric", "value", "days"))));
            times.addProperty(type, Http.str(Http.o(mm, "static_delivery_time"), "delivery_time_details"));
            grouped.add(type, Http.obj("from", Http.round2(cheapest), "to", Http.round2(dearest)));
        }
        if (miles.size() == 0 || firsts.isEmpty() || lasts.isEmpty()) {
            String msg = why != null ? why : "No carrier serves this route.";
            throw new Http.Fail(422, msg, Http.obj("message", msg), null);
        }
        // Mile markers are the option tags the app knows (pay-drop-off, pay-online, no-label, label); it
        // ranks the offers (best price, fastest...) itself.
        return Http.obj("miles", miles, "static_time_strings", times, "grouped_prices", grouped);
    }

    private static void mark(JsonArray miles, String marker, Comparator<JsonObject> by) {
        JsonObject best = null;
        for (JsonElement e : miles) if (best == null || by.compare(e.getAsJsonObject(), best) < 0) best = e.getAsJsonObject();
        if (best != null) best.getAsJsonArray("markers").add(marker);
    }

    private static JsonObject pick(List<JsonObject> miles, String carrier, JsonObject service) {
        String want = service == null ? null : Http.str(service, "service_type");
        String alt = service == null ? null : Http.str(service, "delivery_service");
        JsonObject best = null;
        for (JsonObject m : miles) {
            JsonObject c = Http.o(m, "carrier"), s = Http.o(m, "service"), ds = Http.o(m, "delivery_service");
            boolean carrierOk = carrier == null || carrier.equalsIgnoreCase(Http.str(c, "slug")) || carrier.equalsIgnoreCase(Http.str(c, "name"));
            boolean serviceOk = want == null && alt == null;
            for (String v : new String[]{want, alt}) {
                if (v != null && (v.equalsIgnoreCase(Http.str(s, "code")) || v.equalsIgnoreCase(Http.str(ds, "slug")) || v.equalsIgnoreCase(Http.str(s, "name")))) serviceOk = true;
            }
            if (carrierOk && serviceOk && (best == null || Http.num(m, "price", 0) < Http.num(best, "price", 0))) best = m;
        }
        if (best == null) throw Http.Fail.field(422, "service", "The chosen delivery service is not available.");
        return best;
    }

    void chooseCheapestMiles(Shipments.Shipment s) {
        double cw = chargeable(s.weight, s.sizeX, s.sizeY, s.sizeZ);
        String cur = userCurrency();
        s.firstMile = miles("first", s.fromCountry, cw, cur).stream().min(Comparator.comparingDouble(m -> Http.num(m, "price", 0))).orElseThrow();
        s.lastMile = miles("last", s.toCountry, cw, cur).stream().min(Comparator.comparingDouble(m -> Http.num(m, "price", 0))).orElseThrow();
        s.middleMile = middleMile(s.middle, s.fromCountry, s.toCountry, cw, cur);
        buildSteps(s);
    }

    /** Recomputes every amount of the shipment from the rate table. */
    Shipments.Shipment price(Shipments.Shipment s) {
        String cur = userCurrency();
        double cw = chargeable(s.weight, s.sizeX, s.sizeY, s.sizeZ);
        s.firstMile = pick(miles("first", s.fromCountry, cw, cur), Http.str(Http.o(s.firstMile, "carrier"), "slug"),
                Http.obj("service_type", Http.str(Http.o(s.firstMile, "service"), "code")));
        s.lastMile = pick(miles("last", s.toCountry, cw, cur), Http.str(Http.o(s.lastMile, "carrier"), "slug"),
                Http.obj("service_type", Http.str(Http.o(s.lastMile, "service"), "code")));
        s.middleMile = middleMile(s.middle, s.fromCountry, s.toCountry, cw, cur);
        s.currency = cur;
        s.firstPrice = Http.num(s.firstMile, "price", 0);
        s.middlePrice = Http.num(s.middleMile, "price", 0);
        s.lastPrice = Http.num(s.lastMile, "price", 0);
        JsonObject ins = Http.o(rates(), "insurance");
        s.insuranceFee = Http.round2(Math.max(0, s.insurance - convert(Http.num(ins, "free", 0), cur)) * Http.num(ins, "coefficient", 0));
        s.taxes = convert(duty(s), cur);
        double delivery = s.firstPrice + s.middlePrice + s.lastPrice;
        s.discount = 0;
        for (JsonObject p : s.promos) {
            JsonObject rule = Http.o(Http.o(rates(), "promocodes"), Http.str(p, "code"));
            double d = rule.has("percent") ? delivery * Http.num(rule, "percent", 0) / 100 : convert(Http.num(rule, "amount", 0), cur);
            p.addProperty("discount", Http.round2(Math.min(d, delivery)));
            s.discount += Http.round2(Math.min(d, delivery));
        }
        s.total = Http.round2(delivery + s.insuranceFee + s.taxes - s.discount);
        s.daysFrom = days(s.firstMile, "delivery_time_from") + days(s.middleMile, "delivery_time_from") + days(s.lastMile, "delivery_time_from");
        s.daysTo = days(s.firstMile, "delivery_time_to") + days(s.middleMile, "delivery_time_to") + days(s.lastMile, "delivery_time_to");
        s.updatedAt = Shipments.now();
        return s;
    }

    private static int days(JsonObject mile, String k) { return (int) Http.num(Http.o(mile, "delivery_time"), k, 0); }

    /** Customs duty in the base currency for the declared value, by the destination's rule. */
    private double duty(Shipments.Shipment s) {
        JsonObject rule = Http.o(Http.o(b.data("content.json").getAsJsonObject(), "taxes"), s.toCountry);
        if (rule == null || s.fromCountry.equals(s.toCountry)) return 0;
        double declaredBase = s.declared() / Http.num(Http.o(rates(), "fx"), s.currency, 1.0);
        return Math.max(0, declaredBase - Http.num(rule, "duty_free", 0)) * Http.num(rule, "rate", 0) / 100;
    }

    String trackingNumber(Shipments.Shipment s) {
        return String.format(Locale.ROOT, "PX%09d%s", (s.id * 7919L) % 1_000_000_000L, s.toCountry);
    }

    // ---- storing options, steps ----

    private Shipments.Shipment store(JsonObject body) {
        List<String> route = route(body, true);
        Shipments.Shipment s;
        if (body.has("shipment_id") && !body.get("shipment_id").isJsonNull()) {
            s = b.shipments.get(body.get("shipment_id").getAsLong());
            if (!"draft".equals(s.status)) throw new Http.Fail(422, "Shipment " + s.id + " is already submitted.");
        } else {
            s = b.shipments.create();
        }
        s.fromCountry = Http.need(body, "departure_country").toUpperCase();
        s.fromZip = Http.str(body, "departure_zip", "");
        s.fromRegion = Http.str(body, "departure_region", "");
        s.fromCity = Http.str(body, "departure_city", "");
        s.toCountry = Http.need(body, "destination_country").toUpperCase();
        s.toZip = Http.str(body, "destination_zip", "");
        s.toRegion = Http.str(body, "destination_region", "");
        s.toCity = Http.str(body, "destination_city", "");
        s.weight = Http.num(body, "weight", 0);
        s.sizeX = Http.num(body, "size_x", 0);
        s.sizeY = Http.num(body, "size_y", 0);
        s.sizeZ = Http.num(body, "size_z", 0);
        s.insurance = Http.num(body, "insurance", s.insurance);
        long middleId = (long) Http.num(body, "middle_mile_id", -1);
        s.middle = null;
        for (String type : route) if ((long) Http.num(Http.o(Http.o(rates(), "middle_mile"), type), "id", 0) == middleId) s.middle = type;
        if (s.middle == null) throw Http.Fail.field(422, "middle_mile_id", "The chosen delivery method is not available on this route.");
        String over = overLimit(s.middle, s.weight, s.sizeX, s.sizeY, s.sizeZ);
        if (over != null) throw Http.Fail.field(422, "weight", over);
        double cw = chargeable(s.weight, s.sizeX, s.sizeY, s.sizeZ);
        s.firstMile = pick(miles("first", s.fromCountry, cw, userCurrency()), Http.str(body, "departure_carrier"), Http.o(body, "departure_service"));
        s.lastMile = pick(miles("last", s.toCountry, cw, userCurrency()), Http.str(body, "destination_carrier"), Http.o(body, "destination_service"));
        if ("Agent".equals(Http.str(Http.o(s.firstMile, "service"), "code"))) {
            // An agent drop-off: the parcel is handed in at the first-mile carrier's agent in the sender's country.
            for (JsonElement e : b.shipments.pudo()) {
                JsonObject p = e.getAsJsonObject();
                if ("agent".equals(Http.str(p, "type")) && s.fromCountry.equalsIgnoreCase(Http.str(p, "country"))
                        && Http.str(Http.o(s.firstMile, "carrier"), "slug").equals(Http.str(p, "carrier"))) { s.sender.add("pudo", p); break; }
            }
        }
        buildSteps(s);
        s.step = 0;
        return price(s);
    }

    private static boolean courier(JsonObject mile) { return "Courier".equalsIgnoreCase(Http.str(Http.o(mile, "service"), "code")); }

    void buildSteps(Shipments.Shipment s) {
        s.steps = new ArrayList<>();
        s.steps.add(courier(s.firstMile) ? "sender-details-courier" : "sender-details-pudo");
        if (!Http.bool(b.profile.user(), "phone_verified", false)) s.steps.add("verify-phone");
        s.steps.add(courier(s.lastMile) ? "receiver-details-courier" : "receiver-details-pudo");
        s.steps.add("parcel-content");
        s.steps.add("summary");
    }

    private JsonObject element(String name, String type, JsonObject behavior, JsonArray children, JsonArray content) {
        return Http.obj("name", name, "type", type, "behavior", behavior, "elements", children,
                "content", content == null ? Http.arr() : content, "visibility", null);
    }

    // A required name field of the receiver's form: letters, spaces and hyphens, 2 to 24 of them.
    private JsonObject nameField(String field, String title) {
        return element(field, "input-text", Http.obj("title", title, "validation", null, "placeholder", title,
                "frontend_validation", Http.arr(Http.obj("regex", "^[\\p{L} -]{2,24}$", "error", title + ": 2 to 24 letters")),
                "selected_value", null, "allowed_values", null, "form_field", field, "required", true, "tip", null), null, null);
    }

    // The receiver's identity document, chosen from a list (optional).
    private JsonObject documentField() {
        return element("document_type", "input-select", Http.obj("title", "Document", "validation", null, "placeholder", "Document",
                "frontend_validation", Http.arr(), "selected_value", null, "allowed_values", Http.arr(
                        Http.obj("value", "Passport", "form_value", "passport"), Http.obj("value", "ID card", "form_value", "id_card")),
                "form_field", "document_type", "required", false, "tip", null), null, null);
    }

    private JsonObject stepDto(Shipments.Shipment s, int i) {
        String name = s.steps.get(i);
        JsonArray el = new JsonArray();
        if (name.startsWith("receiver-details")) el.add(element("receiver_information", "form", null,
                Http.arr(nameField("first_name", "First name"), nameField("last_name", "Last name"), documentField()), null));
        if (name.endsWith("-courier")) {
            JsonObject units = Http.o(b.profile.country(name.startsWith("sender") ? s.fromCountry : s.toCountry), "administrative_units");
            JsonArray values = new JsonArray();
            for (JsonElement v : Http.a(units, "values")) {
                JsonObject o = v.getAsJsonObject().deepCopy();
                o.addProperty("form_value", Http.str(o, "value"));
                values.add(o);
            }
            el.add(element("additional-fields", "show", null, null, null));
            el.add(element("administrative-unit", "input-select", Http.obj("title", Http.str(units, "title", "Region"),
                    "validation", null, "frontend_validation", Http.arr(), "placeholder", Http.str(units, "title", "Region"),
                    "selected_value", name.startsWith("sender") ? s.fromRegion : s.toRegion, "allowed_values", values,
                    "form_field", "region", "required", Http.bool(units, "required", false), "tip", null), null, null));
        } else if (name.equals("parcel-content")) {
            el.add(element("insurance", "editable", null, Http.arr(element("show-non-compensated-items", "view-template", null, null, null)), null));
            el.add(element("taxes", "action-show-raw-taxes", null, null, Http.arr(Http.obj("type", "text", "content", "Customs duties may apply at the destination. "),
                    Http.obj("type", "link", "content", "See the customs rules", "link", null))));
        } else if (name.equals("summary")) {
            // One row of the agreement: its checkbox and its text with the terms link.
            el.add(element("agreement", "form", null, Http.arr(element("terms", "form", null, Http.arr(
                    element("terms", "input-checkbox", Http.obj("required", true, "form_field", "terms"), null, null),
                    element("terms-text", "text-block", null, null, Http.arr(Http.obj("type", "text", "content", "I accept the "),
                            Http.obj("type", "link", "content", "terms of delivery", "link", "https://parcels.example/" + s.fromCountry.toLowerCase() + "/terms")))),
                    null)), null));
            el.add(element("signature", "input-signature", null, null, null));
            el.add(element("action-pay-parcel", "button", null, null, null));
        }
        return Http.obj("name", name, "type", "form", "elements", el, "validation", null, "number", i + 2);
    }

    private JsonObject stepsData(Shipments.Shipment s) {
        if (s.steps.isEmpty()) buildSteps(s);
        int i = Math.min(s.step, s.steps.size() - 1);
        JsonArray map = new JsonArray();
        for (int k = 0; k < s.steps.size(); k++) map.add(stepDto(s, k));
        JsonObject nav = Http.obj("current", stepDto(s, i), "next", i + 1 < s.steps.size() ? stepDto(s, i + 1) : null,
                "previous", i > 0 ? stepDto(s, i - 1) : null, "map", map);
        return Http.obj("navigation", nav, "shipment", b.shipments.render(s));
    }

    private JsonObject updateStep(Shipments.Shipment s, String step, JsonObject body) {
        int i = s.steps.indexOf(step);
        if (i < 0) throw Http.Fail.field(422, "step", "The step " + step + " is not part of this shipment.");
        boolean sender = step.startsWith("sender");
        JsonObject p = sender ? s.sender : s.recipient;
        if (step.startsWith("sender-details") || step.startsWith("receiver-details")) {
            if (body.has("first_name") || body.has("last_name") || step.equals("receiver-details-pudo")) {
                p.addProperty("first_name", Http.need(body, "first_name"));
                p.addProperty("last_name", Http.need(body, "last_name"));
            } else if (sender && !p.has("first_name")) {
                p.addProperty("first_name", Http.str(b.profile.user(), "first_name", ""));
                p.addProperty("last_name", Http.str(b.profile.user(), "last_name", ""));
            }
            String email = Http.str(body, "email", "");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Http.Fail.field(422, "email", "The email format is invalid.");
            String phone = Http.need(body, "phone").replaceAll("\\D", "");
            if (phone.length() < 6 || phone.length() > 15) throw Http.Fail.field(422, "phone", "The phone format is invalid.");
            String country = sender ? s.fromCountry : s.toCountry;
            p.addProperty("email", email);
            p.add("phone", Http.obj("country_code", Http.str(body, "phone_country_code", country).toUpperCase(), "phone_number", phone));
            if (sender) {
                // A sender's phone other than the account's verified one is checked by SMS in the next step.
                String own = Http.str(Http.o(b.profile.user(), "phone"), "phone_number", "");
                boolean known = verifiedPhones.contains(phone) || Http.bool(b.profile.user(), "phone_verified", false) && !own.isEmpty()
                        && (phone.endsWith(own) || own.endsWith(phone));
                s.steps.remove("verify-phone");
                if (!known) s.steps.add(i + 1, "verify-phone");
            }
            if (step.endsWith("-courier")) {
                String zip = Http.need(body, "post_code"), wantZip = sender ? s.fromZip : s.toZip;
                if (wantZip != null && !wantZip.isEmpty() && !wantZip.equalsIgnoreCase(zip)) {
                    throw new Http.Fail(412, "The post code differs from the one the price was calculated for.", null,
                            Http.arr(Http.obj("key", "post_code", "values", Http.arr(wantZip))));
                }
                String region = Http.str(body, "region", "");
                JsonObject units = Http.o(b.profile.country(country), "administrative_units");
                if (Http.bool(units, "required", false)) checkRegion(units, region, zip);
                JsonObject a = Http.obj("post_code", zip, "region", region, "city", Http.need(body, "city"), "street", Http.need(body, "street"),
                        "building", Http.str(body, "building"), "apartment", Http.str(body, "apartment"));
                p.add("address", a);
                p.remove("pudo");
                if (sender) { s.fromCity = Http.str(a, "city"); s.fromRegion = region; } else { s.toCity = Http.str(a, "city"); s.toRegion = region; }
                JsonObject pick = Http.o(body, "courier_pickup");
                if (pick != null) p.add("courier_pickup", checkPickUp(s, pick));
            } else {
                String id = Http.need(body, "branch_uuid");
                JsonObject point = b.shipments.findPudo(id);
                if (point == null || !country.equalsIgnoreCase(Http.str(point, "country"))) {
                    throw Http.Fail.field(422, "branch_uuid", "The pick-up point " + id + " is not available in " + country + ".");
                }
                p.add("pudo", point);
                p.add("address", Http.obj("post_code", Http.str(point, "post_code"), "city", Http.str(point, "city"),
                        "region", Http.str(point, "region"), "street", Http.str(point, "street"), "building", Http.str(point, "building")));
            }
        } else if (step.equals("verify-phone")) {
            String phone = Http.str(Http.o(s.sender, "phone"), "phone_number", "");
            if (!verifiedPhones.contains(phone)) throw Http.Fail.field(422, "phone", "The sender's phone is not verified yet.");
        } else if (step.equals("parcel-content")) {
            if (s.items.isEmpty()) throw Http.Fail.field(422, "items", "Add at least one item to the parcel.");
        }
        s.step = Math.min(i + 1, s.steps.size() - 1);
        s.updatedAt = Shipments.now();
        return stepsData(s);
    }

    private static void checkRegion(JsonObject units, String region, String zip) {
        for (JsonElement e : Http.a(units, "values")) {
            JsonObject v = e.getAsJsonObject();
            if (!Http.str(v, "value").equalsIgnoreCase(region)) continue;
            for (JsonElement k : Http.a(v, "keys")) if (zip.startsWith(k.getAsString())) return;
            throw new Http.Fail(412, "The post code does not belong to " + region + ".", null,
                    Http.arr(Http.obj("key", "region", "values", Http.a(v, "keys"))));
        }
        throw Http.Fail.field(422, "region", "Choose a region from the list.");
    }

    private JsonObject selected(Shipments.Shipment s) {
        JsonObject mm = Http.o(s.middleMile, "static_delivery_time");
        JsonObject middle = s.middleMile.deepCopy();
        middle.add("delivery_time", Http.obj("delivery_time_title", Http.str(mm, "delivery_time_title"),
                "delivery_time_details", Http.str(mm, "delivery_time_details")));
        return Http.obj("first_mile", s.firstMile, "middle_mile", middle, "last_mile", s.lastMile);
    }

    // ---- goods, promo, insurance, taxes, hints ----

    private JsonObject item(Shipments.Shipment s, long id) {
        for (JsonObject i : s.items) if (i.get("id").getAsLong() == id) return i;
        throw new Http.Fail(404, "Item " + id + " not found in shipment " + s.id);
    }

    private Shipments.Shipment goods(Shipments.Shipment s, JsonObject existing, JsonObject body) {
        String hs = Http.need(body, "hs_code");
        if (!hs.matches("\\d{4,10}")) throw Http.Fail.field(422, "hs_code", "The HS code must have 4 to 10 digits.");
        int count = (int) Http.num(body, "number_of_items", 0);
        double value = Http.num(body, "value", 0);
        if (count < 1) throw Http.Fail.field(422, "number_of_items", "The number of items must be at least 1.");
        if (value <= 0) throw Http.Fail.field(422, "value", "The value must be positive.");
        JsonObject it = Http.obj("id", existing == null ? s.nextItemId++ : existing.get("id").getAsLong(), "hs_code", hs,
                "description_standart", Http.need(body, "description"), "description_standart_en", Http.str(body, "description_en", Http.str(body, "description")),
                "description_free", Http.str(body, "description_free"), "number_of_items", count, "weight", 0.0, "value", value,
                "additional_fields", Http.obj("imei", Http.a(body, "imei")));
        List<JsonObject> items = new ArrayList<>(s.items);
        if (existing == null) items.add(it); else items.set(items.indexOf(existing), it);
        double declared = 0;
        for (JsonObject i : items) declared += Http.num(i, "value", 0) * Http.num(i, "number_of_items", 1);
        double max = convert(Http.num(rates(), "max_declared_value", 1e9), userCurrency());
        if (declared > max) {
            throw new Http.Fail(412, "The declared value is above " + max + " " + userCurrency() + ".", null,
                    Http.arr(Http.obj("key", "declared_value", "values", Http.arr("The total declared value may not exceed " + max + " " + userCurrency() + "."))));
        }
        s.items = items;
        for (JsonObject i : s.items) i.addProperty("weight", Http.round2(s.weight / s.items.size()));
        if ("full_coverage".equals(s.insuranceMode)) s.insurance = s.declared();
        return price(s);
    }

    private Shipments.Shipment addPromo(Shipments.Shipment s, String code) {
        JsonObject rules = Http.o(rates(), "promocodes");
        String key = null;
        for (String k : rules.keySet()) if (k.equalsIgnoreCase(code.trim())) key = k;
        if (key == null) throw Http.Fail.field(422, "promocode", "The promo code " + code + " is not valid.");
        for (JsonObject p : s.promos) if (Http.str(p, "code").equals(key)) throw Http.Fail.field(422, "promocode", "The promo code is already applied.");
        s.promos.clear();
        s.promos.add(Http.obj("id", nextPromoId++, "code", key, "discount", 0.0));
        return price(s);
    }

    private Shipments.Shipment insuranceMode(Shipments.Shipment s, String mode) {
        JsonObject lim = insuranceLimits(userCurrency());
        double v;
        if (mode.equals("none")) v = 0;
        else if (mode.equals("full_coverage")) v = s.declared();
        else if (mode.equals("minimal_coverage")) v = Math.min(s.declared(), Http.num(lim, "max_free_value", 0));
        else {
            try { v = Double.parseDouble(mode); } catch (NumberFormatException e) { throw Http.Fail.field(422, "mode", "Unknown insurance mode " + mode + "."); }
            mode = "custom";
        }
        if (v > Http.num(lim, "max_insurance", 1e9) || (v > 0 && v < Http.num(lim, "min_insurance", 0))) {
            throw Http.Fail.field(422, "mode", "The insurance must be between " + Http.num(lim, "min_insurance", 0) + " and " + Http.num(lim, "max_insurance", 0) + ".");
        }
        s.insurance = Http.round2(v);
        s.insuranceMode = mode;
        return price(s);
    }

    private JsonObject insuranceLimits(String currency) {
        if (!knowsCurrency(currency)) throw Http.Fail.field(422, "currency", "Unknown currency " + currency + ".");
        JsonObject i = Http.o(rates(), "insurance");
        return Http.obj("min_insurance", convert(Http.num(i, "min", 0), currency), "max_insurance", convert(Http.num(i, "max", 0), currency),
                "max_free_value", convert(Http.num(i, "free", 0), currency), "default_value", convert(Http.num(i, "free", 0), currency),
                "coefficient", Http.num(i, "coefficient", 0), "currency", currency);
    }

    private static JsonObject text(String content, String... style) {
        return Http.obj("type", "text", "style", Http.arr((Object[]) style), "content", content);
    }

    private JsonObject taxes(Shipments.Shipment s) {
        JsonObject rule = Http.o(Http.o(b.data("content.json").getAsJsonObject(), "taxes"), s.toCountry);
        if (rule == null) throw new Http.Fail(404, "No customs rules for " + s.toCountry);
        String cur = s.currency;
        JsonArray texts = Http.arr(text("Duty-free limit: " + convert(Http.num(rule, "duty_free", 0), cur) + " " + cur, "bold"),
                text("Duty above the limit: " + Http.num(rule, "rate", 0) + "%"),
                text("Declared value of this parcel: " + s.declared() + " " + cur),
                text("Estimated duty: " + convert(duty(s), cur) + " " + cur, "bold"));
        return Http.obj("main_block", Http.arr(Http.obj("title", "Customs in " + b.profile.countryName(s.toCountry, b.profile.userLang()),
                "content", Http.arr(Http.obj("texts", texts, "general_style", Http.arr(), "notice", Http.str(rule, "notice", ""))))),
                "general_notice", "Duties are charged by the customs of the destination country.");
    }

    private JsonObject hints(JsonObject body) {
        String from = Http.need(body, "departure").toUpperCase(), to = Http.need(body, "destination").toUpperCase();
        JsonArray blocks = new JsonArray();
        for (String type : middles(from, to)) {
            JsonObject t = Http.o(Http.o(rates(), "middle_mile"), type), l = limitsFor(type);
            JsonArray days = Http.a(t, "days");
            blocks.add(Http.obj("title", Http.str(t, "name"), "content", Http.arr(Http.obj("texts", Http.arr(
                    text(days.get(0).getAsInt() + "–" + days.get(1).getAsInt() + " days in transit", "bold"),
                    text("From " + convert(Http.num(t, "base", 0) + Http.num(t, "per_kg", 0), userCurrency()) + " " + userCurrency() + " for 1 kg"),
                    text("Up to " + Http.num(l, "max_weight", 0) + " kg, sides up to " + Http.num(l, "max_side", 0) + " cm")),
                    "general_style", Http.arr(), "notice", ""))));
        }
        if (blocks.size() == 0) throw new Http.Fail(422, "No delivery from " + from + " to " + to + ".");
        return Http.obj("main_block", blocks, "general_notice", "The price depends on the weight or the volumetric weight, whichever is larger.");
    }

    private JsonArray categories(JsonObject body) {
        String q = Http.need(body, "description").toLowerCase(Locale.ROOT);
        if (q.length() < 2) throw Http.Fail.field(422, "description", "Type at least 2 letters.");
        String lang = Http.str(body, "lang", "en");
        JsonArray out = new JsonArray();
        for (JsonElement e : b.data("categories.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject(), names = Http.o(c, "names");
            boolean hit = Http.str(c, "hs_code").startsWith(q);
            for (String l : names.keySet()) hit |= Http.str(names, l).toLowerCase(Locale.ROOT).contains(q);
            if (!hit) continue;
            String local = Http.str(names, lang, Http.str(names, "en"));
            out.add(Http.obj("hsCode", Http.str(c, "hs_code"), "descriptionOriginal", local, "descriptionOriginalLanguage", names.has(lang) ? lang : "en",
                    "description", local, "descriptionLanguage", names.has(lang) ? lang : "en", "description_en", Http.str(names, "en"),
                    "additional_fields", Http.a(c, "additional_fields")));
        }
        return out;
    }

    private boolean verifyPhone(JsonObject body) {
        String phone = Http.need(body, "phone").replaceAll("\\D", "");
        if (!b.checkSmsCode(phone, Http.need(body, "code"))) throw Http.Fail.field(422, "code", "The verification code is invalid.");
        verifiedPhones.add(phone);
        JsonObject own = Http.o(b.profile.user(), "phone");
        if (own != null && phone.equals(Http.str(own, "phone_number"))) b.profile.user().addProperty("phone_verified", true);
        return true;
    }

    // ---- courier pick-up, signature, submit ----

    private JsonObject pickUpWindows(Shipments.Shipment s) {
        if (!courier(s.firstMile)) throw new Http.Fail(422, "Pick-up by courier is not part of this shipment's delivery.");
        JsonArray dates = new JsonArray();
        LocalDate d = LocalDate.now();
        while (dates.size() < 5) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            boolean first = dates.size() == 0;
            dates.add(Http.obj("date", d.toString(), "default", first, "time_slots", Http.arr(
                    Http.obj("from", "09:00", "to", "13:00", "default", first), Http.obj("from", "13:00", "to", "18:00", "default", false))));
        }
        return Http.obj("dates", dates);
    }

    private JsonObject checkPickUp(Shipments.Shipment s, JsonObject pick) {
        if (pick == null) throw Http.Fail.field(422, "courier_pickup", "The pick-up window is required.");
        for (JsonElement e : Http.a(pickUpWindows(s), "dates")) {
            JsonObject d = e.getAsJsonObject();
            if (!Http.str(d, "date").equals(Http.str(pick, "date"))) continue;
            for (JsonElement t : Http.a(d, "time_slots")) {
                if (Http.str(t.getAsJsonObject(), "from").equals(Http.str(pick, "time_from"))
                        && Http.str(t.getAsJsonObject(), "to").equals(Http.str(pick, "time_to"))) {
                    return Http.obj("date", Http.str(pick, "date"), "timezone", Http.str(pick, "timezone", ""),
                            "time_from", Http.str(pick, "time_from"), "time_to", Http.str(pick, "time_to"));
                }
            }
        }
        throw new Http.Fail(409, "The chosen pick-up window is no longer available.");
    }

    private Shipments.Shipment signature(Shipments.Shipment s, Http.Req r) {
        String type = r.header("Content-Type");
        byte[] image = null;
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.substring(0, split).contains("name=\"signature\"")) continue;
                String data = part.substring(split + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                image = data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (image == null || image.length < 4) throw Http.Fail.field(422, "signature", "The signature file is required.");
        boolean jpeg = (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8, png = image[0] == (byte) 0x89 && image[1] == 'P';
        if (!jpeg && !png) throw Http.Fail.field(422, "signature", "The signature must be a JPEG or PNG image.");
        s.signature = image;
        s.updatedAt = Shipments.now();
        return s;
    }

    private Shipments.Shipment submit(Shipments.Shipment s, JsonObject body) {
        if (Http.str(Http.o(s.sender, "phone"), "phone_number", "").isEmpty()) throw Http.Fail.field(422, "sender", "The sender details are missing.");
        if (Shipments.name(s.recipient).isEmpty() && Http.str(Http.o(s.recipient, "phone"), "phone_number", "").isEmpty()) {
            throw Http.Fail.field(422, "recipient", "The receiver details are missing.");
        }
        if (s.items.isEmpty()) throw Http.Fail.field(422, "items", "Add at least one item to the parcel.");
        if (s.signature == null) throw Http.Fail.field(422, "signature", "The parcel must be signed.");
        price(s);
        s.tracking = trackingNumber(s);
        b.shipments.addHistory(s, "created", Shipments.now());
        s.toMe = false;
        s.step = s.steps.size() - 1;
        if (Http.bool(body, "generate_payment_link", true)) b.shipments.paymentLink(s);
        b.shipments.notify("Parcel created", "Parcel " + s.tracking + " to " + Shipments.name(s.recipient) + " is created. Total " + s.total + " " + s.currency + ".");
        return s;
    }

    // ---- shipment directions (core API) ----

    String directionsVersion() { return Http.str(rates(), "version"); }

    JsonObject directions() {
        String lang = b.profile.userLang();
        JsonArray senders = new JsonArray(), receivers = new JsonArray(), pinned = new JsonArray(), settings = new JsonArray();
        for (JsonElement e : b.profile.countries()) {
            JsonObject c = e.getAsJsonObject();
            String code = Http.str(c, "code");
            JsonObject dto = Http.obj("code", code, "emoji", Http.str(c, "emoji"), "dial_code", Http.str(c, "dial_code"),
                    "localized_name", b.profile.countryName(code, lang));
            boolean from = false, to = false;
            JsonArray targets = new JsonArray();
            for (JsonElement o : b.profile.countries()) {
                String other = Http.str(o.getAsJsonObject(), "code");
                if (!middles(code, other).isEmpty()) { from = true; targets.add(other); }
                if (!middles(other, code).isEmpty()) to = true;
            }
            if (from) { senders.add(dto); pinned.add(Http.obj("country", code, "pinned", targets)); }
            if (to) receivers.add(dto.deepCopy());
            settings.add(Http.obj("country", code, "settings", Http.a(c, "settings")));
        }
        return Http.obj("version", directionsVersion(), "sender_countries", senders, "receiver_countries", receivers,
                "sender_pinned_list", Http.a(rates(), "pinned_senders"), "receiver_pinned_list", pinned,
                "default_settings", Http.a(rates(), "default_settings"), "settings", settings);
    }
}
