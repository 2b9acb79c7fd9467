/*
 * Supplies the pages of a ViewPager2 banner. Each page inflates item_banner, loads the banner
 * image with rounded corners and reports taps on its retItem container through ClickInter. The
 * list is held by reference, so the owner and this adapter share one list object.
 */
package com.app.appmana.mvvm.module.member.bean.define;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

public class BannerAdapter  extends RecyclerView.Adapter<BannerAdapter.ImageViewHolder> {
    private List<MemberHomeBean.Banner> banners;
    private Context context;

    /**
     * oneClick receives the adapter position of the tapped page, not a value read from the banner.
     */
    public interface ClickInter{
        public void oneClick(int id);
    }
    private BannerAdapter.ClickInter click;

    /**
     * Only pages bound after this call get the listener, because onBindViewHolder attaches one
     * only when click is already set.
     */
    public void setItemClick(BannerAdapter.ClickInter click) {
        this.click = click;
    }

    public BannerAdapter(List<MemberHomeBean.Banner> banners) {
        this.banners = banners;
    }
    /**
     * Empties the shared list in place. The owner has to notify the adapter so the pager redraws.
     */
    public void clear(){
        banners.clear();
    }

    @NonNull
    @Override
    public BannerAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        // ViewPager2 requires every page to fill the pager in both directions, so the inflated
        // params are replaced with MATCH_PARENT.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerAdapter.ImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.ImageViewHolder holder, final int position) {
        MemberHomeBean.Banner banner = banners.get(position);
        GlideUtils.setImageRadius(context,GlideUtils.getImageUrl(banner.bannerImageUrl),holder.imageView,4);

        if (click != null) {
            holder.retItem.setTag(position);
            holder.retItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. In BannerView the list has a copy at each
                    // end, so real banner i arrives as i + 1.
                    click.oneClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return banners != null ? banners.size() : 0;
    }
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;
        RelativeLayout retItem;
        TextView tvDes;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDes = itemView.findViewById(R.id.tv_describe);
            retItem = itemView.findViewById(R.id.retItem);
        }
    }
}
