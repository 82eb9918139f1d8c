/*
 * Sends reports. The int overload reports a moment with a reason code, and the String overload
 * reports a user with free text. Both share one callback, which signals success to the screen
 * through successObs and shows the server's message on failure.
 */
package com.zalnetor.social.module.report;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;

/**
 * Reports a moment (with one of the listed reasons) or a person (with a written reason).
 */
public class ReportVM extends BaseViewModel<SocialRepository> {
    /**
     * Flipped when a report was accepted.
     */
    public ObservableBoolean successObs = new ObservableBoolean(false);

    public ReportVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    public void report(int reason, int id) {
        HttpRequest.init(model.report(id, reason)).request(callback);
    }

    public void report(String reason, int id) {
        HttpRequest.init(model.reportUser(id, reason)).request(callback);
    }

    private final HttpRequest.ResultCallback<Object> callback = new HttpRequest.ResultCallback<Object>() {
        @Override
        public void onSuccess(String msg, Object data) {
            // The flag is flipped rather than set to true, so a second success still changes the
            // value and notifies observers.
            successObs.set(!successObs.get());
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            ToastUtils.showShort(errorMsg);
        }
    };
}
