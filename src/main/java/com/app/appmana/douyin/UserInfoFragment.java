/*
 * Shows another user's profile page: a collapsing header with avatar, counts, follow buttons and
 * live banners above a tabbed pager of that user's content. After init has run, a caller passes a
 * user id to setData. setData resets the header with clearData, rebuilds five tabs, and then
 * starts two requests: getUserInfo fetches the profile and live status together, and
 * getRecruitInfo fetches a job list that may add a sixth tab. The profile response fills the
 * shared userInfo field, which the share and follow handlers read and which followUser and
 * unFollowUser update once the server confirms. EventBus events switch to the second tab or reset
 * the follow buttons on logout, and the registration made in init is undone in onDestroy.
 */
package com.app.appmana.douyin;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.FollowDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.bean.UserLiveBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.message.bean.MessageBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitUserJobBean;
import com.app.appmana.mvvm.module.personal_center.view.UserInfoWorkFragment;
import com.app.appmana.mvvm.module.user.UserInfoEvent;
import com.app.appmana.mvvm.module.user.view.FansActivity;
import com.app.appmana.mvvm.module.user.view.FocusActivity;
import com.app.appmana.mvvm.module.user.view.UserInfoArticletFragment;
import com.app.appmana.mvvm.module.user.view.UserInfoDynamicFragment;
import com.app.appmana.mvvm.module.user.view.UserInfoHomeFragment;
import com.app.appmana.mvvm.module.user.view.UserInfoIntroductionFragment;
import com.app.appmana.mvvm.module.user.view.UserInfoVideoFragment;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.ShareVideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.RoundUserImageView;
import com.app.appmana.view.custom.CustomVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心
 */
public class UserInfoFragment extends BaseLazyFragment {

