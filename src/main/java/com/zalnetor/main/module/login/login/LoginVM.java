/*
 * Backs the login screen with data-bound fields and click commands. Credentials typed into entity,
 * plus the prefix in currentPrefixObs, are passed to a repository login call run by login(). On
 * success that call stores the session, saves the account according to isSave and isVertify,
 * registers it with PTTClient, then chains into getUser(). getUser() publishes the profile and
 * posts a delayed message to handler, which flips completeObservable and opens either
 * GuideActivity or HomeActivity. loginForfb reaches the same getUser() chain from an access token,
 * and all view reactions are driven by the toggling booleans in uc.
 */
package com.zalnetor.main.module.login.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.RegexUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.R;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.module.forget.ForgetActivity;
import com.zalnetor.main.module.guide.GuideActivity;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.mine.entity.LoginEntity;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPAccount;
import com.zenbeza.string.StringUtil;

import io.reactivex.Observable;

public class LoginVM extends BaseViewModel<HomeRepository> {

    public LoginEntity entity = new LoginEntity();

    /**
     * Dialing prefix sent with the verification-code login and the SMS request;
     * onVerificationClick compares it with "86" to decide whether the number must pass
     * RegexUtils.isMobileExact1.
     */
    public ObservableField<String> currentPrefixObs = new ObservableField<>();

    /**
     * When true, onLoginClick passes the prefix as a third argument, and a successful login saves
     * an empty password even if isSave is on.
     */
    public ObservableBoolean isVertify = new ObservableBoolean(false);

    /**
     * Set by getUser() before it posts to handler, so handler can read the birthday and user id
     * without another request.
     */
    public ObservableField<UserBean> userBeanObs = new ObservableField<>();

    /**
     * Mirrors the remember-account flag kept by SPAccount; setCheckedChanged writes both, and
     * setIsSave reloads it from storage.
     */
    public ObservableBoolean isSave = new ObservableBoolean(false);

