/*
 * Holds one lazily built ApiService backed by an OkHttp client with 15-second connect, read and
 * write timeouts. getInstance creates the singleton with double-checked locking. initRetrofit
 * builds the client and the service, and Api runs initRetrofit on first use if it has not run yet.
 * Each request gets a token header read from TokenUtil when it is sent. Response bodies go through
 * Scalars first, then Gson, and calls are adapted to RxJava 2.
 */
package com.dalbetra.baselib.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 单例：在 Application 中调用 initRetrofit() 初始化，之后通过 Api() 访问接口
 */

public class RetrofitUtil {

    public static final String BASE_URL = "http://localhost:18090/";//服务器地址

    private static final int TIME_OUT = 15;//超时时间(秒)

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile RetrofitUtil instance;
    private ApiService apiService;

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Retrofit
     * 每个请求都带上 token 请求头；String 结果用 Scalars 转换，其余用 Gson
     */
    public synchronized void initRetrofit() {
        // Each call builds a new client and replaces apiService. Services returned by earlier
        // calls keep using their own client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any token header already on the request. The token is
                        // read per request, so a changed token applies to the next call without
                        // rebuilding Retrofit.
                        Request request = chain.request().newBuilder()
                                .header("token", TokenUtil.getToken())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Retrofit tries converters in the order they are added. Scalars comes first, so String
        // and primitive bodies are returned raw, and everything else falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 获取接口
     */
    public ApiService Api() {
        // Lazy fallback for when initRetrofit was not called at startup.
        if (apiService == null) {
            //未初始化时先初始化
            initRetrofit();
        }
        return apiService;
    }
}
