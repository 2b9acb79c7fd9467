/*
 * Stand-in for the app's backend server: recruitment. Job types (with their sub-types), cities,
 * the companies behind the users who recruit (verification state, introduction, photos, project
 * cases), their work addresses and resume emails, their jobs ("recruitPositions") and the plans
 * they bought ("recruitMenus"), saved jobs, and the adverts of the recruitment channel.
 *
 * A job's status: 1 recruiting, 2 offline, 3 under review, 4 rejected. A posted or edited job goes
 * to review (3); review() is the back office's verdict (1 or 4). Only recruiting jobs are listed
 * and shown to others. Posting uses a slot: an unlimited plan in force uses none, else the first
 * plan in force with slots left, else one of the FREE_POSTS free slots; with none left it is
 * refused. A plan is "in force" (isExpired 1, the flag the app offers slots by) while its date has
 * not passed and it is unlimited or has slots left. The company's information counts as complete
 * (companyInfoStatus 1, else 2) once it has an introduction. Seed: recruit.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class RecruitApi extends Api {

    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 2;
    public static final int STATUS_REVIEW = 3;
    public static final int STATUS_REJECTED = 4;
    /** Posts a company may make without a plan */
    static final int FREE_POSTS = 5;
    /** companyCertificationStatus of a user who never applied */
    static final int UNVERIFIED = 3;
    static final int INTRODUCTION_MAX = 1000;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public RecruitApi(Store store) {
        super(store, "recruit.json");
    }

    @Override
    public void routes(Routes routes) {
        routes.get("recruit/types", this::types);
        routes.get("recruit/cities", this::cities);
        routes.post("recruit/jobs/search", this::searchJobs);
        routes.post("recruit/organizations/search", this::searchOrganizations);
        routes.get("recruit/userJobs", this::userJobs);
        routes.get("recruit/job/detail", this::detail);
        routes.post("recruit/job/collect", this::collect);
        routes.get("advert/list", this::adverts);

        routes.get("recruit/authState", this::authState);
        routes.get("recruit/menu", this::menus);
        routes.get("recruit/job/counts", this::counts);
        routes.get("recruit/job/mine", this::mine);
        routes.post("recruit/job/add", req -> save(req, false));
        routes.post("recruit/job/edit", req -> save(req, true));
        routes.post("recruit/job/status", this::changeStatus);
        routes.post("recruit/job/delete", this::delete);
        routes.get("recruit/addresses", this::addresses);
        routes.post("recruit/address/add", this::addAddress);
        routes.get("recruit/emails", this::emails);
        routes.post("recruit/email/add", this::addEmail);

        routes.get("recruit/company", this::company);
        routes.post("recruit/company/photos", this::companyPhotos);
        routes.post("recruit/company/info", this::companyInfo);
        routes.post("recruit/company/case", this::companyCase);
        routes.get("recruit/company/videos", this::companyVideos);
    }

    // ---------------- the back office ----------------

    /** The review of a job under review: passed, it is recruiting; else rejected. */
    public static void review(Store store, long jobId, boolean pass) {
        JsonObject job = store.table("recruitPositions").find(jobId);
        if (job == null || Store.num(job, "status", 0) != STATUS_REVIEW) {
            throw new IllegalStateException("no job under review: " + jobId);
        }
        job.addProperty("status", pass ? STATUS_ON : STATUS_REJECTED);
    }

    // ---------------- browsing ----------------

    Reply types(ApiRequest req) {
        JsonArray data = new JsonArray();
        for (JsonObject type : store.table("recruitTypes").all()) {
            data.add(type.deepCopy());
        }
        return Reply.ok(data);
    }

    Reply cities(ApiRequest req) {
        JsonArray data = new JsonArray();
        for (JsonObject city : store.table("recruitCities").all()) {
            data.add(city.deepCopy());
        }
        return Reply.ok(data);
    }

    /**
     * Recruiting jobs, newest first, filtered by city (cityId, 0 any), type (positionTypeId: a
     * type or sub-type id, 0 any) and nature (recruitNature, "" any).
     */
    Reply searchJobs(ApiRequest req) {
        long cityId = req.longParam("cityId", 0);
        long typeId = req.longParam("positionTypeId", 0);
        String nature = req.param("recruitNature", "");
        List<JsonObject> jobs = store.table("recruitPositions").where(j -> Store.num(j, "status", 0) == STATUS_ON);
        if (cityId > 0) {
            jobs.removeIf(j -> cityOf(j) != cityId);
        }
        if (typeId > 0) {
            jobs.removeIf(j -> !hasType(j, typeId));
        }
        if (!nature.isEmpty()) {
            jobs.removeIf(j -> !nature.equals(String.valueOf(Store.num(j, "recruitNature", 0))));
        }
        return Reply.ok(page(jobs, req));
    }

    /** Verified companies (in a city, cityId 0 any), with their recruiting jobs counted. */
    Reply searchOrganizations(ApiRequest req) {
        long cityId = req.longParam("cityId", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject company : store.table("recruitCompanies").all()) {
            if (Store.num(company, "certificationStatus", UNVERIFIED) != 1) {
                continue;
            }
            if (cityId > 0 && Store.num(company, "cityId", 0) != cityId) {
                continue;
            }
            long userId = Store.num(company, "id", 0);
            JsonObject user = store.table("users").find(userId);
            JsonObject item = new JsonObject();
            item.addProperty("userId", userId);
            item.addProperty("nickname", Store.str(user, "nickname"));
            item.addProperty("avatar", Store.str(user, "avatar"));
            item.addProperty("cityName", cityName(Store.num(company, "cityId", 0)));
            item.addProperty("companyInfo", text(company, "companyInfo"));
            item.addProperty("jobCount", store.table("recruitPositions").count(j ->
                    Store.num(j, "userId", -1) == userId && Store.num(j, "status", 0) == STATUS_ON));
            items.add(item);
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get("jobCount").getAsInt()).reversed());
        return Reply.ok(Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10)));
    }

    /** A user's recruiting jobs (the jobs tab of a user page). */
    Reply userJobs(ApiRequest req) {
        long userId = req.longParam("userId", 0);
        List<JsonObject> jobs = store.table("recruitPositions").where(j ->
                Store.num(j, "userId", -1) == userId && Store.num(j, "status", 0) == STATUS_ON);
        return Reply.ok(page(jobs, req));
    }

    /**
     * A job with its company and the company's other recruiting jobs. Others see recruiting jobs
     * only; the owner sees his in every state.
     */
    Reply detail(ApiRequest req) {
        JsonObject job = store.table("recruitPositions").find(req.longParam("id", 0));
        long viewer = req.viewerId();
        if (job == null || (Store.num(job, "status", 0) != STATUS_ON && Store.num(job, "userId", -1) != viewer)) {
            throw ApiError.notFound("职位");
        }
        long ownerId = Store.num(job, "userId", 0);
        long jobId = Store.num(job, "id", 0);
        JsonObject data = item(job);
        data.addProperty("positionDes", Store.str(job, "positionDes"));
        JsonObject address = store.table("recruitAddresses").find(Store.num(job, "workAddressId", 0));
        data.addProperty("workAddressId", Store.num(job, "workAddressId", 0));
        data.addProperty("allAddressName", fullAddress(address));
        data.addProperty("recruitEmailId", Store.num(job, "recruitEmailId", 0));
        data.addProperty("recruitEmail", Store.str(job, "recruitEmailAddress"));
        data.addProperty("recruitEmailAddress", Store.str(job, "recruitEmailAddress"));
        JsonArray typeList = new JsonArray();
        for (JsonElement e : types(job)) {
            JsonObject type = e.getAsJsonObject();
            long parentId = Store.num(type, "pTypeId", 0);
            long childId = Store.num(type, "typeId", 0);
            JsonObject entry = new JsonObject();
            entry.addProperty("ptypeId", parentId);
            entry.addProperty("typeId", childId);
            entry.addProperty("ptypeName", typeName(parentId, 0));
            entry.addProperty("showName", typeName(parentId, childId));
            typeList.add(entry);
        }
        data.add("recruitPositionTypeList", typeList);

        JsonObject owner = store.table("users").find(ownerId);
        JsonObject company = companyOf(ownerId);
        data.addProperty("userCity", Store.str(owner, "areaName"));
        data.addProperty("companyInfo", text(company, "companyInfo"));
        data.addProperty("companyPhoto", text(company, "companyPhoto"));
        data.addProperty("caseImage", text(company, "caseImage"));
        data.add("caseVideoDomains", caseVideos(company));
        JsonArray others = new JsonArray();
        for (JsonObject other : sorted(store.table("recruitPositions").where(j -> Store.num(j, "userId", -1) == ownerId
                && Store.num(j, "status", 0) == STATUS_ON && Store.num(j, "id", 0) != jobId))) {
            others.add(item(other));
        }
        data.add("otherJobs", others);
        data.addProperty("isCollect", viewer != 0 && store.table("recruitCollects").first(c ->
                Store.num(c, "userId", -1) == viewer && Store.num(c, "jobId", -1) == jobId) != null);
        return Reply.ok(data);
    }

    /** Saves a recruiting job for the signed-in user, or takes it out again; answers the new state. */
    Reply collect(ApiRequest req) {
        long userId = userId(req);
        long jobId = req.longParam("id", 0);
        JsonObject job = store.table("recruitPositions").find(jobId);
        if (job == null || Store.num(job, "status", 0) != STATUS_ON) {
            throw ApiError.notFound("职位");
        }
        boolean removed = store.table("recruitCollects").remove(c ->
                Store.num(c, "userId", -1) == userId && Store.num(c, "jobId", -1) == jobId);
        if (removed) {
            return Reply.ok(false, "已取消收藏");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("jobId", jobId);
        store.table("recruitCollects").insert(row);
        return Reply.ok(true, "收藏成功");
    }

    /** The adverts of one place in the app (locationId), in their order. */
    Reply adverts(ApiRequest req) {
        String location = req.param("locationId", "");
        List<JsonObject> adverts = store.table("adverts").where(a -> location.equals(Store.str(a, "locationId")));
        adverts.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "sort")));
        JsonArray data = new JsonArray();
        for (JsonObject advert : adverts) {
            data.add(advert.deepCopy());
        }
        return Reply.ok(data);
    }

    // ---------------- the recruiter ----------------

    /**
     * What the "post a job" button leads to. isClickBtn is whether the user pressed it before
     * (this call records the press).
     */
    Reply authState(ApiRequest req) {
        long userId = userId(req);
        JsonObject company = companyOf(userId);
        JsonObject data = new JsonObject();
        data.addProperty("companyCertificationStatus", Store.num(company, "certificationStatus", UNVERIFIED));
        data.addProperty("companyInfoStatus", text(company, "companyInfo").isEmpty() ? 2 : 1);
        data.addProperty("remainCount", remainCount(userId));
        data.addProperty("isClickBtn", company.has("clickedPublish") && company.get("clickedPublish").getAsBoolean());
        data.addProperty("isInRecruit", store.table("recruitPositions").count(j ->
                Store.num(j, "userId", -1) == userId && Store.num(j, "status", 0) == STATUS_ON) > 0);
        company.addProperty("clickedPublish", true);
        return Reply.ok(data);
    }

    /** The plans the signed-in user bought. */
    Reply menus(ApiRequest req) {
        long userId = userId(req);
        JsonArray data = new JsonArray();
        for (JsonObject menu : menusOf(userId)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(menu, "id", 0));
            item.addProperty("name", Store.str(menu, "name"));
            item.addProperty("totalCount", Store.num(menu, "totalCount", 0));
            item.addProperty("remainCount", Store.num(menu, "remainCount", 0));
            item.addProperty("isLimit", Store.num(menu, "isLimit", 0));
            item.addProperty("isExpired", inForce(menu) ? 1 : 0);
            item.addProperty("expireTime", Store.str(menu, "expireTime"));
            data.add(item);
        }
        return Reply.ok(data);
    }

    Reply counts(ApiRequest req) {
        long userId = userId(req);
        List<JsonObject> jobs = store.table("recruitPositions").where(j -> Store.num(j, "userId", -1) == userId);
        JsonObject data = new JsonObject();
        data.addProperty("allCount", jobs.size());
        data.addProperty("upCount", countStatus(jobs, STATUS_ON));
        data.addProperty("downCount", countStatus(jobs, STATUS_OFF));
        data.addProperty("pendingCount", countStatus(jobs, STATUS_REVIEW));
        data.addProperty("refuseCount", countStatus(jobs, STATUS_REJECTED));
        return Reply.ok(data);
    }

    /** The signed-in user's jobs in one state. */
    Reply mine(ApiRequest req) {
        long userId = userId(req);
        int status = req.intParam("status", STATUS_ON);
        return Reply.ok(page(store.table("recruitPositions").where(j ->
                Store.num(j, "userId", -1) == userId && Store.num(j, "status", 0) == status), req));
    }

    /**
     * Posts a job (a slot is used) or saves the edit of one's own job; either way it goes to
     * review. Every field is required; the salary unless negotiable, and then the start below the
     * end.
     */
    Reply save(ApiRequest req, boolean edit) {
        long userId = userId(req);
        JsonObject company = companyOf(userId);
        if (Store.num(company, "certificationStatus", UNVERIFIED) != 1) {
            throw new ApiError("NotVerified", "公司未通过认证，不能发布职位");
        }
        JsonObject job;
        if (edit) {
            job = store.table("recruitPositions").find(req.longParam("id", 0));
            if (job == null || Store.num(job, "userId", -1) != userId) {
                throw ApiError.notFound("职位");
            }
        } else {
            job = new JsonObject();
        }
        int nature = req.intParam("recruitNature", 0);
        if (nature < 1 || nature > 4) {
            throw new ApiError("ParamError", "请选择工作性质");
        }
        String name = req.param("positionName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("ParamError", "请填写职位名称");
        }
        JsonArray types = parseTypes(req.param("positionTypeJson", ""));
        int experience = req.intParam("experience", 0);
        if (experience < 1 || experience > 6) {
            throw new ApiError("ParamError", "请选择经验要求");
        }
        int education = req.intParam("education", 0);
        if (education < 1 || education > 5) {
            throw new ApiError("ParamError", "请选择学历要求");
        }
        boolean negotiable = "1".equals(req.param("negotiable", "0"));
        long begin = req.longParam("salaryBegin", 0);
        long end = req.longParam("salaryEnd", 0);
        if (!negotiable && (begin <= 0 || end <= begin)) {
            throw new ApiError("ParamError", "请选择薪资范围");
        }
        String description = req.param("positionDes", "").trim();
        if (description.isEmpty()) {
            throw new ApiError("ParamError", "请填写职位描述");
        }
        long addressId = req.longParam("workAddressId", 0);
        JsonObject address = store.table("recruitAddresses").find(addressId);
        if (address == null || Store.num(address, "userId", -1) != userId) {
            throw new ApiError("ParamError", "请选择工作地点");
        }
        String email = req.param("recruitEmailAddress", "").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError("ParamError", "请填写接收简历的邮箱");
        }
        if (!edit) {
            useSlot(userId);
            job.addProperty("userId", userId);
        }
        job.addProperty("positionName", name);
        job.addProperty("recruitNature", nature);
        job.add("types", types);
        job.addProperty("experience", experience);
        job.addProperty("education", education);
        job.addProperty("negotiable", negotiable ? 1 : 0);
        job.addProperty("salaryBegin", negotiable ? 0 : begin);
        job.addProperty("salaryEnd", negotiable ? 0 : end);
        job.addProperty("positionDes", description);
        job.addProperty("workAddressId", addressId);
        job.addProperty("recruitEmailId", req.longParam("recruitEmailId", 0));
        job.addProperty("recruitEmailAddress", email);
        job.addProperty("status", STATUS_REVIEW);
        job.addProperty("updateTime", LocalDate.now().toString());
        job.addProperty("seq", System.nanoTime());
        if (!edit) {
            store.table("recruitPositions").insert(job);
        }
        return Reply.ok(new JsonObject(), edit ? "修改已提交审核" : "发布成功，等待审核");
    }

    /** Takes one's recruiting job offline (status 2) or puts an offline one back (status 1). */
    Reply changeStatus(ApiRequest req) {
        JsonObject job = ownJob(req);
        int to = req.intParam("status", 0);
        long from = Store.num(job, "status", 0);
        if (!((from == STATUS_ON && to == STATUS_OFF) || (from == STATUS_OFF && to == STATUS_ON))) {
            throw new ApiError("StateError", "职位当前状态不能这样修改");
        }
        job.addProperty("status", to);
        job.addProperty("updateTime", LocalDate.now().toString());
        job.addProperty("seq", System.nanoTime());
        return Reply.ok(new JsonObject(), to == STATUS_OFF ? "职位已下线" : "职位已上线");
    }

    Reply delete(ApiRequest req) {
        JsonObject job = ownJob(req);
        long jobId = Store.num(job, "id", 0);
        store.table("recruitPositions").remove(j -> Store.num(j, "id", -1) == jobId);
        store.table("recruitCollects").remove(c -> Store.num(c, "jobId", -1) == jobId);
        return Reply.ok(new JsonObject(), "删除成功");
    }

    Reply addresses(ApiRequest req) {
        long userId = userId(req);
        JsonArray data = new JsonArray();
        for (JsonObject address : store.table("recruitAddresses").where(a -> Store.num(a, "userId", -1) == userId)) {
            data.add(addressItem(address));
        }
        return Reply.ok(data);
    }

    Reply addAddress(ApiRequest req) {
        long userId = userId(req);
        long cityId = req.longParam("cityId", 0);
        if (store.table("recruitCities").find(cityId) == null) {
            throw new ApiError("ParamError", "请选择城市");
        }
        String detail = req.param("address", "").trim();
        if (detail.isEmpty()) {
            throw new ApiError("ParamError", "请填写详细地址");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("cityId", cityId);
        row.addProperty("address", detail);
        store.table("recruitAddresses").insert(row);
        return Reply.ok(addressItem(row));
    }

    Reply emails(ApiRequest req) {
        long userId = userId(req);
        JsonArray data = new JsonArray();
        for (JsonObject email : store.table("recruitEmails").where(e -> Store.num(e, "userId", -1) == userId)) {
            data.add(emailItem(email));
        }
        return Reply.ok(data);
    }

    /** Adds a resume email (an address already kept is answered as it is). */
    Reply addEmail(ApiRequest req) {
        long userId = userId(req);
        String email = req.param("email", "").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError("ParamError", "邮箱格式不正确");
        }
        JsonObject row = store.table("recruitEmails").first(e ->
                Store.num(e, "userId", -1) == userId && email.equalsIgnoreCase(Store.str(e, "email")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("email", email);
            store.table("recruitEmails").insert(row);
        }
        return Reply.ok(emailItem(row));
    }

    // ---------------- the company ----------------

    Reply company(ApiRequest req) {
        JsonObject company = companyOf(userId(req));
        JsonObject data = new JsonObject();
        data.addProperty("companyInfo", text(company, "companyInfo"));
        data.addProperty("companyPhoto", text(company, "companyPhoto"));
        data.addProperty("caseImage", text(company, "caseImage"));
        data.addProperty("caseVideo", text(company, "caseVideo"));
        data.add("caseVideoDomains", caseVideos(company));
        return Reply.ok(data);
    }

    /** The company's photos: addresses joined by commas, in their order ("" for none). */
    Reply companyPhotos(ApiRequest req) {
        JsonObject company = companyOf(userId(req));
        String photos = req.param("companyPhoto", "");
        List<String> kept = new ArrayList<>();
        for (String photo : photos.split(",")) {
            if (!photo.trim().isEmpty()) {
                kept.add(photo.trim());
            }
        }
        company.addProperty("companyPhoto", String.join(",", kept));
        return Reply.ok(new JsonObject(), "保存成功");
    }

    Reply companyInfo(ApiRequest req) {
        JsonObject company = companyOf(userId(req));
        String info = req.param("companyInfo", "").trim();
        if (info.isEmpty()) {
            throw new ApiError("ParamError", "请填写公司简介");
        }
        if (info.length() > INTRODUCTION_MAX) {
            throw new ApiError("ParamError", "公司简介最多" + INTRODUCTION_MAX + "字");
        }
        company.addProperty("companyInfo", info);
        return Reply.ok(new JsonObject(), "保存成功");
    }

    /**
     * The project cases: own works (caseVideo, ids joined by commas) or images (caseImage, a JSON
     * list of {image, title}); "" clears one.
     */
    Reply companyCase(ApiRequest req) {
        long userId = userId(req);
        JsonObject company = companyOf(userId);
        String caseImage = req.param("caseImage", "").trim();
        if (!caseImage.isEmpty()) {
            try {
                JsonElement parsed = JsonParser.parseString(caseImage);
                if (!parsed.isJsonArray()) {
                    throw new ApiError("ParamError", "案例图片格式不正确");
                }
                caseImage = parsed.getAsJsonArray().size() == 0 ? "" : parsed.toString();
            } catch (com.google.gson.JsonParseException e) {
                throw new ApiError("ParamError", "案例图片格式不正确");
            }
        }
        List<String> ids = new ArrayList<>();
        for (String id : req.param("caseVideo", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject video;
            try {
                video = store.table("videos").find(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                video = null;
            }
            if (video == null || Store.num(video, "userId", -1) != userId) {
                throw new ApiError("ParamError", "只能选择自己的作品");
            }
            ids.add(id.trim());
        }
        company.addProperty("caseImage", caseImage);
        company.addProperty("caseVideo", String.join(",", ids));
        return Reply.ok(new JsonObject(), "保存成功");
    }

    /** The signed-in user's own works that can be a project case. */
    Reply companyVideos(ApiRequest req) {
        long userId = userId(req);
        JsonArray data = new JsonArray();
        for (JsonObject video : store.table("videos").where(v -> Store.num(v, "userId", -1) == userId)) {
            data.add(domain(video));
        }
        return Reply.ok(data);
    }

    // ---------------- helpers ----------------

    private static long userId(ApiRequest req) {
        return req.requireUser().get("id").getAsLong();
    }

    private JsonObject ownJob(ApiRequest req) {
        long userId = userId(req);
        JsonObject job = store.table("recruitPositions").find(req.longParam("id", 0));
        if (job == null || Store.num(job, "userId", -1) != userId) {
            throw ApiError.notFound("职位");
        }
        return job;
    }

    /** The user's company row (id = user id), made empty and unverified on first use. */
    private JsonObject companyOf(long userId) {
        Store.Table companies = store.table("recruitCompanies");
        synchronized (companies) {
            JsonObject company = companies.find(userId);
            if (company == null) {
                company = new JsonObject();
                company.addProperty("id", userId);
                company.addProperty("certificationStatus", UNVERIFIED);
                JsonObject user = store.table("users").find(userId);
                JsonObject city = user == null ? null : store.table("recruitCities").first(c ->
                        Store.str(user, "areaName") != null && Store.str(user, "areaName").equals(Store.str(c, "localName")));
                company.addProperty("cityId", city == null ? 0 : Store.num(city, "id", 0));
                companies.insert(company);
            }
            return company;
        }
    }

    private List<JsonObject> menusOf(long userId) {
        return store.table("recruitMenus").where(m -> Store.num(m, "userId", -1) == userId);
    }

    private static boolean inForce(JsonObject menu) {
        String expire = Store.str(menu, "expireTime");
        boolean dated = expire == null || !LocalDate.parse(expire).isBefore(LocalDate.now());
        return dated && (Store.num(menu, "isLimit", 0) == 1 || Store.num(menu, "remainCount", 0) > 0);
    }

    /** Slots left: -1 with an unlimited plan in force, else the plans' slots plus the free ones. */
    private long remainCount(long userId) {
        long count = freeLeft(userId);
        for (JsonObject menu : menusOf(userId)) {
            if (!inForce(menu)) {
                continue;
            }
            if (Store.num(menu, "isLimit", 0) == 1) {
                return -1;
            }
            count += Store.num(menu, "remainCount", 0);
        }
        return count;
    }

    private long freeLeft(long userId) {
        JsonObject company = companyOf(userId);
        return Math.max(0, FREE_POSTS - Store.num(company, "freeUsed", 0));
    }

    private void useSlot(long userId) {
        for (JsonObject menu : menusOf(userId)) {
            if (inForce(menu) && Store.num(menu, "isLimit", 0) == 1) {
                return;
            }
        }
        for (JsonObject menu : menusOf(userId)) {
            if (inForce(menu)) {
                menu.addProperty("remainCount", Store.num(menu, "remainCount", 0) - 1);
                return;
            }
        }
        if (freeLeft(userId) > 0) {
            JsonObject company = companyOf(userId);
            company.addProperty("freeUsed", Store.num(company, "freeUsed", 0) + 1);
            return;
        }
        throw new ApiError("NoSlots", "发布职位数已用完，请购买招聘套餐");
    }

    /** positionTypeJson: [{pTypeId, typeId}], typeId 0 for the whole type; 1 to 3 of them. */
    private JsonArray parseTypes(String json) {
        JsonArray out = new JsonArray();
        try {
            JsonElement parsed = json.isEmpty() ? null : JsonParser.parseString(json);
            if (parsed != null && parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    long parentId = Store.num(in, "pTypeId", 0);
                    long childId = Store.num(in, "typeId", 0);
                    if (typeName(parentId, childId) == null) {
                        throw new ApiError("ParamError", "职位类型不存在");
                    }
                    JsonObject type = new JsonObject();
                    type.addProperty("pTypeId", parentId);
                    type.addProperty("typeId", childId);
                    out.add(type);
                }
            }
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new ApiError("ParamError", "职位类型格式不正确");
        }
        if (out.size() == 0 || out.size() > 3) {
            throw new ApiError("ParamError", "请选择职位类型（最多3个）");
        }
        return out;
    }

    /** The name of a type (childId 0) or of its sub-type; null when there is none. */
    private String typeName(long parentId, long childId) {
        JsonObject parent = store.table("recruitTypes").find(parentId);
        if (parent == null) {
            return null;
        }
        if (childId == 0) {
            return Store.str(parent, "name");
        }
        if (parent.has("child")) {
            for (JsonElement e : parent.getAsJsonArray("child")) {
                if (Store.num(e.getAsJsonObject(), "id", -1) == childId) {
                    return Store.str(e.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    private static JsonArray types(JsonObject job) {
        return job.has("types") ? job.getAsJsonArray("types") : new JsonArray();
    }

    private static boolean hasType(JsonObject job, long typeId) {
        for (JsonElement e : types(job)) {
            JsonObject type = e.getAsJsonObject();
            if (Store.num(type, "pTypeId", 0) == typeId || Store.num(type, "typeId", 0) == typeId) {
                return true;
            }
        }
        return false;
    }

    private long cityOf(JsonObject job) {
        JsonObject address = store.table("recruitAddresses").find(Store.num(job, "workAddressId", 0));
        return Store.num(address, "cityId", 0);
    }

    private String cityName(long cityId) {
        return Store.str(store.table("recruitCities").find(cityId), "cityName");
    }

    private String fullAddress(JsonObject address) {
        if (address == null) {
            return "";
        }
        return cityName(Store.num(address, "cityId", 0)) + " " + Store.str(address, "address");
    }

    private JsonObject addressItem(JsonObject address) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(address, "id", 0));
        item.addProperty("cityId", Store.num(address, "cityId", 0));
        item.addProperty("cityName", cityName(Store.num(address, "cityId", 0)));
        item.addProperty("address", Store.str(address, "address"));
        item.addProperty("allAddressName", fullAddress(address));
        return item;
    }

    private static JsonObject emailItem(JsonObject email) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(email, "id", 0));
        item.addProperty("email", Store.str(email, "email"));
        return item;
    }

    private static long countStatus(List<JsonObject> jobs, int status) {
        return jobs.stream().filter(j -> Store.num(j, "status", 0) == status).count();
    }

    /** Newest first (by update date, then by last change). */
    private static List<JsonObject> sorted(List<JsonObject> jobs) {
        jobs.sort(Comparator.comparing((JsonObject j) -> Store.str(j, "updateTime"))
                .thenComparingLong(j -> Store.num(j, "seq", 0))
                .thenComparingLong(j -> Store.num(j, "id", 0)).reversed());
        return jobs;
    }

    private JsonObject page(List<JsonObject> jobs, ApiRequest req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject job : sorted(jobs)) {
            items.add(item(job));
        }
        return Store.page(items, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
    }

    /** A job as the lists show it (RecruitChannelInfo). */
    private JsonObject item(JsonObject job) {
        long userId = Store.num(job, "userId", 0);
        JsonObject user = store.table("users").find(userId);
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(job, "id", 0));
        item.addProperty("userId", userId);
        item.addProperty("nickname", Store.str(user, "nickname"));
        item.addProperty("avatar", Store.str(user, "avatar"));
        item.addProperty("positionName", Store.str(job, "positionName"));
        item.addProperty("recruitNature", Store.num(job, "recruitNature", 0));
        item.addProperty("experience", Store.num(job, "experience", 0));
        item.addProperty("education", Store.num(job, "education", 0));
        item.addProperty("negotiable", Store.num(job, "negotiable", 0));
        item.addProperty("salaryBegin", String.valueOf(Store.num(job, "salaryBegin", 0)));
        item.addProperty("salaryEnd", String.valueOf(Store.num(job, "salaryEnd", 0)));
        long cityId = cityOf(job);
        item.addProperty("cityId", cityId);
        item.addProperty("cityName", cityName(cityId));
        JsonArray names = new JsonArray();
        for (JsonElement e : types(job)) {
            JsonObject type = e.getAsJsonObject();
            names.add(typeName(Store.num(type, "pTypeId", 0), Store.num(type, "typeId", 0)));
        }
        item.add("typeNames", names);
        item.addProperty("status", Store.num(job, "status", 0));
        item.addProperty("updateTime", Store.str(job, "updateTime"));
        return item;
    }

    private JsonArray caseVideos(JsonObject company) {
        JsonArray out = new JsonArray();
        for (String id : text(company, "caseVideo").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject video = store.table("videos").find(Long.parseLong(id));
            if (video != null) {
                out.add(domain(video));
            }
        }
        return out;
    }

    /** A work as a case video (RecruitDomainsBean): id, title and its files as a JSON text. */
    private static JsonObject domain(JsonObject video) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(video, "id", 0));
        item.addProperty("title", Store.str(video, "title"));
        item.addProperty("qiniuData", video.has("qiniu") ? video.get("qiniu").toString() : "");
        return item;
    }

    /** A text field, "" when absent (the app compares these without a null check). */
    private static String text(JsonObject row, String field) {
        String value = Store.str(row, field);
        return value == null ? "" : value;
    }
}
