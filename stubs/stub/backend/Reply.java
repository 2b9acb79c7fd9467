/*
 * Stand-in for the app's backend server: one answer. Usually the envelope
 * {code, message, data} that the app's BaseResponseBean reads ("OK" is success); the storage
 * service answers plain JSON or raw bytes.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success: code "OK", the data (a JsonElement, or any object gson can write). */
    public static Reply ok(Object data) {
        return ok(data, "success");
    }

    public static Reply ok(Object data, String message) {
        return envelope("OK", message, data);
    }

    public static Reply fail(String code, String message) {
        return envelope(code, message, null);
    }

    public static Reply envelope(String code, String message, Object data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("message", message);
        root.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return json(200, root);
    }

    /** Plain JSON, not wrapped in the envelope. */
    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }
}
