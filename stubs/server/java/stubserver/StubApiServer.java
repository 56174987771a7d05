/*
 * Stand-in for the app's backend API, for tests and local runs.
 *
 * A small in-process HTTP server (JDK HttpServer + Moshi) answering the /api/v1 endpoints the app
 * calls, from the data in stubs/server/data (classpath "stubdata/"), and serving the pictures that
 * the data names (stubs/server/data/media, plain PNG files). State (users, tokens, found
 * locations, tracked categories, notes) lives in memory; reset() restores the data files' state.
 */
package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class StubApiServer {

    public static final int GAME_ID = 80;
    private static final Pattern HEX_COLOR = Pattern.compile("[0-9a-fA-F]{6}");

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private final HttpServer http;
    private final String baseUrl;

    // Read-only data, loaded once.
    private final String gameJson;                                   // answer of /game/full, urls made absolute
    private final String gameWithoutMapsJson;                        // the same game with no maps
    private final Map<Integer, Map<String, Object>> locations = new LinkedHashMap<>(); // id -> location JSON
    private final Set<Integer> categoryIds = new LinkedHashSet<>();
    private final Set<Integer> premiumCategoryIds = new LinkedHashSet<>();
    private final Set<Integer> mapIds = new LinkedHashSet<>();
    private final Object nazarCycles;
    private final List<Object> userSeed;

    // Mutable state, reset by reset().
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final List<RecordedRequest> recorded = new ArrayList<>();
    private int failStatus;
    private boolean mapsHidden;
    private int nextUserId;
    private long seq; // for tokens and note ids; never reset, so they stay unique for this server

    private static final class User {
        int id; String username, email, password; boolean premium;
        final Set<Integer> found = new LinkedHashSet<>();
        final Set<Integer> tracked = new LinkedHashSet<>();
        final List<Map<String, Object>> notes = new ArrayList<>();
    }

    /** A received request; header names are lower-cased, query is the raw query ("" if none). */
    public static final class RecordedRequest {
        public final String method, path, query, body;
        public final Map<String, String> headers;

        RecordedRequest(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method; this.path = path; this.query = query; this.body = body;
            this.headers = Collections.unmodifiableMap(headers);
        }

        public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }

        @Override public String toString() { return method + " " + path + (query.isEmpty() ? "" : "?" + query); }
    }

    /** An error answer: HTTP status with {"message": ...}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message, null, false, false); this.status = status; }
    }

    // ---------------------------------------------------------------- public API

    /** Binds 127.0.0.1 on a free port, loads the data and starts serving. */
    public static StubApiServer start() {
        try {
            return new StubApiServer();
        } catch (IOException e) {
            throw new IllegalStateException("Stub API server could not start", e);
        }
    }

    public String baseUrl() { return baseUrl; }

    public void stop() { http.stop(0); }

    /** Back to the data files' state; clears recorded requests, issued tokens and failWith. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        recorded.clear();
        failStatus = 0;
        mapsHidden = false;
        nextUserId = 1;
        for (Object o : userSeed) {
            Map<?, ?> m = (Map<?, ?>) o;
            User u = new User();
            u.id = num(m.get("id")).intValue();
            u.username = (String) m.get("username");
            u.email = (String) m.get("email");
            u.password = (String) m.get("password");
            u.premium = Boolean.TRUE.equals(m.get("premium"));
            for (Object id : (List<?>) m.get("found_locations")) u.found.add(num(id).intValue());
            for (Object id : (List<?>) m.get("tracked_categories")) u.tracked.add(num(id).intValue());
            for (Object n : (List<?>) m.get("notes")) u.notes.add(new LinkedHashMap<>((Map<String, Object>) n));
            users.put(u.id, u);
            if (m.get("token") != null) tokens.put((String) m.get("token"), u.id); // preset token from the data
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    /** Every request answers this status with {"message":"Stub failure"}; 0 turns it off. */
    public synchronized void failWith(int status) {
        if (status != 0 && (status < 100 || status > 599)) throw new IllegalArgumentException("status " + status);
        failStatus = status;
    }

    /** While hidden, the game is answered with an empty map list; reset() shows the maps again. */
    public synchronized void hideMaps(boolean hidden) { mapsHidden = hidden; }

    public synchronized List<RecordedRequest> requests() { return List.copyOf(recorded); }

    public synchronized RecordedRequest lastRequest(String pathPrefix) {
        for (int i = recorded.size() - 1; i >= 0; i--) {
            if (recorded.get(i).path.startsWith(pathPrefix)) return recorded.get(i);
        }
        return null;
    }

    /** Standalone run: prints the base url and serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubApiServer server = start();
        System.out.println("Stub API server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- setup

    @SuppressWarnings("unchecked")
    private StubApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();

        Map<String, Object> game = (Map<String, Object>) load("game.json");
        for (Object mo : (List<?>) game.get("maps")) {
            Map<String, Object> map = (Map<String, Object>) mo;
            mapIds.add(num(map.get("id")).intValue());
            map.put("url", absolute((String) map.get("url")));
            for (Object go : (List<?>) map.get("groups")) {
                for (Object co : (List<?>) ((Map<?, ?>) go).get("categories")) {
                    Map<?, ?> cat = (Map<?, ?>) co;
                    categoryIds.add(num(cat.get("id")).intValue());
                    if (Boolean.TRUE.equals(cat.get("premium"))) premiumCategoryIds.add(num(cat.get("id")).intValue());
                    for (Object lo : (List<?>) cat.get("locations")) {
                        Map<String, Object> loc = (Map<String, Object>) lo;
                        for (Object media : (List<?>) loc.get("media")) {
                            Map<String, Object> item = (Map<String, Object>) media;
                            if ("image".equals(item.get("type"))) item.put("url", absolute((String) item.get("url")));
                        }
                        locations.put(num(loc.get("id")).intValue(), loc);
                    }
                }
            }
        }
        gameJson = json.toJson(game);
        game.put("maps", List.of());
        gameWithoutMapsJson = json.toJson(game);
        nazarCycles = load("nazar-cycles.json");
        userSeed = (List<Object>) ((Map<?, ?>) load("users.json")).get("users");
        reset();

        http.createContext("/", this::handle);
        http.start();
    }

    private Object load(String name) throws IOException {
        return integral(json.fromJson(new String(read(name), StandardCharsets.UTF_8)));
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("/stubdata/" + name)) {
            return in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("stubs/server/data", name));
        }
    }

    /** Moshi reads every number as Double; turn whole ones into Long so they are written as integers. */
    @SuppressWarnings("unchecked")
    private static Object integral(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return ((Double) o).longValue();
        }
        if (o instanceof Map) ((Map<Object, Object>) o).replaceAll((k, v) -> integral(v));
        if (o instanceof List) ((List<Object>) o).replaceAll(StubApiServer::integral);
        return o;
    }

    private String absolute(String pathOrUrl) {
        return pathOrUrl != null && pathOrUrl.startsWith("/") ? baseUrl + pathOrUrl : pathOrUrl;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(", ", v)));
            RecordedRequest req = new RecordedRequest(method, path, query, body, headers);
            recorded.add(req);

            int status = 200;
            Object answer;
            try {
                if (failStatus != 0) throw new ApiError(failStatus, "Stub failure");
                answer = route(req);
                if (answer instanceof Integer) { status = (Integer) answer; answer = null; } // bare status, no body
                else if (answer instanceof Created) { status = 201; answer = ((Created) answer).body; }
            } catch (ApiError e) {
                status = e.status;
                answer = Map.of("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = Map.of("message", "Stub error: " + e);
            }
            if (answer == null || status == 204 || status == 304) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            boolean picture = answer instanceof byte[];
            byte[] out = picture ? (byte[]) answer
                : (answer instanceof String ? (String) answer : json.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", picture ? "image/png" : "application/json");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private record Created(Object body) { }

    private static final Integer NO_CONTENT = 204;

    /**
     * Returns a JSON-able answer (200), a String of ready JSON (200), a picture's bytes (200), Created
     * (201) or an Integer status without body.
     */
    private Object route(RecordedRequest r) {
        String m = r.method, p = r.path;
        if (p.equals("/api/v1/game/full") && m.equals("GET")) {
            if (!String.valueOf(GAME_ID).equals(trim(r.header("x-game-id")))) throw new ApiError(404, "Unknown game");
            return mapsHidden ? gameWithoutMapsJson : gameJson;
        }
        if (p.equals("/api/v1/nazar-cycles") && m.equals("GET")) return nazarCycles;
        if (p.equals("/api/v1/login") && m.equals("POST")) return login(form(r.body));
        if (p.equals("/api/v1/register") && m.equals("POST")) return register(form(r.body));
        if (p.equals("/api/v1/search") && m.equals("GET")) return search(form(r.query).get("query"), premium(r));
        if (p.startsWith("/media/") && m.equals("GET")) {
            try { return read(p.substring(1)); } catch (IOException e) { throw notFound(); }
        }
        if (p.equals("/api/v1/verify-purchase/google-play") && m.equals("POST")) {
            throw new ApiError(402, "Purchase could not be verified");
        }
        if (!p.startsWith("/api/v1/user/") && !p.startsWith("/api/v1/account/")) throw notFound();

        User user = authenticate(r);
        String type = r.header("content-type");
        Map<String, String> f = type != null && type.contains("json") ? Map.of() : form(r.body);
        if (p.equals("/api/v1/user/full") && m.equals("GET")) return userJson(user, null);
        if (p.equals("/api/v1/user/locations") && m.equals("POST")) {
            Object parsed;
            try { parsed = json.fromJson(r.body); } catch (IOException | RuntimeException e) { parsed = null; }
            Object ids = parsed instanceof Map ? ((Map<?, ?>) parsed).get("locations") : null;
            if (!(ids instanceof List)) throw new ApiError(422, "The locations field is required.");
            List<Integer> add = new ArrayList<>();
            for (Object id : (List<?>) ids) {
                if (!(id instanceof Number)) throw new ApiError(422, "The locations must be integers.");
                add.add(knownLocation(((Number) id).intValue()));
            }
            user.found.addAll(add);
            return NO_CONTENT;
        }
        String id = idAfter(p, "/api/v1/user/locations/");
        if (id != null && m.equals("PUT")) { user.found.add(knownLocation(parseId(id))); return NO_CONTENT; }
        if (id != null && m.equals("DELETE")) { user.found.remove(knownLocation(parseId(id))); return NO_CONTENT; }
        if (p.equals("/api/v1/user/categories") && m.equals("POST")) {
            Integer cat = toInt(f.get("category"));
            if (cat == null) throw new ApiError(422, "The category field is required.");
            user.tracked.add(knownCategory(cat));
            return NO_CONTENT;
        }
        id = idAfter(p, "/api/v1/user/categories/");
        if (id != null && m.equals("DELETE")) { user.tracked.remove(knownCategory(parseId(id))); return NO_CONTENT; }
        if (p.equals("/api/v1/user/notes") && m.equals("POST")) {
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("id", "n-" + (++seq));
            note.put("user_id", (long) user.id);
            applyNote(note, f, true);
            user.notes.add(note);
            return new Created(note);
        }
        id = idAfter(p, "/api/v1/user/notes/");
        if (id != null && (m.equals("PUT") || m.equals("DELETE"))) {
            Map<String, Object> note = null;
            for (Map<String, Object> n : user.notes) if (id.equals(n.get("id"))) note = n;
            if (note == null) throw new ApiError(404, "Note not found");
            if (m.equals("DELETE")) { user.notes.remove(note); return NO_CONTENT; }
            applyNote(note, f, false);
            return note;
        }
        if (p.equals("/api/v1/account/reset") && m.equals("POST")) {
            Set<Integer> cats = intList(f.get("category_ids")), tags = intList(f.get("tag_ids"));
            user.found.removeIf(locId -> {
                Map<String, Object> loc = locations.get(locId);
                if (cats.isEmpty() && tags.isEmpty()) return true;
                if (loc == null) return false;
                if (cats.contains(num(loc.get("category_id")).intValue())) return true;
                for (Object t : (List<?>) loc.get("tags")) if (tags.contains(num(t).intValue())) return true;
                return false;
            });
            return NO_CONTENT;
        }
        throw notFound();
    }

    // ---------------------------------------------------------------- endpoints

    private Object login(Map<String, String> f) {
        String email = f.get("email"), password = f.get("password");
        if (email == null || password == null) throw new ApiError(422, "The email and password fields are required.");
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim()) && u.password.equals(password)) return userJson(u, newToken(u));
        }
        throw new ApiError(401, "Invalid credentials");
    }

    private Object register(Map<String, String> f) {
        String username = f.get("username"), email = f.get("email"), password = f.get("password");
        if (username == null || username.isBlank()) throw new ApiError(422, "The username field is required.");
        if (email == null || email.isBlank()) throw new ApiError(422, "The email field is required.");
        if (password == null || password.length() < 6) throw new ApiError(422, "The password must be at least 6 characters.");
        if (!password.equals(f.get("password_confirmation"))) throw new ApiError(422, "The password confirmation does not match.");
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) throw new ApiError(422, "The email has already been taken.");
        }
        User u = new User();
        u.id = nextUserId++;
        u.username = username.trim();
        u.email = email.trim();
        u.password = password;
        users.put(u.id, u);
        return userJson(u, newToken(u));
    }

    /** Premium categories' locations are found for a premium user only. */
    private Object search(String q, boolean premium) {
        List<Object> found = new ArrayList<>();
        if (q != null && !q.isBlank()) {
            String needle = q.trim().toLowerCase(Locale.ROOT);
            for (Map<String, Object> loc : locations.values()) {
                if (!premium && premiumCategoryIds.contains(num(loc.get("category_id")).intValue())) continue;
                String text = loc.get("title") + "\n" + (loc.get("description") == null ? "" : loc.get("description"));
                if (text.toLowerCase(Locale.ROOT).contains(needle)) found.add(loc);
            }
        }
        return Map.of("locations", found);
    }

    private void applyNote(Map<String, Object> note, Map<String, String> f, boolean create) {
        String title = f.get("title");
        if (title == null || title.isBlank()) throw new ApiError(422, "The title field is required.");
        String color = f.get("color");
        if (color != null && !HEX_COLOR.matcher(color).matches()) throw new ApiError(422, "The color must be 6 hex digits.");
        Double lat = toDouble(f.get("latitude")), lng = toDouble(f.get("longitude"));
        Integer mapId = toInt(f.get("map_id"));
        if (create || f.containsKey("latitude") || f.containsKey("longitude")) {
            if (lat == null || lng == null) throw new ApiError(422, "The latitude and longitude fields are required.");
        }
        if ((create || f.containsKey("map_id")) && (mapId == null || !mapIds.contains(mapId))) {
            throw new ApiError(422, "The selected map id is invalid.");
        }
        note.put("map_id", mapId != null ? (Object) (long) mapId : note.get("map_id"));
        note.put("title", title);
        if (create || f.containsKey("description")) note.put("description", f.get("description"));
        if (create || f.containsKey("color")) note.put("color", color);
        if (lat != null) { note.put("latitude", integral(lat)); note.put("longitude", integral(lng)); }
    }

    // ---------------------------------------------------------------- helpers

    private User authenticate(RecordedRequest r) {
        String auth = r.header("authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            Integer userId = tokens.get(auth.substring(7).trim());
            if (userId != null && users.containsKey(userId)) return users.get(userId);
        }
        throw new ApiError(401, "Unauthenticated");
    }

    /** Whether the request's token is a premium user's; no token, or an unknown one, is not. */
    private boolean premium(RecordedRequest r) {
        try { return authenticate(r).premium; } catch (ApiError e) { return false; }
    }

    private String newToken(User u) {
        String token = "stub-token-" + u.id + "-" + (++seq);
        tokens.put(token, u.id);
        return token;
    }

    private Map<String, Object> userJson(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", (long) u.id);
        m.put("username", u.username);
        m.put("email", u.email);
        m.put("premium", u.premium);
        m.put("token", token);
        m.put("found_locations", new ArrayList<>(u.found));
        m.put("tracked_categories", new ArrayList<>(u.tracked));
        m.put("notes", u.notes);
        return m;
    }

    private int knownLocation(int id) {
        if (!locations.containsKey(id)) throw new ApiError(404, "Location not found");
        return id;
    }

    private int knownCategory(int id) {
        if (!categoryIds.contains(id)) throw new ApiError(404, "Category not found");
        return id;
    }

    private static ApiError notFound() { return new ApiError(404, "Not found"); }

    /** The single path segment after prefix, or null. */
    private static String idAfter(String path, String prefix) {
        if (!path.startsWith(prefix)) return null;
        String rest = path.substring(prefix.length());
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    private static int parseId(String s) {
        Integer id = toInt(s);
        if (id == null) throw notFound();
        return id;
    }

    /** Parses a urlencoded form or query; empty values count as absent (like the real backend's empty-to-null). */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                m.put(k, v.isEmpty() ? null : v);
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(422, "Malformed form data");
        }
        return m;
    }

    private static Set<Integer> intList(String s) {
        Set<Integer> out = new LinkedHashSet<>();
        if (s == null) return out;
        for (String part : s.split(",")) {
            if (part.isBlank()) continue;
            Integer i = toInt(part);
            if (i == null) throw new ApiError(422, "Invalid id list: " + s);
            out.add(i);
        }
        return out;
    }

    private static Integer toInt(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static Double toDouble(String s) {
        try {
            double d = s == null ? Double.NaN : Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) { return null; }
    }

    private static Number num(Object o) { return (Number) o; }

    private static String trim(String s) { return s == null ? null : s.trim(); }
}
