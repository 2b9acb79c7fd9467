/*
 * Builds a user's profile screen: it reads the target user id and the stored id of the viewing
 * user, wires the collapsing header and five tab pages, then requests the profile and any live
 * broadcast. The profile response fills the header through showUserInfo and is kept in userInfo,
 * which the share, follow and collapsed-toolbar code read later. Both follow buttons are driven
 * from that object by showFollow and changeFollow. EventBus callbacks switch to the works tab and
 * reset the follow state after logout.
 */
package com.app.appmana.mvvm.module.user.view;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.FollowDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.bean.UserLiveBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.douyin.DouyinVpAdapter;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.user.UserInfoEvent;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.CustomVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户主页（"userId"，Long）：头部资料、关注/粉丝数（点开列表）、关注按钮、直播入口，
 * 下面是主页、作品、文章、动态、简介五页；"change_tab" 为 "1" 时打开就在作品页。
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Extra keys for ShowPhotosActivity: the list of image URLs and the index to open first.
     */
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    /** 作品页 */
    static final int TAB_WORKS = 1;

    private ImageView bgPic;
    private CustomVideoView bgVideo;
    private ImageView avatar;
    private ImageView toolbarAvatar;
    private TextView tvName;
    private TextView tvIntroduction;
    private TextView tvSignature;
    private TextView tvArea;
    private TextView tvFocus;
    private TextView tvFans;
    private TextView toolbarTitle;
    private ImageView toolbarBack;
    private ImageView toolbarShare;
    private Button btnFollow;
    private Button btnFollow2;
    private View verifyLayout;
    private ViewPager viewPager;

    /**
     * userId is the profile shown and currentUserId the stored USER_ID, each 0 when absent;
     * comparing the two decides whether the follow buttons appear.
     */
    private Long userId;
    private long currentUserId;
    /**
     * Null until getUserInfo succeeds. Each handler that reads it checks for null except the
     * follow success callback, which runs only after a follow tap that already required it.
     */
    private UserInfoBean userInfo;
    /**
     * Image URLs for the photo viewer. It holds only the avatar once the profile loads and is
     * empty before that, which makes the avatar tap do nothing.
     */
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.act_user_info;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("userId", 0L);
        currentUserId = SPUtils.getLong("USER_ID", 0L);
        findViews();
        setUpHeader();
        setUpPages();
        // Runs after setUpPages because the ViewPager needs its adapter before setCurrentItem can
        // select the works tab.
        if ("1".equals(getIntent().getStringExtra("change_tab"))) {
            viewPager.setCurrentItem(TAB_WORKS);
        }
        // Neither request waits for the other; each updates its own part of the screen.
        getUserInfo();
        getUserLive();
    }

    private void findViews() {
        bgPic = findViewById(R.id.act_user_info_pic);
        bgVideo = findViewById(R.id.act_user_info_video);
        avatar = findViewById(R.id.act_user_info_img);
        toolbarAvatar = findViewById(R.id.toolbar_user_img);
        tvName = findViewById(R.id.act_user_info_name);
        tvIntroduction = findViewById(R.id.act_user_info_introduction);
        tvSignature = findViewById(R.id.act_user_info_signature);
        tvArea = findViewById(R.id.act_user_info_area);
        tvFocus = findViewById(R.id.act_user_info_focus);
        tvFans = findViewById(R.id.act_user_info_fans);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarShare = findViewById(R.id.toolbar_share);
        btnFollow = findViewById(R.id.act_user_info_follow);
        btnFollow2 = findViewById(R.id.act_user_info_follow2);
        verifyLayout = findViewById(R.id.act_user_info_verify_rl);
        viewPager = findViewById(R.id.viewpager);
    }

    private void setUpHeader() {
        CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing_toolbar_layout);
        collapsing.setTitle("");
        collapsing.setExpandedTitleColor(Color.TRANSPARENT);
        AppBarLayout appBar = findViewById(R.id.app_bar_layout);
        // 完全折叠时顶栏显示小头像、昵称和关注按钮，展开时隐藏；只在状态变化时改（改视图会再触发布局和回调）
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private Boolean shownCollapsed;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means scrolled by at least the full range. With a range of 300, offset
                // -300 is collapsed and -120 is not. A zero range counts as expanded, since
                // otherwise 0 >= 0 would report collapsed.
                boolean collapsed = appBarLayout.getTotalScrollRange() > 0
                        && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // shownCollapsed starts null so the first callback applies a state; after that,
                // only a switch between expanded and collapsed reaches the view updates.
                if (shownCollapsed != null && shownCollapsed == collapsed) {
                    return;
                }
                shownCollapsed = collapsed;
                // If the header collapses before the profile arrives, the title stays empty until
                // the next change of state.
                toolbarTitle.setText(collapsed && userInfo != null ? userInfo.nickname : "");
                toolbarAvatar.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                // The toolbar follow button appears only when collapsed and only on another user's
                // page.
                btnFollow2.setVisibility(collapsed && userId != currentUserId ? View.VISIBLE : View.GONE);
                toolbarBack.setImageResource(collapsed ? R.mipmap.back_black : R.mipmap.back_white);
                toolbarShare.setImageResource(collapsed ? R.mipmap.share_icon_black : R.mipmap.share_icon_white);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClick(v);
            }
        };
        // One listener serves both back buttons, share, the follow and fans counts, both follow
        // buttons and the avatar; onHeaderClick tells them apart by id.
        for (int id : new int[]{R.id.ll_back, R.id.toolbar_back, R.id.rl_share, R.id.layout_user_info_focus,
                R.id.layout_user_info_fans, R.id.act_user_info_follow, R.id.act_user_info_follow2, R.id.act_user_info_img}) {
            findViewById(id).setOnClickListener(listener);
        }
        // 自己的主页不显示关注按钮
        if (userId == currentUserId) {
            btnFollow.setVisibility(View.GONE);
            btnFollow2.setVisibility(View.GONE);
        }
    }

    private void setUpPages() {
        List<String> titles = new ArrayList<>();
        titles.add(ResourcesUtils.getString(R.string.act_user_info_home));
        titles.add(ResourcesUtils.getString(R.string.act_user_info_works));
        titles.add(ResourcesUtils.getString(R.string.act_user_info_article));
        titles.add(ResourcesUtils.getString(R.string.act_user_info_dynamic));
        titles.add(ResourcesUtils.getString(R.string.act_user_info_introduction));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UserInfoHomeFragment.newInstance(userId));
        fragments.add(UserInfoVideoFragment.newInstance(userId));
        fragments.add(UserInfoArticletFragment.newInstance(userId));
        fragments.add(UserInfoDynamicFragment.newInstance(userId));
        fragments.add(UserInfoIntroductionFragment.newInstance(userId));
        DouyinVpAdapter adapter = new DouyinVpAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        // Keeps the views of all five pages from being destroyed when swiping between tabs. Titles
        // and fragments are added in matching order, and TAB_WORKS must equal the works fragment's
        // index, 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    private void onHeaderClick(View view) {
        // Taps that FastClickUtils reports as too fast are dropped before any action, which also
        // stops duplicate follow requests.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_back || id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.rl_share) {
            // Sharing waits for the profile because the avatar, nickname and introduction come
            // from it.
            if (userInfo != null) {
                String webUrl = "https://m.videoapp.example/otherPeople?userId=" + userId;
                BusinessUtils.shareDialog(view, this, webUrl, userInfo.avatar,
                        String.format(ResourcesUtils.getString(R.string.act_user_info_share_name), userInfo.nickname),
                        userInfo.introduce);
            }
        } else if (id == R.id.layout_user_info_focus) {
            startActivity(new Intent(this, FocusActivity.class).putExtra("userId", userId));
        } else if (id == R.id.layout_user_info_fans) {
            startActivity(new Intent(this, FansActivity.class).putExtra("userId", userId));
        } else if (id == R.id.act_user_info_follow || id == R.id.act_user_info_follow2) {
            if (userInfo != null) {
                // Toggles: a followed user gets an unfollow request, and an unfollowed one a
                // follow request.
                changeFollow(!userInfo.isFollow);
            }
        } else if (id == R.id.act_user_info_img) {
            if (!images.isEmpty()) {
                Intent intent = new Intent(this, ShowPhotosActivity.class);
                intent.putStringArrayListExtra(EXTRA_PHOTOS, images);
                // The viewer opens at index 0, the only image in the list.
                intent.putExtra(EXTRA_CURRENT_ITEM, 0);
                startActivity(intent);
            }
        }
    }

    /** 作品页：主页里"全部作品"发来的事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showWorks(UserInfoEvent event) {
        viewPager.setCurrentItem(TAB_WORKS);
    }

    /** 退出登录后按钮回到未关注 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {
        // Only the LOGOUT_EXIT message is handled; other EBModel posts, including the ISFOLLOW one
        // sent by changeFollow, are ignored here.
        if ("LOGOUT_EXIT".equals(ebModel.content)) {
            if (userInfo != null) {
                userInfo.isFollow = false;
            }
            // The buttons are reset even if the profile has not loaded yet.
            showFollow(false);
        }
    }

    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // A stored id of 0 is treated as no viewer and is left out of the request.
        if (currentUserId != 0L) {
            params.put("currentUserId", String.valueOf(currentUserId));
        }
        getApiService().getUserInfo(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<UserInfoBean>(mContext, false, new DkListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String code, String message) {
                        // A successful response with no data leaves the screen as it was.
                        if (data != null) {
                            showUserInfo(data);
                        }
                    }

                    @Override
                    public void onFailure(UserInfoBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void showUserInfo(UserInfoBean data) {
        userInfo = data;
        // thumbType 0 背景图，1 静音循环的背景视频，其他用默认背景
        if (data.thumbType != null && data.thumbType == 1 && !TextUtils.isEmpty(data.thumb)) {
            // With thumbType 1 and a thumb, the thumb plays as video. With thumbType 1 and an
            // empty thumb, or a null thumbType, control falls to the image branch, where only 0
            // loads the thumb and any other value shows the default background.
            bgPic.setVisibility(View.GONE);
            bgVideo.setVisibility(View.VISIBLE);
            playVideo(data.thumb);
        } else {
            bgPic.setVisibility(View.VISIBLE);
            bgVideo.setVisibility(View.GONE);
            if (data.thumbType != null && data.thumbType == 0) {
                GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(data.thumb), bgPic);
            } else {
                bgPic.setImageResource(R.mipmap.user_default_topbg);
            }
        }
        tvName.setText(data.nickname);
        // areaName is preferred; area is shown only when areaName is empty.
        tvArea.setText(TextUtils.isEmpty(data.areaName) ? data.area : data.areaName);
        tvFocus.setText(String.valueOf(data.followCount));
        tvFans.setText(String.valueOf(data.fansCount));
        // An empty signature shows the setting_sign placeholder string.
        tvSignature.setText(TextUtils.isEmpty(data.signature) ? getString(R.string.setting_sign) : data.signature);
        // 企业用户显示公司名和认证角标
        if (data.userType != null && data.userType == 2) {
            tvIntroduction.setText(data.companyName);
            verifyLayout.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.act_user_info_verify_small)).setImageResource(R.mipmap.verified_icon_blue_15);
            ((ImageView) findViewById(R.id.act_user_info_verify_big)).setImageResource(R.mipmap.verified_icon_blue_18);
        } else {
            tvIntroduction.setText(data.career);
            verifyLayout.setVisibility(View.GONE);
        }
        // The profile's isFollow sets the initial text and background of both follow buttons.
        showFollow(data.isFollow);
        GlideUtils.setImageHeader(mContext, data.avatar, avatar);
        GlideUtils.setImageHeader(mContext, data.avatar, toolbarAvatar);
        // The list is replaced rather than appended to, so repeated calls keep exactly one avatar
        // URL.
        images.clear();
        images.add(GlideUtils.getImageUrl(data.avatar));
    }

    private void showFollow(boolean isFollow) {
        // Both follow buttons get the same text and background so the expanded and collapsed
        // headers agree.
        String text = ResourcesUtils.getString(isFollow ? R.string.frag_user_info_dynamic_focused : R.string.frag_user_info_dynamic_unfocus);
        int background = isFollow ? R.drawable.btn_bg_type_2_follow : R.drawable.btn_bg_type_2_no_follow;
        btnFollow.setText(text);
        btnFollow.setBackgroundResource(background);
        btnFollow2.setText(text);
        btnFollow2.setBackgroundResource(background);
    }

    /** 直播中或预告时显示入口，点开直播页 */
    private void getUserLive() {
        RetrofitHelper2.getInstance().getApiService().getUserLive(String.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UserLiveBean live = response == null ? null : response.data;
                    // A missing body or data, or an activity already finishing, leaves both live
                    // entries untouched.
                    if (live == null || isFinishing()) {
                        return;
                    }
                    View entry;
                    // liveStatus 1 fills the live entry with its title and makes view_is_load
                    // visible. Status 2 fills the preview entry with start time and title. Any
                    // other value returns without showing either entry.
                    if (live.liveStatus == 1) {
                        entry = findViewById(R.id.rl_live);
                        ((TextView) findViewById(R.id.tv_live_text)).setText(live.title);
                        findViewById(R.id.view_is_load).setVisibility(View.VISIBLE);
                    } else if (live.liveStatus == 2) {
                        entry = findViewById(R.id.rl_live_advance);
                        ((TextView) findViewById(R.id.tv_live_advance_time)).setText(TimeUtils.stampToLiveTime(live.liveStartTime));
                        ((TextView) findViewById(R.id.tv_live_advance_text)).setText(live.title);
                    } else {
                        return;
                    }
                    entry.setVisibility(View.VISIBLE);
                    // Both entries open the same live web page using the broadcast's title and id.
                    entry.setOnClickListener(v -> BusinessUtils.startActivityEnterLiveWebView(mContext, live.title, live.id));
                }, throwable -> {
                    // 没有直播信息时不显示入口
                });
    }

    private void changeFollow(final boolean follow) {
        // When checkLogin returns false the method stops here and the button state is not changed.
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        String id = String.valueOf(userId);
        (follow ? RetrofitHelper.getInstance().getApiService().followUserData(id)
                : RetrofitHelper.getInstance().getApiService().unfollowUserData(id))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<FollowDataBean>(mContext, true, new DkListener<FollowDataBean>() {
                    @Override
                    public void onSuccess(FollowDataBean result, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(follow ? R.string.follow_success : R.string.unfollow_title));
                        // Local state is updated only on success, so a failed request leaves the
                        // button as it was.
                        userInfo.isFollow = follow;
                        showFollow(follow);
                        // The fans count is replaced only when the response carries one; otherwise
                        // the old number stays.
                        if (result != null && result.fansCount != null) {
                            tvFans.setText(result.fansCount);
                        }
                        // Posted after the local update so subscribers see the new state; this
                        // activity's own refreshInfo ignores it.
                        EventBus.getDefault().post(new EBModel("ISFOLLOW"));
                    }

                    @Override
                    public void onFailure(FollowDataBean result, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private void playVideo(String thumb) {
        bgVideo.setVideoURI(Uri.parse(GlideUtils.getVideoUrl(thumb)));
        bgVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume 0 on both channels mutes the background video before playback starts.
                mp.setVolume(0, 0);
                mp.start();
            }
        });
        bgVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the muted background loop.
                bgVideo.start();
            }
        });
    }
}
