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

public class LookOrderVideoActivity extends BaseRxActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The lists are created here rather than at their declarations, so they stay null until
        // init runs. They are created before initView and initData, which run last.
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
        // The views below are read from the dialog only after onCreateDialog has been called. Each
        // field copies the reference the dialog holds at this moment, so a later reassignment
        // inside the dialog is not seen here.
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

        // webview_h5 is dereferenced at once, so view binding must already have happened when init
        // is called.
        WebSettings webSettings = webview_h5.getSettings();
        // Scripts must be enabled, or the page cannot call the "connect" object registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Page text is drawn at 90 percent of its normal size, for example 20px becomes 18px.
        webSettings.setTextZoom(90);
        // Page scripts reach showImg as connect.showImg(url). Only methods marked
        // @JavascriptInterface are exposed to the page.
        webview_h5.addJavascriptInterface(new JavascriptImgInterface(), "connect");
        // Every alert() from the page is confirmed at once and no dialog is shown. Returning true
        // tells the WebView the alert was handled, and confirm lets the script continue.
        webview_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });

        ActivityCollector.addActivity(this);
        initView();
        initData();
        setSoftKeyBoardListener();
    }



    /**
     * This is an inner class, so it keeps a reference to the activity for as long as the WebView
     * holds it.
     */
    class JavascriptImgInterface {
        /**
         * The WebView calls this on its own bridge thread, not on the main thread. The page
         * decides what string arrives in img.
         */
        @JavascriptInterface
        public void showImg(String img) {
            Intent intent=new Intent(mContext,ShowPhotosActivity.class);
            // NEW_TASK lets the start succeed even when mContext is not an Activity context.
            intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img",img);
            startActivity(intent);
        }
    }

    String lookOrder_id;
    private int lookOrderID;
    String cate_name_title;
    /**
     * Paging starts at 1.
     */
    private int mPage = 1;
    //创建toplicAdapter
    private AboutTopicAdapter topicAdapter;
    /**
     * This list and the other lists not created in init stay null until they are assigned.
     */
    private List<FocusTopicBean.ListBean> topicBeans;
    // 作品评论
    VideoCommentAdapter commentAdapter;
    private List<CommentBean.CommentListBean> commentListBeans;
    int editStatus;
    /**
     * These are boxed Booleans with no initial value. Testing them in an if before they are
     * assigned unboxes null and throws a NullPointerException.
     */
    Boolean isComment;
    Boolean isSelfComment;
    private boolean isLike = false;
    private boolean isCollect = false;
    private int likeCount = 0;
    private int collectCount = 0;
    /**
     * All three comment ids start at 0 until a comment is chosen.
     */
    private Long parentCommentId = 0L;
    private Long childCommentId = 0L;
    private Long deleteCommentId = 0L;
    private String introduceContent = "";
    private ArrayList<String> images = new ArrayList<>();
    private boolean allowDownload = false;
    private String downloadUrl = "";
    /**
     * Lists initialised at their declarations, like this one and listVideoData, exist before init
     * runs. The lists created inside init do not.
     */
    List<String> definitionList = new ArrayList<>();
    private List<MineVideoList.ListBean> listOtherVideos;

    VideoDetailOtherAdapter otherVideoAdapter;

    List<LookOrderVideoListBean.LookOrderVideoListInfo> listDatas;
    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    LookOrderVideAdapter videAdapter;
    DownloadProgressDialog dialog;

    OrientationUtils orientationUtils;//屏幕旋转工具，切换横屏竖屏

    private ArrayList<String> scene_list;
    VideoBean videoBean;
    private int videoID;
    private String userNickName;
    private Long userId;
    private float textWidth;
    LinearLayoutManager commentLayoutManager;


    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;


    VideoLookOrderListAdapter lookOrderListAdapter;

    private List<VideoDetailLookOrderListBean> lookOrderListBeans;

    private List<String> chooseIds;
    private List<String> saveIds;
    private List<String> currentIds;

    List<SwitchVideoModel> listVideoData = new ArrayList<>();

    MyUMShareListener listener = new MyUMShareListener();
    MyUMAuthListener authListener = new MyUMAuthListener();

    boolean isSlideMore = true;

    /**
     * The value is fixed at 100 and cannot change at run time.
     */
    private final int LOOK_ORDER_PROFESSION = 100;

    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_detail_like_rl)
    RelativeLayout act_video_detail_like_rl;
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;
    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;
    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;
    @BindView(R.id.act_video_detail_collect_rl)
    RelativeLayout act_video_detail_collect_rl;
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;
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
     * These are public and filled from commentDialog in init, so they are null before init runs.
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

    boolean isLockedScreen;

    private int currentLoadPos;
    /**
     * currentLoadPos has no initializer and also starts at 0, so both counters begin at the first
     * position.
     */
    private int currentLoadShow = 0;

    private boolean isLook = false;
}
