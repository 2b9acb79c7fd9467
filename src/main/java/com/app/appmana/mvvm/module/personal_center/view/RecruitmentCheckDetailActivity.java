/*
 * Shows one recruitment posting in read-only form, fetched by the id passed in the launching
 * Intent. init reads that id and first runs initViews, which sets up the scroll-driven toolbar
 * fade and the back button. It then calls getData, which requests the posting detail and fills the
 * text views when the request succeeds, mapping numeric codes for experience, education and job
 * nature to string resources. Tapping the work city posts a RecruitCityEvent, closes the tracked
 * activity stacks and notifies an observer before this screen finishes. The edit button opens the
 * job-publishing flow.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.douyin.ObserverManager;
import com.app.appmana.mvvm.event.RecruitCityEvent;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitmentDetailBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityRecruitCollector;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.GradientScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecruitmentCheckDetailActivity extends BaseActivity {

    /**
     * Posting id read from the Intent extra "id" in init; it is the only argument sent to
     * recruitDetail, so it must be set before getData runs.
     */
    private long chose_id;

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_back_detail)
    LinearLayout ll_back_detail;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_share)
    ImageView toolbar_share;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_nature)
    TextView mTvNature;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_job_detail)
    TextView mTvJobDetail;
    @BindView(R.id.tv_work_city)
    TextView mTvWorkCity;
    @BindView(R.id.tv_work_city_detail)
    TextView mTvWorkCityDetail;
    private List<String> data1;
    @BindView(R.id.recycler_company_photo)
    RecyclerView mRecyclerPhoto;
    @BindView(R.id.recycler_project_case)
    RecyclerView mRecyclerCase;
    @BindView(R.id.recycler_other_recruit)
    RecyclerView mRecyclerOther;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_re_thumb)
    ImageView mUserThumb;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.scrollView)
    GradientScrollView scrollView;
    @BindView(R.id.tv_look_user_info)
    TextView mUserInfo;

    @Override
    protected int setLayout() {
        return R.layout.activity_recruitment_check_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * The order matters: data1 must be allocated before initViews appends to it, and chose_id must
     * be read before getData sends the request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        data1 = new ArrayList<>();

        // When the extra is absent the default 0 is used, and the request is still sent with id 0.
        chose_id = getIntent().getLongExtra("id", 0);
        initViews();
        getData();
    }


    private void initViews() {
        // setAlpha takes 0–255, so 30 leaves this background at roughly 12% opacity.
        mUserInfo.getBackground().setAlpha(30);
        ll_back_detail.setBackgroundColor(getResources().getColor(R.color.white));
        for (int i = 0; i < 10; i++) {
            data1.add("松动给事故损失" + "大哥" + "松动给" + i);
        }
        // The toolbar starts fully transparent so that it matches the t <= 0 state before any
        // scroll callback arrives.
        mToolbar.getBackground().setAlpha(0);
        scrollView.setScrollChangedListener(new GradientScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                // The second scroll value t is compared against the measured height of the top
                // thumbnail. At or above the top the toolbar is clear, its title is emptied and
                // the light icon variants are shown.
                if (t <= 0) {
                    mToolbar.getBackground().setAlpha(0);
                    toolbar_title.setText("");
                    toolbar_back.setImageResource(R.mipmap.back_white);
                    toolbar_share.setImageResource(R.mipmap.share_icon_white);
                } else if (t <= mUserThumb.getMeasuredHeight()) { //当滑动的距离 <= banner图的高度时，改变Toolbar背景色的透明度，达到渐变的效果
                    // The fade is linear over the thumbnail height. For example, with a height of
                    // 400 and t = 100, scale is 0.25 and alpha is 63.75, which the int cast
                    // truncates to 63.
                    float scale = (float) t / mUserThumb.getMeasuredHeight();
                    float alpha = 255 * scale;
                    mToolbar.getBackground().setAlpha((int) alpha);
                    toolbar_back.setImageResource(R.mipmap.back_black);
                    toolbar_share.setImageResource(R.mipmap.share_icon_black);
                    toolbar_title.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else {
                    // Past the thumbnail the toolbar becomes fully opaque. The icons and title
                    // colour are not touched here, so they keep whatever the middle branch last
                    // set.
                    mToolbar.getBackground().setAlpha(255);
                }

                System.out.println("sdgdsgdssdgsdgdgsgdg  " + l + "  " + t + "  " + mToolbar.getMeasuredHeight());
            }
        });

        // Only this activity is closed; the activity stacks are left alone.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests the detail for chose_id through the shared transformer. All view filling happens in
     * onSuccess, so until the response arrives the views show their layout defaults.
     */
    private void getData() {
        getApiService()
                .recruitDetail(chose_id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<RecruitmentDetailBean>() {
                    @Override
                    public void onSuccess(RecruitmentDetailBean bean, String code, String message) {
                        mTvTitle.setText(bean.positionName);
                        // A negotiable value of 1 shows the "discuss" text. Any other value builds
                        // a range from the two salary numbers, e.g. 10 and 20 give "10K-20K".
                        if (bean.negotiable == 1) {
                            mTvMoney.setText(mContext.getResources().getString(R.string.discuss_text));
                        } else {
                            mTvMoney.setText(bean.salaryBegin + "K-" + bean.salaryEnd + "K");
                        }
                        mTvCity.setText(bean.cityName + "  ");
                        int year = bean.experience;
                        int education = bean.education;
                        int nature = bean.recruitNature;
                        // Experience codes 1–6 each map to one string. Any other code leaves
                        // mTvYear unchanged.
                        if (year == 1) {
                            mTvYear.setText(mContext.getResources().getString(R.string.unlimited) + "  ");
                        } else if (year == 2) {
                            mTvYear.setText(mContext.getResources().getString(R.string.one_year_under_text) + "  ");
                        } else if (year == 3) {
                            mTvYear.setText(mContext.getResources().getString(R.string.one_to_three_year_text) + "  ");
                        } else if (year == 4) {
                            mTvYear.setText(mContext.getResources().getString(R.string.three_to_five_year_text) + "  ");
                        } else if (year == 5) {
                            mTvYear.setText(mContext.getResources().getString(R.string.five_to_ten_year_text) + "  ");
                        } else if (year == 6) {
                            mTvYear.setText(mContext.getResources().getString(R.string.ten_year_above_text) + "  ");
                        }

                        // Education codes 1–5 map to strings. Other values leave mTvEducation
                        // unchanged.
                        if (education == 1) {
                            mTvEducation.setText(mContext.getResources().getString(R.string.unlimited) + "  ");
                        } else if (education == 2) {
                            mTvEducation.setText(mContext.getResources().getString(R.string.junior_college) + "  ");
                        } else if (education == 3) {
                            mTvEducation.setText(mContext.getResources().getString(R.string.regular_college) + "  ");
                        } else if (education == 4) {
                            mTvEducation.setText(mContext.getResources().getString(R.string.master_college) + "  ");
                        } else if (education == 5) {
                            mTvEducation.setText(mContext.getResources().getString(R.string.doctorate_college) + "  ");
                        }

                        // Nature codes 1–4 map to strings without the trailing spaces the other
                        // fields get. Other values leave the view unchanged.
                        if (nature == 1) {
                            mTvNature.setText(mContext.getResources().getString(R.string.social_text));
                        } else if (nature == 2) {
                            mTvNature.setText(mContext.getResources().getString(R.string.practice_text));
                        } else if (nature == 3) {
                            mTvNature.setText(mContext.getResources().getString(R.string.school_text));
                        } else if (nature == 4) {
                            mTvNature.setText(mContext.getResources().getString(R.string.part_time_text));
                        }
                        mTvJobDetail.setText(bean.positionDes);
                        mTvWorkCity.setText(bean.cityName + "  ");
                        mTvWorkCityDetail.setText(bean.allAddressName);
                        mTvEmail.setText(bean.recruitEmail);
                        // The listener is attached only after a successful load and captures this
                        // bean, so the city it sends is always the one on screen.
                        mTvWorkCity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到当前人工作的城市
                                RecruitCityEvent event = new RecruitCityEvent();
                                event.cityId = bean.cityId;
                                event.cityName = bean.cityName;
                                // The event is posted before any activity is closed, so
                                // subscribers receive the city id and name before the stacks are
                                // torn down. The activity stacks held by both collectors are then
                                // finished, the observer is notified, and this activity finishes
                                // as well.
                                EventBus.getDefault().post(event);
                                ActivityCollector.finishAll();
                                ActivityRecruitCollector.finishAll();
                                ObserverManager.getInstance().recruitTabObserver(100);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(RecruitmentDetailBean bean, String code, String desc) {
                        ToastUtils.showToast(desc);
                    }
                }));
    }


    /**
     * Butter Knife routes both bound views here, and the method dispatches on the view id. Only
     * btn_edit has an action; the other id reaches the default branch and does nothing.
     */
    @OnClick({R.id.btn_edit, 2131362257})
    public void onClick(View view) {
        switch (view.getId()) {
            //编辑
            case R.id.btn_edit:
                BusinessUtils.startPublishJob(mContext);
                break;
            default:
                break;
        }
    }
}
