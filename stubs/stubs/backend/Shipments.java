// Stand-in for the parcel service's backend, home side: the shipment list (paging, filter, order,
// search), one shipment, archive/favourite updates, label and invoice files, barcode, payment link
// and the payment page, saved receivers, notifications, banners, manuals, feedback, PUDO search and
// PUDO countries. Shipments live in memory; a few start from stubs/data/shipments.json, the others
// are created by the create-parcel wizard (see Parcels).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Holds shipments in memory, seeds some from shipments.json by pricing them as the wizard does and
 * replaying their status history 20 hours apart, and serves shipment, receiver, notification,
 * feedback and PUDO routes from handle, which returns null for any route it doesn't match. Every
 * shipment leaves through render as one JSON shape for list, detail and wizard, and its label and
 * invoice open only once it is paid. Payment runs in order: paymentLink stores a fresh token on a
 * created, unpaid shipment, the pay page must get that same token, then the shipment turns paid
 * and queues bus items until takeMessageBus hands them out and clears them.
 */
final class Shipments {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> PROGRESS = List.of("draft", "created", "paid", "sent", "in_delivery", "ready_to_pick_up", "received");

    /** One shipment as the server keeps it; money is in the user's currency at pricing time. */
    static final class Shipment {
        long id;
        String tracking, status = "draft", paymentLink, paymentToken, insuranceMode = "minimal_coverage", createdAt, updatedAt, sentAt, deliveryAt;
        String fromCountry, fromZip, fromRegion = "", fromCity = "", toCountry, toZip, toRegion = "", toCity = "";
        double weight, sizeX, sizeY, sizeZ, insurance;
        String middle;
        JsonObject firstMile, middleMile, lastMile;
        JsonObject sender = new JsonObject(), recipient = new JsonObject();
        List<JsonObject> items = new ArrayList<>(), promos = new ArrayList<>(), history = new ArrayList<>();
        long nextItemId = 1;
        byte[] signature;
        boolean favorite, archived, paid, paymentInProcess, toMe, manualConfirmed;
        List<String> steps = new ArrayList<>();
        int step;
        // computed by Parcels.price
        String currency = "EUR";
        double firstPrice, middlePrice, lastPrice, insuranceFee, taxes, discount, total, totalBase;
        int daysFrom, daysTo;

        double declared() {
            double v = 0;
            for (JsonObject i : items) v += Http.num(i, "value", 0) * Http.num(i, "number_of_items", 1);
            return Http.round2(v);
        }
        boolean canPay() { return "created".equals(status) && !paid; }
    }

    private final StubBackend b;
    final Map<Long, Shipment> all = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    /** Bus items (the app's MessageBusDto) waiting for the app's next request. */
    private final List<JsonObject> messageBus = new ArrayList<>();
    private final Map<String, Long> receiverIds = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private long nextId = 1001;
    private boolean onboardingConfirmed;

    Shipments(StubBackend b) { this.b = b; }

    Shipment create() {
        Shipment s = new Shipment();
        s.id = nextId++;
        s.createdAt = s.updatedAt = now();
        all.put(s.id, s);
        return s;
    }

    Shipment get(long id) {
        Shipment s = all.get(id);
        if (s == null) throw new Http.Fail(404, "Shipment " + id + " not found");
        return s;
    }

    static String now() { return LocalDateTime.now().withNano(0).format(TIME); }

    /** Loads stubs/data/shipments.json through the same pricing as the wizard. */
    void seed() {
        for (JsonElement e : b.data("shipments.json").getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            Shipment s = create();
            s.fromCountry = Http.str(j, "from");
            s.fromZip = Http.str(j, "from_zip");
            s.fromCity = Http.str(j, "from_city", "");
            s.toCountry = Http.str(j, "to");
            s.toZip = Http.str(j, "to_zip");
            s.toCity = Http.str(j, "to_city", "");
            s.weight = Http.num(j, "weight", 1);
            JsonArray size = Http.a(j, "size");
            s.sizeX = size.get(0).getAsDouble();
            s.sizeY = size.get(1).getAsDouble();
            s.sizeZ = size.get(2).getAsDouble();
            s.middle = Http.str(j, "middle");
            s.sender = Http.o(j, "sender").deepCopy();
            s.recipient = Http.o(j, "recipient").deepCopy();
            for (JsonElement it : Http.a(j, "items")) {
                JsonObject i = it.getAsJsonObject().deepCopy();
                i.addProperty("id", s.nextItemId++);
                s.items.add(i);
            }
            s.favorite = Http.bool(j, "favorite", false);
            s.archived = Http.bool(j, "archived", false);
            s.toMe = Http.bool(j, "to_me", false);
            s.createdAt = s.updatedAt = Http.str(j, "created_at");
            b.parcels.chooseCheapestMiles(s);
            // A first mile of the given service (its cheapest carrier), as the wizard's delivery options store it.
            if (j.has("first_mile")) s.firstMile = Http.obj("service", Http.obj("code", Http.str(j, "first_mile")));
            b.parcels.price(s);
            s.tracking = b.parcels.trackingNumber(s);
            String status = Http.str(j, "status");
            s.paid = Http.bool(j, "paid", false) || PROGRESS.indexOf(status) >= PROGRESS.indexOf("paid");
            LocalDateTime at = LocalDateTime.parse(s.createdAt, TIME);
            for (String st : PROGRESS.subList(1, PROGRESS.indexOf(status) + 1)) {
                addHistory(s, st, at.format(TIME));
                if (st.equals("sent")) s.sentAt = at.format(TIME);
                if (st.equals("received")) s.deliveryAt = at.format(TIME);
                at = at.plusHours(20);
            }
            s.createdAt = LocalDateTime.parse(s.createdAt, TIME).format(TIME);
        }
    }

