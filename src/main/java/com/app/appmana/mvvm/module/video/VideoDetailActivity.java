/*
 * Shows one video's detail page and handles the actions on it: playback with selectable
 * definitions, the title, tag cloud and introduction, creators, the uploader's other videos,
 * related topics and videos, the comment thread, liking, collecting into look orders, sharing and
 * saving the file. init sets up the comment dialog and the WebView, initViews builds the list
 * adapters and player callbacks, and initData reads videoId from the intent and starts two
 * independent loads. getVideoInfo fetches the video record, while getTotalList zips seven requests
 * and fills the secondary sections in one main-thread pass. Later clicks rely on fields those
 * loads leave behind, such as videoBean, editStatus, downloadUrl, the two share popups and
 * lookOrderlistBeans. Replies travel through parentCommentId and childCommentId, which the comment
 * click handlers set before sendComment reads them, and each successful send or delete reloads the
 * thread through getCommentList.
 */
package com.app.appmana.mvvm.module.video;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.adapter.VideoDetailOtherAdapter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.bean.videoTagGroupBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvp.widget.XCFlowLayout;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.IntroduceAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.dialog.CommentDialog;
import com.app.appmana.view.video.ComplexVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.mvvm.module.video.bean.VideoDetailBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.SoftKeyBoardListener;
import com.app.appmana.utils.tool.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import android.view.Gravity;
import com.app.appmana.BaseApplication;
import com.app.appmana.mvvm.module.video.bean.CloseVideoEvent;
import com.app.appmana.utils.DeviceInfoUtils;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.app.appmana.view.dialog.FlowerDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import com.app.appmana.adapter.VideoCommentChildAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import android.graphics.Color;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.ScreenAdvertBean;
import com.app.appmana.bean.ScreenAdvertImgBean;
import com.app.appmana.bean.UserLiveBean;
import com.app.appmana.mvvm.module.message.bean.MessageBean;
import com.app.appmana.mvvm.module.video.bean.RecommendVideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.RxUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;
import com.app.appmana.net.RetrofitHelper;
import okhttp3.ResponseBody;
import android.Manifest;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RelativeDateFormat;
import android.text.Spanned;
import android.widget.CheckBox;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.NetworkUtils;
import rx.Observer;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Toast;
import com.app.appmana.bean.QiniuDouyinData;
import com.app.appmana.mvvm.module.video.bean.DownloadEvent;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import com.blankj.utilcode.util.StringUtils;
import java.io.File;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.utils.WxShareAndLoginUtils;
import com.app.appmana.view.dialog.PhotoTipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import io.reactivex.ObservableOnSubscribe;
/**
 * * 视频详情
 */
