/*
 * Declares the backend endpoints as a Retrofit interface; Retrofit builds the implementation, so
 * each method only describes its request: relative path, query or form parameters, multipart parts
 * or a raw body, and the type the reply is converted into. Return types decide how a result is
 * consumed: BaseResponseBean-wrapped beans go through the configured converter, ResponseBody keeps
 * the raw bytes, and Call must be executed or enqueued by the caller. Paths are relative and
 * resolve against the base URL of the Retrofit instance that creates the service.
 */
package com.app.appmana.net;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseResponseBean2;
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CheckVersionBean;
import com.app.appmana.bean.CreateCategoryBean;
import com.app.appmana.bean.FollowDataBean;
import com.app.appmana.bean.HomeLiveListBean;
import com.app.appmana.bean.RecommendAuthorBean;
import com.app.appmana.bean.RecommendCategoryBean;
import com.app.appmana.bean.RecommendEventBean;
import com.app.appmana.bean.RecommendTuiJianBean;
import com.app.appmana.bean.ScreenAdvertBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.bean.UserLiveBean;
import com.app.appmana.bean.login.ThirdUserBean;
import com.app.appmana.douyin.DouyinLiveDetailBean;
import com.app.appmana.douyin.HomeDouyinBangOrderBean;
import com.app.appmana.douyin.HomeDouyinTuiJianBean;
import com.app.appmana.douyin.HomeGuanZhuZanCollBean;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;
import com.app.appmana.mvvm.module.home.model.ChannelTypeBean;
import com.app.appmana.mvvm.module.home.model.NewVideoBean;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.mvvm.module.home.model.RecruitOrganizationBean;
import com.app.appmana.mvvm.module.member.bean.MemberActivityListBean;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;
import com.app.appmana.mvvm.module.member.bean.MemberIntegralBean;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.bean.MemberPunishmentBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusPrice;
import com.app.appmana.mvvm.module.member.bean.MemberTicketBean;
import com.app.appmana.mvvm.module.member.bean.OtherTagBean;
import com.app.appmana.mvvm.module.personal_center.domain.MineMenuBean;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.personal_center.domain.MyFollowListBean;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCountBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitResumeFileBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitUserJobBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitmentDetailBean;
import com.app.appmana.mvvm.module.personal_center.domain.ResumeLineCheckBean;
import com.app.appmana.mvvm.module.personal_center.domain.UserAuthBean;
import com.app.appmana.mvvm.module.publish.bean.CategoryBean;
import com.app.appmana.mvvm.module.publish.bean.EditVideoBean;
import com.app.appmana.mvvm.module.searh.bean.SearchDomainBean;
import com.app.appmana.mvvm.module.searh.bean.SearchKeyWordsBean;
import com.app.appmana.mvvm.module.searh.bean.TotalSearchBean;
import com.app.appmana.mvvm.module.user.bean.ArticleBean;
import com.app.appmana.mvvm.module.user.bean.EventBean;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.user.bean.LikeVideoBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoDetailBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.RecommendVideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 后台接口。经 RetrofitHelper 调用的返回 RxJava 1 的 rx.Observable（DkSubscriber 订阅），
 * 经 RetrofitHelper2 调用的返回 RxJava 2 的 io.reactivex.Observable（zip / Consumer 订阅）。
 * 读取用 GET + 查询参数，写入用 POST（表单、JSON 体或 multipart）。
 * 同一接口的 io 版、Test 版（原始 JSON）与原版共用一个路径。
 */
public interface ApiService {

    // ---------------- 启动、账号 ----------------

