/*
 * Stand-in for the app's backend server: videos and the home feed. Seed: videos.json.
 *
 * Tables (rows as in the seed; times in ms, seeded as "...DaysAgo"/"...MinutesAgo"/"...InMinutes"
 * relative to the start of the server):
 *   videos        id, userId, title, enTitle, introduction, editStatus, thumb, qiniu {key, resource},
 *                 mark {key, resource}, videoWidth, videoHeight, allowDownload, viewCount, createTime
 *   feedItems     the recommended feed in order: {type 1 videoId | 2 operation | 3 liveId | 4 activityId}
 *   lives         id, userId, title, intro, verticalThumb, liveStatus (1 live, 2 upcoming), liveStartTime, guests
 *   activities    id, userId, title, introduction, thumb, cityName, holdStartTime, holdEndTime
 *   likeCollects  userId, type (3 like, 2 collect), domainType (1 video, 3 activity), domainId
 *   comments      id, videoId, userId, content, parentId (0: a comment on the video), replyUserId, createTime
 *   commentLikes  userId, commentId
 *   lookOrders    id, userId, name, introduction, isSecret, videoIds [..], createTime  (playlists)
 *   liveSubscriptions  userId, liveId
 *   watchRecords  userId, deviceId, videoId, times, type, source, createTime
 *   follows       userId, followUserId (UserApi's; following is answered by DiscoverApi)
 * Answers: the feed and its pages, a video's state and counts (likes and collects counted per user,
 * a video's collects are the playlists holding it), likes and collects toggled, comments
 * (list, add, reply, like, delete), playlists for a video (listed, created, the video saved into
 * them), watch records and views kept, live entries and subscriptions, activities, the rankings
 * (week / month / all, sorted by what the stand-in counts) and a user's live. (Following is
 * DiscoverApi's, a user's posted jobs RecruitApi's.)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoApi extends Api {

    static final int TYPE_VIDEO = 1;
    static final int TYPE_OPERATION = 2;
    static final int TYPE_LIVE = 3;
    static final int TYPE_ACTIVITY = 4;

    /** likeCollects.type */
    static final int OP_COLLECT = 2;
    static final int OP_LIKE = 3;
    /** likeCollects.domainType */
    static final int DOMAIN_VIDEO = 1;
    static final int DOMAIN_ACTIVITY = 3;

    /** Rankings: type 1 week (TOP10), 2 month (TOP30), 3 all (TOP200). */
    static final int[] RANK_DAYS = {0, 7, 30, Integer.MAX_VALUE};
    static final int[] RANK_SIZE = {0, 10, 30, 200};

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    public VideoApi(Store store) {
        super(store, "videos.json");
        long now = System.currentTimeMillis();
        for (JsonObject v : store.table("videos").all()) {
            relative(v, "createTime", "daysAgo", -DAY, now);
            putStandInFiles(store, v);
        }
        for (JsonObject c : store.table("comments").all()) {
            relative(c, "createTime", "minutesAgo", -MINUTE, now);
        }
        for (JsonObject l : store.table("lives").all()) {
            relative(l, "liveStartTime", "startInMinutes", MINUTE, now);
        }
        for (JsonObject a : store.table("activities").all()) {
            relative(a, "holdStartTime", "startInDays", DAY, now);
            relative(a, "holdEndTime", "endInDays", DAY, now);
        }
        for (JsonObject o : store.table("lookOrders").all()) {
            relative(o, "createTime", "daysAgo", -DAY, now);
        }
    }

    private static void relative(JsonObject row, String field, String offsetField, long unit, long now) {
        if (!row.has(field) && row.has(offsetField)) {
            row.addProperty(field, now + row.get(offsetField).getAsLong() * unit);
        }
    }

    /** Puts a stand-in file in storage for each file of the video (qiniu and mark) that storage lacks. */
    static void putStandInFiles(Store store, JsonObject v) {
        for (String field : new String[]{"qiniu", "mark"}) {
            JsonObject media = v.getAsJsonObject(field);
            if (media != null) {
                putStandInFile(store, Store.str(media, "key"));
                JsonObject resource = media.getAsJsonObject("resource");
                if (resource != null) {
                    for (String size : resource.keySet()) {
                        putStandInFile(store, resource.get(size).getAsString());
                    }
                }
            }
        }
    }

    private static void putStandInFile(Store store, String key) {
        if (key != null && store.file(key) == null) {
            store.putFile(key, "video/mp4", ("stand-in video " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("video/recommend", this::recommend);
        routes.get("video/detail", this::videoDetail);
        routes.get("video/state", this::videoState);
        routes.get("video/counts", this::videoCounts);
        routes.get("video/resource", this::videoResource);
        routes.get("video/ranking", this::ranking);
        routes.post("video/view", this::view);
        routes.post("video/watch", this::watch);
        routes.post("like/toggle", this::likeToggle);
        routes.get("user/live", this::userLive);
        routes.get("live/home", this::homeLives);
        routes.get("live/detail", this::liveDetail);
        routes.post("live/subscribe", req -> subscribe(req, true));
        routes.post("live/unsubscribe", req -> subscribe(req, false));
        routes.get("activity/detail", this::activityDetail);
        routes.get("comment/list", this::commentList);
        routes.post("comment/add", this::commentAdd);
        routes.post("comment/reply", this::commentReply);
        routes.post("comment/like", this::commentLike);
        routes.post("comment/delete", this::commentDelete);
        routes.get("lookOrder/forVideo", this::lookOrdersForVideo);
        routes.post("lookOrder/create", this::lookOrderCreate);
        routes.post("lookOrder/saveVideo", this::lookOrderSaveVideo);
    }

    // ---------------- the feed ----------------

    /** The recommended feed, a page of it; follow=1: the videos of the users the viewer follows. */
    Reply recommend(ApiRequest req) {
        long viewer = req.viewerId();
        int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        List<JsonObject> items = new ArrayList<>();
        if ("1".equals(req.param("follow"))) {
            if (viewer == 0) {
                throw ApiError.unauthorized();
            }
            Set<Long> followed = followedBy(viewer);
            List<JsonObject> videos = store.table("videos").where(v -> v.has("qiniu") && followed.contains(Store.num(v, "userId", 0)));
            videos.sort(Comparator.comparingLong((JsonObject v) -> Store.num(v, "createTime", 0)).reversed());
            for (JsonObject v : videos) {
                items.add(feedVideo(v, viewer));
            }
        } else {
            List<JsonObject> entries = store.table("feedItems").all();
            for (JsonObject entry : entries) {
                JsonObject item = feedItem(entry, viewer);
                if (item != null) {
                    // 推荐流里每一项的 score 是它在流里的位置（越靠前越大），翻页时 App 带上最后一项的
                    item.addProperty("score", String.valueOf(entries.size() - items.size()));
                    items.add(item);
                }
            }
        }
        JsonObject page = Store.page(items, pageIndex, pageSize);
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", pageIndex);
        data.add("data", page.get("list"));
        data.addProperty("hasNextPage", page.get("hasNextPage").getAsBoolean());
        return Reply.ok(data);
    }

    private JsonObject feedItem(JsonObject entry, long viewer) {
        int type = (int) Store.num(entry, "type", TYPE_VIDEO);
        switch (type) {
            case TYPE_VIDEO: {
                JsonObject v = store.table("videos").find(Store.num(entry, "videoId", 0));
                return v == null ? null : feedVideo(v, viewer);
            }
            case TYPE_OPERATION: {
                JsonObject item = new JsonObject();
                item.addProperty("type", TYPE_OPERATION);
                JsonObject op = entry.getAsJsonObject("operation").deepCopy();
                item.add("operationsManagementResponse", op);
                return item;
            }
            case TYPE_LIVE: {
                JsonObject live = findLive(Store.str(entry, "liveId"));
                if (live == null) {
                    return null;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", TYPE_LIVE);
                item.addProperty("userId", Store.num(live, "userId", 0));
                item.add("byteDanceLiveListResponse", liveJson(live, viewer));
                return item;
            }
            default: {
                JsonObject activity = store.table("activities").find(Store.num(entry, "activityId", 0));
                if (activity == null) {
                    return null;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", TYPE_ACTIVITY);
                item.addProperty("userId", Store.num(activity, "userId", 0));
                JsonObject a = new JsonObject();
                long id = activity.get("id").getAsLong();
                JsonObject author = user(Store.num(activity, "userId", 0));
                a.addProperty("id", id);
                a.addProperty("userId", Store.num(activity, "userId", 0));
                a.addProperty("nickname", Store.str(author, "nickname"));
                a.addProperty("avatar", Store.str(author, "avatar"));
                a.addProperty("title", Store.str(activity, "title"));
                a.addProperty("thumb", Store.str(activity, "thumb"));
                a.addProperty("place", Store.str(activity, "cityName"));
                a.addProperty("holdStartTime", Store.num(activity, "holdStartTime", 0));
                a.addProperty("holdEndTime", Store.num(activity, "holdEndTime", 0));
                a.addProperty("isCollect", hasOp(viewer, OP_COLLECT, DOMAIN_ACTIVITY, id));
                a.addProperty("collectCount", opCount(OP_COLLECT, DOMAIN_ACTIVITY, id));
                item.add("activityResponse", a);
                return item;
            }
        }
    }

    /** A video as the feed shows it (HomeDouyinTuiJianInfo / HomeDouyinBangOrderInfo). */
    private JsonObject feedVideo(JsonObject v, long viewer) {
        long id = v.get("id").getAsLong();
        long authorId = Store.num(v, "userId", 0);
        JsonObject author = user(authorId);
        JsonObject item = new JsonObject();
        item.addProperty("type", TYPE_VIDEO);
        item.addProperty("videoId", id);
        item.addProperty("userId", authorId);
        item.addProperty("userNickName", Store.str(author, "nickname"));
        item.addProperty("userAvatar", Store.str(author, "avatar"));
        item.addProperty("title", Store.str(v, "title"));
        item.addProperty("thumb", Store.str(v, "thumb"));
        item.addProperty("qiniuData", json(v.get("qiniu")));
        item.addProperty("qiniuMarkData", json(v.get("mark")));
        item.addProperty("videoWidth", Store.num(v, "videoWidth", 0));
        item.addProperty("videoHeight", Store.num(v, "videoHeight", 0));
        item.addProperty("allowDownload", Store.num(v, "allowDownload", 0));
        int comments = commentCount(store, id);
        item.addProperty("commentCount", comments);
        item.addProperty("answerCount", comments);
        item.addProperty("likeCount", opCount(OP_LIKE, DOMAIN_VIDEO, id));
        item.addProperty("isZan", hasOp(viewer, OP_LIKE, DOMAIN_VIDEO, id));
        item.addProperty("isCollect", inLookOrderOf(viewer, id));
        item.addProperty("isFollow", follows(viewer, authorId));
        item.addProperty("weekExist", rankedIds(1).contains(id) ? 1 : 0);
        item.addProperty("monthExist", rankedIds(2).contains(id) ? 1 : 0);
        item.addProperty("totalExist", rankedIds(3).contains(id) ? 1 : 0);
        item.addProperty("score", String.valueOf(score(v)));
        return item;
    }

    // ---------------- one video ----------------

    Reply videoDetail(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        long viewer = req.viewerId();
        long id = v.get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("videoId", id);
        data.addProperty("userId", Store.num(v, "userId", 0));
        for (String field : new String[]{"title", "enTitle", "introduction", "thumb"}) {
            data.addProperty(field, Store.str(v, field));
        }
        data.addProperty("introductionText", Store.str(v, "introduction"));
        data.addProperty("editStatus", Store.num(v, "editStatus", 1));
        data.addProperty("qiniuData", json(v.get("qiniu")));
        data.addProperty("qiniuMarkData", json(v.get("mark")));
        data.addProperty("createTime", Store.num(v, "createTime", 0));
        data.addProperty("viewCount", Store.num(v, "viewCount", 0));
        data.addProperty("commentCount", commentCount(store, id));
        data.addProperty("likeCount", opCount(OP_LIKE, DOMAIN_VIDEO, id));
        data.addProperty("collectionCount", lookOrdersHolding(id));
        data.addProperty("isLike", hasOp(viewer, OP_LIKE, DOMAIN_VIDEO, id));
        data.addProperty("allowDownload", Store.num(v, "allowDownload", 0));
        // 详情页的创作者、标签组、图集（LookOrderApi）和榜单角标：最短的、收了它的榜
        data.add("creatorList", LookOrderApi.creators(store, v, viewer));
        data.add("videoTagGroupDetailResponses", LookOrderApi.tagGroups(store, v));
        data.add("images", v.has("images") ? v.get("images") : new JsonArray());
        for (int type = 1; type <= 3 && !data.has("showHeat"); type++) {
            if (rankedIds(type).contains(id)) {
                data.addProperty("showHeat", type);
                data.addProperty("topSize", RANK_SIZE[type]);
            }
        }
        return Reply.ok(data);
    }

    /** The viewer's follow / like / collect state of a video (all false when signed out). */
    Reply videoState(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        long viewer = req.viewerId();
        long id = v.get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("isFollow", follows(viewer, Store.num(v, "userId", 0)));
        data.addProperty("isLike", hasOp(viewer, OP_LIKE, DOMAIN_VIDEO, id));
        data.addProperty("isCollect", inLookOrderOf(viewer, id));
        return Reply.ok(data);
    }

    Reply videoCounts(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        long id = v.get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("likeCount", opCount(OP_LIKE, DOMAIN_VIDEO, id));
        data.addProperty("collectCount", lookOrdersHolding(id));
        data.addProperty("viewCount", Store.num(v, "viewCount", 0));
        data.addProperty("isCollect", inLookOrderOf(req.viewerId(), id));
        return Reply.ok(data);
    }

    /** The downloadable (watermarked) file of a video: data is its storage JSON as text ("{}" while it is transcoded). */
    Reply videoResource(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        JsonElement mark = v.get("mark");
        return Reply.ok(mark == null || mark.isJsonNull() ? "{}" : json(mark));
    }

    Reply view(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        synchronized (v) {
            v.addProperty("viewCount", Store.num(v, "viewCount", 0) + 1);
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * A watch record: {deviceId, times (seconds watched), type, videoId}, or the seconds as
     * playDuration with a source (the video and playlist pages).
     */
    Reply watch(ApiRequest req) {
        JsonObject body = req.json();
        JsonObject row = new JsonObject();
        JsonObject viewer = req.user();
        row.addProperty("userId", viewer == null ? 0 : viewer.get("id").getAsLong());
        row.addProperty("deviceId", Store.str(body, "deviceId"));
        row.addProperty("videoId", Store.num(body, "videoId", 0));
        row.addProperty("times", Store.num(body, "times", Store.num(body, "playDuration", 0)));
        row.addProperty("type", Store.str(body, "type"));
        row.addProperty("source", Store.str(body, "source"));
        row.addProperty("createTime", System.currentTimeMillis());
        if (Store.num(row, "videoId", 0) == 0) {
            throw ApiError.badParam("videoId");
        }
        store.table("watchRecords").insert(row);
        return Reply.ok(new JsonObject(), "记录成功");
    }

    /** Like (type 3) or collect (type 2) a video (domainType 1) or activity (3); a second call undoes it. */
    Reply likeToggle(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        long domainId = req.longParam("domainId", 0);
        int type = req.intParam("type", OP_LIKE);
        int domainType = req.intParam("domainType", DOMAIN_VIDEO);
        if (domainType == DOMAIN_VIDEO) {
            requireVideo(store, String.valueOf(domainId));
        } else if (domainType == DOMAIN_ACTIVITY && store.table("activities").find(domainId) == null) {
            throw ApiError.notFound("活动");
        }
        Store.Table ops = store.table("likeCollects");
        boolean undone = ops.remove(o -> isOp(o, viewer, type, domainType, domainId));
        if (!undone) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", viewer);
            row.addProperty("type", type);
            row.addProperty("domainType", domainType);
            row.addProperty("domainId", domainId);
            ops.insert(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", opCount(type, domainType, domainId));
        data.addProperty("state", !undone);
        String what = type == OP_LIKE ? "点赞" : "收藏";
        return Reply.ok(data, undone ? "已取消" + what : what + "成功");
    }

    // ---------------- lives and activities ----------------

    /** The user's current or next live, or no data. */
    Reply userLive(ApiRequest req) {
        JsonObject live = currentLive(store, req.longParam("userId", 0));
        return Reply.ok(live == null ? JsonNull.INSTANCE : live);
    }

    /** The user's live on now (status 1), else coming up (2), as the app shows it; or null. */
    static JsonObject currentLive(Store store, long userId) {
        JsonObject best = null;
        for (JsonObject live : store.table("lives").where(l -> Store.num(l, "userId", -1) == userId)) {
            int status = (int) Store.num(live, "liveStatus", 0);
            if (status != 1 && status != 2) {
                continue;
            }
            if (best == null || status < Store.num(best, "liveStatus", 0)) {
                best = live;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.str(best, "id"));
        data.addProperty("title", Store.str(best, "title"));
        data.addProperty("liveStatus", Store.num(best, "liveStatus", 0));
        data.addProperty("liveStartTime", Store.num(best, "liveStartTime", 0));
        return data;
    }

    /** Lives on now (status 1) and coming up (2), live ones first. */
    Reply homeLives(ApiRequest req) {
        List<JsonObject> lives = store.table("lives").where(l -> {
            long s = Store.num(l, "liveStatus", 0);
            return s == 1 || s == 2;
        });
        lives.sort(Comparator.comparingLong((JsonObject l) -> Store.num(l, "liveStatus", 0))
                .thenComparingLong(l -> Store.num(l, "liveStartTime", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject live : lives) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(live, "id"));
            item.addProperty("title", Store.str(live, "title"));
            item.addProperty("liveStatus", Store.num(live, "liveStatus", 0));
            list.add(item);
        }
        return Reply.ok(list);
    }

    Reply liveDetail(ApiRequest req) {
        JsonObject live = findLive(req.param("roomId"));
        if (live == null) {
            throw ApiError.notFound("直播");
        }
        return Reply.ok(liveJson(live, req.viewerId()));
    }

    Reply subscribe(ApiRequest req, boolean subscribe) {
        long viewer = req.requireUser().get("id").getAsLong();
        String liveId = req.requireParam("subscribeId");
        JsonObject live = findLive(liveId);
        if (live == null) {
            throw ApiError.notFound("直播");
        }
        if (subscribe && Store.num(live, "liveStatus", 0) != 2) {
            throw new ApiError("ParamError", "只能预约还没开始的直播");
        }
        Store.Table subs = store.table("liveSubscriptions");
        subs.remove(s -> Store.num(s, "userId", -1) == viewer && liveId.equals(Store.str(s, "liveId")));
        if (subscribe) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", viewer);
            row.addProperty("liveId", liveId);
            subs.insert(row);
        }
        return Reply.ok(new JsonObject(), subscribe ? "预约成功" : "已取消预约");
    }

    Reply activityDetail(ApiRequest req) {
        long id = req.longParam("activityId", 0);
        JsonObject activity = store.table("activities").find(id);
        if (activity == null) {
            throw ApiError.notFound("活动");
        }
        long viewer = req.viewerId();
        JsonObject author = user(Store.num(activity, "userId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(id));
        data.addProperty("userId", Store.num(activity, "userId", 0));
        data.addProperty("title", Store.str(activity, "title"));
        data.addProperty("introduction", Store.str(activity, "introduction"));
        data.addProperty("thumb", Store.str(activity, "thumb"));
        data.addProperty("avatar", Store.str(author, "avatar"));
        data.addProperty("nickname", Store.str(author, "nickname"));
        data.addProperty("cityName", Store.str(activity, "cityName"));
        data.addProperty("holdStartTime", Store.num(activity, "holdStartTime", 0));
        data.addProperty("holdEndTime", Store.num(activity, "holdEndTime", 0));
        data.addProperty("isCollect", hasOp(viewer, OP_COLLECT, DOMAIN_ACTIVITY, id));
        data.addProperty("collectCount", opCount(OP_COLLECT, DOMAIN_ACTIVITY, id));
        return Reply.ok(data);
    }

    private JsonObject findLive(String id) {
        return id == null ? null : store.table("lives").first(l -> id.equals(Store.str(l, "id")));
    }

    private JsonObject liveJson(JsonObject live, long viewer) {
        String id = Store.str(live, "id");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("title", Store.str(live, "title"));
        data.addProperty("intro", Store.str(live, "intro"));
        data.addProperty("verticalThumb", Store.str(live, "verticalThumb"));
        data.addProperty("liveStatus", Store.num(live, "liveStatus", 0));
        data.addProperty("liveStartTime", Store.num(live, "liveStartTime", 0));
        data.addProperty("isSub", store.table("liveSubscriptions").first(s ->
                Store.num(s, "userId", -1) == viewer && id.equals(Store.str(s, "liveId"))) != null ? 1 : 0);
        JsonArray guests = new JsonArray();
        if (live.has("guests")) {
            for (JsonElement g : live.getAsJsonArray("guests")) {
                JsonObject guest = new JsonObject();
                guest.addProperty("nickName", g.getAsString());
                guests.add(guest);
            }
        }
        data.add("guestResponse", guests);
        return data;
    }

    // ---------------- comments ----------------

    /** A page of a video's comments, newest first, each with all its replies (oldest first). */
    Reply commentList(ApiRequest req) {
        JsonObject v = requireVideo(store, req.param("videoId"));
        long videoId = v.get("id").getAsLong();
        long viewer = req.viewerId();
        List<JsonObject> top = store.table("comments").where(c ->
                Store.num(c, "videoId", -1) == videoId && Store.num(c, "parentId", 0) == 0);
        top.sort(Comparator.comparingLong((JsonObject c) -> Store.num(c, "createTime", 0))
                .thenComparingLong(c -> c.get("id").getAsLong()).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : top) {
            JsonObject item = commentJson(c, viewer);
            long id = c.get("id").getAsLong();
            List<JsonObject> replies = store.table("comments").where(r -> Store.num(r, "parentId", 0) == id);
            replies.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "createTime", 0))
                    .thenComparingLong(r -> r.get("id").getAsLong()));
            JsonArray children = new JsonArray();
            for (JsonObject r : replies) {
                JsonObject child = commentJson(r, viewer);
                long replyUserId = Store.num(r, "replyUserId", 0);
                child.addProperty("replyUserNickName", replyUserId == 0 ? null : Store.str(user(replyUserId), "nickname"));
                children.add(child);
            }
            JsonObject childPage = new JsonObject();
            childPage.addProperty("totalRecord", children.size());
            childPage.add("list", children);
            item.add("childrenPageList", childPage);
            list.add(item);
        }
        JsonObject page = Store.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
        return Reply.ok(page);
    }

    private JsonObject commentJson(JsonObject c, long viewer) {
        long id = c.get("id").getAsLong();
        long userId = Store.num(c, "userId", 0);
        JsonObject author = user(userId);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("userId", userId);
        item.addProperty("userNickName", Store.str(author, "nickname"));
        item.addProperty("userAvatar", Store.str(author, "avatar"));
        item.addProperty("content", Store.str(c, "content"));
        item.addProperty("createTime", Store.num(c, "createTime", 0));
        Store.Table likes = store.table("commentLikes");
        item.addProperty("likeCount", likes.count(l -> Store.num(l, "commentId", -1) == id));
        item.addProperty("isLike", likes.first(l -> Store.num(l, "commentId", -1) == id && Store.num(l, "userId", -1) == viewer) != null);
        return item;
    }

    /** A comment on a video: content, type 1, domainId (the video). */
    Reply commentAdd(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        String content = requireContent(req);
        JsonObject v = requireVideo(store, req.requireParam("domainId"));
        JsonObject row = new JsonObject();
        row.addProperty("videoId", v.get("id").getAsLong());
        row.addProperty("userId", viewer);
        row.addProperty("content", content);
        row.addProperty("parentId", 0);
        row.addProperty("createTime", System.currentTimeMillis());
        store.table("comments").insert(row);
        return Reply.ok(idData(row), "评论成功");
    }

    /** A reply: commentId is the comment on the video, commentChildId the comment or reply answered. */
    Reply commentReply(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        String content = requireContent(req);
        JsonObject parent = requireComment(req.requireParam("commentId"));
        if (Store.num(parent, "parentId", 0) != 0) {
            // 回复的是一条回复时，归到它所在的评论下
            parent = requireComment(String.valueOf(Store.num(parent, "parentId", 0)));
        }
        long parentId = parent.get("id").getAsLong();
        JsonObject answered = requireComment(req.param("commentChildId", String.valueOf(parentId)));
        JsonObject row = new JsonObject();
        row.addProperty("videoId", Store.num(parent, "videoId", 0));
        row.addProperty("userId", viewer);
        row.addProperty("content", content);
        row.addProperty("parentId", parentId);
        row.addProperty("replyUserId", answered.get("id").getAsLong() == parentId ? 0 : Store.num(answered, "userId", 0));
        row.addProperty("createTime", System.currentTimeMillis());
        store.table("comments").insert(row);
        return Reply.ok(idData(row), "回复成功");
    }

    /** Likes a comment or reply, or takes the like back. */
    Reply commentLike(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        JsonObject c = requireComment(req.requireParam("commentId"));
        long id = c.get("id").getAsLong();
        Store.Table likes = store.table("commentLikes");
        boolean undone = likes.remove(l -> Store.num(l, "commentId", -1) == id && Store.num(l, "userId", -1) == viewer);
        if (!undone) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", viewer);
            row.addProperty("commentId", id);
            likes.insert(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("likeCount", likes.count(l -> Store.num(l, "commentId", -1) == id));
        data.addProperty("isLike", !undone);
        return Reply.ok(data, undone ? "已取消点赞" : "点赞成功");
    }

    /** Deletes the viewer's own comment (with its replies) or reply. */
    Reply commentDelete(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        JsonObject c = requireComment(req.requireParam("commentId"));
        if (Store.num(c, "userId", -1) != viewer) {
            throw new ApiError("Forbidden", "只能删除自己的评论");
        }
        long id = c.get("id").getAsLong();
        store.table("comments").remove(r -> r.get("id").getAsLong() == id || Store.num(r, "parentId", 0) == id);
        store.table("commentLikes").remove(l -> Store.num(l, "commentId", -1) == id);
        return Reply.ok("删除成功", "删除成功");
    }

    private static String requireContent(ApiRequest req) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("ParamError", "评论内容不能为空");
        }
        return content.trim();
    }

    private JsonObject requireComment(String id) {
        long commentId;
        try {
            commentId = Long.parseLong(id);
        } catch (RuntimeException e) {
            throw ApiError.badParam("commentId");
        }
        JsonObject c = store.table("comments").find(commentId);
        if (c == null) {
            throw ApiError.notFound("评论");
        }
        return c;
    }

    /** A video's comments, as the comment list counts them: replies are not counted. */
    static int commentCount(Store store, long videoId) {
        return store.table("comments").count(c -> Store.num(c, "videoId", -1) == videoId && Store.num(c, "parentId", 0) == 0);
    }

    // ---------------- playlists (look orders) for a video ----------------

    /** The viewer's playlists, each marked with whether it holds the video. */
    Reply lookOrdersForVideo(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        long videoId = requireVideo(store, req.param("videoId")).get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonObject o : lookOrdersOf(viewer)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", o.get("id").getAsLong());
            item.addProperty("name", Store.str(o, "name"));
            item.addProperty("isSecret", Store.num(o, "isSecret", 0));
            item.addProperty("isCollect", holds(o, videoId));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** A new playlist of the viewer: name (required), introduction, isSecret. */
    Reply lookOrderCreate(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("ParamError", "看单名称不能为空");
        }
        String trimmed = name.trim();
        if (store.table("lookOrders").first(o -> Store.num(o, "userId", -1) == viewer && trimmed.equals(Store.str(o, "name"))) != null) {
            throw new ApiError("ParamError", "已有同名的看单");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", viewer);
        row.addProperty("name", trimmed);
        row.addProperty("introduction", req.param("introduction", ""));
        row.addProperty("isSecret", req.intParam("isSecret", 0));
        row.add("videoIds", new JsonArray());
        row.addProperty("createTime", System.currentTimeMillis());
        store.table("lookOrders").insert(row);
        JsonObject data = new JsonObject();
        data.addProperty("id", row.get("id").getAsLong());
        data.addProperty("name", trimmed);
        data.addProperty("isSecret", Store.num(row, "isSecret", 0));
        return Reply.ok(data, "创建成功");
    }

    /** JSON {favoritesIds: [...], videoId}: the video is then in exactly those playlists of the viewer. */
    Reply lookOrderSaveVideo(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        JsonObject body = req.json();
        long videoId = requireVideo(store, Store.str(body, "videoId")).get("id").getAsLong();
        Set<Long> chosen = new LinkedHashSet<>();
        if (body.has("favoritesIds") && body.get("favoritesIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("favoritesIds")) {
                chosen.add(Long.parseLong(e.getAsString()));
            }
        }
        List<JsonObject> mine = lookOrdersOf(viewer);
        for (Long id : chosen) {
            if (mine.stream().noneMatch(o -> o.get("id").getAsLong() == id)) {
                throw ApiError.notFound("看单");
            }
        }
        for (JsonObject o : mine) {
            synchronized (o) {
                JsonArray videos = o.has("videoIds") ? o.getAsJsonArray("videoIds") : new JsonArray();
                JsonArray kept = new JsonArray();
                for (JsonElement e : videos) {
                    if (e.getAsLong() != videoId) {
                        kept.add(e);
                    }
                }
                if (chosen.contains(o.get("id").getAsLong())) {
                    kept.add(videoId);
                }
                o.add("videoIds", kept);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("collectCount", lookOrdersHolding(videoId));
        return Reply.ok(data, chosen.isEmpty() ? "已移出看单" : "收藏成功");
    }

    private List<JsonObject> lookOrdersOf(long userId) {
        List<JsonObject> list = store.table("lookOrders").where(o -> Store.num(o, "userId", -1) == userId);
        list.sort(Comparator.comparingLong(o -> o.get("id").getAsLong()));
        return list;
    }

    private static boolean holds(JsonObject lookOrder, long videoId) {
        if (!lookOrder.has("videoIds")) {
            return false;
        }
        for (JsonElement e : lookOrder.getAsJsonArray("videoIds")) {
            if (e.getAsLong() == videoId) {
                return true;
            }
        }
        return false;
    }

    private boolean inLookOrderOf(long userId, long videoId) {
        return userId != 0 && lookOrdersOf(userId).stream().anyMatch(o -> holds(o, videoId));
    }

    private int lookOrdersHolding(long videoId) {
        return store.table("lookOrders").count(o -> holds(o, videoId));
    }

    // ---------------- rankings ----------------

    /** type 1 week, 2 month, 3 all: the videos of that period by score, a page of the top list. */
    Reply ranking(ApiRequest req) {
        int type = req.intParam("type", 2);
        if (type < 1 || type > 3) {
            throw new ApiError("ParamError", "榜单类型只能是 1、2、3");
        }
        long viewer = req.viewerId();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : ranked(type)) {
            items.add(feedVideo(v, viewer));
        }
        return Reply.ok(Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }

    /** The top list of a ranking: published within its period, by score, then newest. */
    List<JsonObject> ranked(int type) {
        long since = RANK_DAYS[type] == Integer.MAX_VALUE ? Long.MIN_VALUE : System.currentTimeMillis() - RANK_DAYS[type] * DAY;
        // 只排能播放的（有转码资源的）视频
        List<JsonObject> videos = store.table("videos").where(v -> v.has("qiniu") && Store.num(v, "createTime", 0) >= since);
        videos.sort(Comparator.comparingLong(this::score).thenComparingLong(v -> Store.num(v, "createTime", 0)).reversed());
        return videos.size() > RANK_SIZE[type] ? videos.subList(0, RANK_SIZE[type]) : videos;
    }

    private Set<Long> rankedIds(int type) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject v : ranked(type)) {
            ids.add(v.get("id").getAsLong());
        }
        return ids;
    }

    /** What a video ranks by: a like counts 1000 views, a playlist holding it 500, a comment 100. */
    long score(JsonObject v) {
        long id = v.get("id").getAsLong();
        return opCount(OP_LIKE, DOMAIN_VIDEO, id) * 1000L + lookOrdersHolding(id) * 500L
                + commentCount(store, id) * 100L + Store.num(v, "viewCount", 0);
    }

    // ---------------- helpers ----------------

    private JsonObject user(long id) {
        return store.table("users").find(id);
    }

    /** The video of that id; a bad or unknown id is refused. */
    static JsonObject requireVideo(Store store, String id) {
        long videoId;
        try {
            videoId = Long.parseLong(id);
        } catch (RuntimeException e) {
            throw ApiError.badParam("videoId");
        }
        JsonObject v = store.table("videos").find(videoId);
        if (v == null) {
            throw ApiError.notFound("视频");
        }
        return v;
    }

    private Set<Long> followedBy(long userId) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject f : store.table("follows").where(f -> Store.num(f, "userId", -1) == userId)) {
            ids.add(Store.num(f, "followUserId", 0));
        }
        return ids;
    }

    private boolean follows(long viewer, long userId) {
        return viewer != 0 && store.table("follows").first(f ->
                Store.num(f, "userId", -1) == viewer && Store.num(f, "followUserId", -1) == userId) != null;
    }

    private static boolean isOp(JsonObject o, long userId, int type, int domainType, long domainId) {
        return Store.num(o, "userId", -1) == userId && Store.num(o, "type", -1) == type
                && Store.num(o, "domainType", -1) == domainType && Store.num(o, "domainId", -1) == domainId;
    }

    private boolean hasOp(long userId, int type, int domainType, long domainId) {
        return userId != 0 && store.table("likeCollects").first(o -> isOp(o, userId, type, domainType, domainId)) != null;
    }

    private int opCount(int type, int domainType, long domainId) {
        return store.table("likeCollects").count(o -> Store.num(o, "type", -1) == type
                && Store.num(o, "domainType", -1) == domainType && Store.num(o, "domainId", -1) == domainId);
    }

    private static JsonObject idData(JsonObject row) {
        JsonObject data = new JsonObject();
        data.addProperty("id", row.get("id").getAsLong());
        return data;
    }

    private static String json(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.toString();
    }
}
