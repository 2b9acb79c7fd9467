package com.app.appmana.mvvm.module.user.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.bean.videoTagGroupBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvp.widget.XCFlowLayout;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.adapter.LookOrderVideAdapter;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.dialog.CommentDialog;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoDetailBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import android.graphics.Color;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoDetailBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.SoftKeyBoardListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;
import android.Manifest;
import android.text.Spanned;
import android.view.ViewGroup;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.adapter.IntroduceAdapter;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.adapter.VideoCommentChildAdapter;
import com.app.appmana.mvvm.module.video.bean.RecommendVideoBean;
import android.app.Activity;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import com.app.appmana.BaseApplication;
import com.app.appmana.mvvm.module.video.bean.CloseVideoEvent;
import com.app.appmana.mvvm.module.video.bean.DownloadEvent;
import com.app.appmana.utils.DeviceInfoUtils;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.app.appmana.view.dialog.FlowerDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.NetworkUtils;
import rx.Observer;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.app.appmana.bean.QiniuDouyinData;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import java.io.File;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.util.Log;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.utils.WxShareAndLoginUtils;
import com.app.appmana.view.dialog.PhotoTipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
/**
 * Screen state lives entirely in fields of this activity. Network callbacks write those fields and
 * the views directly, so any change to a field's meaning must be checked against every callback
 * that assigns it. The layout comes from setLayout and no presenter is used, because every request
 * is issued from this class. Three EventBus handlers (closeVideo, downloadVideo, refreshInfo) let
 * other screens reach this one.
 */
public class LookOrderVideoActivity extends BaseRxActivity {

    /**
     * Setup order matters here. The lists must exist before initView hands them to adapters and
     * before initData's callbacks add to them. The comment dialog must be created before its
     * widget fields are copied. The WebView must be configured before getVideoInfo may load HTML
     * into it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // These lists are created here rather than where they are declared. They are still in
        // place before any adapter or request uses them, because initView and initData run only at
        // the end of this method.
        scene_list = new ArrayList<>();
        total_tag_list = new ArrayList<>();
        tag_hang_show_list = new ArrayList<>();
        tag_cate_show_list = new ArrayList<>();
        lookOrderListBeans = new ArrayList<>();
        orderLookIds = new ArrayList<>();
        listDatas = new ArrayList<>();
        chooseIds = new ArrayList<>();
        saveIds = new ArrayList<>();
        currentIds = new ArrayList<>();
        // The widgets of the comment dialog are read only after onCreateDialog has been called on
        // the instance. From then on, the send, reply, report and keyboard handlers all work
        // through the copied fields rather than through commentDialog.
        commentDialog = CommentDialog.getInstance();
        commentDialogChild = commentDialog.onCreateDialog(LookOrderVideoActivity.this);
        commentInputDlg = commentDialog.commentInputDlg;
        commentCommit = commentDialog.commentCommit;
        ll_commentZanOrShare = commentDialog.ll_commentZanOrShare;
        commentRlZan = commentDialog.commentRlZan;
        commentIv_zan = commentDialog.commentIv_zan;
        commentZan_count = commentDialog.commentZan_count;
        commentRlCollect = commentDialog.commentRlCollect;
        commentIv_share = commentDialog.commentIv_share;
        commentCollect_count = commentDialog.commentCollect_count;

        // The WebView shows the HTML introduction whenever editStatus is not 1. JavaScript is
        // enabled so that page scripts can reach the bridge registered below. Zoom controls are
        // switched off, and text is drawn at 90 percent of its normal size.
        WebSettings webSettings = webview_h5.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(90);
        // The bridge is exposed to page scripts under the name "connect". A script calling
        // connect.showImg(url) therefore opens that single image full screen through
        // JavascriptImgInterface.
        webview_h5.addJavascriptInterface(new JavascriptImgInterface(), "connect");
        // onJsAlert confirms the alert at once and returns true. No alert dialog appears, and the
        // page script continues as if the user had pressed OK.
        webview_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });

        // The activity is registered with ActivityCollector before anything else runs. initView
        // must come before initData, because the request callbacks started by initData notify
        // adapters and touch listeners that initView creates. setSoftKeyBoardListener relies on
        // commentDialogChild, which already exists at this point.
        ActivityCollector.addActivity(this);
        initView();
        initData();
        setSoftKeyBoardListener();
    }



    class JavascriptImgInterface {
        @JavascriptInterface
        public void showImg(String img) {
            // The image address comes straight from the page, and the new activity receives it
            // under the single extra "img". This is unlike the image list below the introduction,
            // which passes the whole list together with a position.
            Intent intent=new Intent(mContext,ShowPhotosActivity.class);
            intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img",img);
            startActivity(intent);
        }
    }
    /**
     * lookOrder_id holds the string id returned by the look order detail request; iv_collect
     * refuses to act while it is still empty. lookOrderID is the numeric id from the intent extra
     * "id", and it is the one sent in the look order requests.
     */
    String lookOrder_id ;
    private  int lookOrderID;
    /**
     * Holds the localized name of the tag group currently being examined in getVideoInfo. Each
     * name is compared against string resources to decide which tag list the group's tags go into.
     */
    String cate_name_title;
    /**
     * Page index for the comment request. Only the value 1 is ever assigned in this class, and
     * because the page size asked for is 10000, that single page carries the whole list.
     */
    private int mPage = 1;
    //创建toplicAdapter
    private AboutTopicAdapter topicAdapter;
    private List<FocusTopicBean.ListBean> topicBeans;
    // 作品评论
    VideoCommentAdapter commentAdapter;
    private List<CommentBean.CommentListBean> commentListBeans;
    /**
     * The value comes from videoBean.editStatus. A value of 1 selects the plain-text introduction
     * and passes the text to shares unchanged; any other value selects the HTML WebView, and
     * shares then send lookOrderVideoListInfo.introduction with its tags stripped.
     */
    int editStatus;
    /**
     * Both flags are set by reportComment right before PhotoTipDialog is shown. isComment tells
     * top-level comments apart from replies; isSelfComment tells whether the current user wrote
     * the comment.
     */
    Boolean isComment;
    Boolean isSelfComment;
    /**
     * Local like and collect state for the current video, seeded from getVideoInfo. operate
     * changes these values in memory after a successful request rather than fetching them again.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private int likeCount = 0;
    private  int collectCount = 0;
    /**
     * A parentCommentId of 0 makes sendComment post a new top-level comment. Any other value posts
     * a reply to that comment. childCommentId picks the reply being answered, with 0 meaning the
     * parent comment itself.
     */
    private Long parentCommentId = 0L;
    private Long childCommentId = 0L;
    private Long deleteCommentId = 0L;
    /**
     * Holds the introduction of the current video, as plain text or as HTML depending on
     * editStatus. getVideoInfo resets it to "" for every video, and the share handlers use it as
     * the description when editStatus is 1.
     */
    private String introduceContent = "";
    private ArrayList<String> images = new ArrayList<>();
    /**
     * allowDownload mirrors videoBean.allowDownload == 1 and is passed into each ShareBean.
     * downloadUrl is built from the 720 rendition of qiniuMarkData. While it is empty, the
     * download button first calls notifyTransCode to obtain the address instead of saving straight
     * away.
     */
    private boolean allowDownload = false;
    private String downloadUrl = "";
    /**
     * Each string becomes one row title in showDefinition. The position of a row is the source
     * index handed to the player.
     */
    List<String> definitionList = new ArrayList<>();
    private List<MineVideoList.ListBean> listOtherVideos;

    VideoDetailOtherAdapter otherVideoAdapter;

    /**
     * Entries of the look order, in the order the server returned them. Positions here match
     * videAdapter rows, currentLoadPos and the "current" counter, which shows the position plus
     * one.
     */
    List<LookOrderVideoListBean.LookOrderVideoListInfo> listDatas;
    /**
     * The entry the player is currently set up with. It stays null until the look order list has
     * loaded; share and the social share handlers return early while it is null, and the
     * fullscreen button shows a toast instead of entering full screen.
     */
    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    LookOrderVideAdapter videAdapter;
    DownloadProgressDialog dialog;

    OrientationUtils orientationUtils;//屏幕旋转工具，切换横屏竖屏

    /**
     * Ids of the tags in the usage-scene group. They are passed together with total_tag_list to
     * both tag flow layouts.
     */
    private ArrayList<String> scene_list;
    VideoBean videoBean;
    private int videoID;
    private String userNickName;
    private Long userId;
    /**
     * Width of the introduction view, measured once after layout. getSubString divides by this
     * width to estimate how many lines a text needs.
     */
    private float textWidth;
    LinearLayoutManager commentLayoutManager;


    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;


    /**
     * Created each time showCollectDialog opens, and null until the first opening.
     * getCollectLookOrder and onActivityResult check it before notifying it.
     */
    VideoLookOrderListAdapter lookOrderListAdapter;

    /**
     * The user's look orders. Each one carries an isCollect flag that says whether the current
     * video is already in it. getCollectLookOrder replaces the contents, and the collect dialog
     * edits the flags in place.
     */
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;

    /**
     * All three lists hold look order ids as strings. chooseIds gathers orders checked during the
     * current dialog session. saveIds gathers orders unchecked while nothing had yet been checked.
     * currentIds is compared with chooseIds when the dialog's finish button is pressed.
     */
    private List<String> chooseIds;
    private List<String> saveIds;
    private List<String> currentIds;

    /**
     * Playable sources for the current entry, built by Utils.setVideoResource from the parsed
     * QiniuData resource. The list is replaced whenever the entry changes.
     */
    List<SwitchVideoModel> listVideoData = new ArrayList<>();

    MyUMShareListener listener = new MyUMShareListener();
    MyUMAuthListener authListener = new MyUMAuthListener();

    /**
     * Stays true while the tag cloud is collapsed to 105 pixels. The arrow click flips it and
     * chooses between expanding and collapsing.
     */
    boolean isSlideMore = true;

    private final int LOOK_ORDER_PROFESSION = 100;

