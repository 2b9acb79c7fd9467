package com.app.appmana.mvvm.module.user.view;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.adapter.VideoCommentChildAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.RecommendVideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for one video's related topics, related videos and comments. The reply target
 * (parentCommentId, childCommentId, userNickName) is set by the adapter listeners below before the
 * shared commentDialogChild is shown.
 */
public class LookOrderVideoActivity extends BaseRxActivity {

    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.act_video_topic_ll)
    LinearLayout act_video_topic_ll;
    @BindView(R.id.act_video_video_ll)
    LinearLayout act_video_video_ll;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.tvGoPingLun)
    TextView tvGoPingLun;

    private int videoID;
    VideoCommentAdapter commentAdapter;
    LinearLayoutManager commentLayoutManager;

    private List<CommentBean.CommentListBean> commentListBeans;
    private int mPage = 1;//评论页码
    private AboutTopicAdapter topicAdapter;
    private List<FocusTopicBean.ListBean> topicBeans;
    private RecommendVideoAdapter videoAdapter;

    private List<HotVideoItemBean> videoItemBeans;

    public TextView commentCommit;
    public EditText commentInputDlg;
    Dialog commentDialogChild;
    private String userNickName;
    private Long userId;
    private Long parentCommentId;    //用于评论回复和子评论回复时
    private Long childCommentId;   //用于子评论回复
    VideoBean videoBean;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;

    /**
     * Loads only the first page of related topics, at most 10 items.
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
                        // Only code "OK" updates the list. Any other code toasts the server
                        // message and leaves the section as it is.
                        if (code.equals("OK")) {
                            if (data.list != null && data.list.size() > 0) {
                                topicBeans.clear();
                                topicBeans.addAll(data.list);
                                topicAdapter.notifyDataSetChanged();
                            } else {
                                // An empty or null result hides the whole topic section, and
                                // nothing here shows it again.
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
     * Loads only the first page of related videos, at most 200 items.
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
                                // An empty or null result hides the related-video section for the
                                // rest of this screen.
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
     * Requests page mPage with pageSize 10000 so one call returns the whole list. A non-empty
     * result replaces commentListBeans instead of appending to it.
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
                        // A null or empty list shows the no-comment placeholder and hides the
                        // list. The old commentListBeans entries stay in memory but are not shown.
                        if (data.list != null && data.list.size() > 0) {
                            rlNoCommet.setVisibility(View.GONE);
                            comment_cxl.setVisibility(View.VISIBLE);
                        Integer commentCount = 0;
                            if (videoBean.commentCount != null) {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount + 1));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount + 1));
                            }
                            else {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), commentCount));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), commentCount));
                            }

                            commentListBeans.clear();
                            commentListBeans.addAll(data.list);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            rlNoCommet.setVisibility(View.VISIBLE);
                            comment_cxl.setVisibility(View.GONE);
                            // This listener is set again on every empty result. setOnClickListener
                            // replaces the earlier one, so listeners do not pile up.
                            tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Scrolls to the bottom first so the comment area is on
                                    // screen. When checkLogin returns false, no dialog opens.
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                    if (BusinessUtils.checkLogin(mContext)) {
                                        // The entry is made focusable first, because requestFocus
                                        // does nothing on a view that cannot take focus.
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

                    // Errors from this request produce no toast or view change here.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    private void initExpandListView() {
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {
            @Override
            public void likeClick(View view) {
                // Only views tagged with an ItemAttr by the adapter act on the click. Any other
                // tag is ignored.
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
                // parentId is the clicked item's own id, whether it is a top-level comment or a
                // child. Any item that is not a CommentListBean is cast as a ChildrenBean.
                VideoCommentAdapter.ItemAttr itemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                Long parentId = null;
                if (itemAttr.item instanceof CommentBean.CommentListBean){
                    parentId = ((CommentBean.CommentListBean)itemAttr.item).id;
                }else {
                    parentId = ((CommentBean.CommentListBean.ChildrenPageList.ChildrenBean)itemAttr.item).id;
                }
                // groupPostion indexes commentListBeans, so it has to match the list the adapter
                // was built on.
                Integer groupId = itemAttr.groupPostion;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupId);
                // The page title is the group's total reply count followed by the reply text. For
                // example, 12 replies gives "12" plus that string.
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
                // The value 0 marks a reply to a top-level comment. The child listener stores the
                // tapped child's id here instead.
                childCommentId = Long.valueOf(0);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after the dialog is shown. Target y is the comment section
                        // top, plus the row top, plus 200 px. For example, 1500 + 300 + 200 =
                        // 2000.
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
                // Stored in the field, while the parent listener keeps its nickname local. Both
                // listeners set the hint before showing the same dialog.
                userNickName = children.userNickName;
                childCommentId = children.id;
                parentCommentId = commentListBeans.get(groupPosition).id;
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The offset adds the tapped child's height once for each child up to and
                        // including it, plus 250 px. For example, a 100 px child at childPosition
                        // 2 adds 300 + 250. Every child row is taken to have the tapped row's
                        // height.
                        View view = commentLayoutManager.findViewByPosition(groupPosition);
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop() + view.getTop() + mChildView.getHeight() * (childPosition + 1) + 250);
                    }
                }, 200);
                commentInputDlg.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });
        // The layout manager must exist before the delayed scroll runnables run, because they read
        // row positions from it.
        commentLayoutManager = new LinearLayoutManager(mContext);
        comment_cxl.setLayoutManager(commentLayoutManager);
        // Rows are stacked from the end of the RecyclerView.
        commentLayoutManager.setStackFromEnd(true);
        comment_cxl.setAdapter(commentAdapter);
        // With nested scrolling off, the outer NestedScrollView does the scrolling. The
        // smoothScrollTo offsets in the reply listeners are measured in that view's coordinates.
        comment_cxl.setNestedScrollingEnabled(false);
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
}
