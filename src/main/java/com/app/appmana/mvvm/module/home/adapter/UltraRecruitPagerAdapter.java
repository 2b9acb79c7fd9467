/*
 * Pages a list of advert images in a ViewPager, with one ImageView per page, loading each image
 * from its key through GlideUtils. Each image is either corner-rounded or loaded with a thumbnail.
 * setData replaces the image list and triggers a rebuild. The advert list from the constructor is
 * only read for the content description at the same index. A click reports the page position to
 * the listener, which is read at click time, so it can be set after the pages exist.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.appmana.bean.ScreenAdvertBean;
import com.app.appmana.bean.ScreenAdvertImgBean;
import com.app.appmana.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘频道顶部广告轮播：一页一张广告图（setData 给的图片列表），点击回调页序号。
 * isRound 为 true 时图片切圆角。
 */
public class UltraRecruitPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final boolean isRound;
    private final Context context;
    /**
     * Held by reference and matched to images by index; it may be null or shorter than the image
     * list.
     */
    private final List<ScreenAdvertBean> adverts;
    /**
     * The adapter's own list, refilled by setData, so later changes to the caller's list don't
     * change the page count behind ViewPager's back.
     */
    private final List<ScreenAdvertImgBean> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public UltraRecruitPagerAdapter(boolean isRound, List<ScreenAdvertBean> adverts, Context context) {
        this.isRound = isRound;
        this.adverts = adverts;
        this.context = context;
    }

    /**
     * A null list leaves zero pages rather than failing.
     */
    public void setData(List<ScreenAdvertImgBean> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewPager only asks for positions below getCount, so the index is within images.
        String url = GlideUtils.getImageUrl(images.get(position).key);
        if (isRound) {
            GlideUtils.setImageRadius(context, url, imageView, 6);
        } else {
            GlideUtils.setImageWithThumb(context, url, imageView);
        }
        // When an advert is null or missing for this index, the page simply gets no content
        // description.
        if (adverts != null && position < adverts.size()) {
            imageView.setContentDescription(adverts.get(position).title);
        }
        // The captured position stays correct because every page is rebuilt after a data change
        // (see getItemPosition).
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView returned by instantiateItem, which is both the page key and the
        // view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so new images appear even at positions that already existed.
        return POSITION_NONE;
    }
}
