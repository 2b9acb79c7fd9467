/*
 * Shows one user's company description and photos, fetched once when the fragment initialises.
 * newInstance stores the user id in the arguments, and init reads it back and calls
 * recruitUserCompany. The success callback fills the text view and rebuilds the photo column. A
 * failed request leaves both views as the layout defines them.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.GlideUtils;

/**
 * 个人主页"招聘"里的公司介绍：该用户公司的介绍文字和照片（逗号分隔的地址），没有介绍时显示提示。
 */
public class UserComIntroduceFragment extends BaseFragment {

    private TextView mTvIntroduce;
    private LinearLayout mLLPhotos;

    /**
     * putLong unboxes userId, so passing null throws a NullPointerException.
     */
    public static UserComIntroduceFragment newInstance(Long userId) {
        UserComIntroduceFragment fragment = new UserComIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_com_introduce;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getView() is used directly, so init must run after the fragment's view exists.
        mTvIntroduce = getView().findViewById(R.id.tv_company_info);
        mLLPhotos = getView().findViewById(R.id.ll_company_photos);
        long userId = getArguments().getLong("userId");
        getApiService().recruitUserCompany(userId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<RecruitCompanyBean>() {
                    @Override
                    public void onSuccess(RecruitCompanyBean bean, String code, String message) {
                        // The reply can arrive after the view is gone; returning here avoids
                        // touching views then. A null bean also leaves the screen as it was.
                        if (getView() == null || bean == null) {
                            return;
                        }
                        // Both an empty string and null count as no description, so either shows
                        // the no_company_introduce text.
                        mTvIntroduce.setText(TextUtils.isEmpty(bean.companyInfo)
                                ? getString(R.string.no_company_introduce) : bean.companyInfo);
                        // Cleared first, so the column holds only this response's photos.
                        mLLPhotos.removeAllViews();
                        if (!TextUtils.isEmpty(bean.companyPhoto)) {
                            // For example, "a.jpg,b.jpg" yields two images. split drops trailing
                            // empty entries, but an empty entry in the middle, as in "a,,b", still
                            // gets its own ImageView.
                            for (String photo : bean.companyPhoto.split(",")) {
                                ImageView image = new ImageView(mContext);
                                // With full width, wrap_content height and adjusted bounds, each
                                // image's height follows its aspect ratio, so the photos stack at
                                // their natural proportions.
                                image.setAdjustViewBounds(true);
                                mLLPhotos.addView(image, new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(photo), image);
                            }
                        }
                    }

                    // Failures are silent: the text and the photo column stay unchanged.
                    @Override
                    public void onFailure(RecruitCompanyBean bean, String code, String message) {
                    }
                }));
    }
}
