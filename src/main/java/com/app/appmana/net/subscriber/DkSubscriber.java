/*
 * RxJava 1 subscriber that turns a BaseResponseBean into DkListener calls and manages an optional
 * loading dialog. onStart shows the dialog. onNext, onError and onCompleted each close it first
 * and then dispatch: code "OK" means success, any other code or a null response means failure, and
 * a thrown error goes to listener.onError. The dialog reference is cleared on the first dismissal,
 * so the usual onNext followed by onCompleted closes it only once. errorMessage is shared with
 * DkSubscriber2 and the listeners.
 */
package com.app.appmana.net.subscriber;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.view.dialog.MyZLoadingDialog;

import java.io.IOException;

import rx.Subscriber;

/**
 * 订阅 ApiService 返回的 BaseResponseBean：code 为 "OK" 交给 listener.onSuccess(data, code, message)，
 * 其他 code 交给 onFailure，请求出错交给 onError。showLoading 时在界面上显示加载框，
 * cancelable 的加载框被取消时同时取消请求。
 */
public class DkSubscriber<T> extends Subscriber<BaseResponseBean<T>> {

    public static final String CODE_OK = "OK";
    /** 请求没有拿到后台的回答（网络错误、解析失败） */
    public static final String CODE_NET_ERROR = "NET_ERROR";

    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    private final DkListener<T> listener;
    private MyZLoadingDialog loadingDialog;

    public DkSubscriber(Context context, boolean showLoading, DkListener<T> listener) {
        // Defaults to a cancelable dialog, so cancelling the dialog unsubscribes.
        this(context, showLoading, true, listener);
    }

    public DkSubscriber(Context context, boolean showLoading, boolean cancelable, DkListener<T> listener) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Subscriber.onStart runs on the subscribing thread before any event arrives, so the
        // dialog appears only when subscribe is called on the main thread.
        super.onStart();
        if (showLoading) {
            showLoading();
        }
    }

    @Override
    public void onNext(BaseResponseBean<T> response) {
        // The dialog is closed before any listener method runs, so it never stays up while the
        // listener handles the result.
        dismissLoading();
        if (listener == null) {
            return;
        }
        // A null response is treated like a failed request: the NET_ERROR code, the net_error text
        // and no data.
        if (response == null) {
            listener.onFailure(null, CODE_NET_ERROR, errorMessage(null));
        } else if (CODE_OK.equals(response.code)) {
            listener.onSuccess(response.data, response.code, response.message);
        } else {
            listener.onFailure(response.data, response.code, response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onCompleted() {
        // onCompleted only closes the dialog. Results arrive only through onNext, so a stream that
        // completes without an item calls no listener method.
        dismissLoading();
    }

    private void showLoading() {
        // 只有界面（Activity）上、且在主线程时才能显示对话框
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        loadingDialog = new MyZLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        // With cancelable false, the back key cannot close the dialog, so it stays until a
        // terminal event.
        loadingDialog.setCancelable(cancelable);
        if (cancelable) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog is the only path here that unsubscribes, and this
                    // handler calls no listener method.
                    unsubscribe();
                }
            });
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Taking and clearing the field first means repeated calls, such as onNext then
        // onCompleted, dismiss the dialog at most once.
        final MyZLoadingDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null) {
            return;
        }
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Off the main thread, the dismissal is posted through the Activity. The cast holds
        // because showLoading creates a dialog only when the context is an Activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            ((Activity) context).runOnUiThread(dismiss);
        }
    }

    /** 出错时给用户看的文字：网络类错误用 net_error，其他用异常信息 */
    static String errorMessage(Throwable e) {
        // Null, any IOException (a timeout or no connection) or an exception without a message
        // gives the generic net_error text. Anything else gives its own message, so an exception
        // whose message is "bad json" shows "bad json".
        if (e == null || e instanceof IOException || TextUtils.isEmpty(e.getMessage())) {
            return BaseApplication.getContext().getString(R.string.net_error);
        }
        return e.getMessage();
    }
}
