/*
 * Checks and submits a password change. btnCilck requires a non-empty old and new password and a
 * confirmation equal to the new one. It then sends both passwords as MD5 strings through
 * MineRepository. Success shows a toast and closes the screen; failure shows the server's message
 * and keeps the form.
 */
package com.zalnetor.mine.module.change;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.R;
import com.zenbeza.string.StringUtil;

/**
 * Changes the password: the old one and the new one typed twice. The server keeps passwords as
 * MD5, as the login sends them.
 */
public class ChangeVM extends BaseViewModel<MineRepository> {
    /**
     * The fields start as empty strings, not null, so they read "" before anything is typed.
     */
    public ObservableField<String> oldPsw = new ObservableField<>("");
    public ObservableField<String> newPsw = new ObservableField<>("");
    public ObservableField<String> pswAgain = new ObservableField<>("");

    public ChangeVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    public BindingCommand btnCilck = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // pswAgain is not checked for emptiness here; an empty confirmation fails the equality
            // test below. For example, old "a", new "b" and confirmation "" pass this check and
            // stop at the mismatch toast.
            if (StringUtils.isEmpty(oldPsw.get()) || StringUtils.isEmpty(newPsw.get())) {
                ToastUtils.showShort(R.string.mine_enter_password);
                return;
            }
            // The comparison is exact, so "abc" against "abc " counts as a mismatch.
            if (!newPsw.get().equals(pswAgain.get())) {
                ToastUtils.showShort(R.string.mine_passwords_inconsistent);
                return;
            }
            // Both passwords are hashed on the device, and only their MD5 strings go into the
            // request.
            HttpRequest.init(model.changePassword(StringUtil.getMD5Str(oldPsw.get()), StringUtil.getMD5Str(newPsw.get())))
                    .bindLifecycle(getLifecycleProvider())
                    .request(new HttpRequest.ResultCallback() {
                        @Override
                        public void onSuccess(String retCode, Object data) {
                            ToastUtils.showShort(R.string.social_successfully_modified);
                            // The screen closes only after the server accepts the change; on
                            // failure the form stays filled for another try.
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String ret) {
                            ToastUtils.showShort(ret);
                        }
                    });
        }
    });
}
