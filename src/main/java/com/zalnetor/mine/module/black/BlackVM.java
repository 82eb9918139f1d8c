/*
 * Loads the block list from MineRepository and removes entries from it, publishing the list
 * through the observable dataList that BlackActivity watches. Loading starts in onCreate. A
 * successful delete reloads the whole list instead of editing the local copy. A failure of either
 * request only shows the server's message as a toast and leaves dataList as it was.
 */
package com.zalnetor.mine.module.black;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.BlackBean;
import com.zalnetor.basic_res.retrofit.MineRepository;

/**
 * The users the account has blocked, and taking one off the list.
 */
public class BlackVM extends BaseViewModel<MineRepository> {
    /**
     * Holds the whole response, not just its items; the screen reads getItems from it on each
     * change.
     */
    public ObservableField<BlackBean> dataList = new ObservableField<>();

    public BlackVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getBlackList();
    }

    public void getBlackList() {
        // Always requests page 1; no other page is asked for here.
        HttpRequest.init(model.getBlackList(1))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<BlackBean>() {
                    @Override
                    public void onSuccess(String retCode, BlackBean data) {
                        dataList.set(data);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    public void deleteBlack(int userId) {
        HttpRequest.init(model.deleteBlack(userId))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String retCode, Object data) {
                        // Reloads instead of removing the entry locally, so the list shown is what
                        // the server now returns.
                        getBlackList();
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }
}
