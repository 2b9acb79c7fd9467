/*
 * Stand-in for the app's backend server: a video's detail page (the author's other videos,
 * related videos and topics, the author's live, the advert of the page) and playlists ("look
 * orders"): one playlist's header, its videos, collecting it, the viewer's created and collected
 * playlists and a playlist's web page. Seed: lookorders.json.
 *
 * Tables (besides VideoApi's "videos", "lookOrders", "lives", "comments", "likeCollects" and
 * DiscoverApi's "categories", "tags"):
 *   topics             id, title, enTitle, tagIds [..], videoIds [..]  (a video's topics: those
 *                      listing it or sharing one of its tags)
 *   lookOrderCollects  userId, lookOrderId, createTime
 *   adverts            RecruitApi's table; this seed adds the video page's advert (locationId 8)
 *   advertStats        configId, locationId, sort, shows, clicks (reported by the app)
 * A playlist's views ("viewCount" on its row) count each time its videos are loaded (opened);
 * a secret playlist (isSecret 1) is seen only by its owner.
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

public class LookOrderApi extends Api {

    public LookOrderApi(Store store) {
        super(store, "lookorders.json");
        long now = System.currentTimeMillis();
        for (JsonObject o : store.table("lookOrders").all()) {
            if (!o.has("createTime") && o.has("daysAgo")) {
                o.addProperty("createTime", now - o.get("daysAgo").getAsLong() * VideoApi.DAY);
            }
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("video/byUser", this::videosByUser);
        routes.get("video/related", this::relatedVideos);
        routes.get("video/topics", this::videoTopics);
        routes.get("video/live", this::videoLive);
        routes.post("advert/click", req -> advertStat(req, "clicks"));
        routes.post("advert/show", req -> advertStat(req, "shows"));
        routes.get("lookOrder/detail", this::lookOrderDetail);
        routes.get("lookOrder/videos", this::lookOrderVideos);
        routes.post("lookOrder/collect", this::lookOrderCollect);
        routes.get("lookOrder/mine", this::mine);
        routes.get("lookOrder/collected", this::collected);
        routes.get("lookOrder/page", this::lookOrderPage);
    }

    // ---------------- a video's page ----------------

    /** A user's videos, newest first, without exclusiveVideoId: {totalRecord, list}. */
    Reply videosByUser(ApiRequest req) {
        long userId = req.longParam("userId", 0);
        long excluded = req.longParam("exclusiveVideoId", 0);
        List<JsonObject> videos = store.table("videos").where(v ->
                Store.num(v, "userId", -1) == userId && v.get("id").getAsLong() != excluded);
        videos.sort(Comparator.comparingLong((JsonObject v) -> Store.num(v, "createTime", 0)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("videoId", v.get("id").getAsLong());
            item.addProperty("userId", userId);
            item.addProperty("title", Store.str(v, "title"));
            item.addProperty("thumb", Store.str(v, "thumb"));
            item.addProperty("viewCount", Store.num(v, "viewCount", 0));
            item.addProperty("createTime", Store.num(v, "createTime", 0));
            items.add(item);
        }
        return Reply.ok(Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }

    /** Videos sharing the most tags with this one, then the author's other videos: {list}. */
    Reply relatedVideos(ApiRequest req) {
        JsonObject video = VideoApi.requireVideo(store, req.param("videoId"));
        long id = video.get("id").getAsLong();
        Set<Long> tags = ids(video, "tagIds");
        long author = Store.num(video, "userId", 0);
        List<JsonObject> related = store.table("videos").where(v -> v.get("id").getAsLong() != id
                && (shared(tags, ids(v, "tagIds")) > 0 || Store.num(v, "userId", -1) == author));
        related.sort(Comparator.comparingInt((JsonObject v) -> shared(tags, ids(v, "tagIds")))
                .thenComparingLong(v -> Store.num(v, "viewCount", 0)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : related) {
            items.add(hotVideo(v));
        }
        JsonObject page = Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
        JsonObject data = new JsonObject();
        data.add("list", page.get("list"));
        return Reply.ok(data);
    }

    private JsonObject hotVideo(JsonObject v) {
        long id = v.get("id").getAsLong();
        JsonObject author = store.table("users").find(Store.num(v, "userId", 0));
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", Store.str(v, "title"));
        item.addProperty("thumb", Store.str(v, "thumb"));
        item.addProperty("introduction", Store.str(v, "introduction"));
        item.addProperty("userId", Store.num(v, "userId", 0));
        item.addProperty("nickname", Store.str(author, "nickname"));
        item.addProperty("avatar", Store.str(author, "avatar"));
        item.addProperty("duration", Store.num(v, "duration", 0));
        item.addProperty("playCount", Store.num(v, "viewCount", 0));
        item.addProperty("likeCount", store.table("likeCollects").count(o -> Store.num(o, "type", -1) == VideoApi.OP_LIKE
                && Store.num(o, "domainType", -1) == VideoApi.DOMAIN_VIDEO && Store.num(o, "domainId", -1) == id));
        item.addProperty("commentCount", VideoApi.commentCount(store, id));
        item.addProperty("createTime", Store.num(v, "createTime", 0));
        return item;
    }

    /** The topics listing the video or sharing one of its tags: {pageIndex, hasNextPage, list [{topicId, title}]}. */
    Reply videoTopics(ApiRequest req) {
        JsonObject video = VideoApi.requireVideo(store, req.param("videoId"));
        long id = video.get("id").getAsLong();
        Set<Long> tags = ids(video, "tagIds");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : store.table("topics").where(t -> ids(t, "videoIds").contains(id) || shared(tags, ids(t, "tagIds")) > 0)) {
            JsonObject item = new JsonObject();
            item.addProperty("topicId", t.get("id").getAsLong());
            item.addProperty("title", Store.str(t, "title"));
            items.add(item);
        }
        return Reply.ok(Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }

    /** The live of the video's author: on now (1) before coming up (2), with the author's avatar; or no data. */
    Reply videoLive(ApiRequest req) {
        JsonObject video = VideoApi.requireVideo(store, req.param("videoId"));
        long author = Store.num(video, "userId", 0);
        JsonObject data = VideoApi.currentLive(store, author);
        if (data == null) {
            return Reply.ok(JsonNull.INSTANCE);
        }
        data.addProperty("avatar", Store.str(store.table("users").find(author), "avatar"));
        return Reply.ok(data);
    }

    /** An advert shown or clicked (configId, locationId, sort): counted per advert. */
    Reply advertStat(ApiRequest req, String counter) {
        String configId = req.requireParam("configId");
        if (store.table("adverts").first(a -> configId.equals(Store.str(a, "id"))) == null) {
            throw ApiError.notFound("广告");
        }
        Store.Table stats = store.table("advertStats");
        JsonObject row;
        synchronized (stats) {
            row = stats.first(s -> configId.equals(Store.str(s, "configId")));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("configId", configId);
                row.addProperty("locationId", req.param("locationId", ""));
                row.addProperty("sort", req.param("sort", ""));
                row.addProperty("shows", 0);
                row.addProperty("clicks", 0);
                stats.insert(row);
            }
            row.addProperty(counter, Store.num(row, counter, 0) + 1);
        }
        return Reply.ok(JsonNull.INSTANCE);
    }

    // ---------------- playlists ----------------

    /** One playlist's header as the viewer sees it. */
    Reply lookOrderDetail(ApiRequest req) {
        JsonObject order = requireVisible(req, req.param("lookOrderId"));
        return Reply.ok(header(order, req.viewerId()));
    }

    /** The playlist's videos in its order; loading them counts a view of the playlist. */
    Reply lookOrderVideos(ApiRequest req) {
        JsonObject order = requireVisible(req, req.param("lookOrderId"));
        synchronized (order) {
            order.addProperty("viewCount", Store.num(order, "viewCount", 0) + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : videosOf(order)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", v.get("id").getAsLong());
            item.addProperty("title", Store.str(v, "title"));
            item.addProperty("thumb", Store.str(v, "thumb"));
            item.addProperty("introduction", Store.str(v, "introduction"));
            item.addProperty("qiniuData", json(v.get("qiniu")));
            item.addProperty("qiniuMarkData", json(v.get("mark")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Collects someone else's playlist, or takes the collect back. */
    Reply lookOrderCollect(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        JsonObject order = requireVisible(req, req.param("lookOrderId"));
        long id = order.get("id").getAsLong();
        if (Store.num(order, "userId", -1) == viewer) {
            throw new ApiError("ParamError", "不能收藏自己的看单");
        }
        Store.Table collects = store.table("lookOrderCollects");
        boolean undone = collects.remove(c -> Store.num(c, "userId", -1) == viewer && Store.num(c, "lookOrderId", -1) == id);
        if (!undone) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", viewer);
            row.addProperty("lookOrderId", id);
            row.addProperty("createTime", System.currentTimeMillis());
            collects.insert(row);
        }
        return Reply.ok(JsonNull.INSTANCE, undone ? "已取消收藏" : "收藏成功");
    }

    /** The viewer's own playlists, newest first. */
    Reply mine(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        List<JsonObject> orders = store.table("lookOrders").where(o -> Store.num(o, "userId", -1) == viewer);
        orders.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "createTime", 0))
                .thenComparingLong(o -> o.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            list.add(header(o, viewer));
        }
        return Reply.ok(list);
    }

    /** The playlists the viewer collected (still visible to them), last collected first. */
    Reply collected(ApiRequest req) {
        long viewer = req.requireUser().get("id").getAsLong();
        List<JsonObject> collects = store.table("lookOrderCollects").where(c -> Store.num(c, "userId", -1) == viewer);
        collects.sort(Comparator.comparingLong((JsonObject c) -> Store.num(c, "createTime", 0))
                .thenComparingLong(c -> c.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : collects) {
            JsonObject order = store.table("lookOrders").find(Store.num(c, "lookOrderId", -1));
            if (order != null && visible(order, viewer)) {
                list.add(header(order, viewer));
            }
        }
        return Reply.ok(list);
    }

    /** The playlist's web page: name, owner, introduction and its videos. */
    Reply lookOrderPage(ApiRequest req) {
        JsonObject order = requireVisible(req, req.param("lookOrderId"));
        JsonObject owner = store.table("users").find(Store.num(order, "userId", 0));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(Store.str(order, "name"))).append("</title></head><body><h1>")
                .append(escape(Store.str(order, "name"))).append("</h1><p>")
                .append(escape(Store.str(owner, "nickname"))).append("</p><p>")
                .append(escape(Store.str(order, "introduction"))).append("</p>");
        List<JsonObject> videos = videosOf(order);
        if (videos.isEmpty()) {
            html.append("<p>No videos yet</p>");
        } else {
            html.append("<ol>");
            for (JsonObject v : videos) {
                html.append("<li>").append(escape(Store.str(v, "title"))).append("</li>");
            }
            html.append("</ol>");
        }
        html.append("</body></html>");
        return Reply.raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject header(JsonObject order, long viewer) {
        long id = order.get("id").getAsLong();
        JsonObject owner = store.table("users").find(Store.num(order, "userId", 0));
        List<JsonObject> videos = videosOf(order);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(id));
        data.addProperty("name", Store.str(order, "name"));
        data.addProperty("introduction", Store.str(order, "introduction"));
        data.addProperty("isSecret", Store.num(order, "isSecret", 0));
        data.addProperty("thumb", videos.isEmpty() ? null : Store.str(videos.get(0), "thumb"));
        data.addProperty("videoId", videos.isEmpty() ? 0 : videos.get(0).get("id").getAsLong());
        data.addProperty("userId", Store.num(order, "userId", 0));
        data.addProperty("nickName", Store.str(owner, "nickname"));
        data.addProperty("userAvatar", Store.str(owner, "avatar"));
        data.addProperty("videoCount", videos.size());
        data.addProperty("viewCount", Store.num(order, "viewCount", 0));
        Store.Table collects = store.table("lookOrderCollects");
        data.addProperty("collectCount", collects.count(c -> Store.num(c, "lookOrderId", -1) == id));
        data.addProperty("isCollect", collects.first(c -> Store.num(c, "lookOrderId", -1) == id
                && Store.num(c, "userId", -1) == viewer) != null);
        return data;
    }

    /** The playlist's videos that still exist, in its order. */
    private List<JsonObject> videosOf(JsonObject order) {
        List<JsonObject> videos = new ArrayList<>();
        for (Long videoId : ids(order, "videoIds")) {
            JsonObject v = store.table("videos").find(videoId);
            if (v != null) {
                videos.add(v);
            }
        }
        return videos;
    }

    private static boolean visible(JsonObject order, long viewer) {
        return Store.num(order, "isSecret", 0) != 1 || Store.num(order, "userId", -1) == viewer;
    }

    private JsonObject requireVisible(ApiRequest req, String id) {
        long orderId;
        try {
            orderId = Long.parseLong(id);
        } catch (RuntimeException e) {
            throw ApiError.badParam("lookOrderId");
        }
        JsonObject order = store.table("lookOrders").find(orderId);
        if (order == null || !visible(order, req.viewerId())) {
            throw ApiError.notFound("看单");
        }
        return order;
    }

    // ---------------- helpers ----------------

    static Set<Long> ids(JsonObject row, String field) {
        Set<Long> ids = new LinkedHashSet<>();
        JsonElement e = row == null ? null : row.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    private static int shared(Set<Long> a, Set<Long> b) {
        int n = 0;
        for (Long id : b) {
            if (a.contains(id)) {
                n++;
            }
        }
        return n;
    }

    private static String json(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------- parts of a video's detail (VideoApi's video/detail) ----------------

    /** The video's creators (seeded "creators" [{userId, career}], else its author) with the viewer's follow state. */
    static JsonArray creators(Store store, JsonObject video, long viewer) {
        JsonArray seeded = video.has("creators") && video.get("creators").isJsonArray() ? video.getAsJsonArray("creators") : null;
        JsonArray list = new JsonArray();
        if (seeded == null) {
            seeded = new JsonArray();
            JsonObject author = new JsonObject();
            author.addProperty("userId", Store.num(video, "userId", 0));
            seeded.add(author);
        }
        for (JsonElement e : seeded) {
            long userId = Store.num(e.getAsJsonObject(), "userId", 0);
            JsonObject user = store.table("users").find(userId);
            if (user == null) {
                continue;
            }
            String career = Store.str(e.getAsJsonObject(), "career");
            JsonObject item = new JsonObject();
            item.addProperty("userId", userId);
            item.addProperty("nickname", Store.str(user, "nickname"));
            item.addProperty("avatar", Store.str(user, "avatar"));
            item.addProperty("career", career != null ? career : Store.str(user, "career"));
            item.addProperty("isFollow", viewer != 0 && store.table("follows").first(f ->
                    Store.num(f, "userId", -1) == viewer && Store.num(f, "followUserId", -1) == userId) != null);
            list.add(item);
        }
        return list;
    }

    /** The video's tags grouped by category: [{name, enName, videoTagDomainList [{id, name, enName}]}]. */
    static JsonArray tagGroups(Store store, JsonObject video) {
        JsonArray groups = new JsonArray();
        for (Long tagId : ids(video, "tagIds")) {
            JsonObject tag = store.table("tags").find(tagId);
            JsonObject category = tag == null ? null : store.table("categories").find(Store.num(tag, "categoryId", -1));
            if (category == null) {
                continue;
            }
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (Store.str(g.getAsJsonObject(), "name").equals(Store.str(category, "name"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("name", Store.str(category, "name"));
                group.addProperty("enName", Store.str(category, "enName"));
                group.add("videoTagDomainList", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(tagId));
            item.addProperty("name", Store.str(tag, "name"));
            item.addProperty("enName", Store.str(tag, "enName"));
            group.getAsJsonArray("videoTagDomainList").add(item);
        }
        return groups;
    }
}
