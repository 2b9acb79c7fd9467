/*
 * Binds each ranked video to a full-page item view: rank label, author, title, like and collect
 * icons, comment count, and which controls are visible. Binding queues a preload of the video's
 * first playback source under its position, and detaching removes that URL again. Both steps find
 * the URL by parsing the item's qiniuData JSON through sources(). Follow, full-screen, download
 * and load-finished events go to optional listeners with the bound position, while taps on the
 * title and author open the video and user pages directly.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.mvp.autoplay.PreloadManager;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.view.video.SwitchVideoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 榜单里的视频，一条一页：名次、作者、标题、点赞/收藏/评论/分享、清屏、全屏、下载。
 * 点赞、收藏等由榜单页在开始播放时绑定到当前页；关注、全屏、下载、播完交给各自的监听。
 * 视图的 tag 是它的 ViewHolder，mPosition 为绑定时的位置。
 */
public class BangOrderChildPagerAdapter extends RecyclerView.Adapter<BangOrderChildPagerAdapter.ViewHolder> {

    public interface OnItemFullScreenListener {
        /**
         * Gets the full-screen icon itself along with the bound position.
         */
        void onItemFullScreenClick(ImageView view, int position);
    }

    public interface OnItemGuanZhuListener {
        void onItemGuanZhuClick(View view, int position);
    }

    public interface OnItemDownLoadListener {
        void onItemDownLoadClick(View view, int position);
    }

    public interface OnItemLoadFinishListener {
        void onLoadFinishClick();
    }

    private final Context mContext;
    /**
     * Kept as passed in, not copied; getItemCount treats a null list as empty.
     */
    private final List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> lists;
    /**
     * Each listener is optional; while one is null, its event is ignored.
     */
    private OnItemFullScreenListener mOnFullScreenListener;
    private OnItemGuanZhuListener mOnGuanZhuListener;
    private OnItemDownLoadListener mOnDownLoadListener;
    private OnItemLoadFinishListener mOnItemLoadFinishListener;

    public BangOrderChildPagerAdapter(Context context, List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> list) {
        mContext = context;
        lists = list;
    }

    public void setOnItemFullScreenListener(OnItemFullScreenListener listener) {
        mOnFullScreenListener = listener;
    }

    public void setOnItemGuanZhuListener(OnItemGuanZhuListener listener) {
        mOnGuanZhuListener = listener;
    }

    public void setOnItemDownLoadListener(OnItemDownLoadListener listener) {
        mOnDownLoadListener = listener;
    }

