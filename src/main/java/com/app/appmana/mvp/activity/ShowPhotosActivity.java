/*
 * Full-screen image viewer. init collects URLs from the intent, clamps the start position and
 * attaches a ViewPager whose adapter builds one Glide-loaded ImageView per URL. Each page change
 * refreshes a "n of total" label.
 */
package com.app.appmana.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：图片地址列表（"extra_photos"）从第 "extra_current_item" 张开始左右翻，
 * 或网页里点的一张图（"img"）；顶部显示第几张，点图片关闭。
 */
public class ShowPhotosActivity extends BaseActivity {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_IMG = "img";

    /**
     * Filled once in init before the adapter is set; the adapter and the label both read it.
     */
    private final List<String> photos = new ArrayList<>();
    private TextView tvIndex;

    @Override
    protected int setLayout() {
        return R.layout.act_show_photos;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (list != null) {
            photos.addAll(list);
        }
        String img = getIntent().getStringExtra(EXTRA_IMG);
        // The single img extra is used only when no list was given, so a list wins if both are
        // present.
        if (photos.isEmpty() && !TextUtils.isEmpty(img)) {
            photos.add(img);
        }
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // Clamps into the range 0 to size minus 1. Example: with 5 photos, a requested 7 becomes
        // 4. With no photos, min yields -1 and max lifts it to 0.
        current = Math.max(0, Math.min(current, photos.size() - 1));
        tvIndex = findViewById(R.id.show_photos_index);
        ViewPager pager = findViewById(R.id.show_photos_pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps to the page without animation. The label is set directly afterwards because the
        // listener may not fire when the target is already the current page.
        pager.setCurrentItem(current, false);
        showIndex(current);
    }

    private void showIndex(int position) {
        // The label is 1-based, so position 0 of 3 photos uses the arguments 1 and 3. An empty
        // list shows blank text.
        tvIndex.setText(photos.isEmpty() ? "" : getString(R.string.user_page_photo, position + 1, photos.size()));
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The content description reuses the same numbering as the label for accessibility.
            imageView.setContentDescription(getString(R.string.user_page_photo, position + 1, photos.size()));
            Glide.with(ShowPhotosActivity.this).load(photos.get(position)).into(imageView);
            // Tapping any image closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added at full size so FIT_CENTER scales the image to the whole page.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned when ViewPager drops that page.
            container.removeView((View) object);
        }
    }
}
