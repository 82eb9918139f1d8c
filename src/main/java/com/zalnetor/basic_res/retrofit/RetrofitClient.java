package com.zalnetor.basic_res.retrofit;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. Its base URL is the API host the app keeps under "HostUrl" in the
 * "ODMASTER_HSOT" preferences, where the login screen stores the host it picks (the app restarts
 * after a change); runs and tests set it to the server on this machine. While a user is logged
 * in, each request carries the login's token in the "token" header.
 */
public class RetrofitClient {

    public static final String HOST_PREFERENCES = "ODMASTER_HSOT";
    public static final String HOST_KEY = "HostUrl";
    /**
     * The login screen's default host.
     */
    public static final String DEFAULT_HOST = "http://api.host.example/";

    public static ApiService create() {
        String host = SPUtil.newInstance(HOST_PREFERENCES).get(HOST_KEY, DEFAULT_HOST);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    LoginBean login = UserUtils.getInstance().getLogin();
                    if (login != null && login.getToken() != null) {
                        request = request.newBuilder().header("token", login.getToken()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
