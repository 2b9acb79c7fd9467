/*
 * Shows HomeFragment in a container and, when opened with a numeric category id, sends the
 * channel-select event once HomeFragment's pager has an adapter. start packs the id as a string
 * extra. init parses it and registers a one-shot lifecycle callback before adding the fragment.
 * The callback waits for the pager's adapter, then selectChannel posts a ChannelItemBean carrying
 * the id on the default EventBus. The fragment is added only on a fresh start; after recreation
 * the FragmentManager restores it.
 */
package com.app.appmana.mvvm.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.ChannelItemBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道页：装着 HomeFragment（推荐、关注和各频道的 tab）。从发现页的推荐分类打开时带着分类 id
 * （"categoryId"），HomeFragment 的 tab 建好后切到这个频道（与频道列表里选频道同一个事件）。
 */
public class HomeChannelActivity extends BaseActivity {

    /**
     * The value is a String: start writes it with putExtra(String) and init reads it with
     * getStringExtra.
     */
    public static final String EXTRA_CATEGORY_ID = "categoryId";

    /**
     * 0 means there is no channel to select.
     */
    private int categoryId;

    public static void start(Context context, String categoryId) {
        Intent intent = new Intent(context, HomeChannelActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_home_channel;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        // "12" gives 12, while null, "", "abc" and "-3" give 0, because isDigitsOnly rejects the
        // minus sign. A digit string beyond int range, such as "99999999999", passes the check and
        // makes parseInt throw.
        categoryId = TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id) ? 0 : Integer.parseInt(id);
        findViewById(R.id.act_home_channel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the add transaction so onFragmentViewCreated for HomeFragment is not
        // missed; false limits the callback to fragments directly in this manager, not their
        // children.
        if (categoryId != 0) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new SelectWhenReady(), false);
        }
        // On recreation the manager restores HomeFragment, and adding another would duplicate it.
        // The callback above is still registered on recreation, so the channel is selected again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_home_channel_container, HomeFragment.newInstance(), "home")
                    .commit();
        }
    }

    /** HomeFragment 的分页建好（设置了适配器）后发出选中频道的事件，只发一次 */
    private class SelectWhenReady extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                          @Nullable Bundle savedInstanceState) {
            if (!(f instanceof HomeFragment)) {
                return;
            }
            // Unregistering first makes the event go out once per registration, whichever path
            // below fires it.
            fm.unregisterFragmentLifecycleCallbacks(this);
            final ViewPager pager = v.findViewById(R.id.viewpager_frag_home);
            // HomeFragment may already have set the adapter while creating its view; if so, post
            // at once, otherwise wait for the adapter.
            if (pager.getAdapter() != null) {
                selectChannel();
                return;
            }
            pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                             @Nullable PagerAdapter newAdapter) {
                    if (newAdapter != null) {
                        // Only a non-null new adapter counts, and the listener removes itself so
                        // later adapter swaps don't post again.
                        viewPager.removeOnAdapterChangeListener(this);
                        selectChannel();
                    }
                }
            });
        }
    }

    private void selectChannel() {
        // Only categoryId is set on the event, and every other field keeps its default.
        ChannelItemBean item = new ChannelItemBean();
        item.categoryId = categoryId;
        EventBus.getDefault().post(item);
    }
}
