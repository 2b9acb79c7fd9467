/*
 * Shows the user's resume attachments in two slots and lets them add, replace or delete one. The
 * first fetch runs when the screen opens: init calls initViews, which registers the result
 * launcher and then calls getData. getData maps type 1 items to the upper row and any other type
 * to the lower row, and each slot shows either its placeholder or its data row. Tapping a
 * placeholder or the replace option opens DeliveryResumeActivity through the shared launcher, and
 * a CODE_RESULT_13 result triggers a refetch. Delete goes through a bottom sheet, then a
 * confirmation dialog, then deleteResume, which also refetches.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitResumeFileBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RecruitAccessoryManagerActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.ll_user_back)
    LinearLayout mLLUserBack;
    @BindView(R.id.rl_no_resume_data)
    RelativeLayout mRlNoResume;
    @BindView(R.id.ll_data_resume)
    LinearLayout mLLResume;
    @BindView(R.id.tv_resume_name)
    TextView mTvResumeName;
    @BindView(R.id.iv_resume_more)
    ImageView mIVResumeMore;
    @BindView(R.id.rl_no_data_resume_list)
    RelativeLayout mRLNoResumeList;
    @BindView(R.id.ll_data_resume_list)
    LinearLayout mLLResumeList;
    @BindView(R.id.tv_resume_list_name)
    TextView mTvResumeListName;
    @BindView(R.id.iv_resume_list_more)
    ImageView mIVResumeListMore;
    /**
     * Set in initViews and shared by every launch from this screen, so the two placeholders and
     * the replace option all report back through one callback; it is released in onDestroy.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_accessory_manager;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        mTextTitle.setText(getString(R.string.accessory_manager));
        mLLUserBack.setBackgroundColor(getResources().getColor(R.color.tv_white_2));
        mRlNoResume.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        mLLResume.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        mRLNoResumeList.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        mLLResumeList.setBackgroundColor(getResources().getColor(R.color.main_tv_color));
        // The callback refetches only when the child finishes with Constant.CODE_RESULT_13; any
        // other result code, including a plain back press, leaves the current rows as they are.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(RecruitAccessoryManagerActivity.this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult activityResult) {
                if (activityResult.getResultCode() == Constant.CODE_RESULT_13) {
                    getData();
                }
            }
        });
        // The first fetch happens on open; later fetches come from the result callback and from a
        // successful delete.
        getData();
    }

    /**
     * A reply whose code is not "OK" changes nothing on screen, and a failure only shows the
     * server message as a toast.
     */
    private void getData() {
        getApiService().userResumeLineFile()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<List<RecruitResumeFileBean>>() {
                    @Override
                    public void onSuccess(List<RecruitResumeFileBean> data, String code, String msg) {
                        if (code.equals("OK")) {
                            if (data != null && data.size() > 0) {
                                // With exactly one item, the other slot is reset to its
                                // placeholder, which clears a row left from an earlier fetch. For
                                // example, a single item of type 2 shows the lower row and turns
                                // the upper slot back into its placeholder.
                                if (data.size() == 1) {
                                    for (RecruitResumeFileBean bean : data) {
                                        // type and bean are captured by the listener, so each
                                        // row's more icon acts on the item that filled that row.
                                        int type = bean.type;
                                        if (type == 1) {
                                            mRlNoResume.setVisibility(View.GONE);
                                            mLLResume.setVisibility(View.VISIBLE);
                                            mRLNoResumeList.setVisibility(View.VISIBLE);
                                            mLLResumeList.setVisibility(View.GONE);
                                            mTvResumeName.setText(bean.name);
                                            mIVResumeMore.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showResumeDialog(type, bean.id);
                                                }
                                            });
                                        } else {
                                            mRLNoResumeList.setVisibility(View.GONE);
                                            mLLResumeList.setVisibility(View.VISIBLE);
                                            mRlNoResume.setVisibility(View.VISIBLE);
                                            mLLResume.setVisibility(View.GONE);
                                            mTvResumeListName.setText(bean.name);
                                            mIVResumeListMore.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showResumeDialog(type, bean.id);
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // With two or more items, only the slots that receive an item
                                    // are touched. Items of the same type overwrite each other in
                                    // list order, so the last one's name and id are the ones that
                                    // stay.
                                    for (RecruitResumeFileBean bean : data) {
                                        int type = bean.type;
                                        if (type == 1) {
                                            mRlNoResume.setVisibility(View.GONE);
                                            mLLResume.setVisibility(View.VISIBLE);
                                            mTvResumeName.setText(bean.name);
                                            mIVResumeMore.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showResumeDialog(type, bean.id);
                                                }
                                            });
                                        } else {
                                            mRLNoResumeList.setVisibility(View.GONE);
                                            mLLResumeList.setVisibility(View.VISIBLE);
                                            mTvResumeListName.setText(bean.name);
                                            mIVResumeListMore.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showResumeDialog(type, bean.id);
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // With a null or empty list, both slots fall back to their
                                // placeholders, from which the user can add either kind.
                                mRlNoResume.setVisibility(View.VISIBLE);
                                mLLResume.setVisibility(View.GONE);
                                mRLNoResumeList.setVisibility(View.VISIBLE);
                                mLLResumeList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<RecruitResumeFileBean> data, String code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    /**
     * A placeholder tap starts DeliveryResumeActivity for a new upload, with type 1 for the upper
     * slot and type 2 for the lower one. No chose_id is sent, unlike the replace path in
     * showResumeDialog.
     */
    @OnClick({R.id.rl_no_resume_data, R.id.rl_no_data_resume_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_resume_data:
                Intent intent1 = new Intent(mContext, DeliveryResumeActivity.class);
                intent1.putExtra("type", 1);
                activityResultLauncher.launch(intent1);
                break;
            case R.id.rl_no_data_resume_list:
                Intent intent2 = new Intent(mContext, DeliveryResumeActivity.class);
                intent2.putExtra("type", 2);
                activityResultLauncher.launch(intent2);
                break;
        }
    }

    //底部弹框
    private void showResumeDialog(int type, long id) {
        // The sheet is inflated again on every opening, and each of its three actions dismisses it
        // before doing anything else.
        View view = View.inflate(mContext, R.layout.resume_accessory_bottom_dialog, null);
        Dialog dialog = Utils.showBottomDialogAlpha(mContext, view);

        TextView delete = view.findViewById(R.id.tv_delete_accessory);
        TextView anew = view.findViewById(R.id.tv_anew_resume);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        // Delete hands over to a confirmation dialog instead of calling the API directly.
        RxView.clicks(delete).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                dialog.dismiss();
                delDialog(id);
            }
        });
        // Replace reopens DeliveryResumeActivity with the slot's type plus the existing id as
        // chose_id, and its result returns through the shared launcher.
        RxView.clicks(anew).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                dialog.dismiss();
                Intent intent = new Intent(mContext, DeliveryResumeActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("chose_id", id);
                activityResultLauncher.launch(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the right button deletes; the left button closes the dialog and does nothing else.
     */
    private void delDialog(long id) {
        DeleteDialog dialog =
                new DeleteDialog(ResourcesUtils.getString(R.string.delete_resume_title), new DeleteDialog.DialogClick() {
                    @Override
                    public void rightCLick() {
                        deleteResume(id);
                    }

                    @Override
                    public void leftClick() {

                    }
                });
        dialog.show(getFragmentManager(), "delete");
    }

    /**
     * On an "OK" reply the list is fetched again. When at most one item remains, getData's empty
     * and single-item branches reset the emptied slot to its placeholder.
     */
    private void deleteResume(long id) {
        getApiService().deleteResumeFile(id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String msg) {
                        if (code.equals("OK")) {
                            getData();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The launcher is null if initViews never ran, hence the check before unregistering.
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
    }
}
