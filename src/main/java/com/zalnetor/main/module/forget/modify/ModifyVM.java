/*
 * Holds the state and actions of the password-reset screen. entity holds the typed account, code
 * and passwords, isEmail chooses email or phone mode, and currentPrefixObs holds the country code.
 * For email, the verification action requests the code directly; for a phone, it first checks that
 * the account exists and then asks for an SMS code. Submitting checks both password fields, hashes
 * the password with MD5 and sends it through HomeRepository. Results reach ModifyActivity by
 * flipping booleans in uc, which drive its countdown, loading button and country picker.
 */
package com.zalnetor.main.module.forget.modify;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.RegexUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;
import com.zalnetor.main.module.forget.finish.FinishActivity;
import com.zalnetor.mine.entity.ResginEntity;
import com.zenbeza.string.StringUtil;

import io.reactivex.Observable;

public class ModifyVM extends BaseViewModel<HomeRepository> {

    public UIChangeObserable uc = new UIChangeObserable();
    /**
     * In phone mode entity.email holds the phone number; every request reads the account from that
     * field.
     */
    public ResginEntity entity = new ResginEntity();
    public ObservableField<String> currentPrefixObs = new ObservableField<>();
    public ObservableBoolean isEmail = new ObservableBoolean(true);

    public ModifyVM(Application application, HomeRepository repository) {
        super(application, repository);
    }

    public BindingCommand onRegisterClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Both password fields must be filled before anything is sent.
            if (StringUtils.isEmpty(entity.passwored) || StringUtils.isEmpty(entity.confirm)) {
                ToastUtils.showShort(R.string.blu_enter_password);
                return;
            }

            // The passwords must match exactly, so hashing confirm below gives the same result as
            // hashing passwored.
            if (!entity.passwored.equals(entity.confirm)) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_passwords_inconsistent));
                return;
            }

           // The phone-mode request adds the country prefix; the account, MD5 hash and code are
           // passed the same way in both modes.
           if (isEmail.get()) {
               retrievePassword(model.retrievePassword(entity.email, StringUtil.getMD5Str(entity.confirm), entity.code));
           } else {
               retrievePassword(model.retrievePassword(entity.email, StringUtil.getMD5Str(entity.confirm), entity.code, currentPrefixObs.get()));
           }
        }
    });

    public BindingCommand onVerificationClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isEmail.get()) {
                if (StringUtils.isEmpty(entity.email)) {
                    ToastUtils.showShort(Utils.getContext().getString(R.string.main_enter_email));
                    return;
                }

                if (!RegexUtils.isEmail(entity.email)) {
                    ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_correct_email));
                    return;
                }
                // The countdown starts once the email passes its checks, before the send request
                // returns.
                uc.emailCodeObs.set(!uc.emailCodeObs.get());
                sendEmailCode();
            } else {

                if (StringUtils.isEmpty(entity.email)) {
                    ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_phone_number));
                    return;
                }

                  // The mobile-number format is checked only when the prefix is 86; for other
                  // prefixes any non-empty number passes.
                  if (!RegexUtils.isMobileExact1(entity.email) && currentPrefixObs.get().equals("86")) {
                      ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_correct_phone_number));
                      return;
                  }

                // Phone numbers go through an account check first, and the countdown starts only
                // when the SMS request starts.
                isRegsign();
            }
        }
    });

    public BindingCommand onCountryClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.countryObs.set(!uc.countryObs.get());
        }
    });

    public void sendEmailCode() {
        HttpRequest.init(model.sendCode(entity.email))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.showShort(Utils.getContext().getString(R.string.blu_sent_successfully));

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }


    public void retrievePassword(Observable observable) {
        // The loading animation starts before the request. On success completeObservable is
        // flipped and FinishActivity opens; on failure failObservable is flipped so the button
        // shows its error state.
        uc.startObservable.set(!uc.startObservable.get());
        HttpRequest.init(observable)
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.showShort(Utils.getContext().getString(R.string.social_uccessfully_modified));
                        uc.completeObservable.set(!uc.completeObservable.get());
                        startActivity(FinishActivity.class);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                        uc.failObservable.set(!uc.failObservable.get());

                    }
                });
    }

    //--------------------------短信管理--------------------------------

    /**
     * 交验手机号有无注册
     */
    public void isRegsign() {
        // Any failure of this lookup, whatever its code, is shown as an unregistered account, and
        // no SMS is requested.
        HttpRequest.init(model.getUserByAccountNumber(entity.email))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        getSMSCode();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(R.string.main_account_not_registered);

                    }
                });
    }

    public void getSMSCode() {
        HttpRequest.init(model.getSMSCode(2, currentPrefixObs.get(), entity.email))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        // Flipping getsmsCodeObs here starts the activity's countdown when the
                        // request begins, not when it succeeds.
                        uc.getsmsCodeObs.set(!uc.getsmsCodeObs.get());
                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // On success the toast shows the response data itself, not a fixed string.
                        ToastUtils.showShort(data.toString());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Each flag is flipped to fire one event in ModifyActivity; its value has no meaning.
     */
    public class UIChangeObserable {
        public ObservableBoolean startObservable = new ObservableBoolean(false);
        public ObservableBoolean failObservable = new ObservableBoolean(false);
        public ObservableBoolean completeObservable = new ObservableBoolean(false);
        public ObservableBoolean countryObs = new ObservableBoolean(false);
        public ObservableBoolean emailCodeObs = new ObservableBoolean(false);

        public ObservableBoolean getsmsCodeObs = new ObservableBoolean(false);

    }


}
