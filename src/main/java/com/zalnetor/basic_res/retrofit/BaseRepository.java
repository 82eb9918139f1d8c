/*
 * Keeps one process-wide BaseRepository that forwards welfare requests to the HttpDataSource it
 * was built with. getInstance creates it lazily with double-checked locking on the volatile
 * INSTANCE, and destroyInstance clears it so the next getInstance builds a fresh one.
 */
package com.zalnetor.basic_res.retrofit;

import com.zalnetor.basic_core.base.BaseModel;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.AndroidBean;
import com.zalnetor.basic_res.retrofit.source.HttpDataSource;

import io.reactivex.Observable;

import java.util.List;

public class BaseRepository extends BaseModel implements HttpDataSource {

    private volatile static BaseRepository INSTANCE = null;

    private final HttpDataSource mHttpDataSource;

    private BaseRepository(HttpDataSource httpDataSource) {
        mHttpDataSource = httpDataSource;
    }

    public static BaseRepository getInstance(HttpDataSource httpDataSource) {
        // The argument is used only when no instance exists; later calls return the existing
        // instance and ignore it.
        if (INSTANCE == null) {
            synchronized (BaseRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaseRepository(httpDataSource);
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<BaseResponse<List<AndroidBean>>> getWelfare(String num) {
        return mHttpDataSource.getWelfare(num);
    }
}
