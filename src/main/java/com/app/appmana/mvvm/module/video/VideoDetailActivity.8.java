package com.app.appmana.mvvm.module.video;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Video detail screen: shows the video's introduction, the first page of comments, like and share
 * actions, and a dialog for adding the video to one or more look orders.
 */
public class VideoDetailActivity extends BaseRxActivity {

    @BindView(R.id.webview)
    WebView webview_h5;
    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.act_video_detail_like_rl)
    RelativeLayout act_video_detail_like_rl;
    @BindView(R.id.act_video_detail_collect_rl)
    RelativeLayout act_video_detail_collect_rl;
    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;
    @BindView(R.id.act_video_detail_share_rl)
    RelativeLayout act_video_detail_share_rl;
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;
    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.tvGoPingLun)
    TextView tvGoPingLun;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    private int videoID;
    private List<CommentBean.CommentListBean> commentsBeans;
    private VideoBean videoBean;
    private int mPage = 1;
    private boolean isCollect = false;
    private List<CommentBean.CommentListBean> commentListBeans;
    VideoCommentAdapter commentAdapter;

    Dialog commentDialogChild;
    public EditText commentInputDlg;
    public TextView commentCommit;
    /**
     * 0 means the next send posts a top-level comment. Any other value makes sendComment post a
     * reply to that comment.
     */
    private Long parentCommentId;
    /**
     * 0 means a reply targets the parent comment itself rather than a child of it.
     */
    private Long childCommentId;
    VideoPopupWindow photoPopWinText;
    VideoPopupWindow photoPopWinFu;
    private String introduceContent;
    private boolean allowDownload;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    VideoLookOrderListAdapter lookOrderListAdapter;
    /**
     * currentIds holds the look orders already collected when the dialog opened. chooseIds holds
     * the ones checked while it was open.
     */
    private List<String> currentIds, chooseIds;
    /**
     * Full set of look order ids the video should belong to. collectMoreLookOder sends this whole
     * list, not only the changes.
     */
    private List<String> orderLookIds;
    /**
     * Holds unchecked ids while isLook is false, so Finish still sends a request when nothing new
     * was chosen.
     */
    private List<String> saveIds;
    /**
     * Set once any box is checked, and reset after each request or when Finish drops a re-chosen
     * id.
     */
    private boolean isLook;

    /**
     * editStatus 1 shows plain text in the TextView. Any other value renders HTML in the WebView.
     * Non-Chinese locales fall back to the Chinese text when the English one is empty.
     */
    private void setIntroduction(int editStatus, VideoBean bean, String contactUrl) {
        if (editStatus == 1) {
            introduce.setVisibility(View.VISIBLE);
            webview_h5.setVisibility(View.GONE);
            if (LanguageUtils.isZh(mContext)) {
                if (!TextUtils.isEmpty(bean.introductionText)) {
                    introduce.setText(getSubString(introduce, bean.introductionText, 3));
                    introduceContent = bean.introductionText;
                }
            } else {
                if (!TextUtils.isEmpty(bean.enIntroductionText)) {
                    introduce.setText(getSubString(introduce, bean.enIntroductionText, 3));
                    introduceContent = bean.enIntroductionText;
                } else {
                    introduce.setText(getSubString(introduce, bean.introductionText, 3));
                    introduceContent = bean.introductionText;
                }
            }
            // Replaces the shortened text set above with the full trimmed text, so
            // introduceContent must be set by one of the branches before this line.
            introduce.setText(introduceContent.trim());
            ShareBean shareBean = new ShareBean(contactUrl, bean.title, introduceContent, bean.thumb, this.allowDownload, null);//分享到第三方的对象
            photoPopWinText = new VideoPopupWindow(VideoDetailActivity.this, VideoDetailActivity.this, shareBean);
        } else {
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
                    introduceContent = introductionText;
                } else {
                    introductionText = bean.introduction;
                    Spanned introductionSpanned = DataUtils.replaceFontHtml(introductionText);
                    introduce.setText(introductionSpanned.toString().trim());
                    introduceContent = introductionText;
                }
            }
            // A null base URL leaves no origin for the page, so relative links and images in the
            // introduction do not resolve.
            webview_h5.loadDataWithBaseURL(null, Utils.getHtmlData(introduceContent.trim()), "text/html", "utf-8", null);
            // The share text always comes from the Chinese HTML introduction with its tags
            // removed, whatever the locale.
            String content = Utils.delHTMLTag(bean.introduction);
            ShareBean shareBean = new ShareBean(contactUrl, bean.title, content, bean.thumb, this.allowDownload, null);//分享到第三方的对象
            photoPopWinFu = new VideoPopupWindow(VideoDetailActivity.this, VideoDetailActivity.this, shareBean);//分享到第三方的对象
        }
    }

    /**
     * Loads page mPage with 10 comments per page and replaces the shown list rather than appending
     * to it.
     */
    private void getCommentList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");
        getApiService().getCommentList(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<CommentBean>() {
            @Override
            public void onSuccess(CommentBean bean, String code, String msg) {
                if (null != bean.list && bean.list.size() > 0) {
                    commentsBeans.clear();
                    commentsBeans.addAll(bean.list);
                    rlNoCommet.setVisibility(View.GONE);
                    comment_cxl.setVisibility(View.VISIBLE);
                    // A non-empty page shows the video's commentCount plus one, or 0 when that
                    // count is null. The empty case below shows the server's totalRecord instead.
                    if (videoBean.commentCount != null) {
                        act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount+1));
                        act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount+1));
                    } else {
                        act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), 0));
                        act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count),  0 ));
                    }
                    commentListBeans.clear();
                    commentListBeans.addAll(bean.list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), bean.totalRecord));
                    act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), bean.totalRecord));
                    rlNoCommet.setVisibility(View.VISIBLE);
                    comment_cxl.setVisibility(View.GONE);
                    // Set again on every empty response; each call replaces the previous listener.
                    tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            // The input is made focusable only for logged-in users before the
                            // comment dialog opens. Otherwise the click only scrolls to the
                            // bottom.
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

    @OnClick({R.id.act_video_detail_collect_rl, R.id.act_video_detail_comment_rl, R.id.act_video_detail_like_rl, R.id.act_video_detail_share_rl, R.id.act_video_detail_toolbar_share, 2131362083, R.id.rlCollect, R.id.rlZan})
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped before any action or request
        // starts.
        if (FastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.act_video_detail_like_rl:
                operate(3, 1);
                break;
            case R.id.act_video_detail_collect_rl:
                if (BusinessUtils.checkLogin(mContext)) {
                    showCollectDialog();
                }
                break;
            case R.id.act_video_detail_comment_rl:
                // Resets to a top-level comment so an earlier reply target is not reused.
                parentCommentId = 0L;
                // The scroll runs 500 ms later rather than at once, moving to the top of the
                // comment section.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop());
                    }
                }, 500);
                break;
            case R.id.act_video_detail_share_rl:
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
        // Rebuilds the snapshot of collected look orders on each open, and adds them to
        // orderLookIds without duplicates so the adapter shows them as checked.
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
        Dialog dialog = Utils.showBottomDiglog(mContext, view);
        LinearLayout ll_create = view.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_item);
        LinearLayout ll_finish = view.findViewById(R.id.ll_finsh);
        // The adapter is given orderLookIds itself, and the check listener below edits that same
        // list.
        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderlistBeans, orderLookIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox view, int position) {
                int networkType = NetworkUtils.getNetworkType(mContext);
                // For network types 0 and 1 the check box toggle is reverted
                if (networkType == 0 || networkType == 1) {
                    if (view.isChecked()) {
                        view.setChecked(false);
                    } else {
                        view.setChecked(true);
                    }
                } else {
                    // The new state comes from the bean's isCollect flag, not from the check box,
                    // so the box and the bean are both set to the flipped value.
                    int id = lookOrderlistBeans.get(position).id;
                    if (!lookOrderlistBeans.get(position).isCollect) {
                        view.setChecked(true);
                        lookOrderlistBeans.get(position).isCollect = true;
                    } else {
                        view.setChecked(false);
                        lookOrderlistBeans.get(position).isCollect = false;
                    }
                    if (view.isChecked()) {
                        if (!orderLookIds.contains(id)) {
                            orderLookIds.add("" + id);
                        }
                        if (!chooseIds.contains(id)) {
                            chooseIds.add("" + id);
                        }
                        isLook = true;
                    } else {
                        for (int i = 0; i < orderLookIds.size(); i++) {
                            if (orderLookIds.get(i).contains("" + id)) {
                                orderLookIds.remove(i);
                            }
                        }
                        for (int i = 0; i < chooseIds.size(); i++) {
                            if (chooseIds.get(i).contains("" + id)) {
                                chooseIds.remove(i);
                            }
                        }
                        // Records the uncheck only if nothing has been checked since the last
                        // reset.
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
                // The created look order comes back through onActivityResult with request code
                // 100.
                startActivityForResult(intent, 100);
            }
        });
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids that were already collected when the dialog opened are removed from
                // chooseIds. Any such match also clears saveIds and resets isLook.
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
                // With no new choice and no recorded uncheck, the dialog closes without a request.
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
        // The server receives the complete selection. An empty list leaves the video in no look
        // order, which the success toast reports as a cancel.
        param.put("favoritesIds", orderLookIds);
        param.put("videoId", videoID);
        RetrofitHelper.getInstance().getApiService().collectMorelookOrder(Utils.convertToRequestJsonBody(param.toString())).compose(BasePresenter.getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure resets the same selection state as success, so the next dialog starts
                // with no pending choices.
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
                // The toast and both refresh calls are wrapped so an exception there does not
                // escape the callback.
                try {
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
     * parentCommentId must be non-null, and childCommentId too for replies, because comparing them
     * with 0 unboxes the Long values.
     */
    private void sendComment() {
        String commentStr = commentInputDlg.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("content", commentStr);
        if (parentCommentId == 0) {
            // Type 1 with domainId set to the video posts a top-level comment on this video.
            map.put("type", String.valueOf(1));
            map.put("domainId", String.valueOf(videoID));
            getApiService().addComment(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(VideoDetailActivity.this, true, new DkListener<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_success));

                    commentInputDlg.setText("");
                    commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                    commentCommit.setText(getString(R.string.act_video_comment_btn));

                    act_video_comment_ed.setText("");
                    act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                    KeyboardUtils.hideSoftInput(act_video_comment_ed);
                    // Reloads the current page so the new comment and the counters show.
                    getCommentList();
                }

                @Override
                public void onFailure(BaseResponseBean beanList, String code, String msg) {
                    ToastUtils.showToast(getString(R.string.send_comment_faild));
                }
            }));
        } else {
            map.put("commentId", String.valueOf(parentCommentId));
            if (childCommentId == 0) {
                // With no child target, the parent id is also sent as commentChildId.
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
                    // Success and failure both reset to top-level, so the next send is not a reply
                    // unless a reply target is set again.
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

}
