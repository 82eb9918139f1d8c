/*
 * Shows a full-screen splash and decides whether to open the home screen or the login screen. When
 * the device is online, `initData` asks the view model for the server address. On success the view
 * model flips `getIPSuccessObs`. The callback registered in `initViewObservable` then waits 1.5 s
 * on a worker thread, checks login, permission and proxy state, and posts 0 or 1 to a main-looper
 * handler that starts the chosen screen. When offline, it picks the screen at once from the cached
 * user and the permission check. Firebase is initialised on both paths and the messaging token is
 * only logged.
 */
package com.zalnetor.walkie.launcher;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.main.module.login.LoginActivity;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.GroupsManager;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.countrycode.CountryCodeHolder;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.IntervalAlarm;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.SharedUtils;
import com.zalnetor.walkie.AppViewModelFactory;
import com.zalnetor.walkie.BR;
import com.zalnetor.walkie.R;
import com.zalnetor.walkie.databinding.AppLauncherBinding;

import java.util.Locale;

public class LauncherActivity extends BaseActivity<AppLauncherBinding, LauncherVM> {
    /**
     * Log tag used for the Firebase token messages.
     */
    private String TAG = "FcmServices";
    /**
     * Built in `initView`; the worker thread in `initViewObservable` posts here so that
     * `startActivity` runs on the main thread.
     */
    private Handler handler;
    /**
     * Kept so that `onDestroy` can unregister the same callback instance.
     */
    private Observable.OnPropertyChangedCallback ipCallback;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Lets the layout draw under a transparent status bar, so the splash background fills the
        // whole screen.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.app_launcher;
    }

    @Override
    public ToolBar initView() {
        L.INSTANCE.e("获取到的保存图片地址是==" + SharedUtils.INSTANCE.getPhoto());

        // With no saved image path, the bundled background is used; otherwise the file saved by
        // `LauncherVM.getCoopen` on an earlier launch is decoded from disk.
        if (SharedUtils.INSTANCE.getPhoto() == null || TextUtils.isEmpty(SharedUtils.INSTANCE.getPhoto())) {
            binding.rlBg.setBackgroundResource(R.drawable.bg_launch_main2);
        } else {
            binding.rlBg.setBackground(Drawable.createFromPath(SharedUtils.INSTANCE.getPhoto()));
        }

        // Message 0 opens home and message 1 opens login; any other value does nothing.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        startActivity(HomeActivity.class);
                        break;
                    case 1:
                        // Tears down SDK state before login only when the phone-state permission
                        // is missing or the proxy is disconnected; otherwise login opens with that
                        // state kept.
                        if (!isPermission() || !PTTClient.getInstance().isProxyConnected()) {
                            releaseAll();
                        }
                        startActivity(LoginActivity.class);
                        break;
                }
            }
        };
        // Fetches the splash image for a later launch; the background for this launch was already
        // chosen above from the stored path.
        viewModel.getCoopen(getContext());
        return null;
    }

    /**
     * Resets the SDK holders, logs the account out and clears `InitialWatcher.isInited`, so that
     * SDK setup is treated as not yet done.
     */
    public void releaseAll() {
        CountryCodeHolder.deInit();
        ConferencesHolder.release(getContext());
        ConversationsHolder.release(getContext());
        GroupsHodler.deInit();
        AccountHolder.Logout(getContext());
        FriendHolder.deInit();
        GroupsManager.deInit();
        ChatNewHolder.getInstance().deInit();
        IntervalAlarm.removeAlarm();
        MinaLog.deInt();
        InitialWatcher.isInited = false;
    }

    @Override
    public void initData() {
        super.initData();
        // Online, navigation waits for the server-address result; offline, it needs both a cached
        // user and the permission for home, otherwise login, and the activity finishes
        // immediately.
        if (NetUtils.isConnected()) {
            viewModel.getServiceIp();
        } else {
            if (UserUtils.getInstance().getUser() != null && isPermission()) {
                startActivity(HomeActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
        // Runs on both paths, including after `finish()`, because `finish` does not end this
        // method.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch is logged and ignored; it does not affect
                        // navigation.
                        if (!task.isSuccessful()) {
                            KLog.w(TAG, "Fetching FCM registration token failed" + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        L.INSTANCE.e("获取到google的token是" + token);
                        KLog.d(TAG, token);
                    }
                });
    }

    @Override
    public LauncherVM initViewModel() {
        // The factory supplies the `HomeRepository` that the `LauncherVM` constructor needs.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(LauncherVM.class);
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout's `viewModel` variable.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Fires each time the view model toggles the flag, that is, on each successful address
        // fetch; sleeping on a new thread keeps the main thread free during the 1.5 s delay.
        viewModel.uc.getIPSuccessObs.addOnPropertyChangedCallback(ipCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(1500);
                            // Home requires all four conditions; failing any one sends message 1
                            // (login).
                            if (UserUtils.getInstance().isLogin() && PTTClient.getInstance().isLoginValid()
                                    && isPermission() && PTTClient.getInstance().isProxyConnected()) {
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                            // Called right after the navigation message is queued, so the splash
                            // closes behind the next screen.
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Null when `initViewObservable` never registered the callback.
        if (ipCallback != null) {
            viewModel.uc.getIPSuccessObs.removeOnPropertyChangedCallback(ipCallback);
        }
        super.onDestroy();
    }

    /**
     * True when the current locale's language code ends with "zh", for example "zh" gives true and
     * "en" gives false.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * Checks only `READ_PHONE_STATE`; the result is true exactly when it is granted, and every
     * call writes a log line.
     */
    public boolean isPermission() {
        KLog.e("cyb声音测试");
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
