// Stand-in for the music store's REST server, for running the app and its tests without the real
// store. Serves the JSON API under /api/ and the audio and image files under /files/ and /images/.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreServer {

    public static final int PORT = 8089;

    static final Path FILES_DIR = Path.of("stubs", "server", "files");
    private static final String API = "/api/en/v0.1/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StoreData store;
    private static HttpServer server;
    private static ExecutorService executor;

    private StoreServer() {
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("Store stand-in listening on http://localhost:" + PORT + "/");
    }

    /** Starts the server on PORT unless it is already running in this JVM. */
    public static synchronized void startOnce() {
        if (server != null) {
            return;
        }
        try {
            if (store == null) {
                store = new StoreData(StoreData.DATA_FILE);
            }
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the store stand-in: needs " + StoreData.DATA_FILE
                    + " under the working directory and a free port " + PORT, e);
        }
        executor = Executors.newCachedThreadPool();
        server.createContext("/", StoreServer::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Stops the server at once and frees the port; issued tokens stay valid for a restart. */
    public static synchronized void stopIfRunning() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/files/") || path.startsWith("/images/")) {
                sendFile(exchange, path.substring(path.indexOf('/', 1) + 1));
            } else if (path.equals("/api/login")) {
                if (method.equals("POST")) {
                    login(exchange);
                } else {
                    sendError(exchange, 405, "Method not allowed");
                }
            } else if (path.startsWith(API)) {
                api(exchange, path.substring(API.length()), method);
            } else {
                sendError(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, "Server error");
        } finally {
            exchange.close();
        }
    }

    private static void login(HttpExchange exchange) throws IOException {
        JsonObject success = null;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            if (body != null && body.has("email") && body.has("password")) {
                success = store.login(body.get("email").getAsString(), body.get("password").getAsString());
            }
        } catch (RuntimeException e) {
            success = null; // a body that is not the expected JSON counts as wrong credentials
        }
        if (success == null) {
            sendError(exchange, 401, "Unauthorised");
        } else {
            sendSuccess(exchange, success);
        }
    }

    private static void api(HttpExchange exchange, String route, String method) throws IOException {
        if (!route.matches("user|user-packages|types|package-album-by-type|package-music-by-album")) {
            sendError(exchange, 404, "Not found");
            return;
        }
        if (!method.equals("GET")) {
            sendError(exchange, 405, "Method not allowed");
            return;
        }
        JsonObject user = store.userForHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            sendError(exchange, 401, "Unauthenticated");
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (route) {
            case "user" -> sendSuccess(exchange, store.profile(user));
            case "user-packages" -> sendSuccess(exchange, store.packagesOf(user));
            case "types" -> sendSuccess(exchange, store.types());
            case "package-album-by-type" ->
                    sendSuccess(exchange, store.albums(user, query.get("package_id"), query.get("type_id")));
            default -> sendSuccess(exchange, store.tracks(user, query.get("album_id")));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("..")
                || !Files.isRegularFile(FILES_DIR.resolve(name))) {
            sendError(exchange, 404, "Not found");
            return;
        }
        String type = name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(FILES_DIR.resolve(name)));
    }

    private static void sendSuccess(HttpExchange exchange, JsonElement success) throws IOException {
        JsonObject body = new JsonObject();
        body.add("success", success);
        sendJson(exchange, 200, body);
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        sendJson(exchange, status, body);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
