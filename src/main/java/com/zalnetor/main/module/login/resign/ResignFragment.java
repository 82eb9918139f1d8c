/*
 * Drives a sign-up screen that switches between phone and email registration and sends both the
 * sign-up request and the SMS code request only after a CaptchaDialog passes. The view model
 * signals UI events through observable fields in its uc object. Callbacks registered in
 * initViewObservable react by animating the LoadingButton, showing the captcha, opening the
 * country picker or opening a help page. Two countdowns lock buttons: a CountDownTimer disables
 * the sign-up button after too many captcha failures, and a main-looper Handler counts the
 * verification button down once a second. The handler is created at the end of initViewObservable,
 * so the callbacks that post to it need it to exist before any event fires.
 */
package com.zalnetor.main.module.login.resign;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainResignBinding;
import com.zalnetor.main.dialog.CaptchaDialog;
import com.zalnetor.main.module.helper.HelperActivity;
import com.zalnetor.main.wiget.countrypick.PickActivity;
import com.zalnetor.pocsdk.global.Tools;

/**
 * 注册fragment
 */
public class ResignFragment extends BaseFragment<MainResignBinding, ResginVM> implements View.OnClickListener {

    /**
     * Length in seconds of both countdowns; the sign-up lock runs for COUNTDOWN * 1000 = 60000 ms.
     */
    private static final int COUNTDOWN = 60;
    private static final String KEY_START_TIME = "start_vtime";
    /**
     * Calling-code prefix shown until the user picks a country.
     */
    private static final String DEFAULT_COUNTRY = "1";
    private LoadingButton loadingBtn;
    private CountDownTimer timer;
    private Handler handler;
    /**
     * Seconds left on the verification button; set to COUNTDOWN and decremented by the handler
     * until it reaches 0.
     */
    private int currentSecond;