    /**
     * Two alternative bottom bars. The scroll listener in initView shows bar one above the comment
     * section and bar two from the comment section down.
     */
    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_detail_like_rl)
    RelativeLayout act_video_detail_like_rl;
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;
    /**
     * A second like icon that is updated together with act_video_detail_like_iv, so both bars
     * always show the same like state.
     */
    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;
    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;
    @BindView(R.id.act_video_detail_collect_rl)
    RelativeLayout act_video_detail_collect_rl;
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;
    /**
     * A second collect icon, kept in step with act_video_detail_collect_iv by
     * getVideoCollectCount.
     */
    @BindView(R.id.act_video_detail_collect_ivd)
    ImageView mIvCollectImg;
    @BindView(R.id.act_video_detail_collect_tv)
    TextView act_video_detail_collect_tv;
    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;
    @BindView(R.id.act_video_detail_comment_iv)
    ImageView act_video_detail_comment_iv;
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;
    @BindView(R.id.act_video_detail_share_rl)
    RelativeLayout act_video_detail_share_rl;
    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;
    @BindView(R.id.webview)
    WebView webview_h5;
    @BindView(R.id.act_video_name)
    TextView video_name;
    @BindView(R.id.act_video_view_count_time)
    TextView time_str;
    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;
    @BindView(R.id.act_video_view_count_tv)
    TextView view_count;
    /**
     * Holds the same tags as tagCloudView but is never collapsed. Its measured height shows how
     * tall the full cloud would be, and that decides whether the expand arrow is shown.
     */
    @BindView(R.id.act_video_view_count_tag_hiiden)
    XCFlowLayout tagCloudView_hidden;
    @BindView(R.id.act_video_view_count_tag)
    XCFlowLayout tagCloudView;
    @BindView(R.id.act_video_detail_share_iv)
    ImageView act_video_detail_share_iv;
    @BindView(R.id.act_video_topic_ll)
    LinearLayout act_video_topic_ll;
    @BindView(R.id.act_video_topic_rc)
    RecyclerView topic_rc;

    @BindView(R.id.act_video_zuo_pin)
    RecyclerView mRecyclerZuoPin;
    @BindView(R.id.act_video_video_ll)
    LinearLayout act_video_video_ll;
    @BindView(R.id.act_video_video_rc)
    RecyclerView video_rc;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.rl_video_view_count_tag)
    RelativeLayout rl_video_tag;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;
    @BindView(R.id.act_video_comment_commit)
    TextView act_video_comment_commit;


    @BindView(R.id.fa_video_introduce_rc)
    RecyclerView rv_introduce_img;

    /**
     * Public fields copied from CommentDialog in init. The reply hint, send button text, input
     * text and keyboard handling all go through these copies.
     */
    public EditText commentInputDlg;
    public TextView commentCommit;
    public RelativeLayout commentRlZan;
    public RelativeLayout commentRlCollect;
    public ImageView commentIv_zan;
    public ImageView commentIv_share;

    public TextView commentZan_count;
    public TextView commentCollect_count;
    public LinearLayout ll_commentZanOrShare;

    /**
     * The CommentDialog instance is only a factory for its widgets. commentDialogChild is the
     * Dialog that is actually shown and dismissed.
     */
    CommentDialog commentDialog;
    Dialog commentDialogChild;


    @BindView(R.id.rl_more_zuopin)
    RelativeLayout rl_more_zuopin;
    @BindView(R.id.act_video_author_rc)
    RecyclerView author_rc;

    @BindView(R.id.line_ta_zuo_pin)
    View line_ta_zuo_pin;
    @BindView(R.id.ll_ta_zuo_pin)
    LinearLayout ll_ta_zuo_pin;

    @BindView(R.id.ll_author)
    LinearLayout ll_author;

    @BindView(R.id.iv_user_img)
    RoundedImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.act_video_author_tv2)
    TextView act_video_author_tv2;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.iv_cate_tag_img)
    ImageView iv_cate_tag_img;

    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.ll_video_detail_comment_zan_cang)
    LinearLayout mLLZanAndCollect;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;



    //没有评论
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    //去评论
    @BindView(R.id.tvGoPingLun)
    TextView tvGoPingLun;


    //更多作品的ll_Recyler
    @BindView(R.id.recycler_video)
    RecyclerView recycler_video;
    private RecommendVideoAdapter videoAdapter;
    private List<HotVideoItemBean> videoItemBeans;
    private List<VideoBean.CreatorBean> creatorBeans;
    private CreatorAdapter creatorAdapter;

    /**
     * Ids, as strings, of the look orders that should contain this video after a submit.
     * collectMoreLookOder sends this whole list as favoritesIds, so it describes the complete
     * desired set rather than only the changes.
     */
    private List<String> orderLookIds;

    @BindView(R.id.ll_look_order_video_layout)
    LinearLayout ll_look_order_video_layout;
    @BindView(R.id.ll_video_layout)
    LinearLayout ll_video_layout;
    @BindView(R.id.tv_download)
    TextView tv_download;

    @BindView(R.id.rl_bottom_no_more)
    RelativeLayout rl_bottom_no_more;


    @BindView(R.id.act_video_about_category)
    TextView about_catory;
    @BindView(R.id.tv_collect_text_count)
    TextView tv_collect_text_count;
    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;
    @BindView(R.id.tv_look_count)
    TextView tv_look_count;
    @BindView(R.id.rlCommentBackground)
    RelativeLayout viewBackground;
    @BindView(R.id.tv_current_count)
    TextView tv_current_count;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    //榜单
    @BindView(R.id.llBangDan)
    RelativeLayout llBangDan;
    @BindView(R.id.tvBangDan)
    TextView tvBangDan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set by the player's lock listener. While it is true, the fullscreen button no longer pauses
     * the video when leaving full screen.
     */
    boolean isLockedScreen ;

    /**
     * Index in listDatas of the entry being played. It is advanced and wrapped by the load-finish
     * listener, and set directly when a row is tapped.
     */
    private int currentLoadPos;
    private int currentLoadShow = 0;

    /**
     * Becomes true once any look order is checked in the collect dialog. From then on, unchecking
     * no longer records ids in saveIds. It is reset when the finish button finds overlaps with
     * currentIds and after every submit.
     */
    private boolean isLook = false;

    //视图 初始化
    private void initView() {
        // Resets two static flags in BusinessUtils when the screen opens. Values left behind by an
        // earlier screen therefore do not carry over into this one.
        BusinessUtils.mTypeText = "";
        BusinessUtils.isPlay = false;

        // The runnable runs only after the view has been laid out, so getMeasuredWidth returns a
        // real width there. Until then textWidth stays 0.
        introduce.post(new Runnable() {
            @Override
            public void run() {
                textWidth = introduce.getMeasuredWidth();
            }
        });
        // This progress dialog is shown, updated and dismissed by the listener inside saveVide.
        dialog = new DownloadProgressDialog(mContext, R.style.CustomDialog);
        // Empty input only shows a toast and leaves the dialog open. Otherwise the dialog is
        // dismissed, and sendComment reads the text again from commentInputDlg rather than using
        // inputText.
        commentDialog.setOnsendBackListener(new CommentDialog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.showToast(getString(R.string.no_comment_text));
                    return;
                }
                commentDialogChild.dismiss();
                sendComment();
            }
        });
        // When the comment dialog closes, the bar's input stops being focusable and the keyboard
        // is hidden. The bar's click listener in initExpandListView turns focus back on before it
        // opens the dialog again.
        commentDialogChild.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act_video_comment_ed.clearFocus();
                act_video_comment_ed.setFocusable(false);
                act_video_comment_ed.setFocusableInTouchMode(false);
                KeyboardUtils.hideSoftInput(act_video_comment_ed);
            }
        });

        //滚动到底部或评论区时切换底部栏
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The view is at the very bottom when scrollY equals the content height minus the
                // viewport height. For example, content 3000 px tall in a 1800 px view is at the
                // bottom when scrollY is 1200. There the "no more" footer is shown unless the
                // empty-comment block is already visible.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    act_video_bottom_one.setVisibility(View.GONE);

                    act_video_bottom_two.setVisibility(View.VISIBLE);
                    if (rlNoCommet.getVisibility() != View.VISIBLE) {
                        rl_bottom_no_more.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottom_no_more.setVisibility(View.GONE);
                    }

                } else if (scrollY >= act_video_comment_ll.getTop()) {
                    act_video_bottom_one.setVisibility(View.GONE);
                    act_video_bottom_two.setVisibility(View.VISIBLE);

                } else {
                    act_video_bottom_two.setVisibility(View.GONE);
                    act_video_bottom_one.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置作品的作者
        creatorBeans = new ArrayList<>();
        // A horizontal list of the video's creators. getVideoInfo refills creatorBeans and
        // notifies this adapter.
        creatorAdapter = new CreatorAdapter(R.layout.act_video_creator_item, creatorBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        author_rc.setLayoutManager(manager);
        author_rc.setAdapter(creatorAdapter);

        //点击item
        creatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startUserInfo(mContext, creatorBeans.get(position).userId);
            }
        });
        //点击item 的子view
        creatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (creatorBeans.get(position).isFollow != null && creatorBeans.get(position).isFollow) {
                    unFollowUser(position, creatorBeans.get(position).userId);
                } else {
                    followUser(position, creatorBeans.get(position).userId);
                }
            }
        });

        //设置作者的其他作品
        listOtherVideos = new ArrayList<>();
        otherVideoAdapter = new VideoDetailOtherAdapter(mContext, listOtherVideos);
        LinearLayoutManager otherVideoLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerZuoPin.setLayoutManager(otherVideoLayoutManager);
        mRecyclerZuoPin.setAdapter(otherVideoAdapter);

        // Opens the author's profile with change_tab "1". The "more works" row set up in
        // getTaVideo does the same thing.
        otherVideoAdapter.setOnItemClickListener(new VideoDetailOtherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Long userId1 = listOtherVideos.get(position).userId;
                Intent intent = new Intent();
                intent.putExtra("userId", userId1);
                intent.putExtra("change_tab", "1");
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        //话题相关
        topicBeans = new ArrayList<>();
        topicAdapter = new AboutTopicAdapter(R.layout.act_video_topic_item, topicBeans);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rc.setLayoutManager(manager1);
        topic_rc.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startTopicActivity(mContext, topicBeans.get(position).topicId, topicBeans.get(position).title);
            }
        });

        //相关视频
        videoItemBeans = new ArrayList<>();
        videoAdapter = new RecommendVideoAdapter(R.layout.frag_search_result_all_type_two_item, videoItemBeans);
        video_rc.setLayoutManager(new LinearLayoutManager(this));
        video_rc.setAdapter(videoAdapter);
        // Opens the normal video detail screen for the tapped related video, which leaves this
        // look order.
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startVideoActivity(mContext, videoItemBeans.get(position).id);
            }
        });

        //评论功能
        commentListBeans= new ArrayList<>();
        // The comment adapter wraps commentListBeans, so the list must already exist at this
        // point.
        initExpandListView();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays disabled until the player's onPrepared callback turns it on. Turning the
        // device before playback starts therefore does nothing.
        orientationUtils.setEnable(false);

        //直接横屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already in full screen, the button returns to portrait. If
                // GSYVideoManager.backFromWindowFull reports that it handled the exit, nothing
                // more is done. Otherwise the video is paused, unless the screen is locked.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    //退出全屏显示小窗口
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }

                    if (GSYVideoManager.backFromWindowFull(mContext)) {
                        return;
                    }
                    if (isLockedScreen) {
                        return;
                    }
                    videoPlayer.onVideoPause();
                } else {
                    VideoDetailBean bean = new VideoDetailBean();
                    // Full screen is entered only when the current entry is loaded and has
                    // qiniuData. Otherwise a toast is shown and the player stays in its small
                    // window.
                    if (lookOrderVideoListInfo != null && !TextUtils.isEmpty(lookOrderVideoListInfo.qiniuData)) {
                        bean.qiniuData = lookOrderVideoListInfo.qiniuData;
                        //直接横屏
                        orientationUtils.resolveByClick();
                        orientationUtils.isRotateWithSystem();
                        videoPlayer.setIfCurrentIsFullscreen(true);
                        videoPlayer.setVideoType("edit");
                        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                        videoPlayer.startWindowFullscreen(mContext, true, true);
                        setItemClick();
                    } else {
                        ToastUtils.showToast(getString(R.string.no_get_video_ma));
                    }
                }
            }
        });

        // onPrepared enables rotation once playback can start. onQuitFullscreen clears the
        // player's full-screen flag and returns to portrait. onBackPressed and the load-finish
        // handler set this callback to null before releasing the videos.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                //退出全屏
                if (orientationUtils != null) {
                    videoPlayer.setIfCurrentIsFullscreen(false);
                    orientationUtils.backToProtVideo();
                }
            }
        });

        //锁屏
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // The lock state is remembered for the fullscreen button, and the tapped icon is
                // swapped to match the new state.
                isLockedScreen = lock;
                ((ImageView) view).setImageResource(lock ? R.mipmap.videoplay_unlock : R.mipmap.videoplay_lock);
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        // Installs the player button handlers for the small-window player. They are installed
        // again each time full screen is entered.
        setItemClick();

        //创建适配器
        videAdapter = new LookOrderVideAdapter(mContext);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recycler_video.setLayoutManager(manager2);
        recycler_video.setAdapter(videAdapter);
        // Switching entries pauses the player first. A non-empty qiniuData string is parsed with
        // fastjson into QiniuData; when it has a resource, the sources, cover image and title are
        // handed to the player. If there is no resource, the player keeps its previous setup.
        videAdapter.setOnItemClickListener(new LookOrderVideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                videoPlayer.onVideoPause();
                lookOrderVideoListInfo = listDatas.get(position);
                String edit = lookOrderVideoListInfo.qiniuData;
                if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                    QiniuData data = JSON.parseObject(edit, QiniuData.class);
                    if (data.resource != null) {
                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true);
                        // 设置 ImageView 的显示方式
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //加载视频封面
                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                        videoPlayer.setThumbImageView(imageView);
                        videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                    }
                }
                // The download address comes from the 720 rendition inside qiniuMarkData. A parsed
                // value without a resource clears downloadUrl, so a later download goes through
                // notifyTransCode instead.
                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                    QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                    if (data.resource != null) {
                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                    } else {
                        downloadUrl = "";
                    }
                }
                // The tapped row is highlighted and the counter shows the position plus one, so
                // row 0 shows "1". Setting currentLoadPos makes the next automatic advance
                // continue from this row.
                videAdapter.changeState(position);
                tv_current_count.setText((position + 1) + "");
                currentLoadPos = position;
                // videoID has to change before the six requests below are made, because every one
                // of them reads videoID when building its parameters.
                videoID = lookOrderVideoListInfo.id;
                getVideoInfo();
                getAboutTopicList();
                getAboutVideoList();
                getCommentList("");
                getVideoCollectCount();
                getCollectLookOrder();
            }
        });

        // The arrow switches between the look order list and the video details. Its icon changes
        // to show which of the two panels is open.
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_look_order_video_layout.getVisibility() == View.VISIBLE) {
                    ll_look_order_video_layout.setVisibility(View.GONE);
                    ll_video_layout.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_video_sort);
                } else {
                    ll_look_order_video_layout.setVisibility(View.VISIBLE);
                    ll_video_layout.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.extend_list_arrow);
                }
            }
        });

        // Collecting the whole look order needs lookOrder_id from the detail response. Before that
        // response arrives, a tap only shows a toast.
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(lookOrder_id)) {
                    collectLookOrder();
                } else {
                    ToastUtils.showToast(getString(R.string.look_order_id_text));
                }
            }
        });


        // Runs when the player reports that a video finished. Full screen is left first, the play
        // record is saved, and all players are released. After that, either the single entry is
        // prepared again or the next entry is loaded.
        videoPlayer.setOnItemLoadFinishListener(new ComplexLookOrderVideo.OnItemLoadFinishListener() {
            @Override
            public void onLoadFinishClick() {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    if (videoPlayer != null) {
                        videoPlayer.getFullscreenButton().performClick();
                    }
                    saveVideoPlayRecord();
                    videoPlayer.setVideoAllCallBack(null);
                    GSYVideoManager.releaseAllVideos();
                }
                // With only one entry, that same entry is prepared again 800 ms later and the
                // method returns. No detail requests run, because the video has not changed.
                if (listDatas.size() == 1) {
                    lookOrderVideoListInfo = listDatas.get(0);
                    String edit = lookOrderVideoListInfo.qiniuData;
                    if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                        QiniuData data = JSON.parseObject(edit, QiniuData.class);
                        if (data.resource != null) {
                            listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                            ImageView imageView = new ImageView(mContext);
                            imageView.setAdjustViewBounds(true);
                            // 设置 ImageView 的显示方式
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //加载视频封面
                            GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                            videoPlayer.setThumbImageView(imageView);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                }
                            }, 800);
                        }
                    }
                    if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                        QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                        if (data.resource != null) {
                            downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                        } else {
                            downloadUrl = "";
                        }
                    }
                    return;
                }
                // Moves to the next entry and wraps at the end. For example, with 3 entries and
                // currentLoadPos 2, it becomes 3, which equals the size, so it resets to 0.
                currentLoadPos++;
                if (listDatas.size() == currentLoadPos) {
                    currentLoadPos = 0;
                }
                // Hides the player's load-finish overlay before the next entry is prepared.
                videoPlayer.mLLLoadFinish.setVisibility(View.GONE);
                lookOrderVideoListInfo = listDatas.get(currentLoadPos);
                String edit = lookOrderVideoListInfo.qiniuData;
                if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                    QiniuData data = JSON.parseObject(edit, QiniuData.class);
                    if (data.resource != null) {
                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true);
                        // 设置 ImageView 的显示方式
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //加载视频封面
                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                        videoPlayer.setThumbImageView(imageView);
                        // The player is set up 800 ms later through a handler on the main thread,
                        // after the release above. The list scrolls to the new row at the same
                        // moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                recycler_video.smoothScrollToPosition(currentLoadPos);
                            }
                        }, 800);
                    }
                }
                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                    QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                    if (data.resource != null) {
                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                    } else {
                        downloadUrl = "";
                    }
                }
                // currentLoadShow mirrors currentLoadPos for the counter. As with a tap, the
                // highlighted row, videoID and the six requests all follow the new entry.
                videAdapter.changeState(currentLoadPos);
                currentLoadShow = currentLoadPos;
                tv_current_count.setText((currentLoadShow + 1) + "");
                videoID = lookOrderVideoListInfo.id;
                getVideoInfo();
                getAboutTopicList();
                getAboutVideoList();
                getCommentList("");
                getVideoCollectCount();
                getCollectLookOrder();
            }
        });

    }

    /**
     * getUser_id supplies the signed-in user. The intent extras "videoId" and "id" default to 0
     * when missing. All eight requests start at once and their callbacks fill the screen in any
     * order; getLookOrderVideoList also sets up the player with the first entry of the list.
     */
    private void initData() {
        userId = getUser_id();
        videoID = getIntent().getIntExtra("videoId", 0);
        lookOrderID = getIntent().getIntExtra("id", 0);
        getVideoInfo();
        getAboutTopicList();
        getAboutVideoList();
        getCommentList("");
        getCollectLookOrder();
        getVideoCollectCount();
        getLookOrderData();
        getLookOrderVideoList();
    }

    /**
     * When the keyboard hides, the comment dialog is dismissed and any draft text is copied into
     * the bar's input, so the text stays visible after the dialog closes. Nothing is done when the
     * keyboard appears.
     */
    private void setSoftKeyBoardListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                commentDialogChild.dismiss();
                String commetStr = commentInputDlg.getText().toString();
                if (!TextUtils.isEmpty(commetStr)) {
                    act_video_comment_ed.setText(commetStr);
                }
            }
        });
    }
    /**
     * Loads the entries of the look order. The list is replaced only when the server returns a
     * non-null list, and an empty list leaves the player untouched. Failures are ignored.
     */
    private void getLookOrderVideoList() {
        RetrofitHelper.getInstance().getApiService().getLookOrderListVideoDetail(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<LookOrderVideoListBean>(this, true, new DkListener<LookOrderVideoListBean>() {
                    @Override
                    public void onSuccess(LookOrderVideoListBean listBean, String code, String message) {
                        if (code.equals("OK")) {
                            List<LookOrderVideoListBean.LookOrderVideoListInfo> listData = listBean.list;
                            if (listData != null) {
                                listDatas.clear();
                            }
                            if (listData != null) {
                                listDatas.addAll(listData);
                            }
                            videAdapter.setData(listDatas);
                            // The first entry becomes current. Its sources, cover image and title
                            // go to the player, and its 720 rendition becomes the download
                            // address, the same way a tapped row is handled.
                            if (listDatas.size() > 0) {
                                lookOrderVideoListInfo = listDatas.get(0);
                                String qiniuData = lookOrderVideoListInfo.qiniuData;
                                if (!TextUtils.isEmpty(qiniuData) && qiniuData.length() > 0) {
                                    QiniuData qiniuDataBean = JSON.parseObject(qiniuData, QiniuData.class);
                                    if (qiniuDataBean.resource != null) {
                                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, qiniuDataBean.resource);
                                        //增加封面
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                                        videoPlayer.setThumbImageView(imageView);
                                        videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                    }
                                }
                                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                                    QiniuData qiniuData1 = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                                    if (qiniuData1.resource != null) {
                                        downloadUrl = GlideUtils.getVideoUrl(qiniuData1.resource.s720);
                                    } else {
                                        downloadUrl = "";
                                    }
                                }
                            }
                            // Row 0 is highlighted only when the list has entries, which matches
                            // the entry the player was just set up with.
                            if (listDatas.size() > 0) {
                                videAdapter.changeState(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(LookOrderVideoListBean listBeans, String code, String message) {

                    }
                }));
    }

    /**
     * Loads the look order header: its name, owner, counts and collected state. It also stores
     * lookOrder_id for iv_collect and installs the profile and share click handlers.
     */
    private void getLookOrderData() {
        RetrofitHelper.getInstance().getApiService().getLookOrderDetail(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<LookOrderVideoDetailBean>(this, false, new DkListener<LookOrderVideoDetailBean>() {
                    @Override
                    public void onSuccess(LookOrderVideoDetailBean videoDetailBean, String code, String message) {
                        if (code.equals("OK")) {
                            String name = videoDetailBean.name;
                            String nickName = videoDetailBean.nickName;
                            int videoCount = videoDetailBean.videoCount;
                            String userAvatar = videoDetailBean.userAvatar;
                            int viewCount = videoDetailBean.viewCount;
                            int collectCount = videoDetailBean.collectCount;
                            Boolean isCollect = videoDetailBean.isCollect;
                            lookOrder_id = videoDetailBean.id;
                            tv_title.setText(name);
                            tv_total_count.setText("" + videoCount);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.profile_default_img)
                                    .fallback(R.mipmap.profile_default_img)
                                    .error(R.mipmap.profile_default_img);
                            Glide.with(mContext).load(GlideUtils.getImageUrl(userAvatar))
                                    .apply(options).into(iv_user_img);
                            tv_user_name.setText(nickName);
                            // Counts above 10000 are shown in units of ten thousand with one
                            // decimal place and the wan_text suffix. For example, 12345 becomes
                            // "1.2" plus the suffix; exactly 10000 is shown as "10000".
                            // String.format uses the default locale, so the decimal separator
                            // follows the device.
                            double doubleViewCount = Double.valueOf(viewCount);

                            if (doubleViewCount > 10000) {
                                String count = String.format("%.1f", doubleViewCount / 10000);
                                tv_look_count.setText(count+mContext.getString(R.string.wan_text));
                            } else {
                                tv_look_count.setText(viewCount + "");
                            }
                            tv_collect_count.setText(collectCount + "");
                            // An empty look order shows "0" as the current position, because no
                            // entry will ever be selected.
                            if (videoCount == 0) {
                                tv_current_count.setText("0");
                            }
                            if (isCollect) {
                                iv_collect.setImageResource(R.mipmap.img_user_collect_save_select);
                            } else {
                                iv_collect.setImageResource(R.mipmap.img_user_collect_save);
                            }

                            // The handlers are installed again on every response. Each one
                            // captures the latest videoDetailBean, so taps always use the current
                            // owner id and share data.
                            iv_user_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BusinessUtils.startUserInfo(mContext, videoDetailBean.userId);
                                }
                            });

                            tv_user_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BusinessUtils.startUserInfo(mContext, videoDetailBean.userId);
                                }
                            });

                            // The look order is shared with the owner's nickname as the
                            // description and the look order thumbnail as the image. The link ends
                            // with the look order id.
                            iv_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shareImg = videoDetailBean.thumb;
                                    String shareUrl = "https://m.videosite.example/playlist/" + videoDetailBean.id;
                                    shareLookOrder(shareUrl,name,nickName,shareImg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(LookOrderVideoDetailBean listBeans, String code, String message) {

                    }
                }));
    }
    /**
     * Loads up to 10 other works by the video's uploader. The userId parameter is left out when it
     * is null. A totalRecord of 1 means the current video is the only work, so the section is
     * hidden.
     */
    private void getTaVideo(VideoBean videoBean){
        Map<String, String> map = new HashMap<>();
        if(videoBean.userId != null){
            map.put("userId", String.valueOf(videoBean.userId));

        }
        map.put("order","0");
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "10");
        getApiService().videoDetailList(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<MineVideoList>(mContext,
                false, new DkListener<MineVideoList>() {
            @Override
            public void onSuccess(MineVideoList videoList, String code, String message) {
                if(videoList != null && videoList.list != null){
                    if(videoList.totalRecord == 1){
                        line_ta_zuo_pin.setVisibility(View.GONE);
                        ll_ta_zuo_pin.setVisibility(View.GONE);
                    }else{
                        line_ta_zuo_pin.setVisibility(View.VISIBLE);
                        ll_ta_zuo_pin.setVisibility(View.VISIBLE);
                        //过滤掉当前视频
                        for(int i =0; i<videoList.list.size(); i++){
                            if(videoList.list.get(i).videoId.equals(videoBean.videoId)){
                                videoList.list.remove(i);
                            }
                        }
                    }
                    listOtherVideos.clear();
                    listOtherVideos.addAll(videoList.list);
                    otherVideoAdapter.setTotalRecord(videoList.totalRecord);
                    otherVideoAdapter.notifyDataSetChanged();
                }else{
                    line_ta_zuo_pin.setVisibility(View.GONE);
                    ll_ta_zuo_pin.setVisibility(View.GONE);
                }
                // The "more works" row opens the uploader's profile on tab "1". It is wired after
                // every response, whether or not the section is shown.
                rl_more_zuopin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到others用户信息页面
                        Intent intent = new Intent();
                        intent.putExtra("userId", videoBean.userId);
                        intent.putExtra("change_tab", "1");
                        intent.setClass(mContext,UserInfoActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(MineVideoList listBeans, String code, String message) {

            }
        }));
    }
    /**
     * Loads the collected state and the collect count for the current video. Both collect displays
     * are updated in the same way: selected icon, blue text and the "counted" format when
     * collected, grey otherwise. A non-OK code or a failure shows the server message.
     */
    private void getVideoCollectCount() {
      Map map= new HashMap();
        map.put("videoId",""+videoID);
        getApiService().getVideoCollectCount(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
            @Override
            public void onSuccess(VideoCollectOrderCountBean countBean, String code, String message) {
                if(code.equals("OK")){
                    boolean isCollect = countBean.isCollect;
                    Integer collectCount = countBean.collectCount;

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
                }else{
                    ToastUtils.showToast(message);
                }
            }

            @Override
            public void onFailure(VideoCollectOrderCountBean listBean, String code, String message) {
                ToastUtils.showToast(message);
            }
        }));
    }

    /**
     * Loads the user's look orders together with whether each one already holds the current video.
     * The collect dialog's adapter is notified only if the dialog has been opened at least once.
     */
    private void getCollectLookOrder() {
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<VideoDetailLookOrderListBean>>(this, false, new DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> listBeans, String code, String message) {
                        if (code.equals("OK")) {
                            lookOrderListBeans.clear();
                            if(listBeans != null){
                                lookOrderListBeans.addAll(listBeans);
                            }
                            if(lookOrderListAdapter != null){
                                lookOrderListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> listBeans, String code, String message) {

                    }
                }));
    }
    /**
     * Sends the collect request for the whole look order. On success the header is loaded again,
     * so the iv_collect icon and the collect count reflect the server state.
     */
    private void collectLookOrder() {
        RetrofitHelper.getInstance().getApiService().collectlookOrder(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<ResponseBody>(this, true, new DkListener<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody listBeans, String code, String message) {
                        if (code.equals("OK")) {
                            ToastUtils.showToast(message);
                            getLookOrderData();
                        }

                    }

                    @Override
                    public void onFailure(ResponseBody listBeans, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Loads the full details of the current video. userId is sent only when it is not 0. The
     * callback then drives most of the page: title, counts, introduction, creators, likes,
     * download, tags and the ranking badge.
     */
    private void getVideoInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        if (userId != 0) {
            map.put("userId", String.valueOf(userId));
        }
        getApiService().getIndexList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean videoBeanInfo, String code, String message) {
                        if ("OK".equals(code)) {
                            videoBean = videoBeanInfo;
                            // The uploader's other works are requested from here, because that
                            // request needs userId and videoId, which only arrive in this
                            // response.
                            getTaVideo(videoBean);
                            // The Chinese title is shown when the app language is Chinese;
                            // otherwise enTitle is shown.
                            if (LanguageUtils.isZh(mContext)) {
                                video_name.setText(videoBean.title);
                            } else {
                                video_name.setText(videoBean.enTitle);
                            }
                            StringBuilder about_tag_category = new StringBuilder();
                            if (videoBean.viewCount != null) {
                                view_count.setText(videoBean.viewCount + "");
                            }
                            time_str.setText(RelativeDateFormat.long2Format(videoBean.createTime));
                            // The image list is replaced only when the response carries at least
                            // one image.
                            if (videoBean.images != null) {
                                if (videoBean.images.size() > 0) {
                                    images.clear();
                                    images.addAll(videoBean.images);
                                }
                            }
                            //视频简介显示
                            editStatus = videoBean.editStatus;
                            // Each video starts with no introduction, so one without any does not
                            // show the previous video's.
                            introduceContent = "";
                            // With editStatus 1, the plain TextView is shown and the WebView
                            // hidden. The Chinese or English text is chosen by app language, and
                            // the Chinese text is used when the English one is empty.
                            if (editStatus == 1) {
                                introduce.setVisibility(View.VISIBLE);
                                webview_h5.setVisibility(View.GONE);
                                if (LanguageUtils.isZh(mContext)) {
                                    if (!TextUtils.isEmpty(videoBean.introductionText)) {
                                        introduce.setText(getSubString(introduce, videoBean.introductionText, 3));
                                        introduceContent = videoBean.introductionText;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(videoBean.enIntroductionText)) {
                                        introduce.setText(getSubString(introduce, videoBean.enIntroductionText, 3));
                                        introduceContent = videoBean.enIntroductionText;
                                    } else {//没有英文版时显示中文
                                        introduceContent = videoBean.introductionText == null ? "" : videoBean.introductionText;
                                        introduce.setText(getSubString(introduce, introduceContent, 3));
                                    }
                                }
                                // The text finally shown is the whole trimmed introduction, set
                                // after the language branch above.
                                introduce.setText(introduceContent.trim());
                            } else {
                                // For any other editStatus, the HTML introduction is loaded into
                                // the WebView with no base URL. The hidden TextView still receives
                                // a tag-stripped copy of the text.
                                introduce.setVisibility(View.GONE);
                                webview_h5.setVisibility(View.VISIBLE);

                                if (LanguageUtils.isZh(mContext)) {//中文版
                                    String introdutions = videoBean.introduction;
                                    if (!TextUtils.isEmpty(introdutions)) {
                                        String stripHtml = Utils.delHTMLTag(introdutions);
                                        introduce.setText(stripHtml);
                                        introduceContent = introdutions;
                                    }
                                } else {//英文版
                                    String enIntroductions = videoBean.enIntroduction;
                                    if (!TextUtils.isEmpty(enIntroductions)) {
                                        String stripHtml = Utils.delHTMLTag(enIntroductions);
                                        introduce.setText(stripHtml);
                                        introduceContent = enIntroductions;
                                    } else {//en版本为空展示配置的zh-CN
                                        String zhIntroductions = videoBean.introduction;
                                        Spanned text = DataUtils.replaceFontHtml(zhIntroductions);
                                        introduce.setText(text.toString());
                                        introduceContent = zhIntroductions == null ? "" : zhIntroductions;
                                    }
                                }
                                webview_h5.loadDataWithBaseURL(null, Utils.getHtmlData(introduceContent.trim()), "text/html", "utf-8", null);
                            }

                            //视频简介图片
                            if (images.size() == 0) {
                                rv_introduce_img.setVisibility(View.GONE);
                            } else {
                                rv_introduce_img.setVisibility(View.VISIBLE);
                                rv_introduce_img.setLayoutManager(new LinearLayoutManager(mContext));
                                IntroduceAdapter introduceAdapter = new IntroduceAdapter(R.layout.frag_video_introduction_item, images);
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
                            }


                            // The creator-count label is filled only when there are two or more
                            // creators.
                            if (videoBean.creatorList.size() > 1) {
                                act_video_author_tv2.setText(String.format(ResourcesUtils.getString(R.string.act_video_creator_num), videoBean.creatorList.size()));
                            }
                            creatorBeans.clear();
                            creatorBeans.addAll(videoBean.creatorList);
                            // The author block is hidden when there are no creators, and shown
                            // again for a video that has them.
                            ll_author.setVisibility(creatorBeans.size() == 0 ? View.GONE : View.VISIBLE);
                            creatorAdapter.notifyDataSetChanged();
                            // A null comment count is shown as 0 in both comment labels.
                            if (videoBean.commentCount != null) {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount));
                            } else {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), 0));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), 0));
                            }
                            // Both like labels are first written in the unselected format. When
                            // isLike is true, the branch below rewrites them in the "counted"
                            // format with blue text and selected icons.
                            act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            likeCount = videoBean.likeCount;
                            collectCount = videoBean.collectionCount;
                            if (videoBean.isLike != null && videoBean.isLike) {
                                isLike = true;
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                            } else {
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                            }

                            // When downloads are allowed, the button is shown and performs a
                            // permission-gated download. When they are not, the button is made
                            // INVISIBLE, which keeps its space in the layout, and a tap only shows
                            // a toast.
                            if (videoBean.allowDownload == 1) {
                                allowDownload = true;
                                tv_download.setVisibility(View.VISIBLE);//推荐下载
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If Utils.lacksPermission returns false, a dialog
                                        // explains why storage access is needed and, when the user
                                        // agrees, requests the permission. If it returns true, the
                                        // download proceeds at once.
                                        if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            DiglogUtils.showMyAlertDialog(mContext).builder()
                                                    .setTitle(getString(R.string.open_write_permission))
                                                    .setMsg(getString(R.string.open_write_permission_detail))
                                                    .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    })
                                                    .setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                                            acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                                            final AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                            AcpPermission.getInstance(mContext).request(builder
                                                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                                                    new AcpPermissionListener() {
                                                                        @Override
                                                                        public void onGranted() {
                                                                            acpHintDialog.dismiss();
                                                                            // An empty downloadUrl means no downloadable
                                                                            // rendition is known yet. notifyTransCode fetches
                                                                            // one first and saves the video once it has an
                                                                            // address.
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
                                                                        public void onDismissAsk(int MyDialogDismiss) {
                                                                            DiglogUtils.showRationaleDialog(LookOrderVideoActivity.this, getString(R.string.rationnal_write_text));
                                                                            acpHintDialog.dismiss();
                                                                        }
                                                                    });
                                                        }
                                                    }).show();
                                        } else if (TextUtils.isEmpty(downloadUrl)) {
                                            notifyTransCode();
                                        } else {
                                            saveVide(downloadUrl);
                                        }
                                    }
                                });
                            } else {
                                allowDownload = false;
                                tv_download.setVisibility(View.INVISIBLE);//推荐下载
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(getString(R.string.act_video_allowdown_hint));
                                    }
                                });
                            }

                            //videoTagGroupDetailResponses此为视频标签组
                            List<videoTagGroupBean> videoTagGroupDetailResponses = videoBean.videoTagGroupDetailResponses;
                            total_tag_list.clear();
                            tag_hang_show_list.clear();
                            tag_cate_show_list.clear();
                            if (videoTagGroupDetailResponses != null) {
                                rl_video_tag.setVisibility(View.VISIBLE);
                                for (int i = 0; i < videoTagGroupDetailResponses.size(); i++) {
                                    if (LanguageUtils.isZh(mContext)) {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).name;//视频分类名称（中或英）
                                    } else {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).enName;
                                    }
                                    List<videoTagGroupBean.videoTagGroupChildBean> videoTagDomainList = videoTagGroupDetailResponses.get(i).videoTagDomainList;//视频分类标签（内容）
                                    // The scene group also records its tag ids in scene_list. That
                                    // list is cleared only when this group arrives with a non-null
                                    // tag list.
                                    if (cate_name_title.equals(getString(R.string.yong_sense_text))) {
                                        if (videoTagDomainList != null) {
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
                                        if (videoTagDomainList != null) {
                                            tag_hang_show_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hang_ye))) {
                                        if (videoTagDomainList != null) {
                                            tag_cate_show_list.addAll(videoTagDomainList);
                                        }
                                    }

                                }
                            } else {
                                rl_video_tag.setVisibility(View.GONE);
                            }

                            // Builds the category line from the names in tag_hang_show_list, then
                            // a separator, then the names in tag_cate_show_list. For lists [A, B]
                            // and [C] the result is "A B  | C ". For [] and [C] it is " C ". For
                            // [A] and [] it is "A   ".
                            for (int i = 0; i < tag_hang_show_list.size(); i++) {
                                if (LanguageUtils.isZh(mContext)) {
                                    about_tag_category.append(tag_hang_show_list.get(i).name);//分类名称
                                    about_tag_category.append(" ");
                                } else {
                                    about_tag_category.append(tag_hang_show_list.get(i).enName);
                                    about_tag_category.append(" ");
                                }
                            }
                            if (!TextUtils.isEmpty(about_tag_category.toString())) {
                                if (tag_cate_show_list.size() > 0) {
                                    about_tag_category.append(" | ");
                                } else {
                                    about_tag_category.append("  ");//添加两个空格符

                                }
                            } else {
                                about_tag_category.append(" ");

                            }
                            for (int i = 0; i < tag_cate_show_list.size(); i++) {
                                if (LanguageUtils.isZh(mContext)) {
                                    about_tag_category.append(tag_cate_show_list.get(i).name);
                                    about_tag_category.append(" ");
                                } else {
                                    about_tag_category.append(tag_cate_show_list.get(i).enName);
                                    about_tag_category.append(" ");
                                }
                            }
                            about_catory.setText(about_tag_category);
                            // Only the visible cloud is cleared before the new tags are set. Both
                            // clouds get the same padding of 5 dp, plain colours and the same tag
                            // data.
                            tagCloudView.cleanTag();
                            int dip = DensityUtils.dip2px(mContext, 5);
                            tagCloudView.setPadding(dip, dip, dip, dip);
                            tagCloudView.setColorful(false);
                            tagCloudView.setVideoTagListData(mContext, scene_list, total_tag_list);

                            tagCloudView_hidden.setPadding(dip, dip, dip, dip);
                            tagCloudView_hidden.setColorful(false);
                            tagCloudView_hidden.setVideoTagListData(mContext, scene_list, total_tag_list);
                            // Tapping a tag opens the search screen with that tag's text under the
                            // extra "tags".
                            tagCloudView.setOnTagClickListener(new XCFlowLayout.OnTagClickListener() {
                                @Override
                                public void TagClick(String text) {
                                    Intent intent = new Intent(mContext, SearchActivity.class);
                                    intent.putExtra("tags", text);
                                    startActivity(intent);
                                }
                            });
                            //延迟折叠流式布局，并按隐藏布局的测量高度决定是否显示展开图标
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams cloudViewParam = tagCloudView.getLayoutParams();
                                    // Both the cloud and its container are fixed at 105 raw
                                    // pixels, not dp. The delay of 200 ms lets the hidden cloud
                                    // lay out its tags first; the arrow is shown only if the full
                                    // tag set needs more than 105 pixels.
                                    cloudViewParam.height = 105;
                                    tagCloudView.setLayoutParams(cloudViewParam);

                                    ViewGroup.LayoutParams fuckParam = rl_video_tag.getLayoutParams();
                                    fuckParam.height = 105;
                                    rl_video_tag.setLayoutParams(fuckParam);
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
                                    ViewGroup.LayoutParams lp = tagCloudView.getLayoutParams();
                                    ViewGroup.LayoutParams fuck = rl_video_tag.getLayoutParams();
                                    // The first tap expands both views to WRAP_CONTENT and turns
                                    // the arrow by 180 degrees. The next tap collapses them back
                                    // to 105 pixels and sets the rotation to 360, which looks the
                                    // same as 0.
                                    if (isSlideMore) {
                                        isSlideMore = false;
                                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        tagCloudView.setLayoutParams(lp);

                                        fuck.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        rl_video_tag.setLayoutParams(fuck);

                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(180);

                                    } else {
                                        isSlideMore = true;
                                        lp.height = 105;
                                        tagCloudView.setLayoutParams(lp);


                                        fuck.height = 105;
                                        rl_video_tag.setLayoutParams(fuck);

                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(360);
                                    }
                                }
                            });
                            //控制排行榜显示隐藏
                            int showHeat = videoBean.showHeat;
                            int topSize = videoBean.topSize;
                            // A showHeat of 0 hides the ranking badge. 1 selects the weekly
                            // ranking, 2 the monthly one, and any other value the overall one. The
                            // badge text is the ranking name followed by " TOP" and topSize, for
                            // example " TOP10" when topSize is 10.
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
                            // Opens the ranking web page that matches showHeat. The English pages
                            // use the same address with a language fragment added.
                            llBangDan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean zh = LanguageUtils.isZh(mContext);
                                    if (showHeat == 1) {//周榜
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/weekList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/weekList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else if (showHeat == 2) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/monthList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/monthList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/allList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/allList#!en", getString(R.string.mana_bang_order));
                                        }
                                    }

                                }
                            });

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(VideoBean dataBeanX, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Loads the first 10 topics related to the current video. A non-OK code or a failure shows the
     * server message.
     */
    private void getAboutTopicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoID));
        params.put("pageIndex", String.valueOf(1));
        params.put("pageSize", "10");
        getApiService().getAboutTopicList(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<FocusTopicBean>(mContext, false, new DkListener<FocusTopicBean>() {
                    @Override
                    public void onSuccess(FocusTopicBean data, String code, String message) {
                        if (code.equals("OK")) {
                            if (data.list != null && data.list.size() > 0) {
                                topicBeans.clear();
                                topicBeans.addAll(data.list);
                                topicAdapter.notifyDataSetChanged();
                                act_video_topic_ll.setVisibility(View.VISIBLE);
                            } else {
                                // An empty or null result hides the whole topic section, until a
                                // video with topics shows it again.
                                act_video_topic_ll.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(FocusTopicBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Loads up to 200 related videos in one page. An empty or null list hides the related-video
     * section.
     */
    private void getAboutVideoList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoID));
        params.put("pageIndex", String.valueOf(1));
        params.put("pageSize", "200");
        getApiService().getAboutVideoList(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<RecommendVideoBean>(mContext, false, new DkListener<RecommendVideoBean>() {
                    @Override
                    public void onSuccess(RecommendVideoBean data, String code, String message) {
                        if (code.equals("OK")) {
                            if (data.list != null && data.list.size() > 0) {
                                videoItemBeans.clear();
                                videoItemBeans.addAll(data.list);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                act_video_video_ll.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(RecommendVideoBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Loads the whole comment list for the current video in one request. The string argument is
     * not used in building the request. The response code is not checked; only whether the list
     * has entries matters.
     */
    private void getCommentList(String delteCommentCount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoID));
        params.put("pageIndex", String.valueOf(mPage));
        params.put("pageSize", "10000");
        getApiService().getCommentList(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<CommentBean>(mContext, false, new DkListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean data, String code, String message) {
                        // With comments, the list replaces the old one and both comment labels
                        // show totalRecord. Without comments, the "no comments" block is shown and
                        // its "go comment" link is wired.
                        if (data.list != null && data.list.size() > 0) {
                            rlNoCommet.setVisibility(View.GONE);
                            comment_cxl.setVisibility(View.VISIBLE);
                            act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), data.totalRecord));
                            act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), data.totalRecord));

                            commentListBeans.clear();
                            commentListBeans.addAll(data.list);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            rlNoCommet.setVisibility(View.VISIBLE);
                            comment_cxl.setVisibility(View.GONE);
                            tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The link scrolls to the bottom first. It then opens the
                                    // comment dialog only for a logged-in user;
                                    // BusinessUtils.checkLogin decides that, and a user who is not
                                    // logged in gets no dialog.
                                    scrollView.fullScroll(View.FOCUS_DOWN);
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
                    public void onFailure(CommentBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    // Overriding onError with an empty body keeps network errors of this request
                    // silent.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    /**
     * The adapter reports clicks through a view tag that holds an ItemAttr. The item inside it is
     * either a top-level CommentListBean or a ChildrenBean, and groupPostion indexes
     * commentListBeans.
     */
    private void initExpandListView() {
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {
            @Override
            public void likeClick(View view) {
                // Views without an ItemAttr tag are ignored, so like and report never act on an
                // unknown item.
                if (view.getTag() == null || !(view.getTag() instanceof VideoCommentAdapter.ItemAttr)){
                    return;
                }
                VideoCommentAdapter.ItemAttr itemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                likeComment(itemAttr);
            }

            @Override
            public void reportCLick(View view) {
                if (view.getTag() == null || !(view.getTag() instanceof VideoCommentAdapter.ItemAttr)){
                    return;
                }
                VideoCommentAdapter.ItemAttr itemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                reportComment(itemAttr);
            }

            @Override
            public void showMoreClick(View view) {
                // Opens the full reply thread in a web page, using the id of the tapped comment or
                // reply. The page title is the group's reply total followed by the localized word
                // for reply.
                VideoCommentAdapter.ItemAttr itemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                Long parentId = null;
                if (itemAttr.item instanceof CommentBean.CommentListBean){
                    parentId = ((CommentBean.CommentListBean)itemAttr.item).id;
                }else {
                    parentId = ((CommentBean.CommentListBean.ChildrenPageList.ChildrenBean)itemAttr.item).id;
                }
                Integer groupId = itemAttr.groupPostion;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupId);
                BusinessUtils.startWebViewActivity(mContext,
                        "https://m.commentsite.example/reply?domainid="+ parentId + "&type=1",
                        (commentListBean.childrenPageList.totalRecord +
                                ResourcesUtils.getResource().getString(R.string.reply)));
            }
        });
        commentAdapter.setOnItemParentClickListener(new VideoCommentAdapter.OnItemParentClickListener() {
            @Override
            public void onItemParentClick(View mGroupView, View mChildView, int groupPosition) {
                String replyNickName = commentListBeans.get(groupPosition).userNickName;
                parentCommentId = commentListBeans.get(groupPosition).id;
                childCommentId = Long.valueOf(0);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = commentLayoutManager.findViewByPosition(groupPosition);
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop() + view.getTop() + 200);
                    }
                }, 200);
                commentInputDlg.setHint(getString(R.string.dialog_reply) + "@" + replyNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });
        commentAdapter.setOnItemParentIconListener(new VideoCommentAdapter.OnItemParenIcontClickListener() {
            @Override
            public void onItemParentIconClick(View view, int groupPositon) {
                long userId = commentListBeans.get(groupPositon).userId;
                BusinessUtils.startUserInfo(mContext, userId);
            }
        });
        commentAdapter.setOnItemChildClickListener(new VideoCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View mChildView, int groupPosition, int childPosition, VideoCommentChildAdapter childAdapter) {
                CommentBean.CommentListBean.ChildrenPageList.ChildrenBean children = commentListBeans.get(groupPosition).childrenPageList.list.get(childPosition);
                userNickName = children.userNickName;
                childCommentId = children.id;
                parentCommentId = commentListBeans.get(groupPosition).id;
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = commentLayoutManager.findViewByPosition(groupPosition);
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop() + view.getTop() + mChildView.getHeight() * (childPosition + 1) + 250);
                    }
                }, 200);
                commentInputDlg.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });
        // Items are stacked from the end of the list. Nested scrolling is off, so the outer
        // NestedScrollView does all the scrolling and the comment list lays out at full height.
        commentLayoutManager = new LinearLayoutManager(mContext);
        comment_cxl.setLayoutManager(commentLayoutManager);
        commentLayoutManager.setStackFromEnd(true);
        comment_cxl.setAdapter(commentAdapter);
        comment_cxl.setNestedScrollingEnabled(false);
        // The bottom bar's input only opens the dialog, and only for a logged-in user. It regains
        // focus first, because the dialog's dismiss listener turns focus off.
        act_video_comment_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * The player looks up its button handlers through BusinessUtils static fields and also
     * receives them directly. Calling this again after entering full screen makes both point at
     * this activity once more.
     */
    private void setItemClick(){
        BusinessUtils.itemClicks=new ComplexLookOrderVideo.ItemClick() {
            @Override
            public void shareClick() {
                // In full screen, onBackPressed only clicks the fullscreen button to leave full
                // screen and then returns. The share popup that follows therefore opens on the
                // portrait page.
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
                // Asks whether to play on mobile data. The answer is stored under
                // SETTING_IS_VIDEO_PLAY: 0 for no, 1 for yes. Only a yes starts playback.
                FlowerDialog dialog=new FlowerDialog(getString(R.string.load_2g_3g_4g),null,getString(R.string.load_no),getString(R.string.load_open),new FlowerDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY",0);
                    }

                    @Override
                    public void rightCLick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY",1);
                        videoPlayer.startPlayLogic();
                    }
                });
                dialog.show(getFragmentManager(),"flowerDialog");
            }
        };
        videoPlayer.setItemClick(BusinessUtils.itemClicks);
        // Each social share returns early until an entry is loaded, and it checks that the target
        // app is installed. With editStatus 1, introduceContent is the description; otherwise the
        // entry's introduction with HTML tags removed is used.
        BusinessUtils.itemShareClicks=new ComplexLookOrderVideo.ItemShareClick() {
            @Override
            public void weixinShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWechatClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }

            }

            @Override
            public void weixinFriendShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWechatClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }

            }

            @Override
            public void weiboShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWeiboClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.SINA,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.SINA,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weibo));
                }

            }

            @Override
            public void facebookShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isFacebookClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.FACEBOOK,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.FACEBOOK,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_facebook));
                }

            }

            @Override
            public void twitterShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isTwitterClientAvailable(mContext)){
                    // Sharing to Twitter needs prior authorization. When it is missing, only the
                    // authorization flow starts with authListener, and the share itself is not
                    // sent by this tap.
                    if(UMShareAPI.get(mContext).isAuthorize(LookOrderVideoActivity.this,SHARE_MEDIA.TWITTER)){
                        if (editStatus==1){
                            UMengWxUrlShare(mContext,
                                    share_url,
                                    lookOrderVideoListInfo.title,
                                    introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.TWITTER,LookOrderVideoActivity.this);
                        }else {
                            String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                            UMengWxUrlShare(mContext,
                                    share_url,
                                    lookOrderVideoListInfo.title,
                                    content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.TWITTER,LookOrderVideoActivity.this);
                        }
                    }else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(LookOrderVideoActivity.this, SHARE_MEDIA.TWITTER, authListener);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_twitter));
                }

            }

            // Reload from the player asks it to use source 0 in full screen.
            @Override
            public void repeatLoad() {
                videoPlayer.setSourceFullscreen(0);
            }
        };
        videoPlayer.setItemShareClick(BusinessUtils.itemShareClicks);
    }
    /**
     * Makes editText focusable and focused, toggles the soft keyboard, and shows a reply hint
     * naming hintStr. The bar's send label changes to the reply text.
     */
    public  void showSoftInputFromWindow(Activity activity, EditText editText, String hintStr){
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.setHint(getString(R.string.dialog_reply)+"@"+hintStr);
        act_video_comment_commit.setText(getString(R.string.dialog_reply));
    }
    @Override
    public void onBackPressed() {
        // While in full screen, Back only leaves full screen, through the same button click path,
        // and the page stays open.
        if (videoPlayer.isIfCurrentIsFullscreen()){
            if(videoPlayer != null) {
                //先返回正常状态
                videoPlayer.getFullscreenButton().performClick();
            }
            return;
        }
        // The play record is saved before release, because release would lose the playback
        // position. The callback is removed so that releasing fires none of its handlers, and
        // finish runs 500 ms later with a fade.
        saveVideoPlayRecord();
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }, 500);
    }
    /**
     * 保存播放记录
     */
    private void saveVideoPlayRecord() {
        // A position of 0 means nothing was played, so no record is sent. The duration is sent in
        // whole seconds; for example, 65432 ms becomes 65.
        long currentPositionWhenPlaying = videoPlayer.getCurrentPositionWhenPlaying();//播放时长
        if (currentPositionWhenPlaying==0){
            return;
        }
        Map map=new HashMap<>();
        map.put("videoId",""+videoID);
        map.put("deviceId",String.valueOf(DeviceUtils.getOnlyDeviceID(mContext)));
        map.put("source","2");
        map.put("sourceUrl","https://m.sharehost.example/VideoPlayer?videoId="+videoID);
        map.put("playDuration",String.valueOf(currentPositionWhenPlaying/1000));
        map.put("deviceInformation", DeviceInfoUtils.getDeviceInfo(mContext));
        map.put("network",DeviceInfoUtils.getNetworkTypeName());
        BusinessUtils.savePlayRecord(mContext,map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideoEvent event) {
        // Another screen can close this one through CloseVideoEvent. All players are released
        // first so nothing keeps playing.
        GSYVideoManager.releaseAllVideos();
        finish();
    }

    /**
     * The share sheet's Save (an event naming this page) does what the download button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadVideo(DownloadEvent event) {
        // Several screens may receive the same event, and only the one named in it reacts.
        // Clicking the button reuses its permission and download path.
        if (event.page == this) {
            tv_download.performClick();
        }
    }

    private void showMore() {
        List<Map<String, Object>> list = new ArrayList<>();
        // In the small window, the menu shows three entries with dark icons at the bottom of the
        // screen. In full screen it uses the TYPE_VIDEOFULL style with light icons anchored to the
        // right, and its definition entry opens the player's own switch dialog.
        if (!videoPlayer.isIfCurrentIsFullscreen()) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_icon_black);
            list.add(map);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map2.put("icon", R.mipmap.video_quality_icon);
            list.add(map2);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.share_report));
            map1.put("icon", R.mipmap.share_report);
            list.add(map1);

            CommonTipDialog tipDialog = new CommonTipDialog(mContext, list, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    share();
                }

                @Override
                public void clickTwo() {
                    showDefinition();
                }

                @Override
                public void clickThree() {
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
                }

                // Handlers four to seven do nothing, because this menu only has three entries.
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
            // The menu is shown only while the activity is alive. A late tap after the screen
            // starts closing therefore does not show it.
            if (!isDestroyed()) {
                tipDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_w_icon);
            list.add(map);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map2.put("icon", R.mipmap.video_quality_w_icon);
            list.add(map2);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.share_report));
            map1.put("icon", R.mipmap.video_report_w_icon);
            list.add(map1);

            CommonTipDialog tipDialog = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", list, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        onBackPressed();
                        share();
                    } else {
                        share();
                    }
                }

                @Override
                public void clickTwo() {
                    videoPlayer.showSwitchDialog();
                }

                @Override
                public void clickThree() {
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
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

            if (!isDestroyed()) {
                tipDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.RIGHT, 0, 0);
            }
        }
    }
    /**
     * Lists the entries of definitionList. Tapping row n passes source index n to the player, for
     * example row three selects index 2. The seven handlers cover up to seven entries.
     */
    private void showDefinition() {
        List<Map<String, Object>> list;
        Map<String, Object> map;
        list = new ArrayList<Map<String, Object>>();
        for (String s : definitionList) {
            map = new HashMap<String, Object>();
            map.put("title", s);
            list.add(map);
        }
        CommonTipDialog mAlertDialog = new CommonTipDialog(mContext, list, new CommonTipDialog.DialogClick() {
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

        mAlertDialog.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.act_video_detail_share_rl, R.id.act_video_detail_collect_rl, R.id.act_video_detail_comment_rl, R.id.act_video_detail_like_rl, 2131362083, R.id.rlCollect,R.id.rlZan})
    public void onClick(View view) {
        // Taps that follow too quickly are dropped as a whole by FastClickUtils before any action
        // runs.
        if (FastClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.act_video_detail_share_rl:
                share();
                break;
            case R.id.rlCollect:
            case R.id.act_video_detail_collect_rl:
                // Collecting into look orders needs a logged-in user. checkLogin decides this
                // before the dialog is shown.
                if (BusinessUtils.checkLogin(mContext))
                    showCollectDialog();
                break;
            case R.id.rlZan:
            case R.id.act_video_detail_like_rl:
                // Type 3 with domain type 1 asks the server to toggle the like on this video.
                // operate updates the local count and icons once the request succeeds.
                operate(3, 1);
                break;
            case R.id.act_video_detail_comment_rl:
                // Resetting parentCommentId makes the next send a top-level comment. The scroll
                // waits 500 ms before moving to the comment section.
                parentCommentId = 0l;
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop());
                    }
                }, 500);

                break;
        }

    }

    /**
     * Before building the dialog, the ids of look orders already holding the video are added to
     * orderLookIds, skipping ids that are already present. A new adapter is created on every
     * opening and shares lookOrderListBeans and orderLookIds with this activity.
     */
    private void showCollectDialog() {
        for (int i = 0; i < lookOrderListBeans.size(); i++) {
            if (lookOrderListBeans.get(i).isCollect) {
                if (!orderLookIds.contains("" + lookOrderListBeans.get(i).id)) {
                    orderLookIds.add(lookOrderListBeans.get(i).id + "");
                }
            }
        }
        View view = View.inflate(mContext, R.layout.collect_look_video_order_layout, null);
        Dialog dialog = Utils.showBottomDiglog(mContext, view);
        LinearLayout ll_create_look_order = (LinearLayout) view.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_item);
        LinearLayout ll_finsh = (LinearLayout) view.findViewById(R.id.ll_finsh);
        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderListBeans, orderLookIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox checkBox, int position) {
                // Network types 0 and 1 are treated as offline. The checkbox is flipped back and
                // no state is changed.
                int networkType = NetworkUtils.getNetworkType(mContext);
                // Without a network connection the check state is reverted
                if (networkType == 0 || networkType == 1) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    return;
                }
                int id = lookOrderListBeans.get(position).id;
                // The bean's isCollect flag is the source of truth here. The checkbox is set from
                // the flipped flag rather than trusted as it stands.
                if (!lookOrderListBeans.get(position).isCollect) {
                    checkBox.setChecked(true);
                    lookOrderListBeans.get(position).isCollect = true;
                } else {
                    checkBox.setChecked(false);
                    lookOrderListBeans.get(position).isCollect = false;
                }

                // A newly checked order joins orderLookIds and chooseIds, and isLook records that
                // something was checked in this session.
                if (checkBox.isChecked()) {
                    if (!orderLookIds.contains(id)) {
                        orderLookIds.add(id + "");
                    }

                    if (!chooseIds.contains(id)) {
                        chooseIds.add(id + "");
                    }
                    isLook = true;

                } else {

                    // An unchecked order leaves both lists. While nothing has been checked in this
                    // session, it is also noted in saveIds, so that a submit with only removals is
                    // still sent.
                    for (int i = 0; i < orderLookIds.size(); i++) {
                        if (orderLookIds.get(i).equals(id + "")) {
                            orderLookIds.remove(i);
                        }
                    }

                    for (int i = 0; i < chooseIds.size(); i++) {
                        if (chooseIds.get(i).equals(id + "")) {
                            chooseIds.remove(i);
                        }
                    }

                    if (!isLook) {
                        if (!saveIds.contains(id)) {
                            saveIds.add(id + "");
                        }
                    }

                }

            }
        });
        ll_create_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New look orders are created on another screen. The result arrives in
                // onActivityResult under request code 100 and is added to the open dialog already
                // checked.
                Intent intent1 = new Intent();
                intent1.setClass(mContext, VideoCreateLookOrderActivity.class);
                startActivityForResult(intent1, 100);
            }
        });
        ll_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids found in both currentIds and chooseIds are removed from chooseIds, and the
                // session flags are reset.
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
                int networkType = NetworkUtils.getNetworkType(mContext);
                if (networkType == 0 || networkType == 1) {
                    ToastUtils.showToast(getString(R.string.net_error));
                } else {
                    // With no network a toast is shown instead. If no order was checked or
                    // unchecked in this session, there is nothing to send.
                    if (chooseIds.size() == 0 && saveIds.size() == 0) {
                        ToastUtils.showToast(getString(R.string.no_collect_video_text));
                        return;
                    }
                    cloudProgressDialog.show();
                    collectMoreLookOder();
                }
            }
        });

    }


    /**
     * 收藏更多看单
     */
    private void collectMoreLookOder() {
        JSONObject objectParams = new JSONObject();
        objectParams.put("favoritesIds", orderLookIds);
        objectParams.put("videoId", videoID);
        RetrofitHelper.getInstance().getApiService().collectMorelookOrder(convertToRequestJsonBody(objectParams.toString()))
                .compose(BasePresenter.<ResponseBody>getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            // Success and failure both clear the session lists and isLook, so the next dialog
            // starts a new session.
            @Override
            public void onError(Throwable e) {
                cloudProgressDialog.dismiss();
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
                    // An empty list can only mean removal, so the cancel text is shown; any other
                    // list shows the success text. Afterwards the look orders and the collect
                    // count are loaded again.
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


    /**
     * Without a parent, the text is posted as a new comment of type 1 on this video. With a
     * parent, it is posted as a reply.
     */
    private void sendComment() {
        String msg = commentInputDlg.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("content", msg);
        if (parentCommentId == 0) {
            params.put("type", String.valueOf(1));
            params.put("domainId", String.valueOf(videoID));
            getApiService()
                    .addComment(params)
                    .compose(BasePresenter.<BaseResponseBean>getTransformer())
                    .subscribe(new DkSubscriber(LookOrderVideoActivity.this, true, new DkListener<BaseResponseBean>() {

                        @Override
                        public void onSuccess(BaseResponseBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInputDlg.setText("");
                            commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                            commentCommit.setText(getString(R.string.act_video_comment_btn));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            KeyboardUtils.hideSoftInput(act_video_comment_ed);
                            getCommentList("");
                        }

                        @Override
                        public void onFailure(BaseResponseBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                        }
                    }));

        } else {
            // commentChildId falls back to the parent id when no reply was chosen. For example,
            // parent 42 with child 0 sends commentId 42 and commentChildId 42.
            params.put("commentId", String.valueOf(parentCommentId));
            if (childCommentId == 0)
                params.put("commentChildId", String.valueOf(parentCommentId));
            else
                params.put("commentChildId", String.valueOf(childCommentId));

            getApiService()
                    .replyComment(params)
                    .compose(BasePresenter.<BaseDataBean>getTransformer())
                    .subscribe(new DkSubscriber<BaseDataBean>(LookOrderVideoActivity.this, true, new DkListener<BaseDataBean>() {
                        @Override
                        public void onSuccess(BaseDataBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInputDlg.setText("");
                            commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                            commentCommit.setText(getString(R.string.act_video_comment_btn));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            // The reply target is cleared on success and on failure, so the next
                            // message is top-level unless a new reply target is chosen.
                            parentCommentId = 0l;
                            getCommentList("");
                        }

                        @Override
                        public void onFailure(BaseDataBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                            parentCommentId = 0l;
                        }
                    }));
        }
    }


    /**
     * Shows the share popup for the look order itself. allowDownload is passed through, and the
     * window is dimmed by Utils.backgroundAlpha until the popup is dismissed.
     */
    private void shareLookOrder(String webpageUrl, String webpageTitle, String webpageDescription, String web_log) {
        ShareBean shareBean = new ShareBean(webpageUrl, webpageTitle, webpageDescription, web_log, allowDownload, null);
        VideoPopupWindow popupWindow = new VideoPopupWindow(this, this, shareBean);
        popupWindow.showAtLocation((View) findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
        Utils.backgroundAlpha(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity once the share popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
    //分享
    private void share() {
        String videoUrl = "https://m.videoshare.example/video/detail/";
        String url = videoUrl + videoID;
        if (lookOrderVideoListInfo == null) {
            return;
        }

        // With editStatus 1, the introduction goes into the ShareBean as it is. Otherwise HTML
        // tags are stripped from it first.
        if (editStatus == 1) {
            ShareBean shareBean = new ShareBean(url, lookOrderVideoListInfo.title,
                    lookOrderVideoListInfo.introduction, lookOrderVideoListInfo.thumb, allowDownload, null);
            VideoPopupWindow shareWin = new VideoPopupWindow(LookOrderVideoActivity.this, LookOrderVideoActivity.this, shareBean);
            shareWin.showAtLocation((View) findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
            Utils.backgroundAlpha(LookOrderVideoActivity.this);
            //弹框消失
            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        } else {
            String introduction = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
            ShareBean shareBean = new ShareBean(url, lookOrderVideoListInfo.title,
                    introduction, lookOrderVideoListInfo.thumb, allowDownload, null);
            VideoPopupWindow shareWin = new VideoPopupWindow(LookOrderVideoActivity.this, LookOrderVideoActivity.this, shareBean);
            shareWin.showAtLocation((View) findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
            Utils.backgroundAlpha(LookOrderVideoActivity.this);
            //弹框消失
            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        }
    }

    /**
     * Downloads the video asynchronously with a new OkHttpClient. Failures are ignored. The body
     * is wrapped in ProgressResponseBody so that its listener can show, update and dismiss the
     * progress dialog while the bytes are read.
     */
    private void saveVide(String videoUrl) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(videoUrl);
        requestBuilder.get();
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body(), new ProgressUIListener() {
                    //开始
                    @Override
                    public void onUIProgressStart(long totalBytes) {
                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    //进度改变
                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        // percent is a fraction, so 0.37 is shown as 37.
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    //完成
                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        //"下载完成";
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                // The file goes into DCIM/Camera on external storage. mkdir creates only that last
                // folder. The name carries the current time in milliseconds so each download gets
                // its own file.
                File sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!sdCard.exists()) {
                    sdCard.mkdir();
                }
                String videoName = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File videoFile = new File(sdCard, videoName);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(videoFile));
                // Reading the whole source is what drives the progress callbacks. The sink is
                // flushed and closed before the file is registered with the media store.
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                bufferedSource.close();
                //1、插入供外部应用查阅、使用的视频文件和媒体库
                //刷新手机相册数据库
                ContentResolver localContentResolver = getContentResolver();
                long timeMillis = System.currentTimeMillis();
                ContentValues localContentValues = getVideoContentValues(LookOrderVideoActivity.this, videoFile, timeMillis);
                Uri localContentUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                //2、即时通知系统我已经在某个特定目录下存了一个 文件，刚才的文件就会立即执行下来
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localContentUri);
                sendBroadcast(localIntent);
            }
        });
    }

    /**
     * Describes the downloaded file for MediaStore: its name as title and display name, MIME type
     * video/mp4, its absolute path and its current length. All three date columns receive the same
     * paramLong value.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, Long.valueOf(paramFile.length()));
        return localContentValues;
    }

    /**
     * Both follow methods need a logged-in user. On success they set isFollow on the given row and
     * refresh only that row. An Unauthorized failure code opens the login screen.
     */
    public void followUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        getApiService().followUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        //"关注成功"
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        creatorBeans.get(position).isFollow = true;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    public void unFollowUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        getApiService().unfollowUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        //"取消关注"
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        creatorBeans.get(position).isFollow = false;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * type 3 toggles the video like locally after a successful request. Unliking stops at 0 likes;
     * for example, 5 liked becomes 4 with grey icons. type 2 only updates isCollect and
     * collectCount in memory.
     */
    private void operate(int type, int domainType) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> paras = new HashMap<>();
        paras.put("domainType", String.valueOf(domainType));
        paras.put("type", String.valueOf(type));
        getApiService().likeCollection(String.valueOf(videoID), paras)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        if (type == 2) {
                            if (isCollect) {//已收藏
                                isCollect = false;
                                if (collectCount > 0) {
                                    collectCount--;
                                }
                            }
                        } else if (type == 3) {
                            if (isLike) {//已赞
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
                            } else {//没有赞
                                isLike = true;
                                likeCount++;

                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);

                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                                ToastUtils.showToast(getString(R.string.success_zan));
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        // An Unauthorized failure opens the login screen, and other failures are
                        // ignored. The like state stays as it was, because it is changed only on
                        // success.
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * Asks the server for a downloadable rendition of the video. The response body is a JSON
     * string whose data field is itself a JSON string, so it is parsed twice: first into
     * QiniuDouyinData, then into QiniuData.
     */
    private void notifyTransCode() {
        cloudProgressDialog.show();
        RetrofitHelper.getInstance().getApiService()
                .addMark1(String.valueOf(videoID))
                .compose(BasePresenter.<ResponseBody>getTransformer())
                .subscribe(new Observer<ResponseBody>() {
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
                            String kkk = responseBody.string();
                            if (kkk != null && kkk.length() > 0) {
                                QiniuDouyinData qiniuDouyin = JSON.parseObject(kkk, QiniuDouyinData.class);
                                QiniuData qiniuData = JSON.parseObject(qiniuDouyin.data, QiniuData.class);
                                // With a resource, the 720 address is stored and the same
                                // permission-gated save runs as for the download button, without
                                // the hint dialog. Without one, downloadUrl is cleared and the
                                // "not yet transcoded" tip is shown.
                                if (qiniuData.resource != null) {
                                    downloadUrl = GlideUtils.getVideoUrl(qiniuData.resource.s720);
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
                                                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                AcpPermission.getInstance(mContext)
                                                        .request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                                            @Override
                                                            public void onGranted() {
                                                                saveVide(downloadUrl);
                                                            }

                                                            @Override
                                                            public void onDenied(List<String> permissions) {

                                                            }

                                                            @Override
                                                            public void onDismissAsk(int coede) {
                                                                //"权限不足"
                                                                DiglogUtils.showRationaleDialog(LookOrderVideoActivity.this, getString(R.string.rationnal_write_text));
                                                            }
                                                        });
                                            }
                                        }).show();
                                    } else {
                                        saveVide(downloadUrl);
                                    }
                                } else {
                                    downloadUrl = "";
                                    //"视频未完成转码,请稍后下载"
                                    ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                                }
                            } else {
                                //"视频未完成转码,请稍后下载";
                                ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Wraps a JSON string as a request body with the content type application/json and UTF-8
     * charset.
     */
    private RequestBody convertToRequestJsonBody(String jsonData) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        return requestBody;
    }//是否允许下载视频

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the activity leaves the foreground and resumed when it
        // returns.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The orientation listener is released on destroy, so OrientationUtils no longer reports
        // rotation for this screen.
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_look_order_video;
    }

    /**
     * Estimates a cut so that the text fits about lines plus 0.75 lines. The full single-line
     * width divided by textWidth gives the lines needed. For example, 200 characters measuring
     * 2000 px at width 400 need 5 lines, more than 3.5, so 0.75 of the text (150 characters) is
     * kept, three are dropped and "..." is added.
     */
    private String getSubString(final TextView desc, String charSequence, final int lines) {
        // The view is emptied before measuring. The caller then sets the returned text on it.
        desc.setText("");
        String subString = "";
        int start = 0;
        float textSize = desc.getPaint().measureText(charSequence);
        Layout layout = desc.getLayout();
        for (int i = 0; i < desc.getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            System.out.println("dsgsdsdgsdgsdgsdgsdg  " + desc.getLineCount() + "   " + end);
            Log.e("test", charSequence.substring(start, end) + "," + layout.getLineWidth(i));
            start = end;
        }
        // While textWidth is still 0, the ratio is infinite and s becomes 0. The method then
        // returns the whole text minus its last three characters, followed by "...".
        if (textSize / textWidth > lines + 0.5) {
            double s = ((lines + 0.75) / (textSize / textWidth));
            if (((int) (s * charSequence.length())) < charSequence.length()) {
                subString = charSequence.substring(0, (int) (s * charSequence.length()));
                if (TextUtils.isEmpty(subString)) {
                    subString = charSequence.substring(0, charSequence.length() - 3) + "...";
                } else {
                    subString = subString.substring(0, subString.length() - 3) + "...";
                }
                return subString;
            }
        }
        return charSequence;
    }

    /**
     * Works out whether the pressed item is a top-level comment or a reply, and whether the
     * current user wrote it. These flags decide which actions PhotoTipDialog offers.
     */
    private void reportComment(VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> map = new HashMap<>();
        CommentBean.CommentListBean commentListBean = null;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean = null;
        Long commentId = 0L;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            commentListBean = (CommentBean.CommentListBean) itemAttr.item;
            commentId = commentListBean.id;
        } else {
            childrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            commentId = childrenBean.id;
        }
        map.put("commentId", commentId + "");
        isComment = false;
        if (commentListBean != null) {
            isComment = true;
            if (getUser_id().longValue() == commentListBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        if (childrenBean != null) {
            isComment = false;
            if (getUser_id().longValue() == childrenBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        CommentBean.CommentListBean finalCommentListBean = commentListBean;
        Long finalCommentId = commentId;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean = childrenBean;
        new PhotoTipDialog(getResources().getString(R.string.dialog_reply),
                getResources().getString(R.string.share_report), isComment, true, isSelfComment, new PhotoTipDialog.DialogClick() {
            @Override
            public void photographClick() {
                // The click resets parentCommentId to 0 and schedules a scroll. The parent id is
                // assigned after it, so this reply target wins over that reset.
                act_video_detail_comment_rl.performClick();
                parentCommentId = finalCommentListBean.id;
                userNickName = finalCommentListBean.userNickName;
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = commentLayoutManager.findViewByPosition(itemAttr.groupPostion);
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop() + view.getTop() + 200);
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
                // Reports the comment with report type 2 and its id.
                BusinessUtils.startVideoReportActivity(mContext, 2, finalCommentId);
            }

            @Override
            public void deleteItem() {
                if (!BusinessUtils.checkLogin(mContext)) {
                    return;
                }
                // The id to delete is chosen by isComment: the top-level comment's id or the
                // reply's id. Deletion needs a logged-in user.
                if (isComment) {
                    deleteCommentId = finalCommentListBean.id;
                } else {
                    deleteCommentId = finalChildrenBean.id;
                }
                deleteComment(deleteCommentId, itemAttr.groupPostion, itemAttr.childPostion);
            }
        }).show(getFragmentManager(), "reportDialog");
    }

    /**
     * 删除评论
     *
     * @param deleteCommentId
     * @param groupPostion
     * @param childPostion
     */
    private void deleteComment(long deleteCommentId, int groupPostion, int childPostion) {
        // On success the server message is shown and the whole comment list is loaded again,
        // rather than removing the row locally.
        getApiService().deleteComment(deleteCommentId + "").compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<String>() {
            @Override
            public void onSuccess(String data, String code, String message) {
                ToastUtils.showToast(message);
                getCommentList(data);
            }

            @Override
            public void onFailure(String data, String code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }
        }));
    }

    /**
     * Toggles the like on a comment or reply. On success the item's isLike and likeCount change by
     * one locally and the whole list is redrawn, without loading the list again.
     */
    private void likeComment(VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> map = new HashMap<>();
        CommentBean.CommentListBean commentListBean = null;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean = null;
        Long commentId = 0L;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            commentListBean = (CommentBean.CommentListBean) itemAttr.item;
            commentId = commentListBean.id;
        } else {
            childrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            commentId = childrenBean.id;
        }
        map.put("commentId", commentId + "");
        CommentBean.CommentListBean finalCommentListBean = commentListBean;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean = childrenBean;
        getApiService().likeComment(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean data, String code, String message) {
                if (finalCommentListBean != null) {
                    if (finalCommentListBean.isLike) {
                        finalCommentListBean.isLike = false;
                        finalCommentListBean.likeCount = finalCommentListBean.likeCount - 1;
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.cancel_zan));
                    } else {
                        finalCommentListBean.isLike = true;
                        finalCommentListBean.likeCount = finalCommentListBean.likeCount + 1;
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.toast_like_s));
                    }
                } else {
                    if (finalChildrenBean != null) {
                        if (finalChildrenBean.isLike) {
                            finalChildrenBean.likeCount = finalChildrenBean.likeCount - 1;
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.cancel_zan));
                        } else {
                            finalChildrenBean.likeCount = finalChildrenBean.likeCount + 1;
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.toast_like_s));
                        }
                        finalChildrenBean.isLike = !finalChildrenBean.isLike;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseDataBean data, String code, String message) {
                ToastUtils.showToast(message);
                if (code.equals("Unauthorized")) {
                    BusinessUtils.startLoginActivity(mContext);
                }
            }
        }));
    }

    /**
     * Sets the window alpha, which ranges from 0.0 to 1.0, with the dim-behind flag set.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;//0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 友盟分享链接
     *
     * @param context        上下文
     * @param urlStr         分享设置的url
     * @param title          分享的标题
     * @param description    分享的描述内容
     * @param imgUserCenter  分享的图片用户中心使用
     * @param share_media_wx 分享的平台id
     * @param myactivity     上下文使用activity
     */
    public void UMengWxUrlShare(Context context, final String urlStr,
                                final String title, final String description,
                                final String imgUserCenter, SHARE_MEDIA share_media_wx,
                                final Activity myactivity) {
        // The thumbnail bitmap is fetched on an io thread and the share is built on the main
        // thread. An empty image string, or a failed fetch that returns null, falls back to the
        // bundled default image.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            if (!"".equals(imgUserCenter)) {
                Bitmap bitMBitmap = WxShareAndLoginUtils.getBitMBitmap(imgUserCenter);
                if (bitMBitmap == null) {
                    bitMBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault);
                }
                emitter.onNext(bitMBitmap);
            } else {
                emitter.onNext(BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(bitmap -> {
                    UMWeb web = new UMWeb(urlStr);
                    web.setTitle(title);
                    // The fetched bitmap is used only when no image address was given. Otherwise
                    // the image is built from the address string itself and compressed as PNG.
                    UMImage image = "".equals(imgUserCenter) ? new UMImage(context, bitmap) : new UMImage(context, imgUserCenter);
                    image.compressFormat = Bitmap.CompressFormat.PNG;
                    web.setThumb(image);

                    web.setDescription(description);    //描述
                    // Twitter receives plain text, made of the title, a newline and the link, with
                    // the image attached. Every other platform receives a web card with a title,
                    // thumbnail and description. Errors are only printed.
                    if (share_media_wx == SHARE_MEDIA.TWITTER) {
                        new ShareAction(myactivity)
                                .withText(title + "\n" + urlStr)
                                .withMedia(image)
                                .setPlatform(share_media_wx)
                                .setCallback(listener).share();
                    } else {
                        new ShareAction(myactivity)
                                .withText(" ")
                                .withMedia(web)
                                .setPlatform(share_media_wx)
                                .setCallback(listener).share();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2002 returns from another player screen. If that screen did not finish the
            // session, playback continues from its position, and a type of "share" opens the share
            // popup.
            case 2002:
                if (resultCode == RESULT_OK) {
                    boolean isFinish = data.getBooleanExtra("isFinish", false);
                    if (!isFinish) {
                        int VIDEO_CURRENT_POS = data.getIntExtra("VIDEO_CURRENT_POS", -1);
                        if (VIDEO_CURRENT_POS != -1) {
                            videoPlayer.setSeekOnStart(VIDEO_CURRENT_POS);
                            videoPlayer.startPlayLogic();
                        }
                        String type = data.getStringExtra("type");
                        if (!TextUtils.isEmpty(type)) {
                            if (type.equals("share")) {
                                share();
                            }
                        }
                    }
                }
                break;
            // A newly created look order is added already collected, at index 1 when the list has
            // more than one item and at the end otherwise. For example, [A,B,C] becomes
            // [A,new,B,C] and [A] becomes [A,new]. Its id also joins orderLookIds and chooseIds.
            case 100:
                if (resultCode == RESULT_OK) {
                    //创建订单后返回
                    VideoCreateLookOrderBean.VideoCreateLookOrderInfo orderInfo = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo) data.getSerializableExtra("data");
                    if (lookOrderListAdapter != null && orderInfo != null) {
                        VideoDetailLookOrderListBean lookOrderInfo = new VideoDetailLookOrderListBean();
                        lookOrderInfo.isCollect = true;
                        lookOrderInfo.isSecret = orderInfo.isSecret;
                        lookOrderInfo.id = orderInfo.id;
                        lookOrderInfo.name = orderInfo.name;
                        if (lookOrderListBeans.size() > 1) {
                            lookOrderListBeans.add(1, lookOrderInfo);
                        } else {
                            lookOrderListBeans.add(lookOrderInfo);
                        }
                        if (!orderLookIds.contains(orderInfo.id)) {
                            orderLookIds.add(orderInfo.id + "");
                        }
                        if (!chooseIds.contains(orderInfo.id)) {
                            chooseIds.add(orderInfo.id + "");
                        }
                        lookOrderListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning the device to landscape while in the small window clicks the fullscreen button,
        // so full screen follows the device orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
            videoPlayer.isIfCurrentIsFullscreen();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel msg) {
        // When an EBModel with content "location" arrives, the comment page index is reset and the
        // look orders are loaded again.
        if ("location".equals(msg.content)) {
            mPage = 1;
            getCollectLookOrder();
        }

    }
}
