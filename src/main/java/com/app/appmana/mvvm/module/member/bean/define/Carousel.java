/*
 * Runs the same endless, dot-indicated carousel as BannerView, but for InterSpace items shown
 * through ImageAdapter pages. initViews builds a padded page list and a dot row, attaches the
 * adapter and registers one page callback. startAutoScroll and stopAutoScroll control a runnable
 * that advances one page per interval. The callback and the runnable share the padded list, the
 * dot list and the AUTO_SCROLL flag, and both run on the main thread.
 */
package com.app.appmana.mvvm.module.member.bean.define;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;

import java.util.ArrayList;
import java.util.List;

public class Carousel {
    private Context mContext;
    private LinearLayout dotLinearLayout;
    private ViewPager2 viewPager2;
    /**
     * Dot views in list order; dot i belongs to page i + 1 of the padded list.
     */
    private List<ImageView> mDotViewList = new ArrayList<>();
    private List<MemberHomeBean.InterSpace> originalSpaces = new ArrayList<>();
    private long AUTO_SCROLL_INTERVAL = 2000;
    /**
     * Set only by startAutoScroll and stopAutoScroll. The IDLE branch of the callback reads it
     * before reposting the step.
     */
    private boolean AUTO_SCROLL = false;
    private Handler autoScrollHandler;
    ImageAdapter adapter = null;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public Carousel( Context mContext, LinearLayout originalLinearLayout,ViewPager2 viewPager2) {
        this.mContext = mContext;
        this.dotLinearLayout = originalLinearLayout;
        this.viewPager2 = viewPager2;
        autoScrollHandler = new Handler(Looper.getMainLooper());
    }

    public void setAUTO_SCROLL_INTERVAL(long AUTO_SCROLL_INTERVAL) {
        this.AUTO_SCROLL_INTERVAL = AUTO_SCROLL_INTERVAL;
    }

    public ImageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    public  void initViews(List<MemberHomeBean.InterSpace> resource) {
        originalSpaces.clear();
        mDotViewList.clear();
        dotLinearLayout.removeAllViews();//清空原本布局里面的子视图
        for (MemberHomeBean.InterSpace interSpace: resource) {
            originalSpaces.add(interSpace);
            ImageView mImageView = new ImageView(mContext);
            // Only the first item's dot starts white, because page 1, the first real item, is
            // shown first.
            if (originalSpaces.size()==1){
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.banner_dot_white));
            }else {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.banner_dot));
            }

            // These values are pixels: a 10 by 10 dot with 5 on its left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,10);
            params.setMargins(5,0,5,0);//设置小圆点左右之间的间隔
            mImageView.setLayoutParams(params);
            //吧小圆点添加到ImageView的集合中去，后续对小圆点做处理的时候拿到ImageView对象
            if (mDotViewList.size()<=resource.size()){
                mDotViewList.add(mImageView);
            }
            //将小圆点放到布局中
            if(dotLinearLayout.getChildCount() < resource.size()){
                dotLinearLayout.addView(mImageView);
            }
        }
        // With a single item X the list becomes X, X, X, so pages 0 and 2 both jump back to page
        // 1.
        if(originalSpaces.size()>0){
            originalSpaces.add(0, originalSpaces.get(originalSpaces.size() - 1));
            originalSpaces.add(originalSpaces.get(1));
        }

        adapter = new ImageAdapter(originalSpaces);
        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(1, false); // 初始位置设置为1，不带动画
        // Unregistering the old callback keeps repeated initViews calls from stacking callbacks
        // that would each jump pages.
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // A drag always cancels the pending step. Only the IDLE branch checks AUTO_SCROLL
                // before reposting.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // 用户拖动时停止自动滚动
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                }
                else if(state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 停止拖动后，若已开启自动滚动则重新开始计时
                    if(AUTO_SCROLL) {
                        autoScrollHandler.removeCallbacks(autoScrollRunnable);
                        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page p maps to dot p - 1. The copies at 0 and size - 1 map to no dot and show
                // every dot unselected until the jump selects a real page.
                for (int i=0;i<mDotViewList.size();i++){
                    // Example with A, B, C padded to five pages: page 2 lights dot 1 (B). Page 4
                    // lights no dot until the jump to page 1 lights dot 0.
                    if (i == position - 1) {
                        mDotViewList.get(i).setImageResource(R.mipmap.banner_dot_white);
                    }else {
                        mDotViewList.get(i).setImageResource(R.mipmap.banner_dot);
                    }
                }

                // 在第一个位置和最后一个位置处理循环逻辑
                if (position == originalSpaces.size() - 1) {
                    // 当滑动到最后一个位置时，定位到第二个位置
                    viewPager2.setCurrentItem(1, false);
                } else if (position == 0) {
                    // 当滑动到第一个位置时，定位到倒数第二个位置
                    viewPager2.setCurrentItem(originalSpaces.size() - 2, false);
                }
            }
        };
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);

    }

    public void startAutoScroll(){
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
        AUTO_SCROLL = true;
    }

    public void stopAutoScroll(){
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        AUTO_SCROLL = false;
    }
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager2.getCurrentItem();
            // Example with A, B, C (size 5): from page 1 it steps to 2, then to 3. At 3, which is
            // size - 2, it animates back to page 1, so auto-scroll never reaches the end copy.
            if (currentItem == originalSpaces.size() - 2) {
                // 当滑动到倒数第二个位置时，定位到第一个位置
                viewPager2.setCurrentItem(1);
            } else {
                viewPager2.setCurrentItem(currentItem + 1);
            }
            // The runnable reposts itself on each run, so stepping continues until stopAutoScroll
            // or a drag removes it.
            autoScrollHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

}