public class VideoDetailActivity extends BaseRxActivity {
    /**
     * The views below are bound from the layout returned by setLayout. init and initViews use them
     * directly, so binding must already have happened by the time init runs, or the first setter
     * call throws.
     */
    @BindView(R.id.act_video_name)
    TextView video_name;
    /**
     * Visible tag cloud. Once the tags are laid out it is clamped to a fixed height of 105 pixels,
     * and the arrow icon lets the user toggle between that clamped height and WRAP_CONTENT.
     */
    @BindView(R.id.act_video_view_count_tag)
    XCFlowLayout tagCloudView;
    /**
     * Receives exactly the same tag data as tagCloudView but is never clamped. Its measured height
     * therefore tells the delayed check in getVideoInfo whether the full tag set is taller than
     * 105 pixels and needs the expand arrow.
     */
    @BindView(R.id.act_video_view_count_tag_hiiden)
    XCFlowLayout tagCloudView_hidden;
    @BindView(R.id.act_video_view_count_time)
    TextView time_str;
    @BindView(R.id.act_video_view_count_tv)
    TextView view_count;
    /**
     * Plain-text introduction, visible only when editStatus is 1. After its first layout, its
     * measured width is copied into textWidth, which getSubString divides by.
     */
    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;
    @BindView(R.id.act_video_topic_rc)
    RecyclerView topic_rc;
    @BindView(R.id.act_video_video_rc)
    RecyclerView video_rc;
    @BindView(R.id.act_video_zuo_pin)
    RecyclerView mRecyclerZuoPin;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.act_video_about_category)
    TextView about_catory;
    /**
     * Shows the HTML introduction when editStatus is not 1. onDestroy detaches and destroys it,
     * then sets this field to null.
     */
    @BindView(R.id.webview)
    WebView webview_h5;
    @BindView(R.id.rl_more_zuopin)
    RelativeLayout rl_more_zuopin;
    @BindView(R.id.fa_video_introduce_rc)
    RecyclerView rv_introduce_img;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.ll_author)
    LinearLayout ll_author;
    @BindView(R.id.iv_cate_tag_img)
    ImageView iv_cate_tag_img;
    /**
     * Horizontal list of the video's creators. Each row carries a follow button that flips between
     * followUser and unFollowUser.
     */
    @BindView(R.id.act_video_author_rc)
    RecyclerView author_rc;
    /* User Infomation*/
    @BindView(R.id.act_user_live_img)
    RoundedImageView mLiveIcon;
    /**
     * Shows a creator count only when the video has more than one creator. Otherwise it keeps the
     * text from the layout.
     */
    @BindView(R.id.act_video_author_tv2)
    TextView act_video_author_tv2;

    /* 点赞和收藏*/
    @BindView(R.id.ll_video_detail_comment_zan_cang)
    LinearLayout mLLZanAndCollect;
    @BindView(R.id.act_video_detail_collect_ivd)
    ImageView mIvCollectImg;
    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;
    @BindView(R.id.act_video_detail_collect_rl)
    RelativeLayout act_video_detail_collect_rl;
    @BindView(R.id.act_video_detail_collect_tv)
    TextView act_video_detail_collect_tv;//收藏
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;//收藏
    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv; //赞
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;//赞
    @BindView(R.id.act_video_detail_like_rl)
    RelativeLayout act_video_detail_like_rl;//赞
    @BindView(R.id.act_video_detail_share_iv)
    ImageView act_video_detail_share_iv;//分享
    @BindView(R.id.act_video_detail_share_rl)
    RelativeLayout act_video_detail_share_rl;//分享
    /**
     * Ranking badge text, built as "<period> TOP<topSize>". getVideoInfo picks the period from
     * showHeat.
     */
    @BindView(R.id.tvBangDan)
    TextView tvBangDan;
    /**
     * Hidden when showHeat is 0. Otherwise it is visible, and a tap opens the matching ranking
     * list.
     */
    @BindView(R.id.llBangDan)
    RelativeLayout llBangDan;//榜单信息

    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;//评论
    @BindView(R.id.act_video_detail_comment_iv)
    ImageView act_video_detail_comment_iv;
    /**
     * Holds the comment total. getVideoInfo fills it from commentCount, and getCommentList
     * refreshes it from totalRecord.
     */
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;//评论总数

    /**
     * Player that accepts several definition sources. Its fullscreen button, lock button and share
     * menu callbacks are all wired in initViews and setItemClick.
     */
    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;

    /**
     * act_video_bottom_one and act_video_bottom_two are alternative bottom bars. The scroll
     * listener shows exactly one of them at a time, depending on whether the comment section has
     * been reached.
     */
    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_comment_commit)
    TextView act_video_comment_commit;
    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;
    /**
     * Looks like an input but only acts as a trigger. Tapping it opens the comment dialog, and the
     * text typed in the dialog is copied back into it when the keyboard hides.
     */
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_topic_ll)
    LinearLayout act_video_topic_ll;
    @BindView(R.id.act_video_video_ll)
    LinearLayout act_video_video_ll;
    @BindView(R.id.line_ta_zuo_pin)
    View line_ta_zuo_pin;
    @BindView(R.id.ll_ta_zuo_pin)
    LinearLayout ll_ta_zuo_pin;
    /**
     * Empty-thread placeholder. While it is visible, the "no more" footer stays hidden at the
     * bottom of the scroll.
     */
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.rl_bottom_no_more)
    RelativeLayout rl_bottom_no_more;
    /**
     * Live-stream entry. It is shown only when the uploader is live and the advert entry
     * rl_run_yun is not already showing.
     */
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    /**
     * Advert entry, filled from the first advert in getTotalList. It takes priority over the live
     * entry.
     */
    @BindView(R.id.rl_run_yun)
    RelativeLayout rl_run_yun;
    @BindView(R.id.rl_video_view_count_tag)
    RelativeLayout rl_video_tag;
    /**
     * Outer scroll container. The comment list inside it has nested scrolling turned off, so every
     * scroll position used below is measured in this view.
     */
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.tvAdvert_tag)
    TextView tvAdvert_tag;
    @BindView(R.id.tvGoPingLun)
    TextView tvGoPingLun;
    @BindView(R.id.tv_collect_text_count)
    TextView tv_collect_text_count;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_live_text)
    TextView tv_live_text;
    @BindView(R.id.tv_live_type)
    TextView tv_live_type;
    @BindView(R.id.tv_run_text)
    TextView tv_run_text;
    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;
    @BindView(R.id.rlCommentBackground)
    RelativeLayout viewBackground;

    /**
     * Scratch value for the tag-group loop in getVideoInfo. It holds the localized name of the
     * group being examined.
     */
    String cate_name_title;
    /**
     * Ids the user unchecked in the collect dialog before checking any box. A dialog session with
     * only unchecks still reaches collectMoreLookOder because of this list.
     */
    private List<String> saveIds;
    /**
     * Full set of look-order ids this video should end up in. collectMoreLookOder posts it as
     * favoritesIds, so an empty list removes the video from every look order.
     */
    private List<String> orderLookIds;
    /**
     * currentIds is rebuilt from the collected flags each time the dialog opens. chooseIds holds
     * ids checked during this session, and ids already in currentIds are dropped from it when
     * Finish is tapped.
     */
    private List<String> currentIds, chooseIds;

    /**
     * Ids of the tags in the group whose localized name equals R.string.yong_sense_text. They are
     * passed to both tag layouts alongside total_tag_list.
     */
    private ArrayList<String> scene_list;
    /**
     * Tags from the group named by R.string.cate_tag. They are written first into the about_catory
     * line.
     */
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;
    /**
     * Tags from the group named by R.string.hang_ye. They are written into the about_catory line
     * after the separator.
     */
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;
    /**
     * Tags from six of the groups (the scene group among them), concatenated in server order. This
     * is what the two tag clouds display.
     */
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;

    /**
     * Main-thread handler created in init. onDestroy clears its queue and sets it to null, so any
     * post made through it after that point throws.
     */
    private Handler handler;
    /**
     * Width of the introduction text view in pixels. It stays 0 until introduce's first layout,
     * and while it is 0, getSubString returns its input unchanged.
     */
    private float textWidth;

    /**
     * Adapter for the comment thread, built in initExpandListView on the commentListBeans list.
     */
    VideoCommentAdapter commentAdapter;
    public TextView commentCollect_count;
    public TextView commentCommit;
    CommentDialog commentDialog;
    /**
     * Dialog that holds the comment input. The comment* view fields below are read out of
     * commentDialog once this dialog has been created.
     */
    Dialog  commentDialogChild;
    public EditText commentInputDlg;
    public ImageView commentIv_share;
    public ImageView commentIv_zan;
    LinearLayoutManager commentLayoutManager;
    /**
     * Backing list of commentAdapter, passed to it by reference. It must be cleared and refilled
     * in place rather than replaced.
     */
    private List<CommentBean.CommentListBean> commentListBeans;
    public RelativeLayout commentRlCollect;
    public RelativeLayout commentRlZan;
    public TextView commentZan_count;
    /**
     * Refilled with the same page of comments as commentListBeans whenever the thread loads.
     */
    private List<CommentBean.CommentListBean> commentsBeans;
    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;
    /**
     * Seek position read from the intent extra "currentProgress", defaulting to 0. getVideoInfo
     * passes it to setSeekOnStart before setUp.
     */
    private Long currentProgress;
    DownloadProgressDialog dialog;
    /**
     * 1 means the introduction is plain text shown in introduce. Any other value means HTML shown
     * in the WebView. It also decides which share popup and which description the share buttons
     * use.
     */
    int editStatus;
    IntroduceAdapter introduceAdapter;
    /**
     * Mirrors the player's lock button. While it is true, the fullscreen button leaves fullscreen
     * without pausing playback.
     */
    boolean isLockedScreen;//删除id
    /**
     * Set by reportComment just before its dialog opens. isComment is true for a top-level comment
     * and isSelfComment is true when the current user wrote the item, and deleteItem reads
     * isComment later.
     */
    Boolean isComment, isSelfComment;
    private List<MineVideoList.ListBean> listOtherVideos;
    public LinearLayout ll_commentZanOrShare;
    VideoLookOrderListAdapter lookOrderListAdapter;
    /**
     * Look orders the current user has, each with its own isCollect flag for this video.
     * getTotalList, getCollectLookOrder and the create-look-order result all write to it.
     */
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private ArrayMap<String, String> maps;
    VideoDetailOtherAdapter otherVideoAdapter;
    /**
     * Share popup used when editStatus is not 1; setIntroduction builds it. share does nothing
     * while it is still null.
     */
    VideoPopupWindow photoPopWinFu;
    /**
     * Share popup used when editStatus is 1. It is built in setIntroduction with the plain
     * introduction as its description.
     */
    VideoPopupWindow photoPopWinText;
    private AboutTopicAdapter topicAdapter;
    private List<FocusTopicBean.ListBean> topicBeans;
    /**
     * Current user id from getUser_id. When it is 0, getVideoInfo leaves the userId parameter out
     * of the request.
     */
    private Long userId;
    private String userNickName;
    private RecommendVideoAdapter videoAdapter;
    /**
     * Starts as an empty VideoBean so the null checks in the share paths pass before loading.
     * getVideoInfo replaces it with the server record once the code is "OK".
     */
    private VideoBean videoBean;
    /**
     * Video id read from the intent extra "videoId", defaulting to 0. Every request on this page
     * keys on it.
     */
    private int videoID;
    private List<HotVideoItemBean> videoItemBeans;

    /**
     * Page index sent by getCommentList. refreshInfo resets it to 1.
     */
    private int mPage = 1;
    /**
     * isLike and likeCount are the local like state. operate flips them on each successful toggle,
     * and a decrement never goes below 0.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private int likeCount = 0;
    private int collectCount = 0;
    /**
     * Reply target. 0 means the next send is a top-level comment; any other value means a reply to
     * that comment.
     */
    private Long parentCommentId = 0L;
    /**
     * Child comment being replied to. 0 means the reply goes to parentCommentId itself, which
     * sendComment then sends as the commentChildId too.
     */
    private Long childCommentId = 0L;
    private Long deleteCommentId = 0L;
    /**
     * Return value of videoPlayer.setUp, recorded when the sources load.
     */
    private boolean isPaly = false;

    /**
     * Introduction text currently in use (plain text or HTML, depending on editStatus). The share
     * callbacks use it as the description when editStatus is 1.
     */
    private String introduceContent = "";
    /**
     * Introduction image URLs. The same list object is held by introduceAdapter and handed whole
     * to ShowPhotosActivity on a tap.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Copied from videoBean.allowDownload == 1. setIntroduction passes it into each ShareBean, so
     * getVideoInfo must set it before calling setIntroduction.
     */
    private boolean allowDownload = false;
    /**
     * URL of the downloadable file. It stays empty until qiniuMarkData or notifyTransCode supplies
     * one, and the download paths call notifyTransCode whenever it is empty.
     */
    private String downloadUrl = "";
    /**
     * Labels for the definition picker. The position of each label selects the source index passed
     * to setmSourcePosition.
     */
    List<String> definitionList = new ArrayList<>();
    /**
     * Handles screen rotation for the player. It is disabled until onPrepared so the screen cannot
     * rotate before playback starts.
     */
    OrientationUtils orientationUtils = null;
    /**
     * Definition sources built from qiniuData by Utils.setVideoResource and handed to
     * videoPlayer.setUp.
     */
    List<SwitchVideoModel> listVideoData = new ArrayList<>();
    /**
     * Share result listener and OAuth listener passed to the share library calls in
     * UMengWxUrlShare and the SHARE_MEDIA.TWITTER branch.
     */
    MyUMShareListener listener = new MyUMShareListener();
    MyUMAuthListener authListener = new MyUMAuthListener();
    /**
     * true while the tag cloud is collapsed to 105 pixels. The arrow click flips it and resizes
     * the cloud accordingly.
     */
    boolean isSlideMore = true;
    /**
     * Has the same value as the request code used to open VideoCreateLookOrderActivity, which
     * onActivityResult matches against the literal 100.
     */
    private final int LOOK_ORDER_PROFESSION = 100;
    /**
     * Becomes true once a box is checked in the current collect-dialog session. While it is false,
     * an uncheck is recorded in saveIds.
     */
    private boolean isLook = false;
    /**
     * Set just before a storage-permission request. The next onPause or onResume, whichever comes
     * first, skips its player call and clears the flag, so the permission dialog does not pause
     * the video.
     */
    private boolean isPermission = false;

    /**
     * Object exposed to the introduction page under the name "connect". The page's findImg script
     * can call showImg to open an image full screen.
     */
    class JavascriptImgInterface {
        @JavascriptInterface
        public void showImg(String img) {
            System.out.println("HERE  asfsaasfs   " + img + "  ");
            // Opens ShowPhotosActivity with the single image passed in "img". The click handler in
            // initViews uses "extra_photos" instead, because it passes the whole list.
            Intent intent = new Intent(mContext, ShowPhotosActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img", img);
            startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        scene_list = new ArrayList<>();
        total_tag_list = new ArrayList<>();
        tag_hang_show_list = new ArrayList<>();
        tag_cate_show_list = new ArrayList<>();
        lookOrderlistBeans = new ArrayList<>();
        orderLookIds = new ArrayList<>();
        chooseIds = new ArrayList<>();
        saveIds = new ArrayList<>();
        currentIds = new ArrayList<>();
        commentsBeans = new ArrayList<>();
        videoBean = new VideoBean();
        handler = new Handler();
        /**评论对话框*/
        commentDialog = CommentDialog.getInstance();
        // Creates the dialog first, because the assignments below read its child views out of
        // commentDialog once it has been built.
        commentDialogChild = commentDialog.onCreateDialog(this);
        commentInputDlg = commentDialog.commentInputDlg;
        commentCommit = commentDialog.commentCommit;
        ll_commentZanOrShare = commentDialog.ll_commentZanOrShare;
        commentRlZan = commentDialog.commentRlZan;
        commentIv_zan = commentDialog.commentIv_zan;
        commentZan_count = commentDialog.commentZan_count;
        commentRlCollect = commentDialog.commentRlCollect;
        commentIv_share = commentDialog.commentIv_share;
        commentCollect_count = commentDialog.commentCollect_count;

        WebSettings settings = webview_h5.getSettings();
        // JavaScript must be enabled because onPageFinished injects findImg() and the page calls
        // back into "connect".
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Renders the HTML introduction at 90% of the normal text size. Zooming is off, so the
        // reader cannot change that scale.
        settings.setTextZoom(90);

        webview_h5.addJavascriptInterface(new JavascriptImgInterface(), "connect");
        // Confirming the alert and returning true means no native dialog appears, and the page
        // carries on as if the user had dismissed the alert.
        webview_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
        webview_h5.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // let the page hook up its images to the "connect" interface
                view.loadUrl("javascript:findImg()");
                // The injection runs after every finished load, so each new introduction the
                // WebView loads gets its images linked again.
                super.onPageFinished(view, url);
            }
        });
        // initViews must run before initData, because the getVideoInfo and getTotalList callbacks
        // notify the adapters that initViews creates.
        initViews();
        initData();
        setSoftKeyBoardListener();
    }

    private void initViews() {
        // Resets shared static player state in BusinessUtils so values left by another detail page
        // do not carry into this one.
        BusinessUtils.mTypeText = "";
        BusinessUtils.isPlay = false;


        // The width is only known after layout, so it is read in a posted runnable. Any
        // getSubString call made before that runnable runs sees 0 and leaves the text whole.
        introduce.post(() -> textWidth = introduce.getMeasuredWidth());
        dialog = new DownloadProgressDialog(this, R.style.CustomDialog);
        commentDialog.setOnsendBackListener(new CommentDialog.SendBackListener() {
            @Override
            public void sendBack(String input) {
                // An empty input shows a toast and keeps the dialog open. Nothing is sent, and the
                // reply target fields stay as they are.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(getString(R.string.no_comment_text));
                    return;
                }

                // Dismissing the dialog does not clear its text. sendComment reads commentInputDlg
                // right afterwards, and only clears it when the send succeeds.
                commentDialogChild.dismiss();
                sendComment();
            }
        });

        //监听评论框消失
        commentDialogChild.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Taking focus away from the bottom field means the next tap goes through its
                // click listener, which checks login and reopens the dialog, instead of focusing
                // the field.
                act_video_comment_ed.clearFocus();
                act_video_comment_ed.setFocusable(false);
                act_video_comment_ed.setFocusableInTouchMode(false);
                KeyboardUtils.hideSoftInput(act_video_comment_ed);
            }
        });

        // Chooses a bottom bar from the scroll position. For example, with content 3000 pixels
        // tall in a 1200-pixel viewport, the bottom test matches only at scrollY 1800. Any scrollY
        // at or past the comment section's top shows bar two, and anything above it shows bar one.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView,
                                       int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the first child because a NestedScrollView holds a single child. At the
                // exact bottom, the "no more" footer appears unless the empty-thread placeholder
                // is already visible.
                if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    //处于底部
                    act_video_bottom_one.setVisibility(View.GONE);
                    act_video_bottom_two.setVisibility(View.VISIBLE);
                    if (rlNoCommet.getVisibility() != View.VISIBLE) {
                        rl_bottom_no_more.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottom_no_more.setVisibility(View.GONE);
                    }
                } else if (scrollY >= act_video_comment_ll.getTop()) {
                    //以前已经滑出去了，现在回退的时候
                    act_video_bottom_one.setVisibility(View.GONE);
                    act_video_bottom_two.setVisibility(View.VISIBLE);

                } else {
                    act_video_bottom_two.setVisibility(View.GONE);
                    act_video_bottom_one.setVisibility(View.VISIBLE);
                }
            }
        });

        //图片介绍
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Vertical list of introduction images. A tap opens the full image list at the tapped
        // position.
        rv_introduce_img.setLayoutManager(layoutManager);
        introduceAdapter = new IntroduceAdapter(R.layout.frag_video_introduction_item, images);
        rv_introduce_img.setAdapter(introduceAdapter);
        introduceAdapter.setOnItemClickListener(new IntroduceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                intent.putStringArrayListExtra("extra_photos", images);
                intent.putExtra("extra_current_item", position);
                startActivity(intent);
            }
        });

        //作者
        creatorBeans = new ArrayList<>();
        // The cast holds because creatorBeans was created as an ArrayList on the line above. The
        // adapter keeps this same list, so later addAll plus notifyDataSetChanged updates it.
        creatorAdapter = new CreatorAdapter(R.layout.act_video_creator_item, (ArrayList<VideoBean.CreatorBean>) creatorBeans);
        LinearLayoutManager linGap = new LinearLayoutManager(this);
        linGap.setOrientation(LinearLayoutManager.HORIZONTAL);
        author_rc.setLayoutManager(linGap);
        author_rc.setAdapter(creatorAdapter);
        creatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the tapped creator's profile by that creator's userId.
                BusinessUtils.startUserInfo(VideoDetailActivity.this, creatorBeans.get(position).userId);
            }
        });
        creatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A null isFollow counts as not followed, so a tap sends a follow request. A true
                // value sends an unfollow request instead.
                if (creatorBeans.get(position).isFollow != null && creatorBeans.get(position).isFollow) {
                    unFollowUser(position, creatorBeans.get(position).userId);
                } else {
                    followUser(position, creatorBeans.get(position).userId);
                }
            }
        });
        //作品
        listOtherVideos = new ArrayList<>();
        // List of the uploader's other videos, filled by getTaVideo, which leaves out the current
        // video.
        otherVideoAdapter = new VideoDetailOtherAdapter(mContext, listOtherVideos);
        LinearLayoutManager llOther = new LinearLayoutManager(mContext);
        mRecyclerZuoPin.setLayoutManager(llOther);
        mRecyclerZuoPin.setAdapter(otherVideoAdapter);
        otherVideoAdapter.setOnItemClickListener(new VideoDetailOtherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the profile of the tapped video's uploader with change_tab "1". The "more"
                // row in getTaVideo opens the same profile view.
                Long userId = listOtherVideos.get(position).userId;
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("change_tab", "1");
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        //话题
        topicBeans = new ArrayList<>();
        // Horizontal topic list, filled by getTotalList. A tap opens that topic by its id and
        // title.
        topicAdapter = new AboutTopicAdapter(R.layout.act_video_topic_item, (ArrayList<FocusTopicBean.ListBean>) topicBeans);
        LinearLayoutManager topicManager = new LinearLayoutManager(this);
        topicManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rc.setLayoutManager(topicManager);
        topic_rc.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BusinessUtils.startTopicActivity(VideoDetailActivity.this, topicBeans.get(position).topicId, topicBeans.get(position).title);
            }
        });
        //其他
        videoItemBeans = new ArrayList<>();
        // Recommended-video list. A tap opens another detail page for the tapped video's id.
        videoAdapter = new RecommendVideoAdapter(R.layout.frag_search_result_all_type_two_item, (ArrayList<HotVideoItemBean>) videoItemBeans);
        video_rc.setLayoutManager(new LinearLayoutManager(this));
        video_rc.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BusinessUtils.startVideoActivity(VideoDetailActivity.this, videoItemBeans.get(position).id);
            }
        });
        //评论列表
        commentListBeans = new ArrayList<>();
        // commentListBeans must exist before this call, because initExpandListView passes it to
        // the comment adapter.
        initExpandListView();
        // ======= 下面是视频播放的
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置旋转
        orientationUtils.setEnable(false);

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In fullscreen, the button first returns the player to portrait. If
                // GSYVideoManager.backFromWindowFull handled the exit, nothing else happens;
                // otherwise playback pauses, unless the screen is locked.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                    if (GSYVideoManager.backFromWindowFull(mContext)) {
                        return;
                    }
                    if (isLockedScreen)
                        return;
                    videoPlayer.onVideoPause();
                } else {
                    VideoDetailBean videoDetailBean = new VideoDetailBean();
                    // Entering fullscreen needs qiniuData. When it is empty, a toast appears and
                    // the player stays as it is.
                    if (videoBean != null) {
                        if (TextUtils.isEmpty(videoBean.qiniuData)) {
                            ToastUtils.showToast(getString(R.string.no_get_video_ma));
                            return;
                        }
                        videoDetailBean.qiniuData = videoBean.qiniuData;
                    }
                    // Rotates the screen as if by user request, then opens the fullscreen window
                    // for the current player.
                    orientationUtils.resolveByClick();
                    orientationUtils.isRotateWithSystem();

                    // The flag must be set before the window opens, because the fullscreen button,
                    // onBackPressed, showMore and the share callbacks all read it to choose their
                    // branch.
                    videoPlayer.setIfCurrentIsFullscreen(true);
                    videoPlayer.setVideoType("edit");
                    videoPlayer.startWindowFullscreen(mContext, true, true);
                    // Runs again after the fullscreen window exists, so the static BusinessUtils
                    // click handlers are rebuilt and handed to the player once more.
                    setItemClick();
                }
            }
        });
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                // Rotation is enabled only once a source is prepared, which keeps an unloaded
                // player from rotating the screen.
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Clears the fullscreen flag when the player leaves fullscreen by any route, so
                // the next button press takes the enter branch again.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    videoPlayer.setIfCurrentIsFullscreen(false);
                    orientationUtils.backToProtVideo();
                }
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Records the lock state, which the fullscreen button reads, and swaps the lock
                // icon to match.
                isLockedScreen = lock;
                ((ImageView) view).setImageResource(lock ? R.mipmap.videoplay_unlock : R.mipmap.videoplay_lock);

            }
        });

        videoPlayer.setIsTouchWiget(true);

        // Installs the player's share, back, more and mobile-data callbacks for the normal,
        // non-fullscreen view.
        setItemClick();
    }


    /**
     * Watches the soft keyboard. When it hides, the comment dialog closes and any typed draft is
     * copied into the bottom field, so the draft stays visible; an empty draft leaves the field
     * unchanged.
     */
    private void setSoftKeyBoardListener() {
        //软键盘
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(VideoDetailActivity.this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹起处理
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘关闭处理
                commentDialogChild.dismiss();
                // The draft is only copied back, not cleared, so reopening the dialog shows the
                // same text until a send succeeds.
                String commentText = commentInputDlg.getText().toString();
                if (!TextUtils.isEmpty(commentText)) {
                    act_video_comment_ed.setText(commentText);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A landscape turn while the player is not fullscreen simulates a tap on the fullscreen
        // button, so the same checks run, including the qiniuData toast.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (videoPlayer.isIfCurrentIsFullscreen()) {

            }
        }
    }

    /**
     * 分享监听
     */
    private void setItemClick(){
        // The handlers are stored in static fields on BusinessUtils and then passed to the player.
        // Whichever page assigned them last owns them until another page reassigns them.
        BusinessUtils.itemClick = new ComplexVideo.ItemClick() {
            @Override
            public void shareClick() {
                // In fullscreen, onBackPressed only taps the fullscreen button to leave
                // fullscreen, so the share popup then opens over the portrait page.
                if (videoPlayer.isIfCurrentIsFullscreen()){
                    onBackPressed();
                    share();
                }else {
                    share();
                }
            }

            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void moreClick() {
                showMore();
            }

            @Override
            public void startClick() {
                // Asks before playing on mobile data. The left button stores 0 under
                // "SETTING_IS_VIDEO_PLAY", and the right button stores 1 and starts playback.
                FlowerDialog flowerDialog = new FlowerDialog(getString(R.string.load_2g_3g_4g), null, getString(R.string.load_no), getString(R.string.load_open), new FlowerDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY", 0);
                    }

                    @Override
                    public void rightCLick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY", 1);
                        videoPlayer.startPlayLogic();
                    }
                });
                flowerDialog.show(getFragmentManager(), "flowerDialog");
            }
        };
        videoPlayer.setItemClick(BusinessUtils.itemClick);

        // Each share target builds the same detail link from videoID and checks its client app
        // first. The description is introduceContent when editStatus is 1; otherwise it is the
        // HTML-stripped introduction.
        BusinessUtils.itemShareClick = new ComplexVideo.ItemShareClick() {
            @Override
            public void weixinShareClick() {
                // Returns early when there is no video record, so no link is shared.
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWechatClientAvailable(mContext)) {
                    // Both branches call UMengWxUrlShare with the compressed thumbnail. They
                    // differ only in the description text passed in.
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }
            }

            @Override
            public void weixinFriendShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWechatClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }
            }

            @Override
            public void weiboShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWeiboClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.SINA,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.SINA ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weibo));
                }
            }

            @Override
            public void facebookShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isFacebookClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.FACEBOOK,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.FACEBOOK ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_facebook));
                }
            }

            @Override
            public void twitterShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isTwitterClientAvailable(mContext)) {
                    // Sharing to SHARE_MEDIA.TWITTER needs a stored authorization. Without one,
                    // this tap only starts the OAuth flow, and the user must tap again to actually
                    // share.
                    if (UMShareAPI.get(mContext).isAuthorize(VideoDetailActivity.this, SHARE_MEDIA.TWITTER)){
                        if (editStatus == 1){
                            UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.TWITTER,VideoDetailActivity.this);
                        }else {
                            String introduction = Utils.delHTMLTag(videoBean.introduction);
                            UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.TWITTER ,VideoDetailActivity.this);
                        }
                    }else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(VideoDetailActivity.this, SHARE_MEDIA.TWITTER, authListener);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_twitter));
                }
            }

            @Override
            public void repeatLoad() {
                // Called when the player asks for a reload; it switches back to source index 0.
                videoPlayer.setSourceFullscreen(0);
            }
        };
        videoPlayer.setItemShareClick(BusinessUtils.itemShareClick);
    }

    @Override
    public void onBackPressed() {
        // A back press in fullscreen only leaves fullscreen, via the button. The page closes on a
        // back press from the portrait view.
        if (this.videoPlayer.isIfCurrentIsFullscreen()) {
            if (videoPlayer != null){
                videoPlayer.getFullscreenButton().performClick();
            }
        } else {

            // The play position is recorded first, while the player still has it, before the
            // players are released below.
            saveVideoPlayRecord();

            // Removes the callbacks installed in initViews, then releases every player that
            // GSYVideoManager holds.
            videoPlayer.setVideoAllCallBack(null);
            GSYVideoManager.releaseAllVideos();
            Intent intent = new Intent();
            // The caller receives RESULT_OK with "data" = 1.
            intent.putExtra("data", 1);
            setResult(RESULT_OK, intent);
            // Uses a new Handler rather than the handler field, so the queue cleared in onDestroy
            // does not cancel this delayed finish. The page closes with a fade 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);

        }
    }

    /**
     * 保存播放记录
     */
    private void saveVideoPlayRecord() {

        /**
         * 获取当前播放位置
         */
        long currentPositionWhenPlaying = videoPlayer.getCurrentPositionWhenPlaying();

        // A position of 0 means nothing has played, so no record is sent.
        if (currentPositionWhenPlaying != 0){
            Map<String , String> params = new HashMap<>();

            params.put("videoId", String.valueOf(videoBean.videoId));

            params.put("deviceId", DeviceUtils.getOnlyDeviceID(mContext));

            // The request sends the source as "2", a fixed detail-page URL built from videoId, the
            // device id and info, and the network type name.
            params.put("source","2");

            params.put("sourceUrl","https://m.sharehost.example/VideoPlayer?videoId=" + videoBean.videoId);

            // The position is converted from milliseconds to whole seconds, so 125400 ms is sent
            // as "125".
            params.put("playDuration", String.valueOf(currentPositionWhenPlaying / 1000));

            params.put("deviceInformation", DeviceInfoUtils.getDeviceInfo(mContext));

            params.put("network", DeviceInfoUtils.getNetworkTypeName());

            BusinessUtils.savePlayRecord( mContext, params);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideoEvent event){
        // Another screen can post CloseVideoEvent to release every player and close this page at
        // once.
        GSYVideoManager.releaseAllVideos();
        finish();
    }


    /**
     * 显示更多 分享 清晰度 举报
     */
    private void showMore(){

        // Builds a three-row menu with share, definition and report. Slots four to seven get empty
        // handlers because there are only three rows.
        List<Map<String, Object>> titles = new ArrayList<>();
        // The portrait menu uses dark icons and opens from the bottom. In fullscreen it is built
        // with "TYPE_VIDEOFULL", uses white icons and opens on the right.
        if (!videoPlayer.isIfCurrentIsFullscreen()){
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_icon_black);
            titles.add(map);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map1.put("icon", R.mipmap.video_quality_icon);
            titles.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.share_report));
            map2.put("icon", R.mipmap.share_report);
            titles.add(map2);

            CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, titles, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    share();
                }

                @Override
                public void clickTwo() {
                    // In portrait, the definition row opens this page's own picker. In fullscreen
                    // the player's switch dialog is used instead.
                    showDefinition();
                }

                @Override
                public void clickThree() {
                    if (videoBean != null) {
                        // Report type 1 targets the video by videoId.
                        BusinessUtils.startVideoReportActivity(mContext, 1, videoBean.videoId);
                    }
                }

                @Override
                public void clickFour() {

                }

                @Override
                public void clickFive() {

                }

                @Override
                public void clickSix() {

                }

                @Override
                public void clickSeven() {

                }
            });

            // The isDestroyed check keeps the popup from being shown on the window of a page that
            // has already closed.
            if (!isDestroyed()){
                commonTipDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_w_icon);
            titles.add(map);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map1.put("icon", R.mipmap.video_quality_w_icon);
            titles.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.share_report));
            map2.put("icon", R.mipmap.video_report_w_icon);
            titles.add(map2);

            CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", titles, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    // Same sequence as shareClick: leave fullscreen through onBackPressed, then
                    // open the share popup.
                    if (videoPlayer.isIfCurrentIsFullscreen()){
                        onBackPressed();
                        share();
                    }else {
                        share();
                    }
                }

                @Override
                public void clickTwo() {
                    videoPlayer.showSwitchDialog();
                }

                @Override
                public void clickThree() {
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoBean.videoId);
                }

                @Override
                public void clickFour() {

                }

                @Override
                public void clickFive() {

                }

                @Override
                public void clickSix() {

                }

                @Override
                public void clickSeven() {

                }
            });

            if (!isDestroyed()){
                commonTipDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.RIGHT, 0, 0);
            }

        }

    }

    /**
     * 显示更改清晰度
     */
    private void  showDefinition(){

        // Builds one row per definition label. Rows one to seven map to source positions 0 to 6,
        // and later labels would have no handler.
        List<Map<String, Object>> titles = new ArrayList<>();
        for (String title : definitionList) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", title);
            titles.add(map);
        }

        // Choosing a row switches the player to the source at that index in listVideoData.
        CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, titles, new CommonTipDialog.DialogClick() {
            @Override
            public void clickOne() {
                videoPlayer.setmSourcePosition(0);
            }

            @Override
            public void clickTwo() {
                videoPlayer.setmSourcePosition(1);
            }

            @Override
            public void clickThree() {
                videoPlayer.setmSourcePosition(2);
            }

            @Override
            public void clickFour() {
                videoPlayer.setmSourcePosition(3);
            }

            @Override
            public void clickFive() {
                videoPlayer.setmSourcePosition(4);
            }

            @Override
            public void clickSix() {
                videoPlayer.setmSourcePosition(5);
            }

            @Override
            public void clickSeven() {
                videoPlayer.setmSourcePosition(6);
            }
        });
        // Showing is posted to the main queue, so it runs after the current click callback
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                commonTipDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void initData(){
        // userId must be read first, because getVideoInfo decides from it whether to send a
        // userId.
        userId = getUser_id();
        // An intent without "videoId" yields 0, and every request on the page then uses 0.
        videoID = getIntent().getIntExtra("videoId",0);
        currentProgress =getIntent().getLongExtra("currentProgress",0);


        // The two loads run independently. Neither waits for the other, and each fills its own
        // parts of the page.
        getVideoInfo();

        getTotalList();

    }

    private void initExpandListView(){
        // Each adapter callback finds its comment through the tag on the tapped view, which is an
        // ItemAttr holding the comment object and its position in the group.
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {

            @Override
            public void likeClick(View view) {
                // Taps on views without an ItemAttr tag are ignored.
                if(view.getTag() != null && view.getTag() instanceof VideoCommentAdapter.ItemAttr) {
                    VideoCommentAdapter.ItemAttr item = (VideoCommentAdapter.ItemAttr) view.getTag();
                    likeComment(item);
                }
            }

            @Override
            public void reportCLick(View view) {
                if(view.getTag() != null && view.getTag() instanceof VideoCommentAdapter.ItemAttr) {
                    VideoCommentAdapter.ItemAttr item = (VideoCommentAdapter.ItemAttr) view.getTag();
                    reportComment(item);
                }
            }

            @Override
            public void showMoreClick(View view) {
                // The id comes from either a top-level comment or a child reply. The title
                // combines the parent's total reply count with the "reply" string.
                VideoCommentAdapter.ItemAttr tag = (VideoCommentAdapter.ItemAttr) view.getTag();
                Long id = 0L;
                if (tag.item instanceof CommentBean.CommentListBean){
                    id = ((CommentBean.CommentListBean) tag.item).id;
                } else {
                    id = ((CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) tag.item).id;
                }
                Integer groupPostion = tag.groupPostion;
                CommentBean.CommentListBean bean = commentListBeans.get(groupPostion);
                // Opens the reply thread page for the comment id with type=1.
                BusinessUtils.startWebViewActivity(mContext, "https://m.videoapp.example/reply?domainid="+id+"&type=1"
                , bean.childrenPageList.totalRecord+ ResourcesUtils.getResource().getString(R.string.reply));
            }
        });

        commentAdapter.setOnItemParentClickListener(new VideoCommentAdapter.OnItemParentClickListener() {
            @Override
            public void onItemParentClick(View view, View parentView,  int groupPosition) {
                String userNickName = commentListBeans.get(groupPosition).userNickName;
                // Tapping a top-level comment targets it for the reply and clears childCommentId,
                // so sendComment sends the parent id as commentChildId too.
                parentCommentId = commentListBeans.get(groupPosition).id;
                childCommentId = 0L;
                // The scroll runs 200 ms later, after the dialog has been asked to show. It brings
                // the row to the comment section's top plus the row's offset plus 200, so 1500 +
                // 300 + 200 scrolls to 2000.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View v = commentLayoutManager.findViewByPosition(groupPosition);
                        scrollView.smoothScrollTo(0,act_video_comment_ll.getTop()+v.getTop()+200);
                    }
                },200);

                // Changes the hint and button to reply form. sendComment resets them after a
                // successful send.
                commentInputDlg.setHint(getString(R.string.dialog_reply)+"@"+userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });

        commentAdapter.setOnItemParentIconListener(new VideoCommentAdapter.OnItemParenIcontClickListener() {
            @Override
            public void onItemParentIconClick(View view, int groupPosition) {

                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosition);
                Long id = commentListBean.userId;
                BusinessUtils.startUserInfo(mContext, id);
            }
        });

        commentAdapter.setOnItemChildClickListener(new VideoCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int groupPosition, int childPosition, VideoCommentChildAdapter commentChildAdapter) {
                // Looks up the tapped reply through the group and child positions the adapter
                // reports.
                CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean =
                        commentListBeans.get(groupPosition).childrenPageList.list.get(childPosition);

                // Stores the nickname in the field shared with reportComment rather than in a
                // local variable, then targets the reply at the child under its parent.
                userNickName = childrenBean.userNickName;
                childCommentId = childrenBean.id;

                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosition);
                parentCommentId = commentListBean.id;

                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View v = commentLayoutManager.findViewByPosition(groupPosition);
                        // Adds one view height for each child up to and including the tapped one.
                        // A 1500 section top, 300 row top, 80-pixel rows and childPosition 1 give
                        // 1500 + 300 + 160 + 250 = 2210.
                        scrollView.smoothScrollTo(0,act_video_comment_ll.getTop()+v.getTop()+view.getHeight()*(childPosition+1)+250);
                    }
                },200);

                commentInputDlg.setHint(getString(R.string.dialog_reply)+"@"+userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });

        // Keeping a reference to this layout manager lets the click handlers find a comment row's
        // view by its group position.
        commentLayoutManager = new LinearLayoutManager(mContext);
        comment_cxl.setLayoutManager(commentLayoutManager);
        // stackFromEnd lays out rows from the bottom edge of the list.
        commentLayoutManager.setStackFromEnd(true);
        comment_cxl.setAdapter(commentAdapter);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling, which is
        // why the scroll targets above add offsets to act_video_comment_ll's top.
        comment_cxl.setNestedScrollingEnabled(false);



        act_video_comment_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get no dialog; the result of checkLogin decides.
                if (!BusinessUtils.checkLogin(mContext)){
                    return;
                }
                act_video_comment_ed.setFocusable(true);
                act_video_comment_ed.setFocusableInTouchMode(true);
                act_video_comment_ed.requestFocus();
                commentDialogChild.show();
            }
        });
    }

    /**
     * Focuses the given field, toggles the soft keyboard, and switches the hint and the bottom
     * send button to reply form for nickName.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText, String nickName) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so it shows the keyboard only when the
        // keyboard is hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        editText.setHint(getString(R.string.dialog_reply)+"@"+nickName);
        act_video_comment_commit.setText(getString(R.string.dialog_reply));
    }


    public void followUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)){
            return;
        }
        // Follow request for one creator. A success updates only that row's flag, and the position
        // comes from the tap.
        getApiService().followUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        // Updates the bean in place and redraws just that row, so the button text
                        // flips without reloading the list.
                        creatorBeans.get(position).isFollow = true;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(msg);
                        // A failure code of "Unauthorized" sends the user to login after the
                        // message toast.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    public void unFollowUser(int position, Long userId){
        if (!BusinessUtils.checkLogin(mContext)){
            return;
        }
        getApiService().unfollowUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        // Mirror of followUser: the flag is cleared and only that row is redrawn.
                        creatorBeans.get(position).isFollow = false;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(msg);
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * Builds seven requests, each subscribed on a new thread and observed on the main thread.
     * Because every source emits on the main thread, the zip function below runs there too and may
     * touch views directly.
     */
    private void getTotalList() {
        HashMap<String, String> topicQueryMap = new HashMap<>();
        topicQueryMap.put("videoId", String.valueOf(videoID));
        topicQueryMap.put("pageIndex", String.valueOf(1));
        topicQueryMap.put("pageSize", "10");
        Observable<BaseResponseBean<FocusTopicBean>> ioAboutTopicList = RetrofitHelper2.getInstance().getApiService().ioGetAboutTopicList(topicQueryMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        HashMap<String, String> videoQueryMap = new HashMap<>();
        videoQueryMap.put("videoId", String.valueOf(videoID));
        videoQueryMap.put("pageIndex", String.valueOf(1));
        videoQueryMap.put("pageSize", "10");
        Observable<BaseResponseBean<RecommendVideoBean>> ioAboutVideoList = RetrofitHelper2.getInstance().getApiService().ioGetAboutVideoList(videoQueryMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        HashMap<String, String> commentMap = new HashMap<>();
        commentMap.put("videoId", String.valueOf(videoID));
        commentMap.put("pageIndex", String.valueOf(1));
        // A page size of 10000 loads the whole thread in one page. getCommentList uses the same
        // size.
        commentMap.put("pageSize", "10000");
        Observable<BaseResponseBean<CommentBean>> ioGetAllCommentList = RetrofitHelper2.getInstance().getApiService().ioGetCommentList(commentMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<List<ScreenAdvertBean>>> listBaseResponseBeanObs = RetrofitHelper2.getInstance().getApiService().ioGetVideoAdvert("8").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<UserLiveBean>> userLiveInfo = RetrofitHelper2.getInstance().getApiService().ioGetVideoLiveInfo(videoID + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<List<VideoDetailLookOrderListBean>>> videoLookOrderList = RetrofitHelper2.getInstance().getApiService().ioGetVideoLookOrderList(videoID + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        ArrayMap<String, String> collectParamsObs = new ArrayMap<>();
        collectParamsObs.put("videoId", videoID + "");
        Observable<BaseResponseBean<VideoCollectOrderCountBean>> videoCollectCount = RetrofitHelper2.getInstance().getApiService().ioGetVideoCollectCount(collectParamsObs).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        // zip waits until all seven responses have arrived. A failure in any single request goes
        // to the empty error consumer, so no section from this batch is filled.
        Observable.zip(ioAboutTopicList, ioAboutVideoList, ioGetAllCommentList, listBaseResponseBeanObs,
                userLiveInfo, videoLookOrderList, videoCollectCount, new Function7<BaseResponseBean<FocusTopicBean>,
                        BaseResponseBean<RecommendVideoBean>,
                        BaseResponseBean<CommentBean>,
                        BaseResponseBean<List<ScreenAdvertBean>>,
                        BaseResponseBean<UserLiveBean>,
                        BaseResponseBean<List<VideoDetailLookOrderListBean>>,
                        BaseResponseBean<VideoCollectOrderCountBean>,
                        List<MessageBean>>() {
            @Override
            public List<MessageBean> apply(BaseResponseBean<FocusTopicBean> focusTopicBean,
                                           BaseResponseBean<RecommendVideoBean> recommendVideoBean,
                                           BaseResponseBean<CommentBean> commentBean,
                                           BaseResponseBean<List<ScreenAdvertBean>> listAdvertBean,
                                           BaseResponseBean<UserLiveBean> userLiveBean,
                                           BaseResponseBean<List<VideoDetailLookOrderListBean>> listLookOrderBean,
                                           BaseResponseBean<VideoCollectOrderCountBean> videoCollectBean) throws Exception {

                //...专题请求和赋值
                if (null != focusTopicBean.data.list && focusTopicBean.data.list.size() > 0) {
                    // Topics are appended into the adapter's list. An empty or missing list hides
                    // the whole topic section.
                    topicBeans.addAll(focusTopicBean.data.list);
                    topicAdapter.notifyDataSetChanged();
                } else {
                    act_video_topic_ll.setVisibility(View.GONE);
                }
                //...推荐视频列表赋值
                if (null != recommendVideoBean.data.list && recommendVideoBean.data.list.size() > 0) {
                    // Recommended videos are appended the same way. An empty or missing list hides
                    // that section.
                    videoItemBeans.addAll(recommendVideoBean.data.list);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    act_video_video_ll.setVisibility(View.GONE);
                }
                //...评论列表请求和赋值
                if (null != commentBean.data.list && commentBean.data.list.size() > 0) {
                    // Both comment lists are cleared before refilling, so this first load and
                    // later getCommentList calls replace the thread rather than extend it.
                    commentsBeans.clear();
                    commentsBeans.addAll(commentBean.data.list);
                    rlNoCommet.setVisibility(View.GONE);
                    comment_cxl.setVisibility(View.VISIBLE);
                    commentListBeans.clear();
                    commentListBeans.addAll(commentBean.data.list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // With no comments, the "go comment" link scrolls to the bottom and, once
                    // login passes, opens the comment dialog.
                    rlNoCommet.setVisibility(View.VISIBLE);
                    comment_cxl.setVisibility(View.GONE);
                    tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            if (BusinessUtils.checkLogin(mContext)) {
                                act_video_comment_ed.setFocusable(true);
                                act_video_comment_ed.setFocusableInTouchMode(true);
                                act_video_comment_ed.requestFocus();
                                commentDialogChild.show();
                            }
                        }
                    });
                }
                /**
                 * ----------------广告----------------
                 */
                if (null != listAdvertBean.data && listAdvertBean.data.size() > 0) {
                    // Only the first advert is used. Its image field is itself a JSON array
                    // string, which Gson parses into ScreenAdvertImgBean entries, and the first
                    // entry's key becomes the Glide URL.
                    String image = listAdvertBean.data.get(0).image;
                    String title = listAdvertBean.data.get(0).title;
                    int type = listAdvertBean.data.get(0).type;
                    Gson goss = new Gson();
                    List<ScreenAdvertImgBean> list = goss.fromJson(image, new TypeToken<List<ScreenAdvertImgBean>>() {
                    }.getType());
                    String key = list.get(0).key;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.profile_default_img)
                            .fallback(R.mipmap.profile_default_img)
                            .error(R.mipmap.profile_default_img);
                    Glide.with(mContext).load(GlideUtils.getImageUrl(key))
                            .apply(options).into(iv_icon);
                    tv_run_text.setText(title);
                    // Advert type 2 also shows the advert tag label.
                    if (type == 2) {
                        tvAdvert_tag.setVisibility(View.VISIBLE);
                    }

                    // This visibility is set before the live block below reads it, which is how
                    // the advert takes priority over the live entry.
                    rl_run_yun.setVisibility(View.VISIBLE);
                    rl_run_yun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String advertSort = listAdvertBean.data.get(0).sort;
                            String advertLocationId = listAdvertBean.data.get(0).locationId;
                            String advertId = listAdvertBean.data.get(0).id;
                            // A tap first reports the click, then jumps by maType, maId, title and
                            // link.
                            advertImg(advertLocationId, advertSort, advertId);
                            int maType = listAdvertBean.data.get(0).maType;
                            String maId = listAdvertBean.data.get(0).maId;
                            String title = listAdvertBean.data.get(0).title;
                            String link = listAdvertBean.data.get(0).link;
                            Utils.advertJumpTo(mContext, maType, maId, title, link);
                        }
                    });
                    // 广告曝光上报
                    String sort = listAdvertBean.data.get(0).sort;
                    // Exposure is reported once per batch, as soon as the advert is bound.
                    String locationId = listAdvertBean.data.get(0).locationId;
                    String id = listAdvertBean.data.get(0).id;
                    advertShow(locationId, sort, id);
                }

                /**
                 * ------------------------直播入口--------------
                 */
                if (null != userLiveBean.data) {
                    // Only liveStatus 1 shows the live entry, and only when the advert entry is
                    // not visible. A tap opens the live page for the stream id.
                    int liveStatus = userLiveBean.data.liveStatus;
                    String title = userLiveBean.data.title;
                    String liveId = userLiveBean.data.id;
                    if (liveStatus == 1 && rl_run_yun.getVisibility() != View.VISIBLE) {
                        rl_live.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.profile_default_img)
                                .fallback(R.mipmap.profile_default_img)
                                .error(R.mipmap.profile_default_img);
                        Glide.with(mContext).load(GlideUtils.getImageUrl(userLiveBean.data.avatar))
                                .apply(options).into(mLiveIcon);
                        tv_live_text.setText(title);
                        rl_live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "https://m.videoshare.example/live/liveDetail?id=" + liveId;
                                BusinessUtils.startWebViewActivity(mContext, url, title);
                            }
                        });
                    }
                }
                //----------------------日历角标-------------------------
                lookOrderlistBeans.clear();
                // The look-order adapter exists only after the collect dialog has opened once, so
                // before that only the list is updated.
                if (null != listLookOrderBean.data) {
                    lookOrderlistBeans.addAll(listLookOrderBean.data);
                    if (null != lookOrderListAdapter)
                        lookOrderListAdapter.notifyDataSetChanged();
                }

                //收藏状态和数量赋值
                if (null != videoCollectBean.data) {
                    // isCollect chooses the selected icon and the "counted" string in #3664ED, or
                    // the plain ones in #999999. getVideoCollectCount renders the same state the
                    // same way.
                    boolean isCollect = videoCollectBean.data.isCollect;
                    Integer collectCount = videoCollectBean.data.collectCount;
                    if (isCollect) {
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect_select);
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#3664ED"));
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect_select);
                        tv_collect_text_count.setTextColor(Color.parseColor("#3664ED"));
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                    } else {
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#999999"));
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect);
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        tv_collect_text_count.setTextColor(Color.parseColor("#999999"));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect);
                    }
                }
                // The zip result carries nothing; all the work happens in the side effects above.
                return null;
            }
        }).compose(RxUtil.rxNewSchedulerHelper(this, false)).subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> recommendBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void sendDataCol(int videoID) {
        // Reports that this video was viewed, under the category "37" with the video id.
        Utils.sendDataTol("37", (long) videoID);
    }

    /**
     * 获取他人其他视频
     */
    private void getTaVideo(VideoBean videoBean) {
        // Requests the uploader's other videos, first page of 10, with order "0", leaving out the
        // current video through exclusiveVideoId. Either filter is skipped when its id is null.
        Map<String, String> hashMap = new HashMap<>();
        if (videoBean.userId != null) {
            hashMap.put("userId", String.valueOf(videoBean.userId));
        }

        hashMap.put("order", "0");
        hashMap.put("pageIndex", String.valueOf(1));
        hashMap.put("pageSize", "10");
        if (videoBean.videoId != null) {
            hashMap.put("exclusiveVideoId", videoBean.videoId + "");//排除videoId对应的视频
        }
        getApiService().videoDetailList(hashMap).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MineVideoList>() {
                    @Override
                    public void onSuccess(MineVideoList bean, String code, String message) {
                        if (bean != null && bean.list != null) {
                            // A totalRecord of exactly 1 hides the section. A null response or
                            // list hides it as well.
                            if (bean.totalRecord == 1) {
                                line_ta_zuo_pin.setVisibility(View.GONE);
                                ll_ta_zuo_pin.setVisibility(View.GONE);
                            } else {
                                line_ta_zuo_pin.setVisibility(View.VISIBLE);
                                ll_ta_zuo_pin.setVisibility(View.VISIBLE);
                            }
                            listOtherVideos.clear();
                            listOtherVideos.addAll(bean.list);
                            // The adapter is told one more than totalRecord so its count includes
                            // the current video; 4 other videos gives 5.
                            otherVideoAdapter.setTotalRecord(bean.totalRecord + 1);//总数多传一条包含该视频在内的
                            otherVideoAdapter.notifyDataSetChanged();
                        } else {
                            line_ta_zuo_pin.setVisibility(View.GONE);
                            ll_ta_zuo_pin.setVisibility(View.GONE);
                        }
                        // The "more" row is wired on every success, even when the section is
                        // hidden.
                        rl_more_zuopin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("userId", videoBean.userId);
                                intent.putExtra("change_tab", "1");
                                intent.setClass(mContext, UserInfoActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(MineVideoList bean, String code, String message) {

                    }
                }));
    }

    private void getVideoCollectCount(){
        Map<String,String> params=new HashMap<>();
        params.put("videoId",""+videoID);
        getApiService().getVideoCollectCount(params).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false,new
                DkListener<VideoCollectOrderCountBean>(){
            @Override
            public void onSuccess(VideoCollectOrderCountBean videoCollectOrderCountBean, String code, String message) {
                // Only the code "OK" updates the icons and counts. Any other code shows the
                // message instead.
                if (code.equals("OK")){
                    boolean isCollect = videoCollectOrderCountBean.isCollect;
                    Integer collectCount = videoCollectOrderCountBean.collectCount;
                    if (isCollect){
                        act_video_detail_collect_iv .setImageResource(R.mipmap.video_detail_collect_select);
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#3664ED"));
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect_select);
                        tv_collect_text_count.setTextColor(Color.parseColor("#3664ED"));
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                    }else {
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#999999"));
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect);
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        tv_collect_text_count.setTextColor(Color.parseColor("#999999"));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect);

                    }
                }else {
                    ToastUtils.showToast(message);
                }
            }

            @Override
            public void onFailure(VideoCollectOrderCountBean videoCollectOrderCountBean, String code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }
    //获取已看记录列表
    private void getCollectLookOrder(){
        // Reloads the user's look orders for this video after a collect change. The list is
        // refilled in place, and the next showCollectDialog builds a fresh adapter on it.
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<VideoDetailLookOrderListBean>>(this, false,new
                        DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> videoDetailLookOrderListBean, String code, String message) {
                        if (code.equals("OK")){
                            // Clearing happens only for "OK", so a response with any other code
                            // keeps the old entries.
                            lookOrderlistBeans.clear();
                            if (videoDetailLookOrderListBean != null){
                                lookOrderlistBeans.addAll(videoDetailLookOrderListBean);
                            }
                        }
                    }
                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> videoDetailLookOrderListBean, String code, String message) {

                    }
                }));
    }


    //点击次数上传
    public void advertImg(String locationId,String sort,String configId){
        // Reports an advert click by location, sort and config id. The response is not used.
        Map<String,String> map=new HashMap<>();
        map.put("locationId",locationId);
        map.put("sort",sort);
        map.put("configId",configId);
        RetrofitHelper.getInstance().getApiService().clickAdvertImg(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<ResponseBody>(this,false,new DkListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody o, String code, String message) {
                if (code.equals("OK")){

                }
            }
            @Override
            public void onFailure(ResponseBody o, String code, String message) {

            }
        }));
    }

    //展示数量上传
    private void advertShow(String locationId,String sort,String configId){
        // Reports an advert exposure with the same three fields as advertImg. The response is not
        // used.
        Map<String,String> map=new HashMap<>();
        map.put("locationId",locationId);
        map.put("sort",sort);
        map.put("configId",configId);
        RetrofitHelper.getInstance().getApiService().clickAdvertShow(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<ResponseBody>(this,false,new DkListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody o, String code, String message) {
                if (code.equals("OK")){

                }
            }
            @Override
            public void onFailure(ResponseBody o, String code, String message) {

            }
        }));
    }

    /**
     * Loads the video record and builds most of the page from it: player sources, download URL,
     * title, counts, introduction, creators, like state, tags and ranking badge. Other code paths
     * rely on the fields it sets.
     */
    private void getVideoInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        if (userId !=0 ){
            map.put("userId", String.valueOf(userId));
        }
        getApiService().getIndexList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<VideoBean>(mContext, true, new DkListener<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean baseDataBean, String code, String message) {
                        // Any code other than "OK" leaves the page empty and shows the message.
                        // sendDataCol still runs after it.
                        if ("OK".equals(code)) {
                            videoBean = baseDataBean;
                            // The other-videos request needs the uploader's userId, so it starts
                            // only now that the record is known.
                            getTaVideo(videoBean);
                            String qiniuData = videoBean.qiniuData;
                            if (!TextUtils.isEmpty(qiniuData)) {
                                if (qiniuData.length() > 0) {
                                    // qiniuData is a JSON string of sources. Only a non-null
                                    // resource sets up the player, so without one the player gets
                                    // no sources at all.
                                    QiniuData data = JSON.parseObject(qiniuData, QiniuData.class);
                                    if (data.resource != null) {
                                        // Turns the resource into one SwitchVideoModel per
                                        // definition, and setUp receives the whole list.
                                        listVideoData = Utils.setVideoResource(mContext, videoBean.title, data.resource);//多清晰度初始化赋值
                                        //增加封面
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(videoBean.thumb), imageView);
                                        videoPlayer.setThumbImageView(imageView);
                                        // currentProgress defaults to 0, so the seek is always
                                        // set. A page opened without the extra starts from the
                                        // beginning.
                                        if (currentProgress != null) {
                                            videoPlayer.setSeekOnStart(currentProgress);
                                        }
                                        isPaly = videoPlayer.setUp(listVideoData, true, videoBean.title);
                                    }
                                }
                            }

                            if (videoBean.qiniuMarkData != null) {
                                if (videoBean.qiniuMarkData.length() > 0) {
                                    // The download URL comes from the s720 entry of qiniuMarkData.
                                    // A missing resource leaves it empty, which makes the download
                                    // paths call notifyTransCode first.
                                    QiniuData data = JSON.parseObject(videoBean.qiniuMarkData, QiniuData.class);
                                    if (data.resource != null) {
                                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                                    } else {
                                        downloadUrl = "";
                                    }
                                }
                            }
                            //标题
                            if (LanguageUtils.isZh(mContext)) {
                                // Chinese locales show title, and all others show enTitle.
                                video_name.setText(videoBean.title);
                            } else {
                                video_name.setText(videoBean.enTitle);
                            }

                            StringBuilder about = new StringBuilder();
                            //添加评论数量
                            if (videoBean.commentCount != null) {
                                // A null commentCount shows as 0 in both count labels.
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount));
                            } else {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), 0));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), 0));
                            }
                            if (videoBean.viewCount != null) {
                                view_count.setText("" + videoBean.viewCount);
                            }
                            // Formats createTime through RelativeDateFormat.long2Format.
                            time_str.setText(RelativeDateFormat.long2Format(videoBean.createTime));

                            // Images are appended to the list shared with introduceAdapter. The
                            // adapter is notified further down, after the visibility check.
                            if (videoBean.images != null && videoBean.images.size() > 0) {
                                images.addAll(videoBean.images);
                            }
                            // Only allowDownload 1 shows the download button. Any other value
                            // hides it, and its handler is replaced with a hint toast.
                            if (videoBean.allowDownload == 1) {
                                //可下载我的片子
                                allowDownload = true;
                                tv_download.setVisibility(View.VISIBLE);
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // When Utils.lacksPermission returns true the download
                                        // starts at once. Otherwise a dialog explains the storage
                                        // request before asking for it.
                                        if (Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            if (TextUtils.isEmpty(downloadUrl)) {
                                                notifyTransCode();
                                            } else {
                                                saveVide(downloadUrl);
                                            }
                                        } else {
                                            DiglogUtils.showMyAlertDialog(mContext)
                                                    .builder()
                                                    .setTitle(getString(R.string.open_write_permission))
                                                    .setMsg(getString(R.string.open_write_permission_detail))
                                                    .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                        }
                                                    }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Set before the request so the pause caused by the
                                                    // system permission dialog does not stop playback.
                                                    isPermission = true;
                                                    final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                                    acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                    AcpPermission.getInstance(mContext)
                                                            .request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                                                @Override
                                                                public void onGranted() {
                                                                    acpHintDialog.dismiss();
                                                                    // After a grant, an empty downloadUrl goes through
                                                                    // notifyTransCode. A known URL is saved directly.
                                                                    if (TextUtils.isEmpty(downloadUrl)) {
                                                                        notifyTransCode();
                                                                    } else {
                                                                        saveVide(downloadUrl);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions) {

                                                                }

                                                                @Override
                                                                public void onDismissAsk(int REQUEST_CODE_DENIED) {
                                                                    // Denied with "don't ask again" shows the rationale
                                                                    // dialog and closes the hint.
                                                                    DiglogUtils.showRationaleDialog(VideoDetailActivity.this, getString(R.string.rationnal_write_text));
                                                                    acpHintDialog.dismiss();
                                                                }
                                                            });
                                                }
                                            }).show();
                                        }
                                    }
                                });
                            } else {
                                allowDownload = false;
                                tv_download.setVisibility(View.INVISIBLE);
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(getString(R.string.act_video_allowdown_hint));
                                    }
                                });
                            }

                            //编辑内容
                            String detailUrl = "https://m.videohub.example/video/detail/" + videoID;
                            // editStatus must be set before setIntroduction. share and the share
                            // callbacks read the same field later.
                            editStatus = videoBean.editStatus;
                            setIntroduction(editStatus, videoBean, detailUrl);
                            // An empty image list hides the image strip. A non-empty one shows it
                            // and redraws the adapter.
                            if (images.size() == 0) {//图集不显示
                                rv_introduce_img.setVisibility(View.GONE);
                            } else {
                                rv_introduce_img.setVisibility(View.VISIBLE);
                                introduceAdapter.notifyDataSetChanged();
                            }
                            //将作者显示
                            if (videoBean.creatorList.size() > 1) {
                                // The count label is set only for more than one creator, for
                                // example three creators shows the count 3.
                                act_video_author_tv2.setText(String.format(ResourcesUtils.getString(R.string.act_video_creator_num), videoBean.creatorList.size()));
                            }
                            // Creators are appended to the adapter's list. With none, the author
                            // block is hidden.
                            creatorBeans.addAll(videoBean.creatorList);
                            if (creatorBeans.size() == 0) {//作者不显示
                                ll_author.setVisibility(View.GONE);
                            }
                            creatorAdapter.notifyDataSetChanged();
                            //点赞
                            act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            // The local counters start from the server values, and operate then
                            // changes them by one per toggle.
                            likeCount = videoBean.likeCount;
                            collectCount = videoBean.collectionCount;
                            // A null isLike counts as not liked. A liked video shows the "counted"
                            // string and the blue selected icon in both places.
                            if (videoBean.isLike != null && videoBean.isLike) {
                                isLike = true;
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));//已经点赞过
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                            } else {
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));//赞这个视频
                                tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                            }
                            //热词标签
                            List<videoTagGroupBean> videoTagGroupDetailResponses = videoBean.videoTagGroupDetailResponses;
                            // All three lists are cleared first, so a repeated load does not stack
                            // tags.
                            total_tag_list.clear();
                            tag_hang_show_list.clear();
                            tag_cate_show_list.clear();
                            // Without tag groups the whole tag row is hidden. The about line below
                            // is still written, as a single space.
                            if (videoTagGroupDetailResponses != null && videoTagGroupDetailResponses.size() > 0) {
                                rl_video_tag.setVisibility(View.VISIBLE);
                                for (int i = 0; i < videoTagGroupDetailResponses.size(); i++) {
                                    //每组tag关键字分类
                                    if (LanguageUtils.isZh(mContext)) {//中文
                                        // Group names are compared against the current locale's
                                        // strings, so zh compares name and other locales compare
                                        // enName.
                                        cate_name_title = videoTagGroupDetailResponses.get(i).name;
                                    } else {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).enName;
                                    }
                                    List<videoTagGroupBean.videoTagGroupChildBean> videoTagDomainList = videoTagGroupDetailResponses.get(i).videoTagDomainList;
                                    // Only the groups matching these eight string resources are
                                    // used, and any other group is skipped.
                                    if (cate_name_title.equals(getString(R.string.yong_sense_text))) {
                                        if (videoTagDomainList != null) {
                                            // Scene ids are cleared for each scene group found, so
                                            // only the last scene group's ids are kept.
                                            scene_list.clear();
                                            for (int j = 0; j < videoTagDomainList.size(); j++) {
                                                scene_list.add(videoTagDomainList.get(j).id);
                                            }
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hot_tag_text))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_ruanjain))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_hardware))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_materials))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_other))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.cate_tag))) {
                                        // The cate_tag group goes into tag_hang_show_list, which
                                        // is printed first in the about line.
                                        if (videoTagDomainList != null) {
                                            tag_hang_show_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hang_ye))) {
                                        // The hang_ye group goes into tag_cate_show_list, which is
                                        // printed after the separator.
                                        if (videoTagDomainList != null) {
                                            tag_cate_show_list.addAll(videoTagDomainList);
                                        }
                                    }
                                }
                            } else {
                                rl_video_tag.setVisibility(View.GONE);
                            }
                            // Builds the about line. Lists [A, B] and [C] give "A B  | C ", [A]
                            // with an empty second list gives "A   ", and an empty first list with
                            // [C] gives " C ".
                            for (int j = 0; j < tag_hang_show_list.size(); j++) {
                                if (LanguageUtils.isZh(mContext)) {//中文
                                    about.append(tag_hang_show_list.get(j).name);
                                    about.append(" ");
                                } else {
                                    about.append(tag_hang_show_list.get(j).enName);
                                    about.append(" ");
                                }
                            }
                            // The " | " separator appears only when both lists have entries.
                            if (!TextUtils.isEmpty(about.toString())) {
                                if (tag_cate_show_list.size() > 0) {
                                    about.append(" | ");
                                } else {
                                    about.append("  ");
                                }
                            } else {
                                about.append(" ");
                            }

                            for (int j = 0; j < tag_cate_show_list.size(); j++) {
                                if (LanguageUtils.isZh(mContext)) {//中文
                                    about.append(tag_cate_show_list.get(j).name);
                                    about.append(" ");
                                } else {
                                    about.append(tag_cate_show_list.get(j).enName);
                                    about.append(" ");
                                }
                            }
                            about_catory.setText(about);

                            //展示
                            int padding = DensityUtils.dip2px(mContext, 5);
                            // Both clouds get the same 5 dp padding and data, so the uncapped
                            // cloud measures exactly what the visible one would need.
                            tagCloudView.setPadding(padding, padding, padding, padding);
                            tagCloudView.setColorful(false);//不带背景
                            tagCloudView.setVideoTagListData(mContext, scene_list, total_tag_list);
                            tagCloudView_hidden.setPadding(padding, padding, padding, padding);
                            tagCloudView_hidden.setColorful(false);//不带背景
                            tagCloudView_hidden.setVideoTagListData(mContext, scene_list, total_tag_list);
                            // A tag tap opens search with the tag's key under "tags".
                            tagCloudView.setOnTagClickListener(new XCFlowLayout.OnTagClickListener() {
                                @Override
                                public void TagClick(String key) {
                                    Intent intent = new Intent(mContext, SearchActivity.class);
                                    intent.putExtra("tags", key);
                                    startActivity(intent);
                                }
                            });
                            // 折叠标签区域，并按隐藏标签的实际高度决定是否显示箭头
                            new Handler().postDelayed(new Runnable() {
                                // Runs 200 ms later so both clouds have laid out their new tags.
                                // The visible cloud and its row are then clamped to 105 pixels.
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams params = tagCloudView.getLayoutParams();
                                    params.height = 105;
                                    tagCloudView.setLayoutParams(params);
                                    ViewGroup.LayoutParams params_parent = rl_video_tag.getLayoutParams();
                                    params_parent.height = 105;
                                    rl_video_tag.setLayoutParams(params_parent);
                                    // The arrow appears only when the uncapped cloud is taller
                                    // than 105 pixels, meaning some tags are cut off.
                                    if (tagCloudView_hidden.getMeasuredHeight() <= 105) {
                                        iv_cate_tag_img.setVisibility(View.INVISIBLE);
                                    } else {
                                        iv_cate_tag_img.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 200);

                            iv_cate_tag_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewGroup.LayoutParams params = tagCloudView.getLayoutParams();
                                    ViewGroup.LayoutParams params_parent = rl_video_tag.getLayoutParams();
                                    // Expanding sets both heights to WRAP_CONTENT and turns the
                                    // arrow by 180 degrees around its centre. Collapsing restores
                                    // 105 and sets 360, which looks the same as the original 0.
                                    if (isSlideMore) {
                                        isSlideMore = false;
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        tagCloudView.setLayoutParams(params);
                                        params_parent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        rl_video_tag.setLayoutParams(params_parent);
                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(180);
                                    } else {
                                        isSlideMore = true;
                                        params.height = 105;
                                        tagCloudView.setLayoutParams(params);
                                        params_parent.height = 105;
                                        rl_video_tag.setLayoutParams(params_parent);
                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(360);
                                    }
                                }
                            });
                            // showHeat 0 hides the badge, 1 shows the week ranking, 2 the month
                            // ranking, and any other value the overall ranking. For example,
                            // showHeat 2 with topSize 7 reads "<month text> TOP7".
                            int showHeat = videoBean.showHeat;
                            int topSize = videoBean.topSize;
                            if (showHeat == 0) {
                                llBangDan.setVisibility(View.GONE);
                            } else if (showHeat == 1) {
                                llBangDan.setVisibility(View.VISIBLE);
                                tvBangDan.setText(getString(R.string.mana_bang_order_week) + " TOP" + topSize);
                            } else if (showHeat == 2) {
                                llBangDan.setVisibility(View.VISIBLE);
                                tvBangDan.setText(getString(R.string.mana_bang_order_month) + " TOP" + topSize);
                            } else {
                                llBangDan.setVisibility(View.VISIBLE);
                                tvBangDan.setText(getString(R.string.mana_bang_order_total) + " TOP" + topSize);
                            }
                            llBangDan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The ranking page URL follows showHeat, and non-Chinese
                                    // locales add the "#!en" fragment.
                                    boolean zh = LanguageUtils.isZh(mContext);
                                    if (showHeat == 1) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/weekList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/weekList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else if (showHeat == 2) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/monthList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/monthList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/allList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/allList#!en", getString(R.string.mana_bang_order));
                                        }
                                    }
                                }
                            });

                        } else {
                            ToastUtils.showToast(message);
                        }
                        // Runs for every successful response, whatever its code, so the view is
                        // reported even when the record could not be shown.
                        sendDataCol(videoID);
                    }

                    @Override
                    public void onFailure(VideoBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));

    }

    private void setIntroduction(int editStatus, VideoBean bean, String contactUrl) {
        // Plain-text path: the WebView is hidden and introduceContent takes the localized text.
        // Non-Chinese locales fall back to introductionText, or to "" when that is null.
        if (editStatus == 1) {
            introduce.setVisibility(View.VISIBLE);
            webview_h5.setVisibility(View.GONE);
            if (LanguageUtils.isZh(mContext)) {
                if (!TextUtils.isEmpty(bean.introductionText)) {
                    // Shortened to about three lines through getSubString.
                    introduce.setText(getSubString(introduce, bean.introductionText, 3));
                    introduceContent = bean.introductionText;
                }
            } else {
                if (!TextUtils.isEmpty(bean.enIntroductionText)) {
                    introduce.setText(getSubString(introduce, bean.enIntroductionText, 3));
                    introduceContent = bean.enIntroductionText;
                } else {
                    introduceContent = bean.introductionText == null ? "" : bean.introductionText;
                    introduce.setText(getSubString(introduce, introduceContent, 3));
                }
            }
            // This call replaces any shortened text set above with the whole trimmed
            // introduceContent. An empty introduction leaves introduceContent unchanged, "" on the
            // first load.
            introduce.setText(introduceContent.trim());
            // The share object carries the detail link, the title, the plain introduction, the
            // thumbnail and the download flag.
            ShareBean shareBean = new ShareBean(contactUrl, bean.title, introduceContent, bean.thumb, this.allowDownload, null);//分享到第三方的对象
            photoPopWinText = new VideoPopupWindow(VideoDetailActivity.this, VideoDetailActivity.this, shareBean);
        } else {
            // HTML path: the WebView is shown and the text view hidden. Only the Chinese text and
            // the fallback path write plain text into the hidden view.
            introduce.setVisibility(View.GONE);
            webview_h5.setVisibility(View.VISIBLE);
            if (LanguageUtils.isZh(mContext)) {
                String introductionText = bean.introduction;
                if (!TextUtils.isEmpty(introductionText)) {
                    String content = Utils.delHTMLTag(introductionText);
                    introduce.setText(content.trim());
                    introduceContent = introductionText;
                }
            } else {
                String introductionText = bean.enIntroduction;
                if (!TextUtils.isEmpty(introductionText)) {
                    // A non-empty enIntroduction is loaded as HTML unchanged. Without it,
                    // introduction is used, or "" when that is null.
                    introduceContent = introductionText;
                } else {
                    introductionText = bean.introduction;
                    Spanned introductionSpanned = DataUtils.replaceFontHtml(introductionText);
                    introduce.setText(introductionSpanned.toString().trim());
                    introduceContent = introductionText == null ? "" : introductionText;
                }
            }
            // Wraps the HTML through Utils.getHtmlData and loads it with no base URL.
            // onPageFinished then injects findImg for image taps.
            webview_h5.loadDataWithBaseURL(null, Utils.getHtmlData(introduceContent.trim()), "text/html", "utf-8", null);
            // The share description is always the HTML-stripped Chinese introduction, whatever the
            // locale.
            String content = Utils.delHTMLTag(bean.introduction);
            ShareBean shareBean = new ShareBean(contactUrl, bean.title, content, bean.thumb, this.allowDownload, null);//分享到第三方的对象
            photoPopWinFu = new VideoPopupWindow(VideoDetailActivity.this, VideoDetailActivity.this, shareBean);//分享到第三方的对象
        }
    }

    /**
     * Loads page mPage and replaces the shown list rather than appending to it. The page size of
     * 10000 is the first load's, so all comments stay shown; the page has no paging for more.
     */
    private void getCommentList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10000");
        getApiService().getCommentList(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<CommentBean>() {
            @Override
            public void onSuccess(CommentBean bean, String code, String msg) {
                // Both branches refresh the two count labels from totalRecord, so the counts
                // follow a send or delete even when the thread is now empty.
                if (null != bean.list && bean.list.size() > 0) {
                    commentsBeans.clear();
                    commentsBeans.addAll(bean.list);
                    rlNoCommet.setVisibility(View.GONE);
                    comment_cxl.setVisibility(View.VISIBLE);
                    act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), bean.totalRecord));
                    act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), bean.totalRecord));
                    commentListBeans.clear();
                    commentListBeans.addAll(bean.list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), bean.totalRecord));
                    act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), bean.totalRecord));
                    rlNoCommet.setVisibility(View.VISIBLE);
                    comment_cxl.setVisibility(View.GONE);
                    // Re-wires the "go comment" link: scroll to the bottom, then open the dialog
                    // when login passes.
                    tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            if (BusinessUtils.checkLogin(mContext)) {
                                act_video_comment_ed.setFocusable(true);
                                act_video_comment_ed.setFocusableInTouchMode(true);
                                act_video_comment_ed.requestFocus();
                                commentDialogChild.show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(CommentBean bean, String code, String msg) {
                ToastUtils.showToast(msg);
            }
        }));
    }

    /**
     * One handler for the toolbar, the bottom bars and the comment dialog buttons. FastClickUtils
     * drops a second tap that comes too soon.
     */
    @OnClick({R.id.act_video_detail_collect_rl, R.id.act_video_detail_comment_rl, R.id.act_video_detail_like_rl, R.id.act_video_detail_share_rl, R.id.act_video_detail_toolbar_share, 2131362083, R.id.rlCollect, R.id.rlZan})
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.act_video_detail_like_rl:
                // A like is operate with type 3 and domainType 1. The rlZan button in the dialog
                // does the same.
                operate(3, 1);
                break;
            case R.id.act_video_detail_collect_rl:
                // Collecting needs login, then opens the look-order picker. The rlCollect button
                // does the same.
                if (BusinessUtils.checkLogin(mContext)) {
                    showCollectDialog();
                }
                break;
            case R.id.act_video_detail_comment_rl:
                // Resets the reply target so the next send is a top-level comment, then scrolls to
                // the comment section 500 ms later.
                parentCommentId = 0L;
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop());
                    }
                }, 500);
                break;
            case R.id.act_video_detail_share_rl:
                // Both share buttons open the same share popup through share.
                share();
                break;
            case R.id.act_video_detail_toolbar_share:
                share();
                break;
            case R.id.rlZan:
                operate(3, 1);
                break;
            case R.id.rlCollect:
                if (BusinessUtils.checkLogin(mContext)) {
                    showCollectDialog();
                }
                break;
        }
    }


    //收藏到lookorder
    private void showCollectDialog() {
        // Rebuilds currentIds from the server's collected flags on every open, and adds those ids
        // to orderLookIds so the posted set starts as the present state.
        currentIds.clear();
        for (int i = 0; i < lookOrderlistBeans.size(); i++) {
            if (lookOrderlistBeans.get(i).isCollect) {
                if (!orderLookIds.contains("" + lookOrderlistBeans.get(i).id)) {
                    orderLookIds.add("" + lookOrderlistBeans.get(i).id);
                }
                currentIds.add("" + lookOrderlistBeans.get(i).id);
            }

        }
        View view = View.inflate(mContext, R.layout.collect_look_video_order_layout, null);
        // Each open inflates a new bottom dialog and a new adapter over the shared
        // lookOrderlistBeans and orderLookIds.
        Dialog dialog = Utils.showBottomDiglog(mContext, view);
        LinearLayout ll_create = view.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_item);
        LinearLayout ll_finish = view.findViewById(R.id.ll_finsh);
        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderlistBeans, orderLookIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox view, int position) {
                // NetworkUtils.getNetworkType decides whether a tap is accepted.
                int networkType = NetworkUtils.getNetworkType(mContext);
                // For network types 0 and 1 the check box toggle is reverted
                if (networkType == 0 || networkType == 1) {
                    if (view.isChecked()) {
                        view.setChecked(false);
                    } else {
                        view.setChecked(true);
                    }
                } else {
                    // The bean's isCollect flag is the source of truth. The box is set from its
                    // flipped value rather than trusting the box's own toggle.
                    int id = lookOrderlistBeans.get(position).id;
                    if (!lookOrderlistBeans.get(position).isCollect) {
                        view.setChecked(true);
                        lookOrderlistBeans.get(position).isCollect = true;
                    } else {
                        view.setChecked(false);
                        lookOrderlistBeans.get(position).isCollect = false;
                    }
                    // A checked box adds the id to orderLookIds and chooseIds and marks the
                    // session as having a check.
                    if (view.isChecked()) {
                        if (!orderLookIds.contains(id)) {
                            orderLookIds.add("" + id);
                        }
                        if (!chooseIds.contains(id)) {
                            chooseIds.add("" + id);
                        }
                        isLook = true;
                    } else {
                        // An unchecked box removes the id from orderLookIds and chooseIds.
                        for (int i = 0; i < orderLookIds.size(); i++) {
                            if (orderLookIds.get(i).equals("" + id)) {
                                orderLookIds.remove(i);
                            }
                        }
                        for (int i = 0; i < chooseIds.size(); i++) {
                            if (chooseIds.get(i).equals("" + id)) {
                                chooseIds.remove(i);
                            }
                        }
                        // Unchecks made before any check are kept in saveIds, so a session that
                        // only removes look orders still reaches the post on Finish.
                        if (!isLook) {
                            if (!saveIds.contains(id)) {
                                saveIds.add("" + id);
                            }
                        }
                    }
                }
            }
        });
        ll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, VideoCreateLookOrderActivity.class);
                // Request code 100; onActivityResult inserts the new look order already checked.
                startActivityForResult(intent, 100);
            }
        });
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops from chooseIds any id that was already collected when the dialog opened. A
                // match also clears saveIds and isLook, so unchecking then rechecking 5 on a list
                // that opened with 5 collected sends nothing.
                for (int i = 0; i < currentIds.size(); i++) {
                    for (int j = 0; j < chooseIds.size(); j++) {
                        if (currentIds.get(i).equals(chooseIds.get(j))) {
                            chooseIds.remove(j);
                            saveIds.clear();
                            isLook = false;
                        }
                    }
                }
                dialog.dismiss();
                // With nothing newly chosen and no unchecks, the dialog just closes. Otherwise the
                // full orderLookIds set is posted.
                if (chooseIds.size() == 0 && saveIds.size() == 0) {
                    return;
                }
                cloudProgressDialog.show();
                collectMoreLookOder();

            }
        });
    }

    private void collectMoreLookOder() {
        JSONObject param = new JSONObject();
        // Posts the complete target set as favoritesIds with the video id, as a JSON body, over an
        // RxJava 1 Observer.
        param.put("favoritesIds", orderLookIds);
        param.put("videoId", videoID);
        RetrofitHelper.getInstance().getApiService().collectMorelookOrder(Utils.convertToRequestJsonBody(param.toString())).compose(BasePresenter.getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cloudProgressDialog.dismiss();
                // On either outcome the session lists and isLook are reset, so the next dialog
                // starts clean.
                chooseIds.clear();
                saveIds.clear();
                isLook = false;
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody bean) {
                cloudProgressDialog.dismiss();
                chooseIds.clear();
                saveIds.clear();
                isLook = false;
                try {
                    // An empty set reports the video as un-collected and a non-empty one as
                    // collected. Both then reload the look orders and the collect count.
                    if (orderLookIds.size() == 0) {
                        ToastUtils.showToast(getString(R.string.cancel_collect));
                    } else {
                        ToastUtils.showToast(getString(R.string.collect_success));
                    }
                    getCollectLookOrder();
                    getVideoCollectCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void sendComment() {
        // The text comes from the dialog's input, which dismissing does not clear.
        String commentStr = commentInputDlg.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("content", commentStr);
        // parentCommentId 0 posts a top-level comment of type 1 on this video. Anything else posts
        // a reply.
        if (parentCommentId == 0) {
            map.put("type", String.valueOf(1));
            map.put("domainId", String.valueOf(videoID));
            getApiService().addComment(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(VideoDetailActivity.this, true, new DkListener<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_success));

                    // After a successful send, both inputs are emptied and returned to their
                    // default hint and button, and the thread reloads.
                    commentInputDlg.setText("");
                    commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                    commentCommit.setText(getString(R.string.act_video_comment_btn));

                    act_video_comment_ed.setText("");
                    act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                    KeyboardUtils.hideSoftInput(act_video_comment_ed);
                    getCommentList();
                }

                @Override
                public void onFailure(BaseResponseBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_comment_faild));
                }
            }));
        } else {
            map.put("commentId", String.valueOf(parentCommentId));
            // A reply to a top-level comment sends its own id as commentChildId. Replying to child
            // 57 under 42 sends commentId 42 and commentChildId 57.
            if (childCommentId == 0) {
                map.put("commentChildId", String.valueOf(parentCommentId));
            } else {
                map.put("commentChildId", String.valueOf(childCommentId));
            }
            getApiService().replyComment(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(VideoDetailActivity.this, true, new DkListener<BaseDataBean>() {
                @Override
                public void onSuccess(BaseDataBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_success));

                    commentInputDlg.setText("");
                    commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                    commentCommit.setText(getString(R.string.act_video_comment_btn));

                    act_video_comment_ed.setText("");
                    act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                    // After a reply succeeds or fails the target goes back to top-level.
                    // childCommentId keeps its value until the next reply click sets it.
                    parentCommentId = 0L;
                    getCommentList();
                }

                @Override
                public void onFailure(BaseDataBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_comment_faild));
                    parentCommentId = 0L;
                }
            }));
        }

    }

    private void share() {
        // Does nothing until a video record exists, and also while the matching popup has not been
        // built yet.
        if (videoBean == null) {
            return;
        }
        if (editStatus == 1) {
            if (photoPopWinText != null) {
                // Showing the popup is posted to the main queue, while the page is dimmed right
                // away. The dismiss listener then restores full opacity.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        photoPopWinText.showAtLocation((View) findViewById(R.id.act_video_name), Gravity.BOTTOM,
                                0, 0);
                    }
                });
                Utils.backgroundAlpha(this);//设置屏幕透明度
                //添加pop窗口关闭事件
                photoPopWinText.setOnDismissListener(() -> {
                    // Dismissing the popup resets the window alpha to 1 and sets FLAG_DIM_BEHIND.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                });
            }
        } else {
            if (photoPopWinFu != null) {
                // The HTML-introduction popup, shown from the same anchor view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        photoPopWinFu.showAtLocation((View) findViewById(R.id.act_video_name), Gravity.BOTTOM,
                                0, 0);
                    }
                });
                Utils.backgroundAlpha(this);//设置屏幕透明度
                //添加pop窗口关闭事件
                photoPopWinFu.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                });
            }
        }
    }

    /*
    下载视频
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1002:
                // Only the second entry of grantResults decides for request code 1002. A grant
                // downloads this page's video (the share sheet asked from this page).
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED)// 权限被用户同意
                {
                    shareDownLoad();
                } else// 权限被用户拒绝
                {
                    Toast.makeText(this, getString(R.string.photo_permisson), Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes go to the base class, so its own permission handling still runs.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 下载视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadVideo(DownloadEvent dateEvent) {
        // The switch reads the static DownloadEvent.action, not the posted instance. Any
        // DownloadEvent therefore re-runs whatever action was last stored, and only
        // "shareDownload" (the share sheet's save) does anything. Every open detail page is
        // subscribed: only the one whose share sheet was tapped (the event's page) saves.
        if (dateEvent.page != this) {
            return;
        }
        switch (DownloadEvent.action) {
            case "shareDownload":
                // Here when Utils.lacksPermission returns false a dialog asks before requesting
                // storage access. When it returns true the save starts directly.
                if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission))
                            .setMsg(getString(R.string.open_write_permission_detail))
                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the request so the permission dialog's pause is skipped.
                            isPermission = true;
                            AcpPermissionOptions.Builder options = new AcpPermissionOptions.Builder();
                            AcpPermission.getInstance(mContext)
                                    .request(options.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
                                    , new AcpPermissionListener() {

                                        @Override
                                        public void onGranted() {
                                            /*
                                            下载视频
                                             */
                                            shareDownLoad();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {

                                        }

                                        @Override
                                        public void onDismissAsk(int requestCode) {
                                            DiglogUtils.showRationaleDialog(VideoDetailActivity.this
                                                    , getString(R.string.rationnal_write_text));
                                        }
                                    });
                        }
                    }).show();
                } else {
                    /*
                       下载视频
                       */
                    shareDownLoad();
                }
                break;
        }

    }

    /**
     * 下载视频
     */
    public void shareDownLoad() {

        // Without a URL, notifyTransCode fetches one and saves through saveVide, and this call
        // ends there.
        if (StringUtils.isEmpty(downloadUrl)) {
            //获取七牛地址
            notifyTransCode();
            return;
        }
        // Starts an asynchronous OkHttp GET for the file. The response callback writes the file
        // and registers it.
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(downloadUrl);
        request.get();
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Wraps the body so reading it reports progress. The dialog opens at the start,
                // shows percent times 100, and closes with a toast when done.
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body()
                        , new ProgressUIListener() {
                    @Override
                    public void onUIProgressStart(long totalBytes) {

                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                // Saves into DCIM/Camera on external storage. mkdir creates only the final folder,
                // so the parent path must already exist.
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!path.exists()) {
                    path.mkdir();
                }
                // The file name carries the current time in milliseconds, so repeated saves never
                // overwrite each other.
                String name = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File file = new File(path, name);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                // Reading the whole source drives the progress callbacks, then both streams are
                // flushed and closed before the file is registered.
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                bufferedSource.close();
                ContentResolver localContentResolver = getContentResolver();
                ContentValues localContentValues = getVideoContentValues(VideoDetailActivity.this, file, System.currentTimeMillis());
                // Inserts the file into the external video table, then broadcasts a media scan for
                // the returned Uri so gallery apps list it.
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));//发广播通知系统刷新
            }
        });
    }

    /**
     * Builds the MediaStore row for a saved video: the file name as title and display name, mp4
     * MIME type, the absolute path, the byte size, and paramLong as the taken, modified and added
     * time.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    private void notifyTransCode() {
        // Asks the server for a downloadable rendition of videoID and parses the reply by hand,
        // while the progress dialog is shown.
        cloudProgressDialog.show();
        RetrofitHelper.getInstance().getApiService().addMark1(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                cloudProgressDialog.dismiss();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                cloudProgressDialog.dismiss();
                try {
                    // The body is an outer object whose data field is itself a JSON string, so it
                    // is parsed twice, first into QiniuDouyinData and then into QiniuData.
                    String responseData = responseBody.string();
                    if (responseData != null && responseData.length() > 0) {
                        QiniuDouyinData qiniuDouyinData = JSON.parseObject(responseData, QiniuDouyinData.class);
                        String gson = qiniuDouyinData.data;
                        QiniuData qiniuData = JSON.parseObject(gson, QiniuData.class);
                        if (qiniuData.resource != null) {
                            // The s720 resource becomes downloadUrl, so later download taps skip
                            // this request.
                            downloadUrl = GlideUtils.getVideoUrl(qiniuData.resource.s720);

                            // Same permission choice as elsewhere: lacksPermission false asks
                            // first, and true saves at once.
                            if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission))
                                        .setMsg(getString(R.string.open_write_permission_detail))
                                        .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPermission = true;
                                        AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                        acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                        AcpPermissionOptions.Builder options = new AcpPermissionOptions.Builder();
                                        AcpPermission.getInstance(mContext)
                                                .request(options.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
                                                , new AcpPermissionListener() {

                                                    @Override
                                                    public void onGranted() {
                                                        acpHintDialog.dismiss();
                                                        /*
                                                        下载视频
                                                         */
                                                        saveVide(downloadUrl);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {

                                                    }

                                                    @Override
                                                    public void onDismissAsk(int requestCode) {
                                                        DiglogUtils.showRationaleDialog(VideoDetailActivity.this
                                                                , getString(R.string.rationnal_write_text));
                                                        acpHintDialog.dismiss();
                                                    }
                                                });
                                    }
                                }).show();
                            } else {
                                /*
                                  下载视频
                                   */
                                saveVide(downloadUrl);
                            }
                        } else {
                            // Without a resource the URL stays empty and a tip toast is shown, so
                            // the next tap asks the server again.
                            downloadUrl = "";
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                        }
                    } else {
                        // An empty body also ends in the tip toast.
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Downloads the given URL with the same streaming and MediaStore steps as shareDownLoad, but
     * without the empty-URL fallback. The parameter hides the downloadUrl field.
     */
    private void saveVide(String downloadUrl) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(downloadUrl);
        request.get();
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body()
                        , new ProgressUIListener() {
                    @Override
                    public void onUIProgressStart(long totalBytes) {

                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!path.exists()) {
                    path.mkdir();
                }
                String name = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File file = new File(path, name);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                bufferedSource.close();
                ContentResolver localContentResolver = getContentResolver();
                ContentValues localContentValues = getVideoContentValues(VideoDetailActivity.this, file, System.currentTimeMillis());
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));//发广播通知系统刷新
            }
        });
    }

    private void operate(int type, int domainType) {
        // Requires login, then sends a toggle of the given type on this video. The local state
        // flips only after the server accepts.
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(domainType));
        map.put("type", String.valueOf(type));
        getApiService().likeCollection(String.valueOf(videoID), map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        // Type 2 only clears a set collect flag, and its count never goes below 0.
                        // Type 3 toggles the like.
                        switch (type) {
                            case 2: //收藏
                                if (isCollect) {
                                    isCollect = false;
                                    if (collectCount > 0) {
                                        collectCount--;
                                    }
                                }
                                break;
                            case 3:
                                // Unliking lowers the count but never below 0, then restores the
                                // plain icon, the grey text and the "like" string in both places.
                                if (isLike) {
                                    isLike = false;
                                    if (likeCount > 0) {
                                        likeCount--;
                                    }
                                    act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                    act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                    act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));

                                    mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                                    tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                    tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));

                                    ToastUtils.showToast(getString(R.string.cancel_zan));
                                } else {
                                    isLike = true;
                                    // Liking adds one, so 10 becomes 11, and shows the "counted"
                                    // string and the blue selected icon in both places.
                                    likeCount++;
                                    act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                    act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                    act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);

                                    tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                    tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                    mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);

                                    ToastUtils.showToast(getString(R.string.success_zan));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // Only "Unauthorized" gets a reaction, which sends the user to login.
                        if (code.equals("Unauthorized")) {
                            //未登录
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skips one pause while a permission dialog is up and clears the flag, so the following
        // onResume resumes normally.
        if (isPermission) {
            isPermission = false;
            return;
        }
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPermission) {
            isPermission = false;
            return;
        }
        // Resumes playback unless a permission request has just set isPermission.
        if (videoPlayer != null)
            videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rotation listener and clears pending posts on the shared handler.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webview_h5 != null) {
            // Empties the page and stops any load, then turns off JavaScript so the "connect"
            // bridge cannot be reached during teardown.
            webview_h5.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_h5.stopLoading();
            webview_h5.getSettings().setJavaScriptEnabled(false);
            webview_h5.clearCache(true);
            webview_h5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview_h5.clearHistory();
            webview_h5.clearView();
            webview_h5.removeAllViews();
            // The WebView is removed from its parent before destroy is called, and the field is
            // set to null.
            ViewGroup parent = (ViewGroup) webview_h5.getParent();
            parent.removeView(webview_h5);
            webview_h5.destroy();
            webview_h5 = null;
        }
    }

    /**
     * Shortens string to roughly max lines of tvContent, ending in "...". The line count is
     * estimated from the text's full measured width divided by textWidth; until the intro's
     * first layout has given textWidth (0 before), the text is left whole.
     */
    private String getSubString(TextView tvContent, String string, int max) {
        // Measures the whole string in one line with the view's paint. The loop below only logs
        // the current layout lines.
        TextPaint paint = tvContent.getPaint();
        float contentWidth = paint.measureText(string);
        Layout layout = tvContent.getLayout();
        int index = 0;
        for (int i = 0; i < tvContent.getLineCount(); i++) {
            int nextIndex = layout.getLineEnd(i);
            Log.e("test", string.substring(index, nextIndex) + "," + layout.getLineWidth(i));
            index = nextIndex;
        }

        // Cuts only when the estimated line count passes max + 0.5. With max 3, a 1500-pixel text
        // in a 300-pixel view estimates 5 lines and is cut, while an estimate of 3.2 lines is left
        // whole.
        if (textWidth > 0 && contentWidth / textWidth > (max + 0.5)) {
            // The length is scaled to max + 0.75 lines. For 200 characters estimated at 5 lines
            // this is 200 × 3.75 / 5 = 150.
            int targetLength = (int) (string.length() * ((max + 0.75) / (contentWidth / textWidth)));
            if (targetLength >= string.length()) {
                return string;
            }
            string = string.substring(0, (int) (string.length() * ((max + 0.75) / (contentWidth / textWidth))));
            // Three characters are dropped to make room for "...", so 150 characters become 147
            // plus the dots.
            return string.substring(0, string.length() - 3) + "...";
        } else {
            return string;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {

        // A "location" event resets mPage and reloads the look orders. Any other content is
        // ignored.
        if ("location".equals(ebModel.content)) {
            mPage=1;
            getCollectLookOrder();
        }
    }

	/**
     * 评论点赞
     */
    private void likeComment(VideoCommentAdapter.ItemAttr itemAttr) {
        // Likes or unlikes one comment, either top-level or a reply, by id. The server toggles the
        // like, and the local bean copies the result on success.
        Map<String, String> localMap = new HashMap<>();
        Long id;
        CommentBean.CommentListBean finalCommentListBean = null;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean = null;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            finalCommentListBean = (CommentBean.CommentListBean) itemAttr.item;
            id = finalCommentListBean.id;
        } else {
            finalChildrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            id = finalChildrenBean.id;
        }
        localMap.put("commentId", String.valueOf(id));
        // Final copies let the callback tell which kind of item was tapped; exactly one of the two
        // is non-null.
        final CommentBean.CommentListBean finalCommentListBean1 = finalCommentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean1 = finalChildrenBean;
        getApiService().likeComment(localMap)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber
                        (mContext, true, new DkListener<BaseDataBean>() {
                            @Override
                            public void onSuccess(BaseDataBean bean, String code, String msg) {

                                // Flips isLike and moves the count by one, so 4 becomes 5 on a
                                // like and 3 on an unlike, then redraws the whole thread.
                                if (finalCommentListBean1 != null) {
                                    if (finalCommentListBean1.isLike) {
                                        finalCommentListBean1.isLike = false;
                                        finalCommentListBean1.likeCount = finalCommentListBean1.likeCount - 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.cancel_zan));
                                    } else {
                                        finalCommentListBean1.isLike = true;
                                        finalCommentListBean1.likeCount = finalCommentListBean1.likeCount + 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.toast_like_s));
                                    }
                                    commentAdapter.notifyDataSetChanged();
                                } else if (finalChildrenBean1 != null) {
                                    // Replies change the count first and flip isLike afterwards,
                                    // with the same net effect as the top-level branch.
                                    if (finalChildrenBean1.isLike) {
                                        finalChildrenBean1.likeCount = finalChildrenBean1.likeCount - 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.cancel_zan));
                                    } else {
                                        finalChildrenBean1.likeCount = finalChildrenBean1.likeCount + 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.toast_like_s));
                                    }
                                    finalChildrenBean1.isLike = !finalChildrenBean1.isLike;
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(BaseDataBean baseDataBean, String code, String msg) {
                                ToastUtils.showToast(msg);
                                // Failures toast the message, and "Unauthorized" also leads to
                                // login.
                                if (code.equals("Unauthorized")) {
                                    BusinessUtils.startLoginActivity(mContext);
                                }
                            }
                        }));
    }

    /**
     * Opens the reply/report/delete dialog for one comment. It first records whether the item is
     * top-level and whether the current user wrote it, because the dialog uses those to choose its
     * rows.
     */
    private void reportComment(VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> localMap = new HashMap<>();
        Long id;
        CommentBean.CommentListBean commentListBean = null;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean = null;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            commentListBean = (CommentBean.CommentListBean) itemAttr.item;
            id = commentListBean.id;
        } else {
            childrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            id = childrenBean.id;
        }
        localMap.put("commentId", String.valueOf(id));

        final CommentBean.CommentListBean finalCommentListBean = commentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean = childrenBean;

        isComment = false;

        // A top-level comment sets isComment and compares authors by long value, so the boxed ids
        // are never compared by reference.
        if (finalCommentListBean != null) {
            isComment = true;
            if (getUser_id().longValue() == finalCommentListBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        // A reply resets isComment to false and recomputes isSelfComment the same way.
        if (finalChildrenBean != null) {
            isComment = false;
            if (getUser_id().longValue() == finalChildrenBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        final Long finalId = id;

        PhotoTipDialog tipDialog = new PhotoTipDialog(getResources().getString(R.string.dialog_reply),
                getResources().getString(R.string.share_report),
                isComment, true, isSelfComment,
                new PhotoTipDialog.DialogClick() {
                    @Override
                    public void photographClick() {

                        // Performing the comment-bar click first resets parentCommentId to 0 and
                        // schedules a scroll. The reply target is set after it, so that reset does
                        // not overwrite it.
                        act_video_detail_comment_rl.performClick();

                        // Targets the top-level comment's own id and nickname, and childCommentId
                        // is cleared below.
                        parentCommentId = finalCommentListBean.id;
                        userNickName = finalCommentListBean.userNickName;
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View view = commentLayoutManager.findViewByPosition(itemAttr.groupPostion);
                                scrollView.smoothScrollTo(0, act_video_comment_ll.getTop() + view.getTop()
                                + 200);
                            }
                        }, 500);
                        commentInputDlg.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                        commentCommit.setText(getString(R.string.dialog_reply));
                        commentDialogChild.show();
                        childCommentId = 0L;
                        act_video_bottom_one.setVisibility(View.GONE);
                        act_video_bottom_two.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void selectCLick() {
                        // Report type 2 targets a comment by id.
                        BusinessUtils.startVideoReportActivity(mContext, 2, finalId);
                    }

                    @Override
                    public void deleteItem() {
                        if (!BusinessUtils.checkLogin(mContext)) {
                            return;
                        }
                        // Deletion needs login, and isComment picks between the top-level id and
                        // the reply id.
                        if (isComment) {
                            deleteCommentId = finalCommentListBean.id;
                        } else {
                            deleteCommentId = finalChildrenBean.id;
                        }
                        deleteComment(deleteCommentId, itemAttr.groupPostion, itemAttr.childPostion);
                    }
                });
        tipDialog.show(getFragmentManager(), "reportDialog");
    }

    private void deleteComment(long deleteCommentId, int groupPostion, int childPostion) {
        getApiService().deleteComment(deleteCommentId + "")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<String>() {
                    @Override
                    public void onSuccess(String bean, String code, String msg) {
                        ToastUtils.showToast(mContext.getString(R.string.delete_success));
                        // A successful delete reloads the whole thread, which also refreshes the
                        // counts.
                        getCommentList();
                    }

                    @Override
                    public void onFailure(String baseDataBean, String code, String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }));
    }

    @Override
    protected int getStatusBarColor() {
        // The status bar is black; the override below keeps its icons light.
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected int setLayout() {
        // Layout whose views the bindings at the top of the class refer to.
        return R.layout.act_video_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter; this page calls the API helpers itself.
        return null;
    }


    /**
     * Shares a web card for url to share_platform. The thumbnail bitmap is fetched off the main
     * thread, and the share itself runs on the main thread.
     */
    public void UMengWxUrlShare(Context context,
                                final String url,
                                final String title,
                                final String description,
                                final String img_url,
                                final SHARE_MEDIA share_platform,
                                final Activity activity) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {//线程
            // With an image URL the bitmap is downloaded, falling back to the default avatar when
            // the download returns null. Without an image URL the default avatar is used.
            if (!"".equals(img_url)) {
                Bitmap bmp = WxShareAndLoginUtils.getBitMBitmap(img_url);
                if (bmp == null) {
                    bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault);
                }
                emitter.onNext(bmp);
            } else {
                emitter.onNext(BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(b -> {
                    UMWeb umWeb = new UMWeb(url);
                    umWeb.setTitle(title);
                    // Without an image URL the thumbnail is the fetched bitmap. Otherwise the
                    // thumbnail is built from img_url and the fetched bitmap is not used.
                    UMImage thumb = "".equals(img_url) ? new UMImage(context, b) : new UMImage(context, img_url);
                    thumb.compressFormat = Bitmap.CompressFormat.PNG;
                    umWeb.setThumb(thumb);
                    umWeb.setDescription(description);
                    // SHARE_MEDIA.TWITTER gets text plus the image. Other platforms get the web
                    // card, with title, description and thumbnail, as their media.
                    if (share_platform == SHARE_MEDIA.TWITTER) {
                        new ShareAction(activity)
                                .withText(title + "\n" + url)
                                .withMedia(thumb)
                                .setPlatform(share_platform)
                                .setCallback(listener)
                                .share();
                    } else {
                        new ShareAction(activity)
                                .withText(" ")
                                .withMedia(umWeb)
                                .setPlatform(share_platform)
                                .setCallback(listener)
                                .share();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2002 returns from a player screen. Unless "isFinish" is true, playback resumes at
        // "VIDEO_CURRENT_POS", and a "type" of "share" opens the share popup.
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                if (!isFinish) {
                    // -1 means no position came back, so playback is not restarted.
                    int seek = data.getIntExtra("VIDEO_CURRENT_POS", -1);
                    if (seek != -1) {
                        videoPlayer.setSeekOnStart(seek);
                        videoPlayer.startPlayLogic();
                    }
                    String type = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(type) && type.equals("share")) {
                        share();
                    }
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Code 100 returns a newly created look order. It is added checked and put into
            // orderLookIds and chooseIds, so Finish posts it.
            VideoCreateLookOrderBean.VideoCreateLookOrderInfo bean = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo)
                    data.getSerializableExtra("data");
            // The new entry is added only while a collect dialog adapter exists to show it.
            if (lookOrderListAdapter != null && bean != null) {
                VideoDetailLookOrderListBean detailBean = new VideoDetailLookOrderListBean();
                detailBean.isCollect = true;
                detailBean.isSecret = bean.isSecret;
                detailBean.id = bean.id;
                detailBean.name = bean.name;
                // With more than one entry, the new one goes at index 1, so [X, A, B] becomes [X,
                // N, A, B]; otherwise it is appended.
                if (lookOrderlistBeans.size() > 1) {
                    lookOrderlistBeans.add(1, detailBean);
                } else {
                    lookOrderlistBeans.add(detailBean);
                }
                if (!orderLookIds.contains(bean.id)) {
                    orderLookIds.add("" + bean.id);
                }
                if (!chooseIds.contains(bean.id)) {
                    chooseIds.add("" + bean.id);
                }
                // Redraws the open dialog's list with the new look order checked.
                lookOrderListAdapter.notifyDataSetChanged();
            }
        }
    }


}
