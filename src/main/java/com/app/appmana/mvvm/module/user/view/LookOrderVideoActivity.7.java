package com.app.appmana.mvvm.module.user.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.VideoCreateLookOrderActivity;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Screen that plays a video and offers sharing, liking, commenting and collecting the video into
 * one or more look orders.
 */
public class LookOrderVideoActivity extends BaseRxActivity {
    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;

    @BindView(R.id.act_video_detail_share_rl)
    RelativeLayout act_video_detail_share_rl;
    @BindView(R.id.act_video_detail_collect_rl)
    RelativeLayout act_video_detail_collect_rl;
    @BindView(R.id.act_video_detail_comment_rl)
    RelativeLayout act_video_detail_comment_rl;
    @BindView(R.id.act_video_detail_like_rl)
    RelativeLayout act_video_detail_like_rl;
    private int videoID;

    private Long childCommentId;


    private boolean allowDownload;
    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans; //调用看单收藏接口，得到看单列表，再发送给下一个的adapter
    private boolean isCollect = false;

    private List<String> saveIds; //存放收藏看单Id
    private List<String> currentIds;//存放当前做选中操作的数据
    private List<String> chooseIds; // 存放选中操作过得集合
    private List<String> orderLookIds; //  存放收藏或者取消收藏的数组
    private boolean isLook;

    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    private Long parentCommentId;
    List<String>definitionList;
    public EditText commentInputDlg;
    public TextView commentCommit;
    /**
     * Builds one map per entry in definitionList under the key "title" and shows them as a bottom
     * dialog. Tapping item N selects source position N-1, so positions run from 0 to 6.
     */
    private void showDefinition() {
        List<Map<String, Object>> list;
        Map<String, Object> map;
        list = new ArrayList<Map<String, Object>>();
        for (String s : definitionList) {
            map = new HashMap<String, Object>();
            map.put("title", s);
            list.add(map);
        }
        CommonTipDialog mAlertDialog = new CommonTipDialog(mContext, list, new CommonTipDialog.DialogClick() {
            @Override
            public void clickOne() {
                videoPlayer.setmSourcePosition(0);
            }

            @Override
            public void clickTwo() {
                videoPlayer.setmSourcePosition(1);

            }

            @Override
            public void clickThree() {
                videoPlayer.setmSourcePosition(2);
            }

            @Override
            public void clickFour() {
                videoPlayer.setmSourcePosition(3);
            }

            @Override
            public void clickFive() {
                videoPlayer.setmSourcePosition(4);
            }

            @Override
            public void clickSix() {
                videoPlayer.setmSourcePosition(5);
            }

            @Override
            public void clickSeven() {
                videoPlayer.setmSourcePosition(6);
            }
        });

        mAlertDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.act_video_detail_share_rl, R.id.act_video_detail_collect_rl, R.id.act_video_detail_comment_rl, R.id.act_video_detail_like_rl, 2131362083, R.id.rlCollect,R.id.rlZan})
    public void onClick(View view) {
        // Repeated taps that FastClickUtils flags as too fast are ignored for every button here.
        if (FastClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.act_video_detail_share_rl:
                share();
                break;
            // Both collect buttons share one handler, and the sheet only opens after the login
            // check passes.
            case R.id.rlCollect:
            case R.id.act_video_detail_collect_rl:
                if (BusinessUtils.checkLogin(mContext))
                    showCollectDialog();
                break;
            case R.id.rlZan:
            case R.id.act_video_detail_like_rl:
                operate(3, 1);
                break;
            case R.id.act_video_detail_comment_rl:
                // A parent id of 0 makes the next sendComment post a new top-level comment instead
                // of a reply.
                parentCommentId = 0l;
                // Scrolls so the comment section's top edge is in view, after a fixed 500 ms
                // delay.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, act_video_comment_ll.getTop());
                    }
                }, 500);

                break;
        }

    }

    /**
     * Opens the bottom sheet for choosing look orders. orderLookIds is first seeded with the ids
     * of every look order already marked isCollect, stored as strings and not duplicated, so the
     * sheet opens with those checked and the final request carries the full set.
     */
    private void showCollectDialog() {
        for (int i = 0; i < lookOrderListBeans.size(); i++) {
            if (lookOrderListBeans.get(i).isCollect) {
                if (!orderLookIds.contains("" + lookOrderListBeans.get(i).id)) {
                    orderLookIds.add(lookOrderListBeans.get(i).id + "");
                }
            }
        }
        View view = View.inflate(mContext, R.layout.collect_look_video_order_layout, null);
        Dialog dialog = Utils.showBottomDiglog(mContext, view);
        LinearLayout ll_create_look_order = (LinearLayout) view.findViewById(R.id.ll_create_look_order);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_item);
        LinearLayout ll_finsh = (LinearLayout) view.findViewById(R.id.ll_finsh);
        // The adapter gets the same list instances, so changes made in the check listener below
        // show up in the adapter's data too.
        lookOrderListAdapter = new VideoLookOrderListAdapter(mContext, lookOrderListBeans, orderLookIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(lookOrderListAdapter);
        lookOrderListAdapter.setOnCheckChangeListener(new VideoLookOrderListAdapter.OnCheckChangeListener() {
            @Override
            public void onmOnCheckChangeClick(CheckBox checkBox, int position) {
                int networkType = NetworkUtils.getNetworkType(mContext);
                // Without a network connection the check state is reverted
                if (networkType == 0 || networkType == 1) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    return;
                }
                int id = lookOrderListBeans.get(position).id;
                // The new state comes from the bean's isCollect flag, not from the checkbox, and
                // the checkbox is then forced to match, so bean and checkbox always agree after a
                // tap.
                if (!lookOrderListBeans.get(position).isCollect) {
                    checkBox.setChecked(true);
                    lookOrderListBeans.get(position).isCollect = true;
                } else {
                    checkBox.setChecked(false);
                    lookOrderListBeans.get(position).isCollect = false;
                }

                // orderLookIds holds every look order the video should end up in. chooseIds holds
                // ids checked in this session, and isLook records that at least one check
                // happened.
                if (checkBox.isChecked()) {
                    if (!orderLookIds.contains(id)) {
                        orderLookIds.add(id + "");
                    }

                    if (!chooseIds.contains(id)) {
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

                    // An uncheck goes into saveIds only while nothing has been checked yet, so a
                    // session that only removes the video still counts as a change at the finish
                    // check.
                    if (!isLook) {
                        if (!saveIds.contains(id)) {
                            saveIds.add(id + "");
                        }
                    }

                }

            }
        });
        ll_create_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, VideoCreateLookOrderActivity.class);
                // Request code 100 marks the result coming back from creating a new look order.
                startActivityForResult(intent1, 100);
            }
        });
        ll_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids present in both currentIds and chooseIds are dropped from chooseIds, and any
                // match also resets saveIds and isLook.
                for (int i = 0; i < currentIds.size(); i++) {
                    for (int j = 0; j < chooseIds.size(); j++) {
                        if (currentIds.get(i).equals(chooseIds.get(j))) {
                            chooseIds.remove(j);
                            saveIds.clear();
                            isLook = false;

                        }
                    }
                }
                // The sheet closes before the network check, so it is dismissed even when the
                // request is not sent.
                dialog.dismiss();
                int networkType = NetworkUtils.getNetworkType(mContext);
                if (networkType == 0 || networkType == 1) {
                    ToastUtils.showToast(getString(R.string.net_error));
                } else {
                    // With no checks and no unchecks in this session there is nothing to send.
                    if (chooseIds.size() == 0 && saveIds.size() == 0) {
                        ToastUtils.showToast(getString(R.string.no_collect_video_text));
                        return;
                    }
                    cloudProgressDialog.show();
                    collectMoreLookOder();
                }
            }
        });

    }


    /**
     * 收藏更多看单
     */
    private void collectMoreLookOder() {
        // favoritesIds is the whole orderLookIds list, not just the changes. An empty list removes
        // the video from all look orders.
        JSONObject objectParams = new JSONObject();
        objectParams.put("favoritesIds", orderLookIds);
        objectParams.put("videoId", videoID);
        RetrofitHelper.getInstance().getApiService().collectMorelookOrder(convertToRequestJsonBody(objectParams.toString()))
                .compose(BasePresenter.<ResponseBody>getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both outcomes hide the progress dialog and clear the session tracking, so the
                // next sheet starts without leftover choices.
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
                try {
                    // An empty list means the request removed every collection, so the cancel
                    // message is shown instead of the success message.
                    if (orderLookIds.size() == 0) {
                        ToastUtils.showToast(getString(R.string.cancel_collect));
                    } else {
                        ToastUtils.showToast(getString(R.string.collect_success));
                    }
                    // Reloads the look order list and the collect count so they match the server
                    // after the change.
                    getCollectLookOrder();
                    getVideoCollectCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Sends the text from commentInputDlg. With parentCommentId 0 it posts a comment of type 1 on
     * this video; otherwise it sends a reply to that comment.
     */
    private void sendComment() {
        String msg = commentInputDlg.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("content", msg);
        if (parentCommentId == 0) {
            params.put("type", String.valueOf(1));
            params.put("domainId", String.valueOf(videoID));
            getApiService()
                    .addComment(params)
                    .compose(BasePresenter.<BaseResponseBean>getTransformer())
                    .subscribe(new DkSubscriber(LookOrderVideoActivity.this, true, new DkListener<BaseResponseBean>() {

                        @Override
                        public void onSuccess(BaseResponseBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInputDlg.setText("");
                            commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                            commentCommit.setText(getString(R.string.act_video_comment_btn));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            KeyboardUtils.hideSoftInput(act_video_comment_ed);
                            getCommentList("");
                        }

                        @Override
                        public void onFailure(BaseResponseBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                        }
                    }));

        } else {
            params.put("commentId", String.valueOf(parentCommentId));
            // A child id of 0 means the reply targets the parent comment itself, so the parent id
            // is sent as commentChildId too. Example: parent 42 and child 0 send commentId=42 and
            // commentChildId=42.
            if (childCommentId == 0)
                params.put("commentChildId", String.valueOf(parentCommentId));
            else
                params.put("commentChildId", String.valueOf(childCommentId));

            getApiService()
                    .replyComment(params)
                    .compose(BasePresenter.<BaseDataBean>getTransformer())
                    .subscribe(new DkSubscriber<BaseDataBean>(LookOrderVideoActivity.this, true, new DkListener<BaseDataBean>() {
                        @Override
                        public void onSuccess(BaseDataBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInputDlg.setText("");
                            commentInputDlg.setHint(getString(R.string.act_video_comment_ed_hint));
                            commentCommit.setText(getString(R.string.act_video_comment_btn));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            // Resetting to 0 on success and on failure means the next send starts
                            // as a top-level comment again.
                            parentCommentId = 0l;
                            getCommentList("");
                        }

                        @Override
                        public void onFailure(BaseDataBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                            parentCommentId = 0l;
                        }
                    }));
        }
    }


    /**
     * Shows the share popup anchored to the bottom and dims the activity window. The dismiss
     * listener sets the alpha back to 1.0.
     */
    private void shareLookOrder(String webpageUrl, String webpageTitle, String webpageDescription, String web_log) {
        ShareBean shareBean = new ShareBean(webpageUrl, webpageTitle, webpageDescription, web_log, allowDownload, null);
        VideoPopupWindow popupWindow = new VideoPopupWindow(this, this, shareBean);
        popupWindow.showAtLocation(findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
        Utils.backgroundAlpha(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
}
