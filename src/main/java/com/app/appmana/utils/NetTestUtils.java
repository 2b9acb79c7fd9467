/*
 * Subscribes to a raw response Observable on the io scheduler and logs either the body text or the
 * error under the tag NetTestUtils.
 */
package com.app.appmana.utils;

import com.app.appmana.utils.tool.LogUtils;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 调试用：把接口原样返回的 json 打到日志里（和解析后的数据对照），不影响页面。
 */
public class NetTestUtils {

    public static void getJsonData(Observable<ResponseBody> observable) {
        // Only subscribeOn is set, so the callbacks run on an io thread. They only write to the
        // log.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // string() reads the whole body into memory and can be called only
                            // once per body.
                            LogUtils.LogE("NetTestUtils", body.string());
                        } catch (Exception e) {
                            LogUtils.LogE("NetTestUtils", String.valueOf(e));
                        } finally {
                            // Closing in finally releases the response even when reading it fails.
                            body.close();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.LogE("NetTestUtils", String.valueOf(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