    public void setOnItemLoadFinishListener(OnItemLoadFinishListener listener) {
        mOnItemLoadFinishListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bang_order_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo item = lists.get(position);
        // Stored because onViewDetachedFromWindow gets no position and needs it to find the item
        // again.
        holder.mPosition = position;

        // 预加载这条视频
        List<SwitchVideoModel> sources = sources(item);
        if (sources.size() > 0) {
            // Only the first source is preloaded, keyed by this position.
            PreloadManager.getInstance(mContext).addPreloadTask(sources.get(0).getUrl(), position);
        }

        // The rank is one-based: position 0 shows 1 through the bang_order_rank format.
        holder.tv_rank.setText(String.format(ResourcesUtils.getString(R.string.bang_order_rank), position + 1));
        holder.tv_introduction.setText(item.title);
        holder.tv_name.setText(item.userNickName);
        // Alpha 165 of 255 gives white at about 65% opacity.
        holder.tv_look_count.setTextColor(Color.argb(165, 255, 255, 255));
        // The same default image serves as placeholder, as fallback for a null model and on load
        // failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.profile_default_img)
                .fallback(R.mipmap.profile_default_img)
                .error(R.mipmap.profile_default_img);
        Glide.with(mContext).load(GlideUtils.getImageUrl(item.userAvatar)).apply(options).into(holder.iv_info_img);

        // The follow button is hidden once the user already follows the author.
        holder.btn_guanzhu.setVisibility(item.isFollow ? View.GONE : View.VISIBLE);
        holder.iv_zan.setImageResource(item.isZan ? R.mipmap.home_like_douyin_select : R.mipmap.home_like_zan_douyin);
        holder.iv_collect.setImageResource(item.isCollect ? R.mipmap.home_collect_douyin_select : R.mipmap.home_collect_douyin);
        holder.tv_comment_text_count.setText(String.valueOf(item.answerCount));

        // 横向视频才能全屏
        float ratio = (float) item.videoWidth / item.videoHeight;
        // The cast makes the division float: 1920/1080 ≈ 1.78 shows the button and 720/1280 =
        // 0.5625 hides it. A zero height gives Infinity or NaN, which also shows it.
        holder.iv_full_screen.setVisibility(Float.isNaN(ratio) || Float.isInfinite(ratio) || ratio >= 1 ? View.VISIBLE : View.GONE);
        // Only an allowDownload of exactly 1 shows the download button.
        holder.tv_download.setVisibility(item.allowDownload == 1 ? View.VISIBLE : View.GONE);

        // An open item is in clear mode: the off icon shows and the info block and the four action
        // rows are hidden.
        holder.iv_clear.setImageResource(item.isOpen ? R.mipmap.home_clear_douyin_off : R.mipmap.home_clear_douyin);
        int overlay = item.isOpen ? View.GONE : View.VISIBLE;
        holder.ll_info.setVisibility(overlay);
        holder.ll_zan.setVisibility(overlay);
        holder.ll_collect.setVisibility(overlay);
        holder.ll_comment.setVisibility(overlay);
        holder.ll_share.setVisibility(overlay);

        // These lambdas capture item and position from this bind, and the next bind of the holder
        // replaces them.
        holder.tv_introduction.setOnClickListener(v -> BusinessUtils.startVideoActivity(mContext, item.videoId));
        holder.ll_user_info.setOnClickListener(v -> BusinessUtils.startUserInfo(mContext, item.userId));
        holder.btn_guanzhu.setOnClickListener(v -> {
            if (mOnGuanZhuListener != null) {
                mOnGuanZhuListener.onItemGuanZhuClick(v, position);
            }
        });
        holder.iv_full_screen.setOnClickListener(v -> {
            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.onItemFullScreenClick(holder.iv_full_screen, position);
            }
        });
        holder.tv_download.setOnClickListener(v -> {
            if (mOnDownLoadListener != null) {
                mOnDownLoadListener.onItemDownLoadClick(v, position);
            }
        });
        // The load-finished event is forwarded without a position.
        holder.video_view.setOnItemLoadFinishListener(() -> {
            if (mOnItemLoadFinishListener != null) {
                mOnItemLoadFinishListener.onLoadFinishClick();
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The list may have shrunk since this holder was bound, so an index past its end is
        // skipped instead of throwing.
        if (holder.mPosition < lists.size()) {
            // Re-parses the item to get the same first URL that onBindViewHolder queued.
            List<SwitchVideoModel> sources = sources(lists.get(holder.mPosition));
            if (sources.size() > 0) {
                PreloadManager.getInstance(mContext).removePreloadTask(sources.get(0).getUrl());
            }
        }
    }

    private List<SwitchVideoModel> sources(HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo item) {
        QiniuData data = null;
        // Empty or unparsable qiniuData leaves data null, and a parse exception is swallowed, so
        // Utils.setVideoResource receives a null resource.
        if (!TextUtils.isEmpty(item.qiniuData)) {
            try {
                data = JSON.parseObject(item.qiniuData, QiniuData.class);
            } catch (Exception ignored) {
            }
        }
        return Utils.setVideoResource(mContext, item.title, data == null ? null : data.resource);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ComplexDouyinListVideo video_view;
        public TextView tv_rank, tv_introduction, tv_name, tv_look_count, tv_download;
        public TextView tv_zan_text_counts, tv_collect_text_count, tv_comment_text_count;
        public LinearLayout ll_info, ll_user_info, ll_zan, ll_collect, ll_comment, ll_share;
        public ImageView iv_clear, iv_full_screen, btn_guanzhu, iv_zan, iv_collect, iv_comment, iv_share;
        public RoundedImageView iv_info_img;
        /**
         * Position from the most recent bind, used only on detach.
         */
        public int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            video_view = itemView.findViewById(R.id.video_view);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_introduction = itemView.findViewById(R.id.tv_introduction);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_look_count = itemView.findViewById(R.id.tv_look_count);
            tv_download = itemView.findViewById(R.id.tv_download);
            tv_zan_text_counts = itemView.findViewById(R.id.tv_zan_text_counts);
            tv_collect_text_count = itemView.findViewById(R.id.tv_collect_text_count);
            tv_comment_text_count = itemView.findViewById(R.id.tv_comment_text_count);
            ll_info = itemView.findViewById(R.id.ll_info);
            ll_user_info = itemView.findViewById(R.id.ll_user_info);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            ll_collect = itemView.findViewById(R.id.ll_collect);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            ll_share = itemView.findViewById(R.id.ll_share);
            iv_clear = itemView.findViewById(R.id.iv_clear);
            iv_full_screen = itemView.findViewById(R.id.iv_full_screen);
            btn_guanzhu = itemView.findViewById(R.id.btn_guanzhu);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_info_img = itemView.findViewById(R.id.iv_info_img);
            itemView.setTag(this);
        }
    }
}
