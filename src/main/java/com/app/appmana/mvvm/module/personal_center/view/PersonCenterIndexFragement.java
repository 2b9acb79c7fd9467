/*
 * Shows the signed-in user's profile header and follow and fans counts from PciViewModel.userInfo,
 * and turns each row of ENTRIES into a click that opens a screen after a login check. init finds
 * the header views and binds the entries. It adds the look-order child fragment once, then
 * observes userInfo and renders its current value at once, so the header is filled before any load
 * finishes. Each onResume asks the view model to reload, and every new value flows through the
 * observer into showUserInfo. A null value is the signed-out state.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.view.MemberCenterActivity;
import com.app.appmana.mvvm.module.member.view.MemberRecordActivity;
import com.app.appmana.mvvm.module.member.view.MemberSpaceActivity;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PciViewModel;
import com.app.appmana.mvvm.module.publish.TestActivity;
import com.app.appmana.mvvm.module.user.view.ArticleActivity;
import com.app.appmana.mvvm.module.user.view.EventActivity;
import com.app.appmana.mvvm.module.user.view.FansActivity;
import com.app.appmana.mvvm.module.user.view.FocusActivity;
import com.app.appmana.mvvm.module.user.view.FocusTopicActivity;
import com.app.appmana.mvvm.module.user.view.LikeVideoActivity;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.wxapi.AccountSafeActivity;

/**
 * 底部"我的"Tab：当前用户的资料和关注/粉丝数，以及进入各个个人页面的入口
 * （资料编辑、账号安全、关注、粉丝、喜欢、文章、活动、话题、会员、会员记录、招聘、简历、求职记录、收到的简历、空间预约、下载测试），
 * 下方是"我的看单"（创建的、收藏的）。未登录时点入口先去登录。
 */
public class PersonCenterIndexFragement extends BaseFragment {

    /**
     * Read back in setLayout. Any layout passed here must contain every view id used in init and
     * ENTRIES, because their click listeners are set without a null check.
     */
    private static final String ARG_LAYOUT = "layoutId";
    /**
     * The tag lets addLookOrder find the child fragment again after the fragment is recreated, so
     * it is added only once.
     */
    private static final String TAG_LOOK_ORDER = "LookOrderTotalFragment";

    /** 入口页面需要的参数 */
    private static final int EXTRA_NONE = 0;
    /** "userId"：当前用户 id（Long） */
    private static final int EXTRA_USER_ID = 1;
    /** "data"：当前用户资料 UserInfoBean */
    private static final int EXTRA_USER_INFO = 2;

    /**
     * 入口：视图 id、页面、参数
     */
    private static final Object[][] ENTRIES = {
            {R.id.pci_edit, PchEditActivity.class, EXTRA_USER_INFO},
            {R.id.pci_follow, FocusActivity.class, EXTRA_USER_ID},
            {R.id.pci_fans, FansActivity.class, EXTRA_USER_ID},
            {R.id.pci_like, LikeVideoActivity.class, EXTRA_USER_ID},
            {R.id.pci_article, ArticleActivity.class, EXTRA_USER_ID},
            {R.id.pci_event, EventActivity.class, EXTRA_USER_ID},
            {R.id.pci_topic, FocusTopicActivity.class, EXTRA_USER_ID},
            {R.id.pci_member, MemberCenterActivity.class, EXTRA_NONE},
            {R.id.pci_member_record, MemberRecordActivity.class, EXTRA_NONE},
            {R.id.pci_account_safe, AccountSafeActivity.class, EXTRA_NONE},
            {R.id.pci_recruit, PchRecruitmentActivity.class, EXTRA_NONE},
            {R.id.pci_resume, RecruitMineResumeActivity.class, EXTRA_NONE},
            {R.id.pci_apply_job, RecruitApplyJobAManagerActivity.class, EXTRA_NONE},
            {R.id.pci_receive_resume, RecruitReceiveResumeActivity.class, EXTRA_NONE},
            {R.id.pci_member_space, MemberSpaceActivity.class, EXTRA_NONE},
            {R.id.pci_download_test, TestActivity.class, EXTRA_NONE},
    };

    /**
     * Held only in this field, not in the arguments Bundle. The userInfo LiveData and the user id
     * passed to entry screens both come from it.
     */
    private PciViewModel viewModel;
    /**
     * Header views cached once in init and filled only by showUserInfo.
     */
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSignature;
    private TextView tvFollowCount;
    private TextView tvFansCount;

