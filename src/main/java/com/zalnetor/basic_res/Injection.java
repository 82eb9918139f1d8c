package com.zalnetor.basic_res;

import com.zalnetor.basic_res.greendao.source.local.LocalDataSourceImpl;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.basic_res.retrofit.source.http.HttpDataSourceImpl;

/**
 * Builds the repositories that the modules' AppViewModelFactory classes hand to their view
 * models: the HTTP API (RetrofitClient) and the local database.
 */
public class Injection {

    public static HomeRepository provideHomeRepository() {
        return HomeRepository.getInstance(new HttpDataSourceImpl(RetrofitClient.create()), LocalDataSourceImpl.getInstance());
    }

    public static SocialRepository provideSocialRepository() {
        return SocialRepository.getInstance(new HttpDataSourceImpl(RetrofitClient.create()), LocalDataSourceImpl.getInstance());
    }

    public static MineRepository provideMineRepository() {
        return MineRepository.getInstance(new HttpDataSourceImpl(RetrofitClient.create()));
    }
}
