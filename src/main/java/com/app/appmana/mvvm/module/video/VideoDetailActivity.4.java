package com.app.appmana.mvvm.module.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import java.util.List;

/**
 * Video detail screen that shows video info, creators with follow state, and a threaded comment
 * list with reply input.
 */
public class VideoDetailActivity extends BaseRxActivity{

    LinearLayoutManager commentLayoutManager;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.act_video_comment_commit)
    TextView act_video_comment_commit;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    public TextView commentCommit;
    public EditText commentInputDlg;
    Dialog  commentDialogChild;

    private int videoID;
    private Long userId;
    private List<CommentBean.CommentListBean> commentListBeans;
    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;
    VideoCommentAdapter commentAdapter;

    private Long parentCommentId;
    private Long childCommentId;

    private void initData(){
        userId = getUser_id();
        // Missing extras fall back to 0. getLongExtra's primitive result is boxed into the Long
        // field.
        videoID = getIntent().getIntExtra("videoId",0);
        currentProgress =getIntent().getLongExtra("currentProgress",0);


        getVideoInfo();

        getTotalList();

    }

    private String userNickName;

    /**
     * Builds the comment adapter and wires like, report, more-replies, reply and avatar taps. It
     * needs commentListBeans, scrollView and commentDialogChild in place first.
     */
    private void initExpandListView(){
        commentAdapter = new VideoCommentAdapter(mContext, commentListBeans, new VideoCommentAdapter.ItemClick() {

            @Override
            public void likeClick(View view) {
                // The callback is ignored when the view carries no ItemAttr tag.
                if(view.getTag() != null && view.getTag() instanceof VideoCommentAdapter.ItemAttr) {
                    VideoCommentAdapter.ItemAttr item = (VideoCommentAdapter.ItemAttr) view.getTag();
                    likeComment(item);
                }
            }

            @Override
            public void reportCLick(View view) {
                if(view.getTag() != null && view.getTag() instanceof VideoCommentAdapter.ItemAttr) {
                    VideoCommentAdapter.ItemAttr item = (VideoCommentAdapter.ItemAttr) view.getTag();
                    reportComment(item);
                }
            }

            @Override
            public void showMoreClick(View view) {
                VideoCommentAdapter.ItemAttr tag = (VideoCommentAdapter.ItemAttr) view.getTag();
                Long id = 0L;
                // A tag can carry either a top-level comment or a child reply. Both expose an id,
                // but the reply count always comes from the group at groupPostion.
                if (tag.item instanceof CommentBean.CommentListBean){
                    id = ((CommentBean.CommentListBean) tag.item).id;
                } else {
                    id = ((CommentBean.CommentListBean.ChildrenPageList.ChildrenBean) tag.item).id;
                }
                Integer groupPostion = tag.groupPostion;
                CommentBean.CommentListBean bean = commentListBeans.get(groupPostion);
                BusinessUtils.startWebViewActivity(mContext, "https://m.videoapp.example/reply?domainid="+id+"&type=1"
                , bean.childrenPageList.totalRecord+ ResourcesUtils.getResource().getString(R.string.reply));
            }
        });

        commentAdapter.setOnItemParentClickListener(new VideoCommentAdapter.OnItemParentClickListener() {
            @Override
            public void onItemParentClick(View view, View parentView,  int groupPosition) {
                String userNickName = commentListBeans.get(groupPosition).userNickName;
                parentCommentId = commentListBeans.get(groupPosition).id;
                // Resetting to 0 clears a child id left by an earlier child click, so the stored
                // pair then points at the top-level comment alone.
                childCommentId = 0L;
                // This runs 200 ms later, and the row view is looked up by position at that time,
                // not at click time.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View v = commentLayoutManager.findViewByPosition(groupPosition);
                        // The target is the comment block's top plus the row's top inside it plus
                        // 200 px. This adds the two because the list sits inside the scroll view
                        // and does not scroll itself.
                        scrollView.smoothScrollTo(0,act_video_comment_ll.getTop()+v.getTop()+200);
                    }
                },200);

                commentInputDlg.setHint(getString(R.string.dialog_reply)+"@"+userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });

        commentAdapter.setOnItemParentIconListener(new VideoCommentAdapter.OnItemParenIcontClickListener() {
            @Override
            public void onItemParentIconClick(View view, int groupPosition) {

                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosition);
                Long id = commentListBean.userId;
                BusinessUtils.startUserInfo(mContext, id);
            }
        });

        commentAdapter.setOnItemChildClickListener(new VideoCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int groupPosition, int childPosition, VideoCommentChildAdapter commentChildAdapter) {
                CommentBean.CommentListBean.ChildrenPageList.ChildrenBean childrenBean =
                        commentListBeans.get(groupPosition).childrenPageList.list.get(childPosition);

                userNickName = childrenBean.userNickName;
                childCommentId = childrenBean.id;

                CommentBean.CommentListBean commentListBean = commentListBeans.get(groupPosition);
                parentCommentId = commentListBean.id;

                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View v = commentLayoutManager.findViewByPosition(groupPosition);
                        // The target offset adds one clicked-row height per child up to and
                        // including the tapped one, plus 250 px. For a 60 px row and childPosition
                        // 1, that is 120 + 250 = 370 px below the comment row's top.
                        scrollView.smoothScrollTo(0,act_video_comment_ll.getTop()+v.getTop()+view.getHeight()*(childPosition+1)+250);
                    }
                },200);

                commentInputDlg.setHint(getString(R.string.dialog_reply)+"@"+userNickName);
                commentCommit.setText(getString(R.string.dialog_reply));
                commentDialogChild.show();
            }
        });

        commentLayoutManager = new LinearLayoutManager(mContext);
        comment_cxl.setLayoutManager(commentLayoutManager);
        // Rows are laid out from the bottom of the list upward.
        commentLayoutManager.setStackFromEnd(true);
        comment_cxl.setAdapter(commentAdapter);
        // The outer NestedScrollView scrolls the whole page. Scroll targets are therefore computed
        // in its coordinates rather than the list's.
        comment_cxl.setNestedScrollingEnabled(false);



        act_video_comment_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in never reach the input dialog.
                if (!BusinessUtils.checkLogin(mContext)){
                    return;
                }
                act_video_comment_ed.setFocusable(true);
                act_video_comment_ed.setFocusableInTouchMode(true);
                act_video_comment_ed.requestFocus();
                commentDialogChild.show();
            }
        });
    }

    /**
     * Focuses the field, toggles the keyboard and sets the reply hint to the given nickname.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText, String nickName) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so it shows it when hidden and hides it when already shown.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        editText.setHint(getString(R.string.dialog_reply)+"@"+nickName);
        // This relabels the activity's own commit button, not the dialog's commentCommit.
        act_video_comment_commit.setText(getString(R.string.dialog_reply));
    }



    private Long currentProgress;


    /**
     * Follows userId and, on success, marks the creator at position as followed. It does nothing
     * unless the user is logged in.
     */
    public void followUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)){
            return;
        }
        getApiService().followUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        // The bean changes only on success, and before notifyItemChanged, so the
                        // rebound row shows the new follow state. On failure the list stays as it
                        // was.
                        creatorBeans.get(position).isFollow = true;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(msg);
                        // When the server reports Unauthorized, the user is sent to log in.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * Mirror of followUser, clearing the follow flag on success.
     */
    public void unFollowUser(int position, Long userId){
        if (!BusinessUtils.checkLogin(mContext)){
            return;
        }
        getApiService().unfollowUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        creatorBeans.get(position).isFollow = false;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean object, String code, String msg) {
                        ToastUtils.showToast(msg);
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }
}
