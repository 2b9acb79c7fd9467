/*
 * Binds InterSpace items into rows that show a title, a subtitle rendered from HTML and a
 * thumbnail loaded by Glide, with one preload image used as placeholder, fallback and error image.
 * The adapter also keeps a selected position, whose setter redraws the list, and a width taken
 * from the last bound title view, which getItemWidth exposes.
 */
package com.app.appmana.mvvm.module.member.adpter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;
import com.app.appmana.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

    /**
     * 间隔显示
     */
    public class InterSpaceAdapter extends CommonRecyclerAdapter<MemberHomeBean.InterSpace> {

        private int checkedPosition = -1; // 当前选中的位置
        private int width = 0;

        public InterSpaceAdapter(Context context, List<MemberHomeBean.InterSpace> list, int layoutId) {
            super(context, list, layoutId);

        }

        /**
         * Stores the position and rebinds every visible row through notifyDataSetChanged.
         */
        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, final MemberHomeBean.InterSpace bean, final int position) {
            TextView title = holder.getView(R.id.space_title);
            title.setText(bean.title);
            TextView subtitle = holder.getView(R.id.space_describe);
            // subTitle is parsed as HTML, so markup in it renders as styled text rather than
            // literal tags.
            subtitle.setText(Html.fromHtml(bean.subTitle));


            ImageView imageView = holder.getView(R.id.space_bg);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.video_preloading_img)
                    .fallback(R.mipmap.video_preloading_img)
                    .error(R.mipmap.video_preloading_img);
            Glide.with(mContext).load(GlideUtils.getImageUrl(bean.thumb)).apply(options).into(imageView);
            // getWidth gives the title view's laid-out width. It is 0 if the view has not been
            // laid out yet. Each bind overwrites the field, so it reflects the most recently bound
            // row.
            width = title.getWidth();

        }

        @Override
        public int getItemCount() {

            return super.getItemCount();
        }

        /**
         * Returns the width captured in convert, or 0 if no row has been bound.
         */
        public int getItemWidth() {
            return width;
        }

    }
