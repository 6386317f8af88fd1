// Stand-in for the music store's REST server: the store's data (from stubs/server/data.json) and
// the login tokens it has issued, held in memory.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

final class StoreData {

    static final Path DATA_FILE = Path.of("stubs", "server", "data.json");

    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger tokenCount = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    StoreData(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Checks the credentials; on success returns the login "success" object with a new token. */
    JsonObject login(String email, String password) {
        JsonObject user = find("users", "email", email);
        if (user == null || password == null || !password.equals(text(user, "password"))) {
            return null;
        }
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user);

        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("id", String.valueOf(tokenCount.incrementAndGet()));
        accessToken.addProperty("name", "auth");
        accessToken.addProperty("tokenable_id", text(user, "id"));
        JsonObject tokenObject = new JsonObject();
        tokenObject.add("accessToken", accessToken);
        tokenObject.addProperty("plainTextToken", token.toString());
        JsonObject success = new JsonObject();
        success.add("token", tokenObject);
        return success;
    }

    /** The user for an "Authorization: Bearer <token>" header value, or null. */
    JsonObject userForHeader(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(header.substring("Bearer ".length()).trim());
    }

    JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("username", text(user, "username"));
        profile.addProperty("email", text(user, "email"));
        return profile;
    }

    JsonArray packagesOf(JsonObject user) {
        return select("packages", p -> holds(user, text(p, "id")));
    }

    JsonArray types() {
        return data.getAsJsonArray("types");
    }

    /** Albums of a package and type; empty when the user does not hold the package. */
    JsonArray albums(JsonObject user, String packageId, String typeId) {
        if (!holds(user, packageId)) {
            return new JsonArray();
        }
        return select("albums", a -> packageId.equals(text(a, "package_id")) && text(a, "type_id").equals(typeId));
    }

    /** Tracks of an album; empty when the user does not hold the album's package. */
    JsonArray tracks(JsonObject user, String albumId) {
        JsonObject album = find("albums", "id", albumId);
        if (album == null || !holds(user, text(album, "package_id"))) {
            return new JsonArray();
        }
        return select("tracks", t -> text(t, "album_id").equals(albumId));
    }

    private boolean holds(JsonObject user, String packageId) {
        for (JsonElement p : user.getAsJsonArray("packages")) {
            if (p.getAsString().equals(packageId)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray select(String list, Predicate<JsonObject> wanted) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (wanted.test(e.getAsJsonObject())) {
                result.add(e);
            }
        }
        return result;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
