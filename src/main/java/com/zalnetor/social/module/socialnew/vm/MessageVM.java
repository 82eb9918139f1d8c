/*
 * Loads two paged lists for the message screens through SocialRepository: the social messages into
 * socialDataList and the verification list into systemDataList. Each loader passes its page number
 * and size straight to the repository. On success it stores the returned bean in its
 * ObservableField, which notifies bound views when the stored object changes. On failure it toasts
 * the server's message, and the field keeps what it held. The two loaders share no state, so they
 * can run together.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.basic_res.dao.VerificationListBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;

/**
 * Pages of the social messages (comments and likes on the user's posts) and of the system
 * messages.
 */
public class MessageVM extends BaseViewModel<SocialRepository> {
    /**
     * Each successful load replaces the whole bean, so the previous page is not kept here.
     */
    public ObservableField<MsgBean> socialDataList = new ObservableField<>();
    public ObservableField<VerificationListBean> systemDataList = new ObservableField<>();

    public class UIChangeObservable {
        public ObservableBoolean clearSocialObs = new ObservableBoolean(false);
        public ObservableBoolean clearSystemObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public MessageVM(Application application, SocialRepository model) {
        super(application, model);
    }

    /**
     * The request is tied to the view model's lifecycle provider. Both the page number and the
     * page size go unchanged into the repository call.
     */
    public void getSocialMessages(int pageNum, int pageSize) {
        HttpRequest.init(model.getMessagess(pageNum, pageSize))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<MsgBean>() {
                    @Override
                    public void onSuccess(String msg, MsgBean data) {
                        socialDataList.set(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public void getSystemMessages(int pageNum, int pageSize) {
        HttpRequest.init(model.getVerificationList(pageNum, pageSize))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<VerificationListBean>() {
                    @Override
                    public void onSuccess(String msg, VerificationListBean data) {
                        systemDataList.set(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
