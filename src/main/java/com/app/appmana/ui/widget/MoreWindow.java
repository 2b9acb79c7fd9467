/*
 * Full-screen popup menu with a video item, an article item and a close button. init inflates the
 * layout and configures the window; showMoreWindow calls init on first use, places the item group
 * at a given distance above the bottom edge and shows the popup over the anchor's window. Every
 * click, including one on the empty background, dismisses the popup first and then forwards video
 * and article clicks to their listeners when set.
 */
package com.app.appmana.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.app.appmana.R;
import com.app.appmana.utils.DensityUtils;

/**
 * 底部"发布"按钮弹出的全屏菜单：上传视频、创建话题，点空白或关闭按钮收起。
 * 点某一项先收起菜单，再回调对应的监听。
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    public interface OnVideoClickListener {
        void onItemVideoClick(View v);
    }

    public interface OnArticleClickListener {
        void onItemArticleClick(View v);
    }

    private final Activity mContext;
    private View contentView;
    /**
     * Container of the menu items; its parent must hand out FrameLayout.LayoutParams, because
     * showMoreWindow casts them.
     */
    private View items;
    private OnVideoClickListener videoClickListener;
    private OnArticleClickListener articleClickListener;

    public MoreWindow(Activity context) {
        mContext = context;
    }

    /**
     * 创建菜单视图，showMoreWindow 之前调用一次
     */
    public void init() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.more_window, null);
        items = contentView.findViewById(R.id.more_window_items);
        contentView.findViewById(R.id.more_window_video).setOnClickListener(this);
        contentView.findViewById(R.id.more_window_article).setOnClickListener(this);
        contentView.findViewById(R.id.more_window_close).setOnClickListener(this);
        // Clicks on the root, meaning the empty area around the items, reach onClick and only
        // dismiss.
        contentView.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable, together with setOutsideTouchable, lets touches
        // outside the content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        // Disabling clipping lets the window extend beyond the screen bounds, so the full-screen
        // content is not pushed inside them.
        setClippingEnabled(false);
    }

    /**
     * 在 anchor 所在窗口上全屏弹出
     *
     * @param fromBottom 菜单项离屏幕底部的距离（dp）
     */
    public void showMoreWindow(View anchor, int fromBottom) {
        if (contentView == null) {
            init();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) items.getLayoutParams();
        // The margin is set again on every show, so each caller can place the items at its own
        // distance from the bottom.
        params.bottomMargin = DensityUtils.dip2px(mContext, fromBottom);
        items.setLayoutParams(params);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
    }

    public void setOnItemVideoClickListener(OnVideoClickListener listener) {
        videoClickListener = listener;
    }

    public void setOnItemArticleClickListener(OnArticleClickListener listener) {
        articleClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissal runs before any listener. The close button and the background fall through
        // both id checks and get only this dismissal.
        dismiss();
        if (id == R.id.more_window_video) {
            if (videoClickListener != null) {
                videoClickListener.onItemVideoClick(v);
            }
        } else if (id == R.id.more_window_article) {
            if (articleClickListener != null) {
                articleClickListener.onItemArticleClick(v);
            }
        }
    }
}
