/*
 * Keeps the sex chosen on the guide's first step and the icon for each of the three options. Each
 * option command calls select(), which stores the value and lights only that option's icon.
 * onClick refuses to go on while nothing is chosen; otherwise it sends the value through
 * HomeRepository. On success it updates the locally stored user and toggles uc.nextObs, which
 * SexFragment watches to move the pager on.
 */
package com.zalnetor.main.module.guide.sex;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;

/**
 * The guide's sex step: male (1), female (2) or other (3), saved to the profile on next.
 */
public class SexVM extends BaseViewModel<HomeRepository> {
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final int CUSTOM = 3;

    /**
     * These hold the drawable ids bound to the three option icons, and all three start unselected.
     */
    public ObservableInt maleRes = new ObservableInt(R.mipmap.ic_select_un);
    public ObservableInt femaleRes = new ObservableInt(R.mipmap.ic_select_un);
    public ObservableInt customRes = new ObservableInt(R.mipmap.ic_select_un);
    /**
     * Stays 0 until an option is picked, and onClick treats 0 as "nothing chosen".
     */
    private int sex;

    public BindingCommand onMaleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            select(MALE);
        }
    });

    public BindingCommand onFemaleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            select(FEMALE);
        }
    });

    public BindingCommand onCustomClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            select(CUSTOM);
        }
    });

    public BindingCommand onClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With no option picked, a toast asks for one and no request is made.
            if (sex == 0) {
                ToastUtils.showShort(R.string.login_choose_sex);
                return;
            }
            // The value sent is the one at click time. The local user receives the field's value
            // when the server accepts.
            HttpRequest.init(model.upDateUserSex(sex)).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    UserBean user = UserUtils.getInstance().getUser();
                    if (user != null) {
                        user.setSex(sex);
                        UserUtils.getInstance().updateUser(user);
                    }
                    // The flag is toggled rather than set to true because ObservableBoolean
                    // notifies only when its value changes. A second set(true) after a later
                    // success would fire no callback.
                    uc.nextObs.set(!uc.nextObs.get());
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    });

    public UIChangeObserable uc = new UIChangeObserable();

    public class UIChangeObserable {
        //下一步
        public ObservableBoolean nextObs = new ObservableBoolean(false);
    }

    public SexVM(Application application, HomeRepository repository) {
        super(application, repository);
    }

    /**
     * Exactly one icon turns on. For example, select(FEMALE) sets femaleRes to ic_select_on and
     * the other two to ic_select_un.
     */
    private void select(int sex) {
        this.sex = sex;
        maleRes.set(sex == MALE ? R.mipmap.ic_select_on : R.mipmap.ic_select_un);
        femaleRes.set(sex == FEMALE ? R.mipmap.ic_select_on : R.mipmap.ic_select_un);
        customRes.set(sex == CUSTOM ? R.mipmap.ic_select_on : R.mipmap.ic_select_un);
    }
}
