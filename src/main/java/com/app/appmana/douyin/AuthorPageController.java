/*
 * Drives a two-page pager on the main activity: page 0 is the home content and page 1 holds a
 * UserInfoFragment. Both pages already exist in the layout, so the adapter only hands back those
 * views. Observer callbacks record the current author id, the bottom and home tabs and the
 * full-screen state, and every callback ends in updateScroll, which enables or disables swiping.
 * Landing on page 1 loads the author into the fragment and points the activity's back listener at
 * page 0. The controller is created through attach, registers with ObserverManager, and
 * unregisters when the activity reaches ON_DESTROY.
 */
package com.app.appmana.douyin;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

/**
 * 首页视频流右边的作者主页：MainTabActivity 左右两页，左页是主页（MainTabFragment），右页是
 * UserInfoFragment。推荐页每换一个视频都会报来它的作者（usercallBackObserver），在推荐页向左滑
 * 就打开这位作者的主页；作者页的返回（“返回主页”）或返回键回到视频。只有底部在首页、首页在
 * 推荐 tab、且没有全屏播放时才能滑到作者页。
 */
public class AuthorPageController extends PagerAdapter implements Observer {

    /**
     * When usercallBackData receives exactly this string, the pager returns to page 0 instead of
     * treating the string as an author id.
     */
    public static final String BACK_HOME = "返回主页";
    /**
     * The tag lets a recreated activity reuse the fragment its FragmentManager restored instead of
     * adding a second one.
     */
    private static final String TAG_AUTHOR = "UserInfoFragment";
    /** 首页里的推荐 tab */
    private static final int TAB_RECOMMEND = 2;

    private final MainTabActivity activity;
    private final NoScrollViewPager pager;
    private final UserInfoFragment userInfoFragment;
    /** 当前视频的作者，切到作者页时加载 */
    private String authorId;
    /** 作者页上显示着的作者 */
    private String shownAuthorId;
    private int bottomTab;
    private int homeTab = TAB_RECOMMEND;
    private boolean fullScreen;

    /** 给主页接上作者页（只接一次）；主页布局里要有 main_pager 和它的两页 main_tab_content、user_info_content */
    public static AuthorPageController attach(MainTabActivity activity) {
        NoScrollViewPager pager = activity.findViewById(R.id.main_pager);
        // The controller is kept as a tag on the pager, keyed by R.id.main_pager. A second attach
        // returns it instead of setting the adapter and registering an observer again.
        Object attached = pager.getTag(R.id.main_pager);
        if (attached instanceof AuthorPageController) {
            return (AuthorPageController) attached;
        }
        AuthorPageController controller = new AuthorPageController(activity, pager);
        pager.setTag(R.id.main_pager, controller);
        return controller;
    }

    private AuthorPageController(MainTabActivity activity, NoScrollViewPager pager) {
        this.activity = activity;
        this.pager = pager;
        Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(TAG_AUTHOR);
        if (existing instanceof UserInfoFragment) {
            userInfoFragment = (UserInfoFragment) existing;
        } else {
            userInfoFragment = UserInfoFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_info_content, userInfoFragment, TAG_AUTHOR)
                    .commitAllowingStateLoss();
        }
        pager.setAdapter(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only arriving at page 1 acts here; going back to page 0 changes nothing.
                if (position == 1) {
                    showAuthor();
                }
            }
        });
        updateScroll();
        ObserverManager.getInstance().add(this);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ObserverManager.getInstance().remove(AuthorPageController.this);
                }
            }
        });
    }

    /** 作者页显示当前视频的作者，返回键回到视频 */
    private void showAuthor() {
        // Skips the reload when the fragment already shows this author. If the fragment is not yet
        // added, shownAuthorId stays unchanged, so the next call tries again.
        if (authorId != null && !authorId.equals(shownAuthorId) && userInfoFragment.isAdded()) {
            shownAuthorId = authorId;
            userInfoFragment.setData(authorId);
        }
        activity.setExitAppListener(new MainTabActivity.OnExitAppListener() {
            @Override
            public void onItemClick() {
                pager.setCurrentItem(0);
            }
        });
    }

    public boolean isAuthorShown() {
        return pager.getCurrentItem() == 1;
    }

    private void updateScroll() {
        // For example, with an author known, bottomTab 0, homeTab 2 and no full screen, swiping is
        // on; any other bottom tab turns it off.
        pager.setScroll(authorId != null && bottomTab == 0 && homeTab == TAB_RECOMMEND && !fullScreen);
    }

    // ---------------- 两页都已写在布局里 ----------------

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned view also serves as the page key, which isViewFromObject compares by
        // identity.
        return activity.findViewById(position == 0 ? R.id.main_tab_content : R.id.user_info_content);
    }

    /**
     * Nothing is removed; both pages stay in the layout.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 两页一直留在布局里
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // ---------------- Observer ----------------

    @Override
    public void usercallBackData(String update) {
        if (BACK_HOME.equals(update)) {
            pager.setCurrentItem(0);
        } else {
            // The string "null" means no author, which also disables swiping in updateScroll.
            authorId = "null".equals(update) ? null : update;
            // While the author page is open, it switches to the new author at once.
            if (isAuthorShown()) {
                showAuthor();
            }
        }
        updateScroll();
    }

    @Override
    public void updateParentData(String update, int tab, int childTab) {
        // Both tab values are replaced, and either one can block swiping.
        bottomTab = tab;
        homeTab = childTab;
        updateScroll();
    }

    @Override
    public void changeTabData(String update, int tab) {
        homeTab = tab;
        updateScroll();
    }

    @Override
    public void hiddenWidgetData(boolean isHidden, int tab) {
        fullScreen = isHidden;
        updateScroll();
    }
}
