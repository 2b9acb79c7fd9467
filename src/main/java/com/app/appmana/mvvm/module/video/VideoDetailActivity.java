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

/**
 * * 视频详情
 */
public class VideoDetailActivity extends BaseRxActivity {
    /**
     * ButterKnife fills these fields at bind time and requires them to be neither private nor
     * static. They are null until binding has run.
     */
    @BindView(R.id.act_video_name)
    TextView video_name;
    @BindView(R.id.act_video_view_count_tag)
    XCFlowLayout tagCloudView;
    @BindView(R.id.act_video_view_count_tag_hiiden)
    XCFlowLayout tagCloudView_hidden;
    @BindView(R.id.act_video_view_count_time)
    TextView time_str;
    @BindView(R.id.act_video_view_count_tv)
    TextView view_count;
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
    @BindView(R.id.act_video_author_rc)
    RecyclerView author_rc;
    /* User Infomation*/
    @BindView(R.id.act_user_live_img)
    RoundedImageView mLiveIcon;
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
    @BindView(R.id.tvBangDan)
    TextView tvBangDan;
    @BindView(R.id.llBangDan)
    RelativeLayout llBangDan;//榜单信息

    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;//评论
    @BindView(R.id.act_video_detail_comment_iv)
    ImageView act_video_detail_comment_iv;
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;//评论总数

    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;

    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_comment_commit)
    TextView act_video_comment_commit;
    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;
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
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.rl_bottom_no_more)
    RelativeLayout rl_bottom_no_more;
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    @BindView(R.id.rl_run_yun)
    RelativeLayout rl_run_yun;
    @BindView(R.id.rl_video_view_count_tag)
    RelativeLayout rl_video_tag;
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

    String cate_name_title;
    private List<String> saveIds;
    private List<String> orderLookIds;
    private List<String> chooseIds;
    private List<String> currentIds;

    private ArrayList<String> scene_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;

    private Handler handler;
    private float textWidth;

    VideoCommentAdapter commentAdapter;
    public TextView commentCollect_count;
    public TextView commentCommit;
    CommentDialog commentDialog;
    Dialog commentDialogChild;
    public EditText commentInputDlg;
    public ImageView commentIv_share;
    public ImageView commentIv_zan;
    LinearLayoutManager commentLayoutManager;
    private List<CommentBean.CommentListBean> commentListBeans;
    public RelativeLayout commentRlCollect;
    public RelativeLayout commentRlZan;
    public TextView commentZan_count;
    private List<CommentBean.CommentListBean> commentsBeans;
    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;
    /**
     * This stays null until a playback position is stored, so it must be checked before being
     * unboxed.
     */
    private Long currentProgress;
    DownloadProgressDialog dialog;
    int editStatus;
    IntroduceAdapter introduceAdapter;
    /**
     * Boolean, Long and other boxed fields here default to null, not false or 0. Unboxing one
     * before it is assigned throws a NullPointerException.
     */
    Boolean isComment;
    boolean isLockedScreen;
    Boolean isSelfComment;
    private List<MineVideoList.ListBean> listOtherVideos;
    public LinearLayout ll_commentZanOrShare;
    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private ArrayMap<String, String> maps;
    VideoDetailOtherAdapter otherVideoAdapter;
    VideoPopupWindow photoPopWinFu;
    VideoPopupWindow photoPopWinText;
    private AboutTopicAdapter topicAdapter;
    private List<FocusTopicBean.ListBean> topicBeans;
    private Long userId;
    private String userNickName;
    private RecommendVideoAdapter videoAdapter;
    private VideoBean videoBean;
    private int videoID;
    private List<HotVideoItemBean> videoItemBeans;

    /**
     * Paging starts at 1. Any reset should go back to 1, not 0.
     */
    private int mPage = 1;
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * These counts start at 0 and the like and collect flags start false until the detail data
     * sets them.
     */
    private int likeCount = 0;
    private int collectCount = 0;
    private Long parentCommentId = 0L;
    private Long childCommentId = 0L;
    private Long deleteCommentId = 0L;
    private boolean isPaly = false;

    private String introduceContent = "";
    /**
     * Initialized eagerly, so images and introduceContent are empty rather than null before any
     * data arrives.
     */
    private ArrayList<String> images = new ArrayList<>();

    private boolean allowDownload = false;
    private String downloadUrl = "";
    List<String> definitionList = new ArrayList<>();
    OrientationUtils orientationUtils = null;
    List<SwitchVideoModel> listVideoData = new ArrayList<>();
    MyUMShareListener listener = new MyUMShareListener();
    MyUMAuthListener authListener = new MyUMAuthListener();
    boolean isSlideMore = true;
    private final int LOOK_ORDER_PROFESSION = 100;
    private boolean isLook = false;
    private boolean isPermission = false;

    class JavascriptImgInterface {
        @JavascriptInterface
        public void showImg(String img) {
            System.out.println("HERE  asfsaasfs   " + img + "  ");
            Intent intent = new Intent(mContext, ShowPhotosActivity.class);
            // This flag lets the start succeed whether or not mContext is an Activity context. It
            // also means the photo screen is launched as a new-task start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ShowPhotosActivity reads the image string under the "img" key, so both sides must
            // keep the same key.
            intent.putExtra("img", img);
            startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These lists are created before initViews() and initData() run at the end of init. Code
        // reached from those calls can then add to them without null checks.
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
        // This is an empty placeholder, so videoBean is never null before the real detail data
        // replaces it.
        videoBean = new VideoBean();
        // The no-argument Handler binds to the looper of the thread running init. Posted work runs
        // on that thread.
        handler = new Handler();
        /**评论对话框*/
        commentDialog = CommentDialog.getInstance();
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
        // JavaScript must stay on. Both the findImg() call after each page load and the "connect"
        // bridge rely on it.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Text zoom is a percentage of the default size, so 90 draws page text at nine tenths of
        // normal size.
        settings.setTextZoom(90);

        // "connect" is the object name the page's script uses. Renaming it here without changing
        // the page breaks the image tap handling.
        webview_h5.addJavascriptInterface(new JavascriptImgInterface(), "connect");
        webview_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming the result and returning true swallows every page alert without
                // showing a dialog. If this returned true without calling confirm(), the page's
                // script would stay blocked waiting for the alert to close.
                result.confirm();
                return true;
            }
        });
        webview_h5.setWebViewClient(new WebViewClient() {
            // This runs after every page load, not only the first, so findImg() is injected again
            // each time the WebView finishes loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                // let the page hook up its images to the "connect" interface
                view.loadUrl("javascript:findImg()");
                super.onPageFinished(view, url);
            }
        });
        initViews();
        initData();
        setSoftKeyBoardListener();
    }


}
