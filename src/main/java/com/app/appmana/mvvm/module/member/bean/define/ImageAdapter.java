/*
 * Supplies the pages of the interspace carousel. Each page inflates item_interspace, shows the
 * item's rounded thumbnail, title and subtitle, and reports taps on its subscribe button through
 * SubscribeClick. The list is used by reference, so Carousel's padded list and this adapter share
 * one object.
 */
package com.app.appmana.mvvm.module.member.bean.define;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private List<MemberHomeBean.InterSpace> interSpaceBeans;
    private Context context;

    public interface SubscribeClick{
        /**
         * Receives the adapter position of the tapped page. In Carousel's padded list, real item i
         * sits at position i + 1.
         */
        public void subscribeClick(int id);
    }
    private SubscribeClick subscribeClick;

    /**
     * Affects only pages bound after the call, so set it on Carousel.getAdapter() once initViews
     * has built the adapter.
     */
    public void setSubscribeClick(SubscribeClick subscribeClick) {
        this.subscribeClick = subscribeClick;
    }

    public ImageAdapter(List<MemberHomeBean.InterSpace> interSpaceBeans) {
        this.interSpaceBeans = interSpaceBeans;
    }
    /**
     * Empties the shared list in place. The caller has to notify the adapter so the pager redraws.
     */
    public void clear(){
        interSpaceBeans.clear();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_interspace, parent, false);
        // ViewPager2 throws unless every page fills it, so both sizes are set to MATCH_PARENT.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        // Binds the page at position, copies included, so pages 0 and size - 1 show the last and
        // first items again.
        MemberHomeBean.InterSpace interSpace = interSpaceBeans.get(position);
        GlideUtils.setImageRadius(context,GlideUtils.getImageUrl(interSpace.thumb),holder.imageView,4);
        holder.spaceTitle.setText(interSpace.title);
        holder.spaceDes.setText(interSpace.subTitle);

        if (subscribeClick != null) {
            holder.btnSubscribe.setTag(position);
            holder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribeClick.subscribeClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return interSpaceBeans != null ? interSpaceBeans.size() : 0;
    }
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView spaceTitle;
        TextView spaceDes;
        Button btnSubscribe;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.space_bg);
            spaceTitle = itemView.findViewById(R.id.space_title);
            spaceDes = itemView.findViewById(R.id.space_describe);
            btnSubscribe = itemView.findViewById(R.id.btnSubscribe);
        }
    }
}
