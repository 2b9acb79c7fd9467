/*
 * Shows combined search results in two row layouts chosen by domainType. Type 2 is an event row
 * with the place; anything else is a video row with the highlighted introduction, play count and
 * duration. Titles and introductions go through DataUtils.replaceFontHtml before display.
 * highlight builds the introduction markup: it escapes the text and wraps each case-insensitive
 * match of the keywords in a font tag. Tapping a row opens a web view for an event's link or the
 * video page for a video's id.
 */
package com.app.appmana.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.bean.TotalSearchResultBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 综合搜索的结果列表，按 domainType 分布局：1 视频（点开视频详情），2 活动（点开活动网页）。
 * 标题里后台已用 font 标出关键字；简介里的关键字在这里标出。
 */
public class MultiSearchResultTypeAdapter extends RecyclerView.Adapter<MultiSearchResultTypeAdapter.ResultHolder> {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_EVENT = 2;
    /**
     * Format for one highlighted match; the match is escaped before it is inserted.
     */
    private static final String HIGHLIGHT = "<font color='#3664ED'>%s</font>";

    private final Context mContext;
    private final List<TotalSearchResultBean> mList;
    private final String mKeywords;

    public MultiSearchResultTypeAdapter(Context context, List<TotalSearchResultBean> list, String keywords) {
        this.mContext = context;
        this.mList = list;
        this.mKeywords = keywords;
    }

    @Override
    public int getItemViewType(int position) {
        // Any domainType other than TYPE_EVENT, including unknown values, is shown as a video.
        return mList.get(position).domainType == TYPE_EVENT ? TYPE_EVENT : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EVENT ? R.layout.item_search_result_event : R.layout.item_search_result_video;
        return new ResultHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        final TotalSearchResultBean item = mList.get(position);
        Glide.with(mContext).load(GlideUtils.getImageUrl(item.thumb)).into(holder.thumb);
        holder.title.setText(DataUtils.replaceFontHtml(item.title));
        if (item.domainType == TYPE_EVENT) {
            holder.info.setText(item.place);
        } else {
            holder.info.setText(DataUtils.replaceFontHtml(highlight(item.introduction)));
            // Example: 1200 plays and 125 seconds give the play-count text, two spaces, then
            // 02:05.
            holder.extra.setText(mContext.getString(R.string.multi_video_play_count, item.playCount)
                    + "  " + formatDuration(item.duration));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.domainType == TYPE_EVENT) {
                    BusinessUtils.startWebViewActivity(mContext, item.link, DataUtils.delHTMLTag(item.title));
                } else {
                    BusinessUtils.startVideoActivity(mContext, item.id);
                }
            }
        });
    }

    /** 文字里出现的关键字（不分大小写）用 font 标出，其余部分转义 */
    String highlight(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (TextUtils.isEmpty(mKeywords)) {
            return Html.escapeHtml(text);
        }
        // Pattern.quote makes the keywords match literally, so characters such as '.' or '(' in
        // the query are not read as regex.
        Matcher m = Pattern.compile(Pattern.quote(mKeywords), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        StringBuilder sb = new StringBuilder();
        // last marks the end of the previous match. The text between matches is escaped as plain
        // text, so its own '<' or '&' cannot turn into markup.
        int last = 0;
        while (m.find()) {
            sb.append(Html.escapeHtml(text.substring(last, m.start())));
            sb.append(String.format(HIGHLIGHT, Html.escapeHtml(m.group())));
            last = m.end();
        }
        // Example: keywords "ab" on "xABy<" give x, then the font-wrapped AB, then y&lt;.
        sb.append(Html.escapeHtml(text.substring(last)));
        return sb.toString();
    }

    /** 秒数写成 分:秒，例如 125 得到 02:05 */
    static String formatDuration(int seconds) {
        // A negative duration shows as 00:00. Minutes are not capped, so 3725 gives 62:05.
        int s = Math.max(0, seconds);
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView info;
        final TextView extra;

        ResultHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.item_search_result_thumb);
            title = itemView.findViewById(R.id.item_search_result_title);
            info = itemView.findViewById(R.id.item_search_result_info);
            extra = itemView.findViewById(R.id.item_search_result_extra);
        }
    }
}
