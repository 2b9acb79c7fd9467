/*
 * Binds a list of feed entries to full-item pages in a RecyclerView. Each page is one of four
 * kinds: a video player page, a live-broadcast page, an activity page, or an operations page that
 * switches among video, activity, live and custom-image sub-layouts. getItemViewType turns each
 * entry's type field into a view type, onCreateViewHolder inflates the matching layout into one of
 * four holder classes, and onBindViewHolder fills that holder from the entry's nested response
 * object and rewires every click handler. Most taps go to single-slot listener interfaces set by
 * the host, each call carrying the position captured at bind time; a few act directly through an
 * Intent, BusinessUtils, Utils.advertJumpTo or EventBus. Video entries queue a preload URL with
 * PreloadManager on bind and remove it in onViewDetachedFromWindow, while a display-size Point, a
 * StringBuilder and three HTML scratch strings are adapter-wide state shared by every holder.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.bean.ScreenAdvertImgBean;
import com.app.appmana.mvp.autoplay.PreloadManager;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.view.video.SwitchVideoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resource lookups, Glide requests and startActivity on profile taps. Those Intents
     * carry no FLAG_ACTIVITY_NEW_TASK, so the context given to the constructor should be an
     * Activity.
     */
    private Context mContext;
    /**
     * Backing data, held as the very list object the caller passed in. Every bind, view-type
     * lookup and detach reads it by index, so the host must call the adapter's notify methods
     * after changing it.
     */
    private List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> lists;
    /**
     * Four view-type tags returned by getItemViewType and matched again in onCreateViewHolder.
     * Only their being distinct matters, so if one is changed all four must stay unequal.
     */
    private int VIDEO_TYPE=10001;
    private int YUNYING_TYPE=10002;
    private int LIVE_TYPE=10003;
    private int ACTIVITY_TYPE=10004;
    /**
     * Display size in pixels, filled once in the constructor. It is read only by the maType 7
     * branch, to pick the image whose height-to-width ratio is nearest the screen's.
     */
    Point point = new Point();
    List<String> definitionList;
    /**
     * Needs a context that can return the window service. The display size is sampled here once,
     * so a later rotation or window resize is not reflected in point.
     */
    public ItemViewPagerAdapter(Context context, List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> list) {
        super();
        mContext = context;
        lists = list;
        definitionList = new ArrayList<>();
        // Stores the WindowManager in the field declared at the bottom of the class. getSize then
        // writes the display's width into point.x and its height into point.y.
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        // Reusable buffer that the scrub-time callback of every video holder passes to
        // Utils.getStringForTime.
        sb = new StringBuilder();
    }
    /**  视频滑动全屏  事件*/
    public interface OnItemFullScreenListener{
        /**
         * Fired when the full-screen icon of a video page is tapped, with that icon and the bound
         * position.
         */
        void onItemFullScreenClick(ImageView view, int position);
    }
    private OnItemFullScreenListener mOnFullScreenListener = null;
    /**
     * Each setter in this group stores one listener and replaces any earlier one. Passing null is
     * allowed, because every call site in this adapter checks the field for null before invoking
     * it.
     */
    public void setOnItemFullScreenListener(OnItemFullScreenListener listener){
        mOnFullScreenListener = listener;
    }

    /** 视频界面关注事件*/
    public interface OnItemGuanZhuListener{
        /**
         * Fired by the follow button of a video page; the view passed is btn_guanzhu itself.
         */
        void onItemGuanZhuClick(View view, int position);
    }
    private OnItemGuanZhuListener mOnGuanZhuListener = null;
    public void setOnItemGuanZhuListener(OnItemGuanZhuListener listener){
        mOnGuanZhuListener = listener;
    }

    /**  抖音界面下载事件 */
    public interface OnItemDownLoadListener{
        /**
         * Fired by tv_download on a video page, which bind shows only when the entry's
         * allowDownload is exactly 1.
         */
        void onItemDownLoadClick(View view, int position);
    }
    private OnItemDownLoadListener mOnDownLoadListener = null;
    public void setOnItemDownLoadListener(OnItemDownLoadListener listener){
        mOnDownLoadListener = listener;
    }

    /**直播事件 */
    public interface OnItemLiveListener{
        /**
         * Fired by the share row ll_share of a live page, with that page's iv_share as the view
         * rather than the tapped row.
         */
        void onItemLiveClick(ImageView view,int position);
    }
    private OnItemLiveListener mOnLiveListener = null;
    public void setOnItemLiveListener(OnItemLiveListener listener){
        mOnLiveListener = listener;
    }

    /**进入直播事件 */
    public interface OnEnterLiveListener{
        /**
         * Receives an id, a title and a URL. The live pages build the URL by appending the id as a
         * query parameter, while the custom-image operations page passes its stored link unchanged
         * and its int id as a string.
         */
        void onEnterLiveClick(String mId,String mTitle,String mUrl);
    }
    private OnEnterLiveListener mOnEnterLiveListener = null;
    public void setOnEnterLiveListener(OnEnterLiveListener listener){
        mOnEnterLiveListener = listener;
    }

    /**直播订阅事件 */
    public interface OnItemLiveSubscribeListener{
        /**
         * Fired by iv_subscribe on a live page, passing that same view, whose image bind set from
         * isSub.
         */
        void onItemLiveSubscribeClick(ImageView view,int position);
    }
    private OnItemLiveSubscribeListener mOnLiveSubscribeListener = null;
    public void setOnItemLiveSubscribeListener(OnItemLiveSubscribeListener listener){
        mOnLiveSubscribeListener = listener;
    }

    /**活动半屏事件 */
    public interface OnItemActivityListener{
        /**
         * Fired by the share row of an activity page, with iv_share as the view.
         */
        void onItemActivityClick(ImageView view,int position);
    }
    private OnItemActivityListener mOnActivityListener = null;
    public void setOnItemActivityListener(OnItemActivityListener listener){
        mOnActivityListener = listener;
    }

    /**活动收藏事件 */
    public interface OnItemActivityCollectListener{
        /**
         * Fired by the collect row of an activity page, passing iv_collect, whose icon bind set
         * from isCollect.
         */
        void onItemActivityCollectClick(ImageView view, int position);
    }
    private OnItemActivityCollectListener mOnActivityCollectListener = null;
    public void setOnItemActivityCollectListener(OnItemActivityCollectListener listener){
        mOnActivityCollectListener = listener;
    }

    /**活动点击事件 */
    public interface OnItemActivityClickListener{
        /**
         * Fired by both the thumbnail and the title of an activity page, with whichever view was
         * tapped.
         */
        void onItemActivityClickClick(View view, int position);
    }
    private OnItemActivityClickListener mOnActivityClickListener = null;
    public void setOnItemActivityClickListener(OnItemActivityClickListener listener){
        mOnActivityClickListener = listener;
    }

    //亮剑运营
    /** 视频分享事件 */
    public interface OnItemYunVideoShareListener{
        /**
         * Fired by the share row of an operations page in video mode (maType 1), with iv_share.
         */
        void onItemVideoShareClick(ImageView view, int position);
    }
    private OnItemYunVideoShareListener mOnYunVideoShareListener = null;
    public void setOnItemYunVideoShareListener(OnItemYunVideoShareListener listener){
        mOnYunVideoShareListener = listener;
    }
    /** 话题分享事件 */
    public interface OnItemYunActivityShareListener{
        /**
         * Fired by ll_activity_share of an operations page in activity mode (maType 4), passing
         * iv_share.
         */
        void onItemActivityShareClick(ImageView view, int position);
    }
    private OnItemYunActivityShareListener mOnYunActivityShareListener = null;
    public void setOnItemYunActivityShareListener(OnItemYunActivityShareListener listener){
        mOnYunActivityShareListener = listener;
    }
    /** 自定义分享事件 */
    public interface OnItemYunDefinedShareListener{
        /**
         * Fired by the share row of an operations page in custom-image mode (maType 7). It carries
         * the image URL chosen for the current screen ratio along with the position.
         */
        void onItemDefinedShareClick(ImageView view, String imageUrl,int position);
    }
    private OnItemYunDefinedShareListener mOnYunDefinedShareListener = null;
    public void setOnItemYunDefinedShareListener(OnItemYunDefinedShareListener listener){
        mOnYunDefinedShareListener = listener;
    }
    /** 直播分享事件 */
    public interface OnItemYunLiveShareListener{
        /**
         * Fired by ll_live_share of an operations page in live mode (maType 6), passing iv_share.
         */
        void onItemLiveShareClick(ImageView view, int position);
    }
    private OnItemYunLiveShareListener mOnYunLiveShareListener = null;
    public void setOnItemYunLiveShareListener(OnItemYunLiveShareListener listener){
        mOnYunLiveShareListener = listener;
    }
    /** 话题收藏事件 */
    public interface OnItemYunCollectListener{
        /**
         * Fired by the collect row of an operations page in activity mode, passing
         * iv_activity_collect.
         */
        void onItemCollectClick(ImageView view, int position);
    }
    private OnItemYunCollectListener mOnYunCollectListener = null;
    public void setOnItemYunCollectListener(OnItemYunCollectListener listener){
        mOnYunCollectListener = listener;
    }
    /** 直播预约事件 */
    public interface OnItemYunSubscribeListener{
        /**
         * Fired by iv_subscribe of an operations page in live mode. It is wired only when that
         * page's liveDetailBean is non-null.
         */
        void onItemYunSubscribeClick(ImageView view, int position);
    }
    private OnItemYunSubscribeListener mOnYunSubscribeListener = null;
    public void setOnItemYunSubscribeListener(OnItemYunSubscribeListener listener){
        mOnYunSubscribeListener = listener;
    }
    /** 亮剑视频跳转事件 */
    public interface OnItemYunVideoClickListener{
        /**
         * Fired by the video thumbnail of an operations page. Utils.advertJumpTo runs right after
         * it on the same tap, whether or not a listener is set.
         */
        void onItemYunVideoClickClick(View view, int position);
    }
    private OnItemYunVideoClickListener mOnYunVideoClickListener = null;
    public void setOnItemYunVideoClickListener(OnItemYunVideoClickListener listener){
        mOnYunVideoClickListener = listener;
    }
    /** 亮剑话题跳转事件 */
    public interface OnItemYunActivityClickListener{
        /**
         * Fired by the activity thumbnail of an operations page in activity mode, with the tapped
         * view.
         */
        void onItemYunActivityClickClick(View view, int position);
    }
    private OnItemYunActivityClickListener mOnYunActivityClickListener = null;
    public void setOnItemYunActivityClickListener(OnItemYunActivityClickListener listener){
        mOnYunActivityClickListener = listener;
    }

    /**视频事件 */
    public interface OnItemVideoListener{
        /**
         * Forwarded from the video view's loading callback with its total and current values only.
         * No position or view is included, so the host receives nothing that identifies the item.
         */
        void onItemVideoClick( long total, long current);
    }
    private OnItemVideoListener mOnVideoListener = null;
    public void setOnItemVideoListener(OnItemVideoListener listener){
        mOnVideoListener = listener;
    }

    /**视频加载事件 */
    public interface OnItemLoadFinishListener{
        /**
         * Forwarded from the video view when it reports that loading has finished. The listener is
         * stored in the field named mOnItemClickListener.
         */
        void onLoadFinishClick();
    }
    private OnItemLoadFinishListener mOnItemClickListener = null;
    public void setOnItemLoadFinishListener(OnItemLoadFinishListener listener){
        mOnItemClickListener = listener;
    }
    /**
     * Maps the entry's type: 1 gives a video page, 2 an operations page and 3 a live page. Every
     * other value, for example 0 or 4, falls through to the activity page. Entries must be
     * non-null, since type is read directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (lists.get(position).type==1){
            return VIDEO_TYPE;

        }else if (lists.get(position).type==2){
            return YUNYING_TYPE;

        }else if (lists.get(position).type==3){
            return LIVE_TYPE;
        }else {
            return ACTIVITY_TYPE;
        }
    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires, and wraps the view in the holder
     * class that onBindViewHolder later detects by instanceof. A view type, its layout and its
     * holder class must therefore be changed together.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View convertView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIDEO_TYPE){
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_item_player, viewGroup,false);
            holder = new ViewHolder(convertView);
        }else if (viewType== YUNYING_TYPE){
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_article_item, viewGroup,false);
            holder = new ArticleViewHolder(convertView);

        }else if (viewType == LIVE_TYPE){
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_live_item, viewGroup,false);
            holder = new LiveViewHolder(convertView);

        }else {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_activity_item, viewGroup,false);
            holder = new ActivityViewHolder(convertView);
        }
        return holder;
    }
    /**
     * Scratch HTML strings shared by all holders. Each is written and then handed to Html.fromHtml
     * or setHtml within the same bind or posted Runnable, and both run on the main thread, so one
     * page's text is fully built before another bind can overwrite the string.
     */
    String htmlFor02_introduction,activity_introduction,live_introduction;

    /**
     * Branches on the holder's class rather than the view type. Each time, it rebinds every field
     * and click listener it uses, because holders are recycled and would otherwise show another
     * entry's state. Listeners capture the position argument, so they report the position as of
     * this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // 预加载当前条目的视频
            String resourceStr = lists.get(position).qiniuData;
            // Parses the entry's qiniuData JSON with fastjson and asks Utils.setVideoResource for
            // the playable sources. An empty or null string skips preloading entirely.
            if (!TextUtils.isEmpty(resourceStr) && resourceStr.length() > 0) {
                QiniuData data = JSON.parseObject(resourceStr, QiniuData.class);
                if (data.resource != null) {
                    List<SwitchVideoModel> sources = Utils.setVideoResource(mContext, lists.get(position).title, data.resource);
                    // Index 1 is used, so a list with a single source preloads nothing. With three
                    // sources, for example, the second one's URL is queued under this position.
                    if (sources != null && sources.size() > 1) {
                        String playUrl = sources.get(1).getUrl();
                        // PreloadManager is obtained through the item view's context. The same URL
                        // is removed again when this holder detaches.
                        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(playUrl, position);
                    }
                }
            }
            // Saved so onViewDetachedFromWindow can find the same entry and remove the preload
            // task queued above.
            viewHolder.mPosition = position;

            // setAlpha takes 0 to 255, so 100 makes the leaderboard tag background about 39%
            // opaque.
            viewHolder.llBangDan.getBackground().setAlpha(100);
            String title_text = lists.get(position).title;

            // Appends two non-breaking spaces and an inline image reference to the title. The
            // image name depends on whether LanguageUtils reports a Chinese UI, and the string is
            // rendered by HtmlTextView.setHtml.
            if (LanguageUtils.isZh(mContext)) {
                htmlFor02_introduction = title_text + "&nbsp&nbsp" + "<img src=\"mipmap://home_douyin_details_text\"/>";
            } else {
                htmlFor02_introduction = title_text + "&nbsp&nbsp" + "<img src=\"mipmap://home_douyin_details_text_en\"/>";
            }
            viewHolder.tv_introduction.setHtml(htmlFor02_introduction, 1);
            // Alpha 165 of 255, about 65% opaque white, for the view-count text.
            viewHolder.tv_look_count.setTextColor(Color.argb(165,255,255,255));

            // The local wm holds the video height and shadows the WindowManager field inside this
            // block; ss holds the width.
            float wm = lists.get(position).videoHeight;
            float ss = (float) lists.get(position).videoWidth;

            // Width divided by height. For example, 1920 by 1080 gives about 1.78 and shows the
            // full-screen icon, 1080 by 1920 gives 0.5625 and hides it, and a square video gives
            // 1.0 and shows it.
            float ww =ss/wm;

            // Float division does not throw. A zero height with a non-zero width gives Infinity
            // and 0 by 0 gives NaN, and both cases keep the full-screen icon visible.
            if (Float.isNaN(ww) || Float.isInfinite(ww)) {
                // 不是一个有效数字
                viewHolder.iv_full_screen.setVisibility(View.VISIBLE);

            } else {
                // 是一个有效数字
                if (ww>=1){
                    viewHolder.iv_full_screen.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.iv_full_screen.setVisibility(View.GONE);
                }
            }

            // Only the exact value 1 allows download; any other value hides the button.
            if (lists.get(position).allowDownload == 1) {
                viewHolder.tv_download.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_download.setVisibility(View.GONE);
            }
            // Background alpha 100 of 255 for the download label, applied whether or not the label
            // is visible.
            viewHolder.tv_download.getBackground().setAlpha(100);

            int weekExist = lists.get(position).weekExist;
            int monthExist = lists.get(position).monthExist;
            int totalExist = lists.get(position).totalExist;

            // Weekly rank takes precedence over monthly, and monthly over all-time. Week 1 shows
            // the TOP10 label; week 0 with month 1 shows TOP30; both 0 with total 1 shows TOP200.
            // Any other mix, for example week 2 with month 1, hides the tag, because the later
            // checks demand exact zeros.
            if (weekExist == 1) {
                viewHolder.llBangDan.setVisibility(View.VISIBLE);
                viewHolder.tvBangDan.setText(mContext.getString(R.string.mana_bang_order_week)+" TOP10");
            } else {
                if (monthExist == 1 && weekExist == 0) {
                    viewHolder.llBangDan.setVisibility(View.VISIBLE);
                    viewHolder.tvBangDan.setText(mContext.getString(R.string.mana_bang_order_month) +" TOP30");

                } else if (totalExist == 1 && monthExist == 0 && weekExist == 0) {
                    viewHolder.llBangDan.setVisibility(View.VISIBLE);
                    viewHolder.tvBangDan.setText(mContext.getString(R.string.mana_bang_order_total) +" TOP200");

                } else  {
                    viewHolder.llBangDan.setVisibility(View.GONE);
                }
            }
            // Re-reads the three flags at tap time and posts a HomeUpdateEvent with isFresh false,
            // changeTab 0 and isChangeBangTab true. changeBangTab becomes 0, 1 or 2 under the same
            // precedence as the label; for a mix that matches none of them it is not assigned.
            viewHolder.llBangDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeUpdateEvent event = new HomeUpdateEvent();
                    event.isFresh = false;
                    event.changeTab = 0;
                    int weekExist = lists.get(position).weekExist;
                    int monthExist = lists.get(position).monthExist;
                    int totalExist = lists.get(position).totalExist;
                    event.isChangeBangTab = true;
                    if (weekExist == 1) {
                        event.changeBangTab = 0;
                    } else {
                        if (monthExist == 1 && weekExist == 0) {
                            event.changeBangTab = 1;
                        } else if (totalExist == 1 && monthExist == 0 && weekExist == 0) {
                            event.changeBangTab = 2;

                        }
                    }
                    EventBus.getDefault().post(event);
                }
            });
            // Glide shows the placeholder while loading, the fallback when the avatar model is
            // null, and the error image when the load fails. The same default profile image covers
            // all three.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.profile_default_img)
                    .fallback(R.mipmap.profile_default_img)
                    .error(R.mipmap.profile_default_img);
            Glide.with(mContext).load(GlideUtils.getImageUrl(lists.get(position).userAvatar)).apply(options).into(viewHolder.iv_info_img);
            viewHolder.iv_info_img.setBorderColor(Color.argb(65,255,255,255));

            viewHolder.tv_name.setText(lists.get(position).userNickName);
            // Download, follow and full-screen taps are only forwarded with this bind's position;
            // the adapter changes no view itself.
            viewHolder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnDownLoadListener != null){
                        mOnDownLoadListener.onItemDownLoadClick(v,position);
                    }
                }
            });
            viewHolder.btn_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnGuanZhuListener != null){
                        mOnGuanZhuListener.onItemGuanZhuClick(v,position);
                    }
                }
            });
            viewHolder.iv_full_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnFullScreenListener != null){
                        mOnFullScreenListener.onItemFullScreenClick(viewHolder.iv_full_screen,position);
                    }
                }
            });

            // While the user scrubs, the video view reports total and current time. Every overlay
            // row, the clear toggle and the full-screen icon are hidden, and the time row is shown
            // with formatted values.
            viewHolder.video_view. setOnShowTimeListener(new ComplexDouyinListVideo.OnShowTimeListener() {
                @Override
                public void onShowTimeClick(long total, long current, long percent) {
                    viewHolder.ll_info.setVisibility(View.GONE);
                    viewHolder.ll_zan.setVisibility(View.GONE);
                    viewHolder.ll_collect.setVisibility(View.GONE);
                    viewHolder.ll_comment.setVisibility(View.GONE);
                    viewHolder.ll_share.setVisibility(View.GONE);
                    viewHolder.iv_clear.setVisibility(View.GONE);
                    viewHolder.iv_full_screen.setVisibility(View.GONE);
                    viewHolder.ll_scorll_time.setVisibility(View.VISIBLE);

                    // Both calls pass the adapter-wide sb as their buffer, and total is formatted
                    // before current.
                    String durationTime = Utils.getStringForTime(total,sb);
                    String currentTime = Utils.getStringForTime(current,sb);

                    viewHolder.tv_time_current.setText(currentTime);
                    viewHolder.tv_time_total.setText(durationTime);
                }
            });
            // Only forwards total and current. The implemented method is named onShowTimeClick but
            // belongs to the loading interface.
            viewHolder.video_view.setOnShowLoadingListener(new ComplexDouyinListVideo.OnShowLoadingListener() {

                @Override
                public void onShowTimeClick(long total, long current) {
                    if(mOnVideoListener!= null){
                        mOnVideoListener.onItemVideoClick(total,current);
                    }
                }
            });
            // Ends the scrub display: the time row is hidden and both time texts are cleared. The
            // overlays return only when the clear toggle's current image differs from
            // home_clear_douyin_off; when it matches, just the toggle itself is shown and the
            // other rows stay hidden.
            viewHolder.video_view.setOnHideTimeListener(new ComplexDouyinListVideo.OnHideTimeListener() {
                @Override
                public void onHideTimeClick(long total, long current) {
                    Drawable imageLeft = viewHolder.iv_clear.getDrawable();
                    // Drawables loaded from the same resource share a ConstantState, so comparing
                    // states tests which image is set without comparing pixels. getCurrent first
                    // unwraps a state-list drawable to the image it is showing.
                    if (imageLeft.getCurrent().getConstantState() == mContext.getResources().getDrawable(R.mipmap.home_clear_douyin_off).getConstantState()) {
                        viewHolder.iv_clear.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ll_info.setVisibility(View.VISIBLE);
                        viewHolder.ll_zan.setVisibility(View.VISIBLE);
                        viewHolder.ll_collect.setVisibility(View.VISIBLE);
                        viewHolder.ll_comment.setVisibility(View.VISIBLE);
                        viewHolder.ll_share.setVisibility(View.VISIBLE);
                        viewHolder.iv_clear.setVisibility(View.VISIBLE);
                        viewHolder.iv_full_screen.setVisibility(View.VISIBLE);
                    }
                    viewHolder.ll_scorll_time.setVisibility(View.GONE);
                    viewHolder.tv_time_current.setText("");
                    viewHolder.tv_time_total.setText("");
                }
            });
            // Forwards load-finish with no position or view attached.
            viewHolder.video_view. setOnItemLoadFinishListener(new ComplexDouyinListVideo.OnItemLoadFinishListener() {
                @Override
                public void onLoadFinishClick() {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLoadFinishClick();
                    }
                }
            });
        }else if (holder instanceof LiveViewHolder){
            // Live page. The entry's live response object must be non-null, since its fields are
            // read without a check.
            LiveViewHolder liveViewHolder = (LiveViewHolder) holder;

            // Sets the guest line and the enter button's background to alpha 150 of 255, about 59%
            // opaque.
            liveViewHolder.tv_user_name.setTextColor(Color.argb(150,255,255,255));
            liveViewHolder.btn_enter_line.getBackground().setAlpha(150);
            HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo item = lists.get(position).byteDanceLiveListResponse;

            Glide.with(mContext)
                    .load(GlideUtils.getImageUrl(item.verticalThumb))
                    .into(liveViewHolder.iv_thumb);

            // liveStatus 1 shows the live badge and enter button and hides the not-live block and
            // the subscribe row. Any other value does the reverse.
            int liveStatus = item.liveStatus;
            long times  = item.liveStartTime;
            if (liveStatus == 1){
                //正在直播中
                liveViewHolder.ll_live.setVisibility(View.VISIBLE);
                liveViewHolder.rl_back_enter_live.setVisibility(View.VISIBLE);
                liveViewHolder.ll_no_live.setVisibility(View.GONE);
                liveViewHolder.ll_collect.setVisibility(View.GONE);
            }else {
                liveViewHolder.ll_live.setVisibility(View.GONE);
                liveViewHolder.rl_back_enter_live.setVisibility(View.GONE);
                liveViewHolder.ll_no_live.setVisibility(View.VISIBLE);
                liveViewHolder.ll_collect.setVisibility(View.VISIBLE);

            }
            // The looping loading image is loaded on every bind, even when ll_live is hidden.
            Glide.with(mContext).load(R.mipmap.live_on_loading_white).into(liveViewHolder.iv_live_gif);

            // Compares today's year, month and day with those of liveStartTime through TimeUtils.
            // On the same calendar day the text is the today label, two spaces and homeToLiveTime;
            // otherwise stampToLiveTime formats the whole timestamp.
            Date date = new Date();
            int YEAR = TimeUtils.getIntYear(date);
            int MONTH = TimeUtils.getIntMonth(date);
            int DAY = TimeUtils.getIntDay(date);
            int YEAR2 = TimeUtils.stampYear(times);
            int MONTH2 = TimeUtils.stampMonth(times);
            int DAY2 = TimeUtils.stampDay(times);

            // Background alpha 150 of 255 on the time label.
            liveViewHolder.tv_time.getBackground().setAlpha(150);

            if (YEAR == YEAR2 && MONTH == MONTH2 && DAY == DAY2) {
                liveViewHolder.tv_time.setText(mContext.getString(R.string.today_text)+"  "+TimeUtils.homeToLiveTime(times));
            } else {
                liveViewHolder.tv_time.setText(TimeUtils.stampToLiveTime(times));
            }

            liveViewHolder.tv_live_introduction.setText(item.title);

            // A local builder, separate from the adapter's sb field, so the guest names start
            // empty on every bind.
            StringBuilder sb = new StringBuilder();
            List<HomeDouyinTuiJianBean.DouyinLiveDetailInfo> guestResponse =item.guestResponse;

            // A single guest is written alone. With two or more, each name is followed by the
            // bullet separator as it is appended. A null or empty guest list hides the line.
            if (guestResponse != null && guestResponse.size() > 0) {
                liveViewHolder.tv_user_name.setVisibility(View.VISIBLE);
                for (int i = 0; i < guestResponse.size(); i++){
                    if (guestResponse.size() == 1){
                        sb.append(guestResponse.get(i).nickName);
                    }else {
                        sb.append(guestResponse.get(i).nickName+" • ");
                    }
                }
              // The line reads as the guest label, a colon and two spaces, then the collected
              // names.
              liveViewHolder.tv_user_name.setText(mContext.getString(R.string.jiabin_text)+":  "+ sb.toString());
            } else {
                liveViewHolder.tv_user_name.setVisibility(View.GONE);
            }

            // isSub 1 shows the subscribed image and label in gray; any other value shows the
            // subscribe image and label in white.
            if (item.isSub == 1){
                liveViewHolder.iv_subscribe.setImageResource(R.mipmap.home_douyin_live_submit_subscribe);
                liveViewHolder.tv_subscribe.setText(mContext.getString(R.string.aleady_subscribe_text));
                liveViewHolder.tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_bg_gray_3));
            }else {
                liveViewHolder.iv_subscribe.setImageResource(R.mipmap.home_douyin_live_subscribe);

                liveViewHolder.tv_subscribe.setText(mContext.getString(R.string.home_subcribe_text));
                liveViewHolder.tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // The subscribe tap passes iv_subscribe and the position to the host, which decides
            // what changes.
            liveViewHolder.iv_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLiveSubscribeListener!= null){
                        mOnLiveSubscribeListener.onItemLiveSubscribeClick(liveViewHolder.iv_subscribe,position);
                    }
                }
            });
            // Posted so it runs after the TextView has laid out the new title, when getLayout is
            // no longer null. A layout that is still null makes the runnable do nothing.
            liveViewHolder.tv_live_introduction.post(new Runnable() {
                @Override
                public void run() {
                    Layout l = liveViewHolder.tv_live_introduction.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0) {
                            if (lines <= liveViewHolder.tv_live_introduction.getMaxLines()) {
                                // Checks only when the text fits within maxLines. An ellipsis on
                                // the last line shows the arrow; otherwise the arrow is hidden and
                                // the title is rebuilt as HTML with an inline details image. Text
                                // with more lines than maxLines is left as it is.
                                if (l.getEllipsisCount(lines - 1) > 0) {
                                    liveViewHolder.iv_ellipsize_arrow.setVisibility(View.VISIBLE);
                                } else {
                                    liveViewHolder.iv_ellipsize_arrow.setVisibility(View.GONE);

                                        // The image src is the mipmap resource id written as
                                        // decimal text. The ImageGetter below parses it back to an
                                        // int.
                                        htmlFor02_introduction = item.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";
                                      liveViewHolder.tv_live_introduction.setText(Html.fromHtml(htmlFor02_introduction, new Html.ImageGetter() {
                                            @Override
                                            public Drawable getDrawable(String source) {
                                                // Html.fromHtml calls this once per img tag. The src
                                                // must be a plain decimal resource id, or parseInt
                                                // throws.
                                                int id = Integer.parseInt(source);
                                                Drawable drawable = mContext.getResources().getDrawable(id, null);
                                                // Bounds must be set before returning, or the image
                                                // span draws at zero size. Here the drawable keeps
                                                // its intrinsic width and height.
                                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                return drawable;
                                            }
                                        }, null));
                                }
                            }
                        }
                    }
                }
            });
            // The enter button and the thumbnail both send the item id, its title and a
            // live-detail URL built by appending the id. The values are read from item at tap
            // time.
            liveViewHolder.btn_enter_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mId=  item.id;
                    String mTitle = item.title;
                    String mUrl = "https://m.app.example/live/liveDetail?id="+mId;

                    if(mOnEnterLiveListener != null){
                        mOnEnterLiveListener.onEnterLiveClick(mId,mTitle,mUrl);
                    }
                }
            });
            liveViewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mId=  item.id;
                    String mTitle = item.title;
                    String mUrl = "https://m.app.example/live/liveDetail?id="+mId;

                    if(mOnEnterLiveListener != null){
                        mOnEnterLiveListener.onEnterLiveClick(mId,mTitle,mUrl);
                    }
                }
            });

            // The share row passes iv_share, not the row itself, to the host.
            liveViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLiveListener != null){
                        mOnLiveListener.onItemLiveClick(liveViewHolder.iv_share,position);
                    }
                }
            });
        }else if (holder instanceof ActivityViewHolder){
            // Activity page. The local is named liveViewHolder but holds an ActivityViewHolder,
            // and the entry's activityResponse must be non-null.
            ActivityViewHolder liveViewHolder = (ActivityViewHolder) holder;

            liveViewHolder.tv_time.getBackground().setAlpha(100);
            HomeDouyinTuiJianBean.activityResponseInfo item = lists.get(position).activityResponse;
            String mPic=  item.thumb;
            Glide.with(mContext)
                    .load(GlideUtils.getImageUrl(mPic))
                    .into(liveViewHolder.iv_thumb);
            // holdStartTime and holdEndTime are boxed Longs, and unboxing in the subtraction needs
            // both non-null. The span, end minus start, is set on a Date and passed with the
            // current time to TimeUtils.isLatestWeek; a true result shows the in-progress text.
            Long startTime = item.holdStartTime;
            Long endTime  = item.holdEndTime;
            Long counts = endTime-startTime;
            Date date = new Date();
            date.setTime(counts);
            if (TimeUtils.isLatestWeek(date,new Date())) {
                liveViewHolder.tv_time.setText(mContext.getString(R.string.activity_be_in_progress));
            } else {
                // Otherwise TimeUtils.stampDayTime(counts) must return digits only, because
                // Integer.parseInt turns it into the number formatted into the day-finish string.
                int hourse = Integer.parseInt(TimeUtils.stampDayTime(counts));
                liveViewHolder.tv_time.setText(String.format(ResourcesUtils.getString(R.string.activity_day_finish_text), hourse));
            }
            liveViewHolder.tv_live_introduction.setText(item.title);
            liveViewHolder.tv_live_introduction.post(new Runnable() {
                @Override
                public void run() {
                    Layout l = liveViewHolder.tv_live_introduction.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0) {
                            if (lines <= liveViewHolder.tv_live_introduction.getMaxLines()) {
                                if (l.getEllipsisCount(lines - 1) > 0) {
                                    liveViewHolder.iv_ellipsize_arrow.setVisibility(View.VISIBLE);

                                } else {
                                    liveViewHolder.iv_ellipsize_arrow.setVisibility(View.GONE);

                                    htmlFor02_introduction = item.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";
                                    liveViewHolder.tv_live_introduction.setText(Html.fromHtml(htmlFor02_introduction, new Html.ImageGetter() {
                                        @Override
                                        public Drawable getDrawable(String source) {
                                            int id = Integer.parseInt(source);
                                            Drawable drawable = mContext.getResources().getDrawable(id, null);
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                            return drawable;
                                        }
                                    }, null));

                                }
                            }
                        }
                    }
                }
            });
            // A null or empty place hides the address row. Otherwise the place is shown at alpha
            // 200, about 78% opaque white.
            if (!TextUtils.isEmpty(item.place)) {
                liveViewHolder.tv_address.setVisibility(View.VISIBLE);
                liveViewHolder.tv_address.setText(item.place);
                liveViewHolder.tv_address.setTextColor(Color.argb(200,255,255,255));
            } else {
                liveViewHolder.tv_address.setVisibility(View.GONE);
            }

            // isCollect is a Boolean that may be null. In that case the icon is not touched, and a
            // recycled holder keeps whatever icon it had.
            if (item.isCollect != null) {
                if (item.isCollect) {
                    liveViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                } else {
                    liveViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                }
            }
            // Concatenating with an empty string makes this a CharSequence, because
            // TextView.setText(int) would treat the count as a string-resource id.
            liveViewHolder.tv_collect_count.setText(item.collectCount + "");

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.profile_default_img)
                    .fallback(R.mipmap.profile_default_img)
                    .error(R.mipmap.profile_default_img);
            Glide.with(mContext).load(GlideUtils.getImageUrl(item.avatar)).apply(options).into(liveViewHolder.iv_info_img);
            liveViewHolder.iv_info_img.setBorderColor(Color.argb(65,255,255,255));

            liveViewHolder.tv_user_name.setText(item.nickname);
            // Thumbnail and title taps go to the same activity-click listener, each with the view
            // that was tapped.
            liveViewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActivityClickListener != null){
                        mOnActivityClickListener.onItemActivityClickClick(v,position);
                    }
                }
            });
            liveViewHolder.tv_live_introduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActivityClickListener != null) {
                        mOnActivityClickListener.onItemActivityClickClick(v, position);
                    }
                }
            });
            // Starts UserInfoActivity directly, putting the item's userId into an extra named
            // userId as a Long.
            liveViewHolder.ll_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转用户界面
                    Intent intent = new Intent();
                    intent.putExtra("userId", Long.valueOf(item.userId));
                    intent.setClass(mContext, UserInfoActivity.class);
                    mContext.startActivity(intent);
                }
            });
            liveViewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActivityCollectListener != null){
                        mOnActivityCollectListener.onItemActivityCollectClick(liveViewHolder.iv_collect,position);
                    }
                }
            });
            liveViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActivityListener != null){
                        mOnActivityListener.onItemActivityClick(liveViewHolder.iv_share,position);
                    }
                }
            });
        }else if (holder instanceof ArticleViewHolder){
            // Operations page: one layout with four sub-frames, where maType picks the visible
            // frame (1 video, 4 activity, 6 live, 7 custom image). Any other maType changes no
            // visibility, so a recycled holder keeps the previous entry's frame.
            ArticleViewHolder liveViewHolder = (ArticleViewHolder) holder;
            HomeDouyinTuiJianBean.operationsManagementResponseInfo  operationsResponseInfo = lists.get(position).operationsManagementResponse;
            boolean isZh = LanguageUtils.isZh(mContext);
            // isZh is read once here for the video and activity modes; the live and custom-image
            // runnables read the language again themselves.
            int maType= operationsResponseInfo.maType;

            if (maType==1){
                //亮剑运营  video
                liveViewHolder.fl_activity.setVisibility(View.GONE);
                liveViewHolder.fl_live_layout.setVisibility(View.GONE);
                liveViewHolder.fl_video.setVisibility(View.VISIBLE);
                liveViewHolder.fl_layout_defined.setVisibility(View.GONE);

                VideoBean videoBean = operationsResponseInfo.videoBean;
                if (videoBean != null) {
                    // Loads videoBean.thumb as given, without GlideUtils.getImageUrl, over a white
                    // placeholder. Everything up to the title runnable needs videoBean non-null,
                    // while the click listeners below are set either way.
                    RequestBuilder<Drawable> builder = Glide.with(mContext)
                            .load(videoBean.thumb)
                            .placeholder(android.R.color.white);
                    builder.into(liveViewHolder.iv_thumb);

                    //视频
                    int type = operationsResponseInfo.type;
                    //type  1 普通   2 广告
                    if (type == 1){
                        // In video mode, type 1 shows the user row and any other type hides it.
                        liveViewHolder.ll_user_info.setVisibility(View.VISIBLE);
                    }else {
                        liveViewHolder.ll_user_info.setVisibility(View.GONE);
                    }

                    // editStatus 1 uses introductionText as it is. Any other value uses
                    // introduction with its HTML tags removed by Utils.delHTMLTag and then
                    // trimmed. In both cases the line is hidden when the chosen source text is
                    // null or empty.
                    if (videoBean.editStatus == 1){
                        if (!TextUtils.isEmpty(videoBean.introductionText)){
                            liveViewHolder.tv_advert_text.setVisibility(View.VISIBLE);

                        }else {
                            liveViewHolder.tv_advert_text.setVisibility(View.GONE);
                        }
                        liveViewHolder.tv_advert_text.setText(videoBean.introductionText);

                    }else {
                        if (!TextUtils.isEmpty(videoBean.introduction)) {
                            liveViewHolder.tv_advert_text.setVisibility(View.VISIBLE);

                        } else {
                            liveViewHolder.tv_advert_text.setVisibility(View.GONE);
                        }
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        liveViewHolder.tv_advert_text.setText(introduction.trim());
                    }


                    // A Chinese UI shows title; any other language shows enTitle.
                    if (isZh){
                        liveViewHolder.tv_live_introduction.setText(videoBean.title);

                    }else {
                        liveViewHolder.tv_live_introduction.setText(videoBean.enTitle);

                    }

                    // otherData must be non-null here, because the avatar and nickname come from
                    // it rather than from videoBean.
                    String userAvatar = operationsResponseInfo.otherData.userAvatar;
                    String userNickName = operationsResponseInfo.otherData.userNickName;

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.profile_default_img)
                            .fallback(R.mipmap.profile_default_img)
                            .error(R.mipmap.profile_default_img);
                    Glide.with(mContext).load(GlideUtils.getImageUrl(userAvatar)).apply(options).into(liveViewHolder.iv_info_img);
                    liveViewHolder.iv_info_img.setBorderColor(Color.argb(65,255,255,255));

                    liveViewHolder.tv_user_name.setText(userNickName);
                    // Same post-layout check as the other pages, extended for adverts. When the
                    // title is ellipsized, iv_advert is shown only for type 2 and gets the Chinese
                    // or English ad tag image. When it is not, the title is rebuilt with the
                    // details image and, for type 2, a second inline ad tag.
                    liveViewHolder.tv_live_introduction.post(new Runnable() {
                        @Override
                        public void run() {
                            Layout l = liveViewHolder.tv_live_introduction.getLayout();
                            if (l != null) {
                                int lines = l.getLineCount();
                                if (lines > 0) {
                                    if (lines <= liveViewHolder.tv_live_introduction.getMaxLines()) {
                                        // The advert image resource is set by language even when
                                        // type is not 2, in which case the view stays hidden.
                                        if (l.getEllipsisCount(lines - 1) > 0) {
                                            liveViewHolder.iv_ellipsize_arrow.setVisibility(View.VISIBLE);
                                            if (type == 2){
                                                liveViewHolder.iv_advert.setVisibility(View.VISIBLE);
                                            }else {
                                                liveViewHolder.iv_advert.setVisibility(View.GONE);
                                            }

                                            if (LanguageUtils.isZh(mContext)) {
                                                liveViewHolder.iv_advert.setImageResource(R.mipmap.tag_ad);

                                            } else {
                                                liveViewHolder.iv_advert.setImageResource(R.mipmap.tag_ad_en);

                                            }
                                        } else {
                                            liveViewHolder.iv_ellipsize_arrow.setVisibility(View.GONE);


                                            // For example, a Chinese UI with type 2 gives title,
                                            // two spaces, the details image, two spaces and
                                            // tag_ad. English with type 1 gives enTitle, two
                                            // spaces and only the details image.
                                            if (isZh) {
                                                if (type == 2) {
                                                    htmlFor02_introduction = videoBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad + "'>";

                                                }else {
                                                    htmlFor02_introduction = videoBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                                }
                                            } else {
                                                if (type == 2) {
                                                    htmlFor02_introduction = videoBean.enTitle + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad_en + "'>";

                                                }else {
                                                    htmlFor02_introduction = videoBean.enTitle + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                                }
                                            }

                                            // Same resource-id ImageGetter as the live page: each
                                            // src is parsed back to an int and drawn at intrinsic
                                            // size.
                                            liveViewHolder.tv_live_introduction.setText(Html.fromHtml(htmlFor02_introduction, new Html.ImageGetter() {
                                                @Override
                                                public Drawable getDrawable(String source) {
                                                    int id = Integer.parseInt(source);
                                                    Drawable drawable = mContext.getResources().getDrawable(id, null);
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    return drawable;
                                                }
                                            }, null));

                                        }
                                    }
                                }
                            }
                        }
                    });

                }

                // A tap first notifies the host listener and then calls Utils.advertJumpTo with
                // maType, maId, title and link, all read from the record at tap time.
                liveViewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunVideoClickListener != null){
                            mOnYunVideoClickListener.onItemYunVideoClickClick(v,position);
                        }
                        String mId=operationsResponseInfo.maId;
                        String title=operationsResponseInfo.title;
                        String link=operationsResponseInfo.link;
                        Utils.advertJumpTo(mContext,operationsResponseInfo.maType,mId,title,link);
                    }
                });
                // maId is parsed with Long.parseLong, so it must be numeric when present. A null
                // or empty maId ignores the tap.
                liveViewHolder.ll_user_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mid= operationsResponseInfo.maId;
                        if (!TextUtils.isEmpty(mid)){
                            BusinessUtils.startUserInfo(mContext,Long.parseLong(mid));
                        }
                    }
                });
                // Video-mode share passes iv_share and the position.
                liveViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunVideoShareListener!= null){
                            mOnYunVideoShareListener.onItemVideoShareClick(liveViewHolder.iv_share,position);
                        }
                    }
                });
            }else if (maType==4){
                // Activity mode: only fl_activity is visible.
                liveViewHolder.fl_activity.setVisibility(View.VISIBLE);
                liveViewHolder.fl_live_layout.setVisibility(View.GONE);
                liveViewHolder.fl_video.setVisibility(View.GONE);
                liveViewHolder.fl_layout_defined.setVisibility(View.GONE);

                // Background alpha 100 of 255 on the activity time label.
                liveViewHolder.tv_activity_time.getBackground().setAlpha(100);
                ActivityDetailBean activityDetailBean = operationsResponseInfo.activityDetailBean;
                // With a null activityDetailBean, nothing inside this block is bound, and only the
                // four click listeners after it are set.
                if (activityDetailBean != null) {
                    String thumbImageUrl = activityDetailBean.thumb;
                    RequestBuilder<Drawable> builder = Glide.with(mContext)
                            .load(GlideUtils.getImageUrl(thumbImageUrl))
                            .placeholder(android.R.color.white);
                    builder.into(liveViewHolder.iv_activity_thumb);

                    // Same time rule as the activity page. End minus start is tested with
                    // TimeUtils.isLatestWeek; otherwise stampDayTime must return digits for
                    // parseInt.
                    Long startTime = activityDetailBean.holdStartTime;
                    Long endTime  = activityDetailBean.holdEndTime;
                    Long counts = endTime-startTime;
                    Date date = new Date();
                    date.setTime(counts);
                    if (TimeUtils.isLatestWeek(date,new Date())) {
                        liveViewHolder.tv_activity_time.setText(mContext.getString(R.string.activity_be_in_progress));
                    } else {
                        int hourse = Integer.parseInt(TimeUtils.stampDayTime(counts));
                        liveViewHolder.tv_activity_time.setText(String.format(ResourcesUtils.getString(R.string.activity_day_finish_text), hourse));
                    }

                    //type  1 普通   2 广告
                    int type = operationsResponseInfo.type;
                    // Here type 1 hides the user row and any other type shows it, the reverse of
                    // video mode.
                    if (type == 1){
                        liveViewHolder.ll_activity_user_info.setVisibility(View.GONE);
                    }else {
                      liveViewHolder.ll_activity_user_info.setVisibility(View.VISIBLE);
                    }

                    liveViewHolder.tv_activity_introduction.setText(activityDetailBean.title);
                    // Post-layout title check with the same advert handling as video mode, using
                    // the activity views and the activity_introduction scratch string. The title
                    // text is the same in both languages; only the ad tag image differs.
                    liveViewHolder.tv_activity_introduction.post(new Runnable() {
                        @Override
                        public void run() {
                            Layout l = liveViewHolder.tv_activity_introduction.getLayout();
                            if (l != null) {
                                int lines = l.getLineCount();
                                if (lines > 0) {
                                    if (lines <= liveViewHolder.tv_activity_introduction.getMaxLines()) {
                                        if (l.getEllipsisCount(lines - 1) > 0) {
                                            liveViewHolder.iv_activity_ellipsize_arrow.setVisibility(View.VISIBLE);
                                            if (type == 2){
                                                liveViewHolder.iv_activity_advert.setVisibility(View.VISIBLE);
                                            }else {
                                                liveViewHolder.iv_activity_advert.setVisibility(View.GONE);
                                            }
                                            if (LanguageUtils.isZh(mContext)) {
                                                liveViewHolder.iv_activity_advert.setImageResource(R.mipmap.tag_ad);

                                            } else {
                                                liveViewHolder.iv_activity_advert.setImageResource(R.mipmap.tag_ad_en);

                                            }
                                        } else {
                                            liveViewHolder.iv_activity_ellipsize_arrow.setVisibility(View.GONE);

                                            if (isZh) {
                                                if (type == 2) {
                                                    activity_introduction = activityDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad + "'>";

                                                }else {
                                                    activity_introduction = activityDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                                }
                                            } else {
                                                if (type == 2) {
                                                    activity_introduction = activityDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad_en + "'>";

                                                }else {
                                                    activity_introduction = activityDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                                }
                                            }
                                            liveViewHolder.tv_activity_introduction.setText(Html.fromHtml(activity_introduction, new Html.ImageGetter() {
                                                @Override
                                                public Drawable getDrawable(String source) {
                                                    int id = Integer.parseInt(source);
                                                    Drawable drawable = mContext.getResources().getDrawable(id, null);
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    return drawable;
                                                }
                                            }, null));

                                        }
                                    }
                                }
                            }
                        }
                    });

                    // The count is concatenated with an empty string so setText does not treat it
                    // as a resource id. The collect icon follows isCollect, selected or plain.
                    int collectCounts = activityDetailBean.collectCount;
                    boolean mIsCollect =activityDetailBean.isCollect;
                    liveViewHolder.tv_activity_collect_count.setText(collectCounts + "");
                    if (mIsCollect) {
                        liveViewHolder.iv_activity_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                    } else {
                        liveViewHolder.iv_activity_collect.setImageResource(R.mipmap.home_collect_douyin);

                    }

                    String userAvatar = operationsResponseInfo.otherData.userAvatar;
                    String userNickName = operationsResponseInfo.otherData.userNickName;

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.profile_default_img)
                            .fallback(R.mipmap.profile_default_img)
                            .error(R.mipmap.profile_default_img);
                    // The operations record's avatar takes precedence. When it is null or empty,
                    // the activity author's avatar is loaded instead, and the nickname below uses
                    // the same fallback.
                    if (!TextUtils.isEmpty(userAvatar)) {
                        Glide.with(mContext).load(GlideUtils.getImageUrl(userAvatar)).apply(options).into(liveViewHolder.iv_activity_info_img);

                    } else {
                        Glide.with(mContext).load(GlideUtils.getImageUrl(activityDetailBean.avatar)).apply(options).into(liveViewHolder.iv_activity_info_img);
                    }
                    liveViewHolder.iv_activity_info_img.setBorderColor(Color.argb(65,255,255,255));
                    // The nickname comes from otherData, or from activityDetailBean.nickname when
                    // that is null or empty.
                    if (!TextUtils.isEmpty(userNickName)) {
                        liveViewHolder.tv_activity_user_name.setText(userNickName);
                    } else {
                        liveViewHolder.tv_activity_user_name.setText(activityDetailBean.nickname);
                    }
                    // cityName fills the address row at alpha 200; a null or empty value hides the
                    // row.
                    if (!TextUtils.isEmpty(activityDetailBean.cityName)) {
                        liveViewHolder.tv_address.setVisibility(View.VISIBLE);
                        liveViewHolder.tv_address.setText(activityDetailBean.cityName);
                        liveViewHolder.tv_address.setTextColor(Color.argb(200,255,255,255));
                    } else {
                        liveViewHolder.tv_address.setVisibility(View.GONE);
                    }


                }
                // Thumbnail and collect taps go to their host listeners, and share goes to the
                // activity-share listener with iv_share. These four listeners are set even when
                // activityDetailBean is null.
                liveViewHolder.iv_activity_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunActivityClickListener != null) {
                            mOnYunActivityClickListener.onItemYunActivityClickClick(v, position);

                        }
                    }
                });
                // Starts UserInfoActivity with activityDetailBean.userId, which needs that bean
                // non-null at tap time.
                liveViewHolder.ll_activity_user_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转用户界面
                        Intent intent = new Intent();
                        intent.putExtra("userId", Long.valueOf(activityDetailBean.userId));
                        intent.setClass(mContext, UserInfoActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                liveViewHolder.ll_activity_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunCollectListener != null){
                            mOnYunCollectListener.onItemCollectClick(liveViewHolder.iv_activity_collect,position);
                        }
                    }
                });
                liveViewHolder.ll_activity_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunActivityShareListener != null){
                            mOnYunActivityShareListener.onItemActivityShareClick(liveViewHolder.iv_share,position);
                        }
                    }
                });
            }else if (maType==6){
                // Live mode: only fl_live_layout is visible. Its binding repeats the live page,
                // with ll_live_collect in place of ll_collect and the yun subscribe listener in
                // place of the live one.
                liveViewHolder.fl_activity.setVisibility(View.GONE);
                liveViewHolder.fl_live_layout.setVisibility(View.VISIBLE);
                liveViewHolder.fl_video.setVisibility(View.GONE);
                liveViewHolder.fl_layout_defined.setVisibility(View.GONE);
                DouyinLiveDetailBean liveDetailBean = operationsResponseInfo.liveDetailBean;
                if (liveDetailBean != null){

                    // Black placeholder here, white in the video and activity modes.
                    RequestBuilder<Drawable> builder = Glide.with(mContext)
                            .load(GlideUtils.getImageUrl(liveDetailBean.verticalThumb))
                            .placeholder(android.R.color.black);
                    builder.into(liveViewHolder.iv_live_thumb);


                    int liveStatus = liveDetailBean.liveStatus;
                    long times  = liveDetailBean.liveStartTime;
                    // liveStatus 1 shows the live badge and enter button and hides the not-live
                    // block and the subscribe row; other values do the reverse.
                    if (liveStatus == 1){
                        //正在直播中
                        liveViewHolder.ll_live.setVisibility(View.VISIBLE);
                        liveViewHolder.rl_back_enter_live.setVisibility( View.VISIBLE);
                        liveViewHolder.ll_no_live.setVisibility(View.GONE);
                        liveViewHolder.ll_live_collect.setVisibility(View.GONE);
                    }else {
                        liveViewHolder.ll_live.setVisibility(View.GONE);
                        liveViewHolder.rl_back_enter_live.setVisibility(View.GONE);
                        liveViewHolder.ll_no_live.setVisibility(View.VISIBLE);
                        liveViewHolder.ll_live_collect.setVisibility(View.VISIBLE);

                    }
                    Glide.with(mContext).load(R.mipmap.live_on_loading_white).into(liveViewHolder.iv_live_gif);

                    // Same calendar-day test as the live page: a matching year, month and day puts
                    // the today label before the start time.
                    Date date = new Date();
                    int YEAR = TimeUtils.getIntYear(date);
                    int MONTH = TimeUtils.getIntMonth(date);
                    int DAY = TimeUtils.getIntDay(date);
                    int YEAR2 = TimeUtils.stampYear(times);
                    int MONTH2 = TimeUtils.stampMonth(times);
                    int DAY2 = TimeUtils.stampDay(times);

                    liveViewHolder.tv_time.getBackground().setAlpha(150);

                    if (YEAR == YEAR2 && MONTH == MONTH2 && DAY == DAY2) {
                        liveViewHolder.tv_time.setText(mContext.getString(R.string.today_text)+"  "+TimeUtils.homeToLiveTime(times));
                    } else {
                        liveViewHolder.tv_time.setText(TimeUtils.stampToLiveTime(times));
                    }
                    // Guest line and enter button at alpha 150 of 255, as on the live page.
                    liveViewHolder.tv_live_user_name.setTextColor(Color.argb(150,255,255,255));
                    liveViewHolder.btn_enter_line.getBackground().setAlpha(150);

                    liveViewHolder.tv_live_live_introduction.setText(liveDetailBean.title);

                    // isSub 1 shows the subscribed state in gray; other values show the subscribe
                    // state in white.
                    if (liveDetailBean.isSub == 1){
                        liveViewHolder.iv_subscribe.setImageResource(R.mipmap.home_douyin_live_submit_subscribe);

                        liveViewHolder.tv_subscribe.setText(mContext.getString(R.string.aleady_subscribe_text));
                        liveViewHolder.tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_bg_gray_3));
                    }else {
                        liveViewHolder.iv_subscribe.setImageResource(R.mipmap.home_douyin_live_subscribe);

                        liveViewHolder.tv_subscribe.setText(mContext.getString(R.string.home_subcribe_text));
                        liveViewHolder.tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                    // Set only inside the non-null branch, so a null liveDetailBean leaves any
                    // earlier subscribe listener on a recycled holder.
                    liveViewHolder.iv_subscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnYunSubscribeListener!= null){
                                mOnYunSubscribeListener.onItemYunSubscribeClick(liveViewHolder.iv_subscribe,position);
                            }
                        }
                    });
                    // type and isZh are read again inside the Runnable. An ad title gets the
                    // details image and the language's ad tag; other titles get only the details
                    // image, with no language check.
                    liveViewHolder.tv_live_live_introduction.post(new Runnable() {
                        @Override
                        public void run() {
                            Layout l = liveViewHolder.tv_live_live_introduction.getLayout();
                            if (l != null) {
                                int lines = l.getLineCount();
                                if (lines > 0) {
                                    if (lines <= liveViewHolder.tv_live_live_introduction.getMaxLines()) {
                                        if (l.getEllipsisCount(lines - 1) > 0) {
                                            liveViewHolder.iv_live_ellipsize_arrow.setVisibility(View.VISIBLE);
                                        } else {
                                            liveViewHolder.iv_live_ellipsize_arrow.setVisibility(View.GONE);
                                            int type = operationsResponseInfo.type;
                                            boolean isZh = LanguageUtils.isZh(mContext);
                                            // Both type-2 cases also append two spaces before the
                                            // ad tag image, so the tag sits after the details
                                            // image.
                                            if (type == 2){
                                                if (isZh){
                                                    live_introduction = liveDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad + "'>";

                                                }else {
                                                    live_introduction = liveDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad_en + "'>";

                                                }
                                        }else {
                                                live_introduction = liveDetailBean.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                            }

                                            liveViewHolder.tv_live_live_introduction.setText(Html.fromHtml(live_introduction, new Html.ImageGetter() {
                                                @Override
                                                public Drawable getDrawable(String source) {
                                                    int id = Integer.parseInt(source);
                                                    Drawable drawable = mContext.getResources().getDrawable(id, null);
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    return drawable;
                                                }
                                            }, null));

                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Guest names follow the live-page rule: a single name is written alone, more
                    // each get the bullet separator, and a null or empty list hides the line.
                    StringBuilder sb = new StringBuilder();
                    List<DouyinLiveDetailBean.DouyinLiveDetailInfo> guestResponse =liveDetailBean.guestResponse;

                    if (guestResponse != null && guestResponse.size() > 0) {
                        liveViewHolder.tv_live_user_name.setVisibility(View.VISIBLE);
                        for (int i = 0; i < guestResponse.size(); i++){
                            if (guestResponse.size() == 1){
                                sb.append(guestResponse.get(i).nickName);
                            }else {
                                sb.append(guestResponse.get(i).nickName+" • ");
                            }
                        }
                        liveViewHolder.tv_live_user_name.setText(mContext.getString(R.string.jiabin_text)+":  "+ sb.toString());
                    } else {
                        liveViewHolder.tv_live_user_name.setVisibility(View.GONE);
                    }
                }
                // Enter and thumbnail taps return early when liveDetailBean is null. Otherwise
                // they send its id, its title and a URL built by appending the id.
                liveViewHolder.btn_enter_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (liveDetailBean == null) {
                            return;
                        }
                        String mId =liveDetailBean.id;
                        String mTitle = liveDetailBean.title;
                        String mUrl = "https://m.app.example/live/liveDetail?id="+mId;

                        if(mOnEnterLiveListener != null){
                            mOnEnterLiveListener.onEnterLiveClick(mId,mTitle,mUrl);
                        }
                    }
                });
                liveViewHolder.iv_live_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (liveDetailBean == null) {
                            return;
                        }
                        String mId =liveDetailBean.id;
                        String mTitle = liveDetailBean.title;
                        String mUrl = "https://m.app.example/live/liveDetail?id="+mId;

                        if(mOnEnterLiveListener != null){
                            mOnEnterLiveListener.onEnterLiveClick(mId,mTitle,mUrl);
                        }
                    }
                });
                liveViewHolder.ll_live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnYunLiveShareListener != null){
                            mOnYunLiveShareListener.onItemLiveShareClick(liveViewHolder.iv_share,position);
                        }
                    }
                });
            }else if (maType==7){
                // Custom-image mode: only fl_layout_defined is visible. Its title is
                // operationsResponseInfo.title, checked by the same post-layout runnable, which
                // shares the live_introduction scratch string with live mode.
                liveViewHolder.fl_activity.setVisibility(View.GONE);
                liveViewHolder.fl_live_layout.setVisibility(View.GONE);
                liveViewHolder.fl_video.setVisibility(View.GONE);
                liveViewHolder.fl_layout_defined.setVisibility(View.VISIBLE);

                liveViewHolder.tv_defined_introduction.setText(operationsResponseInfo.title);
                liveViewHolder.tv_defined_introduction.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout l = liveViewHolder.tv_defined_introduction.getLayout();
                        if (l != null) {
                            int lines = l.getLineCount();
                            if (lines > 0) {
                                if (lines <= liveViewHolder.tv_defined_introduction.getMaxLines()) {
                                    if (l.getEllipsisCount(lines - 1) > 0) {
                                        liveViewHolder.iv_defined_ellipsize_arrow.setVisibility(View.VISIBLE);
                                    } else {
                                        liveViewHolder.iv_defined_ellipsize_arrow.setVisibility(View.GONE);
                                        int type = operationsResponseInfo.type;
                                        boolean isZh = LanguageUtils.isZh(mContext);
                                        if (type == 2){
                                            if (isZh){
                                                live_introduction = operationsResponseInfo.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad + "'>";

                                            }else {
                                                live_introduction = operationsResponseInfo.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>"+"&nbsp&nbsp"+"<img src='" + R.mipmap.tag_ad_en + "'>";

                                            }
                                        }else {
                                            live_introduction = operationsResponseInfo.title + "&nbsp&nbsp" + "<img src='" + R.mipmap.home_douyin_details_text + "'>";

                                        }

                                        liveViewHolder.tv_defined_introduction.setText(Html.fromHtml(live_introduction, new Html.ImageGetter() {
                                            @Override
                                            public Drawable getDrawable(String source) {
                                                int id = Integer.parseInt(source);
                                                Drawable drawable = mContext.getResources().getDrawable(id, null);
                                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                return drawable;
                                            }
                                        }, null));

                                    }
                                }
                            }
                        }
                    }
                });
                // image holds a JSON array of ScreenAdvertImgBean, parsed with Gson inside the try
                // so that any failure skips the image and its listeners.
                String image = operationsResponseInfo.image;
                try{

                    // The screen ratio is height over width; a 1080 by 2340 display gives about
                    // 2.167.
                    float ww = point.x ;
                    float hh = point.y ;
                    float percentage =hh/ww;
                    // Starting at 100 lets almost any finite ratio beat the initial value. Ties
                    // keep the earlier index because the comparison is strict, and if no entry
                    // qualifies, index 0 is used.
                    float min_difference =100f;
                    int position1=0;
                    // 选择宽高比与屏幕最接近的图片
                    List<ScreenAdvertImgBean> list = new Gson().fromJson(image, new TypeToken<List<ScreenAdvertImgBean>>() {}.getType());
                    // Each candidate's ratio is also its height over width, so both sides compare
                    // alike. On the 2.167 screen, 1080 by 1920 gives 1.778, a difference of 0.389,
                    // while 750 by 1624 gives 2.165, a difference of about 0.001, so the second is
                    // chosen.
                    for (int i = 0; i < list.size(); i++){
                        float hhh = list.get(i).width;
                        float www = list.get(i).height;
                        float newPercentage = www/hhh;
                        float abs = Math.abs(percentage-newPercentage);
                        if (abs<min_difference){
                            min_difference =abs;
                            position1 = i;
                        }
                    }
                    // The chosen key becomes imageUrl through GlideUtils.getImageUrl. That same
                    // imageUrl is what the share listener later receives.
                    String mKey = list.get(position1).key;
                    String imageUrl = GlideUtils.getImageUrl(mKey);

                    RequestBuilder<Drawable> builder = Glide.with(mContext)
                            .load(GlideUtils.getImageUrl(imageUrl))
                            .placeholder(android.R.color.black);
                    builder.into(liveViewHolder.iv_defined_thumb);
                    // A tap on the image sends the record's int id as a string, its title and its
                    // link to the enter-live listener.
                    liveViewHolder.iv_defined_thumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int mId =operationsResponseInfo.id;
                            String mTitle = operationsResponseInfo.title;
                            String mUrl = operationsResponseInfo.link;
                            if(mOnEnterLiveListener != null){
                                mOnEnterLiveListener.onEnterLiveClick(""+mId,mTitle,mUrl);
                            }
                        }
                    });
                    // The share tap passes iv_share, the selected imageUrl and the position.
                    liveViewHolder.ll_defined_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnYunDefinedShareListener != null) {
                                mOnYunDefinedShareListener.onItemDefinedShareClick(liveViewHolder.iv_share, imageUrl, position);
                            }
                        }
                    });

                }catch (Exception e){
                    // A null or empty image array ends up here, for example through list.size() on
                    // null or list.get(0) on an empty list. In that case no image load or click
                    // listener is set in this bind.
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Undoes the bind-time preload for video holders. It rebuilds the same source list from the
     * entry at mPosition and removes the URL that was queued. Other holder types are ignored.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ItemViewPagerAdapter.ViewHolder) {
            // Any exception here, such as an mPosition beyond a list that has since shrunk, is
            // caught and dropped, so the detach continues.
            try {
                ItemViewPagerAdapter.ViewHolder viewHolder = (ItemViewPagerAdapter.ViewHolder) holder;
                String resourceStr = lists.get(viewHolder.mPosition).qiniuData;
                if (!TextUtils.isEmpty(resourceStr) && resourceStr.length() > 0) {
                    QiniuData data = JSON.parseObject(resourceStr, QiniuData.class);
                    if (data.resource != null) {
                        List<SwitchVideoModel> sources = Utils.setVideoResource(mContext, lists.get(viewHolder.mPosition).title, data.resource);
                        // Removal keys on the second source's URL, the one queued at bind time.
                        if (sources != null && sources.size() > 1) {
                            String playUrl = sources.get(1).getUrl();
                            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(playUrl);
                        }
                    }
                }

            }catch (Exception e){

            }

        }
    }

    /**
     * Views of the live page layout, looked up once per inflated item; bind only changes their
     * content, visibility and listeners.
     */
    public static class LiveViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_user_name,tv_live_introduction,tv_time,tv_subscribe;
        public ImageView iv_share,iv_subscribe,iv_thumb,iv_live_gif,iv_advert,iv_ellipsize_arrow;
        public Button btn_enter_line;
        public RelativeLayout rl_back_enter_live;
        public LinearLayout ll_collect,ll_live,ll_no_live,ll_share;
        public LiveViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_live_introduction = (TextView) itemView.findViewById(R.id.tv_live_introduction);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
            iv_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_ellipsize_arrow);
            iv_subscribe = (ImageView) itemView.findViewById(R.id.iv_subscribe);
            tv_subscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            rl_back_enter_live = (RelativeLayout) itemView.findViewById(R.id.rl_back_enter_live);
            btn_enter_line = (Button) itemView.findViewById(R.id.btn_enter_line);
            ll_live = (LinearLayout) itemView.findViewById(R.id.ll_live);
            iv_live_gif = (ImageView) itemView.findViewById(R.id.iv_live_gif);
            ll_no_live = (LinearLayout) itemView.findViewById(R.id.ll_no_live);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_collect = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
        }
    }
    /**
     * Views of the activity page layout. Bind sets text, images, visibility and listeners on them
     * each time.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_user_name,tv_live_introduction,tv_time;
        public ImageView iv_share,iv_advert,iv_ellipsize_arrow;
        public ImageView  iv_thumb;
        public RoundedImageView iv_info_img;
        public LinearLayout ll_user_info,ll_share;
        public TextView tv_huodong_text;
        public LinearLayout ll_collect;
        public ImageView iv_collect;
        public TextView tv_address,tv_collect_count;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_live_introduction = (TextView) itemView.findViewById(R.id.tv_live_introduction);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
            iv_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_ellipsize_arrow);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            iv_info_img= (RoundedImageView) itemView.findViewById(R.id.iv_info_img);
            tv_huodong_text= (TextView) itemView.findViewById(R.id.tv_huodong_text);
            ll_collect = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_collect_count = (TextView) itemView.findViewById(R.id.tv_collect_count);
            ll_user_info = (LinearLayout) itemView.findViewById(R.id.ll_user_info);
        }
    }



    /**
     * Holds the views of all four sub-frames of the operations layout, although only one frame
     * shows at a time. Every id that the bind code uses must exist in that layout.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_user_name,tv_activity_text,tv_activity_introduction,tv_address,tv_activity_user_name,tv_activity_time,tv_activity_collect_count,tv_advert_text,tv_live_user_name,tv_live_live_introduction,tv_subscribe,tv_live_introduction,tv_defined_introduction;
        public ImageView iv_share,iv_thumb,iv_advert,iv_ellipsize_arrow,iv_activity_advert,iv_activity_ellipsize_arrow,iv_subscribe,iv_live_advert,iv_live_ellipsize_arrow,iv_defined_thumb,iv_defined_advert,iv_defined_ellipsize_arrow,iv_live_gif;
        public RoundedImageView  iv_info_img,iv_activity_info_img;
        public LinearLayout ll_user_info,ll_share,ll_activity_collect,ll_activity_user_info,ll_activity_share,ll_live_collect,ll_live_share,ll_defined_share;

        public LinearLayout ll_activity_right_info;
        public LinearLayout ll_live_right_info;

        public FrameLayout fl_video,fl_activity,fl_live_layout,fl_layout_defined;
        public RelativeLayout ll_activity_thumb,ll_live_thumb;

        public ImageView iv_activity_thumb,iv_activity_collect,iv_activity_share,iv_live_thumb,iv_live_share;

        public RelativeLayout rl_back_enter_live;
        public Button btn_enter_line;

        public LinearLayout ll_live,ll_no_live;
        public TextView tv_time;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_live_introduction = (TextView) itemView.findViewById(R.id.tv_live_introduction);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
            iv_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_ellipsize_arrow);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            iv_info_img= (RoundedImageView) itemView.findViewById(R.id.iv_info_img);
            ll_user_info = (LinearLayout) itemView.findViewById(R.id.ll_user_info);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);

            tv_advert_text= (TextView) itemView.findViewById(R.id.tv_advert_text);
            fl_video = (FrameLayout) itemView.findViewById(R.id.fl_video);
            fl_activity = (FrameLayout) itemView.findViewById(R.id.fl_activity);
            ll_activity_thumb = (RelativeLayout) itemView.findViewById(R.id.ll_activity_thumb);
            iv_activity_thumb = (ImageView) itemView.findViewById(R.id.iv_activity_thumb);
            ll_activity_right_info = (LinearLayout) itemView.findViewById(R.id.ll_activity_right_info);
            ll_activity_collect = (LinearLayout) itemView.findViewById(R.id.ll_activity_collect);
            iv_activity_collect = (ImageView) itemView.findViewById(R.id.iv_activity_collect);
            tv_activity_collect_count= (TextView) itemView.findViewById(R.id.tv_activity_collect_count);
            ll_activity_share = (LinearLayout) itemView.findViewById(R.id.ll_activity_share);
            iv_activity_share = (ImageView) itemView.findViewById(R.id.iv_activity_share);
            tv_activity_time = (TextView) itemView.findViewById(R.id.tv_activity_time);
            tv_activity_text= (TextView) itemView.findViewById(R.id.tv_activity_text);
            tv_activity_introduction = (TextView) itemView.findViewById(R.id.tv_activity_introduction);
            iv_activity_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_activity_ellipsize_arrow);
            iv_activity_advert = (ImageView) itemView.findViewById(R.id.iv_activity_advert);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            ll_activity_user_info = (LinearLayout) itemView.findViewById(R.id.ll_activity_user_info);
            iv_activity_info_img= (RoundedImageView) itemView.findViewById(R.id.iv_activity_info_img);
            tv_activity_user_name = (TextView) itemView.findViewById(R.id.tv_activity_user_name);

            fl_live_layout = (FrameLayout) itemView.findViewById(R.id.fl_live_layout);
            ll_live_thumb = (RelativeLayout) itemView.findViewById(R.id.ll_live_thumb);
            iv_live_thumb = (ImageView) itemView.findViewById(R.id.iv_live_thumb);
            rl_back_enter_live = (RelativeLayout) itemView.findViewById(R.id.rl_back_enter_live);
            btn_enter_line = (Button) itemView.findViewById(R.id.btn_enter_line);

            ll_live_right_info = (LinearLayout) itemView.findViewById(R.id.ll_live_right_info);

            ll_live_collect = (LinearLayout) itemView.findViewById(R.id.ll_live_collect);
            iv_subscribe = (ImageView) itemView.findViewById(R.id.iv_subscribe);
            tv_subscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
            ll_live_share = (LinearLayout) itemView.findViewById(R.id.ll_live_share);
            iv_live_share = (ImageView) itemView.findViewById(R.id.iv_live_share);

            ll_live = (LinearLayout) itemView.findViewById(R.id.ll_live);
            iv_live_gif = (ImageView) itemView.findViewById(R.id.iv_live_gif);
            ll_no_live = (LinearLayout) itemView.findViewById(R.id.ll_no_live);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_live_live_introduction = (TextView) itemView.findViewById(R.id.tv_live_live_introduction);
            iv_live_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_live_ellipsize_arrow);
            iv_live_advert = (ImageView) itemView.findViewById(R.id.iv_live_advert);

            tv_live_user_name = (TextView) itemView.findViewById(R.id.tv_live_user_name);


            fl_layout_defined = (FrameLayout) itemView.findViewById(R.id.fl_layout_defined);

            iv_defined_thumb = (ImageView) itemView.findViewById(R.id.iv_defined_thumb);
            ll_defined_share = (LinearLayout) itemView.findViewById(R.id.ll_defined_share);
            tv_defined_introduction = (TextView) itemView.findViewById(R.id.tv_defined_introduction);
            iv_defined_ellipsize_arrow = (ImageView) itemView.findViewById(R.id.iv_defined_ellipsize_arrow);
            iv_defined_advert = (ImageView) itemView.findViewById(R.id.iv_defined_advert);
        }
    }
    /**
     * Views of the video page: the player view video_view, the right-hand action rows that the
     * scrub callbacks hide and restore, and the scrub time row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public HtmlTextView tv_introduction;
        public TextView tv_download,tvBangDan,tv_look_count,tv_zan_text_counts,tv_collect_text_count,tv_comment_text_count,tv_name,tv_time_current,tv_time_total;
        public LinearLayout llBangDan,ll_info,ll_zan,ll_collect,ll_comment,ll_share,ll_user_info,ll_scorll_time;  //右边的爱心，收藏，分享等按钮
        public ComplexDouyinListVideo video_view;
        public ImageView iv_clear,iv_share,btn_guanzhu,iv_zan,iv_comment,iv_collect,iv_advert,iv_ellipsize_arrow,iv_full_screen;
        /**
         * Position of the last bind, read by onViewDetachedFromWindow to find the entry whose
         * preload should be removed.
         */
        public int mPosition;

        public RoundedImageView iv_info_img;
        public ViewHolder(View itemView){
            super(itemView);
            video_view = (ComplexDouyinListVideo)itemView.findViewById(R.id.video_view);
            tv_introduction = (HtmlTextView) itemView.findViewById(R.id.tv_introduction);
            tv_download =itemView.findViewById(R.id.tv_download);

            llBangDan =itemView.findViewById(R.id.llBangDan);
            tvBangDan =itemView.findViewById(R.id.tvBangDan);


            iv_clear =itemView.findViewById(R.id.iv_clear);
            ll_info = itemView.findViewById(R.id.ll_info);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            ll_collect = itemView.findViewById(R.id.ll_collect);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            ll_share = itemView.findViewById(R.id.ll_share);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_comment_text_count = itemView.findViewById(R.id.tv_comment_text_count);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            tv_collect_text_count = itemView.findViewById(R.id.tv_collect_text_count);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            tv_zan_text_counts = itemView.findViewById(R.id.tv_zan_text_counts);
            iv_comment = itemView.findViewById(R.id.iv_comment);

            iv_ellipsize_arrow= (ImageView) itemView.findViewById(R.id.iv_ellipsize_arrow);
            iv_advert= (ImageView) itemView.findViewById(R.id.iv_advert);
            tv_look_count=itemView.findViewById(R.id.tv_look_count);
            iv_info_img= (RoundedImageView) itemView.findViewById(R.id.iv_info_img);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            btn_guanzhu= (ImageView) itemView.findViewById(R.id.btn_guanzhu);

            ll_user_info= (LinearLayout) itemView.findViewById(R.id.ll_user_info);
            iv_full_screen= (ImageView) itemView.findViewById(R.id.iv_full_screen);

            ll_scorll_time = (LinearLayout) itemView.findViewById(R.id.ll_scorll_time);
            tv_time_current = (TextView) itemView.findViewById(R.id.tv_time_current);
            tv_time_total = (TextView) itemView.findViewById(R.id.tv_time_total);

            // Stores the holder on its item view, so code that has only the view can reach these
            // fields.
            itemView.setTag(this);
        }
    }

    /**
     * A null list reports no items, so RecyclerView asks for no positions to bind.
     */
    @Override
    public int getItemCount() {
        if(lists == null){
            return 0;
        }
        return lists.size();
    }
    /**
     * WindowManager obtained in the constructor and used there to read the display size into
     * point.
     */
    WindowManager wm ;
    /**
     * Buffer shared by the scrub-time callbacks of all video holders for time formatting.
     */
    private StringBuilder sb;

}
