/*
 * Stand-in for the app's backend server: resumes. A job seeker's online resume is the resume part
 * of the user's row (name, gender, birthday, identity type, job status, city, WeChat...: written
 * by user/modify) plus the sections kept here: expected jobs (at most MAX_EXPECTATIONS), work,
 * project and education entries, the "advantage" text and the works shown (video ids). Resume
 * files (type 1 the attachment, 2 the works list) are uploaded to storage first and then listed
 * here by their storage key.
 *
 * Applying: a file uploaded with type 0 and the job's id, or resume/send with recruitId (the
 * online resume), makes a delivery to the job's employer. A job can be applied to once, only while
 * recruiting, and not by its own employer. The employer lists the resumes received (status 0 new,
 * 1 to contact, 2 interview, 3 not suitable) and may read the online resume of an applicant; other
 * users' resumes are not readable. The resume counts as complete (isOk 1) with its base info, an
 * expected job and an education entry, and, for the employed (idType 1), a work entry.
 * Seed: resume.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ResumeApi extends Api {

    static final int MAX_EXPECTATIONS = 3;
    static final int FILE_DELIVERY = 0;
    static final int STATUS_NEW = 0;
    static final int STATUS_IMPROPER = 3;

    public ResumeApi(Store store) {
        super(store, "resume.json");
    }

    @Override
    public void routes(Routes routes) {
        routes.get("resume/online", this::online);
        routes.get("resume/check", this::check);
        routes.get("resume/files", this::files);
        routes.post("resume/file/add", this::addFile);
        routes.post("resume/file/delete", this::deleteFile);
        routes.post("resume/send", this::send);
        routes.post("resume/expectJob/add", req -> saveExpectation(req, false));
        routes.post("resume/expectJob/edit", req -> saveExpectation(req, true));
        routes.post("resume/expectJob/delete", req -> deleteEntry(req, "resumeExpectations"));
        routes.post("resume/jobExperience/edit", req -> saveEntry(req, "resumeWorks", WORK_FIELDS, WORK_REQUIRED));
        routes.post("resume/jobExperience/delete", req -> deleteEntry(req, "resumeWorks"));
        routes.post("resume/education/edit", req -> saveEntry(req, "resumeEducations", EDUCATION_FIELDS, EDUCATION_REQUIRED));
        routes.post("resume/education/delete", req -> deleteEntry(req, "resumeEducations"));
        routes.post("resume/project/edit", req -> saveEntry(req, "resumeProjects", PROJECT_FIELDS, PROJECT_REQUIRED));
        routes.post("resume/project/delete", req -> deleteEntry(req, "resumeProjects"));
        routes.post("resume/advantage", this::advantage);
        routes.post("resume/production", this::production);
        routes.get("resume/received", this::received);
        routes.post("resume/received/status", this::receivedStatus);
        routes.get("resume/delivered", this::delivered);
        routes.get("recruit/job/collected", this::collected);
        routes.get("recruit/company/intro", this::companyIntro);
    }

    private static final String[] WORK_FIELDS = {"companyName", "positionName", "workContent", "workBeginTime", "workEndTime"};
    private static final String[] WORK_REQUIRED = {"companyName", "positionName", "workContent", "workBeginTime"};
    private static final String[] EDUCATION_FIELDS = {"schoolName", "education", "major", "schoolStartTime", "schoolEndTime"};
    private static final String[] EDUCATION_REQUIRED = {"schoolName", "education", "major", "schoolStartTime", "schoolEndTime"};
    private static final String[] PROJECT_FIELDS = {"projectName", "projectRole", "projectLink", "projectDes",
            "projectPerformance", "projectCycleBegin", "projectCycleEnd"};
    private static final String[] PROJECT_REQUIRED = {"projectName", "projectRole", "projectDes", "projectCycleBegin"};

    // ---------------- the online resume ----------------

    /** The online resume of userId (the caller's own when empty): the owner, or an employer the user applied to. */
    Reply online(ApiRequest req) {
        JsonObject viewer = req.requireUser();
        long viewerId = viewer.get("id").getAsLong();
        String param = req.param("userId", "");
        long userId = param.isEmpty() ? viewerId : Long.parseLong(param);
        boolean own = userId == viewerId;
        if (!own && store.table("resumeDeliveries").first(d -> Store.num(d, "userId", -1) == userId
                && Store.num(d, "employerId", -1) == viewerId) == null) {
            throw new ApiError("NoPermission", "无权查看该简历");
        }
        JsonObject user = store.table("users").find(userId);
        if (user == null) {
            throw ApiError.notFound("用户");
        }
        JsonObject data = new JsonObject();
        data.add("recruitResumeBaseResponse", baseInfo(user));
        JsonObject advantage = new JsonObject();
        advantage.addProperty("advantage", text(resume(userId), "advantage"));
        data.add("recruitResumeAdvantageResponse", advantage);
        data.add("recruitResumeExpectationResponses", entries("resumeExpectations", userId, "id"));
        data.add("recruitResumeWorkExperienceResponses", entries("resumeWorks", userId, "workBeginTime"));
        data.add("recruitResumeProjectExperienceResponses", entries("resumeProjects", userId, "projectCycleBegin"));
        data.add("recruitResumeEducationExperienceResponses", entries("resumeEducations", userId, "schoolStartTime"));
        JsonObject show = new JsonObject();
        show.add("videoDomains", videos(text(resume(userId), "videoIds")));
        data.add("recruitResumeProductShowResponse", show);
        JsonArray files = new JsonArray();
        // 招聘者看到求职者的作品集（type 2）和投给自己的附件
        for (JsonObject file : store.table("resumeFiles").where(f -> Store.num(f, "userId", -1) == userId
                && (own || Store.num(f, "type", 0) == 2))) {
            files.add(fileItem(file));
        }
        if (!own) {
            for (JsonObject d : store.table("resumeDeliveries").where(d -> Store.num(d, "userId", -1) == userId
                    && Store.num(d, "employerId", -1) == viewerId && !text(d, "path").isEmpty())) {
                JsonObject file = new JsonObject();
                file.addProperty("id", Store.num(d, "id", 0));
                file.addProperty("name", text(d, "fileName"));
                file.addProperty("type", 1);
                file.addProperty("path", text(d, "path"));
                files.add(file);
            }
        }
        data.add("recruitResumeFileResponse", files);
        return Reply.ok(data);
    }

    Reply check(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("isOk", complete(userId) ? 1 : 0);
        return Reply.ok(data);
    }

    boolean complete(long userId) {
        JsonObject user = store.table("users").find(userId);
        String idType = text(user, "idType");
        if (idType.isEmpty() || text(user, "name").isEmpty() || text(user, "jobStatus").isEmpty()) {
            return false;
        }
        if (count("resumeExpectations", userId) == 0 || count("resumeEducations", userId) == 0) {
            return false;
        }
        return !"1".equals(idType) || count("resumeWorks", userId) > 0;
    }

    /** The resume's base part of the user's row; text fields are "" when not filled in. */
    private JsonObject baseInfo(JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject base = new JsonObject();
        base.addProperty("name", text(user, "name"));
        base.addProperty("avatar", text(user, "avatar"));
        base.addProperty("gender", Store.num(user, "gender", 0));
        base.addProperty("birthday", Store.num(user, "birthday", 0));
        base.addProperty("beginWorkTime", Store.num(user, "beginWorkTime", 0));
        base.addProperty("education", highestEducation(userId));
        // a status never chosen is the default 3 (not looking), as the info page saves it
        base.addProperty("jobStatus", text(user, "jobStatus").isEmpty() ? "3" : text(user, "jobStatus"));
        base.addProperty("idType", text(user, "idType"));
        base.addProperty("mobile", text(user, "phone"));
        base.addProperty("email", text(user, "email"));
        base.addProperty("wechatLink", text(user, "wechatLink"));
        base.addProperty("country", text(user, "country"));
        base.addProperty("area", text(user, "area"));
        base.addProperty("areaName", text(user, "areaName"));
        return base;
    }

    /** The highest level (code 2..5) among the education entries, "" with none. */
    private String highestEducation(long userId) {
        long best = 0;
        for (JsonObject e : store.table("resumeEducations").where(e -> Store.num(e, "userId", -1) == userId)) {
            best = Math.max(best, Store.num(e, "education", 0));
        }
        return best == 0 ? "" : String.valueOf(best);
    }

    // ---------------- sections ----------------

    Reply saveExpectation(ApiRequest req, boolean edit) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject body = req.json();
        String position = text(body, "positionName").trim();
        long cityId = Store.num(body, "cityId", 0);
        if (position.isEmpty() || cityId == 0) {
            throw new ApiError("ParamError", "请填写期望职位和城市");
        }
        JsonObject city = store.table("recruitCities").find(cityId);
        if (city == null) {
            throw ApiError.notFound("城市");
        }
        int negotiable = (int) Store.num(body, "negotiable", 0);
        long begin = Store.num(body, "salaryBegin", 0);
        long end = Store.num(body, "salaryEnd", 0);
        if (negotiable == 0 && (begin <= 0 || end < begin)) {
            throw new ApiError("ParamError", "薪资范围不对");
        }
        JsonObject row;
        if (edit) {
            row = own("resumeExpectations", Store.num(body, "id", 0), userId);
        } else {
            if (count("resumeExpectations", userId) >= MAX_EXPECTATIONS) {
                throw new ApiError("LimitError", "最多添加" + MAX_EXPECTATIONS + "个求职期望");
            }
            row = new JsonObject();
            row.addProperty("userId", userId);
        }
        row.addProperty("positionName", position);
        row.addProperty("cityId", cityId);
        row.addProperty("cityName", text(city, "cityName"));
        row.addProperty("negotiable", negotiable);
        row.addProperty("salaryBegin", negotiable == 0 ? String.valueOf(begin) : "");
        row.addProperty("salaryEnd", negotiable == 0 ? String.valueOf(end) : "");
        if (!edit) {
            store.table("resumeExpectations").insert(row);
        }
        return Reply.ok(null, edit ? "修改成功" : "添加成功");
    }

    /** Adds (id 0) or changes an entry of a section; an end time before the start is refused. */
    Reply saveEntry(ApiRequest req, String table, String[] fields, String[] required) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject body = req.json();
        for (String field : required) {
            JsonElement value = body.get(field);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()
                    || (field.endsWith("Time") || field.endsWith("Begin")) && value.getAsLong() <= 0) {
                throw new ApiError("ParamError", "请填写完整：" + field);
            }
        }
        long begin = Store.num(body, fields[fields.length - 2], 0);
        long end = Store.num(body, fields[fields.length - 1], 0);
        if (end > 0 && end < begin) {
            throw new ApiError("ParamError", "结束时间不能早于开始时间");
        }
        long id = Store.num(body, "id", 0);
        JsonObject row = id > 0 ? own(table, id, userId) : new JsonObject();
        for (String field : fields) {
            JsonElement value = body.get(field);
            if (field.endsWith("Time") || field.endsWith("Begin") || field.endsWith("End")) {
                row.addProperty(field, value == null || value.isJsonNull() ? 0 : value.getAsLong());
            } else {
                row.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString().trim());
            }
        }
        if (id == 0) {
            row.addProperty("userId", userId);
            store.table(table).insert(row);
        }
        return Reply.ok(null, id == 0 ? "添加成功" : "保存成功");
    }

    Reply deleteEntry(ApiRequest req, String table) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject row = own(table, req.longParam("id", 0), userId);
        store.table(table).remove(r -> r == row);
        return Reply.ok(null, "删除成功");
    }

    Reply advantage(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        String text = req.param("advantage", "").trim();
        if (text.isEmpty()) {
            throw new ApiError("ParamError", "请填写我的优势");
        }
        resume(userId).addProperty("advantage", text);
        return Reply.ok(null, "保存成功");
    }

    /** The works shown: the caller's own videos only. */
    Reply production(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        List<String> ids = new ArrayList<>();
        for (String id : req.param("videoIds", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject video = store.table("videos").find(Long.parseLong(id.trim()));
            if (video == null || Store.num(video, "userId", -1) != userId) {
                throw new ApiError("ParamError", "只能展示自己的作品");
            }
            ids.add(id.trim());
        }
        resume(userId).addProperty("videoIds", String.join(",", ids));
        return Reply.ok(null, "保存成功");
    }

    // ---------------- files and applying ----------------

    Reply files(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonArray data = new JsonArray();
        for (JsonObject file : store.table("resumeFiles").where(f -> Store.num(f, "userId", -1) == userId)) {
            data.add(fileItem(file));
        }
        return Reply.ok(data);
    }

    /**
     * A file uploaded to storage: {name, path (its key), id, type}. Type 1/2: the caller's resume
     * file (id of one of them: it is replaced). Type 0: applies to the job of that id with it.
     */
    Reply addFile(ApiRequest req) {
        JsonObject user = req.requireUser();
        long userId = user.get("id").getAsLong();
        JsonObject body = req.json();
        String name = text(body, "name").trim();
        String path = text(body, "path").trim();
        if (name.isEmpty() || path.isEmpty() || store.file(path) == null) {
            throw new ApiError("ParamError", "文件未上传");
        }
        long id = Store.num(body, "id", 0);
        int type = (int) Store.num(body, "type", FILE_DELIVERY);
        if (type == FILE_DELIVERY) {
            deliver(userId, id, name, path);
            return Reply.ok(null, "投递成功");
        }
        JsonObject row = id > 0 ? own("resumeFiles", id, userId) : new JsonObject();
        row.addProperty("name", name);
        row.addProperty("path", path);
        row.addProperty("type", type);
        if (id == 0) {
            row.addProperty("userId", userId);
            store.table("resumeFiles").insert(row);
        }
        return Reply.ok(null, "上传成功");
    }

    Reply deleteFile(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject row = own("resumeFiles", req.longParam("id", 0), userId);
        store.table("resumeFiles").remove(r -> r == row);
        return Reply.ok(null, "删除成功");
    }

    /** Applies with the online resume: {recruitId, link}; the resume must be complete. */
    Reply send(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonObject body = req.json();
        if (!complete(userId)) {
            throw new ApiError("ResumeIncomplete", "请先完善在线简历");
        }
        deliver(userId, Store.num(body, "recruitId", 0), "", "");
        return Reply.ok(null, "投递成功");
    }

    private void deliver(long userId, long jobId, String fileName, String path) {
        JsonObject job = store.table("recruitPositions").find(jobId);
        if (job == null || Store.num(job, "status", 0) != RecruitApi.STATUS_ON) {
            throw ApiError.notFound("职位");
        }
        long employerId = Store.num(job, "userId", 0);
        if (employerId == userId) {
            throw new ApiError("ParamError", "不能投递自己发布的职位");
        }
        if (store.table("resumeDeliveries").first(d -> Store.num(d, "userId", -1) == userId
                && Store.num(d, "jobId", -1) == jobId) != null) {
            throw new ApiError("Repeated", "已投递过该职位");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("jobId", jobId);
        row.addProperty("employerId", employerId);
        row.addProperty("fileName", fileName);
        row.addProperty("path", path);
        row.addProperty("status", STATUS_NEW);
        row.addProperty("createTime", System.currentTimeMillis());
        store.table("resumeDeliveries").insert(row);
    }

    /** The employer's received resumes, newest first; status 0 all, else that mark only. */
    Reply received(ApiRequest req) {
        long employerId = req.requireUser().get("id").getAsLong();
        int status = req.intParam("status", 0);
        List<JsonObject> rows = store.table("resumeDeliveries").where(d -> Store.num(d, "employerId", -1) == employerId
                && (status == 0 || Store.num(d, "status", -1) == status));
        return Reply.ok(deliveryItems(rows));
    }

    Reply receivedStatus(ApiRequest req) {
        long employerId = req.requireUser().get("id").getAsLong();
        int status = req.intParam("status", -1);
        if (status < 1 || status > STATUS_IMPROPER) {
            throw ApiError.badParam("status");
        }
        long id = req.longParam("id", 0);
        JsonObject row = store.table("resumeDeliveries").first(d -> Store.num(d, "id", -1) == id
                && Store.num(d, "employerId", -1) == employerId);
        if (row == null) {
            throw ApiError.notFound("简历");
        }
        row.addProperty("status", status);
        return Reply.ok(null, "已标记");
    }

    /** The caller's applications, newest first. */
    Reply delivered(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        return Reply.ok(deliveryItems(store.table("resumeDeliveries").where(d -> Store.num(d, "userId", -1) == userId)));
    }

    /** The recruiting jobs the caller saved. */
    Reply collected(ApiRequest req) {
        long userId = req.requireUser().get("id").getAsLong();
        JsonArray data = new JsonArray();
        for (JsonObject c : store.table("recruitCollects").where(c -> Store.num(c, "userId", -1) == userId)) {
            JsonObject job = store.table("recruitPositions").find(Store.num(c, "jobId", 0));
            if (job != null && Store.num(job, "status", 0) == RecruitApi.STATUS_ON) {
                data.add(jobItem(job));
            }
        }
        return Reply.ok(data);
    }

    /** A user's company as others see it: introduction and photos ("" when none). */
    Reply companyIntro(ApiRequest req) {
        JsonObject company = store.table("recruitCompanies").find(req.longParam("userId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("companyInfo", text(company, "companyInfo"));
        data.addProperty("companyPhoto", text(company, "companyPhoto"));
        return Reply.ok(data);
    }

    // ---------------- helpers ----------------

    private JsonArray deliveryItems(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject d) -> Store.num(d, "createTime", 0))
                .thenComparingLong(d -> Store.num(d, "id", 0)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject d : rows) {
            JsonObject seeker = store.table("users").find(Store.num(d, "userId", 0));
            JsonObject job = store.table("recruitPositions").find(Store.num(d, "jobId", 0));
            JsonObject employer = store.table("users").find(Store.num(d, "employerId", 0));
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(d, "id", 0));
            item.addProperty("userId", Store.num(d, "userId", 0));
            item.addProperty("name", text(seeker, "name").isEmpty() ? text(seeker, "nickname") : text(seeker, "name"));
            item.addProperty("avatar", text(seeker, "avatar"));
            item.addProperty("jobId", Store.num(d, "jobId", 0));
            item.addProperty("positionName", text(job, "positionName"));
            item.addProperty("companyName", text(employer, "nickname"));
            item.addProperty("fileName", text(d, "fileName"));
            item.addProperty("status", Store.num(d, "status", 0));
            item.addProperty("createTime", Store.num(d, "createTime", 0));
            data.add(item);
        }
        return data;
    }

    /** A job as RecruitChannelInfo: id, owner, title, salary and city. */
    private JsonObject jobItem(JsonObject job) {
        JsonObject owner = store.table("users").find(Store.num(job, "userId", 0));
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(job, "id", 0));
        item.addProperty("userId", Store.num(job, "userId", 0));
        item.addProperty("nickname", text(owner, "nickname"));
        item.addProperty("avatar", text(owner, "avatar"));
        item.addProperty("positionName", text(job, "positionName"));
        item.addProperty("negotiable", Store.num(job, "negotiable", 0));
        item.addProperty("salaryBegin", String.valueOf(Store.num(job, "salaryBegin", 0)));
        item.addProperty("salaryEnd", String.valueOf(Store.num(job, "salaryEnd", 0)));
        long cityId = Store.num(store.table("recruitAddresses").find(Store.num(job, "workAddressId", 0)), "cityId", 0);
        item.addProperty("cityId", cityId);
        item.addProperty("cityName", text(store.table("recruitCities").find(cityId), "cityName"));
        item.addProperty("status", Store.num(job, "status", 0));
        return item;
    }

    private JsonArray videos(String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject video = store.table("videos").find(Long.parseLong(id));
            if (video != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.num(video, "id", 0));
                item.addProperty("title", text(video, "title"));
                item.addProperty("qiniuData", video.has("qiniu") ? video.get("qiniu").toString() : "");
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject fileItem(JsonObject file) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(file, "id", 0));
        item.addProperty("name", text(file, "name"));
        item.addProperty("type", Store.num(file, "type", 0));
        item.addProperty("path", text(file, "path"));
        return item;
    }

    private JsonArray entries(String table, long userId, String order) {
        List<JsonObject> rows = store.table(table).where(r -> Store.num(r, "userId", -1) == userId);
        if (!"id".equals(order)) {
            rows.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, order, 0)).reversed());
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** The caller's row of a section; another's (or none) is not found. */
    private JsonObject own(String table, long id, long userId) {
        JsonObject row = store.table(table).find(id);
        if (row == null || Store.num(row, "userId", -1) != userId) {
            throw ApiError.notFound("记录");
        }
        return row;
    }

    private int count(String table, long userId) {
        return store.table(table).count(r -> Store.num(r, "userId", -1) == userId);
    }

    /** The user's row of "resumes" (advantage, videoIds), made on first use. */
    private JsonObject resume(long userId) {
        JsonObject row = store.table("resumes").first(r -> Store.num(r, "userId", -1) == userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            store.table("resumes").insert(row);
        }
        return row;
    }

    private static String text(JsonObject row, String field) {
        String value = row == null ? null : Store.str(row, field);
        return value == null ? "" : value;
    }
}
