/*
 * Lazily builds one shared OkHttp client and three Retrofit services on the backend URL, with Gson
 * bodies and RxJava call adapters. An interceptor adds the stored login token to every outgoing
 * request, including those of the WeChat service under sns/.
 */
package cn.ixbetec.party.support.api;

import android.text.TextUtils;

import java.io.IOException;

import cn.ixbetec.cache.AppContextHolder;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.api.service.PayApi;
import cn.ixbetec.party.support.api.service.WxApi;
import cn.ixbetec.party.support.utils.FastData;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit services. The base URL is the setting R.string.backend_url; every request
 * carries the login token stored in FastData.
 */
public class ApiClient {

    private static volatile ApiClient instance;

    private final PartyApi partyApi;
    private final PayApi payApi;
    private final WxApi wxApi;

    public static ApiClient getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        String baseUrl = AppContextHolder.getContext().getString(R.string.backend_url);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The token is read per request, so a token saved after login applies
                        // without rebuilding the client. A null or empty token sends no header.
                        String token = FastData.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        partyApi = create(client, baseUrl).create(PartyApi.class);
        payApi = create(client, baseUrl).create(PayApi.class);
        // Retrofit requires a base URL ending in /, so backend_url must end with one for both it
        // and baseUrl + sns/ to be valid.
        wxApi = create(client, baseUrl + "sns/").create(WxApi.class);
    }

    private static Retrofit create(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the same PartyApi instance as getPartyApi.
     */
    public PartyApi getApiService() {
        return partyApi;
    }

    public PartyApi getPartyApi() {
        return partyApi;
    }

    public PayApi getPayApi() {
        return payApi;
    }

    public WxApi getWxApi() {
        return wxApi;
    }
}
