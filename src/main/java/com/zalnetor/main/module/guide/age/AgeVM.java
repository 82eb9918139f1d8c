/*
 * Saves the birthday from the guide's age step. The command sends birthday through HomeRepository.
 * On success it copies the value into the locally stored user, starts HomeActivity and finishes.
 * On failure it shows the server's message in a toast and the user stays on the step.
 */
package com.zalnetor.main.module.guide.age;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.module.home.HomeActivity;

/**
 * The guide's birthday step (yyyy-MM-dd), saved to the profile; then home.
 */
public class AgeVM extends BaseViewModel<HomeRepository> {

    public ObservableField<String> birthday = new ObservableField<>();

    public BindingCommand onClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // birthday holds the last value AgeFragment wrote, and AgeFragment writes one as soon
            // as the picker is set up.
            HttpRequest.init(model.upDateUserBirthday(birthday.get())).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    UserBean user = UserUtils.getInstance().getUser();
                    // If no user is stored, only the local copy is skipped; home still opens.
                    if (user != null) {
                        user.setBirthday(birthday.get());
                        UserUtils.getInstance().updateUser(user);
                    }
                    // Home is started before finish() is called.
                    startActivity(HomeActivity.class);
                    finish();
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    });

    public AgeVM(Application application, HomeRepository repository) {
        super(application, repository);
    }
}
