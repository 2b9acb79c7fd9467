package com.app.appmana.douyin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.tool.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private Long deleteCommentId;
    private Long parentCommentId;
    private Long childCommentId;
    String deviceId;

    private String userNickName;
    private ArrayMap<String, String> maps;

    EditText act_video_comment_ed;
    private EditText commentInput;
    private BottomSheetDialog commentInputDialog;

    Boolean isComment;//回复的是不是TopComment；

    Boolean isSelfComment; //是不是自己的评论；

    VideoCommentAdapter commentAdapter;
    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;
    ItemViewPagerAdapter pagerAdapter;
    TimeCount timeCount;
    private int videoID = 0;
    private int mMorePage = 0;
    private int mActCurrentPos;
    private boolean isLoadMore;


    /**
     * Likes or unlikes one comment row. The row's item is either a top-level CommentListBean or a
     * reply ChildrenBean, so exactly one of the two locals below ends up non-null.
     */
    private void likeComment(final VideoCommentAdapter.ItemAttr itemAttr) {
        Map<String, String> map = new HashMap<>();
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
        map.put("commentId", String.valueOf(id));

        // Final copies let the callback tell which kind of row was tapped.
        final CommentBean.CommentListBean finalCommentListBean1 = finalCommentListBean;
        final CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean1 = finalChildrenBean;
        getApiService().likeComment(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean body, String code, String message) {
                        // The local state flips only after the server accepts the toggle. For
                        // example, likeCount 5 with isLike false becomes 6 with isLike true.
                        if (finalCommentListBean1 != null) {
                            if (finalCommentListBean1.isLike) {
                                finalCommentListBean1.isLike = false;
                                finalCommentListBean1.likeCount = finalCommentListBean1.likeCount - 1;
                            } else {
                                finalCommentListBean1.isLike = true;
                                finalCommentListBean1.likeCount = finalCommentListBean1.likeCount + 1;
                            }
                        } else {
                            if (finalChildrenBean1 != null) {
                                if (finalChildrenBean1.isLike) {
                                    finalChildrenBean1.likeCount = finalChildrenBean1.likeCount - 1;
                                } else {
                                    finalChildrenBean1.likeCount = finalChildrenBean1.likeCount + 1;
                                }
                                finalChildrenBean1.isLike = !finalChildrenBean1.isLike;
                            }
                        }

                        // A full refresh is used because the row may be a group or a child inside
                        // the adapter.
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseDataBean body, String code, String message) {
                        ToastUtils.showToast(message);
                        // The message is shown first; an "Unauthorized" code then also opens the
                        // login screen.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                            return;
                        }
                    }
                }));
    }

    /**
     * Opens the reply, report and delete sheet for one comment row. It also sets the isComment and
     * isSelfComment fields that the sheet and its delete callback read.
     */
    private void reportComment(final VideoCommentAdapter.ItemAttr itemAttr) {
        Map map = new HashMap<>();

        CommentBean.CommentListBean finalCommentListBean = null;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean = null;
        Long id;
        if (itemAttr.item instanceof CommentBean.CommentListBean) {
            finalCommentListBean = (CommentBean.CommentListBean) itemAttr.item;
            id = finalCommentListBean.id;
        } else {
            finalChildrenBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) itemAttr.item;
            id = finalChildrenBean.id;
        }
        map.put("commentId", String.valueOf(id));


        // isComment ends up true for a top-level comment and false for a reply.
        isComment = false;

        if (finalCommentListBean != null) {
            isComment = true;
            // The ids are compared with longValue() so that two Long objects are compared by
            // value, not by reference. isSelfComment decides whether the sheet offers delete.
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


        CommentBean.CommentListBean finalCommentListBean1 = finalCommentListBean;
        Long finalId = id;
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean finalChildrenBean1 = finalChildrenBean;
        PhotoTipDouYinDialog dialog = new PhotoTipDouYinDialog(getResources().getString(R.string.dialog_reply), getResources().getString(R.string.share_report),
                isComment, true, isSelfComment
                , new PhotoTipDouYinDialog.DialogClick() {
            @Override
            public void photographClick() {//回复
                // Replying from here targets the top-level comment. childCommentId is reset to 0,
                // so sendComment sends the parent id as commentChildId too.
                parentCommentId = finalCommentListBean1.id;
                userNickName = finalCommentListBean1.userNickName;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();

                childCommentId = 0l;
            }

            @Override
            public void selectCLick() {
                BusinessUtils.startVideoReportActivity(mContext, 2, finalId);
            }

            @Override
            public void deleteItem() {
                // Deleting requires a logged-in user; otherwise the callback stops here.
                if (!BusinessUtils.checkLogin(mContext)) return;
                // 删除评论
                if (isComment) {
                    deleteCommentId = finalCommentListBean1.id;
                } else {
                    deleteCommentId = finalChildrenBean1.id;
                }
                deleteComment(deleteCommentId, itemAttr.groupPostion,
                        itemAttr.childPostion);
            }
        });

        dialog.show(mActivity.getFragmentManager(), "reportDialog");
    }

    // 删除评论
    private void deleteComment(long id, final int parentPostion, final int childPostion) {
        getApiService().deleteComment(id + "").compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<String>() {
                    @Override
                    public void onSuccess(String stringBaseResponseBean, String code, String message) {
                        ToastUtils.showToast(message);
                        getCommentList(false);
                    }

                    @Override
                    public void onFailure(String stringBaseResponseBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }));
    }

    // 回复、评论
    private void sendComment(final String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("content", comment);
        // 0 means no reply target, so this posts a top-level comment with type 1 on the current
        // videoID.
        if (parentCommentId == 0) {
            // 评论视频，新增评论
            map.put("type", String.valueOf(1));
            map.put("domainId", String.valueOf(videoID));

            getApiService().addComment(map).compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber(getActivity(), true, new DkListener<BaseResponseBean>() {
                        @Override
                        public void onSuccess(BaseResponseBean baseResponseBean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            // On success both input fields are cleared and get the default hint
                            // back. The list is reloaded before the input dialog is closed.
                            commentInput.setText("");
                            commentInput.setHint(getString(R.string.act_video_comment_ed_hint));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            KeyboardUtils.hideSoftInput(act_video_comment_ed);
                            // 评论区刷新
                            getCommentList(false);
                            commentInputDialog.cancel();
                        }

                        @Override
                        public void onFailure(BaseResponseBean baseResponseBean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                        }
                    }));
        } else {
            // For a reply, commentId is the top-level comment. commentChildId is the reply being
            // answered, or the top-level id again when replying to the comment itself.
            map.put("commentId", String.valueOf(parentCommentId));
            //如果子评论Id为0，则未子评论，否则为回复子评论
            if (childCommentId == 0) {
                map.put("commentChildId", String.valueOf(parentCommentId));
            } else {
                map.put("commentChildId", String.valueOf(childCommentId));
            }
            getApiService().replyComment(map).compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber(getActivity(), true, new DkListener<BaseDataBean>() {
                        @Override
                        public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInput.setText("");
                            commentInput.setHint(getString(R.string.act_video_comment_ed_hint));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            // parentCommentId goes back to 0 on both success and failure, so the
                            // next send defaults to a new top-level comment.
                            parentCommentId = 0l;
                            // 评论区刷新
                            getCommentList(false);
                            commentInputDialog.cancel();
                        }

                        @Override
                        public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                            parentCommentId = 0l;
                        }
                    }));
        }
    }


    private int likeCount;

    /**
     * A tap bounce: the view shrinks to 0.7 in 150 ms, then returns to 1.0 in another 150 ms,
     * about 300 ms in all.
     */
    private void scaleAnimator(final View view) {
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX1, scaleY1);
        animatorSet.setDuration(150);
        animatorSet.start();
        //瞬间恢复动画
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The return animation begins from wherever the shrink stopped.
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX2, scaleY2);
                animatorSet.setDuration(150);
                animatorSet.start();
            }
        });
    }


    // 点赞、收藏
    private void operate(int operationType, int domainType) {
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(domainType));
        map.put("type", String.valueOf(operationType));
        getApiService().likeCollection(videoID + "", map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseResponseBean, String code, String message) {
                        // mActCurrentPos is read when the response arrives, so the item updated is
                        // the one on screen at that moment. isZan is not changed here; only the
                        // count moves, and a decrement stops at 0.
                        if (dataLists.get(mActCurrentPos).isZan) {
                            likeCount = dataLists.get(mActCurrentPos).likeCount;
                            if (likeCount > 0) {
                                likeCount = likeCount - 1;
                                dataLists.get(mActCurrentPos).likeCount = likeCount;
                            }
                        } else {
                            likeCount = dataLists.get(mActCurrentPos).likeCount;
                            likeCount = likeCount + 1;
                            dataLists.get(mActCurrentPos).likeCount = likeCount;
                        }

                        // The like, follow and collect state and the collect count are then
                        // requested again for the same video.
                        getFocusZanCollect(dataLists.get(mActCurrentPos).videoId + "");
                        getVideoCollectCount(HomePlayerFragment.this.videoID);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                            return;
                        }
                    }
                }));
    }

    // 活动相关的收藏 点赞等操作
    private void activityOperate(int operationType, int domainType, int domainId) {
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(domainType));
        map.put("type", String.valueOf(operationType));
        getApiService().likeCollection(domainId + "", map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseResponseBean, String code, String message) {
                        HomeDouyinTuiJianBean.activityResponseInfo activityResponse = dataLists.get(mActCurrentPos).activityResponse;
                        if (null != activityResponse) {
                            // A null isCollect counts as not collected, so the first toggle sets
                            // it to true and adds 1.
                            if (null != activityResponse.isCollect) {
                                if (activityResponse.isCollect) {
                                    activityResponse.isCollect = false;
                                    activityResponse.collectCount = activityResponse.collectCount - 1;
                                } else {
                                    activityResponse.isCollect = true;
                                    activityResponse.collectCount = activityResponse.collectCount + 1;
                                }
                            } else {
                                activityResponse.isCollect = true;
                                activityResponse.collectCount = activityResponse.collectCount + 1;
                            }
                        }

                        ActivityDetailBean activityDetailBean;
                        //更新抖音大列表
                        if (null != dataLists.get(mActCurrentPos).operationsManagementResponse) {
                            activityDetailBean = dataLists.get(mActCurrentPos).operationsManagementResponse.activityDetailBean;
                            if (activityDetailBean.isCollect) {
                                activityDetailBean.isCollect = false;
                                activityDetailBean.collectCount = activityDetailBean.collectCount - 1;
                            } else {
                                activityDetailBean.isCollect = true;
                                activityDetailBean.collectCount = activityDetailBean.collectCount + 1;
                            }

                        }
                        pagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                    }
                }));
    }

    //详情数据加载
    private void getMoreData() {
        if (null == maps) {
            maps = new ArrayMap<>();
        }
        // The shared map is cleared so that keys from the previous request, such as deviceId or
        // score, are not carried over.
        maps.clear();

        if (!TextUtils.isEmpty(deviceId)) {
            maps.put("deviceId", deviceId);
        }
        // The score of the last loaded item is sent along with pageIndex. On the first load
        // dataLists is empty, so no score is sent.
        if (dataLists.size() > 0) {
            maps.put("score", dataLists.get(dataLists.size() - 1).score);
        }
        maps.put("pageIndex", String.valueOf(mMorePage));
        maps.put("pageSize", "10");
        maps.put("city", "");

        RetrofitHelper.getInstance().getApiService().getTuiVideo(maps)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(getActivity(), true, new DkListener<HomeDouyinTuiJianBean>() {
                    @Override
                    public void onSuccess(final HomeDouyinTuiJianBean resultBean, String code, String message) {
                        // Only the "OK" code is treated as data; any other code shows the server
                        // message.
                        if (code.equals("OK")) {

                            // The next page follows the one the server reports. For example, a
                            // response with pageIndex 2 makes the next request use 3.
                            mMorePage = resultBean.pageIndex + 1;

                            List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> data = resultBean.data;
                            if (null != data && data.size() > 0) {
                                int start = dataLists.size();
                                for (int i = 0; i < data.size(); i++) {
                                    // New items start collapsed. Items missing a width or height
                                    // get their size loaded asynchronously, keyed by their index
                                    // in this batch.
                                    data.get(i).isOpen = false;
                                    //异步加载视频宽高信息
                                    if (data.get(i).videoWidth == 0 || data.get(i).videoHeight == 0) {
                                        ((VideoWHAsyncTask) new SoftReference(new VideoWHAsyncTask(mContext, data, data.get(i).qiniuData, i)).get()).execute();
                                    }
                                }
                                //更新视频数据
                                dataLists.addAll(data);
                                pagerAdapter.notifyItemRangeChanged(start, dataLists.size());
                                // isLoadMore is set only when the page actually contained items.
                                isLoadMore = true;
                            }
                        } else {
                            ToastUtils.showToast(message);
                        }

                    }

                    @Override
                    public void onFailure(HomeDouyinTuiJianBean resultBean, String code, String message) {
                    }
                }));

    }


    // 获取视频详情,更新数据
    private void getVideoDetail(String videoId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        getApiService().getIndexList(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext,true, new DkListener<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean resultBean, String code, String message) {
                        if ("OK".equals(code)) {
                            dataLists.get(position).operationsManagementResponse.videoBean = resultBean;
                            pagerAdapter.notifyDataSetChanged();
                            // The countdown is cancelled and restarted so it runs from the start
                            // once the new detail is shown. The activity and live variants below
                            // follow the same pattern.
                            timeCount.cancel();
                            timeCount.start();
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(VideoBean baseDataBean, String code, String message) {
                    }
                }));
    }

    // 获取活动详情,更新数据
    private void getActivityDetail(String activityId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        getApiService().getDouyinActivityDetail(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<ActivityDetailBean>() {
                    @Override
                    public void onSuccess(ActivityDetailBean resultBean, String code, String message) {
                        if ("OK".equals(code)) {
                            dataLists.get(position).operationsManagementResponse.activityDetailBean = resultBean;
                            pagerAdapter.notifyDataSetChanged();
                            timeCount.cancel();
                            timeCount.start();
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(ActivityDetailBean baseDataBean, String code, String message) {
                    }
                }));
    }

    // 获取直播详情,更新数据
    private void getLiveDetail(String roomId, final int position) {
        getApiService().getDouyinLiveDetail(roomId).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<DouyinLiveDetailBean>() {
                    @Override
                    public void onSuccess(DouyinLiveDetailBean resultBean, String code, String message) {
                        if ("OK".equals(code)) {
                            dataLists.get(position).operationsManagementResponse.liveDetailBean = resultBean;
                            pagerAdapter.notifyDataSetChanged();
                            timeCount.cancel();
                            timeCount.start();
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(DouyinLiveDetailBean baseDataBean, String code, String message) {
                    }
                }));
    }
}
