/*
 * Extends `ComplexVideo` so that the end of one video can lead into the next. `onAutoCompletion`
 * records the finished source, lets the parent show the end panel, and then tells the listener.
 * The listener is expected to call `setUp` with the next list. `setUp` reads and clears the
 * recorded source, and starts playback only when the new source differs from it.
 */
package com.app.appmana.view.video;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 看单连播的播放器：和详情页的一样（清晰度、全屏按钮、播完面板），另外播完一个视频时通知
 * OnItemLoadFinishListener，由页面换到下一个；播完后 setUp 给出的是另一个视频时直接接着播，
 * 还是刚播完的那个（看单只有一个视频）时停在播完面板上。
 */
public class ComplexLookOrderVideo extends ComplexVideo {

    /**
     * Empty sub-interfaces, so page code can use this class's own type names; they add no methods.
     */
    public interface ItemClick extends ComplexVideo.ItemClick {
    }

    public interface ItemShareClick extends ComplexVideo.ItemShareClick {
    }

    /** 一个视频播完 */
    public interface OnItemLoadFinishListener {
        void onLoadFinishClick();
    }

    /**
     * May be null; a finished video then only shows the end panel.
     */
    private OnItemLoadFinishListener onItemLoadFinishListener;
    /** 刚播完的源，播完后下一次 setUp 前有值 */
    private String mFinishedUrl;

    public ComplexLookOrderVideo(Context context) {
        super(context);
    }

    public ComplexLookOrderVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ComplexLookOrderVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads, not overrides: they accept the narrower types and hand them to the parent
     * setters.
     */
    public void setItemClick(ItemClick itemClick) {
        super.setItemClick(itemClick);
    }

    public void setItemShareClick(ItemShareClick itemShareClick) {
        super.setItemShareClick(itemShareClick);
    }

    public void setOnItemLoadFinishListener(OnItemLoadFinishListener listener) {
        onItemLoadFinishListener = listener;
    }

    @Override
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // Cleared before `super.setUp`, so only the first `setUp` after a completion can trigger
        // autoplay; later calls behave like the parent's.
        String finished = mFinishedUrl;
        mFinishedUrl = null;
        boolean set = super.setUp(url, cacheWithPlay, title);
        // 连播：上一个播完后换上来的是另一个视频
        if (set && finished != null && !finished.equals(mUrl)) {
            startPlayLogic();
        }
        return set;
    }

    @Override
    public void onAutoCompletion() {
        // Recorded before the parent call and before the listener, so a `setUp` made from inside
        // `onLoadFinishClick` already sees the finished source.
        mFinishedUrl = mOriginUrl;
        super.onAutoCompletion();
        if (onItemLoadFinishListener != null) {
            onItemLoadFinishListener.onLoadFinishClick();
        }
    }
}
