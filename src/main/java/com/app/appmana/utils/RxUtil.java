/*
 * Wraps an RxJava observable so its work runs on a background scheduler, its results arrive on the
 * main thread, and it stops when the bound page reaches its lifecycle end. The two public
 * factories differ only in the scheduler they pass to helper. When showLoading is set and an
 * activity can be found from the provider, a loading dialog is shown at subscription and dismissed
 * when the stream ends or is disposed.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.app.appmana.view.dialog.MyZLoadingDialog;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava2 请求的统一处理：后台线程执行、主线程回调、随页面销毁而取消；showLoading 为 true 时
 * 请求期间显示加载框。
 */
public class RxUtil {

    /**
     * 在 io 线程执行。
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(LifecycleProvider<?> provider, boolean showLoading) {
        return helper(provider, showLoading, Schedulers.io());
    }

    /**
     * 在新线程执行。
     */
    public static <T> ObservableTransformer<T, T> rxNewSchedulerHelper(LifecycleProvider<?> provider, boolean showLoading) {
        return helper(provider, showLoading, Schedulers.newThread());
    }

    private static <T> ObservableTransformer<T, T> helper(final LifecycleProvider<?> provider, final boolean showLoading,
                                                        final Scheduler scheduler) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The subscribeOn nearest the source decides where the request runs, so the later
                // main-thread subscribeOn below does not move the request off this scheduler.
                Observable<T> observable = upstream.subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(provider.<T>bindToLifecycle());
                // A fragment that is no longer attached gives a null activity here, and the stream
                // is then returned without a loading dialog.
                final Activity activity = activityOf(provider);
                if (!showLoading || activity == null) {
                    return observable;
                }
                // A one-element array lets the two anonymous callbacks share and replace the
                // dialog reference; it belongs to this composed observable, so each new
                // subscription overwrites it.
                final Dialog[] dialog = new Dialog[1];
                return observable
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                if (!activity.isFinishing()) {
                                    dialog[0] = new MyZLoadingDialog(activity);
                                    dialog[0].setCanceledOnTouchOutside(false);
                                    dialog[0].show();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                if (dialog[0] != null && dialog[0].isShowing()) {
                                    dialog[0].dismiss();
                                }
                            }
                        });
            }
        };
    }

    /**
     * Only Activity and androidx Fragment providers give a window for the dialog; any other
     * provider gives null, which turns the loading dialog off.
     */
    private static Activity activityOf(LifecycleProvider<?> provider) {
        if (provider instanceof Activity) {
            return (Activity) provider;
        }
        if (provider instanceof Fragment) {
            return ((Fragment) provider).getActivity();
        }
        return null;
    }
}
