/*
 * Backs the registration screen. onRegisterClick validates the input and only flips
 * resginObservable, leaving the view to call resgin(). resgin() registers either by email or by
 * phone with an SMS code, depending on isEmail. On an "OK" result it logs in with the same
 * credentials through login(), which stores the session and account and then chains into
 * getUser(). getUser() saves the profile and opens GuideActivity, and progress, failure and
 * completion reach the view by toggling the booleans in uc.
 */
package com.zalnetor.main.module.login.resign;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.RegexUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;
import com.zalnetor.main.module.guide.GuideActivity;
import com.zalnetor.mine.entity.ResginEntity;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPAccount;
import com.zenbeza.string.StringUtil;

public class ResginVM extends BaseViewModel<HomeRepository> {

    public ResginEntity entity = new ResginEntity();

    public ObservableField<String> currentPrefixObs = new ObservableField<>();

    /**
     * Selects the flow: true demands an '@' and uses the two-argument register call, while false
     * sends the SMS code and prefix.
     */
    public ObservableBoolean isEmail = new ObservableBoolean(true);

    /**
     * Checks run in order and stop at the first failure: empty fields, then a password length
     * outside 6 to 16 inclusive (5 or 17 fail, 6 and 16 pass), then a missing '@' in email mode,
     * then a mismatch with confirm.
     */
    public BindingCommand onRegisterClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (StringUtils.isEmpty(entity.email) ||
                    StringUtils.isEmpty(entity.passwored)) {
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.main_phone_or_email_can_not_empty);
                return;
            }
            if (!(6 <= entity.passwored.length() &&
                    16 >= entity.passwored.length())) {
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.main_str_please_enter_password);
                return;
            }
            // The '@' test applies only when isEmail is true; phone mode accepts any non-empty
            // text here.
            if (!(entity.email.contains("@")) && isEmail.get()) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_correct_email));
                return;
            }
            if (!entity.passwored.equals(entity.confirm)) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_passwords_inconsistent));
                return;
            }
            uc.resginObservable.set(!uc.resginObservable.get());
        }
    });

    /**
     * Removes spaces from entity.email in place, so later SMS and register calls see the trimmed
     * number; the format is enforced only for the "86" prefix.
     */
    public BindingCommand onVerificationClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (StringUtils.isEmpty(entity.email)) {
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.mian_enter_phonr);
                return;
            }
            entity.email = entity.email.replace(" ", "");
            if (!RegexUtils.isMobileExact1(entity.email)) {
                if (currentPrefixObs.get().equals("86")) {
                    ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_correct_phone_number));
                    return;
                }
            }
            uc.verificationClickObs.set(!uc.verificationClickObs.get());
        }
    });

    public BindingCommand onCountryClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.countryObs.set(!uc.countryObs.get());
        }
    });

    public BindingCommand onUrlClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.urlClickObs.set(!uc.urlClickObs.get());
        }
    });

    public UIChangeObserable uc = new UIChangeObserable();

    public class UIChangeObserable {
        //显示dialog
        public ObservableBoolean startObservable = new ObservableBoolean(false);
        //登录失败
        public ObservableBoolean failObservable = new ObservableBoolean(false);
        //登录成功
        public ObservableBoolean completeObservable = new ObservableBoolean(false);
        //注册输入校验通过
        public ObservableBoolean resginObservable = new ObservableBoolean(false);
        //选择国家
        public ObservableBoolean countryObs = new ObservableBoolean(false);
        //开始获取短信
        public ObservableBoolean getsmsCodeObs = new ObservableBoolean(false);
        //点击验证码
        public ObservableBoolean verificationClickObs = new ObservableBoolean(false);

        public ObservableBoolean urlClickObs = new ObservableBoolean(false);
    }

    public ResginVM(Application application, HomeRepository repository) {
        super(application, repository);
    }

    //注册
    public void resgin() {
        // Email mode strips spaces before sending; phone mode sends entity.email as stored with
        // the code and prefix. Both send the MD5 of the password.
        HttpRequest.init(isEmail.get() ?
                model.register(entity.email.replace(" ", ""), StringUtil.getMD5Str(entity.passwored)) :
                model.register(entity.email, StringUtil.getMD5Str(entity.passwored), entity.code, currentPrefixObs.get())).bindLifecycle(getLifecycleProvider()).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
                uc.startObservable.set(!uc.startObservable.get());
            }

            @Override
            public void onFinish() {

            }
        }).request(new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(String result, Object data) {
                // Only the exact result string "OK" triggers the automatic login; any other
                // successful result leaves the screen as it is with no message.
                if ("OK".equals(result)) {
                    ToastUtils.showShort(getApplication().getString(R.string.main_register_success));
                    login();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                uc.failObservable.set(!uc.failObservable.get());
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Requests an SMS code with type 1, unlike the 5 used on the login screen, passing the prefix
     * and the number held in entity.email.
     */
    public void getSMSCode() {
        //开始请求
        HttpRequest.init(model.getSMSCode(1, currentPrefixObs.get(), entity.email)).listener(new HttpRequest.RequestListener() {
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

    //登录
    public void login() {
        // Always uses the two-argument login with spaces removed, even after phone registration,
        // and saves the typed password without any remember-account check.
        HttpRequest.init(model.login(entity.email.replace(" ", ""), StringUtil.getMD5Str(entity.passwored)))
                .bindLifecycle(getLifecycleProvider()).listener(new HttpRequest.RequestListener() {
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
                SPAccount.saveAccount(entity.email.replace(" ", ""), entity.passwored);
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
                // Completion is signalled and GuideActivity opened directly in this callback, with
                // no delay and no profile check.
                uc.completeObservable.set(!uc.completeObservable.get());
                UserUtils.getInstance().saveUser(data);
                SPUtil.getInstance().save("SOCIALBG", data.getBackgroundUrl());
                startActivity(GuideActivity.class);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                uc.failObservable.set(!uc.failObservable.get());
                ToastUtils.showShort(message);
            }
        });
    }
}
