/*
 * Keeps a second cached ApiService with the same client, converter and adapter setup as
 * RetrofitHelper and the same base URL, but with its own OkHttpClient; getInstance rebuilds it
 * when the base URL changes.
 */
package com.app.appmana.net;

/**
 * 与 RetrofitHelper 指向同一后台，供 RxJava 2 的调用（zip、Consumer 订阅）使用。
 */
public class RetrofitHelper2 {

    private static RetrofitHelper2 instance;

    private final String baseUrl;
    private final ApiService apiService;

    private RetrofitHelper2(String baseUrl) {
        this.baseUrl = baseUrl;
        this.apiService = RetrofitHelper.newRetrofit(baseUrl, RetrofitHelper.newClientBuilder().build())
                .create(ApiService.class);
    }

    public static synchronized RetrofitHelper2 getInstance() {
        String url = RetrofitHelper.getBaseUrl();
        // Tracked separately from RetrofitHelper, so each helper rebuilds on its own first call
        // after the URL changes.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitHelper2(url);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
