/*
 * Stand-in for the app's backend server: the membership area. Member home (today's bookings,
 * banners, spaces, online events), events and their tickets, member status and prices, points,
 * orders (a pay id, then the order: membership, points top-up or event tickets), cancelling,
 * booking restrictions after a cancelled free booking, the member profile and the member tags.
 * Seed: members.json (dates there are days from today, turned into times on load).
 *
 * Orders are created unpaid (orderStatus 1). Paying happens in an outside payment service that
 * this stand-in does not have, so nothing here marks an order paid; what an order counts for
 * (membership, points, sold tickets, today's bookings) comes from paid orders only.
 * Order status: 1 unpaid, 2 paid, 3 cancelled, 4 part refunded, 5 refunded, 6 completed.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class MemberApi extends Api {

    static final int TYPE_MEMBER = 2;
    static final int TYPE_TICKET = 3;
    static final int TYPE_POINTS = 5;

    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int CANCELLED = 3;
    static final int REFUNDED = 5;
    static final int COMPLETED = 6;

    /** 会员状态：5 未开通，1 已开通 */
    static final int STATUS_NONE = 5;
    static final int STATUS_ACTIVE = 1;

    static final long DAY = 24L * 60 * 60 * 1000;
    /** 取消免费报名后不能再报名免费票的天数 */
    static final int PUNISH_DAYS = 30;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final AtomicLong payIdSeq = new AtomicLong(1);

    public MemberApi(Store store) {
        super(store, "members.json");
        long today = startOfToday();
        for (JsonObject activity : store.table("memberActivities").all()) {
            long day = today + Store.num(activity, "beginInDays", 0) * DAY;
            activity.addProperty("holdBeginTime", day + minutes(Store.str(activity, "beginTime")) * 60_000L);
            activity.addProperty("holdEndTime", day + minutes(Store.str(activity, "endTime")) * 60_000L);
            activity.addProperty("createTime", today - 30 * DAY);
        }
        for (JsonObject ticket : store.table("memberTickets").all()) {
            ticket.addProperty("sellBeginTime", today + Store.num(ticket, "sellBeginInDays", 0) * DAY);
            ticket.addProperty("sellEndTime", today + Store.num(ticket, "sellEndInDays", 0) * DAY + DAY - 1);
        }
        for (JsonObject record : store.table("integralRecords").all()) {
            record.addProperty("createTime", today - Store.num(record, "daysAgo", 0) * DAY + 10 * 3600_000L);
        }
        // 会员资料（生日、行业、兴趣）放在用户资料上，getUserInfo 一并读回
        for (JsonObject profile : store.table("memberProfiles").all()) {
            JsonObject user = store.table("users").find(Store.num(profile, "userId", 0));
            if (user != null) {
                user.addProperty("birthday", parseDay(Store.str(profile, "birthday")));
                user.addProperty("industry", Store.str(profile, "industry"));
                user.addProperty("interestService", Store.str(profile, "interestService"));
            }
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("member/index", this::index);
        routes.get("member/activities", this::activities);
        routes.get("member/status", this::status);
        routes.post("member/payId", this::payId);
        routes.post("member/order/create", this::createOrder);
        routes.get("member/integral", this::integral);
        routes.get("member/tickets", this::tickets);
        routes.get("member/punishments", this::punishments);
        routes.get("member/orders", req -> orders(req, false));
        routes.get("member/activityOrders", req -> orders(req, true));
        routes.get("member/order", this::order);
        routes.post("member/order/cancel", this::cancel);
        routes.post("member/order/cancelWithPunishment", this::cancelWithPunishment);
        routes.post("member/info", this::modifyInfo);
        routes.get("member/tags", this::tags);
        routes.post("member/tag/add", this::addTag);
    }

    // ---------------- home and events ----------------

    /** 会员首页：今天的预约（已支付、今天举行的活动票）、轮播图、空间、上线的活动 */
    Reply index(ApiRequest req) {
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        JsonArray today = new JsonArray();
        if (user != null) {
            long start = startOfToday();
            long userId = id(user);
            for (JsonObject order : paidOrders(userId, TYPE_TICKET)) {
                long begin = Store.num(order, "holdBeginTime", 0);
                if (begin >= start && begin < start + DAY) {
                    JsonObject s = new JsonObject();
                    s.addProperty("holdBeginTime", begin);
                    s.addProperty("holdEndTime", Store.num(order, "holdEndTime", 0));
                    s.addProperty("activityName", Store.str(order, "des"));
                    s.addProperty("qrCode", qrCode(order));
                    today.add(s);
                }
            }
        }
        data.add("todaySubscribe", today);
        data.add("spaceSubscribe", copies(store.table("memberSpaces").all()));
        data.add("bannerList", copies(store.table("memberBanners").all()));
        JsonArray online = new JsonArray();
        for (JsonObject activity : onlineActivities()) {
            online.add(activityJson(activity));
        }
        data.add("onlineMemberActivity", online);
        return Reply.ok(data);
    }

    /** 活动列表（分页） */
    Reply activities(ApiRequest req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject activity : onlineActivities()) {
            list.add(activityJson(activity));
        }
        return Reply.ok(Store.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }

    /** 一个活动的票种，售卖状态按售卖时间、已售和活动是否结束算出 */
    Reply tickets(ApiRequest req) {
        long activityId = req.longParam("activityId", 0);
        JsonObject activity = store.table("memberActivities").find(activityId);
        if (activity == null) {
            throw ApiError.notFound("活动");
        }
        JsonArray list = new JsonArray();
        for (JsonObject ticket : ticketsOf(activityId)) {
            list.add(ticketJson(ticket, activity));
        }
        return Reply.ok(list);
    }

    /** 当前用户仍在期内的报名限制（取消了免费报名） */
    Reply punishments(ApiRequest req) {
        JsonObject user = req.requireUser();
        JsonArray list = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (JsonObject p : activePunishments(id(user))) {
            JsonObject item = new JsonObject();
            item.addProperty("activityId", Store.num(p, "activityId", 0));
            item.addProperty("beginDateFrm", day.format(new Date(Store.num(p, "beginTime", 0))));
            item.addProperty("endDateFrm", day.format(new Date(Store.num(p, "endTime", 0))));
            list.add(item);
        }
        return Reply.ok(list);
    }

    // ---------------- status, prices and points ----------------

    /** 会员状态与会员价格；没带 token 的按未开通会员回答，token 失效的回 Unauthorized */
    Reply status(ApiRequest req) {
        JsonObject user = req.user();
        if (user == null) {
            if (req.token() != null && !req.token().isEmpty()) {
                throw ApiError.unauthorized();
            }
            user = new JsonObject();
            user.addProperty("id", 0);
        }
        JsonObject data = new JsonObject();
        data.add("userStatus", memberStatus(user));
        JsonArray prices = new JsonArray();
        for (JsonObject set : store.table("memberPriceSets").all()) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id(set));
            p.add("price", set.get("price"));
            prices.add(p);
        }
        data.add("memberPriceSet", prices);
        return Reply.ok(data);
    }

    /** 积分明细（新的在前）和充值档位 */
    Reply integral(ApiRequest req) {
        JsonObject user = req.requireUser();
        long userId = id(user);
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject r : store.table("integralRecords").where(r -> Store.num(r, "userId", -1) == userId)) {
            JsonObject d = new JsonObject();
            d.addProperty("type", Store.num(r, "type", 0));
            d.addProperty("orderName", Store.str(r, "orderName"));
            d.addProperty("createTime", Store.num(r, "createTime", 0));
            d.addProperty("integral", Store.num(r, "integral", 0));
            details.add(d);
        }
        for (JsonObject order : paidOrders(userId, 0)) {
            int type = (int) Store.num(order, "productType", 0);
            long points = pointsOf(order);
            if (points == 0 || (type != TYPE_POINTS && type != TYPE_TICKET)) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("orderName", Store.str(order, "productName"));
            d.addProperty("createTime", Store.num(order, "payTime", Store.num(order, "orderTime", 0)));
            d.addProperty("integral", points);
            details.add(d);
        }
        details.sort(Comparator.comparingLong((JsonObject d) -> Store.num(d, "createTime", 0)).reversed());
        JsonObject data = new JsonObject();
        data.add("integralDetail", copies(details));
        JsonArray sets = new JsonArray();
        for (JsonObject set : store.table("rechargeSets").all()) {
            JsonObject s = new JsonObject();
            s.add("amount", set.get("amount"));
            s.addProperty("integral", Store.num(set, "integral", 0));
            sets.add(s);
        }
        data.add("rechargeSet", sets);
        return Reply.ok(data);
    }

    // ---------------- orders ----------------

    /** 取支付 id：商品须存在，用户须是登录的用户；下单时以它（identify）为凭 */
    Reply payId(ApiRequest req) {
        JsonObject user = req.requireUser();
        checkUser(req, user);
        int productType = req.intParam("productType", 0);
        String productId = req.requireParam("productId");
        product(productType, productId);
        String identify = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", payIdSeq.getAndIncrement());
        JsonObject row = new JsonObject();
        row.addProperty("identify", identify);
        row.addProperty("userId", id(user));
        row.addProperty("productType", productType);
        row.addProperty("productId", productId);
        row.addProperty("used", false);
        store.table("memberPayIds").insert(row);
        return Reply.ok(identify);
    }

    /** 下单：凭未用过的支付 id，按商品算出金额/积分，建一张待支付的订单 */
    Reply createOrder(ApiRequest req) {
        JsonObject user = req.requireUser();
        checkUser(req, user);
        long userId = id(user);
        int productType = req.intParam("productType", 0);
        String productId = req.requireParam("productId");
        String identify = req.requireParam("identify");
        JsonObject payId = store.table("memberPayIds").first(p -> identify.equals(Store.str(p, "identify")));
        if (payId == null || Store.num(payId, "userId", -1) != userId
                || Store.num(payId, "productType", -1) != productType
                || !productId.equals(Store.str(payId, "productId"))) {
            throw new ApiError("ParamError", "支付单号无效");
        }
        if (payId.get("used").getAsBoolean()) {
            throw new ApiError("ParamError", "支付单号已使用");
        }
        JsonObject product = product(productType, productId);
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("productType", productType);
        order.addProperty("productId", Long.parseLong(productId));
        order.addProperty("platformOrder", identify);
        int quantity = 1;
        BigDecimal price;
        if (productType == TYPE_MEMBER) {
            price = product.get("price").getAsBigDecimal();
            order.addProperty("productName", Store.str(product, "name"));
            order.addProperty("recommendPersonPhone", req.param("recommendPersonPhone", ""));
        } else if (productType == TYPE_POINTS) {
            if (!isActiveMember(user)) {
                throw new ApiError("Forbidden", "开通会员后才能充值积分");
            }
            price = product.get("amount").getAsBigDecimal();
            order.addProperty("integral", Store.num(product, "integral", 0));
            order.addProperty("productName", "积分充值 " + Store.num(product, "integral", 0));
        } else {
            quantity = req.intParam("quantity", 1);
            price = ticketOrder(user, product, quantity, order);
            order.addProperty("otherOrderInfo", req.param("otherOrderInfo"));
        }
        BigDecimal amount = price.multiply(BigDecimal.valueOf(quantity));
        order.addProperty("price", price);
        order.addProperty("quantity", quantity);
        order.addProperty("amount", amount);
        order.addProperty("actualAmount", amount);
        long now = System.currentTimeMillis();
        order.addProperty("orderTime", now);
        order.addProperty("createTime", now);
        order.addProperty("updateTime", now);
        order.addProperty("orderStatus", UNPAID);
        store.table("memberOrders").insert(order);
        order.addProperty("systemOrder", "MO" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now))
                + String.format(Locale.ROOT, "%06d", id(order)));
        payId.addProperty("used", true);
        return Reply.ok(orderJson(order), "下单成功");
    }

    /** 会员订单（会员、积分充值）或活动订单，新的在前 */
    Reply orders(ApiRequest req, boolean activityOrders) {
        long userId = id(req.requireUser());
        List<JsonObject> mine = store.table("memberOrders").where(o -> Store.num(o, "userId", -1) == userId
                && (Store.num(o, "productType", 0) == TYPE_TICKET) == activityOrders);
        mine.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "orderTime", 0)).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject order : mine) {
            list.add(orderJson(order));
        }
        return Reply.ok(list);
    }

    Reply order(ApiRequest req) {
        return Reply.ok(orderJson(ownOrder(req)));
    }

    /** 取消待支付的订单 */
    Reply cancel(ApiRequest req) {
        JsonObject order = ownOrder(req);
        if (Store.num(order, "orderStatus", 0) != UNPAID) {
            throw new ApiError("StateError", "订单当前状态不能取消");
        }
        close(order, CANCELLED);
        return Reply.ok("已取消", "订单已取消");
    }

    /**
     * 取消报名：待支付的直接取消；已支付的须在活动开始前，付费的全额退款，免费且票种带
     * 取消条款（cancelType 1）的记一次报名限制。
     */
    Reply cancelWithPunishment(ApiRequest req) {
        JsonObject order = ownOrder(req);
        long status = Store.num(order, "orderStatus", 0);
        if (status == UNPAID) {
            close(order, CANCELLED);
            return Reply.ok("已取消", "订单已取消");
        }
        if (status != PAID || canCancel(order) != 1) {
            throw new ApiError("StateError", "订单当前状态不能取消");
        }
        BigDecimal amount = order.get("amount").getAsBigDecimal();
        if (amount.signum() > 0) {
            order.addProperty("refundAmount", amount);
            close(order, REFUNDED);
            return Reply.ok("已退款", "已取消，款项原路退回");
        }
        close(order, CANCELLED);
        if (Store.num(order, "cancelType", 0) == 1) {
            long now = System.currentTimeMillis();
            JsonObject p = new JsonObject();
            p.addProperty("userId", Store.num(order, "userId", 0));
            p.addProperty("activityId", Store.num(order, "activityId", 0));
            p.addProperty("orderId", id(order));
            p.addProperty("beginTime", now);
            p.addProperty("endTime", now + PUNISH_DAYS * DAY);
            store.table("memberPunishments").insert(p);
            return Reply.ok("已取消", "已取消，" + PUNISH_DAYS + "天内不能报名免费票");
        }
        return Reply.ok("已取消", "订单已取消");
    }

    // ---------------- profile and tags ----------------

    /** 完善会员资料：写到用户资料上，答回新的资料 */
    Reply modifyInfo(ApiRequest req) {
        JsonObject user = req.requireUser();
        String name = req.param("name", "").trim();
        String nickname = req.param("nickname", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("ParamError", "请填写姓名");
        }
        if (nickname.isEmpty()) {
            throw new ApiError("ParamError", "请填写昵称");
        }
        String rPhone = req.param("recommendPersonPhone", "").trim();
        if (!rPhone.isEmpty() && !PHONE.matcher(rPhone).matches()) {
            throw new ApiError("ParamError", "推荐人手机号格式不正确");
        }
        user.addProperty("name", name);
        user.addProperty("nickname", nickname);
        int gender = req.intParam("gender", 0);
        if (gender == 1 || gender == 2) {
            user.addProperty("gender", gender);
        }
        long birthday = req.longParam("birthday", 0);
        if (birthday != 0) {
            user.addProperty("birthday", birthday);
        }
        long area = req.longParam("area", 0);
        if (area != 0) {
            user.addProperty("area", String.valueOf(area));
        }
        if (req.param("areaName") != null) {
            user.addProperty("areaName", req.param("areaName"));
        }
        if (req.param("country") != null) {
            user.addProperty("country", req.param("country"));
        }
        user.addProperty("industry", req.param("industry", ""));
        user.addProperty("interestService", req.param("interestService", ""));
        user.addProperty("recommendPersonPhone", rPhone);
        return Reply.ok(UserApi.profile(store, user, 0), "保存成功");
    }

    /**
     * 某类标签（12 行业，13 兴趣）：系统标签和别的用户新建的。自己新建的标签 app 存在本机
     * （parentOtherTags）并接在这个列表后面，所以这里不再列出，免得出现两次。
     */
    Reply tags(ApiRequest req) {
        int type = req.intParam("type", 0);
        JsonObject user = req.user();
        long userId = user == null ? -1 : id(user);
        JsonArray list = new JsonArray();
        for (JsonObject tag : store.table("memberTags").where(t -> Store.num(t, "type", 0) == type
                && Store.num(t, "createdBy", 0) != userId)) {
            JsonObject t = new JsonObject();
            t.addProperty("id", id(tag));
            t.addProperty("title", Store.str(tag, "title"));
            t.addProperty("titleEn", Store.str(tag, "titleEn"));
            list.add(t);
        }
        return Reply.ok(list);
    }

    /** 新建标签（name 或 enName），同类里不能重名 */
    Reply addTag(ApiRequest req) {
        JsonObject user = req.requireUser();
        int type = req.intParam("type", 0);
        if (type != 12 && type != 13) {
            throw new ApiError("ParamError", "标签类型不正确");
        }
        String name = req.param("name", "").trim();
        String enName = req.param("enName", "").trim();
        String title = name.isEmpty() ? enName : name;
        if (title.isEmpty()) {
            throw ApiError.badParam("name");
        }
        boolean exists = store.table("memberTags").first(t -> Store.num(t, "type", 0) == type
                && (title.equals(Store.str(t, "title")) || title.equals(Store.str(t, "titleEn")))) != null;
        if (exists) {
            throw new ApiError("Exists", "标签已存在");
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("type", type);
        tag.addProperty("title", title);
        tag.addProperty("titleEn", enName.isEmpty() ? title : enName);
        tag.addProperty("createdBy", id(user));
        store.table("memberTags").insert(tag);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(id(tag)));
        data.addProperty("name", title);
        data.addProperty("enName", Store.str(tag, "titleEn"));
        return Reply.ok(data, "添加成功");
    }

    // ---------------- rules ----------------

    /** 下单的商品：会员价格档位、积分充值档位（第几档）或票种 */
    private JsonObject product(int productType, String productId) {
        long pid;
        try {
            pid = Long.parseLong(productId);
        } catch (NumberFormatException e) {
            throw new ApiError("ParamError", "商品不存在");
        }
        JsonObject product = null;
        if (productType == TYPE_MEMBER) {
            product = store.table("memberPriceSets").find(pid);
        } else if (productType == TYPE_POINTS) {
            List<JsonObject> sets = store.table("rechargeSets").all();
            product = pid >= 1 && pid <= sets.size() ? sets.get((int) pid - 1) : null;
        } else if (productType == TYPE_TICKET) {
            product = store.table("memberTickets").find(pid);
        }
        if (product == null) {
            throw new ApiError("ParamError", "商品不存在");
        }
        return product;
    }

    /** 票的单价；检查售卖状态、数量、会员票、积分和报名限制，活动信息写到订单上 */
    private BigDecimal ticketOrder(JsonObject user, JsonObject ticket, int quantity, JsonObject order) {
        JsonObject activity = store.table("memberActivities").find(Store.num(ticket, "activityId", 0));
        String sale = saleStatus(ticket, activity);
        if (!"售卖中".equals(sale)) {
            throw new ApiError("StateError", "票种" + sale);
        }
        long max = Math.min(Store.num(ticket, "maxBuyNum", 1), remain(ticket));
        if (quantity < 1 || quantity > max) {
            throw new ApiError("ParamError", "购买数量须在 1 到 " + max + " 之间");
        }
        int memberType = memberType(user);
        if (Store.num(ticket, "isVip", 0) != 0 && memberType == 0) {
            throw new ApiError("Forbidden", "会员专享票，开通会员后才能购买");
        }
        BigDecimal price = ticket.get("price").getAsBigDecimal();
        long point = Store.num(ticket, "point", 0);
        long memberSet = Store.num(ticket, "memberSet", 0);
        // 会员权益：memberSet 3 SVIP 免费，4 会员免费
        if ((memberSet == 3 && memberType == 2) || (memberSet == 4 && memberType >= 1)) {
            price = BigDecimal.ZERO;
            point = 0;
        }
        if (price.signum() > 0) {
            point = 0;
        } else if (point > 0) {
            long need = point * quantity;
            if (integral(user) < need) {
                throw new ApiError("Forbidden", "积分不足");
            }
            order.addProperty("orderPoint", need);
        } else if (!activePunishments(id(user)).isEmpty()) {
            throw new ApiError("Forbidden", "取消过免费报名，限制期内不能报名免费票");
        }
        order.addProperty("productName", Store.str(ticket, "ticketName"));
        order.addProperty("ticketType", Store.num(ticket, "ticketType", 1));
        order.addProperty("cancelType", Store.num(ticket, "cancelType", 0));
        order.addProperty("activityId", id(activity));
        order.addProperty("des", Store.str(activity, "name"));
        order.addProperty("thumb", Store.str(activity, "activityThumb"));
        order.addProperty("activityCity", Store.str(activity, "activityCity"));
        order.addProperty("address", Store.str(activity, "activityDetailedAddress"));
        order.addProperty("holdBeginTime", Store.num(activity, "holdBeginTime", 0));
        order.addProperty("holdEndTime", Store.num(activity, "holdEndTime", 0));
        order.addProperty("useInstruction", Store.str(activity, "useInstruction"));
        return price;
    }

    /** 已开通会员的类型（1 VIP，2 SVIP），未开通为 0；已支付的会员订单也算开通 */
    private int memberType(JsonObject user) {
        JsonObject status = memberStatus(user);
        return status.get("status").getAsInt() == STATUS_ACTIVE ? status.get("memberType").getAsInt() : 0;
    }

    private boolean isActiveMember(JsonObject user) {
        return memberType(user) > 0;
    }

    /** 会员状态：种子里的会员，或最近一张已支付的会员订单（一年有效）；isFirst 为没填过会员资料 */
    private JsonObject memberStatus(JsonObject user) {
        long userId = id(user);
        long now = System.currentTimeMillis();
        int memberType = 0;
        int status = STATUS_NONE;
        Long endTime = null;
        JsonObject seeded = store.table("memberships").first(m -> Store.num(m, "userId", -1) == userId);
        if (seeded != null) {
            memberType = (int) Store.num(seeded, "memberType", 0);
            status = (int) Store.num(seeded, "status", STATUS_ACTIVE);
            endTime = startOfToday() + Store.num(seeded, "endInDays", 0) * DAY;
        }
        for (JsonObject order : paidOrders(userId, TYPE_MEMBER)) {
            JsonObject set = store.table("memberPriceSets").find(Store.num(order, "productId", 0));
            long end = Store.num(order, "payTime", Store.num(order, "orderTime", now)) + Store.num(set, "days", 365) * DAY;
            if (end > now && (endTime == null || end > endTime)) {
                memberType = Math.max(memberType, (int) Store.num(set, "memberType", 1));
                status = STATUS_ACTIVE;
                endTime = end;
            }
        }
        if (endTime != null && endTime < now) {
            memberType = 0;
            status = STATUS_NONE;
        }
        JsonObject s = new JsonObject();
        s.addProperty("memberType", memberType);
        s.addProperty("status", status);
        s.addProperty("integral", integral(user));
        s.addProperty("endTime", status == STATUS_NONE ? null : endTime);
        s.addProperty("isFirst", Store.num(user, "birthday", 0) > 0 ? 0 : 1);
        return s;
    }

    /** 积分：用户的积分加上已支付订单的增减（充值加，积分票减） */
    private long integral(JsonObject user) {
        long total = Store.num(user, "integral", 0);
        for (JsonObject order : paidOrders(id(user), 0)) {
            int type = (int) Store.num(order, "productType", 0);
            if (type == TYPE_POINTS || type == TYPE_TICKET) {
                total += pointsOf(order);
            }
        }
        return total;
    }

    /** 一张已支付订单带来的积分变化 */
    private static long pointsOf(JsonObject order) {
        if (Store.num(order, "productType", 0) == TYPE_POINTS) {
            return Store.num(order, "integral", 0);
        }
        return -Store.num(order, "orderPoint", 0);
    }

    private List<JsonObject> paidOrders(long userId, int productType) {
        return store.table("memberOrders").where(o -> Store.num(o, "userId", -1) == userId
                && (productType == 0 || Store.num(o, "productType", 0) == productType)
                && (Store.num(o, "orderStatus", 0) == PAID || Store.num(o, "orderStatus", 0) == COMPLETED));
    }

    private List<JsonObject> activePunishments(long userId) {
        long now = System.currentTimeMillis();
        return store.table("memberPunishments").where(p -> Store.num(p, "userId", -1) == userId
                && Store.num(p, "beginTime", 0) <= now && Store.num(p, "endTime", 0) > now);
    }

    /** 已支付、活动还没开始的订单可以取消 */
    private static int canCancel(JsonObject order) {
        return Store.num(order, "orderStatus", 0) == PAID
                && Store.num(order, "holdBeginTime", 0) > System.currentTimeMillis() ? 1 : 0;
    }

    private void close(JsonObject order, int status) {
        long now = System.currentTimeMillis();
        order.addProperty("orderStatus", status);
        order.addProperty("cancelTime", now);
        order.addProperty("updateTime", now);
    }

    private JsonObject ownOrder(ApiRequest req) {
        long userId = id(req.requireUser());
        JsonObject order = store.table("memberOrders").find(req.longParam("id", 0));
        if (order == null || Store.num(order, "userId", -1) != userId) {
            throw ApiError.notFound("订单");
        }
        return order;
    }

    /** 下单用的 userId 须是登录的用户 */
    private static void checkUser(ApiRequest req, JsonObject user) {
        if (req.longParam("userId", id(user)) != id(user)) {
            throw new ApiError("Forbidden", "用户不一致");
        }
    }

    private List<JsonObject> ticketsOf(long activityId) {
        return store.table("memberTickets").where(t -> Store.num(t, "activityId", -1) == activityId);
    }

    /** 已售：已支付（含已完成）的订单里的张数 */
    private long sold(JsonObject ticket) {
        long ticketId = id(ticket);
        long sold = 0;
        for (JsonObject o : store.table("memberOrders").where(o -> Store.num(o, "productType", 0) == TYPE_TICKET
                && Store.num(o, "productId", -1) == ticketId
                && (Store.num(o, "orderStatus", 0) == PAID || Store.num(o, "orderStatus", 0) == COMPLETED))) {
            sold += Store.num(o, "quantity", 0);
        }
        return sold;
    }

    private long remain(JsonObject ticket) {
        return Math.max(0, Store.num(ticket, "ticketNum", 0) - sold(ticket));
    }

    private String saleStatus(JsonObject ticket, JsonObject activity) {
        long now = System.currentTimeMillis();
        if (now < Store.num(ticket, "sellBeginTime", 0)) {
            return "未开始";
        }
        if (now > Store.num(ticket, "sellEndTime", 0) || now > Store.num(activity, "holdEndTime", 0)) {
            return "已结束";
        }
        if (remain(ticket) == 0) {
            return "已售罄";
        }
        return "售卖中";
    }

    // ---------------- answers ----------------

    private List<JsonObject> onlineActivities() {
        long now = System.currentTimeMillis();
        List<JsonObject> list = store.table("memberActivities").where(a -> Store.num(a, "status", 0) == 1);
        // 没结束的按开始时间在前，结束的在后
        list.sort(Comparator.comparing((JsonObject a) -> Store.num(a, "holdEndTime", 0) < now)
                .thenComparingLong(a -> Store.num(a, "holdBeginTime", 0)));
        return list;
    }

    private JsonObject activityJson(JsonObject activity) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        long begin = Store.num(activity, "holdBeginTime", 0);
        long end = Store.num(activity, "holdEndTime", 0);
        long sold = 0;
        long remain = 0;
        for (JsonObject ticket : ticketsOf(id(activity))) {
            sold += sold(ticket);
            remain += remain(ticket);
        }
        JsonObject a = new JsonObject();
        for (String field : new String[]{"id", "name", "activityThumb", "activityImage", "activityTypes", "describe",
                "activityCity", "activityDetailedAddress", "activityTags", "memberSet", "price", "point",
                "useInstruction", "activityRegInfo", "status", "isFree", "createTime"}) {
            if (activity.has(field)) {
                a.add(field, activity.get(field));
            }
        }
        a.addProperty("holdBeginTime", begin);
        a.addProperty("holdEndTime", end);
        a.addProperty("aheadOfTime", begin - Store.num(activity, "aheadOfDays", 3) * DAY);
        a.addProperty("formatHoldBeginTime", day.format(new Date(begin)));
        a.addProperty("formatHoldEndTime", day.format(new Date(end)));
        a.addProperty("isEnd", end < System.currentTimeMillis());
        a.addProperty("realStatus", end < System.currentTimeMillis() ? 2 : 1);
        a.addProperty("soldNum", sold);
        a.addProperty("remainNum", remain);
        return a;
    }

    private JsonObject ticketJson(JsonObject ticket, JsonObject activity) {
        String sale = saleStatus(ticket, activity);
        JsonObject t = new JsonObject();
        for (String field : new String[]{"id", "activityId", "ticketName", "ticketType", "ticketNum", "maxBuyNum",
                "sellBeginTime", "sellEndTime", "payMethod", "memberSet", "point", "price", "cancelType",
                "penaltyClause", "des", "isVip"}) {
            if (ticket.has(field)) {
                t.add(field, ticket.get(field));
            }
        }
        t.addProperty("soldNum", sold(ticket));
        t.addProperty("lockNum", 0);
        t.addProperty("aheadOfTime", Store.num(activity, "holdBeginTime", 0) - Store.num(activity, "aheadOfDays", 3) * DAY);
        t.addProperty("time", timeRange(activity));
        t.addProperty("saleStatus", sale);
        t.addProperty("saleStatusSort", "售卖中".equals(sale) ? 1 : "未开始".equals(sale) ? 2 : "已售罄".equals(sale) ? 3 : 4);
        t.addProperty("status", 1);
        return t;
    }

    private JsonObject orderJson(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.addProperty("canCancel", canCancel(order));
        long status = Store.num(order, "orderStatus", 0);
        if (Store.num(order, "productType", 0) == TYPE_TICKET) {
            JsonObject activity = store.table("memberActivities").find(Store.num(order, "activityId", 0));
            o.addProperty("formatActivityTime", activity == null ? "" : timeRange(activity));
            o.addProperty("activityIsEnd", activity != null && Store.num(activity, "holdEndTime", 0) < System.currentTimeMillis());
            if (status == PAID || status == COMPLETED) {
                o.addProperty("qrId", "QR" + id(order));
                o.addProperty("qrCode", qrCode(order));
            }
        }
        return o;
    }

    /** 签到二维码的内容 */
    private static String qrCode(JsonObject order) {
        return "MANA-CHECKIN-" + Store.str(order, "systemOrder");
    }

    private static String timeRange(JsonObject activity) {
        long begin = Store.num(activity, "holdBeginTime", 0);
        long end = Store.num(activity, "holdEndTime", 0);
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date(begin))
                + " - " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(end));
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(row.deepCopy());
        }
        return list;
    }

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "19:30" -> 1170 */
    private static long minutes(String hhmm) {
        if (hhmm == null) {
            return 0;
        }
        String[] parts = hhmm.split(":");
        return Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
    }

    private static long parseDay(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(yyyyMMdd).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad date in members.json: " + yyyyMMdd, e);
        }
    }
}
