/*
 * Creates a fresh ApiService for one download, and every response body it receives is wrapped in
 * ProgressResponseBody so that reading it reports progress to the given listener. Each call builds
 * its own OkHttpClient because the listener is fixed into that client's interceptor. This client
 * is not built from newClientBuilder, so it has its own timeouts (60 s read), no token interceptor
 * and a default Gson converter.
 */
package com.app.appmana.net.okhttp;

import com.app.appmana.net.ApiService;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 下载用的 ApiService：响应体包一层 ProgressResponseBody，读取时把进度报给监听。
 */
public class ServiceGenerator {

    public static ApiService getApiServiceForDownload(final ProgressUIListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor it runs for each network exchange, including
                        // each redirect hop, and wraps that body. Progress is counted only as the
                        // caller reads the body, not while this method runs.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(RetrofitHelper.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
