/*
 * Fetches the list of help pages once, when the view model is created, and publishes it in
 * dataList for HelperListActivity. There is no paging or refresh. A failed request only shows the
 * server's message and leaves dataList unset.
 */
package com.zalnetor.mine.module.helperlist;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.basic_res.retrofit.MineRepository;

import java.util.List;

/**
 * The help pages the server offers.
 */
public class HelperListVM extends BaseViewModel<MineRepository> {
    public ObservableField<List<HelperBean>> dataList = new ObservableField<>();

    public HelperListVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requested from onCreate, so HelperListActivity never starts the load itself.
        HttpRequest.init(model.getListHelp())
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<List<HelperBean>>() {
                    @Override
                    public void onSuccess(String retCode, List<HelperBean> data) {
                        dataList.set(data);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }
}
