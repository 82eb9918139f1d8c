/*
 * Provides the profile screen's data-binding fields and commands. The four row commands only flip
 * flags in uc for the bound view to react to. The public update methods each send one request
 * through MineRepository; on success they change the UserBean held in entity in place, so
 * setEntity must have filled it first. Logout asks the server but clears the local session however
 * the request ends.
 */
package com.zalnetor.mine.module.info;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.R;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPAccount;

/**
 * The profile details: id, nickname, login account, sex, birthday, e-mail and its notices, and the
 * logout. Each change is sent to the server and, once it answers, kept in UserUtils and posted on
 * RxBus so the profile tab shows it.
 */
public class InfoVM extends BaseViewModel<MineRepository> {
    /**
     * setEntity fills this, and every success callback below calls entity.get() and changes that
     * same instance, so it must not be null by the time a request succeeds.
     */
    public ObservableField<UserBean> entity = new ObservableField<>();
    /**
     * Starts with the last login name kept by SPAccount, read once when the view model is built.
     */
    public ObservableField<String> account = new ObservableField<>(SPAccount.loadLastUsername());
    /**
     * Shows the e-mail address, and is set only after upDateUserEmail succeeds.
     */
    public ObservableField<String> wxBing = new ObservableField<>();
    /**
     * Display text for the sex, derived from entity each time setEntity runs.
     */
    public ObservableField<String> sexOb = new ObservableField<>();

    public InfoVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    /**
     * The flags' values mean nothing by themselves; each click flips the flag, and the change is
     * the signal.
     */
    public class UIChangeObservable {
        public ObservableBoolean nameObs = new ObservableBoolean(false);
        public ObservableBoolean genderObs = new ObservableBoolean(false);
        public ObservableBoolean timeObs = new ObservableBoolean(false);
        public ObservableBoolean emailObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onNameClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping instead of setting true makes every click a real change, so
            // ObservableBoolean notifies each time; setting the same value again would send no
            // notification.
            uc.nameObs.set(!uc.nameObs.get());
        }
    });
    public BindingCommand onGenderClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.genderObs.set(!uc.genderObs.get());
        }
    });
    public BindingCommand onTimeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.timeObs.set(!uc.timeObs.get());
        }
    });
    public BindingCommand onWeChatClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The e-mail row flips emailObs.
            uc.emailObs.set(!uc.emailObs.get());
        }
    });
    public BindingCommand onLogoutClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both outcomes call logout, so a server error or lost network still ends the local
            // session.
            HttpRequest.init(model.loginOut()).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String retCode, Object data) {
                    logout();
                }

                @Override
                public void onFailed(int code, String ret) {
                    logout();
                }
            });
        }
    });

    public void setEntity(UserBean user) {
        // Set before sexOb so both show the same user; user must not be null because getSex is
        // called on it. Any sex other than 0 or 1, for example 3, shows as female.
        entity.set(user);
        // 1 is male, 2 female; 0 has not been set.
        sexOb.set(user.getSex() == 0 ? "" : getApplication().getString(user.getSex() == 1 ? R.string.mine_male : R.string.mine_female));
    }

    /**
     * A null argument leaves that value as it is on the server.
     */
    public void upDateUserInfo(String nickName, Integer sex, String birthday) {
        // bindLifecycle ties the request to the screen; the listener shows a progress dialog for
        // the length of the request.
        HttpRequest.init(model.upDateUserInfo(nickName, sex, birthday, null))
                .bindLifecycle(getLifecycleProvider())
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
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String retCode, Object data) {
                        // Copies only the non-null arguments, the same ones the server changed.
                        // For example, upDateUserInfo(null, 2, null) changes just the sex.
                        UserBean user = entity.get();
                        if (nickName != null) {
                            user.setUsername(nickName);
                        }
                        if (sex != null) {
                            user.setSex(sex);
                        }
                        if (birthday != null) {
                            user.setBirthday(birthday);
                        }
                        // Saves the user in UserUtils, posts it on RxBus for other screens, then
                        // calls setEntity so sexOb is derived again from the new sex.
                        UserUtils.getInstance().updateUser(user);
                        RxBus.getDefault().post(user);
                        setEntity(user);
                        // setEntity passes the same instance, and ObservableField does not notify
                        // when the value is unchanged, so this call makes the bindings read the
                        // changed fields.
                        entity.notifyChange();
                        ToastUtils.showShort(R.string.social_successfully_modified);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    public void upDateUserEmail(String mail) {
        HttpRequest.init(model.upDateUserEmail(mail))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String retCode, Object data) {
                        // Changes the shown address only after the server accepts it; on failure
                        // the old address stays and the server's message is shown.
                        wxBing.set(mail);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    public void upDateUserEmailTop(boolean on) {
        // The switch is sent as 1 for on and 0 for off.
        HttpRequest.init(model.upDateUserEmailTop(on ? 1 : 0))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String retCode, Object data) {
                        // Stores the same 1/0 value and saves it in UserUtils; unlike
                        // upDateUserInfo, it posts nothing on RxBus and does not notify entity.
                        UserBean user = entity.get();
                        user.setEmailTop(on ? 1 : 0);
                        UserUtils.getInstance().updateUser(user);
                    }

                    @Override
                    public void onFailed(int code, String ret) {
                        ToastUtils.showShort(ret);
                    }
                });
    }

    /**
     * Clears the stored user first, then the SDK session.
     */
    private void logout() {
        UserUtils.getInstance().logout();
        SdkApp.getInstance().logOut();
    }
}
