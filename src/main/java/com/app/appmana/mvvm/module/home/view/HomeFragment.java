/*
 * Builds the home screen's tabs from a channel list fetched from the server. The first two tabs
 * are always the fixed recommend and focus pages, followed by one tab per tag of the categories
 * with id "1", "11", "14" or "15". tabTitleList and fragments are kept index-aligned, so entry i
 * of each belongs to tab i, and TabLayoutController wires them into the TabLayout and the
 * WViewPager. The event bus is registered in init and unregistered in onDestroyView; while
 * registered, setTab switches pages and refreshInfo re-fetches the count stored under
 * "pointCount".
 */
package com.app.appmana.mvvm.module.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.ChannelItemBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.TabLayoutController;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.WViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment  {

    /**
     * Assigned only inside the channel-list success callback, so it stays null until that request
     * succeeds.
     */
    TabLayoutController buildController;
    @BindView(R.id.tab_frag_home)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_frag_home)
    WViewPager viewPager;
    /**
     * Parallel to tabTitleList: index 0 is the recommend page, index 1 the focus page, and every
     * later index a HomeFragmentCommon for the title at the same index.
     */
    private List<Fragment> fragments;
    /**
     * Created empty by initData and filled only when the channel request succeeds; until then
     * setTab's loop finds no entries and selects nothing.
     */
    private List<ChannelItemBean> tabTitleList;
    /**
     * Rebuilt by refreshData on each successful response and read there to relabel tabs.
     */
    private List<String> channelList=new ArrayList<>();
    /**
     * Overwritten for every category in both parsing loops, so after a loop it holds the id of the
     * last category in the response.
     */
    String cate_id;

    @Override
    protected int setLayout() {
        return R.layout.frag_home;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; every request in this class goes straight through the API service.
        return null;
    }

    /**
     * The bundle is empty and no arguments are read back, so every instance starts the same way.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ResourcesUtils must be initialised before initData, because the success callback reads the
     * fixed tab titles through ResourcesUtils.getString.
     */
    protected void init(Bundle savedInstanceState) {
        ebRegister();
        ResourcesUtils.init(getContext());
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests the channel list and, on success, builds the titles, the matching fragments and the
     * tab controller in one pass; a failed request leaves the screen without tabs, since onFailure
     * does nothing.
     */
    private void initData() {
        tabTitleList=new ArrayList<>();
        tabTitleList.clear();

        RetrofitHelper.getInstance().getApiService().homeChannelList().
                compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<ArrayList<CategoryJumpListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryJumpListBean> bean, String code, String message) {
                        // A null response builds nothing at all, not even the two fixed tabs.
                        if (bean != null) {
                            // The two fixed titles are added before any category, which is why
                            // later loops treat indices 0 and 1 as special.
                            ChannelItemBean channelItemBean1 = new ChannelItemBean();
                            channelItemBean1.title = ResourcesUtils.getString(R.string.act_main_home_recommend);
                            channelItemBean1.titleEn = ResourcesUtils.getString(R.string.act_main_home_recommend);
                            tabTitleList.add(channelItemBean1);

                            ChannelItemBean channelItemBean2 = new ChannelItemBean();
                            channelItemBean2.title = ResourcesUtils.getString(R.string.act_main_home_focus);
                            channelItemBean2.titleEn = ResourcesUtils.getString(R.string.act_main_home_focus);
                            tabTitleList.add(channelItemBean2);

                            // Example: a response of [{id "1", tags A,B}, {id "11", tag C}, {id
                            // "7", tag D}] gives titles recommend, focus, A, B, C; A and B get
                            // type 1, C keeps the field's default, and D is skipped because "7" is
                            // not one of the handled ids.
                            for (int i=0;i<bean.size();i++) {
                                cate_id=bean.get(i).id;
                                ArrayList<CategoryJumpListInfo> tagEditFroms = bean.get(i).tagEditFroms;
                                if (cate_id.equals("1")) {
                                    for (int j = 0; j < tagEditFroms.size(); j++) {
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms.get(j).enName;
                                        // Tag ids arrive as strings; a non-numeric id makes
                                        // Integer.parseInt throw NumberFormatException inside this
                                        // callback, and no tabs are built.
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms.get(j).id);
                                        // Only tags of category "1" get type 1; the value is
                                        // passed on to HomeFragmentCommon.newInstance with the
                                        // categoryId.
                                        channelItemBean.type = 1;
                                        tabTitleList.add(channelItemBean);
                                    }
                                } else if (cate_id.equals("11")) {
                                    for (int j = 0; j < tagEditFroms.size(); j++) {
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                } else if (cate_id.equals("14")) {
                                    for (int j = 0; j < tagEditFroms.size(); j++) {
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                } else if (cate_id.equals("15")) {
                                    for (int j = 0; j < tagEditFroms.size(); j++) {
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                }
                            }

                            // Built in the same order as tabTitleList so that the controller can
                            // pair each page with its title by position.
                            fragments = new ArrayList<>();
                            fragments.clear();
                            fragments.add(HomeFragmentRecommend2.newInstance());
                            fragments.add(HomeFragmentFocus.newInstance());

                            // Starts at 2 because the recommend and focus pages above already
                            // cover titles 0 and 1; each remaining title passes its categoryId and
                            // type to its page.
                            for (int i=2;i<tabTitleList.size();i++){
                                HomeFragmentCommon homeFragmentCommon = HomeFragmentCommon.newInstance(tabTitleList.get(i).categoryId, tabTitleList.get(i).type);
                                fragments.add(homeFragmentCommon);
                            }

                            // The builder gets the fragment's root view plus the tab and pager
                            // ids, and pairs fragments and titles by index.
                            buildController = new TabLayoutController.Builder()
                                    .setActivity(getActivity())
                                    .setView(inflate)
                                    .setTablayout(R.id.tab_frag_home)
                                    .setViewPager(R.id.viewpager_frag_home)
                                    .addFragmentsAndTitles(fragments, tabTitleList)
                                    .build();
                            // Keeps one page on each side of the current one alive in the pager.
                            viewPager.setOffscreenPageLimit(1);

                            // The follow count is fetched here only when
                            // BusinessUtils.checkLoginNoTiao returns true.
                            if (BusinessUtils.checkLoginNoTiao(mContext)) {
                                getPoint();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ArrayList<CategoryJumpListBean> bean, String code, String message) {

                    }
                }));
    }

    @OnClick(R.id.img_header_frag_home_search)
    public void OnClick(View v) {
        ARouter.getInstance().build("/app/ChannelActivity").navigation();
    }



    /**
     * Fetches an integer from getfollow and stores it under "pointCount"; both onFailure and
     * onError do nothing, so the previously stored value stays in place.
     */
    private void getPoint() {
        getApiService().getfollow()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<Integer>() {

                    @Override
                    public void onSuccess(Integer bean, String code, String message) {
                        // This is the key that refreshInfo clears before it calls this method
                        // again.
                        SPUtils.setInt("pointCount", bean);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure(Integer integer, String code, String message) {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }


                }));
    }

    /**
     * Fetches the channel list again and rebuilds channelList from it, but only the custom views
     * of the first two existing tabs get new text. The fragments and titles created in initData
     * stay as they are. Must run after initData, because the tabs are created there.
     */
    public void refreshData() {
        RetrofitHelper.getInstance().getApiService().homeChannelList().
                compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<ArrayList<CategoryJumpListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryJumpListBean> bean, String code, String message) {
                        if (bean != null) {
                            // channelList is cleared first so that repeated refreshes do not
                            // append duplicate titles. The titles go into a local list, so the
                            // list shared with the tabs and fragments keeps its order.
                            channelList.clear();
                            List<ChannelItemBean> tabTitleList = new ArrayList<>();

                            // These two strings are the only entries channelList ever holds, so
                            // they decide which tab labels the loop further down can change.
                            String strRecommend = ResourcesUtils.getString(R.string.act_main_home_recommend);
                            String strFocus = ResourcesUtils.getString(R.string.act_main_home_focus);
                            channelList.add(strRecommend);
                            channelList.add(strFocus);

                            ChannelItemBean channelItemBean1 = new ChannelItemBean();
                            channelItemBean1.title = ResourcesUtils.getString(R.string.act_main_home_recommend);
                            channelItemBean1.titleEn = ResourcesUtils.getString(R.string.act_main_home_recommend);
                            tabTitleList.add(channelItemBean1);

                            ChannelItemBean channelItemBean2 = new ChannelItemBean();
                            channelItemBean2.title = ResourcesUtils.getString(R.string.act_main_home_focus);
                            channelItemBean2.titleEn = ResourcesUtils.getString(R.string.act_main_home_focus);
                            tabTitleList.add(channelItemBean2);

                            // Applies the same category filter and parsing as initData, including
                            // the same NumberFormatException for a non-numeric tag id, but the
                            // titles go only into the local list.
                            for (int i=0;i<bean.size();i++){
                                cate_id=bean.get(i).id;
                                ArrayList<CategoryJumpListInfo> tagEditFroms1 = bean.get(i).tagEditFroms;

                                if (cate_id.equals("1")){
                                    for (int j=0;j<tagEditFroms1.size();j++){
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms1.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms1.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms1.get(j).id);
                                        channelItemBean.type=1;
                                        tabTitleList.add(channelItemBean);
                                    }
                                }else if (cate_id.equals("11")){
                                    for (int j=0;j<tagEditFroms1.size();j++){
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms1.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms1.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms1.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                }else if (cate_id.equals("14")){
                                    for (int j=0;j<tagEditFroms1.size();j++){
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms1.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms1.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms1.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                }else if (cate_id.equals("15")){
                                    for (int j=0;j<tagEditFroms1.size();j++){
                                        ChannelItemBean channelItemBean = new ChannelItemBean();
                                        channelItemBean.title = tagEditFroms1.get(j).name;
                                        channelItemBean.titleEn = tagEditFroms1.get(j).enName;
                                        channelItemBean.categoryId = Integer.parseInt(tagEditFroms1.get(j).id);
                                        tabTitleList.add(channelItemBean);
                                    }
                                }
                            };

                            // Bounding by both the tab count and channelList's size means a
                            // missing tab is never asked for, and at most the first two tabs are
                            // touched.
                            int tabCount = tabLayout.getTabCount();
                            // channelList only holds the fixed recommend and focus titles
                            for (int i = 0; i < tabCount && i < channelList.size(); i++) {
                                // Each tab is expected to carry a custom view; the null check that
                                // follows only covers a custom view that has no tv_tab child.
                                View inflate = tabLayout.getTabAt(i).getCustomView();
                                TextView tv = inflate.findViewById(R.id.tv_tab);
                                if (tv != null)
                                    tv.setText(channelList.get(i));
                            }

                        }
                    }

                    @Override
                    public void onFailure(ArrayList<CategoryJumpListBean> bean, String code, String message) {

                    }
                }));
    }


    /**
     * Receives a ChannelItemBean on the main thread and selects the page whose title has the same
     * categoryId. Scanning starts at 2 because the fixed tabs carry no category. Example: titles
     * [recommend, focus, A(10), B(12)] and an event with categoryId 12 select page 3. The loop
     * does not break, so if two titles share an id, the last one wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTab(ChannelItemBean channelItemBean){
        for (int i=2;i<tabTitleList.size();i++){
            if (channelItemBean.categoryId==tabTitleList.get(i).categoryId){
                viewPager.setCurrentItem(i);
            }
        }
    }


    /**
     * Reacts only to an event whose content is "location": it clears the stored count, then
     * re-requests it. Unlike initData, this call is not gated by a login check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel event){
        if ("location".equals(event.content)){
            SPUtils.clearData(mContext,"pointCount");
            getPoint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the ebRegister call in init, so no event reaches setTab or refreshInfo after
        // the view is gone.
        ebUnRegister();
    }
}
