/*
 * Builds the shared Retrofit ApiService for the backend. getInstance works out the base URL
 * through getBaseUrl on every call and replaces the cached instance when the URL differs, so
 * callers should fetch the service through getInstance rather than keep it. newClientBuilder,
 * newRetrofit and newGson are package-visible and are also used by RetrofitHelper2. The client
 * adds the saved login token to each request, and the Gson setup passes raw JSON through for
 * ResponseBody fields.
 */
package com.app.appmana.net;

import android.text.TextUtils;

import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.utils.tool.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后台接口的入口：RetrofitHelper.getInstance().getApiService()。
 * 基础地址取系统属性 appmana.baseUrl，没有时取字符串资源 base_url；
 * 登录后保存的 token 作为请求头 "token" 随每个请求发出。
 */
public class RetrofitHelper {

    /** 指向后台的系统属性 */
    public static final String BASE_URL_PROPERTY = "appmana.baseUrl";
    /** 登录 token 的请求头 */
    public static final String TOKEN_HEADER = "token";

    /**
     * Cached helper, replaced as a whole when the base URL changes; getInstance guards it with the
     * class lock.
     */
    private static RetrofitHelper instance;

    private final String baseUrl;
    private final ApiService apiService;

    private RetrofitHelper(String baseUrl) {
        this.baseUrl = baseUrl;
        this.apiService = newRetrofit(baseUrl, newClientBuilder().build()).create(ApiService.class);
    }

    /** 基础地址变了（例如后台换了端口）就按新地址重建 */
    public static synchronized RetrofitHelper getInstance() {
        String url = getBaseUrl();
        // The URLs are compared with equals, so a rebuild happens only when the resolved string
        // changes. For example, moving the property from port 8080 to 9090 makes a new client and
        // service, while ApiService references taken earlier keep the old address.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitHelper(url);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** 当前的后台基础地址，以 / 结尾 */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property falls back to the resource value.
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.getContext().getString(R.string.base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** 带 token 请求头的 OkHttp 配置 */
    static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                        Request request = chain.request();
                        // The token is read from SPUtils on every request, not when the client is
                        // built, so a login or logout takes effect on the next call without a
                        // rebuild. An empty value sends the request unchanged.
                        String token = SPUtils.getString("token", "");
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any token header the request already carries
                            // instead of adding a second one.
                            request = request.newBuilder().header(TOKEN_HEADER, token).build();
                        }
                        return chain.proceed(request);
                    }
                });
    }

    static Retrofit newRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(newGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** data 声明为 ResponseBody 时，把那段 JSON 原样装进 ResponseBody */
    static Gson newGson() {
        final MediaType json = MediaType.parse("application/json; charset=utf-8");
        // The hierarchy adapter also covers ResponseBody subclasses. element.toString()
        // re-serialises the parsed JSON tree, so original whitespace is lost and a string value
        // keeps its quotes, and the body is always labelled as UTF-8 JSON.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(ResponseBody.class,
                        (JsonDeserializer<ResponseBody>) (element, type, context) ->
                                ResponseBody.create(json, element.toString()))
                .create();
    }
}