    Http.Resp handle(Http.Req r) {
        if (r.is("GET", "/api/v1/shipment/")) return list(r);
        if (r.is("GET", "/api/v1/shipment/{#id}")) {
            Shipment s = get(r.pl("id"));
            return Http.ok(Http.obj("payment_link", s.paymentLink, "shipment", render(s)));
        }
        if (r.is("POST", "/api/v1/shipment/{#id}/update")) return update(get(r.pl("id")), r.json());
        if (r.is("GET", "/api/v1/shipment/{#id}/label")) return label(get(r.pl("id")), false);
        if (r.is("GET", "/api/v1/shipment/{#id}/invoice")) return label(get(r.pl("id")), true);
        if (r.is("GET", "/api/v1/shipment/{#id}/barcode")) return barcode(get(r.pl("id")));
        if (r.is("POST", "/api/v1/shipment/{#id}/payment")) return Http.ok(Http.obj("link", paymentLink(get(r.pl("id")))));
        if (r.is("GET", "/pay/{#id}")) return pay(get(r.pl("id")), r.q("token"));
        if (r.is("GET", "/api/v1/receivers/")) return receivers(r);
        if (r.is("GET", "/api/v1/receivers/{#id}")) return receiverFields(r.pl("id"));
        if (r.is("GET", "/api/v1/notifications")) return notifications(r);
        if (r.is("GET", "/api/v1/banners/{country}")) return banners(r.p("country"));
        if (r.is("GET", "/api/v1/manual/onboarding")) return Http.ok(manual("onboarding", onboardingConfirmed));
        if (r.is("POST", "/api/v1/user/confirm-manual")) { onboardingConfirmed = true; return Http.ok(null); }
        if (r.is("GET", "/api/v1/manual/shipment/{#id}")) {
            Shipment s = get(r.pl("id"));
            return Http.ok(manual(s.firstMile != null && "Courier".equals(Http.str(Http.o(s.firstMile, "service"), "code"))
                    ? "shipment_courier" : "shipment_drop_off", s.manualConfirmed));
        }
        if (r.is("POST", "/api/v1/manual/shipment/{#id}/confirm-manual")) { get(r.pl("id")).manualConfirmed = true; return Http.ok(null); }
        if (r.is("POST", "/api/v1/feedback")) return leaveFeedback(r.json());
        if (r.is("GET", "/api/v1/feedback/limit")) return Http.ok(Http.obj("feedback_count", feedbackLeft()));
        if (r.is("GET", "/api/v1/pudo/countries")) return pudoCountries(r);
        if (r.is("POST", "/api/v1/search/pudo/")) return pudoSearch(r.json(), null, 0); // no carrier: all of them
        if (r.is("POST", "/api/v1/search/pudo/{carrier}")) {
            JsonObject body = r.json();
            JsonObject dist = Http.o(body, "distance");
            double km = dist == null || Http.num(dist, "distance", 0) <= 0 ? 0
                    : Http.num(dist, "distance", 0) * (Http.num(dist, "measurement", 1) == 2 ? 1.609 : 1);
            return pudoSearch(body, r.p("carrier"), km);
        }
        return null;
    }

    // ---- list ----

    private Http.Resp list(Http.Req r) {
        String filter = r.q("filter"), search = r.q("search"), order = r.q("order");
        List<Shipment> found = new ArrayList<>();
        for (Shipment s : all.values()) if (matches(s, filter, search)) found.add(s);
        Comparator<Shipment> by = order != null && order.startsWith("delivery_at")
                ? Comparator.comparing((Shipment s) -> s.deliveryAt == null ? "9999" : s.deliveryAt)
                : Comparator.comparing((Shipment s) -> s.createdAt).thenComparing(s -> s.id);
        if (order == null || order.endsWith("_latest")) by = by.reversed();
        found.sort(by);
        List<JsonObject> out = new ArrayList<>();
        for (Shipment s : found) out.add(render(s));
        return Http.paged(out, r.qi("page", 1), r.qi("perPage", 10));
    }

