/*
 * Screen for resetting a password by email or by phone number, driven by ModifyVM through data
 * binding. initView reads the launch flag to choose phone or email mode, sets up the password
 * fields and the submit LoadingButton, and builds a Handler that runs the verification-code
 * countdown. initViewObservable links each flipped flag in the view model's uc to one UI action: a
 * button animation state, the countdown, or opening PickActivity to choose a country code. The
 * picked code comes back through onActivityResult into currentPrefixObs.
 */
package com.zalnetor.main.module.forget.modify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.BR;
import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainModifyBinding;
import com.zalnetor.main.wiget.countrypick.PickActivity;

public class ModifyActivity extends BaseActivity<MainModifyBinding, ModifyVM> {
    /**
     * 默认区号
     */
    private static final String DEFAULT_COUNTRY = "1";
    /**
     * Seconds left in the running countdown; set to COUNTDOWN when a code is requested and lowered
     * by the handler on each tick.
     */
    private int currentSecond;

    /**
     * 显示秒数
     */
    private static final int COUNTDOWN = 60;
    private Handler handler;
    private LoadingButton loadingBtn;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_modify;
    }

    @Override
    public ToolBar initView() {
        // Phone mode starts with prefix 1 until a country is picked.
        viewModel.currentPrefixObs.set(DEFAULT_COUNTRY);
        binding.etRegisteredPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etRegisteredConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loadingBtn = binding.btnRegistered;
        initLoadingButton();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A flag of 1 selects phone mode and any other value selects email. Without extras,
            // isEmail keeps its default of true, and the layout's own visibility and hint stand.
            int flag = bundle.getInt("flag", 0);
            if (flag == 1) {
                viewModel.isEmail.set(false);
                binding.llCountryNub.setVisibility(View.VISIBLE);
                binding.etRegisteredName.setHint(getString(R.string.mian_enter_phonr));
            } else {
                viewModel.isEmail.set(true);
                binding.llCountryNub.setVisibility(View.GONE);
                binding.etRegisteredName.setHint(getString(R.string.main_enter_email));
            }
        }
        // Each message shows the remaining seconds, disables the code button and posts the next
        // tick one second later. Starting at 60 it shows 60s down to 1s, and the 61st message
        // restores the button text and enables it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (currentSecond > 0) {
                    binding.btnRegisteredVerification.setText(currentSecond + "s");
                    binding.btnRegisteredVerification.setEnabled(false);
                    currentSecond--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    binding.btnRegisteredVerification.setText(getString(R.string.main_get_code));
                    binding.btnRegisteredVerification.setEnabled(true);
                }
            }
        };
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.black));
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // These flags carry no value of their own; a change in either direction starts, fails or
        // completes the button animation.
        viewModel.uc.startObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                loadingBtn.start();
            }
        });
        viewModel.uc.failObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                loadingBtn.fail();
            }
        });
        viewModel.uc.completeObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                loadingBtn.complete();
            }
        });
        // Both the email path and the SMS path reset the countdown to 60 and send the first tick
        // at once.
        viewModel.uc.emailCodeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                currentSecond = COUNTDOWN;
                handler.sendEmptyMessage(0);
            }
        });
        viewModel.uc.countryObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intent intent = new Intent(getContext(),
                        PickActivity.class);
                // onActivityResult does not check this request code; the result code alone marks a
                // country pick.
                startActivityForResult(intent, 0);
            }
        });


        viewModel.uc.getsmsCodeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                currentSecond = COUNTDOWN;
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public ModifyVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ModifyVM.class);
    }

    public void initLoadingButton() {
        // The loading-line width and end-icon size follow the text size. With 40 px text the
        // stroke is 5 px (5.6 cut to an int) and the icon is 80 px.
        loadingBtn.setEnableShrink(false)
                .setDisableClickOnLoading(true)
                .setShrinkDuration(450)
                .setRestoreTextWhenEnd(true)
                .setLoadingStrokeWidth((int) (loadingBtn.getTextSize() * .14f))
                .setLoadingPosition(0)
                .setEndDrawableKeepDuration(400)
                .setLoadingEndDrawableSize((int) (loadingBtn.getTextSize() * 2))
                .setOnLoadingListener(new LoadingButton.OnLoadingListenerAdapter() {
                    @Override
                    public void onLoadingStart() {
                        super.onLoadingStart();
                        // The label is blanked while loading, and setRestoreTextWhenEnd(true)
                        // brings it back when loading ends.
                        loadingBtn.setText("");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == PickActivity.RESULT_COUNTRY) {
            // The picked country code arrives as an int and is stored as text, so 86 becomes "86";
            // a missing extra gives "1".
            viewModel.currentPrefixObs.set(String.valueOf(data.getIntExtra("country", 1)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending ticks stops the countdown from touching the views after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
