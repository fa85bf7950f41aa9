// Stands in for the backend's database and file storage: in-memory tables loaded from seed.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data: one list of JsonObject rows per table (keys = the app beans'
 * SerializedName names), the issued tokens and the stored files. Handlers run one at a time
 * (StandIn serializes them on this object).
 */
public class State {

    /** A stored file, served at files/<name>. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final int PAGE_SIZE = 10;

    /** Base URL ending with "/", e.g. http://<host>:<port>/ */
    public final String base;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** token -> users id */
    private final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();

    State(String base) throws IOException {
        this.base = base;
        String text;
        try (Reader reader = openSeed()) {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[8192];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                sb.append(buffer, 0, n);
            }
            text = sb.toString().replace("{base}", base);
        }
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().startsWith("_")) {
                continue;
            }
            List<JsonObject> rows = table(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        for (JsonObject file : table("files")) {
            files.put(file.get("name").getAsString(), new StoredFile(file.get("content_type").getAsString(),
                    Base64.getDecoder().decode(file.get("base64").getAsString())));
        }
        tables.remove("files");
    }

    /** seed.json from the class path (test resources), else from the source tree. */
    private static Reader openSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/stub/server/seed.json"));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** The rows of a table (created empty when the seed has none). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose field equals value (numbers compared as numbers, null matches JSON null or absent). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row.get(field), value)) {
                result.add(row);
            }
        }
        return result;
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject byId(String table, int id) {
        return find(table, "id", id);
    }

    /** Adds the row with the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) {
            max = Math.max(max, r.get("id").getAsInt());
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, int id) {
        return table(table).remove(byId(table, id));
    }

    /** Page 1-based, PAGE_SIZE rows a page; a page past the end is empty. */
    public static List<JsonObject> page(List<JsonObject> rows, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** A new token for the user; the user's earlier tokens stop working. */
    public String issueToken(int userId) {
        tokens.values().removeIf(id -> id == userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The users row of a token, or null. */
    public JsonObject userByToken(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : byId("users", userId);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A copy of the row with only the given keys (absent ones as JSON null). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            result.add(key, row.get(key));
        }
        return result;
    }

    private static boolean matches(JsonElement element, Object value) {
        if (element == null || element.isJsonNull()) {
            return value == null;
        }
        if (value == null || !element.isJsonPrimitive()) {
            return false;
        }
        if (value instanceof Number) {
            return element.getAsJsonPrimitive().isNumber()
                    && element.getAsDouble() == ((Number) value).doubleValue();
        }
        return element.getAsString().equals(String.valueOf(value));
    }
}
