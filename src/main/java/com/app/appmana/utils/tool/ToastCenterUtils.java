/*
 * Every toast the app shows is raised here. The public entry points and the package-private show
 * drop empty text, then hand a Runnable to runOnMain, which runs it at once on the main thread or
 * posts it there from any other thread. Both kinds of toast are built from the application Context
 * stored by init, so init must run before the first toast. The round-rect variant inflates its own
 * layout instead of using the system toast view.
 */
package com.app.appmana.utils.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.appmana.R;

/**
 * 提示：所有 Toast 都由这里弹出（ToastUtils、ToastViewUtils 交给这里）。可在任意线程调用，
 * 总在主线程显示；空文字不提示。
 */
public class ToastCenterUtils {

    /**
     * The application context is held rather than the caller's, so keeping it in a static field
     * does not hold an Activity in memory.
     */
    private static Context context;
    /**
     * Bound to the main looper, so toasts posted from a worker thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * 屏幕中间的提示。
     */
    public static void showToast(String msg) {
        show(msg, true);
    }

    /**
     * 屏幕中间、圆角深色底的提示。
     */
    public static void showRoundRectToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_round_rect, null);
                TextView text = view.findViewById(R.id.toast_round_rect_text);
                text.setText(msg);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * centered 为 false 时按系统默认位置（底部）显示。
     */
    static void show(final String msg, final boolean centered) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                if (centered) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // When the caller is already on the main thread the toast runs synchronously instead of
        // being posted, so it is shown before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
