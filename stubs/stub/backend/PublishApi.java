/*
 * Stand-in for the app's backend server: uploading and publishing videos, and the categories a
 * video is filed under. Seed: publish.json ("videoTagTypes": which category each tag chooser type
 * lists).
 *
 * Tables:
 *   categories, tags   DiscoverApi's (top-level categories; their tags with categoryId). A category
 *                      a user creates (category/add) is a "categories" row with createdBy and
 *                      pending: true: only its creator's app knows it (the app keeps it locally)
 *                      until a published video uses it. Then it is listed: as a top-level category,
 *                      or, when a group of the video lists it among another category's tags, as a
 *                      tag of that category.
 *   videos             VideoApi's rows; a published one gets userId, title, introduction, thumb,
 *                      qiniu {key} (the storage key of the uploaded file, which must be stored),
 *                      videoWidth, videoHeight, allowDownload, viewCount 0, createTime, status
 *                      (1 checking, 2 passed, 3 failed; reason when failed), editStatus 1,
 *                      uploadType, showType, makeTime, categoryGroups [{groupId, tagIds}],
 *                      categoryIds, tagIds (as DiscoverApi reads them) and otherTags [titles].
 *   videoTagTypes      type (1 industry, 2 profession, 3 other, 5 equipment) -> categoryId
 * Answers: every listed category with its tags (category/all), one chooser type's tags
 * (category/forVideo), a created category, a published or edited video (checked: title, stored
 * file, a known category) and a video's edit info for its author (video/editInfo).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PublishApi extends Api {

    static final int STATUS_CHECKING = 1;
    static final int TITLE_MAX = 50;

    public PublishApi(Store store) {
        super(store, "publish.json");
    }

    @Override
    public void routes(Routes routes) {
        routes.get("category/all", this::allCategories);
        routes.get("category/forVideo", this::categoriesForVideo);
        routes.post("category/add", this::addCategory);
        routes.post("video/publish", req -> saveVideo(req, null));
        routes.post("video/edit", req -> saveVideo(req, requireOwnVideo(req, req.param("videoId"))));
        routes.get("video/editInfo", this::editInfo);
    }

    // ---------------- categories ----------------

    /** The listed categories (pending ones left out), each with its tags (tagEditFroms). */
    Reply allCategories(ApiRequest req) {
        List<JsonObject> categories = store.table("categories").where(c -> !isPending(c));
        categories.sort(Comparator.comparingLong(c -> Store.num(c, "sort", Long.MAX_VALUE)));
        JsonArray data = new JsonArray();
        for (JsonObject category : categories) {
            long categoryId = category.get("id").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(categoryId));
            item.addProperty("tagId", String.valueOf(categoryId));
            item.addProperty("name", Store.str(category, "name"));
            item.addProperty("enName", Store.str(category, "enName"));
            JsonArray tags = new JsonArray();
            for (JsonObject tag : tagsOf(categoryId)) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(tag.get("id").getAsLong()));
                t.addProperty("tagId", String.valueOf(tag.get("id").getAsLong()));
                t.addProperty("name", Store.str(tag, "name"));
                t.addProperty("enName", Store.str(tag, "enName"));
                tags.add(t);
            }
            item.add("tagEditFroms", tags);
            data.add(item);
        }
        return Reply.ok(data);
    }

    /** The tags of the category behind a chooser type, as {title, titleEn}. */
    Reply categoriesForVideo(ApiRequest req) {
        int type = req.intParam("type", 0);
        JsonObject mapping = store.table("videoTagTypes").first(t -> Store.num(t, "type", -1) == type);
        if (mapping == null) {
            throw new ApiError("ParamError", "没有这种标签: " + type);
        }
        JsonArray data = new JsonArray();
        for (JsonObject tag : tagsOf(Store.num(mapping, "categoryId", -1))) {
            JsonObject item = new JsonObject();
            item.addProperty("title", Store.str(tag, "name"));
            item.addProperty("titleEn", Store.str(tag, "enName"));
            data.add(item);
        }
        return Reply.ok(data);
    }

    /** A new category of the signed-in user, named in one language (name or enName). */
    Reply addCategory(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        String name = req.param("name", "").trim();
        String enName = req.param("enName", "").trim();
        if (name.isEmpty() && enName.isEmpty()) {
            throw new ApiError("ParamError", "请输入标签名称");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", nextCategoryId());
        row.addProperty("name", name.isEmpty() ? enName : name);
        row.addProperty("enName", enName.isEmpty() ? name : enName);
        row.addProperty("createdBy", userId);
        row.addProperty("pending", true);
        store.table("categories").insert(row);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(row.get("id").getAsLong()));
        data.addProperty("name", Store.str(row, "name"));
        data.addProperty("enName", Store.str(row, "enName"));
        return Reply.ok(data);
    }

    /** Categories and tags share the app's id space, so a new id is above both. */
    private synchronized long nextCategoryId() {
        long max = 0;
        for (String table : new String[]{"categories", "tags"}) {
            for (JsonObject row : store.table(table).all()) {
                max = Math.max(max, Store.num(row, "id", 0));
            }
        }
        return max + 1;
    }

    private List<JsonObject> tagsOf(long categoryId) {
        return store.table("tags").where(t -> Store.num(t, "categoryId", -1) == categoryId);
    }

    private static boolean isPending(JsonObject category) {
        return category.has("pending") && category.get("pending").getAsBoolean();
    }

    // ---------------- publishing ----------------

    /** Publishes a new video (video == null) or saves the author's edit of one; back to review either way. */
    synchronized Reply saveVideo(ApiRequest req, JsonObject video) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject body = req.json();
        String title = req.param("title", "").trim();
        if (title.isEmpty()) {
            throw new ApiError("ParamError", "请输入标题");
        }
        if (title.length() > TITLE_MAX) {
            throw new ApiError("ParamError", "标题最多" + TITLE_MAX + "个字");
        }
        String key = req.param("qiniuKey", "");
        if (key.isEmpty() || store.file(key) == null) {
            throw new ApiError("ParamError", "视频还没有上传");
        }
        List<long[]> groups = groups(body.get("categoryGroupList"), userId);
        if (groups.isEmpty()) {
            throw new ApiError("ParamError", "请选择分类");
        }

        boolean created = video == null;
        if (created) {
            video = new JsonObject();
            video.addProperty("userId", userId);
            video.addProperty("viewCount", 0);
            video.addProperty("createTime", System.currentTimeMillis());
        }
        video.addProperty("title", title);
        if (created || req.param("introduction") != null) {
            video.addProperty("introduction", req.param("introduction", ""));
            video.addProperty("editStatus", 1);
        }
        String thumb = req.param("thumb", "");
        if (!thumb.isEmpty()) {
            video.addProperty("thumb", thumb);
        }
        JsonObject qiniu = new JsonObject();
        qiniu.addProperty("key", key);
        JsonObject oldQiniu = video.getAsJsonObject("qiniu");
        if (oldQiniu != null && key.equals(Store.str(oldQiniu, "key")) && oldQiniu.has("resource")) {
            qiniu.add("resource", oldQiniu.get("resource"));
        }
        video.add("qiniu", qiniu);
        if (req.param("videoWidth") != null) {
            video.addProperty("videoWidth", req.longParam("videoWidth", 0));
            video.addProperty("videoHeight", req.longParam("videoHeight", 0));
        }
        video.addProperty("uploadType", req.intParam("uploadType", 1));
        video.addProperty("showType", req.intParam("showType", 1));
        video.addProperty("allowDownload", req.intParam("allowDownload", 0) == 1 ? 1 : 0);
        if (req.param("makeTime") != null) {
            video.addProperty("makeTime", req.longParam("makeTime", 0));
        } else {
            video.remove("makeTime");
        }
        video.addProperty("status", STATUS_CHECKING);
        video.remove("reason");

        JsonArray groupRows = new JsonArray();
        Set<Long> categoryIds = new LinkedHashSet<>();
        Set<Long> tagIds = new LinkedHashSet<>();
        for (long[] group : groups) {
            JsonObject row = new JsonObject();
            row.addProperty("groupId", String.valueOf(group[0]));
            JsonArray ids = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                ids.add(String.valueOf(group[i]));
                if (group[i] != group[0]) {
                    tagIds.add(group[i]);
                }
            }
            row.add("tagIds", ids);
            groupRows.add(row);
            categoryIds.add(group[0]);
        }
        video.add("categoryGroups", groupRows);
        video.add("categoryIds", numbers(categoryIds));
        video.add("tagIds", numbers(tagIds));
        JsonArray otherTags = new JsonArray();
        JsonElement others = body.get("otherTags");
        if (others != null && others.isJsonArray()) {
            for (JsonElement t : others.getAsJsonArray()) {
                if (t.isJsonPrimitive() && !t.getAsString().trim().isEmpty()) {
                    otherTags.add(t.getAsString().trim());
                }
            }
        }
        video.add("otherTags", otherTags);
        if (created) {
            store.table("videos").insert(video);
        }
        String id = String.valueOf(video.get("id").getAsLong());
        return Reply.ok(id, created ? "发布成功，等待审核" : "已保存，等待审核");
    }

    /**
     * The sent groups ({groupId, tagIds}) as [groupId, tagId...], known ids only. The user's own
     * pending categories become listed: one named among another group's tags becomes a tag of that
     * group's category (and its own group, if sent, merges into that one); any other becomes a
     * top-level category. A group naming neither a category nor a tag is dropped.
     */
    private List<long[]> groups(JsonElement sent, long userId) {
        Map<Long, Set<Long>> wanted = new LinkedHashMap<>();
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                Long groupId = id(e.getAsJsonObject().get("groupId"));
                if (groupId == null) {
                    continue;
                }
                Set<Long> ids = wanted.computeIfAbsent(groupId, k -> new LinkedHashSet<>());
                JsonElement tagIds = e.getAsJsonObject().get("tagIds");
                if (tagIds != null && tagIds.isJsonArray()) {
                    for (JsonElement t : tagIds.getAsJsonArray()) {
                        Long tagId = id(t);
                        if (tagId != null) {
                            ids.add(tagId);
                        }
                    }
                }
            }
        }
        // 别的分组当标签选了的自建分类：成为那个分类的标签
        for (Map.Entry<Long, Set<Long>> group : wanted.entrySet()) {
            JsonObject category = store.table("categories").find(group.getKey());
            if (category == null) {
                continue;
            }
            for (long tagId : group.getValue()) {
                JsonObject own = ownPending(tagId, userId);
                if (tagId != group.getKey() && own != null) {
                    store.table("categories").remove(c -> Store.num(c, "id", -1) == tagId);
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", tagId);
                    tag.addProperty("categoryId", group.getKey());
                    tag.addProperty("name", Store.str(own, "name"));
                    tag.addProperty("enName", Store.str(own, "enName"));
                    tag.addProperty("createdBy", userId);
                    store.table("tags").insert(tag);
                }
            }
        }
        List<long[]> result = new ArrayList<>();
        Map<Long, Set<Long>> merged = new LinkedHashMap<>();
        for (Map.Entry<Long, Set<Long>> group : wanted.entrySet()) {
            long groupId = group.getKey();
            JsonObject category = store.table("categories").find(groupId);
            JsonObject tag = store.table("tags").find(groupId);
            if (category == null && tag != null) {
                // 分组是个标签：归到它的分类下
                long parent = Store.num(tag, "categoryId", -1);
                merged.computeIfAbsent(parent, k -> new LinkedHashSet<>()).add(groupId);
                continue;
            }
            if (category == null || (isPending(category) && Store.num(category, "createdBy", -1) != userId)) {
                continue;
            }
            category.remove("pending");
            Set<Long> ids = merged.computeIfAbsent(groupId, k -> new LinkedHashSet<>());
            for (long tagId : group.getValue()) {
                JsonObject t = store.table("tags").find(tagId);
                if (tagId == groupId || (t != null && Store.num(t, "categoryId", -1) == groupId)) {
                    ids.add(tagId);
                }
            }
        }
        for (Map.Entry<Long, Set<Long>> group : merged.entrySet()) {
            if (store.table("categories").find(group.getKey()) == null) {
                continue;
            }
            long[] row = new long[group.getValue().size() + 1];
            row[0] = group.getKey();
            int i = 1;
            for (long tagId : group.getValue()) {
                row[i++] = tagId;
            }
            result.add(row);
        }
        return result;
    }

    private JsonObject ownPending(long id, long userId) {
        JsonObject category = store.table("categories").find(id);
        return category != null && isPending(category) && Store.num(category, "createdBy", -1) == userId
                ? category : null;
    }

    private static Long id(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static JsonArray numbers(Set<Long> ids) {
        JsonArray array = new JsonArray();
        for (long id : ids) {
            array.add(id);
        }
        return array;
    }

    // ---------------- a video's edit info ----------------

    /** The author's own video as the edit screens read it (EditVideoBean). */
    Reply editInfo(ApiRequest req) {
        JsonObject v = requireOwnVideo(req, req.param("videoId"));
        JsonObject data = new JsonObject();
        data.addProperty("title", Store.str(v, "title"));
        data.addProperty("thumb", Store.str(v, "thumb"));
        String introduction = Store.str(v, "introduction");
        data.addProperty("introduction", introduction);
        data.addProperty("introductionText", introduction);
        data.addProperty("editStatus", Store.num(v, "editStatus", 1));
        data.addProperty("status", Store.num(v, "status", 2));
        data.addProperty("reason", Store.str(v, "reason"));
        data.addProperty("qiniuData", v.has("qiniu") ? v.get("qiniu").toString() : null);
        data.addProperty("viewCount", Store.num(v, "viewCount", 0));
        data.addProperty("createTime", Store.num(v, "createTime", 0));
        data.addProperty("uploadType", Store.num(v, "uploadType", 1));
        data.addProperty("showType", Store.num(v, "showType", 1));
        data.addProperty("allowDownload", Store.num(v, "allowDownload", 0));
        if (v.has("makeTime")) {
            data.addProperty("makeTime", Store.num(v, "makeTime", 0));
        }
        data.add("images", v.has("images") ? v.get("images") : new JsonArray());

        JsonArray groups = new JsonArray();
        JsonArray names = new JsonArray();
        JsonElement sentGroups = v.has("categoryGroups") ? v.get("categoryGroups") : groupsOfTags(v);
        if (sentGroups != null && sentGroups.isJsonArray()) {
            for (JsonElement g : sentGroups.getAsJsonArray()) {
                JsonObject group = g.getAsJsonObject();
                long groupId = Long.parseLong(Store.str(group, "groupId"));
                JsonObject category = store.table("categories").find(groupId);
                JsonObject item = new JsonObject();
                item.addProperty("groupId", String.valueOf(groupId));
                item.addProperty("name", Store.str(category, "name"));
                item.addProperty("enName", Store.str(category, "enName"));
                item.addProperty("category", true);
                item.add("tagIds", group.get("tagIds"));
                groups.add(item);
                boolean named = false;
                for (JsonElement t : group.getAsJsonArray("tagIds")) {
                    JsonObject tag = store.table("tags").find(t.getAsLong());
                    if (tag != null) {
                        names.add(Store.str(tag, "name"));
                        named = true;
                    }
                }
                if (!named && category != null) {
                    names.add(Store.str(category, "name"));
                }
            }
        }
        data.add("categoryGroupList", groups);
        data.add("categoryTagGroupInfoList", names);
        data.add("otherTagGroupInfoList", v.has("otherTags") ? v.get("otherTags") : new JsonArray());

        JsonArray creators = new JsonArray();
        JsonObject author = store.table("users").find(Store.num(v, "userId", 0));
        if (author != null) {
            JsonObject creator = new JsonObject();
            creator.addProperty("userId", author.get("id").getAsLong());
            creator.addProperty("nickname", Store.str(author, "nickname"));
            creator.addProperty("avatar", Store.str(author, "avatar"));
            creator.addProperty("profession", Store.str(author, "career"));
            creator.addProperty("isFollow", false);
            creators.add(creator);
        }
        data.add("creatorList", creators);
        return Reply.ok(data);
    }

    /** A video filed only by tag ids (as seeded): its tags grouped under their categories. */
    private JsonArray groupsOfTags(JsonObject v) {
        Map<Long, JsonArray> byCategory = new LinkedHashMap<>();
        JsonElement tagIds = v.get("tagIds");
        if (tagIds != null && tagIds.isJsonArray()) {
            for (JsonElement t : tagIds.getAsJsonArray()) {
                JsonObject tag = store.table("tags").find(t.getAsLong());
                if (tag != null) {
                    byCategory.computeIfAbsent(Store.num(tag, "categoryId", -1), k -> new JsonArray())
                            .add(String.valueOf(t.getAsLong()));
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : byCategory.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("groupId", String.valueOf(e.getKey()));
            group.add("tagIds", e.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** The signed-in user's video with this id; another user's video is not found. */
    private JsonObject requireOwnVideo(ApiRequest req, String videoId) {
        long userId = req.requireUser().get("id").getAsLong();
        Long id = videoId == null ? null : id(new com.google.gson.JsonPrimitive(videoId));
        JsonObject v = id == null ? null : store.table("videos").find(id);
        if (v == null || Store.num(v, "userId", -1) != userId) {
            throw ApiError.notFound("视频");
        }
        return v;
    }
}
