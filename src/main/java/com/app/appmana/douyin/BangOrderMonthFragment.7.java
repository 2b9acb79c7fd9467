package com.app.appmana.douyin;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.donkingliang.refresh.RefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that keeps the like, collect and view counters of the item at mActCurrentPos in
 * videoList up to date, and drives the comment bottom sheet for videoID. All counter updates write
 * into totalViewHolder, so they are dropped while it is null.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    RelativeLayout rl_empty;
    private ComplexDouyinListVideo mDouYinVideo;
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;
    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    private int mActCurrentPos;

    private boolean isAlreadyCommectLoad;
    private int commentMPage;
    private boolean commentNextPage;
    private List<CommentBean.CommentListBean> commentLists;

    RefreshLayout commentRefresh;
    VideoCommentAdapter commentAdapter;
    private List<CommentBean.CommentListBean> commentListBeans;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog commentInputDialog;
    private Long deleteCommentId;

    TextView bottom_sheet_comment;
    EditText act_video_comment_ed;

    private EditText commentInput;
    private Long parentCommentId;
    private Long childCommentId;
    private String userNickName;
    private int videoID;
    Boolean isComment;
    Boolean isSelfComment;
    private Boolean isLike;
    private int likeCount;
    private int collectCount;
    private Boolean isCollect;

    /**
     * Fetches the counters for videoID and renders them for the item at mActCurrentPos. Failures
     * leave the views untouched because onFailure is empty.
     */
    private void getVideoCollectCount() {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoID + "");
        getApiService()
                .getVideoCollectCount(map)
                .compose(BasePresenter.<VideoCollectOrderCountBean>getTransformer())
                .subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
                    @Override
                    public void onSuccess(VideoCollectOrderCountBean listBean, String code, String msg) {
                        // Only the "OK" code updates the views. Any other code just shows the
                        // server message.
                        if (code.equals("OK")) {
                            if (totalViewHolder != null) {
                                // In this branch the local isZan/isCollect flags decide the
                                // display. The server count is shown minus one when the flag is
                                // set, so it excludes that mark. For example, likeCount 5 with
                                // isZan true shows 4.
                                if (!BusinessUtils.checkLoginNoTiao(mContext)) {
                                    boolean isZan = videoList.get(mActCurrentPos).isZan;
                                    boolean isCollect = videoList.get(mActCurrentPos).isCollect;
                                    if (isZan) {
                                        totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                        Integer likeCount = listBean.likeCount;
                                        // Floors the adjusted count at zero. A server count of 0
                                        // with the flag set shows "0", not "-1".
                                        if (likeCount > 0) {
                                            int count = likeCount - 1;
                                            totalViewHolder.tv_zan_text_counts.setText(count + "");
                                        } else {
                                            totalViewHolder.tv_zan_text_counts.setText("0");
                                        }
                                    } else {
                                        totalViewHolder.tv_zan_text_counts.setText(listBean.likeCount + "");
                                    }

                                    if (isCollect) {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                        Integer collectCount = listBean.collectCount;
                                        if (collectCount > 0) {
                                            int count = collectCount - 1;
                                            totalViewHolder.tv_collect_text_count.setText(count + "");
                                        } else {
                                            totalViewHolder.tv_collect_text_count.setText("0");
                                        }
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText(listBean.collectCount + "");
                                    }
                                } else {
                                    // In this branch the server flag replaces the local one in
                                    // videoList, so later reads of isCollect for this item match
                                    // the server.
                                    if (listBean.isCollect == true) {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                                        videoList.get(mActCurrentPos).isCollect = true;
                                    } else {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                        videoList.get(mActCurrentPos).isCollect = false;
                                    }
                                    totalViewHolder.tv_zan_text_counts.setText(listBean.likeCount + "");
                                    totalViewHolder.tv_collect_text_count.setText(listBean.collectCount + "");
                                    // Saved before refreshZan runs, so the stored value is already
                                    // current when mDouYinVideo refreshes.
                                    SharedPreferencesUtil.getInstance().putString("zan_count", listBean.likeCount + "");
                                    if (mDouYinVideo != null) {
                                        mDouYinVideo.refreshZan();
                                    }
                                }

                                //观看人数
                                if (LanguageUtils.isZh(mContext)) {
                                    int lookCount = listBean.viewCount;
                                    if (lookCount > 10000) {
                                        // Widened to double so the division keeps its fraction.
                                        // Integer division would turn 12345 / 10000 into 1.
                                        double en = lookCount;
                                        // String.format uses the default locale, so the decimal
                                        // separator can be a comma on some devices.
                                        String result = String.format("%.1f", en / 10000);
                                        totalViewHolder.tv_look_count.setText(result + mContext.getString(R.string.wan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText(lookCount + "");
                                    }
                                } else {
                                    int lookCount = listBean.viewCount;
                                    // Other languages switch to thousands above 1000. For example,
                                    // 12345 becomes "12.3" plus kan_text.
                                    if (lookCount > 1000) {
                                        double en = lookCount;
                                        String result = String.format("%.1f", en / 1000);
                                        totalViewHolder.tv_look_count.setText(result + mContext.getString(R.string.kan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText(lookCount + "");
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(VideoCollectOrderCountBean t, String code, String msg) {

                    }

                }));
    }

    /**
     * Counter refresh for the given videoId that always resets the like icon to unselected. Counts
     * change only for items whose local isZan/isCollect flag is set; otherwise the existing text
     * stays.
     */
    private void videoZanCollectExitLoginCount(int videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId + "");
        getApiService()
                .getVideoCollectCount(map)
                .compose(BasePresenter.<VideoCollectOrderCountBean>getTransformer())
                .subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
                    @Override
                    public void onSuccess(VideoCollectOrderCountBean listBean, String code, String msg) {
                        if (code.equals("OK")) {
                            if (totalViewHolder != null) {
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                // Shows the server like count minus one, floored at zero. For
                                // example, 3 shows 2, and 0 shows "0".
                                if (videoList.get(mActCurrentPos).isZan) {
                                    Integer likeCount = listBean.likeCount;
                                    if (likeCount > 0) {
                                        int count = likeCount - 1;
                                        totalViewHolder.tv_zan_text_counts.setText(count + "");
                                    } else {
                                        totalViewHolder.tv_zan_text_counts.setText("0");
                                    }
                                }

                                if (videoList.get(mActCurrentPos).isCollect) {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    Integer collectCount = listBean.collectCount;
                                    if (collectCount > 0) {
                                        int count = collectCount - 1;
                                        totalViewHolder.tv_collect_text_count.setText(count + "");
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText("0");
                                    }

                                }
                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);

                                //观看人数
                                int lookCount = listBean.viewCount;
                                // This path always uses the ten-thousands format, whatever the
                                // language.
                                if (lookCount > 10000) {
                                    int en = lookCount;
                                    // Dividing by 10000.0 forces floating-point division even
                                    // though en is an int. For example, 25000 gives "2.5".
                                    String result = String.format("%.1f", en / 10000.0);
                                    totalViewHolder.tv_look_count.setText(result + mContext.getString(R.string.wan_text));
                                } else {
                                    totalViewHolder.tv_look_count.setText(lookCount + "");
                                }
                            }
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(VideoCollectOrderCountBean t, String code, String msg) {

                    }

                }));
    }

    /**
     * 获取评论列表
     *
     * @param isShowDiglog
     */
    private void getCommentList(boolean isShowDiglog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "10");
        getApiService().getCommentList(map)
                .compose(BasePresenter.<CommentBean>getTransformer())
                .subscribe(new DkSubscriber<CommentBean>(mContext, false, new DkListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean commentBean, String code, String msg) {
                        // The progress dialog is dismissed on success, failure and error alike, so
                        // it never stays on screen after a response.
                        cloudProgressDialog.dismiss();
                        // Set even when the list comes back null.
                        isAlreadyCommectLoad = true;
                        if (commentBean.list != null) {
                            // commentLists and commentListBeans are both cleared and refilled from
                            // the same page.
                            commentLists.clear();
                            commentLists.addAll(commentBean.list);
                            if (totalViewHolder != null) {
                                totalViewHolder.tv_comment_text_count.setText(videoList.get(mActCurrentPos).answerCount + "");
                            }
                            bottom_sheet_comment.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoList.get(mActCurrentPos).answerCount));
                            commentListBeans.clear();
                            commentListBeans.addAll(commentBean.list);
                            commentNextPage = commentBean.hasNextPage;
                            commentAdapter.notifyDataSetChanged();
                            // Without a next page, load-more is switched off. Otherwise
                            // commentMPage points at the page after the one just received.
                            if (!commentNextPage) {
                                commentRefresh.setLoadMoreEnable(false);
                            } else {
                                commentMPage = commentBean.pageIndex + 1;
                            }

                            // An empty list and a null list both show rl_empty and hide the
                            // refresh view.
                            if (commentBean.list.size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                                commentRefresh.setVisibility(View.INVISIBLE);
                            } else {
                                rl_empty.setVisibility(View.INVISIBLE);
                                commentRefresh.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            commentRefresh.setVisibility(View.INVISIBLE);
                        }
                        // The sheet is shown only after the data and the empty state have been
                        // applied.
                        if (isShowDiglog) {
                            bottomSheetDialog.show();

                        }
                    }

                    @Override
                    public void onFailure(CommentBean t, String code, String msg) {
                        cloudProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cloudProgressDialog.dismiss();
                    }
                }));
    }

    /**
     * Appends the requested page to commentListBeans. It does not touch commentLists.
     */
    private void loadMoreCommet(int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        getApiService().getCommentList(map)
                .compose(BasePresenter.<CommentBean>getTransformer())
                .subscribe(new DkSubscriber<CommentBean>(mContext, false, new DkListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean commentBean, String code, String msg) {
                        // Called before the null check so the load-more indicator stops even when
                        // no list comes back.
                        commentRefresh.finishLoadMore(true, true);
                        // A null list leaves commentNextPage and commentMPage unchanged.
                        if (commentBean.list != null) {
                            commentListBeans.addAll(commentBean.list);
                            commentNextPage = commentBean.hasNextPage;
                            commentMPage = commentBean.pageIndex + 1;
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(CommentBean t, String code, String msg) {
                        commentRefresh.finishLoadMore(true, true);
                    }
                }));
    }

    /**
     * like评论,回复
     */
    private void likeComment(final VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> map = new HashMap<>();
        Long commentId;
        final CommentBean.CommentListBean commentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean;
        // Any item that is not a CommentListBean is cast to ChildrenBean, so the item must be one
        // of these two types.
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            commentListBean = (CommentBean.CommentListBean) itemAttr.item;
            commentId = commentListBean.id;
            childrenBean = null;
        } else {
            commentListBean = null;
            childrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            commentId = childrenBean.id;
        }
        map.put("commentId", String.valueOf(commentId));
        getApiService().likeComment(map)
                .compose(BasePresenter.<BaseDataBean>getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean commentCountf, String code, String msg) {
                        //刷新界面
                        if (commentListBean != null) {
                            //评论
                            if (commentListBean.isLike) {
                                commentListBean.isLike = false;
                                commentListBean.likeCount = commentListBean.likeCount - 1;
                            } else {
                                commentListBean.isLike = true;
                                commentListBean.likeCount = commentListBean.likeCount + 1;
                            }
                        } else if (childrenBean != null) {
                            //回复
                            if (childrenBean.isLike) {
                                childrenBean.likeCount = childrenBean.likeCount - 1;
                            } else {
                                childrenBean.likeCount = childrenBean.likeCount + 1;
                            }
                            childrenBean.isLike = !childrenBean.isLike;
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String msg) {
                        ToastUtils.showToast(msg);
                        // An "Unauthorized" failure also opens the login screen after the toast.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * 举报评论,回复
     */
    private void reportComment(final VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> map = new HashMap<>();
        Long commentId;
        final CommentBean.CommentListBean commentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            commentListBean = (CommentBean.CommentListBean) itemAttr.item;
            commentId = commentListBean.id;
            childrenBean = null;
        } else {
            commentListBean = null;
            childrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            commentId = childrenBean.id;
        }
        map.put("commentId", String.valueOf(commentId));
        isComment = false;
        if (commentListBean != null) {
            isComment = true;
            // Compares with longValue because both ids are Long objects. Comparing the boxed
            // values with == would test identity, not value.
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

        new PhotoTipDouYinDialog(getResources().getString(R.string.dialog_reply), getResources().getString(R.string.share_report), isComment, true, isSelfComment, new PhotoTipDouYinDialog.DialogClick() {
            @Override
            public void photographClick() {
                // commentListBean is null for a reply, so this path depends on being reached only
                // for top-level comments.
                parentCommentId = commentListBean.id;
                userNickName = commentListBean.userNickName;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();
                // Reset to 0 so a child id from an earlier reply does not carry over.
                childCommentId = 0l;
            }

            @Override
            public void selectCLick() {
                BusinessUtils.startVideoReportActivity(mContext, 2, commentId);
            }

            @Override
            public void deleteItem() {
                // Stops without deleting when the login check fails.
                if (!BusinessUtils.checkLogin(mContext)) {
                    return;
                }
                // Picks the id from whichever of the two beans is set, using isComment as computed
                // above.
                if (isComment) {
                    deleteCommentId = commentListBean.id;
                } else {
                    deleteCommentId = childrenBean.id;
                }
                deleteComment(deleteCommentId, itemAttr.groupPostion, itemAttr.childPostion);
            }
        }).show(getActivity().getFragmentManager(), "reportDialog");

    }

    /**
     * 删除评论
     */
    private void deleteComment(long commentId, final int groupPosition, final int childPosition) {
        getApiService().deleteComment(commentId + "").compose(BasePresenter.<String>getTransformer())
                .subscribe(new DkSubscriber<String>(mContext, true, new DkListener<String>() {
                    @Override
                    public void onSuccess(String commentCountf, String code, String msg) {
                        ToastUtils.showToast(msg);
                        getCommentList(false);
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
}
