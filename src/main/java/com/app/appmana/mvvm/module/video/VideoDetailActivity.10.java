package com.app.appmana.mvvm.module.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.WxShareAndLoginUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.app.appmana.view.dialog.PhotoTipDialog;
import com.app.appmana.view.video.ComplexVideo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页面
 */
public class VideoDetailActivity extends BaseRxActivity {

    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;

    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;

    private List<String> chooseIds;
    private List<String> orderLookIds;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    VideoLookOrderListAdapter lookOrderListAdapter;
    VideoCommentAdapter commentAdapter;
    LinearLayoutManager commentLayoutManager;

    public TextView commentCommit;
    public EditText commentInputDlg;
    Dialog commentDialogChild;
    MyUMShareListener listener;

    private float textWidth;

    /**
     * Shortens string to roughly max lines of tvContent, ending in "...". The line count is
     * estimated from the text's full measured width divided by textWidth, so textWidth must
     * already hold a positive single-line width.
     */
    private String getSubString(TextView tvContent, String string, int max) {
        TextPaint paint = tvContent.getPaint();
        float contentWidth = paint.measureText(string);
        Layout layout = tvContent.getLayout();
        int index = 0;
        // Only logs each laid-out line with its width. If tvContent has no layout yet,
        // getLineCount() is 0 and the loop is skipped.
        for (int i = 0; i < tvContent.getLineCount(); i++) {
            int nextIndex = layout.getLineEnd(i);
            Log.e("test", string.substring(index, nextIndex) + "," + layout.getLineWidth(i));
            index = nextIndex;
        }

        // Cuts only when the estimate exceeds max + 0.5 lines. It then keeps a share of characters
        // matching max + 0.75 lines. Example: max = 2 and a ratio of 4 keep 2.75 / 4 of the text,
        // so 80 chars become 55, and then 52 chars plus "...".
        if (contentWidth / textWidth > (max + 0.5)) {
            int targetLength = (int) (string.length() * ((max + 0.75) / (contentWidth / textWidth)));
            // Between max + 0.5 and max + 0.75 lines the target is not shorter than the text, so
            // nothing is cut. Example: max = 2 and a ratio of 2.6 give 2.75 / 2.6 > 1.
            if (targetLength >= string.length()) {
                return string;
            }
            string = string.substring(0, (int) (string.length() * ((max + 0.75) / (contentWidth / textWidth))));
            // Drops 3 more characters so the "..." does not lengthen the result. This needs at
            // least 3 characters after the cut.
            return string.substring(0, string.length() - 3) + "...";
        } else {
            return string;
        }

    }