    /**
     * ButterKnife fills each annotated field below from the view with the given id once the layout
     * is bound, so none of them can be used before then.
     */
    @BindView(R.id.act_user_info_area)
    TextView act_user_info_area;
    @BindView(R.id.act_user_info_pic)
    ImageView act_user_info_bg_pic;
    /**
     * Becomes visible and loops a muted clip only when the profile's thumbType is 1; otherwise it
     * stays hidden.
     */
    @BindView(R.id.act_user_info_video)
    CustomVideoView act_user_info_bg_video;
    @BindView(R.id.act_user_info_fans)
    TextView act_user_info_fans;
    @BindView(R.id.act_user_info_focus)
    TextView act_user_info_focus;
    /**
     * The header follow button; it and act_user_info_follow2 always get the same text and
     * background together.
     */
    @BindView(R.id.act_user_info_follow)
    Button act_user_info_follow;
    /**
     * The follow button in the toolbar, shown only while the app bar is fully collapsed.
     */
    @BindView(R.id.act_user_info_follow2)
    Button act_user_info_follow2;
    @BindView(R.id.act_user_info_img)
    RoundUserImageView act_user_info_img;
    @BindView(R.id.act_user_info_introduction)
    TextView act_user_info_introduction;
    @BindView(R.id.act_user_info_name)
    TextView act_user_info_name;
    @BindView(R.id.act_user_info_signature)
    TextView act_user_info_signature;
    @BindView(R.id.act_user_info_verify_big)
    ImageView act_user_info_verify_big;
    @BindView(R.id.act_user_info_verify_rl)
    RelativeLayout act_user_info_verify_rl;
    @BindView(R.id.act_user_info_verify_small)
    ImageView act_user_info_verify_small;
    @BindView(R.id.app_bar_layout)
    AppBarLayout barLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_live)
    ImageView iv_live;
    @BindView(R.id.layout_user_info_fans)
    LinearLayout layout_user_info_fans;
    @BindView(R.id.layout_user_info_focus)
    LinearLayout layout_user_info_focus;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    @BindView(R.id.rl_live_advance)
    RelativeLayout rl_live_advance;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_share)
    ImageView toolbar_share;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_user_img)
    RoundedImageView toolbar_user_img;
    @BindView(R.id.tv_live_advance_text)
    TextView tv_live_advance_text;
    @BindView(R.id.tv_live_advance_time)
    TextView tv_live_advance_time;
    @BindView(R.id.tv_live_text)
    TextView tv_live_text;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Shown together with the live-now banner and hidden for a scheduled broadcast.
     */
    @BindView(R.id.view_is_load)
    View view_is_load;

    /**
     * The last profile from the zipped response, and null until the first one arrives. The share
     * and follow clicks do nothing while it is null, and the follow calls flip its isFollow flag.
     */
    private UserInfoBean userInfo;
    /**
     * Parsed in setData and used in every request, in the share link and in the extras for the
     * focus and fans screens.
     */
    private Long userId;
    /**
     * Read from preferences in init with 0 as the default; getUserInfo sends it only when it is
     * not 0.
     */
    private Long currentUserId;

    /**
     * setData fills this in the same order as listTabs, and getRecruitInfo appends to both lists
     * together, so the two always have the same length.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> listTabs;

    /**
     * Created in setData for each user, but added to the pager only when that user's job list is
     * non-empty.
     */
    UserInfoWorkFragment infoWorkFragment;
    UserInfoArticletFragment userInfoArticletFragment;
    /**
     * The nickname from the last response. It is shown in the toolbar only while the app bar is
     * fully collapsed, and it stays empty until a response arrives.
     */
    private String title = "";
    /**
     * Holds just the current avatar URL and is handed to ShowPhotosActivity when the avatar is
     * tapped.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Intent extra keys read by the photo viewer: the URL list and the index to open first.
     */
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    /**
     * Created once in init on the child fragment manager; every setData call reuses it with new
     * lists.
     */
    private DouyinVpAdapter adapter;

    /**
     * The arguments bundle is empty, because the user id is supplied later through setData rather
     * than through arguments.
     */
    public static UserInfoFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // listTabs is created here, so setData must not run before init.
        listTabs = new ArrayList<>();
        // Reads the logged-in user's id, or 0 when none is stored.
        currentUserId = SPUtils.getLong("USER_ID", 0L);
        // Registration is needed for the two @Subscribe methods to receive events; onDestroy
        // undoes it.
        ebRegister();
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        // Because this call comes after the white one, the expanded title is transparent, and the
        // title itself is kept empty in every branch below.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same message as the toolbar back button in onClick.
                ObserverManager.getInstance().usercallBackObserver("返回主页");
            }
        });
        // One-element arrays let the anonymous listener change these flags, since locals it
        // captures must be effectively final.
        final boolean[] isUpdate = {false};
        final boolean[] isInit = {false};
        //监听AppBarLayout的滚动(Y轴方向的)距离
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Restyles the toolbar only on state changes rather than on every offset. For
                // example, with a scroll range of 400, an offset of -400 gives 400 >= 400, which
                // applies the collapsed look with dark icons, the nickname, the small avatar and
                // the second follow button, and sets isUpdate.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && !isUpdate[0]) {
                    toolbar_title.setText(title);
                    collapsingToolbarLayout.setTitle("");
                    toolbar_user_img.setVisibility(View.VISIBLE);
                    toolbar_back.setImageResource(R.mipmap.back_black);
                    toolbar_share.setImageResource(R.mipmap.share_icon_black);
                    act_user_info_follow2.setVisibility(View.VISIBLE);
                    isUpdate[0] = true;
                } else if (verticalOffset == 0 && !isInit[0]) {
                    toolbar_title.setText("");
                    collapsingToolbarLayout.setTitle("");
                    toolbar_user_img.setVisibility(View.GONE);
                    toolbar_back.setImageResource(R.mipmap.back_white);
                    toolbar_share.setImageResource(R.mipmap.share_icon_white);
                    act_user_info_follow2.setVisibility(View.GONE);
                    isInit[0] = true;
                } else if (isUpdate[0] && Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    toolbar_title.setText("");
                    collapsingToolbarLayout.setTitle("");
                    toolbar_user_img.setVisibility(View.GONE);
                    toolbar_back.setImageResource(R.mipmap.back_white);
                    toolbar_share.setImageResource(R.mipmap.share_icon_white);
                    act_user_info_follow2.setVisibility(View.GONE);
                    isUpdate[0] = false;
                }
            }
        });
        // The header share area does the same as the toolbar share case in onClick, but dims the
        // window before it shows the popup.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link carries the profile's userId. The share title formats the nickname into
                // the act_user_info_share_name string, and the intro and avatar fill the rest.
                String webUrl = "https://m.videoapp.example/otherPeople?userId=" + userId;
                if (userInfo != null) {
                    ShareBean shareBean = new ShareBean(webUrl, String.format(ResourcesUtils.getString(R.string.act_user_info_share_name), userInfo.nickname),
                            userInfo.introduce, userInfo.avatar);
                    ShareVideoPopupWindow mShareVideoPopupWindow = new ShareVideoPopupWindow(mContext, getActivity(), shareBean);
                    // Utils.backgroundAlpha dims the activity window behind the popup; onDismiss
                    // sets alpha back to 1.
                    Utils.backgroundAlpha(getActivity());
                    mShareVideoPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.toolbar_back), Gravity.BOTTOM, 0, 0);
                    mShareVideoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores full window opacity once the share popup closes.
                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 1f;
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getActivity().getWindow().setAttributes(lp);
                        }
                    });
                }
            }
        });
        // Child fragment manager, because the pages are nested inside this fragment.
        adapter = new DouyinVpAdapter(getChildFragmentManager());
    }

    /**
     * Loads a new profile into the already initialised view. user_id must be a decimal long such
     * as "1024", which becomes 1024L; otherwise Long.parseLong throws NumberFormatException before
     * any list is rebuilt.
     */
    public void setData(String user_id) {
        // Clears the previous user's header so stale values are not shown while the new requests
        // are pending.
        clearData();
        listTabs.clear();
        listTabs.add(ResourcesUtils.getString(R.string.act_user_info_home));
        listTabs.add(ResourcesUtils.getString(R.string.act_user_info_works));
        listTabs.add(ResourcesUtils.getString(R.string.act_user_info_article));
        listTabs.add(ResourcesUtils.getString(R.string.act_user_info_dynamic));
        listTabs.add(ResourcesUtils.getString(R.string.act_user_info_introduction));
        // Parsing happens after the tab titles are rebuilt but before any page is created, because
        // every page factory below needs the id.
        userId = Long.parseLong(user_id);
        sendDataCol(userId);
        fragmentList.clear();
        // Ties the tabs to the pager, so the titles come from the adapter set further down.
        tabLayout.setupWithViewPager(viewPager);
        fragmentList.add(UserInfoHomeFragment.newInstance(userId));
        fragmentList.add(UserInfoVideoFragment.newInstance(userId));
        userInfoArticletFragment = UserInfoArticletFragment.newInstance(userId);
        fragmentList.add(userInfoArticletFragment);
        fragmentList.add(UserInfoDynamicFragment.newInstance(userId));
        fragmentList.add(UserInfoIntroductionFragment.newInstance(userId));
        // Built now so that getRecruitInfo can append it later without recreating it.
        infoWorkFragment = UserInfoWorkFragment.newInstance(userId);

        adapter.setFragments(fragmentList);
        adapter.setTitles(listTabs);
        // Keeps six pages alive on each side, which covers all of the at most six tabs, so swiping
        // never destroys a page.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        // Opens the header again for the new profile, which brings the offset listener back to its
        // expanded look.
        barLayout.setExpanded(true);
        // The two calls run independently, so the work tab may be added before or after the header
        // is filled.
        getUserInfo();
        getRecruitInfo();
    }

    /*接受事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAct_search(UserInfoEvent search) {
        // Index 1 is the works tab in the order set by setData.
        viewPager.setCurrentItem(1);
    }

    /*接受实体*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {
        // On logout, both follow buttons switch to the unfollowed text and background, and the
        // follow flag of userInfo is cleared to match.
        if ("LOGOUT_EXIT".equals(ebModel.content)) {
            if (userInfo != null) {
                userInfo.isFollow = false;
            }
            act_user_info_follow.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
            act_user_info_follow.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
            act_user_info_follow2.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
            act_user_info_follow2.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
        }
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_share, R.id.layout_user_info_focus, R.id.layout_user_info_fans, R.id.act_user_info_follow2, R.id.act_user_info_follow})
    public void onClick(View view) {
        // Drops rapid repeated taps before any navigation or network call.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Only the focus and fans cases use this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.toolbar_back://点击返回
                ObserverManager.getInstance().usercallBackObserver("返回主页");
                break;
            case R.id.toolbar_share://点击分享
                // Without a loaded profile there is no nickname or avatar to share, so the tap is
                // ignored.
                if (userInfo == null) {
                    break;
                }
                String webUrl = "https://m.videoapp.example/otherPeople?userId=" + userId;
                ShareBean shareBean = new ShareBean(webUrl, String.format(ResourcesUtils.getString(R.string.act_user_info_share_name), userInfo.nickname),
                        userInfo.introduce, userInfo.avatar);
                ShareVideoPopupWindow mShareVideoPopupWindow = new ShareVideoPopupWindow(mContext, getActivity(), shareBean);
                mShareVideoPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.toolbar_back), Gravity.BOTTOM, 0, 0);
                Utils.backgroundAlpha(getActivity());
                mShareVideoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.layout_user_info_focus://点击关注列表
                intent.setClass(mContext, FocusActivity.class);
                // userId is passed as a Long extra, so the receiving screen has to read it as a
                // long.
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.layout_user_info_fans://点击粉丝列表
                intent.setClass(mContext, FansActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.act_user_info_follow2://点击关注
                // Chooses the action from the cached isFollow flag; while userInfo is null the tap
                // does nothing.
                if (userInfo != null) {
                    if (!userInfo.isFollow) {
                        followUser(userId);
                    } else {
                        unFollowUser(userId);
                    }
                }
                break;
            // Same toggle as the toolbar button, so both buttons act on one shared state.
            case R.id.act_user_info_follow://点击关注
                if (userInfo != null) {
                    if (!userInfo.isFollow) {
                        followUser(userId);
                    } else {
                        unFollowUser(userId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Zips the profile and live-status requests, so the header is filled once, after both have
     * answered, and only if both succeed.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // The viewer's id is sent only when someone is logged in, that is, when it is not 0.
        if (currentUserId != 0L) {
            params.put("currentUserId", String.valueOf(currentUserId));
        }
        // Each request runs on its own new thread and delivers on the main thread, so the zip
        // function below, which touches views, runs on the main thread.
        Observable<BaseResponseBean<UserInfoBean>> userInfoObservable = RetrofitHelper2.getInstance().getApiService().getUserInfoIo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        Observable<BaseResponseBean<UserLiveBean>> liveObservable = RetrofitHelper2.getInstance().getApiService().getUserLive(String.valueOf(userId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip pairs the single item from each source and calls apply once per pair; the returned
        // list is not used.
        Observable.zip(userInfoObservable, liveObservable, new BiFunction<BaseResponseBean<UserInfoBean>, BaseResponseBean<UserLiveBean>, List<MessageBean>>() {
            @Override
            public List<MessageBean> apply(BaseResponseBean<UserInfoBean> userInfoBean, BaseResponseBean<UserLiveBean> liveBean) throws Exception {
                UserInfoBean data = userInfoBean.data;
                // Stored first so that the share and follow handlers see the new profile.
                userInfo = data;
                SPUtils.setString("other_user_nickname", data.nickname);
                SPUtils.setString("other_user_avatar", data.avatar);
                // Keeps the nickname, the avatar and the whole bean as JSON in preferences under
                // the keys shown.
                SPUtils.setString("USERINFO", JSONObject.toJSONString(data));
                // thumbType picks the header background: 0 loads the image from thumb, 1 plays
                // thumb as video, 2 shows the picture view without loading anything, and null
                // shows the default picture.
                if (data.thumbType != null) {
                    switch (data.thumbType) {
                        case 0:
                            act_user_info_bg_pic.setVisibility(View.VISIBLE);
                            act_user_info_bg_video.setVisibility(View.GONE);
                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(R.mipmap.user_default_topbg) //设置占位图
                                    .fallback(R.mipmap.user_default_topbg)
                                    .error(R.mipmap.user_default_topbg);//异常时显示的图片
                            Glide.with(mContext).load(GlideUtils.getImageUrl(data.thumb)).apply(requestOptions).into(act_user_info_bg_pic);
                            break;
                        case 1:
                            act_user_info_bg_pic.setVisibility(View.GONE);
                            act_user_info_bg_video.setVisibility(View.VISIBLE);
                            playVideo(data.thumb);
                            break;
                        case 2:
                            act_user_info_bg_pic.setVisibility(View.VISIBLE);
                            act_user_info_bg_video.setVisibility(View.GONE);
                            // Nothing is loaded here, so the picture view keeps the default
                            // background that clearData set.
                            break;
                    }
                } else {
                    act_user_info_bg_pic.setVisibility(View.VISIBLE);
                    act_user_info_bg_pic.setImageResource(R.mipmap.user_default_topbg);
                    act_user_info_bg_video.setVisibility(View.GONE);
                }
                act_user_info_area.setText(data.area);
                // The empty-string prefix makes the count a String, so setText does not treat a
                // number as a resource id.
                act_user_info_focus.setText("" + data.followCount);
                act_user_info_fans.setText("" + data.fansCount);
                // Only userType 2 shows the verified badges and puts the company name in the intro
                // line; every other value, including null, hides the badges.
                if (data.userType != null) {
                    if (data.userType == 2) {        //企业
                        act_user_info_introduction.setText(data.companyName);
                        act_user_info_verify_rl.setVisibility(View.VISIBLE);
                        act_user_info_verify_small.setImageResource(R.mipmap.verified_icon_blue_15);
                        act_user_info_verify_big.setImageResource(R.mipmap.verified_icon_blue_18);
                    } else {
                        act_user_info_verify_rl.setVisibility(View.GONE);
                    }
                } else {
                    act_user_info_verify_rl.setVisibility(View.GONE);
                }
                // The button text and background follow the server's isFollow for this viewer.
                if (!data.isFollow) {
                    act_user_info_follow.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                    act_user_info_follow.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
                    act_user_info_follow2.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                    act_user_info_follow2.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
                } else {    //已关注
                    act_user_info_follow2.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                    act_user_info_follow2.setBackgroundResource(R.drawable.btn_bg_type_2_follow);
                    act_user_info_follow.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                    act_user_info_follow.setBackgroundResource(R.drawable.btn_bg_type_2_follow);
                }
                act_user_info_name.setText(data.nickname);
                title = data.nickname;
                act_user_info_area.setText(data.area);
                // An empty signature shows the setting_sign placeholder text instead; a null one
                // goes to setText as it is.
                if (!"".equals(data.signature)) {
                    act_user_info_signature.setText(data.signature);
                } else {
                    act_user_info_signature.setText(getString(R.string.setting_sign));
                }
                // The same placeholder is used while loading, for a null URL and on error.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.profile_default_img) //设置占位图
                        .fallback(R.mipmap.profile_default_img) //null时显示的图片
                        .error(R.mipmap.profile_default_img);//异常时显示的图片
                Glide.with(mContext).load(GlideUtils.getImageUrl(data.avatar)).apply(requestOptions).into(act_user_info_img);
                Glide.with(mContext).load(GlideUtils.getImageUrl(data.avatar)).apply(requestOptions).into(toolbar_user_img);
                // Cleared before the add, so the viewer only ever gets the current avatar.
                images.clear();
                images.add(GlideUtils.getImageUrl(data.avatar));
                // Replaced on each response, so a tap opens the latest avatar at index 0.
                act_user_info_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                        intent.putStringArrayListExtra(EXTRA_PHOTOS, images);
                        intent.putExtra(EXTRA_CURRENT_ITEM, 0);
                        startActivity(intent);
                    }
                });
                // When the live data is null, both banners stay hidden, as clearData left them.
                UserLiveBean data2 = liveBean.data;
                if (data2 != null) {
                    String id = data2.id;
                    // Stores the profile's user id, not the live id, under this key.
                    SharedPreferencesUtil.getInstance().putString("more_live_id", "" + userId);
                    int liveStatus = data2.liveStatus;
                    // Status 1 shows the live-now banner, status 2 the scheduled one, and any
                    // other value leaves both hidden.
                    if (liveStatus == 1) {
                        rl_live.setVisibility(View.VISIBLE);
                        view_is_load.setVisibility(View.VISIBLE);
                        // This local shadows the title field, so the toolbar title keeps the
                        // nickname.
                        String title = data2.title;
                        tv_live_text.setText(title);
                        RequestOptions requestOptions2 = new RequestOptions()
                                .placeholder(R.mipmap.profile_default_img) //设置占位图
                                .fallback(R.mipmap.profile_default_img) //null时显示的图片
                                .error(R.mipmap.profile_default_img);//异常时显示的图片
                        // Loads the live indicator image from the app's own resources.
                        Glide.with(mContext).load(R.mipmap.live_on_loading_red).apply(requestOptions2).into(iv_live);
                        rl_live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The live id is captured from data2 so that a later tap opens
                                // this broadcast.
                                String webUrl = "https://m.videoapp.example/live/liveDetail?id=" + id;
                                BusinessUtils.startWebViewLiveActivity(mContext, webUrl, title);
                            }
                        });
                    } else if (liveStatus == 2) {//未开始
                        view_is_load.setVisibility(View.GONE);
                        rl_live_advance.setVisibility(View.VISIBLE);
                        long liveStartTime = data2.liveStartTime;
                        String titles = data2.title;
                        // Formats the start timestamp from the response with
                        // TimeUtils.stampToLiveTime.
                        tv_live_advance_time.setText(TimeUtils.stampToLiveTime(liveStartTime));
                        tv_live_advance_text.setText(titles);
                        rl_live_advance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String webUrl = "https://m.videoapp.example/live/liveDetail?id=" + id;
                                BusinessUtils.startWebViewLiveActivity(mContext, webUrl, titles);
                            }
                        });
                    }
                }
                return null;
            }
        }).compose(RxUtil.rxNewSchedulerHelper(this, true)).subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> messageBeanList) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * 获取招聘信息数据
     */
    private void getRecruitInfo() {
        Map<String, String> params = new HashMap<>();
        params.clear();
        params.put("userId", String.valueOf(userId));
        params.put("pageIndex", String.valueOf(1));
        params.put("pageSize", "10");
        getApiService().recruitUserJob(params).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<RecruitUserJobBean>() {
                    @Override
                    public void onSuccess(RecruitUserJobBean recruitUserJobBean, String code, String message) {
                        // Any code other than "OK" leaves the five tabs unchanged.
                        if (code.equals("OK")) {
                            List<?> list = recruitUserJobBean.list;
                            System.out.println("sgsdggsdsdgsgdsg " + list);
                            // A non-empty list appends the work title and page together, keeping
                            // both lists the same length. notifyDataSetChanged then adds the sixth
                            // tab, and the work page is told to select its first sub-tab.
                            if (list != null && list.size() > 0) {
                                listTabs.add(ResourcesUtils.getString(R.string.act_user_info_work));
                                fragmentList.add(infoWorkFragment);
                                adapter.notifyDataSetChanged();
                                infoWorkFragment.setTabSelection(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RecruitUserJobBean recruitUserJobBean, String code, String message) {

                    }
                }));
    }

    /**
     * This resets the profile header and both live banners. The follow buttons keep their state
     * until the next user-info response sets them.
     */
    public void clearData() {
        // Only the background picture is reset here; the picture view's visibility is set again by
        // the next response.
        act_user_info_bg_pic.setImageResource(R.mipmap.user_default_topbg);
        act_user_info_bg_video.setVisibility(View.GONE);
        act_user_info_area.setText("");
        act_user_info_focus.setText("");
        act_user_info_fans.setText("");
        act_user_info_verify_rl.setVisibility(View.GONE);
        act_user_info_name.setText("");
        act_user_info_area.setText("");
        // Uses the same placeholder text as an empty signature in getUserInfo.
        act_user_info_signature.setText(getString(R.string.setting_sign));
        act_user_info_img.setImageResource(R.mipmap.profile_default_img);
        toolbar_user_img.setImageResource(R.mipmap.profile_default_img);
        rl_live.setVisibility(View.GONE);
        view_is_load.setVisibility(View.GONE);
        rl_live_advance.setVisibility(View.GONE);
    }

    private void sendDataCol(long user_id) {
        // Passes the fixed code "40" with the viewed user's id to Utils.sendDataTol.
        Utils.sendDataTol("40", user_id);
    }

    /**
     * Builds the video address from a fixed base plus thumb, then plays it muted and in a loop.
     */
    private void playVideo(String thumb) {
        Uri uri = Uri.parse("https://video.videoapp.example/" + thumb);
        act_user_info_bg_video.setVideoURI(uri);
        act_user_info_bg_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Muting in onPrepared means playback never starts with sound.
                mp.setVolume(0, 0);//把音量设为0
                mp.start();
            }
        });
        act_user_info_bg_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the background clip loop.
                act_user_info_bg_video.start();
            }
        });
    }

    /**
     * 注销EventBus
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that init registered.
        ebUnRegister();
    }

    /**
     * Requires a login; if BusinessUtils.checkLogin fails, nothing is sent.
     */
    public void followUser(Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }

        RetrofitHelper.getInstance().getApiService().followUserData(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<FollowDataBean>() {

                    @Override
                    public void onSuccess(FollowDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        // userInfo must be non-null here; both click handlers check it before
                        // calling this method.
                        userInfo.isFollow = true;
                        act_user_info_follow2.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                        act_user_info_follow2.setBackgroundResource(R.drawable.btn_bg_type_2_follow);
                        act_user_info_follow.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                        act_user_info_follow.setBackgroundResource(R.drawable.btn_bg_type_2_follow);
                        // The fans count comes from the server's response to the follow rather
                        // than being worked out locally.
                        act_user_info_fans.setText(baseDataBean.fansCount);

                        // Tells other subscribers that the follow state changed; refreshInfo here
                        // ignores this event because it reacts only to LOGOUT_EXIT.
                        EventBus.getDefault().post(new EBModel("ISFOLLOW"));
                    }

                    @Override
                    public void onFailure(FollowDataBean baseDataBean, String code, String message) {
                    }
                }));
    }

    /**
     * Mirrors followUser but clears the flag; it also requires a login.
     */
    public void unFollowUser(Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }

        RetrofitHelper.getInstance().getApiService().unfollowUserData(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<FollowDataBean>() {

                    @Override
                    public void onSuccess(FollowDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        userInfo.isFollow = false;
                        act_user_info_follow.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                        act_user_info_follow.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
                        act_user_info_follow2.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                        act_user_info_follow2.setBackgroundResource(R.drawable.btn_bg_type_2_no_follow);
                        act_user_info_fans.setText(baseDataBean.fansCount);

                        EventBus.getDefault().post(new EBModel("ISFOLLOW"));
                        // Unlike followUser, a successful unfollow reloads the whole profile,
                        // which runs both zipped requests again and refills the header.
                        getUserInfo();
                    }

                    @Override
                    public void onFailure(FollowDataBean baseDataBean, String code, String message) {
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share popup's callbacks can finish.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
