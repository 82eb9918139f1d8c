/*
 * Holds the profile screen's state: the current user, the cover-image URL and a bound command for
 * each tappable item. A command either starts an activity directly or flips a boolean in uc, which
 * MineFragment observes to run UI work such as the picker, dialog and scanner. The avatar path
 * goes through uploadFile: DownUploadUtil uploads the file, RequestOrderProvider sets the avatar,
 * and the full URL is stored on the user, saved by UserUtils and posted on RxBus. The cover path
 * goes through upDataFile, which compresses and uploads a multipart part, and then through
 * updateaSocialBackground, which registers the returned value and sets bgUrlObservable. The cover
 * URL is also read from SPUtil key "SOCIALBG" on create and on resume.
 */
package com.zalnetor.mine.module.my;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.bus.RxSubscriptions;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.about.AboutActivity;
import com.zalnetor.mine.module.contact.ContactActivity;
import com.zalnetor.mine.module.helperlist.HelperListActivity;
import com.zalnetor.mine.module.info.InfoActivity;
import com.zalnetor.mine.module.setting.SettingActivity;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.module.socialnew.activity.NewDynamicActivity;
import com.zalnetor.social.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineVM extends BaseViewModel<MineRepository> {
    public static final String UPDATE = "udpate";
    public MineVM(@NonNull Application application, MineRepository model) {
        super(application, model);
    }

    /**
     * Cover-image URL bound by the layout; it is written by onCreate, onResume, the RxBus
     * subscription and a successful background update.
     */
    public ObservableField<String> bgUrlObservable = new ObservableField<>();
    /**
     * Starts as the cached user at construction time; MineFragment.onResume replaces it, and the
     * upload callbacks mutate it in place.
     */
    public ObservableField<UserBean> entity = new ObservableField<>(UserUtils.getInstance().getUser());
    /**
     * Drawable resource id of the fallback portrait.
     */
    public ObservableField<Integer> defaultdefaultPortrait = new ObservableField<>(R.drawable.ic_default_avatar);

    /**
     * Passes the current username and portrait URL to NewDynamicActivity under the keys "name" and
     * "url".
     */
    public BindingCommand onDynamicClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("name",entity.get().getUsername());
            bundle.putString("url",entity.get().getUserPortrait());
            startActivity(NewDynamicActivity.class,bundle);
        }
    });
    public BindingCommand onBgClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flipping the value, rather than setting true, guarantees a change on every tap, so
            // the ObservableBoolean fires its callback each time. The boolean value itself carries
            // no meaning.
            uc.onChangeBgObservable.set(!uc.onChangeBgObservable.get());
        }
    });
    public BindingCommand onScan = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same toggle pattern; MineFragment reacts by launching the barcode scanner.
            uc.scanObservable.set(!uc.scanObservable.get());
        }
    });
    public BindingCommand onAprsClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same toggle pattern; MineFragment reacts by starting AprsMainActivity.
            uc.aprsObservable.set(!uc.aprsObservable.get());
        }
    });



    public BindingCommand onAvatarClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same toggle pattern; MineFragment reacts by opening the avatar picker.
            uc.avatarObservable.set(!uc.avatarObservable.get());
        }
    });
    public BindingCommand onNameClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The whole UserBean is passed as a Serializable under "data".
            bundle.putSerializable("data",entity.get());
            startActivity(InfoActivity.class,bundle);
        }
    });
    public BindingCommand onAboutClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(AboutActivity.class);
        }
    });
    public BindingCommand onUpdateClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(ContactActivity.class);
        }
    });
    public BindingCommand onHelperClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(HelperListActivity.class);
        }
    });

    public BindingCommand onSettingClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(SettingActivity.class);
        }
    });


    /**
     * Event channels from this ViewModel to MineFragment; only the change notification matters,
     * not the stored boolean.
     */
    public class UIChangeObserable {
        public ObservableBoolean avatarObservable = new ObservableBoolean(false);
        public ObservableBoolean scanObservable = new ObservableBoolean(false);
        public ObservableBoolean aprsObservable = new ObservableBoolean(false);
        public ObservableBoolean onChangeBgObservable = new ObservableBoolean(false);

    }

    public UIChangeObserable uc = new UIChangeObserable();

    private Disposable mSubscription;
    private String avatarUrl;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every String posted on the default RxBus is taken as a new cover URL, whatever its
        // sender. The Disposable is kept so removeRxBus can remove this exact subscription.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        bgUrlObservable.set(url);
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The bundled asset is the default when no cover has been saved.
        bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG","file:///android_asset/social_bg.webp"));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the subscription that registerRxBus stored in mSubscription.
        RxSubscriptions.remove(mSubscription);
    }

    /**
     * Sends the new name together with the user's current sex and null for the two remaining
     * fields, showing the loading dialog while the request runs. On "OK" a non-empty name is
     * applied, then the user is saved, posted on RxBus for other subscribers and re-notified,
     * because the same instance was mutated.
     */
    public void upDateUserInfo(String userId, String UserName) {
        HttpRequest.init(this.model.upDateUserInfo(UserName,entity.get().getSex(),null,null))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }
                })
                .request(new HttpRequest.ResultCallback(){
                    @Override
                    public void onSuccess(String retCode, Object retData) {
                        if ("OK".equals(retCode)){
                            if (!StringUtils.isEmpty(UserName)) {
                                entity.get().setUsername(UserName);
                            }
                            UserUtils.getInstance().updateUser(entity.get());
                            RxBus.getDefault().post(UserUtils.getInstance().getUser());
                            entity.notifyChange();
                        }
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // notifyChange makes the bound views refresh even when set saw no change in the value.
        bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG","file:///android_asset/social_bg.webp"));
        bgUrlObservable.notifyChange();

    }

    /**
     * The picker has already compressed the image, so the path goes straight to uploadFile.
     */
    public void setUserAvatar(String path) {
        uploadFile(path);

    }
    /**
     * The request is tied to the ViewModel's lifecycle, and the empty listener means no dialog is
     * shown. On "OK" the server's returned string becomes the cover URL and a success toast is
     * shown; otherwise nothing happens unless onFailed runs.
     */
    public void updateaSocialBackground(String url){
        HttpRequest.init(model.updateaSocialBackground(url))
               .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                })
                .request(new HttpRequest.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String retCode, String data) {
                        if ("OK".equals(retCode)){
                            bgUrlObservable.set(data);
                            ToastUtils.showShort(Utils.getContext().getString(com.zalnetor.social.R.string.social_successfully_modified));
                        }
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    /**
     * First step of the cover chain: the image is compressed, the result is uploaded as part
     * "reportFile", and on "OK" the returned data is passed to updateaSocialBackground. If the
     * compressed file does not exist, nothing further happens and no message is shown.
     */
    public void upDataFile(String path) {
        ImageUtils.compressWithRx(path, new io.reactivex.functions.Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                if (file.exists()) {
                    // The part is labelled image/png whatever the source image's format.
                    RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("reportFile", file.getName(), photo);
                    HttpRequest.init(model.upDataFile(part))
                            .request(new HttpRequest.ResultCallback<String>() {
                                @Override
                                public void onSuccess(String retCode, String data) {
                                    if ("OK".equals(retCode)) {
                                        updateaSocialBackground(data);
                                    } else {
                                        ToastUtil.showToast(R.string.settings_upload_pic_error);
                                    }
                                }

                                @Override
                                public void onFailed(int code, String ret) {
                                    ToastUtils.showShort(ret);
                                }
                            });

                }
            }
        });
    }

    /**
     * 向服务器上传添加图片的功能
     *
     * @param localPath 本地图片路径
     */
    private void uploadFile(String localPath) {
        // Upload endpoint from the SDK's host settings; on success the server reply is handled as
        // raw text before any JSON parsing.
        String uploadUrl = HostProperties.getInstance(SdkApp.getContext()).getUploadFile();
        DownUploadUtil.getInstance().upload(uploadUrl, localPath, new DownUploadUtil.OnUploadListener() {
            @Override
            public void onUploadSuccess(String result) {
                L.INSTANCE.e("上传成功==="+result);
                // A parse error, or a null bean reaching the "0" check, ends in this catch, which
                // prints the trace and shows the upload error message.
                try {
                    Tools.logD("result = " + result);
                    // This marker text is checked before parsing, so the reply gets its own
                    // message and no JSON parse is attempted.
                    if (result.contains("File not found")) {
                        ToastUtil.showToast(R.string.str_please_professional);
                        return;
                    }
                    OkHttpUploadBean okHttpUploadBean = new Gson().fromJson(result, OkHttpUploadBean.class);
                    // Code "1" means the upload worked and data holds the stored path. A positive
                    // id from requestSetUserAvatar leads to that path being saved in AccountHolder
                    // and turned into a full URL: host plus a path such as "/p/1.png".
                    if (okHttpUploadBean != null && okHttpUploadBean.code.equals("1")) {
                        int requestId = RequestOrderProvider.requestSetUserAvatar(SdkApp.getContext(),
                                okHttpUploadBean.data);
                        if (requestId > 0) {
                            AccountHolder.setUserAvatar(SdkApp.getContext(), okHttpUploadBean.data);
                            String face_url = HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + okHttpUploadBean.data;
                            if (!TextUtils.isEmpty(face_url)){
                                entity.get().setUserPortrait(face_url);
                            }
                            // The user was mutated in place, so it is saved, posted on RxBus for
                            // other listeners, and notifyChange is used because set would not fire
                            // for the same instance.
                            UserUtils.getInstance().updateUser(entity.get());
                            RxBus.getDefault().post(UserUtils.getInstance().getUser());
                            entity.notifyChange();
                            dismissDialog();
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(R.string.settings_upload_pic_error);
                        }
                    } else if (okHttpUploadBean.code.equals("0")) {
                        dismissDialog();
                        ToastUtil.showToast(R.string.settings_upload_pic_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    ToastUtil.showToast(R.string.settings_upload_pic_error);
                }
            }
            @Override
            public void onUploadFailed() {
                // Transport failure: the dialog is dismissed and the generic upload error is
                // shown.
                dismissDialog();
                ToastUtil.showToast(R.string.settings_upload_pic_error);

            }

            // Progress updates are ignored.
            @Override
            public void onUploading(int fileSize) {

            }

        });
    }
}
