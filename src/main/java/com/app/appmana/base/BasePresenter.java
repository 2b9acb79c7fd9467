/*
 * Holds one subscription list per page and supplies a Transformer that runs requests on io threads
 * and delivers results on the main thread.
 */
package com.app.appmana.base;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

/**
 * 页面的Presenter基类：持有本页面的订阅，页面销毁时由基类取消（见 BaseRxActivity.onDestroy）。
 */
public class BasePresenter {

    /**
     * 主线程调度：把结果投递到主线程的 Looper 上（rxjava 1 没有 AndroidSchedulers）。
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new java.util.concurrent.Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Every task is posted to the main Looper, so observeOn(MAIN_THREAD) delivers
            // emissions there in posting order.
            handler.post(command);
        }
    });

    /**
     * Final and created once, so getSubscriptionList returns the same list on every call.
     */
    private final SubscriptionList subscriptionList = new SubscriptionList();

    public SubscriptionList getSubscriptionList() {
        return subscriptionList;
    }

    /**
     * 网络请求的线程切换：请求在 io 线程，回调在主线程。
     * 调用方给的类型参数有的是 data 的类型、有的是整个返回的类型，所以返回原始类型的 Transformer。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Observable.Transformer getTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // subscribeOn fixes where the request runs; observeOn moves every later operator
                // and the subscriber onto the main thread.
                return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
            }
        };
    }
}
