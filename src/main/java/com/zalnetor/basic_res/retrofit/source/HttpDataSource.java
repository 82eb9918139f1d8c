/*
 * Declares one call, getWelfare, with the same signature and List<AndroidBean> payload as
 * HomeDataSource.getWelfare.
 */
package com.zalnetor.basic_res.retrofit.source;

import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.AndroidBean;

import io.reactivex.Observable;

import java.util.List;

public interface HttpDataSource {
    Observable<BaseResponse<List<AndroidBean>>>getWelfare(String key);
}
