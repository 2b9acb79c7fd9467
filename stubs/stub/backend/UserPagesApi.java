/*
 * Stand-in for the app's backend server: a user's pages and lists. Seed: userpages.json.
 *
 * Tables:
 *   articles      id, userId, title, summary, thumb, viewCount, createTime (seeded as "daysAgo")
 *   topicFollows  userId, topicId (topics: LookOrderApi's)
 * Read from the other areas: follows (userId follows followUserId; made by DiscoverApi's
 * user/follow), likeCollects (type 3 like, domainType 1 video; VideoApi's like/toggle),
 * activities (a user's events), videos, users.
 * Answers: a user's fans and follows (isFollow as the viewer sees each: currentUserId, else the
 * signed-in user), articles ({data: page}), events, followed topics and liked videos; newest first,
 * paged by pageIndex / pageSize.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class UserPagesApi extends Api {

    static final long DAY = 24 * 60 * 60_000L;

    public UserPagesApi(Store store) {
        super(store, "userpages.json");
        long now = System.currentTimeMillis();
        for (JsonObject a : store.table("articles").all()) {
            if (!a.has("createTime") && a.has("daysAgo")) {
                a.addProperty("createTime", now - a.get("daysAgo").getAsLong() * DAY);
            }
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("user/fans", this::fans);
        routes.get("user/follows", this::follows);
        routes.get("user/articles", this::articles);
        routes.get("user/events", this::events);
        routes.get("user/topics", this::topics);
        routes.get("user/likes", this::likes);
    }

    /** Who follows userId, the latest follower first. */
    Reply fans(ApiRequest req) {
        return followList(req, "followUserId", "userId");
    }

    /** Whom userId follows, the latest followed first. */
    Reply follows(ApiRequest req) {
        return followList(req, "userId", "followUserId");
    }

    /** The other side of userId's follows (userId in field mine), as people, the latest first. */
    private Reply followList(ApiRequest req, String mine, String other) {
        long userId = requireUser(req);
        long viewer = viewerId(req);
        List<JsonObject> rows = newestFirst(store.table("follows").where(f -> Store.num(f, mine, -1) == userId));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : rows) {
            JsonObject item = person(Store.num(f, other, 0), viewer);
            if (item != null) {
                items.add(item);
            }
        }
        return page(req, items);
    }

    /** A user's articles, newest first; the page is wrapped once more as {data: page}. */
    Reply articles(ApiRequest req) {
        long userId = requireUser(req);
        List<JsonObject> rows = store.table("articles").where(a -> Store.num(a, "userId", -1) == userId);
        rows.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "createTime", 0)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : rows) {
            JsonObject item = new JsonObject();
            long id = a.get("id").getAsLong();
            item.addProperty("id", id);
            item.addProperty("userId", userId);
            item.addProperty("title", Store.str(a, "title"));
            item.addProperty("summary", Store.str(a, "summary"));
            item.addProperty("thumb", Store.str(a, "thumb"));
            item.addProperty("viewCount", Store.num(a, "viewCount", 0));
            item.addProperty("createTime", Store.num(a, "createTime", 0));
            item.addProperty("url", "https://m.videoportal.example/article?id=" + id);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
        return Reply.ok(data);
    }

    /** The events (activities) a user has posted, the last posted first. */
    Reply events(ApiRequest req) {
        long userId = requireUser(req);
        List<JsonObject> rows = newestFirst(store.table("activities").where(a -> Store.num(a, "userId", -1) == userId));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", a.get("id").getAsLong());
            item.addProperty("userId", userId);
            item.addProperty("title", Store.str(a, "title"));
            item.addProperty("thumb", Store.str(a, "thumb"));
            item.addProperty("cityName", Store.str(a, "cityName"));
            item.addProperty("holdStartTime", Store.num(a, "holdStartTime", 0));
            item.addProperty("holdEndTime", Store.num(a, "holdEndTime", 0));
            items.add(item);
        }
        return page(req, items);
    }

    /** The topics a user follows, the latest followed first. */
    Reply topics(ApiRequest req) {
        long userId = requireUser(req);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : newestFirst(store.table("topicFollows").where(t -> Store.num(t, "userId", -1) == userId))) {
            JsonObject topic = store.table("topics").find(Store.num(f, "topicId", 0));
            if (topic != null) {
                JsonObject item = new JsonObject();
                item.addProperty("topicId", topic.get("id").getAsLong());
                item.addProperty("title", Store.str(topic, "title"));
                items.add(item);
            }
        }
        return page(req, items);
    }

    /** The videos a user likes, the latest liked first, with their author and counts. */
    Reply likes(ApiRequest req) {
        long userId = requireUser(req);
        List<JsonObject> rows = newestFirst(store.table("likeCollects").where(o -> Store.num(o, "userId", -1) == userId
                && Store.num(o, "type", -1) == VideoApi.OP_LIKE && Store.num(o, "domainType", -1) == VideoApi.DOMAIN_VIDEO));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject like : rows) {
            long videoId = Store.num(like, "domainId", 0);
            JsonObject v = store.table("videos").find(videoId);
            if (v == null) {
                continue;
            }
            long authorId = Store.num(v, "userId", 0);
            JsonObject author = store.table("users").find(authorId);
            JsonObject item = new JsonObject();
            item.addProperty("videoId", videoId);
            item.addProperty("userId", authorId);
            item.addProperty("nickname", Store.str(author, "nickname"));
            item.addProperty("avatar", Store.str(author, "avatar"));
            item.addProperty("title", Store.str(v, "title"));
            item.addProperty("thumb", Store.str(v, "thumb"));
            item.addProperty("viewCount", Store.num(v, "viewCount", 0));
            item.addProperty("likeCount", store.table("likeCollects").count(o -> Store.num(o, "type", -1) == VideoApi.OP_LIKE
                    && Store.num(o, "domainType", -1) == VideoApi.DOMAIN_VIDEO && Store.num(o, "domainId", -1) == videoId));
            items.add(item);
        }
        return page(req, items);
    }

    // ---------------- helpers ----------------

    /** A user row as the fans / follows lists show it, or null for a user that is gone. */
    private JsonObject person(long userId, long viewer) {
        JsonObject user = store.table("users").find(userId);
        if (user == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("userId", userId);
        item.addProperty("nickname", Store.str(user, "nickname"));
        item.addProperty("avatar", Store.str(user, "avatar"));
        item.addProperty("signature", Store.str(user, "signature"));
        item.addProperty("userType", Store.num(user, "userType", 1));
        item.addProperty("isFollow", viewer != 0 && store.table("follows").first(f ->
                Store.num(f, "userId", -1) == viewer && Store.num(f, "followUserId", -1) == userId) != null);
        return item;
    }

    /** The user the list is of ("userId"); an unknown one is refused. */
    private long requireUser(ApiRequest req) {
        long userId = req.longParam("userId", 0);
        if (store.table("users").find(userId) == null) {
            throw ApiError.notFound("用户");
        }
        return userId;
    }

    /** Who is looking: currentUserId when sent, else the signed-in user, else nobody (0). */
    private static long viewerId(ApiRequest req) {
        return req.longParam("currentUserId", req.viewerId());
    }

    /** Rows by id, the last inserted first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "id", 0)).reversed());
        return rows;
    }

    private static Reply page(ApiRequest req, List<JsonObject> items) {
        return Reply.ok(Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }
}
