/*
 * RxJava 1 subscriber for responses that carry only a code and a message. It shows a
 * ProgressDialog with optional text in onStart and closes it on any event. It calls DkListener2
 * with success for code "OK", with failure for any other code or a null response, and with onError
 * for a thrown error. It reuses DkSubscriber's constants and errorMessage, so both subscribers
 * report the same NET_ERROR code and text.
 */
package com.app.appmana.net.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.app.appmana.base.BaseResponseBean2;

import rx.Subscriber;

/**
 * 订阅只有 code 和 message 的 BaseResponseBean2：code 为 "OK" 时 onSuccess，其他时 onFailure，
 * 出错时 onError。showLoading 时显示带 loadingText 的加载框。
 */
public class DkSubscriber2<T extends BaseResponseBean2> extends Subscriber<T> {

    private final Context context;
    private final boolean showLoading;
    private final DkListener2<T> listener;
    private final String loadingText;
    private ProgressDialog loadingDialog;

    public DkSubscriber2(Context context, boolean showLoading, DkListener2<T> listener, String loadingText) {
        this.context = context;
        this.showLoading = showLoading;
        this.listener = listener;
        this.loadingText = loadingText;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same guard as DkSubscriber: an Activity that is not finishing, with subscribe called on
        // the main thread. Otherwise no dialog is created and dismissLoading does nothing.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()
                && Looper.myLooper() == Looper.getMainLooper()) {
            loadingDialog = new ProgressDialog(context);
            // Empty or null text leaves the dialog without a message.
            if (!TextUtils.isEmpty(loadingText)) {
                loadingDialog.setMessage(loadingText);
            }
            // Only outside touches are blocked, and no cancel listener is set, so closing the
            // dialog does not unsubscribe.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T response) {
        dismissLoading();
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onFailure(DkSubscriber.CODE_NET_ERROR, DkSubscriber.errorMessage(null));
        } else if (DkSubscriber.CODE_OK.equals(response.code)) {
            // Only the code and message reach the listener; the response object itself is not
            // passed on.
            listener.onSuccess(response.code, response.message);
        } else {
            listener.onFailure(response.code, response.message);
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
        dismissLoading();
    }

    private void dismissLoading() {
        // The field is taken and cleared first, so onNext followed by onCompleted dismisses once.
        // The Activity cast holds because onStart creates a dialog only for an Activity, and
        // runOnUiThread runs the dismissal at once on the main thread or posts it otherwise.
        final ProgressDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
