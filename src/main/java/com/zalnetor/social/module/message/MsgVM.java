/*
 * Backs the moments-message screen with four repository requests, each run by HttpRequest with a
 * success and a failure callback. A fetched page replaces the value of the observable message
 * field instead of being appended, so the field only ever holds the latest page. Deletes and the
 * not-found case report back only by flipping a flag in uc. Failed fetches and deletes show the
 * server message as a toast. Opening a message's moment loads the moment first and starts the
 * detail screen only when data came back.
 */
package com.zalnetor.social.module.message;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.module.dtl.MsgDtlActivity;

/**
 * The messages about the user's moments (likes and replies): pages of them, deleting one or all,
 * and opening the moment a message is about.
 */
public class MsgVM extends BaseViewModel<SocialRepository> {
    public ObservableField<MsgBean> dataList = new ObservableField<>();
    public UIChangeObservable uc = new UIChangeObservable();

    public MsgVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    /**
     * Each flag is flipped on its event, so every event notifies the screen.
     */
    public class UIChangeObservable {
        public ObservableBoolean deleteObservable = new ObservableBoolean(false);
        public ObservableBoolean deleteAllObservable = new ObservableBoolean(false);
        public ObservableBoolean notExistObservable = new ObservableBoolean(false);
    }

    public void getMessages(int page, int rows) {
        // Page and row count are sent to the server as given; neither is checked.
        HttpRequest.init(model.getMessagess(page, rows)).request(new HttpRequest.ResultCallback<MsgBean>() {
            @Override
            public void onSuccess(String message, MsgBean data) {
                dataList.set(data);
                // The field is notified again after set, so observers fire even when the same
                // result object is set twice.
                dataList.notifyChange();
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    public void deleteMsg(int id) {
        HttpRequest.init(model.deleteMsg(id)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                // No id is carried with the event; the screen has to know which row it deleted.
                uc.deleteObservable.set(!uc.deleteObservable.get());
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    public void deleteAll() {
        HttpRequest.init(model.deleteAll()).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                // Every message is cleared on the server, but the page held in dataList is left as
                // it is.
                uc.deleteAllObservable.set(!uc.deleteAllObservable.get());
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Opens the moment the message is about, or tells that it no longer exists.
     */
    public void getMessageDtl(int friendCircleId) {
        HttpRequest.init(model.getMessageDtl(friendCircleId)).request(new HttpRequest.ResultCallback<SocialBean.ItemsBean>() {
            @Override
            public void onSuccess(String message, SocialBean.ItemsBean data) {
                if (data == null) {
                    // A success without data counts as a deleted moment, just like a failed
                    // request.
                    uc.notExistObservable.set(!uc.notExistObservable.get());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                // The detail screen is told, by class name, that it was opened from the message
                // screen.
                bundle.putString("className", MsgActivity.class.getCanonicalName());
                startActivity(MsgDtlActivity.class, bundle);
            }

            @Override
            public void onFailed(int code, String message) {
                uc.notExistObservable.set(!uc.notExistObservable.get());
            }
        });
    }
}