    private boolean matches(Shipment s, String filter, String search) {
        if (search != null) {
            String q = search.toLowerCase(Locale.ROOT).trim();
            StringBuilder hay = new StringBuilder().append(s.id).append(' ').append(s.tracking).append(' ')
                    .append(s.fromCity).append(' ').append(s.toCity);
            for (JsonObject p : new JsonObject[]{s.sender, s.recipient}) {
                hay.append(' ').append(Http.str(p, "first_name", "")).append(' ').append(Http.str(p, "last_name", ""));
            }
            for (JsonObject i : s.items) hay.append(' ').append(Http.str(i, "description_standart", "")).append(' ')
                    .append(Http.str(i, "description_standart_en", ""));
            if (!hay.toString().toLowerCase(Locale.ROOT).contains(q)) return false;
            if (filter == null || filter.equals("no_filter")) return true;
        }
        String f = filter == null ? "none" : filter;
        if (f.equals("archived")) return s.archived;
        if (s.archived && !f.equals("no_filter")) return false;
        Map<String, Predicate<Shipment>> rules = Map.of(
                "to_me", x -> x.toMe,
                "from_me", x -> !x.toMe,
                "favorite", x -> x.favorite,
                "unpaid", Shipment::canPay,
                "in_delivery", x -> List.of("sent", "in_delivery", "custom_clearance").contains(x.status),
                "pick_up", x -> "ready_to_pick_up".equals(x.status),
                "draft", x -> "draft".equals(x.status),
                "feedback", x -> !"draft".equals(x.status));
        return rules.getOrDefault(f, x -> true).test(s);
    }

    private Http.Resp update(Shipment s, JsonObject body) {
        String field = Http.need(body, "field");
        boolean value = Http.bool(body, "value", false);
        if (field.equals("is_archived")) s.archived = value;
        else if (field.equals("is_favorite")) s.favorite = value;
        else throw Http.Fail.field(422, "field", "The field " + field + " cannot be updated.");
        return Http.ok(render(s));
    }

    // ---- rendering (one JSON shape that fills the app's list, detail and wizard shipment DTOs) ----

    JsonObject render(Shipment s) {
        String lang = b.profile.userLang();
        String service = s.firstMile == null ? "" : Http.str(Http.o(s.firstMile, "service"), "code", "");
        String days = s.daysFrom + "–" + s.daysTo + " days";
        boolean docs = s.paid || PROGRESS.indexOf(s.status) >= PROGRESS.indexOf("paid");
        JsonArray items = new JsonArray();
        for (JsonObject i : s.items) {
            JsonObject x = i.deepCopy();
            x.addProperty("post_code", s.toZip);
            if (!x.has("additional_fields")) x.add("additional_fields", Http.obj("imei", Http.arr()));
            items.add(x);
        }
        JsonArray details = new JsonArray();
        addDetail(details, "first_mile", s.firstMile, s.firstPrice);
        addDetail(details, "middle_mile", s.middleMile, s.middlePrice);
        addDetail(details, "last_mile", s.lastMile, s.lastPrice);
        if (s.insuranceFee > 0) addDetail(details, "insurance", null, s.insuranceFee);
        if (s.taxes > 0) addDetail(details, "taxes", null, s.taxes);
        if (s.discount > 0) addDetail(details, "promo", null, -s.discount);
        JsonArray history = new JsonArray();
        for (int i = s.history.size() - 1; i >= 0; i--) history.add(s.history.get(i));
        JsonObject price = Http.obj("total_price", s.total, "currency", s.currency);
        return Http.obj(
                "id", s.id, "user_id", b.profile.user().get("id"),
                "tracking_number", s.tracking,
                "tracking_numbers", Http.obj("first_mile", s.tracking == null ? Http.arr() : Http.arr(s.tracking + "-1"),
                        "last_mile", s.tracking == null ? Http.arr() : Http.arr(s.tracking + "-3")),
                "parcel", Http.obj("measures", (int) Http.num(b.profile.user(), "measures", 1), "value", s.declared(),
                        "weight", s.weight, "vol_weight", Http.round2(s.sizeX * s.sizeY * s.sizeZ / b.parcels.divisor()),
                        "size_x", s.sizeX, "size_y", s.sizeY, "size_z", s.sizeZ),
                "middle_mile_id", s.middleMile == null ? 0 : s.middleMile.get("id").getAsLong(),
                "sender", person(s, s.sender, s.fromCountry, s.fromZip, s.fromRegion, s.fromCity, s.firstMile, 1, lang),
                "recipient", person(s, s.recipient, s.toCountry, s.toZip, s.toRegion, s.toCity, s.lastMile, 2, lang),
                "items", items,
                "insurance", s.insurance, "insurance_fee", s.insuranceFee, "taxes", s.taxes,
                "price", price, "converted_price", price.deepCopy(),
                "promocodes", s.promos,
                "price_details", details,
                "currency", s.currency,
                "delivery_time", s.daysTo, "delivery_time_string", days,
                "delivery_time_title", Http.obj("delivery_time_title", "Estimated delivery", "delivery_time_details", days),
                "status", s.status, "status_history", history,
                "signature", Http.obj("is_present", s.signature != null,
                        "url", s.signature == null ? null : "https://api.parcels.example/api/v1/shipment/" + s.id + "/signature",
                        "mime_type", s.signature == null ? null : "image/jpeg"),
                "is_favorite", s.favorite, "is_archived", s.archived,
                "send_at", s.sentAt, "sent_at", s.sentAt, "delivery_at", s.deliveryAt,
                "created_at", s.createdAt, "updated_at", s.updatedAt,
                "flags", Http.obj("can_pay", s.canPay(), "can_receive_label", docs, "can_receive_invoice", docs,
                        "payment_in_process", s.paymentInProcess, "show_pay_button", s.canPay(), "need_label", docs),
                "markers", Http.obj("sending_type", service, "tip", s.canPay() ? "Pay to send the parcel" : null, "tip_v2", null,
                        "promo", s.promos.isEmpty() ? null : Http.str(s.promos.get(0), "code"),
                        "taxes_url", "https://parcels.example/" + s.toCountry.toLowerCase() + "/taxes"),
                "dots_track", Http.obj("count", PROGRESS.size() - 1, "position", Math.max(0, PROGRESS.indexOf(s.status))),
                "file_names", Http.obj("invoice", docs ? "invoice-" + s.tracking + ".pdf" : null, "label", docs ? "label-" + s.tracking + ".pdf" : null),
                "total_declared_value", s.declared(), "insurance_mode", s.insuranceMode,
                "has_barcode", s.tracking != null, "barcode", s.tracking);
    }

