/*
 * Stand-in for the app's backend server and for qiniu's storage service behind it: upload
 * tokens (getQiNiuImgToken / getQiNiuFileToken), the upload itself (multipart: file, key,
 * token; answered like qiniu with {"key", "hash"}) and the stored files, served at
 * qiniu/file/<key>. Files live in memory; storage.json seeds a few: texts, and for the seeded
 * avatars and covers a plain image of one colour each.
 */
package stub.backend;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageApi extends Api {

    /** Where stored files are served, below the base URL. */
    public static final String FILE_PATH = "qiniu/file/";

    public StorageApi(Store store) {
        super(store, "storage.json");
        for (JsonObject file : store.table("files").all()) {
            store.putFile(Store.str(file, "key"), Store.str(file, "contentType"), file.has("color")
                    ? solidPng(Store.str(file, "color")) : Store.str(file, "text").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("qiniu/imgToken", req -> uploadToken(req, "img"));
        routes.get("qiniu/fileToken", req -> uploadToken(req, "file"));
        routes.post("qiniu/upload", this::upload);
        routes.prefix(FILE_PATH, this::download);
    }

    /**
     * A new upload token for the signed-in user. It is the data, and the message too: the
     * image uploaders read it from the message.
     */
    Reply uploadToken(ApiRequest req, String kind) {
        JsonObject user = req.requireUser();
        JsonObject row = new JsonObject();
        row.addProperty("token", "up-" + kind + "-" + java.util.UUID.randomUUID().toString().replace("-", ""));
        row.addProperty("userId", user.get("id").getAsLong());
        row.addProperty("kind", kind);
        store.table("uploadTokens").insert(row);
        String token = Store.str(row, "token");
        return Reply.ok(token, token);
    }

    /** Stores the file under its key (or under its hash when no key is sent). */
    Reply upload(ApiRequest req) {
        String token = req.param("token");
        if (token == null || store.table("uploadTokens").first(t -> token.equals(Store.str(t, "token"))) == null) {
            return Reply.json(401, error("invalid upload token"));
        }
        ApiRequest.Part file = req.file("file");
        if (file == null) {
            return Reply.json(400, error("file is missing"));
        }
        String hash = sha1(file.bytes);
        String key = req.param("key", hash);
        String type = file.contentType == null ? "application/octet-stream" : file.contentType;
        store.putFile(key, type, file.bytes);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        return Reply.json(200, answer);
    }

    Reply download(ApiRequest req) {
        String key = req.path.substring(FILE_PATH.length());
        Store.StoredFile file = store.file(key);
        if (file == null) {
            return Reply.json(404, error("no such file: " + key));
        }
        return Reply.raw(200, file.contentType, file.bytes);
    }

    /** A 64x64 PNG of one colour ("#RRGGBB"). */
    private static byte[] solidPng(String color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