    /**
     * Runs on the main thread. A "location" event restarts paging at page 1 before reloading the
     * collected look-orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {

        if ("location".equals(ebModel.content)) {
            mPage=1;
            getCollectLookOrder();
        }
    }

	/**
     * 评论点赞
     */
    private void likeComment(VideoCommentAdapter.ItemAttr itemAttr) {
        // An item that is not a top-level CommentListBean is always treated as a ChildrenBean.
        // Local like state changes only after the server call succeeds.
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
        // Final copies are needed for capture by the anonymous listener. At most one of them is
        // non-null.
        final CommentBean.CommentListBean finalCommentListBean1 = finalCommentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean1 = finalChildrenBean;
        getApiService().likeComment(localMap)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber
                        (mContext, true, new DkListener<BaseDataBean>() {
                            @Override
                            public void onSuccess(BaseDataBean bean, String code, String msg) {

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
                                    if (finalChildrenBean1.isLike) {
                                        finalChildrenBean1.likeCount = finalChildrenBean1.likeCount - 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.cancel_zan));
                                    } else {
                                        finalChildrenBean1.likeCount = finalChildrenBean1.likeCount + 1;
                                        ToastUtils.showToast(ResourcesUtils.getString(R.string.toast_like_s));
                                    }
                                    // The flag flips after the count is adjusted, so the check
                                    // above still sees the state from before the tap.
                                    finalChildrenBean1.isLike = !finalChildrenBean1.isLike;
                                    commentAdapter.notifyDataSetChanged();
                                } else {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(BaseDataBean baseDataBean, String code, String msg) {
                                ToastUtils.showToast(msg);
                                // An "Unauthorized" failure code sends the user to login. code
                                // must be non-null here.
                                if (code.equals("Unauthorized")) {
                                    BusinessUtils.startLoginActivity(mContext);
                                }
                            }
                        }));
    }

    private Long parentCommentId;//父id
    private Long childCommentId;//次级id
    private Long deleteCommentId;//删除id
    /**
     * Set by reportComment and read later by the dialog callbacks, so they reflect the most
     * recently opened item.
     */
    Boolean isComment, isSelfComment;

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

        // Reset on every call. Only a top-level comment sets it to true, and a child item sets it
        // back to false.
        isComment = false;

        if (finalCommentListBean != null) {
            isComment = true;
            // Compares with longValue() so two boxed Long ids with equal value match even when
            // they are different objects.
            if (getUser_id().longValue() == finalCommentListBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        if (finalChildrenBean != null) {
            isComment = false;
            if (getUser_id().longValue() == finalChildrenBean.userId.longValue()) {
                isSelfComment = true;
            } else {
                isSelfComment = false;
            }
        }
        final Long finalId = id;

        // The dialog's options depend on isComment and isSelfComment, which must be computed
        // before this point.
        PhotoTipDialog tipDialog = new PhotoTipDialog(getResources().getString(R.string.dialog_reply),
                getResources().getString(R.string.share_report),
                isComment, true, isSelfComment,
                new PhotoTipDialog.DialogClick() {
                    @Override
                    public void photographClick() {

                        // Opens the comment input area first. The reply target and hint below are
                        // set for that input.
                        act_video_detail_comment_rl.performClick();

                        parentCommentId = finalCommentListBean.id;
                        userNickName = finalCommentListBean.userNickName;
                        // Runs after 500 ms. The target is the comment list's top plus the tapped
                        // row's top plus 200 px. findViewByPosition returns null when the row at
                        // groupPostion is not attached.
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
                        // The child id is cleared to 0 while parentCommentId holds the comment
                        // being replied to.
                        childCommentId = 0L;
                        act_video_bottom_one.setVisibility(View.GONE);
                        act_video_bottom_two.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void selectCLick() {
                        BusinessUtils.startVideoReportActivity(mContext, 2, finalId);
                    }

                    @Override
                    public void deleteItem() {
                        // Deleting requires login. Otherwise nothing happens here.
                        if (!BusinessUtils.checkLogin(mContext)) {
                            return;
                        }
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
                        // On success the whole comment list is reloaded rather than one row being
                        // removed.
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
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.act_video_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    private int mPage = 1;

    private boolean isLike = false;

    private int likeCount = 0;

    

    private Long userId;

    private String userNickName;


    public void UMengWxUrlShare(Context context,
                                final String url,
                                final String title,
                                final String description,
                                final String img_url,
                                final SHARE_MEDIA share_platform,
                                final Activity activity) {
        // The thumbnail bitmap is loaded on the io scheduler, and sharing runs on the main thread.
        // An empty img_url or a failed download falls back to R.mipmap.userdefault.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {//线程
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
                    UMImage thumb = new UMImage(context, img_url);
                    thumb.compressFormat = Bitmap.CompressFormat.PNG;
                    umWeb.setThumb(thumb);
                    umWeb.setDescription(description);
                    // Twitter gets the title and url as plain text plus the image. Other platforms
                    // get a web card with title, description and thumbnail, and the text is a
                    // single space.
                    if (share_platform == SHARE_MEDIA.TWITTER) {
                        new ShareAction(activity)
                                .withText(title + "\n" + url)
                                .withMedia(new UMImage(context, img_url))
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
        // Request 2002 returns from the player. Unless isFinish is set, playback resumes at
        // VIDEO_CURRENT_POS, where -1 means no position was sent. A "share" type then opens
        // sharing.
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                if (!isFinish) {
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
            // Request 100 returns a newly created look-order. It is added as collected and skipped
            // when the adapter is not set or no data came back.
            VideoCreateLookOrderBean.VideoCreateLookOrderInfo bean = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo)
                    data.getSerializableExtra("data");
            if (lookOrderListAdapter != null && bean != null) {
                VideoDetailLookOrderListBean detailBean = new VideoDetailLookOrderListBean();
                detailBean.isCollect = true;
                detailBean.isSecret = bean.isSecret;
                detailBean.id = bean.id;
                detailBean.name = bean.name;
                // Inserted at index 1 so the first entry stays first. With 0 or 1 entries it is
                // appended.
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
                lookOrderListAdapter.notifyDataSetChanged();
            }
        }
    }


    class JavascriptImgInterface {
        @JavascriptInterface
        public void showImg(String img) {
            System.out.println("HERE  asfsaasfs   " + img + "  ");
            Intent intent = new Intent(mContext, ShowPhotosActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set because the intent is built from mContext while
            // running off the main thread.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img", img);
            VideoDetailActivity.this.startActivity(intent);
        }
    }
}
