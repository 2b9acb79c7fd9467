/*
 * Stand-in for the app's backend server: home channels, discover and search. Channels are the
 * tags of the categories ("categories", "tags"); a channel's videos are the rows of "videos"
 * that carry its tag id (tagIds); videos, their likes ("likeCollects") and comments are kept as
 * VideoApi keeps them. Discover answers recommended categories (tags marked
 * recommend), recommended creators, hot events (VideoApi's "activities", most collected first), featured slots ("recommendSlots")
 * and the newest videos. Search matches users' names and videos' and events' titles that
 * contain the word (case-insensitive, the match marked with <font>), keeps each searched
 * keyword per user and device ("searchKeywords") and follows users ("follows", as UserApi
 * reads them). Seed: discover.json; rows whose id a table already holds (seeded by another
 * area) are left as they are.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoverApi extends Api {

    /** How a matched word is marked in names and titles (the app shows it as HTML). */
    static final String HIGHLIGHT = "<font color='#3664ED'>%s</font>";
    /** otherVideo type: 1 all videos, 2 videos of the users the caller follows */
    static final String TYPE_FOLLOWED = "2";
    /** videoOrderBy: 5 hottest first, anything else newest first */
    static final int ORDER_HOT = 5;
    static final int RECOMMEND_USERS = 6;
    static final int KEYWORD_LIST = 10;
    static final long DAY = 24 * 60 * 60_000L;
    /** The activity page the app opens (as the home feed does) */
    static final String ACTIVITY_PAGE = "https://m.videoapp.example/ActivityDetail/";

    public DiscoverApi(Store store) {
        super(store, null);
        seedMissing("discover.json");
        for (JsonObject v : store.table("videos").all()) {
            VideoApi.putStandInFiles(store, v);
        }
    }

    @Override
    public void routes(Routes routes) {
        routes.get("channel/list", this::channelList);
        routes.post("channel/videos", this::channelVideos);
        routes.get("user/followCount", this::followCount);
        routes.post("user/follow", this::follow);
        routes.post("user/unfollow", this::unfollow);
        routes.get("discover/categories", this::recommendCategories);
        routes.get("discover/users", this::recommendUsers);
        routes.get("discover/events", this::hotEvents);
        routes.get("discover/newVideos", this::newVideos);
        routes.get("discover/recommend", this::recommendSlots);
        routes.post("search/keywords", this::saveKeywords);
        routes.get("search/keywords", this::keywords);
        routes.get("search/all", this::searchAll);
    }

    // ---------------- channels ----------------

    /** Every category with its tags (tagEditFroms), in the categories' order. */
    Reply channelList(ApiRequest req) {
        List<JsonObject> categories = store.table("categories").all();
        categories.sort(Comparator.comparingLong(c -> Store.num(c, "sort", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject category : categories) {
            long categoryId = Store.num(category, "id", 0);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(categoryId));
            item.addProperty("tagId", String.valueOf(categoryId));
            item.addProperty("name", Store.str(category, "name"));
            item.addProperty("enName", Store.str(category, "enName"));
            JsonArray tags = new JsonArray();
            for (JsonObject tag : store.table("tags").where(t -> Store.num(t, "categoryId", -1) == categoryId)) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(Store.num(tag, "id", 0)));
                t.addProperty("tagId", String.valueOf(Store.num(tag, "id", 0)));
                t.addProperty("name", Store.str(tag, "name"));
                t.addProperty("enName", Store.str(tag, "enName"));
                t.addProperty("parentName", Store.str(category, "name"));
                t.addProperty("parentTagId", String.valueOf(categoryId));
                tags.add(t);
            }
            item.add("tagEditFroms", tags);
            data.add(item);
        }
        return Reply.ok(data);
    }

    /**
     * A page of videos: of one channel (indexTagId, 0 for all) or, with type 2, of the users the
     * signed-in user follows; titles containing the keyword when one is sent.
     */
    Reply channelVideos(ApiRequest req) {
        long viewerId = req.viewerId();
        String type = req.param("type", "1");
        long tagId = req.longParam("indexTagId", 0);
        String keyword = req.param("keyword", "");
        List<JsonObject> videos = publishedVideos();
        if (TYPE_FOLLOWED.equals(type)) {
            long userId = req.requireUser().get("id").getAsLong();
            Set<Long> followed = followedBy(userId);
            videos.removeIf(v -> !followed.contains(Store.num(v, "userId", -1)));
        }
        if (tagId != 0) {
            videos.removeIf(v -> !hasTag(v, tagId));
        }
        if (!keyword.isEmpty()) {
            videos.removeIf(v -> !contains(Store.str(v, "title"), keyword));
        }
        sortVideos(videos, req.intParam("videoOrderBy", 1));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject video : videos) {
            items.add(videoItem(video, viewerId, keyword));
        }
        JsonObject data = new JsonObject();
        data.add("pageList", Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
        return Reply.ok(data);
    }

    // ---------------- follows ----------------

    /** How many users the signed-in user follows. */
    Reply followCount(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        return Reply.ok(followedBy(userId).size());
    }

    Reply follow(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        long target = followTarget(req, userId);
        if (!followedBy(userId).contains(target)) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("followUserId", target);
            store.table("follows").insert(row);
        }
        return Reply.ok(fansCount(target), "关注成功");
    }

    Reply unfollow(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        long target = followTarget(req, userId);
        store.table("follows").remove(f -> Store.num(f, "userId", -1) == userId
                && Store.num(f, "followUserId", -1) == target);
        return Reply.ok(fansCount(target), "已取消关注");
    }

    private long followTarget(ApiRequest req, long userId) {
        long target = req.longParam("userId", 0);
        if (store.table("users").find(target) == null) {
            throw ApiError.notFound("用户");
        }
        if (target == userId) {
            throw new ApiError("ParamError", "不能关注自己");
        }
        return target;
    }

    private JsonObject fansCount(long userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("fansCount", String.valueOf(
                store.table("follows").count(f -> Store.num(f, "followUserId", -1) == userId)));
        return data;
    }

    // ---------------- discover ----------------

    /** The recommended channel tags, each with its number of videos. */
    Reply recommendCategories(ApiRequest req) {
        JsonArray data = new JsonArray();
        for (JsonObject tag : store.table("tags").where(t -> t.has("recommend") && t.get("recommend").getAsBoolean())) {
            long tagId = Store.num(tag, "id", 0);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(tagId));
            item.addProperty("name", Store.str(tag, "name"));
            item.addProperty("enName", Store.str(tag, "enName"));
            item.addProperty("thumb", Store.str(tag, "thumb"));
            item.addProperty("videoCount", (int) publishedVideos().stream().filter(v -> hasTag(v, tagId)).count());
            data.add(item);
        }
        return Reply.ok(data);
    }

    /** Creators with videos, most fans first, other than the asking user (userId). */
    Reply recommendUsers(ApiRequest req) {
        long viewerId = req.longParam("userId", req.viewerId());
        List<JsonObject> authors = new ArrayList<>();
        for (JsonObject user : store.table("users").all()) {
            long id = user.get("id").getAsLong();
            if (id != viewerId && videoCount(id) > 0) {
                authors.add(author(user, viewerId));
            }
        }
        authors.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "fansCount", 0)).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject a) -> Store.num(a, "videoCount", 0)).reversed()));
        JsonArray data = new JsonArray();
        for (JsonObject a : authors.subList(0, Math.min(RECOMMEND_USERS, authors.size()))) {
            data.add(a);
        }
        return Reply.ok(data);
    }

    /** The activities that have not ended, the most collected first, then the soonest. */
    Reply hotEvents(ApiRequest req) {
        long now = System.currentTimeMillis();
        List<JsonObject> events = store.table("activities").where(a -> Store.num(a, "holdEndTime", Long.MAX_VALUE) >= now);
        events.sort(Comparator.comparingLong((JsonObject e) -> -collectCount(Store.num(e, "id", 0)))
                .thenComparingLong(e -> Store.num(e, "holdStartTime", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            list.add(eventItem(event));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** A page of the newest videos. */
    Reply newVideos(ApiRequest req) {
        long viewerId = req.viewerId();
        List<JsonObject> videos = publishedVideos();
        sortVideos(videos, 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject video : videos) {
            items.add(videoItem(video, viewerId, ""));
        }
        JsonObject page = Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", page.get("hasNextPage").getAsBoolean());
        data.add("list", page.get("list"));
        data.addProperty("pageIndex", page.get("pageIndex").getAsInt());
        return Reply.ok(data);
    }

    /** The featured slots in their order; a slot of a video no longer held is left out. */
    Reply recommendSlots(ApiRequest req) {
        List<JsonObject> slots = store.table("recommendSlots").all();
        slots.sort(Comparator.comparingLong(s -> Store.num(s, "sort", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject slot : slots) {
            if (Store.num(slot, "type", 0) == 1 && store.table("videos").find(Store.num(slot, "videoId", 0)) == null) {
                continue;
            }
            data.add(slot.deepCopy());
        }
        return Reply.ok(data);
    }

    // ---------------- search ----------------

    /** Keeps a searched keyword for the user (userId) and device. */
    Reply saveKeywords(ApiRequest req) {
        String keyWords = req.param("keyWords", "").trim();
        if (keyWords.isEmpty()) {
            throw ApiError.badParam("keyWords");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", req.longParam("userId", 0));
        row.addProperty("deviceId", req.param("deviceId", ""));
        row.addProperty("keyWords", keyWords);
        row.addProperty("time", System.currentTimeMillis());
        store.table("searchKeywords").insert(row);
        return Reply.ok(null, "保存成功");
    }

    /**
     * history: the user's kept keywords (or the device's, without a user), newest first, each
     * once; hot: the keywords searched most, by anyone.
     */
    Reply keywords(ApiRequest req) {
        long userId = req.longParam("userId", 0);
        String deviceId = req.param("deviceId", "");
        List<JsonObject> rows = store.table("searchKeywords").all();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean own = userId != 0 ? Store.num(row, "userId", 0) == userId
                    : !deviceId.isEmpty() && deviceId.equals(Store.str(row, "deviceId"));
            if (own) {
                mine.add(row);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "time", 0))
                .thenComparingLong(r -> Store.num(r, "id", 0)).reversed());
        Set<String> history = new LinkedHashSet<>();
        for (JsonObject row : mine) {
            if (history.size() < KEYWORD_LIST) {
                history.add(Store.str(row, "keyWords"));
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            counts.merge(Store.str(row, "keyWords"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray hot = new JsonArray();
        for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(KEYWORD_LIST, ranked.size()))) {
            hot.add(e.getKey());
        }
        JsonArray historyJson = new JsonArray();
        history.forEach(historyJson::add);
        JsonObject data = new JsonObject();
        data.add("history", historyJson);
        data.add("hot", hot);
        return Reply.ok(data);
    }

    /**
     * The combined search: [0] the users whose nickname or name contains the keyword, [1] a page
     * of the videos (domainType 1) and events (domainType 2) whose title contains it (type 1 or 2
     * keeps one kind). isFollow is seen from userId, or else the signed-in user.
     */
    Reply searchAll(ApiRequest req) {
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            throw ApiError.badParam("keyword");
        }
        long viewerId = req.longParam("userId", 0);
        if (viewerId == 0) {
            viewerId = req.viewerId();
        }
        int type = req.intParam("type", 0);

        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : store.table("users").all()) {
            if (contains(Store.str(user, "nickname"), keyword) || contains(Store.str(user, "name"), keyword)) {
                JsonObject item = author(user, viewerId);
                item.addProperty("nickname", highlight(Store.str(user, "nickname"), keyword));
                item.addProperty("area", Store.str(user, "areaName"));
                users.add(item);
            }
        }

        List<JsonObject> results = new ArrayList<>();
        if (type == 0 || type == 1) {
            List<JsonObject> videos = publishedVideos();
            videos.removeIf(v -> !contains(Store.str(v, "title"), keyword));
            sortVideos(videos, ORDER_HOT);
            for (JsonObject video : videos) {
                JsonObject item = videoItem(video, viewerId, keyword);
                item.addProperty("domainType", 1);
                results.add(item);
            }
        }
        if (type == 0 || type == 2) {
            for (JsonObject event : store.table("activities").where(e ->
                    contains(Store.str(e, "title"), keyword) || contains(Store.str(e, "enTitle"), keyword))) {
                JsonObject item = eventItem(event);
                String title = contains(Store.str(event, "title"), keyword) ? Store.str(event, "title") : Store.str(event, "enTitle");
                item.addProperty("title", highlight(title, keyword));
                item.addProperty("domainType", 2);
                results.add(item);
            }
        }

        JsonArray data = new JsonArray();
        data.add(searchDomain(Store.page(users, 1, Math.max(1, users.size()))));
        data.add(searchDomain(Store.page(results, req.intParam("pageIndex", 1), req.intParam("pageSize", 10))));
        return Reply.ok(data);
    }

    private static JsonObject searchDomain(JsonObject page) {
        JsonObject pageList = new JsonObject();
        pageList.add("pageList", page);
        JsonObject item = new JsonObject();
        item.add("searchDomain", pageList);
        return item;
    }

    // ---------------- rows as the app reads them ----------------

    private JsonObject videoItem(JsonObject video, long viewerId, String keyword) {
        long id = Store.num(video, "id", 0);
        long userId = Store.num(video, "userId", 0);
        JsonObject author = store.table("users").find(userId);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", keyword.isEmpty() ? Store.str(video, "title") : highlight(Store.str(video, "title"), keyword));
        item.addProperty("introduction", Store.str(video, "introduction"));
        item.addProperty("thumb", Store.str(video, "thumb"));
        item.addProperty("videoUrl", Store.str(video.getAsJsonObject("qiniu"), "key"));
        item.addProperty("duration", Store.num(video, "duration", 0));
        item.addProperty("playCount", Store.num(video, "viewCount", 0));
        item.addProperty("likeCount", likeCount(id));
        item.addProperty("commentCount", VideoApi.commentCount(store, id));
        item.addProperty("createTime", Store.num(video, "createTime", 0));
        item.addProperty("userId", userId);
        item.addProperty("nickname", Store.str(author, "nickname"));
        item.addProperty("avatar", Store.str(author, "avatar"));
        item.addProperty("isLike", viewerId != 0 && store.table("likeCollects").first(l ->
                Store.num(l, "userId", -1) == viewerId && isVideoLike(l, id)) != null);
        return item;
    }

    /** Likes of a video: likeCollects rows of type 3 (like) on domainType 1 (video). */
    private int likeCount(long videoId) {
        return store.table("likeCollects").count(l -> isVideoLike(l, videoId));
    }

    private static boolean isVideoLike(JsonObject row, long videoId) {
        return Store.num(row, "type", -1) == 3 && Store.num(row, "domainType", -1) == 1
                && Store.num(row, "domainId", -1) == videoId;
    }

    /** The published videos (those with their file in storage, as VideoApi lists them). */
    private List<JsonObject> publishedVideos() {
        return store.table("videos").where(v -> v.has("qiniu") && v.get("qiniu").isJsonObject());
    }

    private JsonObject author(JsonObject user, long viewerId) {
        JsonObject profile = UserApi.profile(store, user, viewerId);
        long id = user.get("id").getAsLong();
        JsonObject item = new JsonObject();
        item.addProperty("userId", id);
        item.addProperty("nickname", Store.str(user, "nickname"));
        item.addProperty("avatar", Store.str(user, "avatar"));
        item.addProperty("field", Store.str(user, "field"));
        item.addProperty("career", Store.str(user, "career"));
        item.addProperty("fansCount", profile.get("fansCount").getAsInt());
        item.addProperty("videoCount", videoCount(id));
        item.addProperty("isFollow", profile.get("isFollow").getAsBoolean());
        return item;
    }

    /** An activity as the discover page and the search read it; link: its page, as the feed opens it. */
    private static JsonObject eventItem(JsonObject event) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "enTitle", "thumb", "holdStartTime", "holdEndTime"}) {
            if (event.has(field)) {
                item.add(field, event.get(field).deepCopy());
            }
        }
        item.addProperty("place", Store.str(event, "cityName"));
        item.addProperty("link", ACTIVITY_PAGE + Store.num(event, "id", 0));
        return item;
    }

    /** Collects of an activity: likeCollects rows of type 2 (collect) on domainType 3 (activity). */
    private int collectCount(long activityId) {
        return store.table("likeCollects").count(l -> Store.num(l, "type", -1) == 2
                && Store.num(l, "domainType", -1) == 3 && Store.num(l, "domainId", -1) == activityId);
    }

    private int videoCount(long userId) {
        return (int) publishedVideos().stream().filter(v -> Store.num(v, "userId", -1) == userId).count();
    }

    private Set<Long> followedBy(long userId) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject f : store.table("follows").where(f -> Store.num(f, "userId", -1) == userId)) {
            ids.add(Store.num(f, "followUserId", -1));
        }
        return ids;
    }

    private static boolean hasTag(JsonObject video, long tagId) {
        JsonElement tags = video.get("tagIds");
        if (tags == null || !tags.isJsonArray()) {
            return false;
        }
        for (JsonElement t : tags.getAsJsonArray()) {
            if (t.getAsLong() == tagId) {
                return true;
            }
        }
        return false;
    }

    /** Newest first, or with ORDER_HOT the most liked (then most viewed) first. */
    private void sortVideos(List<JsonObject> videos, int order) {
        if (order == ORDER_HOT) {
            videos.sort(Comparator.comparingLong((JsonObject v) -> likeCount(Store.num(v, "id", 0)))
                    .thenComparingLong(v -> Store.num(v, "viewCount", 0)).reversed());
        } else {
            videos.sort(Comparator.comparingLong((JsonObject v) -> Store.num(v, "createTime", 0)).reversed());
        }
    }

    static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    /** Marks each occurrence of the word (any case) with the app's highlight. */
    static String highlight(String text, String word) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.format(HIGHLIGHT, m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Times are seeded relative to the server's start (e.g. daysAgo). */
    private static void relative(JsonObject row, String field, String offsetField, long unit, long now) {
        if (!row.has(field) && row.has(offsetField)) {
            row.addProperty(field, now + row.get(offsetField).getAsLong() * unit);
        }
    }

    /** Loads the seed, leaving rows whose id the table already holds. */
    private void seedMissing(String resource) {
        long now = System.currentTimeMillis();
        try (InputStream in = DiscoverApi.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("seed file not found: " + resource);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Store.Table table = store.table(entry.getKey());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    if (!row.has("id") || table.find(row.get("id").getAsLong()) == null) {
                        relative(row, "createTime", "daysAgo", -DAY, now);
                        relative(row, "holdStartTime", "startInDays", DAY, now);
                        relative(row, "holdEndTime", "endInDays", DAY, now);
                        table.insert(row);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + resource, e);
        }
    }
}
