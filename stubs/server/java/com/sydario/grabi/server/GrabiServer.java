// Stands in for the app's backend (auth token, organisations, OTP by SMS, MRN lookup, profiles, info,
// media upload) as described in notes/api-spec.md. Plain JDK HTTP server + Gson, state in memory.
package com.sydario.grabi.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GrabiServer {
    private static final String[] PROFILE_KEYS = {"profileId", "firstName", "middleName", "lastName", "phone",
            "pinCode", "country", "cityOrTown", "dob", "gender", "demoMode", "status", "mrn", "organizationId",
            "linkedRecords"};

    private final SecureRandom random = new SecureRandom();
    private final JsonObject config;
    private final JsonArray organizations;
    private final List<JsonObject> profiles = new ArrayList<>();
    private final Map<String, String[]> otps = new HashMap<>();   // phone key -> {code, expiry millis}
    private final Map<String, Long> tokens = new HashMap<>();     // token -> expiry millis
    private final List<String> requests = new ArrayList<>();      // "api/..." paths received
    private final File mediaDir;
    private int mrnCounter;
    private HttpServer http;

    private GrabiServer(File home, File dataDir) throws IOException {
        config = read(new File(home, "config.json")).getAsJsonObject();
        organizations = read(new File(home, "organizations.json")).getAsJsonArray();
        File seed = new File(home, "profiles.json");
        if (seed.isFile()) {
            for (JsonElement p : read(seed).getAsJsonArray()) {
                profiles.add(p.getAsJsonObject());
                String mrn = str(p.getAsJsonObject(), "mrn");
                if (mrn.matches("MRN\\d+")) mrnCounter = Math.max(mrnCounter, Integer.parseInt(mrn.substring(3)));
            }
        }
        mediaDir = new File(dataDir, "media").getAbsoluteFile();
        if (!mediaDir.isDirectory() && !mediaDir.mkdirs()) throw new IOException("cannot create " + mediaDir);
    }

    public static GrabiServer start(int port, File dataDir) throws IOException {
        String home = System.getProperty("grabi.server.home");
        GrabiServer s = new GrabiServer(home != null ? new File(home) : new File(System.getProperty("user.dir"), "stubs/server"), dataDir);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("grabi.server.port", 8089);
        GrabiServer s = start(port, new File(args.length > 1 ? args[1] : "target/server-data"));
        System.out.println("Grabi server stand-in listening on http://127.0.0.1:" + s.port() + "/");
        System.out.println("Media folder: " + s.mediaDir());
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public File mediaDir() { return mediaDir; }

    /** The code the SMS stand-in last sent to this phone (any form with the same last 10 digits), or null. */
    public synchronized String lastOtp(String phone) {
        String[] otp = otps.get(phoneKey(phone));
        return otp == null ? null : otp[0];
    }

    /** Copies of the stored profiles, as stored (including fields beyond the ProfileEntity shape). */
    public synchronized List<JsonObject> profiles() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject p : profiles) copy.add(p.deepCopy());
        return copy;
    }

    /** How many requests arrived whose path (without leading '/') starts with pathPrefix, e.g. "api/media". */
    public synchronized int requestCount(String pathPrefix) {
        String prefix = pathPrefix.startsWith("/") ? pathPrefix.substring(1) : pathPrefix;
        int n = 0;
        for (String r : requests) if (r.startsWith(prefix)) n++;
        return n;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod();
            requests.add(path);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("api/organizations") && method.equals("GET")) {
                send(ex, 200, organizations);
            } else if (path.equals("api/auth/token") && method.equals("POST")) {
                JsonObject req = json(body);
                if (!str(req, "tenantId").equals(str(config, "tenantId")) || !str(req, "apiKey").equals(str(config, "apiKey"))) {
                    send(ex, 401, message("Invalid tenant or api key"));
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
                int seconds = config.get("tokenSeconds").getAsInt();
                tokens.put(token, System.currentTimeMillis() + seconds * 1000L);
                JsonObject res = new JsonObject();
                res.addProperty("access_token", token);
                res.addProperty("expires_in", seconds);
                res.addProperty("ext_expires_in", seconds);
                res.addProperty("token_type", "Bearer");
                send(ex, 200, res);
            } else if (path.equals("api/otp/send") && method.equals("POST")) {
                String phone = str(json(body), "phone_number");
                if (phoneKey(phone).length() < 10) send(ex, 200, otpResult(0, "Invalid phone number", "Invalid phone number"));
                else {
                    sendOtp(phone);
                    send(ex, 200, otpResult(1, "OTP sent", "success"));
                }
            } else if (path.equals("api/otp/verify") && method.equals("POST")) {
                JsonObject req = json(body);
                String key = phoneKey(str(req, "phone_number"));
                String[] otp = otps.get(key);
                if (otp != null && otp[0].equals(str(req, "otp").trim()) && System.currentTimeMillis() <= Long.parseLong(otp[1])) {
                    otps.remove(key);
                    send(ex, 200, otpResult(1, "OTP verified", "success"));
                } else send(ex, 200, otpResult(0, "Invalid OTP", "failed"));
            } else if (path.equals("api/mrn/otp") && method.equals("POST")) {
                JsonObject req = json(body);
                JsonObject found = findByMrn(str(req, "mrn").trim(), str(req, "tenantId"));
                if (found == null) {
                    send(ex, 404, message("No MRN found with the selected Organization"));
                    return;
                }
                sendOtp(str(found, "phone"));
                JsonObject res = new JsonObject();
                res.addProperty("phoneNo", str(found, "phone"));
                send(ex, 200, res);
            } else if (path.equals("api/info") && method.equals("GET")) {
                if (!authorized(ex)) return;
                JsonObject res = new JsonObject();
                for (String k : new String[]{"about", "disclaimer", "linkToBuy"}) res.addProperty(k, str(config, k));
                send(ex, 200, res);
            } else if (path.equals("api/profiles") && method.equals("GET")) {
                if (!authorized(ex)) return;
                String key = phoneKey(query.get("phone")), tenant = query.getOrDefault("tenantId", "");
                JsonArray res = new JsonArray();
                for (JsonObject p : profiles) {
                    if (key.length() == 10 && key.equals(phoneKey(str(p, "phone")))
                            && (tenant.isEmpty() || tenant.equals(str(p, "organizationId")))) res.add(shape(p));
                }
                send(ex, 200, res);
            } else if (path.equals("api/profiles") && method.equals("POST")) {
                if (!functionKey(ex)) return;
                JsonObject p = json(body);
                p.addProperty("profileId", UUID.randomUUID().toString());
                p.addProperty("mrn", String.format("MRN%06d", ++mrnCounter));
                if (p.has("dateOfBirth")) p.add("dob", p.get("dateOfBirth"));
                p.addProperty("status", "uptodate");
                profiles.add(p);
                JsonObject res = new JsonObject();
                res.addProperty("profileId", str(p, "profileId"));
                res.addProperty("mrn", str(p, "mrn"));
                send(ex, 200, res);
            } else if (path.equals("api/profiles") && method.equals("PUT")) {
                if (!functionKey(ex)) return;
                JsonObject req = json(body);
                JsonObject p = null;
                for (JsonObject q : profiles) if (str(q, "profileId").equals(str(req, "profileId"))) p = q;
                if (p == null || str(req, "profileId").isEmpty()) {
                    send(ex, 404, message("Profile not found"));
                    return;
                }
                for (Map.Entry<String, JsonElement> e : req.entrySet()) p.add(e.getKey(), e.getValue());
                if (req.has("dateOfBirth")) p.add("dob", req.get("dateOfBirth"));
                p.addProperty("status", "uptodate");
                send(ex, 200, message("updated"));
            } else if (path.startsWith("api/profiles/") && method.equals("DELETE")) {
                if (!functionKey(ex)) return;
                String id = path.substring("api/profiles/".length()), key = phoneKey(query.get("phone"));
                boolean removed = profiles.removeIf(p -> str(p, "profileId").equals(id) && key.length() == 10 && key.equals(phoneKey(str(p, "phone"))));
                send(ex, removed ? 200 : 404, message(removed ? "deleted" : "Profile not found"));
            } else if (path.startsWith("api/media/") && method.equals("POST")) {
                if (!authorized(ex)) return;
                upload(ex, new File(path.substring("api/media/".length())).getName(), body);
            } else {
                send(ex, 404, message("Not found: " + method + " /" + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, message("Bad request: " + e.getMessage()));
        }
    }

    private void upload(HttpExchange ex, String profileId, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0 || profileId.isEmpty()) {
            send(ex, 400, message("multipart/form-data expected"));
            return;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String metadata = "", filename = null;
        byte[] content = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;                         // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);   // drop the CRLF before the next delimiter
            String name = param(headers, "name"), file = param(headers, "filename");
            if ("metadata".equals(name)) metadata = new String(value, StandardCharsets.UTF_8);
            else if ("file".equals(name) && file != null) {
                filename = new File(file).getName();
                content = value;
            }
            at = next;
        }
        if (filename == null || filename.isEmpty()) {
            send(ex, 400, message("No file part"));
            return;
        }
        File dir = new File(mediaDir, profileId);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, filename);
        Files.write(target.toPath(), content);
        Files.write(new File(dir, filename + ".json").toPath(), metadata.getBytes(StandardCharsets.UTF_8));
        JsonObject res = new JsonObject();
        res.addProperty("stored", target.getAbsolutePath());
        send(ex, 200, res);
    }

    private void sendOtp(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        long expiry = System.currentTimeMillis() + config.get("otpSeconds").getAsInt() * 1000L;
        otps.put(phoneKey(phone), new String[]{code, Long.toString(expiry)});
        // The code is only printed to standard output, never texted to the phone, so a caller gets
        // it from the console or from lastOtp.
        System.out.println("SMS to " + phone + ": " + code);
    }

    private JsonObject findByMrn(String mrn, String tenant) {
        if (mrn.isEmpty()) return null;
        for (JsonObject p : profiles) {
            if (mrn.equals(str(p, "mrn")) && tenant.equals(str(p, "organizationId"))) return p;
            JsonElement records = p.get("linkedRecords");
            if (records != null && records.isJsonArray()) {
                for (JsonElement r : records.getAsJsonArray()) {
                    if (r.isJsonObject() && mrn.equals(str(r.getAsJsonObject(), "mrn"))
                            && tenant.equals(str(r.getAsJsonObject(), "tenantId"))) return p;
                }
            }
        }
        return null;
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.trim().replaceFirst("(?i)^Bearer\\s+", "");
        Long expiry = tokens.get(token);
        if (expiry != null && System.currentTimeMillis() <= expiry) return true;
        send(ex, 401, message("Invalid or expired token"));
        return false;
    }

    private boolean functionKey(HttpExchange ex) throws IOException {
        if (str(config, "functionKey").equals(ex.getRequestHeaders().getFirst("code"))) return true;
        send(ex, 401, message("Invalid function key"));
        return false;
    }

    private static JsonObject shape(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : PROFILE_KEYS) if (p.has(k)) o.add(k, p.get(k));
        return o;
    }

    /** Digits only, last 10: "+919876543210", "919876543210" and "9876543210" share one key. */
    private static String phoneKey(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject otpResult(int status, String message, String result) {
        JsonObject o = message(message);
        o.addProperty("status", status);
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonElement read(File f) throws IOException {
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);   // lenient: the data files start with a // comment
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String param(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
