/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager from that view's
 * context. Both methods do nothing when the service is unavailable.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的弹出与收起。
 */
public class KeyboardUtils {

    /**
     * 让 view 取得焦点并弹出软键盘。
     */
    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view is made focusable and given focus first, because the input method opens for the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_IMPLICIT is a soft request, and the system may decline it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起 view 所在窗口的软键盘。
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Works through the window token, so any attached view of the window will do. Flag 0 hides
        // the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
