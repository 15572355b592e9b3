/*
 * Stand-in for the game's server: the catalogue and level file hosts (storage.example, cdn.example),
 * the preview image hosts (images-cdn.example, images-backup.example) and the sync API
 * (api.coloring.example:9543). One plain HTTP server on a free loopback port. The app's base URLs
 * read the system property "game.server" (default "https://"), followed by the host name, so each
 * host is the first path segment here: http://127.0.0.1:PORT/cdn.example/animals/fish.png.
 *
 * Data folder: levels/ holds the level files under their catalogue paths, previews/ holds
 * preview/, preview_colored/ and preview_stroke/ (one size, served for every density bucket).
 * The catalogue files_v5.json.gz is the gzip of a JSON file (src/main/assets/files.json unless set).
 * The sync API keeps each registered user's state in memory; an unknown token gets 401. A report
 * whose transactionsCount is at least the stored one is the newer state: its gems, buckets and keys
 * replace the stored ones, else the stored ones stay. The stored sku is the one last reported (none
 * clears it); the answer carries it only when a link request hands the device another account's
 * state, never as an echo of the device's own report.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public final class GameServer {

    public static final String PROPERTY = "game.server";

    private static final Set<String> LEVEL_HOSTS = Set.of("storage.example", "cdn.example");
    private static final Set<String> PREVIEW_HOSTS = Set.of("images-cdn.example", "images-backup.example");
    private static final String API_HOST = "api.coloring.example:9543";

    private static ServerSocket socket;
    private static String baseUrl;
    private static File dataDir;
    private static File catalog = new File("src/main/assets/files.json");
    private static final Set<String> down = ConcurrentHashMap.newKeySet();
    private static final Set<String> cut = ConcurrentHashMap.newKeySet();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> linkedTokens = new ConcurrentHashMap<>();

    private GameServer() {
    }

    /** One user's state on the server. */
    private static final class User {
        String token;
        int gems;
        int buckets;
        int keysCount;
        long transactionsCount;
        boolean premium;
        String sku;
        final Set<String> finishedLevels = new LinkedHashSet<>();
        final Set<String> unlockedLevels = new LinkedHashSet<>();
        final Set<String> likedLevels = new LinkedHashSet<>();
        final Set<String> dislikedLevels = new LinkedHashSet<>();
    }

    /**
     * Starts the server once (later calls return the same base URL), sets the system property the
     * app's base URLs read and returns it, e.g. "http://127.0.0.1:40123/". Call it before the app
     * first touches AmazonApi, PreviewImageLoader or ServiceGenerator.
     */
    public static synchronized String start(File data) throws IOException {
        if (socket == null) {
            dataDir = data;
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
            Thread acceptor = new Thread(GameServer::acceptLoop, "GameServer");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** The JSON file served gzipped as files_v5.json.gz. */
    public static void setCatalog(File json) {
        catalog = json;
    }

    /** A host that is down answers 503 to everything, e.g. setDown("cdn.example", true). */
    public static void setDown(String host, boolean isDown) {
        if (isDown) {
            down.add(host);
        } else {
            down.remove(host);
        }
    }

    /** A cut host sends half of each answer's body, then drops the connection, e.g. setCut("storage.example", true). */
    public static void setCut(String host, boolean isCut) {
        if (isCut) {
            cut.add(host);
        } else {
            cut.remove(host);
        }
    }

    /** Paths requested so far, e.g. "GET /cdn.example/animals/fish.png 200". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void acceptLoop() {
        ServerSocket server = socket;
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread worker = new Thread(() -> handle(client), "GameServer-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void handle(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String path = new URI(parts[1]).getPath();
            Response response = route(method, path, headers.get("x-auth-token"), body);
            requests.add(method + " " + path + " " + response.status);
            write(s.getOutputStream(), method, response, cut.stream().anyMatch(host -> path.startsWith("/" + host + "/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Response route(String method, String path, String token, byte[] body) throws IOException {
        String rest = path.startsWith("/") ? path.substring(1) : path;
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return status(404);
        }
        String host = rest.substring(0, slash);
        String file = rest.substring(slash + 1);
        if (down.contains(host)) {
            return status(503);
        }
        if (API_HOST.equals(host)) {
            if (!"POST".equals(method)) {
                return status(405);
            }
            if ("register".equals(file)) {
                return json(register(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
            }
            if ("addFinishedLevels".equals(file)) {
                User user = token == null ? null : users.get(token);
                if (user == null) {
                    return status(401);
                }
                return json(sync(user, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
            }
            return status(404);
        }
        if (LEVEL_HOSTS.contains(host)) {
            if ("files_v5.json.gz".equals(file)) {
                return new Response(200, "application/gzip", gzip(Files.readAllBytes(catalog.toPath())));
            }
            return serveFile(new File(new File(dataDir, "levels"), file));
        }
        if (PREVIEW_HOSTS.contains(host)) {
            File previews = new File(dataDir, "previews");
            File exact = new File(previews, file);
            // "<name>.<bucket><ext>", e.g. "animals/fish.3.0.png": one file serves every bucket
            return serveFile(exact.isFile() ? exact : new File(previews, file.replaceFirst("\\.\\d\\.\\d(\\.[a-z]+)$", "$1")));
        }
        return status(404);
    }

    private static Response serveFile(File f) throws IOException {
        if (!f.isFile()) {
            return status(404);
        }
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".svg") ? "image/svg+xml" : "application/octet-stream";
        return new Response(200, type, Files.readAllBytes(f.toPath()));
    }

    private static JsonObject register(JsonObject body) {
        User user = new User();
        user.token = UUID.randomUUID().toString();
        user.gems = intOf(body, "gems");
        user.buckets = intOf(body, "buckets");
        user.keysCount = intOf(body, "keysCount");
        user.transactionsCount = longOf(body, "transactionsCount");
        user.premium = body.has("premium") && body.get("premium").getAsBoolean();
        users.put(user.token, user);
        JsonObject result = new JsonObject();
        result.addProperty("token", user.token);
        return result;
    }

    /**
     * Merges the device's report into the user and answers the merged state: the newer counters
     * (by transactionsCount), level lists as unions, the sku last reported. A link request
     * (Facebook or Play Games id) ties the id to this user, or, when the id belongs to another
     * user, merges this user into that one and answers its token and sku so the device continues
     * as that user.
     */
    private static synchronized JsonObject sync(User user, JsonObject body) {
        merge(user, body);
        boolean link = false;
        boolean restoredOther = false;
        for (String key : new String[]{"requestSynchronizationFacebookId", "requestSynchronizationPlayGamesId"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                link = true;
                String id = key + ":" + body.get(key).getAsString();
                String owner = linkedTokens.putIfAbsent(id, user.token);
                if (owner != null && !owner.equals(user.token) && users.containsKey(owner)) {
                    User restored = users.get(owner);
                    mergeUser(restored, user);
                    user = restored;
                    restoredOther = true;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("gems", user.gems);
        result.addProperty("buckets", user.buckets);
        result.addProperty("keysCount", user.keysCount);
        result.addProperty("transactionsCount", user.transactionsCount);
        if (restoredOther && user.sku != null) {
            result.addProperty("sku", user.sku);
        }
        // an empty list is left out, as the app treats a present list as news
        addList(result, "finishedLevels", user.finishedLevels);
        addList(result, "unlockedLevels", user.unlockedLevels);
        addList(result, "likedLevels", user.likedLevels);
        if (link) {
            result.addProperty("token", user.token);
        }
        return result;
    }

    private static void merge(User user, JsonObject body) {
        if (longOf(body, "transactionsCount") >= user.transactionsCount) {
            user.gems = intOf(body, "gems");
            user.buckets = intOf(body, "buckets");
            user.keysCount = intOf(body, "keysCount");
            user.transactionsCount = longOf(body, "transactionsCount");
        }
        user.sku = body.has("sku") && !body.get("sku").isJsonNull() ? body.get("sku").getAsString() : null;
        if (body.has("finishedLevels")) {
            for (JsonElement e : body.getAsJsonArray("finishedLevels")) {
                user.finishedLevels.add(e.getAsJsonObject().get("fileName").getAsString());
            }
        }
        addAll(user.unlockedLevels, body, "unlockedLevels");
        addAll(user.likedLevels, body, "likedLevels");
        addAll(user.dislikedLevels, body, "dislikedLevels");
    }

    private static void mergeUser(User into, User from) {
        if (from.transactionsCount >= into.transactionsCount) {
            into.gems = from.gems;
            into.buckets = from.buckets;
            into.keysCount = from.keysCount;
            into.transactionsCount = from.transactionsCount;
        }
        if (from.sku != null) {
            into.sku = from.sku;
        }
        into.finishedLevels.addAll(from.finishedLevels);
        into.unlockedLevels.addAll(from.unlockedLevels);
        into.likedLevels.addAll(from.likedLevels);
        into.dislikedLevels.addAll(from.dislikedLevels);
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static long longOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0L;
    }

    private static void addAll(Set<String> into, JsonObject o, String key) {
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                into.add(e.getAsString());
            }
        }
    }

    private static void addList(JsonObject o, String key, Set<String> values) {
        if (!values.isEmpty()) {
            JsonArray array = new JsonArray();
            values.forEach(array::add);
            o.add(key, array);
        }
    }

    private static Response json(JsonObject o) {
        return new Response(200, "application/json", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Response status(int code) {
        return new Response(code, "text/plain", new byte[0]);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(data);
        }
        return bytes.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void write(OutputStream out, String method, Response response, boolean cut) throws IOException {
        String head = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(method)) {
            out.write(response.body, 0, cut ? response.body.length / 2 : response.body.length);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 401:
                return "Unauthorized";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            default:
                return "Service Unavailable";
        }
    }
}
