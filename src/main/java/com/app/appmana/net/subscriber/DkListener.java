package com.app.appmana.net.subscriber;

/**
 * DkSubscriber 的回调：code 为 "OK" 时 onSuccess，其他 code 时 onFailure（参数依次为 data、code、message）。
 * 请求本身出错（网络不通、解析失败）时 onError；默认按失败处理，code 为 {@link DkSubscriber#CODE_NET_ERROR}。
 */
public abstract class DkListener<T> {

    public abstract void onSuccess(T data, String code, String message);

    public abstract void onFailure(T data, String code, String message);

    public void onError(Throwable e) {
        onFailure(null, DkSubscriber.CODE_NET_ERROR, DkSubscriber.errorMessage(e));
    }
}
