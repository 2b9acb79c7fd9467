/*
 * Stand-in for the app's backend server: the signed-in user's account and profile edits.
 * Verification codes (one per phone number or e-mail address, random, checked and used up by
 * the bind), binding and changing the phone and e-mail, binding and unbinding WeChat, QQ and
 * Weibo, changing the password (the old one must match), and the profile fields (gender,
 * signature, introduction, nickname, avatar, birthday, ...). Every change is written to the
 * user's row, so user/info and user/account read it back. Seed: account.json (passwords).
 *
 * The stand-in has no QQ or Weibo server to ask whose an access token is: a QQ token stands for
 * the account "qq-" + its SHA-256 prefix, a Weibo bind names its uid.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class AccountApi extends Api {

    static final String PHONE = "1";
    static final String EMAIL = "2";

    private static final Pattern PHONE_NUMBER = Pattern.compile("\\d{5,15}");
    private static final Pattern EMAIL_ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final int SIGNATURE_MAX = 40;
    private static final int INTRODUCE_MAX = 2000;

    /** Fields that user/modify does not change: ids, counters, and what has its own call (phone, e-mail, accounts, password). */
    private static final List<String> NOT_MODIFIABLE = Arrays.asList("id", "userId", "password", "thirdAccounts",
            "phone", "areaCode", "email", "messageBadge", "integral", "userType", "fansCount", "followCount", "isFollow",
            "token");

    private final SecureRandom random = new SecureRandom();

    public AccountApi(Store store) {
        super(store, "account.json");
    }

    @Override
    public void routes(Routes routes) {
        routes.post("user/sendCode", this::sendCode);
        routes.post("user/bindPhoneOrEmail", this::bindPhoneOrEmail);
        routes.post("user/bind/wechat", this::bindWeChat);
        routes.post("user/bind/qq", this::bindQQ);
        routes.post("user/bind/weibo", this::bindWeibo);
        routes.post("user/unbind", this::unbind);
        routes.post("user/password", this::changePassword);
        routes.post("user/gender", this::changeGender);
        routes.post("user/introduce", req -> changeText(req, "introduce", INTRODUCE_MAX));
        routes.post("user/signature", req -> changeText(req, "signature", SIGNATURE_MAX));
        routes.post("user/email", this::changeEmail);
        routes.post("user/phone", this::changePhone);
        routes.post("user/modify", this::modify);
    }

    // ---------------- phone and e-mail ----------------

    /** A new code for the phone (type 1) or e-mail (type 2); it replaces the ones sent before. */
    Reply sendCode(ApiRequest req) {
        JsonObject user = req.requireUser();
        String type = req.param("type", PHONE);
        String target = checkedTarget(type, req.requireParam("phoneOrEmail"));
        checkFree(type, target, user);
        store.table("verifyCodes").remove(c -> type.equals(Store.str(c, "type")) && target.equals(Store.str(c, "target")));
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("target", target);
        row.addProperty("code", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        row.addProperty("userId", user.get("id").getAsLong());
        row.addProperty("sentAt", System.currentTimeMillis());
        store.table("verifyCodes").insert(row);
        return Reply.ok(null, PHONE.equals(type) ? "验证码已发送到手机" : "验证码已发送到邮箱");
    }

    /** Binds (or changes to) the phone or e-mail whose code is given; oldPhoneOrEmail must be the bound one. */
    Reply bindPhoneOrEmail(ApiRequest req) {
        JsonObject user = req.requireUser();
        String type = req.param("type", PHONE);
        String target = checkedTarget(type, req.requireParam("phoneOrEmail"));
        String field = PHONE.equals(type) ? "phone" : "email";
        String bound = Store.str(user, field);
        String old = req.param("oldPhoneOrEmail");
        if (old != null && !old.isEmpty() && (bound == null || !normalize(type, old).equals(normalize(type, bound)))) {
            throw new ApiError("ParamError", PHONE.equals(type) ? "原手机号不对" : "原邮箱不对");
        }
        checkFree(type, target, user);
        String code = req.param("code", "");
        long userId = user.get("id").getAsLong();
        JsonObject sent = store.table("verifyCodes").first(c -> type.equals(Store.str(c, "type"))
                && target.equals(Store.str(c, "target")) && Store.num(c, "userId", -1) == userId);
        if (sent == null || !code.equals(Store.str(sent, "code"))) {
            throw new ApiError("CodeError", "验证码错误");
        }
        store.table("verifyCodes").remove(c -> c == sent);
        user.addProperty(field, target);
        if (PHONE.equals(type)) {
            user.addProperty("areaCode", req.param("areaCode", "+86"));
        }
        return Reply.ok(null, bound == null || bound.isEmpty() ? "绑定成功" : "更换成功");
    }

    /** The profile's phone (UpdateUserInfoActivity sends it as "phone"). */
    Reply changePhone(ApiRequest req) {
        JsonObject user = req.requireUser();
        String phone = checkedTarget(PHONE, req.requireParam("phone"));
        checkFree(PHONE, phone, user);
        user.addProperty("phone", phone);
        return Reply.ok(null, "修改成功");
    }

    /** The profile's e-mail (the app sends it as "phone" too). */
    Reply changeEmail(ApiRequest req) {
        JsonObject user = req.requireUser();
        String email = checkedTarget(EMAIL, req.requireParam("phone"));
        checkFree(EMAIL, email, user);
        user.addProperty("email", email);
        return Reply.ok(null, "修改成功");
    }

    // ---------------- third-party accounts ----------------

    Reply bindWeChat(ApiRequest req) {
        JsonObject user = req.requireUser();
        return bindThird(user, "wechat", req.requireParam("openId"), req.param("unionId", ""),
                req.param("nickname", "微信用户"));
    }

    Reply bindQQ(ApiRequest req) {
        JsonObject user = req.requireUser();
        String openId = "qq-" + sha256(req.requireParam("accessToken")).substring(0, 16);
        return bindThird(user, "qq", openId, "", "QQ用户" + openId.substring(openId.length() - 4));
    }

    Reply bindWeibo(ApiRequest req) {
        JsonObject user = req.requireUser();
        req.requireParam("accessToken");
        String uid = req.requireParam("uid");
        return bindThird(user, "weibo", uid, "", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
    }

    private Reply bindThird(JsonObject user, String client, String openId, String unionId, String nickname) {
        long userId = user.get("id").getAsLong();
        JsonObject owner = store.table("users").first(u -> openId.equals(UserApi.thirdAccountField(u, client, "openId")));
        if (owner != null && owner.get("id").getAsLong() != userId) {
            throw new ApiError("BindError", "该账号已绑定其他用户");
        }
        JsonObject account = new JsonObject();
        account.addProperty("openId", openId);
        account.addProperty("unionId", unionId);
        account.addProperty("nickname", nickname);
        thirdAccounts(user).add(client, account);
        return Reply.ok(null, "绑定成功");
    }

    /** unBindType: qq, wechat or weibo. */
    Reply unbind(ApiRequest req) {
        JsonObject user = req.requireUser();
        String client = req.requireParam("unBindType");
        if (!UserApi.CLIENTS.contains(client)) {
            throw new ApiError("ParamError", "不支持的解绑类型 " + client);
        }
        if (thirdAccounts(user).remove(client) == null) {
            throw new ApiError("BindError", "尚未绑定");
        }
        return Reply.ok(null, "解绑成功");
    }

    // ---------------- password ----------------

    Reply changePassword(ApiRequest req) {
        JsonObject user = req.requireUser();
        long userId = user.get("id").getAsLong();
        String oldPassword = req.requireParam("oldPassword");
        String newPassword = req.requireParam("newPassword");
        JsonObject row = store.table("passwords").first(p -> Store.num(p, "userId", -1) == userId);
        if (row == null || !oldPassword.equals(Store.str(row, "password"))) {
            throw new ApiError("PasswordError", "原密码错误");
        }
        if (!newPassword.equals(req.param("confirmPassword", ""))) {
            throw new ApiError("PasswordError", "两次输入的新密码不一致");
        }
        if (newPassword.length() < 7 || newPassword.chars().allMatch(Character::isDigit)) {
            throw new ApiError("PasswordError", "新密码至少 7 位，且不能全是数字");
        }
        row.addProperty("password", newPassword);
        return Reply.ok(null, "密码已修改");
    }

    // ---------------- profile ----------------

    Reply changeGender(ApiRequest req) {
        JsonObject user = req.requireUser();
        user.addProperty("gender", checkedGender(req.requireParam("gender")));
        return Reply.ok(null, "修改成功");
    }

    private Reply changeText(ApiRequest req, String field, int max) {
        JsonObject user = req.requireUser();
        String text = req.param(field, "");
        if (text.length() > max) {
            throw new ApiError("ParamError", "最多 " + max + " 字");
        }
        user.addProperty(field, text);
        return Reply.ok(null, "修改成功");
    }

    /** The fields of the JSON body (e.g. nickname, avatar, gender, birthday, area) are written to the user. */
    Reply modify(ApiRequest req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        if (body.has("nickname") && Store.str(body, "nickname") != null && Store.str(body, "nickname").trim().isEmpty()) {
            throw new ApiError("ParamError", "昵称不能为空");
        }
        if (body.has("gender")) {
            checkedGender(Store.str(body, "gender"));
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!NOT_MODIFIABLE.contains(entry.getKey()) && entry.getValue().isJsonPrimitive()) {
                user.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return Reply.ok(null, "保存成功");
    }

    // ---------------- helpers ----------------

    private static int checkedGender(String value) {
        if ("1".equals(value) || "2".equals(value)) {
            return Integer.parseInt(value);
        }
        throw new ApiError("ParamError", "性别只能是男或女");
    }

    /** The phone number or e-mail address in its stored form; a malformed one is refused. */
    private static String checkedTarget(String type, String value) {
        String target = normalize(type, value);
        if (PHONE.equals(type) ? !PHONE_NUMBER.matcher(target).matches() : !EMAIL_ADDRESS.matcher(target).matches()) {
            throw new ApiError("ParamError", PHONE.equals(type) ? "手机号格式不对" : "邮箱格式不对");
        }
        return target;
    }

    private static String normalize(String type, String value) {
        String v = value.trim();
        return PHONE.equals(type) ? v : v.toLowerCase(Locale.ROOT);
    }

    /** Refuses a phone or e-mail that another user has bound. */
    private void checkFree(String type, String target, JsonObject user) {
        String field = PHONE.equals(type) ? "phone" : "email";
        long userId = user.get("id").getAsLong();
        JsonObject owner = store.table("users").first(u -> u.get("id").getAsLong() != userId
                && Store.str(u, field) != null && target.equals(normalize(type, Store.str(u, field))));
        if (owner != null) {
            throw new ApiError("BindError", PHONE.equals(type) ? "该手机号已绑定其他账号" : "该邮箱已绑定其他账号");
        }
    }

    private static JsonObject thirdAccounts(JsonObject user) {
        if (!user.has("thirdAccounts") || !user.get("thirdAccounts").isJsonObject()) {
            user.add("thirdAccounts", new JsonObject());
        }
        return user.getAsJsonObject("thirdAccounts");
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
