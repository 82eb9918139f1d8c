/*
 * Builds the login page with two modes, password and SMS code, toggled by the verification text,
 * plus Facebook login whose access token is passed to the view model. It reacts to view model
 * observables to drive the loading button, open the country picker, show a captcha before an SMS
 * request and run a 60-second resend countdown. The countdown uses a Handler that reposts itself
 * each second. A hidden test button can rewrite the stored host URL and then restart the app
 * through an alarm. onActivityResult sends the picker's country code to the prefix observable and
 * passes every other result to the Facebook callback manager.
 */
package com.zalnetor.main.module.login.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainLoginFrgBinding;
import com.zalnetor.main.dialog.CaptchaDialog;
import com.zalnetor.main.module.helper.HelperActivity;
import com.zalnetor.main.wiget.countrypick.PickActivity;
import com.zalnetor.pocsdk.global.Tools;

import java.util.Arrays;

import per.goweii.anylayer.Layer;

public class LoginFragment extends BaseFragment<MainLoginFrgBinding, LoginVM> {
    private CallbackManager callbackManager;
    private Handler handler;
    /**
     * Counts down from COUNTDOWN by one per handler message; at zero the handler stops reposting.
     */
    private int currentSecond;//当前剩余秒数
    private static final int COUNTDOWN = 60;//读秒数
    private TextView tvV;
    private Button btnV;
    private LoadingButton loadingBtn;
    /**
     * Dialling prefix set on start. A picker result without a "country" extra also falls back to
     * 1.
     */
    private final static String DEFAULT_COUNTRY = "1";



    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_login_frg;
    }

    @Override
    public ToolBar initView() {
        callbackManager = CallbackManager.Factory.create();
        binding.loginButton.setFragment(this);
        viewModel.currentPrefixObs.set(DEFAULT_COUNTRY);
        tvV = binding.tvLoginVerification;
        // The tag holds the mode as a Boolean: false is password login and true is SMS code login.
        // The click listener casts it, so it must always hold a Boolean.
        tvV.setTag(false);
        btnV = binding.btnLoginVerification;
        // The code button stays hidden and disabled until code mode is chosen.
        btnV.setVisibility(View.INVISIBLE);
        btnV.setEnabled(false);
        binding.etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loadingBtn = binding.btnRegistered;
        initLoadingButton();
        // The switch only picks a test label for the host button. Three known stored hosts get
        // their own label, and any other value gets the custom label.
        String host = SPUtil.newInstance("ODMASTER_HSOT").get("HostUrl", "http://api.host.example/");
        switch (host) {
            case "http://203.0.113.10:8888/":
                binding.btnIp.setText("中国（仅测试）");
                break;
            case "http://api.host.example/":
                binding.btnIp.setText("美国（仅测试）");
                break;
            case "http://192.168.1.123:8888/":
                binding.btnIp.setText("本地（仅测试）");
                break;
            default:
                binding.btnIp.setText("自定义（仅测试）");
                break;
        }

        // The button is hidden right after its label is set, so the host chooser below cannot be
        // opened from this screen.
        binding.btnIp.setVisibility(View.GONE);


        viewModel.getLocalAccount();
        //保存
        viewModel.setIsSave();

        return null;
    }

    @Override
    public LoginVM initViewModel() {
        //使用自定义的ViewModelFactory来创建LoginVM
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(LoginVM.class);
    }

    @Override
    public int initVariableId() {
        return com.zalnetor.main.BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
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
        viewModel.uc.countryObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Intent intent = new Intent(getContext(), PickActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        viewModel.uc.getsmsCodeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                //启动倒计时
                currentSecond = COUNTDOWN;
                // handler is assigned further down in initViewObservable, so this relies on the
                // event arriving after that method has returned. Message 0 runs the first tick at
                // once.
                handler.sendEmptyMessage(0);
            }
        });

        viewModel.uc.verificationClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The keyboard is closed before the captcha dialog opens over the form.
                Tools.closeKeybord(binding.btnLoginVerification);
                CaptchaDialog.with(getContext()).setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onAccess() {
                        // The SMS code is requested only after the captcha passes. A plain failure
                        // does nothing, so the user can retry.
                        viewModel.getSMSCode();
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onMaxFailed(String s) {
                        // After too many captcha failures the message is shown and the countdown
                        // starts without any code being requested, which blocks the button for 60
                        // seconds.
                        ToastUtils.showShort(s);
                        //启动倒计时
                        currentSecond = COUNTDOWN;
                        handler.sendEmptyMessage(0);
                    }
                })
                        .show();
            }
        });
        viewModel.uc.urlClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Bundle b = new Bundle();
                // A "zh" language selects the Chinese privacy asset page, and any other language
                // selects the English protocol page.
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    b.putString("url", "file:///android_asset/privacy_zh.htm");
                } else {
                    b.putString("url", "file:///android_asset/protocol_us.htm");
                }
                startActivity(HelperActivity.class, b);
            }
        });

        // Each message either shows the seconds left, disables the button and posts the next
        // message one second later, or at zero restores the label and enables the button. With
        // COUNTDOWN 60 the button shows 60s down to 1s over about a minute. The 61st message then
        // restores it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (currentSecond > 0) {
                    btnV.setText(currentSecond + "s");
                    btnV.setEnabled(false);
                    currentSecond--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    btnV.setText(Utils.getContext().getString(R.string.main_get_code));
                    btnV.setEnabled(true);
                }
            }
        };

        binding.btnIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomDialog.with(getContext())
                        .initSheet()
                        .addSheetItem("中国", new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                binding.btnIp.setText("远程");
                                // Each sheet item overwrites HostUrl in the "ODMASTER_HSOT" store
                                // and then restarts the app so the new host is read at launch.
                                SPUtil.newInstance("ODMASTER_HSOT").updata("HostUrl","http://203.0.113.10:8888/");
                                restart();
                            }
                        })
                        .addSheetItem("美国", new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                binding.btnIp.setText("美国");
                                SPUtil.newInstance("ODMASTER_HSOT").updata("HostUrl","http://api.host.example/");

                                restart();
                            }
                        })
                        .addSheetItem("本地", new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                binding.btnIp.setText("本地");
                                SPUtil.newInstance("ODMASTER_HSOT").updata("HostUrl","http://192.168.1.123:8888/");
                                restart();
                            }
                        })
                        .addSheetItem("自定义", new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                binding.btnIp.setText("自定义");
                                EditDialog.with(getContext())
                                        .setTitle("输入IP")
                                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                                            @Override
                                            public void click(Layer layer, String text) {
                                                SPUtil.newInstance("ODMASTER_HSOT").updata("HostUrl","http://"+text+"/");
                                                restart();
                                            }
                                        })
                                        .show();
                            }
                        })
                        .showSheet();
            }
        });

        tvV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored mode is flipped first, then copied into viewModel.isVertify so the
                // view model knows which fields to use.
                tvV.setTag(!((boolean) tvV.getTag()));
                viewModel.isVertify.set((boolean) tvV.getTag());
                // Code mode shows the code button, turns the password field into a code field,
                // asks for a phone number, shows the country prefix row and hides the forgot link.
                if ((boolean) tvV.getTag()) {
                    btnV.setVisibility(View.VISIBLE);
                    btnV.setEnabled(true);
                    binding.etLoginPwd.setHint(getString(R.string.main_enter_code));
                    binding.etLoginPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_verification), null, null, null);
                    binding.etLoginName.setHint(getString(R.string.mian_enter_phonr));
                    binding.llCountryNub.setVisibility(View.VISIBLE);
                    binding.tvForget.setVisibility(View.GONE);

                    binding.tvLoginVerification.setText(getString(R.string.main_password_login));
                } else {
                    btnV.setVisibility(View.INVISIBLE);
                    btnV.setEnabled(false);
                    binding.etLoginPwd.setHint(getString(R.string.main_password));
                    // In password mode, long-click and text selection on the password field are
                    // turned off.
                    binding.etLoginPwd.setLongClickable(false);
                    binding.etLoginPwd.setTextIsSelectable(false);
                    binding.etLoginName.setHint(getString(R.string.main_phone_or_email));
                    binding.etLoginPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_password), null, null, null);
                    binding.llCountryNub.setVisibility(View.GONE);
                    binding.tvForget.setVisibility(View.VISIBLE);
                    binding.tvLoginVerification.setText(getString(R.string.main_login_by_captcha));
                }
            }
        });

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a toast is shown and a message with no payload is sent to the
                // LoginVM token through Messenger instead of starting the Facebook login.
                if (NetUtils.isConnected()) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "user_friends", "email"));
                } else {
                    ToastUtils.showShort("Network connection failed");
                    Messenger.getDefault().sendNoMsgToTarget(LoginVM.class.getCanonicalName());
                }
            }
        });
        // Facebook results reach this callback only after callbackManager.onActivityResult is
        // called from onActivityResult below.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                showDialog();
                // The loading dialog is shown before the token is sent to loginForfb. onDestroy
                // dismisses it.
                viewModel.loginForfb(loginResult.getAccessToken().getToken());
                ToastUtils.showShort(R.string.main_binding_success);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("Cancel");
            }

            @Override
            public void onError(FacebookException error) {

            }
        });

    }

    /**
     * 重启APP
     */
    public void restart() {
        Context context = getContext();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent;
        // On API 31 and up a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there, and FLAG_UPDATE_CURRENT is used below that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The launch intent is scheduled 15 ms ahead on the RTC clock, and then the process is
        // killed so the alarm starts a fresh one that reads the new host.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 15, pendingIntent);
        System.exit(0);
    }


    public void initLoadingButton() {
        // Sizes scale with the text size. For a 40 px text, the spinner stroke is 5 px (40 × 0.14
        // = 5.6, cast down) and the end drawable is 80 px.
        loadingBtn.setEnableShrink(false)
                .setDisableClickOnLoading(true)
                .setShrinkDuration(450)
                .setRestoreTextWhenEnd(true)
                .setLoadingStrokeWidth((int) (loadingBtn.getTextSize() * 0.14f))
                .setLoadingPosition(0)
                .setEndDrawableKeepDuration(400)
                .setLoadingEndDrawableSize((int) (loadingBtn.getTextSize() * 2))
                .setOnLoadingListener(new LoadingButton.OnLoadingListenerAdapter() {
                    @Override
                    public void onLoadingStart() {
                        super.onLoadingStart();
                        // The label is cleared while loading so only the spinner shows.
                        // setRestoreTextWhenEnd(true) puts it back when loading ends.
                        loadingBtn.setText("");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != loadingBtn) {
            // Cancelling on resume stops a spinner left running from before the fragment was
            // paused. The null check covers a resume before initView has set loadingBtn.
            loadingBtn.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (handler != null) {
            // Pending countdown messages are removed so no tick touches btnV after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the country picker result code is handled here, and the int code is turned into a
        // string prefix. Any other result is passed to the Facebook callback manager, and super
        // runs in both cases.
        if (resultCode == PickActivity.RESULT_COUNTRY) {
            viewModel.currentPrefixObs.set(String.valueOf(data.getIntExtra("country", 1)));
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
