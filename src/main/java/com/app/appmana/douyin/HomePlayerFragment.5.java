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
* 主页视频播放器
*/
public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {


    private static Handler handler;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog commentInputDialog;
    TextView bottom_sheet_comment;
    private EditText commentInput;
    RelativeLayout rl_empty;
    RefreshLayout commentRefresh;
    private int commentMPage;
    private boolean commentNextPage;
    RecyclerView recyComment;
    private List<CommentBean.CommentListBean> commentListBeans;
    VideoCommentAdapter commentAdapter;
    private String userNickName;
    EditText act_video_comment_ed;
    VideoCommentAdapter.ItemAttr commentItemAttr;
    VideoLookOrderListAdapter lookOrderListAdapter;
    View viewCollectLayout;
    private Long parentCommentId;
    private Long childCommentId;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickActivityCollect;
    private boolean isClickCommentZan;
    private boolean isClickFollow;

    /**
     * Builds the comment list sheet and the comment input sheet. The list's click handlers use
     * commentInputDialog and commentInput, which are created further down; this works because they
     * only run on a click, after this method has returned.
     */
    private void initCommentListDialog() {
        View view = View.inflate(mContext, R.layout.player_comment_list_dialog, null);
        recyComment = view.findViewById(R.id.bottom_sheet_comment_list);
        commentRefresh = view.findViewById(R.id.refresh);
        bottom_sheet_comment = view.findViewById(R.id.bottom_sheet_comment);
        rl_empty = view.findViewById(R.id.rl_empty);
        TextView goCommentView = view.findViewById(R.id.tvGoPingLun);
        //评论总列表
        bottomSheetDialog = new BottomSheetDialog(mContext, R.style.commentList);
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
        // The list sheet takes 80% of the screen height, e.g. 1600 px on a 2000 px screen; the
        // peek height is the same, so it opens at that full height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.8 * DensityUtils.getScreenHeight(mContext)));
        behavior.setPeekHeight((int) (0.8 * DensityUtils.getScreenHeight(mContext)));
        bottomSheetDialog.setContentView(view, params);



        act_video_comment_ed = view.findViewById(R.id.act_video_comment_ed);
        LinearLayout actliao = view.findViewById(R.id.ll_close);
        actliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
        act_video_comment_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested before the sheet is shown, so the input field is the one that
                // gets the keyboard.
                commentInput.requestFocus();
                commentInputDialog.show();
            }
        });
        //发表评论
        goCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.requestFocus();
                commentInputDialog.show();
            }
        });
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {
            //点赞 评论点赞
            @Override
            public void likeClick(View view) {
                // Only views tagged with an ItemAttr are handled; other clicks are ignored.
                if( view.getTag() != null  && view.getTag() instanceof VideoCommentAdapter.ItemAttr) {
                    commentItemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                    if (BusinessUtils.checkLogin(mContext)) {
                        likeComment(commentItemAttr);
                    } else {
                        // All other click flags are cleared, so the comment like is the only
                        // pending action recorded when the user is not logged in.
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
            }
            //举报 评论举报
            @Override
            public void reportCLick(View view) {
                if( view.getTag() != null && view.getTag() instanceof VideoCommentAdapter.ItemAttr ) {
                    VideoCommentAdapter.ItemAttr reportCommentItemAttr = (VideoCommentAdapter.ItemAttr) view.getTag();
                    reportComment(reportCommentItemAttr);
                }
            }

            //显示全部
            @Override
            public void showMoreClick(View view) {
                // The tagged item is either a top-level comment or a child reply; anything that is
                // not a CommentListBean is treated as a ChildrenBean.
                VideoCommentAdapter.ItemAttr tag = (VideoCommentAdapter.ItemAttr) view.getTag();
                Object item = tag.item;
                Long id = 0L;
                if (item instanceof CommentBean.CommentListBean) {
                    CommentBean.CommentListBean itemBean = (CommentBean.CommentListBean) item;
                    id = itemBean.id;
                } else {
                    CommentBean.CommentListBean.ChildrenPageList.ChildrenBean itemBean = (CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) item;
                    id = itemBean.id;
                }
                // groupPostion indexes commentListBeans, and that group's total reply count is put
                // in front of the reply label to form the page title, e.g. 12 followed by the
                // label.
                Integer groupPosion = tag.groupPostion;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosion);
                BusinessUtils.startWebViewActivity(mContext, "https://m.video.example/reply?domainid=" + id + "&type=1", commentListBean.childrenPageList.totalRecord + ResourcesUtils.getResource().getString(R.string.reply));
            }
        });
        commentAdapter.setOnItemParentClickListener(new VideoCommentAdapter.OnItemParentClickListener() {
            @Override
            public void onItemParentClick(View view, View childView, int groupPosition) {
                String userNickName = commentListBeans.get(groupPosition).userNickName;
                parentCommentId = commentListBeans.get(groupPosition).id;
                // Replying to a top-level comment resets the child id to 0, so a child target from
                // an earlier reply is not carried over.
                childCommentId = 0L;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();
            }
        });

        commentAdapter.setOnItemParentIconListener(new VideoCommentAdapter.OnItemParenIcontClickListener() {
            @Override
            public void onItemParentIconClick(View view, int position) {
                CommentBean.CommentListBean commentListBean = commentListBeans.get(position);
                long userId = commentListBean.userId;
                BusinessUtils.startUserInfo(mContext, userId);
            }
        });

        commentAdapter.setOnItemChildClickListener(new VideoCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int groupPosition, int childPosition, VideoCommentChildAdapter commentChildAdapter) {
                // A child reply keeps both ids: the child's own id and the id of the group comment
                // it belongs to.
                CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean = commentListBeans.get(groupPosition).childrenPageList.list.get(childPosition);
                userNickName = childrenBean.userNickName;
                childCommentId = childrenBean.id;
                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosition);
                parentCommentId = commentListBean.id;
                act_video_comment_ed.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInput.setHint(getString(R.string.dialog_reply) + "@" + userNickName);
                commentInputDialog.show();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyComment.setLayoutManager(linearLayoutManager);
        recyComment.setAdapter(commentAdapter);
        //不刷新
        commentRefresh.setRefreshEnable(false);
        commentRefresh.setFooterView(new FreshFooterView(mContext));
        commentRefresh.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // commentNextPage gates paging; without a next page the pending load-more is
                // finished so the footer stops waiting.
                if (commentNextPage) {
                    loadMoreComment(commentMPage);
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.no_more_data_text));
                    commentRefresh.finishLoadMore(true, true);
                }
            }
        });


        //------------------------------评论弹出输入框----------------------------------
        commentInputDialog = new BottomSheetDialog(mContext, R.style.commentReply);
        commentInputDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag is snapped back to collapsed, so the user cannot drag the input sheet
                // to another height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    commentInputDialog.getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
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
                // The commit button turns blue and clickable only while the input holds at least
                // one character.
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
        // The parent exists only after setContentView above, and it is the sheet container that
        // gets shifted for the keyboard.
        FrameLayout frameLayout = (FrameLayout) inputView.getParent();
        // The keyboard listener is only registered when the static handler is set, and only 200 ms
        // later, with the activity looked up at that moment.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void keyBoardShow(int height, int bottom) {
                            // Lifts the input sheet by the keyboard height, e.g. a 800 px keyboard
                            // gives a translation of -800.
                            frameLayout.setTranslationY(-height);
                        }

                        @Override
                        public void keyBoardHide(int height) {
                            // Hiding the keyboard also closes the input sheet, which runs the
                            // cancel listener that copies the typed text back.
                            commentInputDialog.cancel();
                            frameLayout.setTranslationY(height - frameLayout.getBottom());
                        }
                    });
                }
            }, 200);

        }
        commentInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The draft is copied back trimmed into the collapsed field, with the cursor
                // placed at its end.
                act_video_comment_ed.setText(commentInput.getText().toString().trim());
                act_video_comment_ed.setSelection(act_video_comment_ed.getText().length());
            }
        });

        //发送评论
        act_video_comment_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = commentInput.getText().toString().trim();
                // Input such as "   " passes the length check above but is empty after trimming,
                // so it is rejected here.
                if (TextUtils.isEmpty(commentStr)) {
                    ToastUtils.showToast(getString(R.string.no_comment_text));
                } else {
                    if (BusinessUtils.checkLogin(mContext)) {
                        sendComment(commentStr);
                    } else {
                        // All other click flags are cleared, so sending a comment is the only
                        // pending action recorded when the user is not logged in.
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
            }
        });
    }

    private BottomSheetDialog bottomCollectDialog;
    private List<String> currentIds;
    /**
     * Ids checked since the sheet was last finished.
     */
    private List<String> chooseIds;//选中的id
    /**
     * Ids unchecked while isLook was still false.
     */
    private List<String> saveIds;//保存被取消的id
    private List<String> orderLookIds;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    /**
     * Set true once any box is checked; reset when finishing matches a current id.
     */
    private boolean isLook;
    /**
     * Builds the collect sheet. orderLookIds holds the checked look orders, chooseIds holds the
     * ones checked in this session, and saveIds holds the ones unchecked before anything else was
     * checked.
     */
    private void initShowCollectDialog() {

        bottomCollectDialog = new BottomSheetDialog(mContext, R.style.commentList);
        viewCollectLayout = LayoutInflater.from(mContext).inflate(R.layout.collect_look_order_layout, null, false);
        bottomCollectDialog.setContentView(viewCollectLayout);
        LinearLayout createLook = viewCollectLayout.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerViewItem = viewCollectLayout.findViewById(R.id.recycler_item);
        LinearLayout llFinsh = viewCollectLayout.findViewById(R.id.ll_finsh);


        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderListBeans,orderLookIds);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewItem.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox cb, int position) {
                // Duplicates are removed from the highest index down so that a removal never
                // shifts an index the inner loop still has to visit; the first copy is kept, e.g.
                // ["3","5","3","3"] becomes ["3","5"].
                for (int i = 0; i < orderLookIds.size() - 1; i++)
                {
                    for (int j = orderLookIds.size() - 1; j > i; j--)//从元素角标大的开始遍历
                    {
                        if (orderLookIds.get(j).equals(orderLookIds.get(i)))//判断集合元素是否重复，并删除元素角标较大的元素
                        {
                            orderLookIds.remove(j);
                        }
                    }
                }


                int netWorkType = NetworkUtils.getNetworkType(mContext);
                if(netWorkType == 0||netWorkType == 1){
                    // 网络类型为 0 或 1 时撤销勾选状态的变化
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }else {
                    // Ids are kept as strings in every list, so each lookup and comparison uses
                    // the id + "" form, e.g. 42 becomes "42".
                    int id = lookOrderListBeans.get(position).id;
                    // The bean's isCollect flag decides the new state, and the box is then forced
                    // to match it, so the later cb.isChecked() test reads the same value as the
                    // bean.
                    if (!lookOrderListBeans.get(position).isCollect) {
                        cb.setChecked(true);
                        lookOrderListBeans.get(position).isCollect = true;
                    } else {
                        cb.setChecked(false);
                        lookOrderListBeans.get(position).isCollect = false;
                    }
                    if (cb.isChecked()) {
                        if (!orderLookIds.contains(id + "")) {
                            orderLookIds.add(id + "");
                        }
                        if (!chooseIds.contains(id + "")) {
                            chooseIds.add(id + "");
                        }
                        isLook = true;
                    } else {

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
                        // A deselection goes into saveIds only while isLook is false, that is,
                        // when no box has been checked since the last finish, which resets it to
                        // false.
                        if (!isLook) {
                            if (!saveIds.contains(id + "")) {
                                saveIds.add(id + "");
                            }
                        }
                    }
                }
            }
        });


        createLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,VideoCreateLookOrderActivity.class);
                // Request code 100 identifies this result when it comes back to the fragment.
                startActivityForResult(intent,100);
            }
        });




        llFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids already in currentIds are dropped from chooseIds, and any match also clears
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

                // The sheet closes first, then orderLookIds is deduplicated before the progress
                // dialog is shown and the request is sent.
                bottomCollectDialog.cancel();
                for (int i = 0; i < orderLookIds.size() - 1; i++)
                {
                    for (int j = orderLookIds.size() - 1; j > i; j--)//从元素角标大的开始遍历
                    {
                        if (orderLookIds.get(j).equals(orderLookIds.get(i)))//判断集合元素是否重复，并删除元素角标较大的元素
                        {
                            orderLookIds.remove(j);
                        }
                    }
                }
                cloudProgressDialog.show();
                collectMoreLookOder();
            }
        });
    }

}
