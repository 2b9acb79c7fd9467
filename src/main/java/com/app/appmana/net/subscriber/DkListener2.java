package com.app.appmana.net.subscriber;

/**
 * DkSubscriber2 的回调：只有 code 和 message 的返回。code 为 "OK" 时 onSuccess，其他时 onFailure；
 * 请求出错时 onError，默认按失败处理。
 */
public abstract class DkListener2<T> {

    public abstract void onSuccess(String code, String message);

    public abstract void onFailure(String code, String message);

    public void onError(Throwable e) {
        onFailure(DkSubscriber.CODE_NET_ERROR, DkSubscriber.errorMessage(e));
    }
}
