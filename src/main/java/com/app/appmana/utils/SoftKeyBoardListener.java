/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame after each global layout pass. The first pass only records a baseline. Later passes
 * compare against it and call keyBoardShow or keyBoardHide on the listener set afterwards, moving
 * the baseline only when the change exceeds the threshold.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：根布局可见高度缩小超过 KEYBOARD_MIN_HEIGHT 视为弹出，恢复视为收起。
 */
public class SoftKeyBoardListener {

    /**
     * Height changes of this many pixels or fewer, in either direction, fire nothing and leave the
     * baseline where it was.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    /**
     * 上一次的可见高度，0 表示还没测量过。
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with baseline 1800 and new height 1000 the drop is 800 > 200, so
                // keyBoardShow(800, r.bottom) fires and 1000 becomes the baseline; returning to
                // 1800 then fires keyBoardHide(800), while a move from 1800 to 1700 fires nothing
                // and keeps 1800.
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见区域变小：键盘弹出，参数为键盘高度和可见区域底边
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight, r.bottom);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The created instance is kept reachable only by the layout listener it registered on the
     * decor view.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }

    /**
     * 调用方可只实现一参或两参的 keyBoardShow；两参版默认交给一参版。
     */
    public interface OnSoftKeyBoardChangeListener {

        default void keyBoardShow(int height) {
        }

        default void keyBoardShow(int height, int bottom) {
            keyBoardShow(height);
        }

        /**
         * The only method a listener must implement; both show variants have empty or forwarding
         * defaults.
         */
        void keyBoardHide(int height);
    }
}
