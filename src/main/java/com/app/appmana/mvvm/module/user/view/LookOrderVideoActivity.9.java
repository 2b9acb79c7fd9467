package com.app.appmana.mvvm.module.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.app.appmana.view.video.ComplexLookOrderVideo;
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

public class LookOrderVideoActivity extends BaseRxActivity {

    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;


    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;

    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;



    VideoCommentAdapter commentAdapter;

    LinearLayoutManager commentLayoutManager;


    Dialog commentDialogChild;
    public EditText commentInputDlg;
    public TextView commentCommit;

    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;

    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;

    /**
     * Page number for loading collected orders. It is reset to 1 on each "location" refresh.
     */
    private int mPage = 1;
    private boolean isLike = false;
    private int likeCount = 0;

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
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_look_order_video;
    }


    private Long userId;
    private String userNickName;

    private float textWidth;

    /**
     * Returns charSequence shortened to roughly `lines` lines of textWidth, ending in "...". It
     * clears desc first. The loop only logs the current layout's line ends and widths, and does
     * not affect the result.
     */
    private String getSubString(final TextView desc, String charSequence, final int lines) {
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
        // The width of the whole text divided by one line's width estimates how many lines it
        // needs. The text is cut only when that exceeds lines + 0.5. For example, with lines = 2,
        // textWidth = 100 and a measured width of 400, the ratio is 4, which is above 2.5, so the
        // text is cut.
        if (textSize / textWidth > lines + 0.5) {
            // This is the fraction of characters to keep, aiming for about lines + 0.75 lines. In
            // the example, s = 2.75 / 4 = 0.6875, so a 40-character text is cut at 27 characters.
            // If textWidth is 0, the ratio is infinite and s is 0.
            double s = ((lines + 0.75) / (textSize / textWidth));
            // If the computed cut would not be shorter than the text, the original text is
            // returned unchanged.
            if (((int) (s * charSequence.length())) < charSequence.length()) {
                subString = charSequence.substring(0, (int) (s * charSequence.length()));
                if (TextUtils.isEmpty(subString)) {
                    // If the cut is empty (s rounded down to 0), the whole text minus its last
                    // three characters is shown, followed by "...".
                    subString = charSequence.substring(0, charSequence.length() - 3) + "...";
                } else {
                    // The last three kept characters are replaced by "...", so the result keeps
                    // the cut length. In the example, 24 characters plus "..." make 27.
                    subString = subString.substring(0, subString.length() - 3) + "...";
                }
                return subString;
            }
        }
        return charSequence;
    }


    Boolean isComment;
    Boolean isSelfComment;
    private Long parentCommentId;   //父评论
    private Long childCommentId;    //子评论
    private Long deleteCommentId;

    /**
     * The item is either a top-level comment or a child reply. Anything that is not a
     * CommentListBean is cast to ChildrenBean. isComment is true only for top-level comments, and
     * isSelfComment compares the current user with the author. Both flags are passed to the
     * dialog.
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
        // isComment and isSelfComment are fields, not finals. deleteItem reads isComment when it
        // is clicked, so it reflects the most recently opened dialog.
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
                // A reply targets the top-level comment. parentCommentId becomes its id and
                // childCommentId is reset to 0. The bottom bar switches to the second layout while
                // the input dialog is shown.
                act_video_detail_comment_rl.performClick();
                parentCommentId = finalCommentListBean.id;
                userNickName = finalCommentListBean.userNickName;
                // The 500 ms delay lets the comment area settle after performClick before the row
                // is measured. The scroll lands on the row's top plus 200 px inside the comment
                // block.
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
                BusinessUtils.startVideoReportActivity(mContext, 2, finalCommentId);
            }

            @Override
            public void deleteItem() {
                // Deleting needs a login. Without one, nothing is sent.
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
        getApiService().deleteComment(deleteCommentId + "").compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<String>() {
            @Override
            public void onSuccess(String data, String code, String message) {
                ToastUtils.showToast(message);
                // The response data is handed to getCommentList to reload the comments after a
                // delete.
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
        // The same request toggles the like. Local isLike and likeCount change only on success, by
        // exactly 1 in either direction, and then the whole list is redrawn.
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
                // A code of "Unauthorized" also opens the login screen after the toast.
                if (code.equals("Unauthorized")) {
                    BusinessUtils.startLoginActivity(mContext);
                }
            }
        }));
    }

    /**
     * Sets the alpha of the whole window and turns on dimming behind it. Pass 1.0 to restore full
     * opacity.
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
        // The image is loaded on an io thread, and the share runs on the main thread. An empty
        // imgUserCenter or a failed load falls back to the default avatar.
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
                    UMImage image = new UMImage(context, imgUserCenter);
                    image.compressFormat = Bitmap.CompressFormat.PNG;
                    web.setThumb(image);

                    web.setDescription(description);    //描述
                    // Twitter gets the title and URL as text with a plain image. Every other
                    // platform gets a web card with the title, description and thumbnail, and a
                    // single space as text.
                    if (share_media_wx == SHARE_MEDIA.TWITTER) {
                        new ShareAction(myactivity)
                                .withText(title + "\n" + urlStr)
                                .withMedia(new UMImage(context, imgUserCenter))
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

    MyUMShareListener listener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The returned screen may pass back a playback position; -1 means none was given. If a
            // position is given, playback resumes from it. A "share" type then opens sharing.
            // Nothing happens when isFinish is true.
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
            // This is the result from creating an order. The new entry is marked as collected and
            // inserted at index 1, so the first entry stays on top. With zero or one entries, it
            // is appended instead.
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
                        // Ids are stored in both lists as strings.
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

        // Turning to landscape enters fullscreen through the player's own button, unless it is
        // already fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
            videoPlayer.isIfCurrentIsFullscreen();
        }

    }



    private List<String> orderLookIds;
    private List<String> chooseIds;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel msg) {
        // Only the "location" event resets paging to page 1 and reloads the collected orders.
        // Other events are ignored.
        if ("location".equals(msg.content)) {
            mPage = 1;
            getCollectLookOrder();
        }

    }

    class JavascriptImgInterface {
        @JavascriptInterface
        public void showImg(String img) {
            // Opens the photo viewer for the image string passed in from the page.
            Intent intent = new Intent(mContext, ShowPhotosActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("img",img);
            startActivity(intent);
        }
    }

}
