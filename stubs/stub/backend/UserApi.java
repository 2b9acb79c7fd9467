/*
 * Stand-in for the app's backend server: users and sign-in (third-party login gives a login
 * token), profiles with follow counts, the account (bound phone, email and third-party
 * accounts), the unread-message count and the app version check. Seed: users.json.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class UserApi extends Api {

    /** The third-party clients the login screen names. */
    static final List<String> CLIENTS = Arrays.asList("wechat", "qq", "weibo");

    /** Fields of a user row that never leave the server. */
    private static final List<String> PRIVATE_FIELDS = Arrays.asList("thirdAccounts", "password", "messageBadge");

    public UserApi(Store store) {
        super(store, "users.json");
    }

    @Override
    public void routes(Routes routes) {
        routes.post("user/thirdLogin", this::thirdLogin);
        routes.get("user/info", this::userInfo);
        routes.get("user/account", this::account);
        routes.get("message/unreadCount", this::unreadCount);
        routes.get("app/version", this::checkVersion);
    }

    /** Signs in with a third-party account; an unknown account becomes a new user. */
    Reply thirdLogin(ApiRequest req) {
        String client = req.requireParam("client");
        String openId = req.requireParam("openId");
        if (!CLIENTS.contains(client)) {
            throw new ApiError("ParamError", "不支持的登录方式 " + client);
        }
        Store.Table users = store.table("users");
        JsonObject user = users.first(u -> openId.equals(thirdAccountField(u, client, "openId")));
        boolean newUser = user == null;
        if (newUser) {
            user = new JsonObject();
            user.addProperty("nickname", req.param("nickname", client + "用户"));
            user.addProperty("avatar", req.param("avatar", ""));
            user.addProperty("gender", 0);
            user.addProperty("integral", 0);
            user.addProperty("userType", 1);
            user.addProperty("messageBadge", 2);
            JsonObject account = new JsonObject();
            account.addProperty("openId", openId);
            account.addProperty("unionId", req.param("unionId", ""));
            account.addProperty("nickname", req.param("nickname", ""));
            JsonObject accounts = new JsonObject();
            accounts.add(client, account);
            user.add("thirdAccounts", accounts);
            users.insert(user);
        }
        long userId = user.get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("token", store.newSession(userId));
        data.addProperty("nickname", Store.str(user, "nickname"));
        data.addProperty("avatar", Store.str(user, "avatar"));
        data.addProperty("newUser", newUser);
        return Reply.ok(data, newUser ? "注册成功" : "登录成功");
    }

    /** A user's profile; isFollow is seen from currentUserId, or else from the signed-in user. */
    Reply userInfo(ApiRequest req) {
        JsonObject viewer = req.user();
        long userId = req.longParam("userId", viewer == null ? 0 : viewer.get("id").getAsLong());
        JsonObject user = store.table("users").find(userId);
        if (user == null) {
            throw ApiError.notFound("用户");
        }
        long viewerId = req.longParam("currentUserId", viewer == null ? 0 : viewer.get("id").getAsLong());
        return Reply.ok(profile(store, user, viewerId));
    }

    /** The signed-in user's account: profile plus bound phone, email and third-party accounts. */
    Reply account(ApiRequest req) {
        JsonObject user = req.requireUser();
        JsonObject data = profile(store, user, 0);
        for (String client : CLIENTS) {
            JsonElement bound = user.has("thirdAccounts") ? user.getAsJsonObject("thirdAccounts").get(client) : null;
            data.add(bindField(client), bound == null ? null : bound.deepCopy());
        }
        return Reply.ok(data);
    }

    /** Unread messages of the signed-in user; visibleType: 0 no badge, 1 a dot, 2 the number. */
    Reply unreadCount(ApiRequest req) {
        JsonObject user = req.requireUser();
        long userId = user.get("id").getAsLong();
        int unread = store.table("messages").count(m ->
                Store.num(m, "toUserId", -1) == userId && !(m.has("read") && m.get("read").getAsBoolean()));
        JsonObject data = new JsonObject();
        data.addProperty("unReadMessageCount", unread);
        data.addProperty("visibleType", unread == 0 ? 0 : Store.num(user, "messageBadge", 2));
        return Reply.ok(data);
    }

    /** The newest release for the platform type; constraintVersion is its version code. */
    Reply checkVersion(ApiRequest req) {
        int type = req.intParam("type", 2);
        long current = req.longParam("currentVersion", 0);
        JsonObject newest = null;
        for (JsonObject release : store.table("appVersions").where(r -> Store.num(r, "type", 0) == type)) {
            if (newest == null || Store.num(release, "versionCode", 0) > Store.num(newest, "versionCode", 0)) {
                newest = release;
            }
        }
        if (newest == null) {
            throw ApiError.notFound("版本");
        }
        long code = Store.num(newest, "versionCode", 0);
        JsonObject data = new JsonObject();
        data.addProperty("versionName", Store.str(newest, "versionName"));
        data.addProperty("constraintVersion", String.valueOf(code));
        data.addProperty("downloadAddress", req.baseUrl() + StorageApi.FILE_PATH + Store.str(newest, "downloadKey"));
        data.addProperty("content", Store.str(newest, "content"));
        data.addProperty("hasNewVersion", code > current);
        return Reply.ok(data);
    }

    // ---------------- helpers (also for other areas) ----------------

    /** The public profile of a user row, with follow counts and isFollow as seen by viewerId (0: nobody). */
    public static JsonObject profile(Store store, JsonObject user, long viewerId) {
        JsonObject data = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            data.remove(field);
        }
        long userId = user.get("id").getAsLong();
        Store.Table follows = store.table("follows");
        data.addProperty("userId", userId);
        data.addProperty("fansCount", follows.count(f -> Store.num(f, "followUserId", -1) == userId));
        data.addProperty("followCount", follows.count(f -> Store.num(f, "userId", -1) == userId));
        data.addProperty("isFollow", viewerId != 0 && follows.first(f ->
                Store.num(f, "userId", -1) == viewerId && Store.num(f, "followUserId", -1) == userId) != null);
        return data;
    }

    static String thirdAccountField(JsonObject user, String client, String field) {
        if (!user.has("thirdAccounts")) {
            return null;
        }
        JsonElement account = user.getAsJsonObject("thirdAccounts").get(client);
        return account == null || !account.isJsonObject() ? null : Store.str(account.getAsJsonObject(), field);
    }

    /** The UserInfoBean field that carries a bound third-party account. */
    static String bindField(String client) {
        switch (client) {
            case "wechat":
                return "wechatBind";
            case "qq":
                return "qqBind";
            default:
                return "weiboBind";
        }
    }
}