    @GET("app/version")
    Observable<BaseResponseBean<CheckVersionBean>> checkVersion(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters and returns the count as a fastjson JSONObject, so callers read the
     * value by key instead of through a bean.
     */
    @GET("message/unreadCount")
    Observable<BaseResponseBean<JSONObject>> getUnReadCount();

    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<BaseResponseBean<ThirdUserBean>> thirdLogin(@FieldMap Map<String, String> map);

    @GET("user/info")
    Observable<BaseResponseBean<UserInfoBean>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * Written as io.reactivex.Observable because the imported Observable is the RxJava 1 type; the
     * two types cannot be swapped at call sites.
     */
    @GET("user/info")
    io.reactivex.Observable<BaseResponseBean<UserInfoBean>> getUserInfoIo(@QueryMap Map<String, String> map);

    /**
     * Reads user/account but maps into the same UserInfoBean as user/info, so any fields this
     * reply lacks keep their Java defaults.
     */
    @GET("user/account")
    Observable<BaseResponseBean<UserInfoBean>> getUserInfo2(@QueryMap Map<String, String> map);

    /**
     * data is typed as Object, so the data part is not mapped to a bean and callers only have the
     * wrapper's fields to check.
     */
    @FormUrlEncoded
    @POST("user/bindPhoneOrEmail")
    io.reactivex.Observable<BaseResponseBean<Object>> bindPhoneOrEmail(@FieldMap Map<String, String> map);

    /** 发验证码：phoneOrEmail、type（1 手机，带 areaCode；2 邮箱），绑定时随 code 交回 */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseResponseBean<BaseDataBean>> sendCode(@FieldMap Map<String, String> map);

    /**
     * The WeChat, QQ and Weibo bindings differ only in path; the fields each one needs are
     * whatever the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("user/bind/wechat")
    Observable<BaseResponseBean<BaseDataBean>> bindWeChat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind/qq")
    Observable<BaseResponseBean<BaseDataBean>> bindQQ(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind/weibo")
    Observable<BaseResponseBean<BaseDataBean>> bindSina(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/unbind")
    Observable<BaseResponseBean<BaseDataBean>> unBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/password")
    Observable<BaseResponseBean<BaseDataBean>> changeUsrPwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/gender")
    io.reactivex.Observable<BaseResponseBean<Object>> changeGender(@Field("gender") Integer gender);

    @FormUrlEncoded
    @POST("user/introduce")
    io.reactivex.Observable<BaseResponseBean<Object>> changeIntroduce(@Field("introduce") String introduce);

    /**
     * Like changeIntroduce, it posts one string field, and a null string is left out instead of
     * being sent as empty.
     */
    @FormUrlEncoded
    @POST("user/signature")
    io.reactivex.Observable<BaseResponseBean<Object>> changeSignature(@Field("signature") String signature);

    /**
     * Email and phone changes take a whole field map, unlike the single-field profile edits above
     * them.
     */
    @FormUrlEncoded
    @POST("user/email")
    io.reactivex.Observable<BaseResponseBean<Object>> changeEmail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/phone")
    io.reactivex.Observable<BaseResponseBean<Object>> changePhone(@FieldMap Map<String, String> map);

    @POST("user/modify")
    Observable<BaseResponseBean<BaseDataBean>> modifyUserInfo(@Body RequestBody body);

    // ---------------- 关注、个人主页 ----------------

    @FormUrlEncoded
    @POST("user/follow")
    Observable<BaseResponseBean<BaseDataBean>> followUser(@Field("userId") String userId);

    /**
     * Follow and unfollow each post only a userId field, and a null userId is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<BaseResponseBean<BaseDataBean>> unfollowUser(@Field("userId") String userId);

    /**
     * Posts to the same path as followUser but reads data as FollowDataBean, for callers that need
     * the content of the reply.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<BaseResponseBean<FollowDataBean>> followUserData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<BaseResponseBean<FollowDataBean>> unfollowUserData(@Field("userId") String userId);

    /**
     * data is a boxed Integer, so callers must check it for null before unboxing.
     */
    @GET("user/followCount")
    Observable<BaseResponseBean<Integer>> getfollow();

    /**
     * The explicit userId query is added next to the map entries; a null userId is dropped from
     * the URL, while a null map value throws.
     */
    @GET("user/fans")
    Observable<BaseResponseBean<MyFollowListBean>> getMyFans(@Query("userId") String userId, @QueryMap Map<String, String> map);

    @GET("user/follows")
    Observable<BaseResponseBean<MyFollowListBean>> getMyFollows(@QueryMap Map<String, String> map);

    @GET("user/articles")
    Observable<BaseResponseBean<ArticleBean>> getArticleList(@QueryMap Map<String, String> map);

    @GET("user/events")
    Observable<BaseResponseBean<EventBean>> getEventList(@QueryMap Map<String, String> map);

    @GET("user/topics")
    Observable<BaseResponseBean<FocusTopicBean>> getFocusTopicList(@QueryMap Map<String, String> map);

    @GET("user/likes")
    Observable<BaseResponseBean<LikeVideoBean>> getLikeWorksList(@QueryMap Map<String, String> map);

    /**
     * Exists only in the RxJava 2 form, so it has to be consumed with RxJava 2 operators and
     * consumers.
     */
    @GET("user/live")
    io.reactivex.Observable<BaseResponseBean<UserLiveBean>> getUserLive(@Query("userId") String userId);

    // ---------------- 首页推荐、直播、活动 ----------------

    @GET("video/recommend")
    Observable<BaseResponseBean<HomeDouyinTuiJianBean>> getTuiVideo(@QueryMap Map<String, String> map);

    /**
     * With a ResponseBody return type no converter runs: the raw JSON goes to the caller, who must
     * read the body and close it.
     */
    @GET("video/recommend")
    Observable<ResponseBody> getTestJianVideo(@QueryMap Map<String, String> map);

    /**
     * data is a bare list, not a paged object.
     */
    @GET("live/home")
    Observable<BaseResponseBean<List<HomeLiveListBean>>> getDouyinHomeLiveList();

    @GET("live/detail")
    Observable<BaseResponseBean<DouyinLiveDetailBean>> getDouyinLiveDetail(@Query("roomId") String roomId);

    /**
     * The data type is the wrapper itself, so whatever the reply holds in data is parsed as
     * another BaseResponseBean.
     */
    @FormUrlEncoded
    @POST("live/subscribe")
    Observable<BaseResponseBean<BaseResponseBean>> subscribeLive(@Field("subscribeId") String subscribeId);

    @FormUrlEncoded
    @POST("live/unsubscribe")
    Observable<BaseResponseBean<BaseResponseBean>> cancelSubscribeLive(@Field("subscribeId") String subscribeId);

    @GET("activity/detail")
    Observable<BaseResponseBean<ActivityDetailBean>> getDouyinActivityDetail(@QueryMap Map<String, String> map);

    @GET("video/ranking")
    Observable<BaseResponseBean<HomeDouyinBangOrderBean>> bangOrderRanking(@QueryMap Map<String, String> map);

    // ---------------- 视频 ----------------

    @GET("video/detail")
    Observable<BaseResponseBean<VideoBean>> getIndexList(@QueryMap Map<String, String> map);

    /**
     * A user's videos are read into MineVideoList, the bean from the personal_center.domain
     * package.
     */
    @GET("video/byUser")
    Observable<BaseResponseBean<MineVideoList>> videoDetailList(@QueryMap Map<String, String> map);

    @GET("video/related")
    Observable<BaseResponseBean<RecommendVideoBean>> getAboutVideoList(@QueryMap Map<String, String> map);

    @GET("video/related")
    io.reactivex.Observable<BaseResponseBean<RecommendVideoBean>> ioGetAboutVideoList(@QueryMap Map<String, String> map);

    @GET("video/topics")
    Observable<BaseResponseBean<FocusTopicBean>> getAboutTopicList(@QueryMap Map<String, String> map);

    @GET("video/topics")
    io.reactivex.Observable<BaseResponseBean<FocusTopicBean>> ioGetAboutTopicList(@QueryMap Map<String, String> map);

    /**
     * videoId is sent as a query string, and the result uses the same UserLiveBean as user/live.
     */
    @GET("video/live")
    io.reactivex.Observable<BaseResponseBean<UserLiveBean>> ioGetVideoLiveInfo(@Query("videoId") String videoId);

    /**
     * Reads video/editInfo into EditVideoBean from the publish module, using whatever the caller
     * puts in the map.
     */
    @GET("video/editInfo")
    io.reactivex.Observable<BaseResponseBean<EditVideoBean>> getStatusIndexList(@QueryMap Map<String, String> map);

    /**
     * Two declarations of one POST: this one converts the reply into BaseResponseBean, and
     * videoWatchRecord2 returns the raw body.
     */
    @POST("video/watch")
    Observable<BaseResponseBean<BaseDataBean>> videoWatchRecord(@Body RequestBody body);

    @POST("video/watch")
    Observable<ResponseBody> videoWatchRecord2(@Body RequestBody body);

    /**
     * A form POST whose only field is videoId; a null videoId is left out and the form goes out
     * empty.
     */
    @FormUrlEncoded
    @POST("video/view")
    Observable<BaseResponseBean<BaseDataBean>> getVideoViewCount(@Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("video/view")
    io.reactivex.Observable<BaseResponseBean<BaseDataBean>> ioGetVideoViewCount(@Field("videoId") String videoId);

    /**
     * Returns HomeGuanZhuZanCollBean for a single videoId; the RxJava 2 counterpart follows.
     */
    @GET("video/state")
    Observable<BaseResponseBean<HomeGuanZhuZanCollBean>> getGanzhuZanCollect(@Query("videoId") String videoId);

    @GET("video/state")
    io.reactivex.Observable<BaseResponseBean<HomeGuanZhuZanCollBean>> ioGetGanzhuZanCollect(@Query("videoId") String videoId);

    /**
     * VideoCollectOrderCountBean is partly boxed, so likeCount and collectCount can arrive null
     * while viewCount cannot.
     */
    @GET("video/counts")
    Observable<BaseResponseBean<VideoCollectOrderCountBean>> getVideoCollectCount(@QueryMap Map<String, String> map);

    @GET("video/counts")
    io.reactivex.Observable<BaseResponseBean<VideoCollectOrderCountBean>> ioGetVideoCollectCount(@QueryMap Map<String, String> map);

    /** 点赞、收藏等（domainType、type 在 map 中） */
    @FormUrlEncoded
    @POST("like/toggle")
    Observable<BaseResponseBean<BaseDataBean>> likeCollection(@Field("domainId") String domainId, @FieldMap Map<String, String> map);

    /** 视频可下载的资源，data 为七牛资源的 JSON 字符串 */
    @GET("video/resource")
    Observable<ResponseBody> addMark1(@Query("videoId") String videoId);

    @Streaming
    @GET
    Call<ResponseBody> downloadVideo(@Url String url);

    // ---------------- 评论 ----------------

    @GET("comment/list")
    Observable<BaseResponseBean<CommentBean>> getCommentList(@QueryMap Map<String, String> map);

    @GET("comment/list")
    io.reactivex.Observable<BaseResponseBean<CommentBean>> ioGetCommentList(@QueryMap Map<String, String> map);

    /**
     * addComment reads data as a nested BaseResponseBean while replyComment reads BaseDataBean, so
     * callers handle the two replies differently.
     */
    @FormUrlEncoded
    @POST("comment/add")
    Observable<BaseResponseBean<BaseResponseBean>> addComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("comment/reply")
    Observable<BaseResponseBean<BaseDataBean>> replyComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("comment/like")
    Observable<BaseResponseBean<BaseDataBean>> likeComment(@FieldMap Map<String, String> map);

    /**
     * The only comment call whose data is a String; commentId is its single form field.
     */
    @FormUrlEncoded
    @POST("comment/delete")
    Observable<BaseResponseBean<String>> deleteComment(@Field("commentId") String commentId);

    // ---------------- 看单（播放列表） ----------------

    @GET("lookOrder/forVideo")
    Observable<BaseResponseBean<List<VideoDetailLookOrderListBean>>> getVideoLookOrderList(@Query("videoId") String videoId);

    @GET("lookOrder/forVideo")
    io.reactivex.Observable<BaseResponseBean<List<VideoDetailLookOrderListBean>>> ioGetVideoLookOrderList(@Query("videoId") String videoId);

    /** 新建看单（name、introduction、isSecret），返回新看单 */
    @FormUrlEncoded
    @POST("lookOrder/create")
    Observable<BaseResponseBean<VideoCreateLookOrderBean.VideoCreateLookOrderInfo>> createLookOrder(@FieldMap Map<String, String> map);

    /**
     * The caller builds the body, and the reply is kept raw as ResponseBody to be parsed by hand.
     */
    @POST("lookOrder/saveVideo")
    Observable<ResponseBody> collectMorelookOrder(@Body RequestBody body);

    /**
     * Look-order detail and look-order videos both take the id as the lookOrderId query string; a
     * null id leaves the query out.
     */
    @GET("lookOrder/detail")
    Observable<BaseResponseBean<LookOrderVideoDetailBean>> getLookOrderDetail(@Query("lookOrderId") String lookOrderId);

    @GET("lookOrder/videos")
    Observable<BaseResponseBean<LookOrderVideoListBean>> getLookOrderListVideoDetail(@Query("lookOrderId") String lookOrderId);

    @FormUrlEncoded
    @POST("lookOrder/collect")
    Observable<BaseResponseBean<ResponseBody>> collectlookOrder(@Field("lookOrderId") String lookOrderId);

    /** 我创建的看单 */
    @GET("lookOrder/mine")
    Observable<BaseResponseBean<List<LookOrderVideoDetailBean>>> getCreateLookOrderList();

    /** 我收藏的看单 */
    @GET("lookOrder/collected")
    Observable<BaseResponseBean<List<LookOrderVideoDetailBean>>> getCollectLookOrderList();

    // ---------------- 广告 ----------------

    @GET("advert/list")
    Observable<BaseResponseBean<List<ScreenAdvertBean>>> getDataMsg(@Query("locationId") String locationId);

    /**
     * locationId is the only parameter; ads arrive as a plain list with no paging fields.
     */
    @GET("advert/list")
    io.reactivex.Observable<BaseResponseBean<List<ScreenAdvertBean>>> ioGetVideoAdvert(@Query("locationId") String locationId);

    /**
     * The click and show reports each take a form map and type data as ResponseBody instead of a
     * bean.
     */
    @FormUrlEncoded
    @POST("advert/click")
    Observable<BaseResponseBean<ResponseBody>> clickAdvertImg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("advert/show")
    Observable<BaseResponseBean<ResponseBody>> clickAdvertShow(@FieldMap Map<String, String> map);

    /** 页面访问统计（Utils.sendDataTol）：code 为页面编号，id 为对象 id */
    @FormUrlEncoded
    @POST("statistics/visit")
    Observable<BaseResponseBean<ResponseBody>> sendDataTol(@FieldMap Map<String, String> map);

    // ---------------- 频道、发现、搜索 ----------------

    @GET("channel/list")
    Observable<BaseResponseBean<ArrayList<CategoryJumpListBean>>> homeChannelList();

    /**
     * Channel videos are queried with a POST body, not query parameters, and come back as
     * SearchDomainBean.
     */
    @POST("channel/videos")
    Observable<BaseResponseBean<SearchDomainBean>> otherVideo(@Body RequestBody body);

    @GET("discover/categories")
    io.reactivex.Observable<BaseResponseBean<List<RecommendCategoryBean>>> recommendCategoryList();

    /**
     * userId is a boxed Long; when it is null, Retrofit omits the query and the request carries no
     * parameters.
     */
    @GET("discover/users")
    io.reactivex.Observable<BaseResponseBean<List<RecommendAuthorBean>>> recommendUserList(@Query("userId") Long userId);

    @GET("discover/events")
    io.reactivex.Observable<BaseResponseBean<RecommendEventBean>> hotEventList();

    /**
     * With a Map of Object values, each value is converted to its string form for the URL, so
     * numbers and strings can be mixed in one map.
     */
    @GET("discover/newVideos")
    io.reactivex.Observable<BaseResponseBean<NewVideoBean>> newVideoList(@QueryMap Map<String, Object> map);

    /**
     * Same endpoint as newVideoList, with String values and the RxJava 1 type.
     */
    @GET("discover/newVideos")
    Observable<BaseResponseBean<NewVideoBean>> newVideoList2(@QueryMap Map<String, String> map);

    @GET("discover/recommend")
    io.reactivex.Observable<BaseResponseBean<List<RecommendTuiJianBean>>> recommendTuiJianList();

    /**
     * The only method here that uses BaseResponseBean2 as its wrapper; reading keywords back uses
     * BaseResponseBean.
     */
    @FormUrlEncoded
    @POST("search/keywords")
    Observable<BaseResponseBean2> saveKeyWords(@FieldMap Map<String, String> map);

    /** 搜索页的历史关键字（userId、deviceId）和热门关键字 */
    @GET("search/keywords")
    Observable<BaseResponseBean<SearchKeyWordsBean>> getKeyWords(@QueryMap Map<String, String> map);

    @GET("search/all")
    Observable<BaseResponseBean<List<TotalSearchBean>>> searchAll(@QueryMap Map<String, Object> map);

    // ---------------- 上传、分类、存储 ----------------

    @GET("qiniu/imgToken")
    Observable<BaseResponseBean<String>> getQiNiuImgToken();

    /**
     * data is the token string itself; the image token comes from a different path in the RxJava 1
     * form.
     */
    @GET("qiniu/fileToken")
    io.reactivex.Observable<BaseResponseBean<String>> getQiNiuFileToken();

    /**
     * Two overloads of getAllCategory on different paths: with no arguments it reads category/all,
     * and with an Integer map it reads category/forVideo with different item beans.
     */
    @GET("category/all")
    io.reactivex.Observable<BaseResponseBean<ArrayList<CategoryJumpListBean>>> getAllCategory();

    @GET("category/forVideo")
    io.reactivex.Observable<BaseResponseBean<ArrayList<CategoryBean>>> getAllCategory(@QueryMap Map<String, Integer> map);

    @Multipart
    @POST("category/add")
    io.reactivex.Observable<BaseResponseBean<CreateCategoryBean>> createNewCategory(@PartMap Map<String, RequestBody> map);

    /** 发布视频（JSON：标题、简介、视频 key、封面、分类等），data 为新视频的 id */
    @POST("video/publish")
    io.reactivex.Observable<BaseResponseBean<String>> publishVideo(@Body RequestBody body);

    /** 修改已发布的视频（JSON，字段同发布，另带 videoId），改后重新审核 */
    @POST("video/edit")
    io.reactivex.Observable<BaseResponseBean<String>> editVideo(@Body RequestBody body);

    // ---------------- 会员 ----------------

    @GET("member/index")
    Observable<BaseResponseBean<MemberHomeBean>> getMemberIndex(@Query("version") String version);

    @GET("member/activities")
    Observable<BaseResponseBean<MemberActivityListBean>> getMemberActivity(@QueryMap Map<String, String> map);

    @GET("member/status")
    Observable<BaseResponseBean<MemberStatusPrice>> getMemberStatusPrice();

    /**
     * data is a bare String; creating the order is a separate call.
     */
    @FormUrlEncoded
    @POST("member/payId")
    Observable<BaseResponseBean<String>> getOrderId(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("member/order/create")
    Observable<BaseResponseBean<MemberOrderBean>> createPayOrder(@FieldMap Map<String, String> map);

    @GET("member/integral")
    Observable<BaseResponseBean<MemberIntegralBean>> getMemberIntegral();

    /**
     * Tickets and punishments are both looked up by activityId, and a null id drops the query.
     */
    @GET("member/tickets")
    Observable<BaseResponseBean<List<MemberTicketBean>>> getTicketDetail(@Query("activityId") String activityId);

    @GET("member/punishments")
    Observable<BaseResponseBean<List<MemberPunishmentBean>>> canbuyFreeTicket(@Query("activityId") String activityId);

    @GET("member/orders")
    Observable<BaseResponseBean<List<MemberOrderBean>>> getMemberOrderList();

    @GET("member/activityOrders")
    Observable<BaseResponseBean<List<MemberOrderBean>>> getMemberActivityOrder();

    /**
     * Reads one order, using id as its query string.
     */
    @GET("member/order")
    Observable<BaseResponseBean<MemberOrderBean>> getMemberOrderById(@Query("id") String id);

    /**
     * Both cancel calls post only the order id and differ only in path.
     */
    @FormUrlEncoded
    @POST("member/order/cancel")
    Observable<BaseResponseBean<String>> canelOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("member/order/cancelWithPunishment")
    Observable<BaseResponseBean<String>> canelOrderForPunishment(@Field("id") String id);

    /**
     * Values of the Object field map are turned into strings for the form, and a null value throws
     * when the request is built.
     */
    @FormUrlEncoded
    @POST("member/info")
    Observable<BaseResponseBean<UserInfoBean>> modifyMemberInfo(@FieldMap Map<String, Object> map);

    @GET("member/tags")
    io.reactivex.Observable<BaseResponseBean<ArrayList<OtherTagBean>>> getAllTags(@QueryMap Map<String, String> map);

    /**
     * Builds the same multipart request shape as createNewCategory and reads the reply into the
     * same CreateCategoryBean.
     */
    @Multipart
    @POST("member/tag/add")
    io.reactivex.Observable<BaseResponseBean<CreateCategoryBean>> createOtherTag(@PartMap Map<String, RequestBody> map);

    // ---------------- 招聘 ----------------

    @GET("recruit/menu")
    Observable<BaseResponseBean<List<MineMenuBean>>> recruitMenu();

    /**
     * client is the single query parameter and is left out when null.
     */
    @GET("recruit/authState")
    Observable<BaseResponseBean<UserAuthBean>> userAuthState(@Query("client") String client);

    @GET("recruit/types")
    Observable<BaseResponseBean<List<ChannelTypeBean>>> channelAllType();

    @GET("recruit/cities")
    Observable<BaseResponseBean<List<ChannelCityBean>>> channelCity();

    /**
     * Both recruitment searches send their filters as a caller-built POST body instead of query
     * parameters.
     */
    @POST("recruit/jobs/search")
    Observable<BaseResponseBean<RecruitChannelBean>> channelSearch(@Body RequestBody body);

    @POST("recruit/organizations/search")
    Observable<BaseResponseBean<RecruitOrganizationBean>> channelSearchOrgan(@Body RequestBody body);

    @GET("recruit/userJobs")
    Observable<BaseResponseBean<RecruitUserJobBean>> recruitUserJob(@QueryMap Map<String, String> map);

    /**
     * Adding and editing a job each take a full caller-built body and return BaseDataBean.
     */
    @POST("recruit/job/add")
    Observable<BaseResponseBean<BaseDataBean>> recruitPost(@Body RequestBody body);

    @POST("recruit/job/edit")
    Observable<BaseResponseBean<BaseDataBean>> recruitAlter(@Body RequestBody body);

    /**
     * id is a primitive long, so it is always in the URL, 0 included; the method after it reads
     * the same detail as a raw ResponseBody.
     */
    @GET("recruit/job/detail")
    Observable<BaseResponseBean<RecruitmentDetailBean>> recruitDetail(@Query("id") long id);

    @GET("recruit/job/detail")
    Observable<ResponseBody> recruitTestDetail(@Query("id") long id);

    @GET("recruit/job/counts")
    Observable<BaseResponseBean<RecruitCountBean>> recruitDataCount();

    /**
     * Company info also has a typed form and a raw form on one path.
     */
    @GET("recruit/company")
    Observable<BaseResponseBean<RecruitCompanyBean>> recruitCompanyInfo();

    @GET("recruit/company")
    Observable<ResponseBody> recruitTestCompanyInfo();

    @FormUrlEncoded
    @POST("recruit/company/photos")
    Observable<BaseResponseBean<BaseDataBean>> recruitCompanyPhoto(@Field("companyPhoto") String companyPhoto);

    /** 招聘者自己的职位，status：1 招聘中 2 已下线 3 审核中 4 未通过 */
    @GET("recruit/job/mine")
    Observable<BaseResponseBean<RecruitChannelBean>> recruitMineJobs(@Query("status") int status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** 上线（status 1）或下线（status 2）自己的职位 */
    @FormUrlEncoded
    @POST("recruit/job/status")
    Observable<BaseResponseBean<BaseDataBean>> recruitJobStatus(@Field("id") long id, @Field("status") int status);

    /**
     * Posts only the primitive id, which is always sent.
     */
    @FormUrlEncoded
    @POST("recruit/job/delete")
    Observable<BaseResponseBean<BaseDataBean>> recruitDelete(@Field("id") long id);

    /** 收藏 / 取消收藏职位，data 为之后是否收藏 */
    @FormUrlEncoded
    @POST("recruit/job/collect")
    Observable<BaseResponseBean<Boolean>> recruitCollect(@Field("id") long id);

    /**
     * Types from personal_center.domain are written fully qualified here instead of imported, and
     * this does not change the request.
     */
    @GET("recruit/addresses")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.personal_center.domain.RecruitAddressBean>>> recruitAddresses();

    /**
     * The int cityId is always sent, while a null address is left out of the form.
     */
    @FormUrlEncoded
    @POST("recruit/address/add")
    Observable<BaseResponseBean<com.app.appmana.mvvm.module.personal_center.domain.RecruitAddressBean>> recruitAddAddress(@Field("cityId") int cityId, @Field("address") String address);

    /**
     * Saved emails come back as a list; the add call after it returns the new entry as the same
     * bean.
     */
    @GET("recruit/emails")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.personal_center.domain.RecruitEmailBean>>> recruitEmails();

    @FormUrlEncoded
    @POST("recruit/email/add")
    Observable<BaseResponseBean<com.app.appmana.mvvm.module.personal_center.domain.RecruitEmailBean>> recruitAddEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("recruit/company/info")
    Observable<BaseResponseBean<BaseDataBean>> recruitCompanyIntro(@Field("companyInfo") String companyInfo);

    /** 项目案例：caseVideo 为作品 id（逗号分隔），caseImage 为 RecruitDetailImgBean 列表的 json */
    @FormUrlEncoded
    @POST("recruit/company/case")
    Observable<BaseResponseBean<BaseDataBean>> recruitCompanyCase(@Field("caseImage") String caseImage, @Field("caseVideo") String caseVideo);

    /** 可选作项目案例的自己的作品 */
    @GET("recruit/company/videos")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean>>> recruitCaseVideos();

    // ---------------- 简历 ----------------

    @GET("resume/online")
    Observable<BaseResponseBean<ReceiveLineResumeBean>> resumeOnLineInfo(@Query("userId") String userId);

    /**
     * Raw form of resumeOnLineInfo on the same path, with the same userId query.
     */
    @GET("resume/online")
    Observable<ResponseBody> resumeOnLineTestInfo(@Query("userId") String userId);

    @GET("resume/check")
    Observable<BaseResponseBean<ResumeLineCheckBean>> resumeLineFileCheck();

    /**
     * Resume files come back as a bare list with no paging.
     */
    @GET("resume/files")
    Observable<BaseResponseBean<List<RecruitResumeFileBean>>> userResumeLineFile();

    /**
     * Sends a caller-built body, not a multipart request, so any file data has to be encoded in
     * that body by the caller.
     */
    @POST("resume/file/add")
    Observable<BaseResponseBean<BaseDataBean>> uploadResumeFile(@Body RequestBody body);

    @FormUrlEncoded
    @POST("resume/file/delete")
    Observable<BaseResponseBean<BaseDataBean>> deleteResumeFile(@Field("id") long id);

    @POST("resume/send")
    Observable<BaseResponseBean<BaseDataBean>> sendResume(@Body RequestBody body);

    /**
     * Expected jobs have separate add and edit paths, while work, education and project experience
     * each have one edit path.
     */
    @POST("resume/expectJob/add")
    Observable<BaseResponseBean<BaseDataBean>> addExpectJob(@Body RequestBody body);

    @POST("resume/expectJob/edit")
    Observable<BaseResponseBean<BaseDataBean>> editExpectJob(@Body RequestBody body);

    /**
     * This delete and those below each post only a primitive id, which is always present, so an id
     * of 0 is still sent.
     */
    @FormUrlEncoded
    @POST("resume/expectJob/delete")
    Observable<BaseResponseBean<BaseDataBean>> deleteExpectJob(@Field("id") long id);

    @POST("resume/jobExperience/edit")
    Observable<BaseResponseBean<BaseDataBean>> editJobExe(@Body RequestBody body);

    @FormUrlEncoded
    @POST("resume/jobExperience/delete")
    Observable<BaseResponseBean<BaseDataBean>> deleteJobExe(@Field("id") long id);

    /** 添加（id 为 0）或修改教育经历 */
    @POST("resume/education/edit")
    Observable<BaseResponseBean<BaseDataBean>> editEducationExe(@Body RequestBody body);

    @FormUrlEncoded
    @POST("resume/education/delete")
    Observable<BaseResponseBean<BaseDataBean>> deleteEducationExe(@Field("id") long id);

    /** 添加（id 为 0）或修改项目经历 */
    @POST("resume/project/edit")
    Observable<BaseResponseBean<BaseDataBean>> editProjectExe(@Body RequestBody body);

    @FormUrlEncoded
    @POST("resume/project/delete")
    Observable<BaseResponseBean<BaseDataBean>> deleteProjectExe(@Field("id") long id);

    /** 我的优势 */
    @FormUrlEncoded
    @POST("resume/advantage")
    Observable<BaseResponseBean<BaseDataBean>> editAdvantage(@Field("advantage") String advantage);

    /** 作品展示：videoIds 为作品 id（逗号分隔） */
    @FormUrlEncoded
    @POST("resume/production")
    Observable<BaseResponseBean<BaseDataBean>> editProduction(@Field("videoIds") String videoIds);

    /** 收到的简历（招聘者）：status 0 全部、1 待沟通、2 面试、3 不合适 */
    @GET("resume/received")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.personal_center.domain.ReceiveResumeBean>>> receivedResumes(@Query("status") int status);

    /** 标记收到的简历：status 1 待沟通、2 面试、3 不合适 */
    @FormUrlEncoded
    @POST("resume/received/status")
    Observable<BaseResponseBean<BaseDataBean>> receivedResumeStatus(@Field("id") long id, @Field("status") int status);

    /** 我的投递记录（求职者） */
    @GET("resume/delivered")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.personal_center.domain.ReceiveResumeBean>>> deliveredRecords();

    /** 某个用户（招聘方）的公司介绍与照片 */
    @GET("recruit/company/intro")
    Observable<BaseResponseBean<com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean>> recruitUserCompany(@Query("userId") long userId);

    /** 我收藏的职位 */
    @GET("recruit/job/collected")
    Observable<BaseResponseBean<List<com.app.appmana.mvvm.module.home.model.RecruitChannelBean.RecruitChannelInfo>>> collectedJobs();
}