    /**
     * @param layoutId  页面布局
     * @param viewModel 页面数据
     */
    public static PersonCenterIndexFragement newInstance(int layoutId, PciViewModel viewModel) {
        PersonCenterIndexFragement fragment = new PersonCenterIndexFragement();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT, layoutId);
        fragment.setArguments(bundle);
        // Assigned outside the Bundle, so only the instance built here carries the caller's view
        // model.
        fragment.viewModel = viewModel;
        return fragment;
    }

    @Override
    protected int setLayout() {
        // Falls back to a_personal_center_index when there are no arguments or no layoutId among
        // them.
        return getArguments() != null ? getArguments().getInt(ARG_LAYOUT, R.layout.a_personal_center_index)
                : R.layout.a_personal_center_index;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter; the data comes from PciViewModel.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (viewModel == null) {
            // 被系统重建时没有传入的 ViewModel
            viewModel = new PciViewModel(requireActivity().getApplication());
        }
        // getView() is used here, so init depends on the view already existing. The five header
        // views are kept for showUserInfo.
        View root = getView();
        ivAvatar = root.findViewById(R.id.pci_avatar);
        tvNickname = root.findViewById(R.id.pci_nickname);
        tvSignature = root.findViewById(R.id.pci_signature);
        tvFollowCount = root.findViewById(R.id.pci_follow_count);
        tvFansCount = root.findViewById(R.id.pci_fans_count);

        // The header only calls checkLogin and opens no screen of its own.
        root.findViewById(R.id.pci_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时点头部去登录
                BusinessUtils.checkLogin(mContext);
            }
        });
        // Each row is {view id, screen class, extra kind}. The Integer casts match the autoboxed
        // ints in the table, so any new row must keep that shape and order.
        for (Object[] entry : ENTRIES) {
            bindEntry(root, (Integer) entry[0], (Class<?>) entry[1], (Integer) entry[2]);
        }
        addLookOrder();

        // Bound to the view lifecycle owner, so the observer is removed with the view and is not
        // stacked when the view is rebuilt.
        viewModel.userInfo.observe(getViewLifecycleOwner(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                showUserInfo(userInfoBean);
            }
        });
        // Renders whatever the view model already holds right away, null included, without waiting
        // for a change.
        showUserInfo(viewModel.userInfo.getValue());
        // 主页启动时各 Tab 都会创建：这里先取一次，底部角标随之显示
        viewModel.loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页都刷新（资料可能在其他页面改过，也可能刚登录或退出）
        viewModel.loadUserInfo();
    }

    /**
     * Null shows the default avatar, the login prompt and counts of 0. Otherwise an empty
     * signature falls back to pci_no_signature. The counts are passed as text through
     * String.valueOf, so setText never reads them as a resource id.
     */
    private void showUserInfo(UserInfoBean bean) {
        if (bean == null) {
            ivAvatar.setImageResource(R.mipmap.profile_default_img);
            tvNickname.setText(R.string.pci_login);
            tvSignature.setText(R.string.pci_login_hint);
            tvFollowCount.setText("0");
            tvFansCount.setText("0");
            return;
        }
        GlideUtils.setImageHeader(mContext, bean.avatar, ivAvatar);
        tvNickname.setText(bean.nickname);
        tvSignature.setText(TextUtils.isEmpty(bean.signature) ? getString(R.string.pci_no_signature) : bean.signature);
        tvFollowCount.setText(String.valueOf(bean.followCount));
        tvFansCount.setText(String.valueOf(bean.fansCount));
    }

    /**
     * viewId, screen and extra are captured for each row, so every listener opens its own screen.
     */
    private void bindEntry(View root, int viewId, final Class<?> screen, final int extra) {
        root.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(screen, extra);
            }
        });
    }

    /**
     * Stops when checkLogin returns false. EXTRA_USER_ID adds "userId" from viewModel.getUserId().
     * EXTRA_USER_INFO wraps the current userInfo value under "data" as Serializable. EXTRA_NONE
     * adds nothing. Example: the pci_edit row opens PchEditActivity carrying the profile bean.
     */
    private void openScreen(Class<?> screen, int extra) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Intent intent = new Intent(mContext, screen);
        if (extra == EXTRA_USER_ID) {
            intent.putExtra("userId", viewModel.getUserId());
        } else if (extra == EXTRA_USER_INFO) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", viewModel.userInfo.getValue());
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 下方的"我的看单"
     */
    private void addLookOrder() {
        // After a recreation the child manager restores the fragment under this tag. Replacing
        // again would create a second instance.
        if (getChildFragmentManager().findFragmentByTag(TAG_LOOK_ORDER) != null) {
            return;
        }
        // commitAllowingStateLoss does not throw when called after state has been saved. In that
        // case the transaction may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.pci_look_order, LookOrderTotalFragment.newInstance(), TAG_LOOK_ORDER)
                .commitAllowingStateLoss();
    }
}
