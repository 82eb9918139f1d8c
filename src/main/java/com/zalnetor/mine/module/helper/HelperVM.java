/*
 * Serves two screens: HelperActivity reads one page from helperObs, and ContactActivity reads an
 * address from urlObs. Each getter sends one request through MineRepository, bound to the view
 * model's lifecycle provider. On success it sets its field, which notifies the observers. On
 * failure the field keeps its previous value and the server's message is shown.
 */
package com.zalnetor.mine.module.helper;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.basic_res.dao.QuestionBean;
import com.zalnetor.basic_res.retrofit.MineRepository;

/**
 * Support: one help page (its pictures) and the contact address the server gives.
 */
public class HelperVM extends BaseViewModel<MineRepository> {
    public ObservableField<HelperBean> helperObs = new ObservableField<>();
    public ObservableField<String> urlObs = new ObservableField<>();

    public HelperVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    public void getHelper(int id) {
        HttpRequest.init(model.getHelper(id))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<HelperBean>() {
                    @Override
                    public void onSuccess(String retCode, HelperBean data) {
                        helperObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    public void getQuestionIP() {
        HttpRequest.init(model.getQuestionIP())
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<QuestionBean>() {
                    @Override
                    public void onSuccess(String retCode, QuestionBean data) {
                        // Only the answer's URL is kept; the rest of the QuestionBean is not
                        // stored.
                        urlObs.set(data.getUrl());
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }
}
