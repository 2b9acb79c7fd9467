/*
 * Stand-in for the app's backend server: the data it holds. Tables of JSON rows in memory,
 * seeded from the JSON files beside this class (one per area), plus the sessions (login
 * tokens) and the stored files of the storage service.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();

    /** A table, created empty on first use. */
    public synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table();
            tables.put(name, table);
        }
        return table;
    }

    /**
     * Loads a seed file (a resource beside this class) of the form
     * {"tableName": [row, row, ...], ...} and appends its rows to the tables.
     */
    public synchronized void seed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("seed file not found: " + resource);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Table table = table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    table.insert(row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + resource, e);
        }
    }

    // ---------------- sessions ----------------

    /** Starts a session for the user and returns its new login token. */
    public String newSession(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.addProperty("userId", userId);
        table("sessions").insert(row);
        return token;
    }

    /** The signed-in user of a login token, or null. */
    public JsonObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject session = table("sessions").first(r -> token.equals(str(r, "token")));
        return session == null ? null : table("users").find(session.get("userId").getAsLong());
    }

    // ---------------- stored files ----------------

    public synchronized void putFile(String key, String contentType, byte[] bytes) {
        files.put(key, new StoredFile(key, contentType, bytes));
    }

    public synchronized StoredFile file(String key) {
        return files.get(key);
    }

    public static final class StoredFile {
        public final String key;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String key, String contentType, byte[] bytes) {
            this.key = key;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ---------------- helpers for the handlers ----------------

    /** A page of a list as the app's beans read it: list, pageIndex, pageSize, totalRecord, totalPage, hasNextPage. */
    public static JsonObject page(List<? extends JsonElement> all, int pageIndex, int pageSize) {
        int index = Math.max(1, pageIndex);
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonElement e : all.subList(from, to)) {
            list.add(e);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageIndex", index);
        page.addProperty("pageSize", size);
        page.addProperty("totalRecord", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        page.addProperty("hasNextPage", to < all.size());
        return page;
    }

    /** A string field of a row, or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number field of a row, or the default. */
    public static long num(JsonObject row, String field, long def) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    private static boolean isNumber(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    /** Rows of one table; rows without an "id" get the next number on insert. */
    public static final class Table {
        private final List<JsonObject> rows = new ArrayList<>();
        private long nextId = 1;

        /** Adds the row; a row without "id" gets the next free one. Returns the row. */
        public synchronized JsonObject insert(JsonObject row) {
            if (row.has("id")) {
                if (isNumber(row.get("id"))) {
                    nextId = Math.max(nextId, row.get("id").getAsLong() + 1);
                }
            } else {
                row.addProperty("id", nextId++);
            }
            rows.add(row);
            return row;
        }

        public synchronized JsonObject find(long id) {
            for (JsonObject row : rows) {
                if (isNumber(row.get("id")) && row.get("id").getAsLong() == id) {
                    return row;
                }
            }
            return null;
        }

        public synchronized JsonObject first(Predicate<JsonObject> test) {
            for (JsonObject row : rows) {
                if (test.test(row)) {
                    return row;
                }
            }
            return null;
        }

        public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
            return found;
        }

        public synchronized int count(Predicate<JsonObject> test) {
            return where(test).size();
        }

        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows);
        }

        public synchronized boolean remove(Predicate<JsonObject> test) {
            return rows.removeIf(test);
        }
    }
}
