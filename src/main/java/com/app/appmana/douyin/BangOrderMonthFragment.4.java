package com.app.appmana.douyin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.adapter.VideoCommentChildAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.FreshFooterView;
import com.donkingliang.refresh.RefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.List;

/**
 * Fragment that builds two comment sheets (the list and a separate input sheet) and a sheet for
 * adding the current item to one or more look orders. Ids in the look-order lists are kept as
 * decimal strings built with "" + id.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    RecyclerView recyComment;
    private Boolean isCollect;
    RefreshLayout commentRefresh;
    RelativeLayout rl_empty;
    VideoCommentAdapter commentAdapter;
    private List<CommentBean.CommentListBean> commentListBeans;
    private BottomSheetDialog bottomSheetDialog;
    TextView bottom_sheet_comment;
    private int commentMPage;
    private BottomSheetDialog commentInputDialog;
    private EditText commentInput;
    VideoCommentAdapter.ItemAttr commentItemAttr;
    /**
     * Set to 0L when replying to a top-level comment, or to the child's id when replying to a
     * child comment.
     */
    private Long childCommentId;
    private Long parentCommentId;
    private String userNickName;
    EditText act_video_comment_ed;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickCommentZan;
    private boolean isClickActivityCollect;
    private boolean isClickFollow;
    private boolean commentNextPage;
    View viewCollectLayout;
    private BottomSheetDialog bottomCollectDialog;
    /**
     * Static, so every instance shares it. The no-argument constructor binds it to the looper of
     * the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private List<String> orderLookIds;
    private List<String> saveIds;
    private boolean isLook;
    private List<String> chooseIds;
    private List<String> currentIds;

    /**
     * Builds both comment sheets. commentInputDialog is created further down but is only used
     * inside click callbacks, so it exists before any click can reach it.
     */
    private void initCommentListDialog() {
        View view = View.inflate(mContext, R.layout.player_comment_list_dialog, null);
        recyComment = view.findViewById(R.id.bottom_sheet_comment_list);
        commentRefresh = view.findViewById(R.id.refresh);
        bottom_sheet_comment = view.findViewById(R.id.bottom_sheet_comment);
        rl_empty = view.findViewById(R.id.rl_empty);
        TextView goCommentView = view.findViewById(R.id.tvGoPingLun);

        bottomSheetDialog = new BottomSheetDialog(mContext, R.style.commentList);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = bottomSheetDialog.getBehavior();
        // The sheet is 80% of the screen height; a 2000 px screen gives 1600. The peek height
        // equals the content height, so the sheet opens fully expanded.
        int mHeight = (int) (DensityUtils.getScreenHeight(mContext) * 0.8);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        bottomSheetBehavior.setPeekHeight(mHeight);
        bottomSheetDialog.setContentView(view, layoutParams);
        act_video_comment_ed = view.findViewById(R.id.act_video_comment_ed);
        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
        act_video_comment_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.requestFocus();
                commentInputDialog.show();
            }
        });
        goCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.requestFocus();
                commentInputDialog.show();
            }
        });
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {
            @Override
            public void likeClick(View v) {
                // Only views tagged with an ItemAttr are handled; other clicks are ignored.
                if (v.getTag() == null || !(v.getTag() instanceof VideoCommentAdapter.ItemAttr)) return;
                commentItemAttr = (VideoCommentAdapter.ItemAttr) v.getTag();
                boolean checkLogin = BusinessUtils.checkLogin(mContext);
                if (checkLogin) {
                    likeComment(commentItemAttr);
                } else {
                    // Not logged in: records a comment like as the attempted action. All other
                    // flags are cleared, so only this one is true.
                    isClickZan = false;
                    isClickCollect = false;
                    isClickYunCollect = false;
                    isClickActivityCollect = false;
                    isClickLive = false;
                    isClickYunLive = false;
                    isClickComment = false;
                    isClickCommentZan = true;
                    isClickFollow = false;
                }
            }

            @Override
            public void reportCLick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof VideoCommentAdapter.ItemAttr)) return;
                VideoCommentAdapter.ItemAttr attr = (VideoCommentAdapter.ItemAttr) v.getTag();
                reportComment(attr);
            }

            @Override
            public void showMoreClick(View v) {
                // tag.item is either a top-level comment or a child comment, and the id comes from
                // whichever it is.
                VideoCommentAdapter.ItemAttr tag = (VideoCommentAdapter.ItemAttr) v.getTag();
                Long id;
                if (tag.item instanceof CommentBean.CommentListBean) {
                    id = ((CommentBean.CommentListBean) tag.item).id;
                } else {
                    id = ((CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) tag.item).id;
                }
                Integer groupPostion = tag.groupPostion;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPostion);
                // 加载网页的url
                String url = "https://m.comments.example/reply?domainid=" + id + "&type=1";
                // The title uses the reply count of the top-level comment at groupPostion, even
                // when the clicked item is a child.
                String title = commentListBean.childrenPageList.totalRecord + ResourcesUtils.getResource().getString(R.string.reply);
                BusinessUtils.startWebViewActivity(mContext, url, title);
            }
        });
        commentAdapter.setOnItemParentClickListener(new VideoCommentAdapter.OnItemParentClickListener() {
            @Override
            public void onItemParentClick(View view, View view1, int groupPosition) {
                // This local shadows the userNickName field, so the field keeps its previous value
                // here.
                String userNickName = commentListBeans.get(groupPosition).userNickName;
                parentCommentId = commentListBeans.get(groupPosition).id;
                // 0L marks the reply as aimed at the top-level comment itself.
                childCommentId = 0L;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();
            }
        });
        commentAdapter.setOnItemParentIconListener(new VideoCommentAdapter.OnItemParenIcontClickListener() {
            @Override
            public void onItemParentIconClick(View view, int groupPosition) {
                long userId = commentListBeans.get(groupPosition).userId;
                BusinessUtils.startUserInfo(mContext, userId);
            }
        });
        commentAdapter.setOnItemChildClickListener(new VideoCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int groupPostion, int childPosition, VideoCommentChildAdapter childAdapter) {
                // A reply to a child keeps both ids: the child being answered and the top-level
                // comment that owns it.
                CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean = commentListBeans.get(groupPostion).childrenPageList.list.get(childPosition);
                userNickName = childrenBean.userNickName;
                childCommentId = childrenBean.id;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPostion);
                parentCommentId = commentListBean.id;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyComment.setLayoutManager(linearLayoutManager);
        recyComment.setAdapter(commentAdapter);
        // Pull-to-refresh is off; this list only loads more pages at the bottom.
        commentRefresh.setRefreshEnable(false);
        commentRefresh.setFooterView(new FreshFooterView(mContext));
        commentRefresh.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (commentNextPage) {
                    loadMoreCommet(commentMPage);
                } else {
                    String noMoreDataText = mContext.getString(R.string.no_more_data_text);
                    ToastUtils.showToast(noMoreDataText);
                    commentRefresh.finishLoadMore(true, true);
                }
            }
        });

        //评论输入区域
        commentInputDialog = new BottomSheetDialog(mContext, R.style.commentReply);
        BottomSheetBehavior<FrameLayout> behavior = commentInputDialog.getBehavior();
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 拖动时收起，防止输入框被拖走
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    commentInputDialog.getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The inflated view gets a parent only once setContentView runs. The FrameLayout read
        // below depends on that order.
        View inputView = LayoutInflater.from(mContext).inflate(R.layout.player_comment_reply_dialog, null, false);
        commentInputDialog.setContentView(inputView);
        commentInput = inputView.findViewById(R.id.comment_input);
        TextView act_video_comment_commit = inputView.findViewById(R.id.act_video_comment_commit);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only reacts to length, so whitespace-only text still enables commit. The
                // click handler trims and rejects it.
                if (s.length() > 0) {
                    act_video_comment_commit.setTextColor(Color.parseColor("#3664ED"));
                    act_video_comment_commit.setClickable(true);
                } else {
                    act_video_comment_commit.setTextColor(Color.parseColor("#CCCCCC"));
                    act_video_comment_commit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The bottom-sheet container that holds the input layout. It is moved up and down to
        // follow the keyboard.
        final FrameLayout frameLayout = (FrameLayout) inputView.getParent();
        if (handler != null) {
            // The keyboard listener is registered 200 ms later, on the shared handler, against
            // whatever getActivity() returns at that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void keyBoardShow(int height, int keyboardHeight) {
                            //评论输入框向上偏移
                            frameLayout.setTranslationY(-height);
                        }

                        @Override
                        public void keyBoardHide(int keyboardHeight) {
                            // Hiding the keyboard also closes the input sheet, which runs the
                            // cancel listener below.
                            commentInputDialog.cancel();
                            //评论输入框恢复原状
                            frameLayout.setTranslationY(keyboardHeight - frameLayout.getBottom());
                        }
                    });
                }
            }, 200);
        }
        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The unsent draft is copied, trimmed, into the field in the list sheet, and the
                // cursor is placed at its end.
                act_video_comment_ed.setText(commentInput.getText().toString().trim());
                act_video_comment_ed.setSelection(act_video_comment_ed.getText().length());
            }
        });
        act_video_comment_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    String noCommentText = getString(R.string.no_comment_text);
                    ToastUtils.showToast(noCommentText);
                    return;
                }
                // The trimmed text is what gets sent.
                boolean checkLogin = BusinessUtils.checkLogin(mContext);
                if (checkLogin) {
                    sendComment(comment);
                } else {
                    // Not logged in: records sending a comment as the attempted action, with only
                    // that flag true.
                    isClickZan = false;
                    isClickCollect = false;
                    isClickYunCollect = false;
                    isClickActivityCollect = false;
                    isClickLive = false;
                    isClickYunLive = false;
                    isClickComment = true;
                    isClickCommentZan = false;
                    isClickFollow = false;
                }
            }
        });

    }

    /**
     * Builds the sheet for choosing look orders. orderLookIds holds the checked orders, chooseIds
     * the ones checked in this session, and saveIds the ones unchecked before any check.
     */
    private void initShowCollectDiglog() {
        bottomCollectDialog = new BottomSheetDialog(mContext, R.style.commentList);
        viewCollectLayout = LayoutInflater.from(mContext).inflate(R.layout.collect_look_order_layout, null, false);
        bottomCollectDialog.setContentView(viewCollectLayout);
        LinearLayout llCreateLookOrder = viewCollectLayout.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerItem = viewCollectLayout.findViewById(R.id.recycler_item);
        LinearLayout llFinish = viewCollectLayout.findViewById(R.id.ll_finsh);
        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderlistBeans, orderLookIds);
        recyclerItem.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerItem.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox checkBox, int position) {
                // Removes duplicate ids in place. j runs backwards so a removal never shifts an
                // index still to be compared. Example: ["3","5","3"] becomes ["3","5"].
                for (int i = 0; i < orderLookIds.size() - 1; i++) {
                    for (int j = orderLookIds.size() - 1; j > i; j--) {
                        if (orderLookIds.get(j).equals(orderLookIds.get(i))) {
                            orderLookIds.remove(j);
                        }
                    }
                }
                int networkType = NetworkUtils.getNetworkType(mContext);
                switch (networkType) {
                    // For network types 0 and 1 only the box is inverted; isCollect and the id
                    // lists stay as they were.
                    case 0: //无网络
                    case 1: //非WiFi网络
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        break;

                    default:
                        // The new state comes from the bean's isCollect, not from the box. The box
                        // is then forced to match, so the two stay in step.
                        int id = lookOrderlistBeans.get(position).id;
                        if (!lookOrderlistBeans.get(position).isCollect) {
                            checkBox.setChecked(true);
                            lookOrderlistBeans.get(position).isCollect = true;
                        } else {
                            checkBox.setChecked(false);
                            lookOrderlistBeans.get(position).isCollect = false;
                        }
                        if (checkBox.isChecked()) {
                            // contains checks keep each id at most once in both lists.
                            if (!orderLookIds.contains("" + id)) {
                                orderLookIds.add("" + id);
                            }
                            if (!chooseIds.contains("" + id)) {
                                chooseIds.add("" + id);
                            }
                            // Once anything is checked, later unchecks are no longer recorded in
                            // saveIds.
                            isLook = true;
                        } else {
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
                            // Records an uncheck only while nothing has been checked since isLook
                            // was last reset.
                            if (!isLook && !saveIds.contains("" + id)) {
                                saveIds.add("" + id);
                            }
                        }
                        break;
                }

            }
        });

        llCreateLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderIntent = new Intent();
                orderIntent.setClass(mContext, VideoCreateLookOrderActivity.class);
                // Request code 100 identifies the result coming back from the create screen.
                startActivityForResult(orderIntent, 100);
            }
        });
        llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops from chooseIds every id already in currentIds. Any match also clears
                // saveIds and resets isLook.
                for (int i = 0; i < currentIds.size(); i++) {
                    for (int j = 0; j < chooseIds.size(); j++) {
                        if (currentIds.get(i).equals(chooseIds.get(j))) {
                            chooseIds.remove(j);
                            saveIds.clear();
                            isLook = false;
                        }
                    }
                }
                // The sheet closes before the network check, so it closes whatever the outcome.
                bottomCollectDialog.cancel();
                int networkType = NetworkUtils.getNetworkType(mContext);
                switch (networkType) {
                    case 0: //无网络
                    case 1: //非WiFi网络
                        String netError = getString(R.string.net_error);
                        ToastUtils.showToast(netError);
                        break;
                    default:
                        // Same in-place dedup as in the check handler, run again just before
                        // submitting.
                        for (int i = 0; i < orderLookIds.size() - 1; i++) {
                            for (int j = orderLookIds.size() - 1; j > i; j--) {
                                if (orderLookIds.get(j).equals(orderLookIds.get(i))) {
                                    orderLookIds.remove(j);
                                }
                            }
                        }
                        // The progress dialog is shown before the request is started.
                        cloudProgressDialog.show();
                        collectMoreLookOder();
                        break;

                }

            }
        });
    }


}