    /**
     * Ignores rapid repeat taps, checks connectivity, then requires both user and password before
     * choosing a login overload; both overloads receive the MD5 of the typed password, not the
     * password itself.
     */
    public BindingCommand onLoginClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!DoubleClickUtils.isFastClick()) {
                if (!NetUtils.isConnected()) {
                    ToastUtils.showShort("Network connection failed");
                    // Besides the toast, an empty message goes to receivers registered under this
                    // class's canonical name, so the view can react to the offline case.
                    Messenger.getDefault().sendNoMsgToTarget(LoginVM.class.getCanonicalName());
                    return;
                }
                if (StringUtils.isEmpty(entity.user) || StringUtils.isEmpty(entity.passeord)) {
                    ToastUtils.showShort(R.string.main_phone_or_email_can_not_empty);
                } else {
                    if (isVertify.get()) {
                        //验证码登录
                        login(model.login(entity.user, StringUtil.getMD5Str(entity.passeord), currentPrefixObs.get()));
                    } else {
                        //去掉邮箱中多余的空格
                        login(model.login(entity.user.replace(" ", ""), StringUtil.getMD5Str(entity.passeord)));
                    }
                }
            }
        }

    });

    /**
     * Clears the stored user and starts HomeActivity without waiting for the notLogin reply; both
     * callbacks are empty, so navigation never depends on the server result.
     */
    public BindingCommand onUnloginClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            UserUtils.getInstance().removeUser();
            HttpRequest.init(model.notLogin()).request(new HttpRequest.ResultCallback<LoginBean>() {
                @Override
                public void onSuccess(String result, LoginBean data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {

                }
            });
            startActivity(HomeActivity.class);
        }
    });

    public BindingCommand onCountryClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.countryObs.set(!uc.countryObs.get());
        }
    });

    public BindingCommand onForgetClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(ForgetActivity.class);
        }
    });

    /**
     * Requires a non-empty user; a number failing isMobileExact1 is rejected only when the prefix
     * is "86", so any other prefix lets the text through to the SMS step.
     */
    public BindingCommand onVerificationClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (StringUtils.isEmpty(entity.user)) {
                ToastUtils.showShort(Utils.getContext().getString(com.zalnetor.main.R.string.blu_enter_phone_number));
                return;
            }
            if (!RegexUtils.isMobileExact1(entity.user)) {
                if (currentPrefixObs.get().equals("86")) {
                    ToastUtils.showShort(Utils.getContext().getString(com.zalnetor.main.R.string.blu_enter_correct_phone_number));
                    return;
                }
            }
            uc.verificationClickObs.set(!uc.verificationClickObs.get());
        }
    });

    public BindingCommand onUrlClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.urlClickObs.set(!uc.urlClickObs.get());
        }
    });

    public BindingCommand llClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort(Utils.getContext().getString(com.zalnetor.main.R.string.blu_sorry));
        }
    });

    /**
     * Called on each edit of the user field; once the text differs from the last saved username,
     * the filled-in password is cleared and the form refreshed.
     */
    public BindingCommand textChanged = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (!SPAccount.loadLastUsername().equals(s)) {
                entity.passeord = "";
                entity.notifyChange();
            }
        }
    });

    /**
     * Writes the checkbox state to both the observable and SPAccount, so it persists and login()
     * reads the current choice.
     */
    public BindingCommand setCheckedChanged = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isChecked) {
            isSave.set(isChecked);
            SPAccount.setSave(isChecked);
        }
    });

    public UIChangeObserable uc = new UIChangeObserable();

    /**
     * Every field here is flipped rather than set to true: ObservableBoolean only notifies on an
     * actual change, so toggling makes each event reach the view even if the previous one was
     * never reset.
     */
    public class UIChangeObserable {
        //显示dialog
        public ObservableBoolean startObservable = new ObservableBoolean(false);
        //登录失败
        public ObservableBoolean failObservable = new ObservableBoolean(false);
        //登录成功
        public ObservableBoolean completeObservable = new ObservableBoolean(false);
        //选择国家
        public ObservableBoolean countryObs = new ObservableBoolean(false);
        //点击验证码
        public ObservableBoolean verificationClickObs = new ObservableBoolean(false);
        //开始获取短信
        public ObservableBoolean getsmsCodeObs = new ObservableBoolean(false);

        public ObservableBoolean urlClickObs = new ObservableBoolean(false);
    }

    public LoginVM(Application application, HomeRepository repository) {
        super(application, repository);
    }

    /**
     * Runs whatever login Observable the caller built, bound to the view model's lifecycle;
     * onStart flips startObservable to show the dialog.
     */
    public void login(Observable ob) {
        //开始请求
        HttpRequest.init(ob).bindLifecycle(getLifecycleProvider()).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
                uc.startObservable.set(!uc.startObservable.get());
            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(String result, LoginBean data) {
                UserUtils.getInstance().login(data);
                // The password is stored only when isSave is on and the login used a password;
                // every other case saves the username with an empty password, which
                // getLocalAccount later loads back.
                if (isSave.get()) {
                    if (isVertify.get()) {
                        SPAccount.saveAccount(entity.user, "");
                    } else {
                        SPAccount.saveAccount(entity.user, entity.passeord);
                    }
                } else {
                    SPAccount.saveAccount(entity.user, "");
                }
                // The auto-login preference is written before the profile request, so it is
                // already true even if getUser() then fails.
                StringUtil.persistentPreferenceInfo(getApplication(),
                        "isAutoLogin", true);
                PTTClient.getInstance().accountManager().updateLoginAccount(data);
                getUser();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                uc.failObservable.set(!uc.failObservable.get());
                ToastUtils.showShort(message);
            }
        });
    }

    //获取用户信息
    public void getUser() {
        HttpRequest.init(model.getUserInfo()).bindLifecycle(getLifecycleProvider()).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback<UserBean>() {
            @Override
            public void onSuccess(String result, UserBean data) {
                userBeanObs.set(data);
                UserUtils.getInstance().saveUser(data);
                SPUtil.getInstance().save("SOCIALBG", data.getBackgroundUrl());
                // Navigation is deferred 100 ms through handler on the main looper instead of
                // running inside this callback.
                handler.sendEmptyMessageDelayed(0, 100);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                uc.failObservable.set(!uc.failObservable.get());
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Reacts to any message. An empty birthday, or one hard-coded user id, routes to
     * GuideActivity; every other profile goes to HomeActivity.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uc.completeObservable.set(!uc.completeObservable.get());
            if (StringUtils.isEmpty(userBeanObs.get().getBirthday()) ||
                    userBeanObs.get().getUserId() == 2618597) {
                startActivity(GuideActivity.class);
            } else {
                startActivity(HomeActivity.class);
            }
        }
    };

    /**
     * Writes the same SOCIALBG key that getUser() fills from the profile, so whichever response
     * arrives last wins; unlike login it is not bound to the lifecycle.
     */
    public void getSocialBg() {
        HttpRequest.init(model.getSocialBackground()).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String result, String data) {
                SPUtil.getInstance().save("SOCIALBG", data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Requests an SMS code with type 5, the current prefix and the user text as typed; onStart
     * flips getsmsCodeObs so the view can react when sending begins, and success toasts the
     * returned data's string form.
     */
    public void getSMSCode() {
        //开始请求
        HttpRequest.init(model.getSMSCode(5, currentPrefixObs.get(), entity.user)).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
                uc.getsmsCodeObs.set(!uc.getsmsCodeObs.get());
            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(String result, Object data) {
                ToastUtils.showShort(data.toString());
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Same success chain as login() from an access token, but nothing is written to SPAccount and
     * the request is not bound to the lifecycle.
     */
    public void loginForfb(String accessToken){
        //开始请求
        HttpRequest.init(model.loginForFb(accessToken)).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
                uc.startObservable.set(!uc.startObservable.get());
            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(String result, LoginBean data) {
                StringUtil.persistentPreferenceInfo(getApplication(),
                        "isAutoLogin", true);
                PTTClient.getInstance().accountManager().updateLoginAccount(data);
                UserUtils.getInstance().login(data);
                getUser();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                uc.failObservable.set(!uc.failObservable.get());
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * notifyChange forces a callback even when the loaded value equals the current one, which
     * set() alone would skip.
     */
    public void setIsSave() {
        isSave.set(Boolean.valueOf(SPAccount.loadSave()));
        isSave.notifyChange();
    }

    /**
     * Fills the form from SPAccount; the password comes back empty whenever the last login saved
     * it that way.
     */
    public void getLocalAccount() {
        entity.user = SPAccount.loadLastUsername();
        entity.passeord = SPAccount.loadLastPassword();
        entity.notifyChange();
    }
}
