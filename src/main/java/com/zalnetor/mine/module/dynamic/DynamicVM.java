/*
 * Backs a feed screen. The owner's name, avatar and cover are held in observable fields, a page of
 * posts in dataList, and a flag the view watches to offer a cover change. getSocialData and
 * getFriendSocialData differ only in the request they build, and both pass it to request, which
 * publishes each result in dataList. upDataFile chains three steps: compress the picture, upload
 * it, then register the returned address as the feed background. The address is stored under
 * SOCIALBG and in bgUrlObservable only after both requests succeed.
 */
package com.zalnetor.mine.module.dynamic;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.MineRepository;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A feed page by page: the user's own (getSocialData) or a friend's (getFriendSocialData, the
 * friend's id in fidObs), with the owner's name, avatar and cover.
 */
public class DynamicVM extends BaseViewModel<MineRepository> {
    /**
     * Page size for the user's own feed; the friend request passes only the page number.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Must hold the friend's id before getFriendSocialData is called, which reads it for every
     * page.
     */
    public ObservableField<Integer> fidObs = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> imgUrl = new ObservableField<>();
    public ObservableField<String> bgUrlObservable = new ObservableField<>();
    public ObservableField<SocialBean> dataList = new ObservableField<>();

    public DynamicVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    /**
     * Carries events for the view rather than data; the view reacts to each change of the flag.
     */
    public class UIChangeObservable {
        public ObservableBoolean onChangeBgObservable = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onBgClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the flag instead of setting it to true, because ObservableBoolean only
            // notifies when the value actually changes; this way each click produces one change.
            uc.onChangeBgObservable.set(!uc.onChangeBgObservable.get());
        }
    });

    public void getSocialData(int page) {
        request(model.getSocial(page, PAGE_SIZE));
    }

    public void getFriendSocialData(int page) {
        request(model.getFriendSocial(fidObs.get(), page));
    }

    /**
     * Shared by both feeds. One callback handles either, so dataList does not record which feed a
     * page came from.
     */
    private void request(Observable<BaseResponse<SocialBean>> observable) {
        HttpRequest.init(observable)
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String retCode, SocialBean data) {
                        dataList.set(data);
                        // Every page is told, also one equal to the last.
                        dataList.notifyChange();
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    /**
     * Uploads a new cover and keeps its address as the feed's background.
     */
    public void upDataFile(String path) {
        // Compression runs before the upload and the callback receives the compressed file; if
        // that file is missing, the flow ends with no toast.
        ImageUtils.compressWithRx(path, file -> {
            if (!file.exists()) {
                return;
            }
            // Sent with the image/png type under the form field "reportFile", whatever the
            // picture's own format is.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("reportFile", file.getName(), body);
            HttpRequest.init(model.upDataFile(part)).request(new HttpRequest.ResultCallback<String>() {
                @Override
                public void onSuccess(String msg, String url) {
                    // The upload answers with the file's address, and only that address is sent to
                    // set the background.
                    HttpRequest.init(model.updateaSocialBackground(url)).request(new HttpRequest.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String msg, String data) {
                            // Stored only after the server accepts the new background; a failure
                            // of either request leaves the saved value and bgUrlObservable
                            // unchanged.
                            SPUtil.getInstance().save("SOCIALBG", url);
                            bgUrlObservable.set(url);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        });
    }
}