    private String currentId;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_resign;
    }

    @Override
    public ToolBar initView() {
        // The prefix starts at DEFAULT_COUNTRY until PickActivity returns a country.
        viewModel.currentPrefixObs.set(DEFAULT_COUNTRY);
        // Both password fields mask their input whatever the layout's input type is.
        binding.etRegisteredPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etRegisteredConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loadingBtn = binding.btnRegistered;
        // The phone and email tabs go to onClick, which switches the form between the two modes.
        binding.tvNub.setOnClickListener(this);
        binding.tvEmail.setOnClickListener(this);
        initLoadingButton();
        return null;
    }

    @Override
    public ResginVM initViewModel() {
        // Scoped to this fragment, with the app-wide factory building the view model.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(ResginVM.class);
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout's viewModel variable so layout expressions can reach
        // it.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // This callback and the next two mirror request progress onto loadingBtn: start shows the
        // spinner, while fail and complete end the animation.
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
        // The sign-up request is sent only from onAccess, after the captcha passes.
        viewModel.uc.resginObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CaptchaDialog.with(ResignFragment.this.getActivity())
                        .setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                            @Override
                            public void onAccess() {
                                viewModel.resgin();
                            }

                            // A single failed captcha leaves the screen unchanged.
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onMaxFailed(String msg) {
                                ToastUtils.showShort(msg);
                                // After too many captcha failures the sign-up button stays
                                // disabled for 60 seconds and shows the seconds left, e.g. 59 when
                                // 59400 ms remain, since the integer division drops the fraction.
                                timer = new CountDownTimer(COUNTDOWN * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        binding.btnRegistered.setEnabled(false);
                                        binding.btnRegistered.setText(Utils.getContext().getString(R.string.blu_retry, millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        binding.btnRegistered.setEnabled(true);
                                        // Restores the sign-up label; timer holds only the latest
                                        // timer, which onDestroy cancels.
                                        binding.btnRegistered.setText(getString(R.string.main_sing_up));
                                    }
                                }.start();
                            }
                        })
                        .show();
            }
        });
        viewModel.uc.countryObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opened with request code 0; onActivityResult reads the picked country's code
                // from the result.
                Intent intent = new Intent(getContext(), PickActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        viewModel.uc.getsmsCodeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs when the view model reports an SMS code request; it resets the countdown
                // and starts the handler loop at once.
                currentSecond = COUNTDOWN;
                handler.sendEmptyMessage(0);
            }
        });

        viewModel.uc.verificationClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Tools.closeKeybord(binding.btnRegisteredVerification);
                CaptchaDialog.with(ResignFragment.this.getActivity())
                        .setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                            @Override
                            public void onAccess() {
                                // The SMS code is requested only after the captcha passes.
                                viewModel.getSMSCode();
                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onMaxFailed(String msg) {
                                ToastUtils.showShort(msg);
                                // Too many captcha failures also lock the verification button for
                                // COUNTDOWN seconds through the same handler loop, without
                                // requesting a code.
                                currentSecond = COUNTDOWN;
                                handler.sendEmptyMessage(0);
                            }
                        })
                        .show();

            }
        });
        viewModel.uc.urlClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Bundle bundle = new Bundle();
                // A Chinese locale gets the Chinese privacy page and any other locale gets the
                // English protocol page, both loaded from app assets.
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    bundle.putString("url", "file:///android_asset/privacy_zh.htm");
                } else {
                    bundle.putString("url", "file:///android_asset/protocol_us.htm");
                }
                startActivity(HelperActivity.class, bundle);
            }
        });
        // Each message shows the seconds left, disables the button, decrements the count and posts
        // itself again 1000 ms later; at 0 it restores the label and enables the button. Starting
        // from 60, the button shows 60s down to 1s over about 60 seconds and then resets.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (currentSecond > 0) {
                    binding.btnRegisteredVerification.setText(currentSecond + "s");
                    binding.btnRegisteredVerification.setEnabled(false);
                    currentSecond = currentSecond - 1;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    binding.btnRegisteredVerification.setText(getString(R.string.main_get_code));
                    binding.btnRegisteredVerification.setEnabled(true);
                }
            }
        };
    }

    public void initLoadingButton() {
        // No shrink, clicks ignored while loading, and the text restored when the animation ends;
        // stroke width and end drawable scale with the text size, e.g. with 20 px text the stroke
        // is 2 px (20 * 0.14 = 2.8, cast down) and the drawable is 40 px.
        loadingBtn.setEnableShrink(false)
                .setDisableClickOnLoading(true)
                .setShrinkDuration(450)
                .setRestoreTextWhenEnd(true)
                .setLoadingStrokeWidth((int) (loadingBtn.getTextSize() * 0.140f))
                .setLoadingPosition(0)
                .setEndDrawableKeepDuration(400)
                .setLoadingEndDrawableSize((int) (loadingBtn.getTextSize() * 2f))
                .setOnLoadingListener(new LoadingButton.OnLoadingListenerAdapter() {
                    @Override
                    public void onLoadingStart() {
                        super.onLoadingStart();
                        // Clears the label so only the spinner shows; setRestoreTextWhenEnd brings
                        // the text back.
                        loadingBtn.setText("");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingBtn != null) {
            // Returning to the screen cancels any leftover loading animation; the null check
            // covers a call before initView assigns loadingBtn.
            loadingBtn.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so their callbacks do not touch the binding after the fragment is
        // destroyed.
        if (null != timer) {
            timer.cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Phone mode shows the SMS verification row and the country prefix and sets isEmail to
        // false; email mode hides both and sets it to true.
        if (id == R.id.tv_nub) {
            //手机号注册
            binding.tvEmail.setTextColor(getResources().getColor(R.color.colorAndroidGray));
            binding.tvNub.setTextColor(getResources().getColor(R.color.colorBaseBlue));
            binding.llVerification.setVisibility(View.VISIBLE);
            binding.etRegisteredName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_my), null, null, null);
            binding.etRegisteredName.setHint(getString(R.string.mian_enter_phonr));
            binding.llCountryNub.setVisibility(View.VISIBLE);
            viewModel.isEmail.set(false);
        } else if (id == R.id.tv_email) {
            //邮箱注册
            binding.tvNub.setTextColor(getResources().getColor(R.color.colorAndroidGray));
            binding.tvEmail.setTextColor(getResources().getColor(R.color.colorBaseBlue));
            binding.llVerification.setVisibility(View.GONE);
            binding.etRegisteredName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_email), null, null, null);
            binding.etRegisteredName.setHint(getString(R.string.main_enter_email));
            binding.llCountryNub.setVisibility(View.GONE);
            viewModel.isEmail.set(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PickActivity.RESULT_COUNTRY updates the prefix, and requestCode is not checked. A result
        // without "country" gives 1, the same as DEFAULT_COUNTRY.
        if (resultCode == PickActivity.RESULT_COUNTRY) {
            // The int extra is stored as text, e.g. 86 becomes "86".
            viewModel.currentPrefixObs.set(String.valueOf(data.getIntExtra("country", 1)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
