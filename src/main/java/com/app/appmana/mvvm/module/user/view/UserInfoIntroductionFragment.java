/*
 * Shows a user's profile introduction. The first time the fragment becomes visible, it fetches the
 * user's info once and fills a fixed set of rows. The introduction text falls back to a
 * placeholder string. Every other field hides its whole row when blank, so partial profiles show
 * only the filled rows.
 */
package com.app.appmana.mvvm.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户主页的"简介"：个人介绍、职业、所在地、公司、学校和擅长领域；没填的项不显示。
 */
public class UserInfoIntroductionFragment extends BaseLazyFragment {

    private Long userId;

    public static UserInfoIntroductionFragment newInstance(Long userId) {
        UserInfoIntroductionFragment fragment = new UserInfoIntroductionFragment();
        fragment.setArguments(UserInfoPagedFragment.userArgs(userId));
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_user_info_introduction;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getLong gives 0 when the key is absent. userArgs also writes 0 for a null id.
        userId = getArguments() != null ? getArguments().getLong("userId") : 0L;
    }

    @Override
    public void onFragmentFirstVisible() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        getApiService().getUserInfo(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<UserInfoBean>(mContext, false, new DkListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String code, String message) {
                        // getView() is null after the view is destroyed. This check keeps a late
                        // response from touching views that no longer exist.
                        if (data != null && getView() != null) {
                            show(data);
                        }
                    }

                    @Override
                    public void onFailure(UserInfoBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Looks views up through inflate on each call. This is only called from the success callback
     * after the getView() check.
     */
    private void show(UserInfoBean data) {
        ((TextView) inflate.findViewById(R.id.frag_user_info_intro_text)).setText(
                TextUtils.isEmpty(data.introduce) ? getString(R.string.user_page_no_introduce) : data.introduce);
        showRow(R.id.frag_user_info_intro_career_row, R.id.frag_user_info_intro_career, data.career);
        // Prefers the readable areaName and falls back to the raw area value. If both are empty,
        // the row is hidden.
        showRow(R.id.frag_user_info_intro_area_row, R.id.frag_user_info_intro_area,
                TextUtils.isEmpty(data.areaName) ? data.area : data.areaName);
        showRow(R.id.frag_user_info_intro_company_row, R.id.frag_user_info_intro_company, data.companyName);
        showRow(R.id.frag_user_info_intro_school_row, R.id.frag_user_info_intro_school, data.school);
        showRow(R.id.frag_user_info_intro_field_row, R.id.frag_user_info_intro_field, data.field);
    }

    /**
     * The text is set even when the value is empty. An empty value hides the whole row, label
     * included, rather than leaving a blank value next to its label.
     */
    private void showRow(int rowId, int textId, String value) {
        inflate.findViewById(rowId).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        ((TextView) inflate.findViewById(textId)).setText(value);
    }
}