    private static void addDetail(JsonArray out, String type, JsonObject mile, double value) {
        JsonObject carrier = mile == null ? null : Http.o(mile, "carrier");
        out.add(Http.obj("type", type, "description", mile == null ? type : Http.str(carrier, "name") + " " + Http.str(Http.o(mile, "service"), "name"),
                "value", value, "details", Http.obj("carrier", carrier == null ? "" : Http.str(carrier, "name"),
                        "service", mile == null ? "" : Http.str(Http.o(mile, "service"), "name"), "price_details", null)));
    }

    private JsonObject person(Shipment s, JsonObject p, String country, String zip, String region, String city,
                              JsonObject mile, int n, String lang) {
        JsonObject addr = Http.o(p, "address") == null ? new JsonObject() : Http.o(p, "address").deepCopy();
        addr.addProperty("country", country);
        if (Http.str(addr, "post_code", "").isEmpty()) addr.addProperty("post_code", zip);
        if (Http.str(addr, "city", "").isEmpty()) addr.addProperty("city", city);
        if (Http.str(addr, "region", "").isEmpty()) addr.addProperty("region", region);
        for (String k : new String[]{"street", "building", "section", "apartment", "buzz_code", "note"}) if (!addr.has(k)) addr.add(k, null);
        addr.addProperty("full_address", Profile.fullAddress(addr));
        JsonObject pudo = Http.o(p, "pudo");
        JsonObject carrier = mile == null ? new JsonObject() : Http.o(mile, "carrier").deepCopy();
        carrier.addProperty("branch_uuid", pudo == null ? "" : Http.str(pudo, "id"));
        carrier.addProperty("branch_name", pudo == null ? "" : Http.str(pudo, "name"));
        carrier.addProperty("delivery_carrier_name", Http.str(carrier, "name", ""));
        carrier.add("delivery_service", Http.obj("service_type", mile == null ? "" : Http.str(Http.o(mile, "service"), "code"),
                "name", mile == null ? "" : Http.str(Http.o(mile, "service"), "name"),
                "slug", mile == null ? "" : Http.str(Http.o(mile, "delivery_service"), "slug")));
        carrier.addProperty("logo", Http.str(carrier, "logo", ""));
        carrier.add("pudo_info", pudo == null ? null : renderPudo(pudo, null, null));
        JsonObject phone = Http.o(p, "phone");
        return Http.obj("id", s.id * 10 + n,
                "first_name", Http.str(p, "first_name", ""), "last_name", Http.str(p, "last_name", ""),
                "country", country, "country_name", b.profile.countryName(country, lang),
                "email", Http.str(p, "email", ""),
                "phone", phone == null ? Http.obj("country_code", country, "phone_number", "") : phone,
                "contact_phone", null, "identify_docs", null, "documents_summary", Http.arr(),
                "address", addr, "carrier", carrier, "courier_pickup", Http.o(p, "courier_pickup"));
    }

    // ---- status, notifications ----

    void addHistory(Shipment s, String status, String at) {
        s.status = status;
        s.updatedAt = at;
        String city = PROGRESS.indexOf(status) >= PROGRESS.indexOf("in_delivery") ? s.toCity : s.fromCity;
        String country = PROGRESS.indexOf(status) >= PROGRESS.indexOf("in_delivery") ? s.toCountry : s.fromCountry;
        String text = status.substring(0, 1).toUpperCase() + status.substring(1).replace('_', ' ');
        s.history.add(Http.obj("status", status, "created_at", at, "tracking", Http.arr(Http.obj("text", text, "code", status,
                "detail_text", text + " (" + city + ")", "carrier", s.firstMile == null ? "" : Http.str(Http.o(s.firstMile, "carrier"), "name"),
                "country", country, "state", null, "city", city, "created_at", at))));
    }

    void notify(String title, String body) {
        notifications.add(0, Http.obj("title", title, "body", body, "viewed", false, "created_at", now()));
    }

