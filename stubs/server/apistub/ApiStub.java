// Stand-in for the gym's API server, which can't be had here: a small working server (JDK
// HttpServer, Gson) for one member's account, its state read from a JSON data file
// (stubs/server/api-data.json by default). It routes on the URL's d, c and m, reads the
// parameters the app sends, and filters and changes its data in memory. Billing answers unpaid.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiStub {

    public static final String DATA = "stubs/server/api-data.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final JsonObject data;
    /** Every call served, as "d:c.m", for the tests to see what was asked. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private int nextId = 1000;

    public ApiStub(String dataFile) throws IOException {
        data = resolveDates(JsonParser.parseString(Files.readString(Path.of(dataFile)))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "@N HH:mm" becomes the time N days from today, "@N" the bare date. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("@")) {
            String[] parts = e.getAsString().substring(1).split(" ");
            LocalDate day = LocalDate.now().plusDays(Integer.parseInt(parts[0]));
            return new JsonPrimitive(parts.length == 1 ? day.toString() : day + " " + parts[1] + ":00");
        }
        return e;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, List<String>> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        String call = first(p, "d", "") + ":" + first(p, "c", "") + "." + first(p, "m", "");
        calls.add(call);
        String token = first(p, "user_token", "");
        int status = 200;
        JsonObject answer;
        if (!token.isEmpty() && token.equals(str(data, "replaced_token"))) {
            status = 401;
            answer = error(490, "You logged in on another device.");
        } else if (!token.isEmpty() && !token.equals(str(data, "token"))) {
            answer = error(490, "Your session is not valid.");
        } else {
            answer = route(call, p);
            if (answer == null) {
                status = 404;
                answer = error(404, "Unknown call.");
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject route(String call, Map<String, List<String>> p) {
        switch (call) {
            case "app:classSchedule.getInfo": {
                JsonObject c = classById(Integer.parseInt(first(p, "class_schedule_id", "0")));
                if (c == null) {
                    return error(1, "No such class.");
                }
                JsonObject info = c.deepCopy();
                info.addProperty("staff_name", str(find("staff", s -> s.get("id").equals(c.get("staff_id"))), "name"));
                return ok(info);
            }
            case "app:user.getBookingList":
                return ok(map(filter("bookings", b -> between(str(classById(b.get("class_id").getAsInt()), "start_time"), p)
                        && (!p.containsKey("book_status") || str(b, "book_status").equals(first(p, "book_status", "")))), this::withSchedule));
            case "app:waitingNotify.getList":
                return ok(map(data.getAsJsonArray("waiting_notifies"), this::withSchedule));
            case "app:waitingNotify.reply": {
                JsonObject n = find("waiting_notifies", w -> str(w, "token").equals(first(p, "token", "")));
                if (n == null) {
                    return error(1, "This waiting spot is no longer offered.");
                }
                data.getAsJsonArray("waiting_notifies").remove(n);
                if (first(p, "accept", "0").equals("1")) {
                    JsonObject booking = new JsonObject();
                    booking.addProperty("id", nextId++);
                    booking.add("class_id", n.get("class_id"));
                    booking.addProperty("book_status", "reserved");
                    data.getAsJsonArray("bookings").add(booking);
                }
                return ok(null);
            }
            case "app:payment.checkPackage":
                return packageById(first(p, "package_id", "")) == null ? error(1, "No such package.") : ok(data.get("profile"));
            case "app:payment.doChoosePayment": {
                JsonObject pkg = packageById(first(p, "package_id", ""));
                if (pkg == null || !sells(pkg, first(p, "purchase_location_id", ""))
                        || !data.getAsJsonArray("payment_types").contains(new JsonPrimitive(first(p, "payment_type", "")))) {
                    return error(1, "The order can't be made.");
                }
                JsonObject order = new JsonObject();
                order.addProperty("trade_no", "T" + nextId++);
                order.add("package_id", pkg.get("id"));
                order.add("price", pkg.get("price"));
                order.addProperty("payment_type", first(p, "payment_type", ""));
                order.addProperty("invoice_type", first(p, "invoice_type", ""));
                order.addProperty("is_paid", false);
                data.getAsJsonArray("orders").add(order);
                return ok(order);
            }
            case "app:company.getInvoiceWriteSetting":
                return ok(data.get("invoice_write_setting"));
            case "app:payment.getPackage": {
                JsonObject pkg = packageById(first(p, "package_id", ""));
                if (pkg == null || !sells(pkg, first(p, "purchase_location_id", ""))) {
                    return error(1, "This package is not sold here.");
                }
                JsonObject answer = ok(pkg);
                answer.add("payment_types", data.get("payment_types"));
                answer.add("share_members", data.get("share_members"));
                return answer;
            }
            case "app:saving.getPackageList":
                return ok(filter("add_value_packages", a -> sells(a, first(p, "location_id", ""))));
            case "app:payment.getPackageList":
                return ok(filter("packages", a -> sells(a, first(p, "purchase_location_id", ""))
                        && sells(a, first(p, "available_location_id", ""))
                        && str(a, "type").equals(first(p, "type", ""))
                        && (!p.containsKey("coach_id") || String.valueOf(a.get("coach_id")).equals(first(p, "coach_id", "")))));
            case "app:payment.resume":
            case "duke:payment.check": {
                JsonObject order = find("orders", o -> str(o, "trade_no").equals(first(p, "trade_no", "")));
                return order == null ? error(1, "No such order.") : ok(order);
            }
            case "app:relationship.getList":
                return ok(data.get("relationships"));
            case "app:groupClasses.getList":
                return ok(filter("classes", c -> str(c, "location_id").equals(first(p, "location_id", ""))
                        && between(str(c, "start_time"), p)
                        && (!p.containsKey("staff_id") || str(c, "staff_id").equals(first(p, "staff_id", "")))));
            case "app:user.doLeave": {
                List<String> ids = p.getOrDefault("membership_ids[]", List.of());
                String fileId = first(p, "file_id", null);
                if (ids.isEmpty() || first(p, "start_day", "").isEmpty() || first(p, "end_day", "").isEmpty()
                        || (fileId != null && find("uploads", u -> str(u, "id").equals(fileId)) == null)) {
                    return error(1, "The leave request is incomplete.");
                }
                JsonObject record = new JsonObject();
                for (String key : new String[] {"start_day", "end_day", "reason", "file_id"}) {
                    record.addProperty(key, first(p, key, null));
                }
                record.add("membership_ids", new Gson().toJsonTree(ids));
                data.getAsJsonArray("leave_records").add(record);
                return ok(new JsonPrimitive(""));
            }
            case "app:user.getLeaveList":
                return ok(filter("leave_records", r -> str(r, "end_day").compareTo(first(p, "start_day", "")) >= 0
                        && str(r, "start_day").compareTo(first(p, "end_day", "")) <= 0));
            case "app:user.getMembershipList": {
                String now = LocalDateTime.now().format(TIME);
                boolean expired = first(p, "is_expired", "0").equals("1");
                return ok(filter("memberships", m -> (str(m, "expiry_date").compareTo(now) < 0) == expired));
            }
            case "app:user.getCheckInRecords":
                return ok(filter("check_ins", c -> between(str(c, "check_in_time"), p)));
            case "app:settings.getClock": {
                JsonObject clock = new JsonObject();
                clock.addProperty("time", LocalDateTime.now().format(TIME));
                return ok(clock);
            }
            case "app:memberSetting.get": {
                JsonObject setting = data.getAsJsonObject("member_settings").getAsJsonObject(first(p, "group", "")).deepCopy();
                setting.addProperty("group", first(p, "group", ""));
                return ok(setting);
            }
            case "app:memberSetting.update": {
                JsonObject setting = data.getAsJsonObject("member_settings").getAsJsonObject(first(p, "group", ""));
                for (String key : new ArrayList<>(setting.keySet())) {
                    if (p.containsKey(key)) {
                        setting.addProperty(key, first(p, key, ""));
                    }
                }
                return ok(null);
            }
            case "app:push.count": {
                JsonObject count = new JsonObject();
                count.addProperty("count", filter("notifications", n -> !n.get("read").getAsBoolean()).size());
                return ok(count);
            }
            case ":archive.upload": {
                if (!p.containsKey("files") || !p.containsKey("type")) {
                    return error(1, "No file.");
                }
                JsonObject upload = new JsonObject();
                upload.addProperty("id", nextId++);
                upload.addProperty("size", first(p, "files", "").length());
                data.getAsJsonArray("uploads").add(upload);
                return ok(upload);
            }
            default:
                return null;
        }
    }

    private boolean between(String time, Map<String, List<String>> p) {
        return time.compareTo(first(p, "start_time", "")) >= 0 && time.compareTo(first(p, "end_time", "")) <= 0;
    }

    private static boolean sells(JsonObject pkg, String locationUuid) {
        return pkg.getAsJsonArray("locations").contains(new JsonPrimitive(locationUuid));
    }

    private JsonObject withSchedule(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.add("schedule", classById(item.get("class_id").getAsInt()));
        return copy;
    }

    private JsonObject classById(int id) {
        return find("classes", c -> c.get("id").getAsInt() == id);
    }

    private JsonObject packageById(String id) {
        return find("packages", c -> str(c, "id").equals(id));
    }

    private JsonObject find(String list, Predicate<JsonObject> test) {
        JsonArray found = filter(list, test);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private JsonArray filter(String list, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        data.getAsJsonArray(list).forEach(e -> {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        });
        return out;
    }

    private static JsonArray map(JsonArray in, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        in.forEach(e -> out.add(f.apply(e.getAsJsonObject())));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = error(0, "");
        o.add("data", payload);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static String first(Map<String, List<String>> p, String key, String fallback) {
        List<String> values = p.get(key);
        return values == null ? fallback : values.get(0);
    }

    private static void parseForm(String form, Map<String, List<String>> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    /** Each part's value, a file's content included, is kept as its text. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            p.computeIfAbsent(name, k -> new ArrayList<>())
                    .add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
