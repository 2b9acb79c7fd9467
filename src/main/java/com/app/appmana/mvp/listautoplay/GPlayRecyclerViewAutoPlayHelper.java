/*
 * Autoplays GSY video players inside RecyclerView items. bind stores the player view id as a tag
 * on the list and adds one scroll listener per list. When scrolling stops, and once after each
 * bind, playFirstVisible starts the first child whose player view is fully visible. Each scroll
 * step checks whether the globally playing video has left this list, and if so all videos are
 * released. The helper keeps no fields; per-list state lives in view tags.
 */
package com.app.appmana.mvp.listautoplay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * 列表自动播放：列表停止滚动时，播放第一个完整露出的条目里的播放器（条目里 id 为 playerId 的
 * GSY 播放器），正在播的条目滑出屏幕时停止它。同一列表可多次 bind（每次加载后），只挂一次监听，
 * 以最后一次的 playerId 为准。
 */
public class GPlayRecyclerViewAutoPlayHelper {

    /**
     * volatile is needed for the double-checked locking in get to publish a fully built instance.
     */
    private static volatile GPlayRecyclerViewAutoPlayHelper sInstance;

    private GPlayRecyclerViewAutoPlayHelper() {
    }

    public static GPlayRecyclerViewAutoPlayHelper get() {
        if (sInstance == null) {
            synchronized (GPlayRecyclerViewAutoPlayHelper.class) {
                if (sInstance == null) {
                    sInstance = new GPlayRecyclerViewAutoPlayHelper();
                }
            }
        }
        return sInstance;
    }

    public void bind(final RecyclerView recyclerView, int playerId) {
        if (recyclerView == null) {
            return;
        }
        // Overwritten on every bind, so the listener always reads the latest id through playerId.
        recyclerView.setTag(R.id.tag_autoplay_player_id, playerId);
        // The bound tag stops a second listener from being added when bind is called again for the
        // same list.
        if (recyclerView.getTag(R.id.tag_autoplay_bound) == null) {
            recyclerView.setTag(R.id.tag_autoplay_bound, Boolean.TRUE);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        playFirstVisible(rv);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    releaseIfScrolledOff(rv);
                }
            });
        }
        // 新数据布局完成后再找要播的条目
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped if the user is already scrolling; the idle callback then picks the item
                // instead.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    playFirstVisible(recyclerView);
                }
            }
        });
    }

    private static int playerId(RecyclerView rv) {
        Object id = rv.getTag(R.id.tag_autoplay_player_id);
        // A missing or non-Integer tag yields View.NO_ID, which findViewById never matches, so
        // nothing plays.
        return id instanceof Integer ? (Integer) id : View.NO_ID;
    }

    /** 第一个完整露出的播放器开始播放（已在播的不动） */
    void playFirstVisible(RecyclerView rv) {
        // A list that is not shown, for example one on a hidden page, starts nothing.
        if (!rv.isShown()) {
            return;
        }
        int id = playerId(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            View view = child.findViewById(id);
            // Children are scanned in child order, so the first fully visible player wins.
            // Children without that player view are skipped.
            if (!(view instanceof GSYBaseVideoPlayer) || !fullyVisible(rv, view)) {
                continue;
            }
            GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) view;
            int state = player.getCurrentState();
            // A player that is already playing or preparing is left alone, and one with no URL is
            // not started. In both cases the scan ends at this first candidate.
            if (state != GSYVideoView.CURRENT_STATE_PLAYING && state != GSYVideoView.CURRENT_STATE_PREPAREING
                    && player.getUrl() != null && !player.getUrl().isEmpty()) {
                player.startPlayLogic();
            }
            return;
        }
    }

    /** 正在播放的播放器属于本列表、且已整个滑出列表时停止播放 */
    void releaseIfScrolledOff(RecyclerView rv) {
        // listener() is the player that GSYVideoManager currently drives. Only a player whose
        // parent chain reaches this list is considered.
        GSYVideoView playing = GSYVideoManager.instance().listener();
        if (playing == null || !isInside(rv, playing)) {
            return;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false once no part of the view is visible, so a partly
        // visible player keeps playing.
        if (!playing.getLocalVisibleRect(rect) || !playing.isShown()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    private static boolean isInside(RecyclerView rv, View view) {
        Object parent = view.getParent();
        while (parent instanceof View) {
            if (parent == rv) {
                return true;
            }
            parent = ((View) parent).getParent();
        }
        return false;
    }

    private static boolean fullyVisible(RecyclerView rv, View view) {
        Rect rect = new Rect();
        // Fully visible means the visible part is as tall as the view. A view with zero height
        // never counts.
        return view.getLocalVisibleRect(rect) && rect.height() >= view.getHeight() && view.getHeight() > 0;
    }
}