    /** Puts a bus item about the parcel [s] in the app's next answer; [description] may be null. */
    void toBus(Shipment s, String type, String subtype, String message, String description) {
        messageBus.add(Http.obj("shipment_id", s.id, "type", type, "subtype", subtype, "message", message,
                "order", messageBus.size() + 1, "additional_information",
                description == null ? Http.arr() : Http.arr(Http.obj("key", "description", "value", description))));
    }

    JsonArray takeMessageBus() {
        JsonArray out = Http.arr(messageBus.toArray());
        messageBus.clear();
        return out;
    }

    boolean hasUnreadNotifications() {
        return notifications.stream().anyMatch(n -> !Http.bool(n, "viewed", true));
    }

    private Http.Resp notifications(Http.Req r) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject n : notifications) copy.add(n.deepCopy());
        Http.Resp resp = Http.paged(copy, r.qi("page", 1), r.qi("perPage", 10));
        int page = Math.max(1, r.qi("page", 1)), per = Math.max(1, r.qi("perPage", 10));
        for (int i = (page - 1) * per; i < Math.min(notifications.size(), page * per); i++) notifications.get(i).addProperty("viewed", true);
        return resp;
    }

    // ---- payment, files ----

    String paymentLink(Shipment s) {
        if (!s.canPay()) throw new Http.Fail(422, "Shipment " + s.id + " has nothing to pay.");
        if ("Courier".equals(Http.str(Http.o(s.firstMile, "service"), "code", "")) && Http.o(s.sender, "courier_pickup") == null) {
            throw new Http.Fail(409, "Choose the courier's pick-up window first.");
        }
        s.paymentToken = Auth.b64(Long.toHexString(b.random.nextLong()).getBytes(StandardCharsets.UTF_8));
        s.paymentInProcess = true;
        s.paymentLink = "https://parcels.example/pay/" + s.id + "?token=" + s.paymentToken;
        return s.paymentLink;
    }

    private Http.Resp pay(Shipment s, String token) {
        if (!s.canPay() || token == null || !token.equals(s.paymentToken)) {
            return Http.Resp.html(409, "<h1>Payment link is not valid</h1>");
        }
        s.paid = true;
        s.paymentInProcess = false;
        s.paymentLink = null;
        addHistory(s, "paid", now());
        notify("Payment received", "Parcel " + s.tracking + " is paid: " + s.total + " " + s.currency + ".");
        toBus(s, "messageNotification", "success", "Payment received", "Parcel " + s.tracking + " is paid.");
        // How to hand the parcel over, until the user has read the parcel's manual.
        if (!s.manualConfirmed) toBus(s, "manual", "shipmentManual", "How to send parcel " + s.tracking, null);
        return Http.Resp.html(200, "<h1>Payment received</h1><p>Parcel " + s.tracking + ", " + s.total + " " + s.currency + "</p>");
    }

    private Http.Resp label(Shipment s, boolean invoice) {
        if (!(s.paid || PROGRESS.indexOf(s.status) >= PROGRESS.indexOf("paid"))) {
            throw new Http.Fail(422, (invoice ? "Invoice" : "Label") + " is available after payment.");
        }
        List<String> lines = new ArrayList<>();
        lines.add((invoice ? "INVOICE " : "SHIPPING LABEL ") + s.tracking);
        lines.add("From: " + name(s.sender) + ", " + s.fromCity + " " + s.fromZip + " " + s.fromCountry);
        lines.add("To: " + name(s.recipient) + ", " + s.toCity + " " + s.toZip + " " + s.toCountry);
        lines.add(String.format(Locale.ROOT, "Weight %.2f kg, %.0fx%.0fx%.0f cm", s.weight, s.sizeX, s.sizeY, s.sizeZ));
        if (invoice) {
            for (JsonObject i : s.items) lines.add(Http.str(i, "description_standart_en") + " x" + Http.str(i, "number_of_items")
                    + " = " + Http.str(i, "value") + " " + s.currency);
            lines.add("Delivery " + s.total + " " + s.currency);
        }
        return Http.Resp.bytes("application/pdf", pdf(lines), (invoice ? "invoice-" : "label-") + s.tracking + ".pdf");
    }

    static String name(JsonObject p) { return (Http.str(p, "first_name", "") + " " + Http.str(p, "last_name", "")).trim(); }

    private Http.Resp barcode(Shipment s) {
        if (s.tracking == null) throw new Http.Fail(404, "Shipment " + s.id + " has no barcode yet.");
        return Http.ok(Http.obj("code", s.tracking, "file_base64", Base64.getEncoder().encodeToString(code39(s.tracking)),
                "file_name", s.tracking + ".png", "content_type", "image/png"));
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The text as a Code 39 barcode PNG. */
    static byte[] code39(String text) {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *";
        String[] pat = {"nnnwwnwnn", "wnnwnnnnw", "nnwwnnnnw", "wnwwnnnnn", "nnnwwnnnw", "wnnwwnnnn", "nnwwwnnnn", "nnnwnnwnw",
                "wnnwnnwnn", "nnwwnnwnn", "wnnnnwnnw", "nnwnnwnnw", "wnwnnwnnn", "nnnnwwnnw", "wnnnwwnnn", "nnwnwwnnn", "nnnnnwwnw",
                "wnnnnwwnn", "nnwnnwwnn", "nnnnwwwnn", "wnnnnnnww", "nnwnnnnww", "wnwnnnnwn", "nnnnwnnww", "wnnnwnnwn", "nnwnwnnwn",
                "nnnnnnwww", "wnnnnnwwn", "nnwnnnwwn", "nnnnwnwwn", "wwnnnnnnw", "nwwnnnnnw", "wwwnnnnnn", "nwnnwnnnw", "wwnnwnnnn",
                "nwwnwnnnn", "nwnnnnwnw", "wwnnnnwnn", "nwwnnnwnn", "nwnnwnwnn"};
        StringBuilder bars = new StringBuilder();
        for (char c : ("*" + text.toUpperCase(Locale.ROOT).replaceAll("[^0-9A-Z. -]", "-") + "*").toCharArray()) {
            String p = pat[chars.indexOf(c)];
            for (int i = 0; i < 9; i++) bars.append(String.valueOf(i % 2 == 0 ? '1' : '0').repeat(p.charAt(i) == 'w' ? 3 : 1));
            bars.append('0');
        }
        int w = bars.length() * 2 + 40, h = 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < w; x++) {
            int bi = (x - 20) / 2;
            boolean black = x >= 20 && bi < bars.length() && bars.charAt(bi) == '1';
            for (int y = 0; y < h; y++) img.setRGB(x, y, black ? 0xff000000 : 0xffffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- receivers ----

    private List<JsonObject> receiverList(String country, String postCode) {
        Map<Long, JsonObject> found = new LinkedHashMap<>();
        List<Shipment> newest = new ArrayList<>(all.values());
        newest.sort(Comparator.comparing((Shipment s) -> s.createdAt).reversed());
        for (Shipment s : newest) {
            if (s.toMe || "draft".equals(s.status) || name(s.recipient).isEmpty()) continue;
            if (country != null && !country.equalsIgnoreCase(s.toCountry)) continue;
            JsonObject p = person(s, s.recipient, s.toCountry, s.toZip, s.toRegion, s.toCity, s.lastMile, 2, b.profile.userLang());
            if (postCode != null && !postCode.equalsIgnoreCase(Http.str(Http.o(p, "address"), "post_code"))) continue;
            String key = (name(s.recipient) + "|" + Http.str(Http.o(p, "phone"), "phone_number") + "|" + s.toCountry).toLowerCase();
            long id = receiverIds.computeIfAbsent(key, k -> (long) receiverIds.size() + 1);
            p.addProperty("id", id);
            p.addProperty("delivery_carrier_name", Http.str(Http.o(p, "carrier"), "name", ""));
            found.putIfAbsent(id, p);
        }
        return new ArrayList<>(found.values());
    }

    private Http.Resp receivers(Http.Req r) {
        return Http.paged(receiverList(r.q("country"), r.q("post_code")), r.qi("page", 1), r.qi("perPage", 10));
    }

    private Http.Resp receiverFields(long id) {
        for (JsonObject p : receiverList(null, null)) {
            if (p.get("id").getAsLong() != id) continue;
            JsonObject a = Http.o(p, "address"), ph = Http.o(p, "phone");
            JsonArray fields = new JsonArray();
            String[][] pairs = {{"first_name", Http.str(p, "first_name")}, {"last_name", Http.str(p, "last_name")},
                    {"email", Http.str(p, "email")}, {"phone", Http.str(ph, "phone_number")}, {"phone_country_code", Http.str(ph, "country_code")},
                    {"country", Http.str(p, "country")}, {"post_code", Http.str(a, "post_code")}, {"region", Http.str(a, "region")},
                    {"city", Http.str(a, "city")}, {"street", Http.str(a, "street")}, {"building", Http.str(a, "building")},
                    {"apartment", Http.str(a, "apartment")}};
            for (String[] f : pairs) fields.add(Http.obj("name", f[0], "value", f[1]));
            return Http.ok(fields);
        }
        throw new Http.Fail(404, "Receiver " + id + " not found");
    }

    List<JsonObject> senderAddresses() {
        List<JsonObject> out = new ArrayList<>();
        for (Shipment s : all.values()) {
            if (s.toMe || Http.o(s.sender, "address") == null) continue;
            JsonObject a = Http.o(s.sender, "address").deepCopy();
            a.addProperty("country", s.fromCountry);
            if (!a.has("post_code")) a.addProperty("post_code", s.fromZip);
            if (!a.has("city")) a.addProperty("city", s.fromCity);
            a.addProperty("full_address", Profile.fullAddress(a));
            out.add(a);
        }
        return out;
    }

    // ---- content: banners, manuals, feedback ----

    private JsonObject content() { return b.data("content.json").getAsJsonObject(); }

    private Http.Resp banners(String country) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Http.a(content(), "banners")) {
            JsonArray where = Http.a(e.getAsJsonObject(), "countries");
            if (where.size() == 0 || where.toString().toUpperCase().contains("\"" + country.toUpperCase() + "\"")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.remove("countries");
                out.add(banner);
            }
        }
        return Http.ok(out);
    }

    private JsonObject manual(String key, boolean confirmed) {
        return Http.obj("flags", Http.obj("allowed_skip_button", confirmed), "screens", Http.a(Http.o(content(), "manuals"), key));
    }

    private int feedbackLeft() {
        String today = LocalDate.now().toString();
        long sent = feedback.stream().filter(f -> Http.str(f, "date").equals(today)).count();
        return (int) Math.max(0, Http.num(content(), "feedback_daily_limit", 3) - sent);
    }

    private Http.Resp leaveFeedback(JsonObject body) {
        int rate = (int) Http.num(body, "rate", 0);
        if (rate < 1 || rate > 5) throw Http.Fail.field(422, "rate", "The rate must be between 1 and 5.");
        Http.need(body, "send_from");
        if (body.has("shipment_id") && !body.get("shipment_id").isJsonNull()) get(body.get("shipment_id").getAsLong());
        if (feedbackLeft() <= 0) throw new Http.Fail(429, "The feedback limit for today is reached.");
        JsonObject f = body.deepCopy();
        f.addProperty("date", LocalDate.now().toString());
        feedback.add(f);
        return Http.ok(null);
    }

    // ---- PUDO ----

    private Http.Resp pudoCountries(Http.Req r) {
        String lang = r.header("Language") == null ? b.profile.userLang() : r.header("Language");
        JsonArray out = new JsonArray();
        for (JsonElement c : b.profile.countries()) {
            String code = Http.str(c.getAsJsonObject(), "code");
            boolean any = false;
            for (JsonElement p : pudo()) any |= code.equalsIgnoreCase(Http.str(p.getAsJsonObject(), "country"));
            if (any) out.add(b.profile.countryDetails(c.getAsJsonObject(), lang));
        }
        return Http.ok(out);
    }

    JsonArray pudo() { return b.data("pudo.json").getAsJsonArray(); }

    /** Searches the points; answers in the app's PudoResponse shape (success, message, data, meta). */
    Http.Resp pudoSearch(JsonObject body, String carrier, double maxKm) {
        String country = Http.str(body, "country"), search = Http.str(body, "search"), postal = Http.str(body, "postal_code");
        JsonObject loc = Http.o(body, "location"), filters = Http.o(body, "filters");
        Double lat = loc == null || !loc.has("lat") || loc.get("lat").isJsonNull() ? null : Http.num(loc, "lat", 0);
        Double lon = loc == null || !loc.has("lon") || loc.get("lon").isJsonNull() ? null : Http.num(loc, "lon", 0);
        String dist = loc == null ? null : Http.str(loc, "distance");
        if (dist != null && dist.matches("[\\d.]+(km|mi)")) {
            double v = Double.parseDouble(dist.replaceAll("[a-z]", ""));
            maxKm = dist.endsWith("mi") ? v * 1.609 : v;
        }
        int limit = (int) Http.num(body, "items", 50);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : pudo()) {
            JsonObject p = e.getAsJsonObject();
            if (country != null && !country.equalsIgnoreCase(Http.str(p, "country"))) continue;
            if (carrier != null && !carrier.equalsIgnoreCase("all") && !carrier.equalsIgnoreCase(Http.str(p, "carrier"))) continue;
            if (search != null && !(Http.str(p, "name") + " " + Http.str(p, "city") + " " + Http.str(p, "street") + " " + Http.str(p, "post_code"))
                    .toLowerCase().contains(search.toLowerCase())) continue;
            if (!passes(p, filters)) continue;
            if (lat != null && lon != null && maxKm > 0 && km(lat, lon, p) > maxKm) continue;
            found.add(p);
        }
        if (lat == null && postal != null && !found.isEmpty()) {
            String pre = postal.length() >= 2 ? postal.substring(0, 2) : postal;
            found.sort(Comparator.comparing((JsonObject p) -> !Http.str(p, "post_code", "").startsWith(pre)));
            lat = Http.num(found.get(0), "lat", 0);
            lon = Http.num(found.get(0), "lon", 0);
        }
        final Double clat = lat, clon = lon;
        if (clat != null && clon != null) found.sort(Comparator.comparingDouble(p -> km(clat, clon, p)));
        JsonArray data = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(Math.max(limit, 1), found.size()))) data.add(renderPudo(p, clat, clon));
        String slug = carrier == null || carrier.equalsIgnoreCase("all") ? (found.isEmpty() ? "all" : Http.str(found.get(0), "carrier")) : carrier;
        JsonObject meta = Http.obj("latitude", clat, "longitude", clon, "city", found.isEmpty() ? null : Http.str(found.get(0), "city"),
                "carrier_map_icon", "https://parcels.example/img/carriers/" + slug.toLowerCase() + "-pin.png");
        return Http.Resp.json(200, Http.obj("success", true, "message", "OK", "data", data, "meta", meta));
    }

    private static boolean passes(JsonObject p, JsonObject f) {
        if (f == null) return true;
        JsonArray hours = Http.a(p, "hours");
        if (Http.num(f, "weight", 0) > Http.num(p, "limit_weight", 999)) return false;
        if (Http.bool(f, "open24_7", false)) for (JsonElement h : hours) if (h.isJsonNull()) return false;
        if (Http.bool(f, "open_on_weekends", false) && hours.get(5).isJsonNull() && hours.get(6).isJsonNull()) return false;
        if (Http.bool(f, "open_now", false)) {
            LocalDateTime now = LocalDateTime.now();
            JsonElement h = hours.get(now.getDayOfWeek().getValue() - 1);
            if (h.isJsonNull()) return false;
            String[] span = h.getAsString().split("-");
            String t = now.toLocalTime().withNano(0).toString();
            return t.compareTo(span[0]) >= 0 && t.compareTo(span[1]) < 0;
        }
        return true;
    }

    private static double km(double lat, double lon, JsonObject p) {
        double la = Math.toRadians(Http.num(p, "lat", 0) - lat), lo = Math.toRadians(Http.num(p, "lon", 0) - lon);
        double a = Math.sin(la / 2) * Math.sin(la / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Http.num(p, "lat", 0)))
                * Math.sin(lo / 2) * Math.sin(lo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A point in the union of the app's PUDO DTO shapes (map, wizard, shipment carrier). */
    JsonObject renderPudo(JsonObject p, Double lat, Double lon) {
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        JsonArray hours = Http.a(p, "hours"), week = new JsonArray();
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            JsonElement h = i < hours.size() ? hours.get(i) : null;
            boolean closed = h == null || h.isJsonNull();
            String[] span = closed ? new String[]{null, null} : h.getAsString().split("-");
            // Days are numbered as the app reads them (Calendar's): Sunday 1, Monday 2, ... Saturday 7.
            week.add(Http.obj("day_number", String.valueOf((i + 1) % 7 + 1), "day_name", days[i], "closed", closed,
                    "open_24_hours_indicator", !closed && "00:00".equals(span[0]) && "24:00".equals(span[1]),
                    "open_time", span[0], "close_time", span[1]));
            summary.append(summary.length() > 0 ? "; " : "").append(days[i], 0, 3).append(' ').append(closed ? "closed" : h.getAsString());
        }
        // Runs of neighbouring days with the same hours, as the point details list them.
        JsonArray spans = new JsonArray();
        for (int i = 0, j; i < 7; i = j) {
            JsonObject day = week.get(i).getAsJsonObject();
            for (j = i + 1; j < 7; j++) {
                JsonObject next = week.get(j).getAsJsonObject();
                if (!next.get("open_time").equals(day.get("open_time")) || !next.get("close_time").equals(day.get("close_time"))) break;
            }
            spans.add(Http.obj("begin", day, "end", week.get(j - 1), "one_day_period", j - 1 == i, "operating_hours", day));
        }
        JsonObject address = Http.obj("street", Http.str(p, "street"), "building", Http.str(p, "building"), "city", Http.str(p, "city"),
                "country", Http.str(p, "country"), "region", Http.str(p, "region"), "region_code", Http.str(p, "region_code", ""),
                "post_code", Http.str(p, "post_code"), "post_code_extended", Http.str(p, "post_code"),
                "section", null, "apartment", null, "buzz_code", null, "note", null);
        String full = Profile.fullAddress(address);
        address.addProperty("full_address", full);
        boolean metric = Http.num(b.profile.user(), "measures", 1) != 2;
        double d = lat == null || lon == null ? 0 : km(lat, lon, p) / (metric ? 1 : 1.609);
        return Http.obj("id", Http.str(p, "id"), "name", Http.str(p, "name"), "description", Http.str(p, "description", ""),
                "geocode", Http.obj("latitude", Http.str(p, "lat"), "longitude", Http.str(p, "lon")),
                "address", address, "full_address", full,
                "phone_number", Http.str(p, "phone", ""), "phone_numbers", Http.arr(Http.str(p, "phone", "")),
                "payment_methods", Http.arr("card", "cash"),
                "receiving_delivery_time_summary", "Parcels arrive the next working day",
                "same_day_sending_delivery_time_summary", "Drop off before 14:00 to send the same day",
                "working_time", week, "working_time_partly_separated", spans, "working_time_summary", summary.toString(),
                "limit_weight", String.valueOf((int) Http.num(p, "limit_weight", 30)), "sorting_center", "",
                "distance", Http.obj("distance", String.format(Locale.ROOT, "%.1f", d), "unit_of_measurement", metric ? "km" : "mi"),
                "icon", "https://parcels.example/img/carriers/" + Http.str(p, "carrier") + "-" + Http.str(p, "type", "branch") + ".png",
                "location_details", Http.str(p, "location_details", ""), "services", Http.a(p, "services"));
    }

    JsonObject findPudo(String id) {
        for (JsonElement e : pudo()) if (Http.str(e.getAsJsonObject(), "id").equalsIgnoreCase(id)) return e.getAsJsonObject();
        return null;
    }
}
