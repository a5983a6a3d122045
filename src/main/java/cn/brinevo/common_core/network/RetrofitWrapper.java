package cn.brinevo.common_core.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service for one base URL: OkHttp with the interceptors in the order they were
 * added, replies as RxJava 2 Observables, JSON bodies mapped onto entity fields by Gson.
 */
public class RetrofitWrapper {

    private final String mBaseUrl;
    private final List<Interceptor> mInterceptors = new ArrayList<>();

    private RetrofitWrapper(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public static RetrofitWrapper getInstance(String baseUrl) {
        return new RetrofitWrapper(baseUrl);
    }

    public RetrofitWrapper addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public <T> T create(Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        for (Interceptor interceptor : mInterceptors) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
