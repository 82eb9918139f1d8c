/*
 * Runs the main tabbed screen. A five-position bottom bar drives a four-page pager that cannot be
 * swiped, a red badge shows unread counts, and a floating push-to-talk button and Bluetooth SPP
 * callbacks start and stop group talk. Talk always goes through mainHandler: a press calls
 * requestPermission, which posts STRAT_SPEACK to run homeStartTalk, and a release calls stopRecord
 * and posts STOP_SPEACK to run homeStopTalk. mainHandler, floatingView, bblIndex, isBLE and gid
 * are shared by these callbacks, and mainHandler exists only after initViewObservable has run.
 * Messenger registrations let other screens change the badge, force a logout on server code 506
 * and toggle settings.
 */
package com.zalnetor.main.module.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.PermissionDialog;
import com.zalnetor.basic_core.global.ChannelManager;
import com.zalnetor.basic_core.notify.NotificationIntentHelper;
import com.zalnetor.basic_core.notify.XNotificationBuildManager;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.VersionChecker;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainHomeBinding;
import com.zalnetor.main.dialog.RecommDialog;
import com.zalnetor.main.module.bluetooth.Bl2BlueTnc;
import com.zalnetor.main.module.guide.adapter.SectionsPagerAdapter;
import com.zalnetor.main.module.index.IndexFragment;
import com.zalnetor.mine.module.my.MineFragment;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.Conference;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.module.index.indexFragment;
import com.zalnetor.social.module.socialnew.activity.EditedActivity;
import com.zalnetor.social.module.socialnew.home.SocialHomeControllerFragment;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.SharedUtils;
import com.zalnetor.social.widgets.YCRedDotView;
import com.zalnetor.social.window.FloatingView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

/**
 * The binding and the HomeVM view model are supplied to the base class through initContentView,
 * initVariableId and initViewModel.
 */
public class HomeActivity extends BaseActivity<MainHomeBinding, HomeVM> {

    /**
     * Message codes for mainHandler's switch. removeMessages and the switch both match on these
     * values, so they must stay distinct.
     */
    private final int GET_MSG_NUB = 0;
    private final int NOTIFY_MSG = 1;
    private final int STRAT_SPEACK = 4;
    private final int STOP_SPEACK = 5;
    private final int STOP_SPEACK_BL2 = 6;
    private final int FORCED_LOGIN = 7;
    private final int GROUP_RECOMMENDATION = 8;
    private final int GROUP_UDP = 9;

    /**
     * Main-looper handler built in initViewObservable. Delayed talk, logout, recommendation and
     * polling work is queued on it, and onDestroy clears its whole queue.
     */
    private Handler mainHandler;
    /**
     * Badge attached to the bbPoc tab. Its count is set from viewModel.nubObs and shifted by the
     * "add" and "reduce" Messenger messages.
     */
    private YCRedDotView llRedDot;
    /**
     * Kept in a field so initData can give arguments to pager page 0 after the pager is built.
     */
    private indexFragment index;
    /**
     * Floating talk button. It stays null until showFl runs with a logged-in user, and it is
     * nulled again when the setting hides it or the activity is destroyed.
     */
    private FloatingView floatingView;
    /**
     * Time of the last back press, used by onKeyDown for the two-second double-press rule.
     */
    private long exitTime = 0;
    /**
     * Group of the current conference, captured in homeStartTalk. If no conference exists it keeps
     * its previous value, and homeStopTalk checks membership against it.
     */
    private long gid = 0;
    /**
     * Editor popup built lazily in initDialog and toggled from bar position 2.
     */
    private DialogLayer anyLayer_show_target_bottom = null;
    /**
     * Last bar position the user was allowed onto, from 0 to 4. Refused tabs and the popup tab
     * snap back to it. Bar positions 3 and 4 map to pager pages 2 and 3.
     */
    private int bblIndex = 0;

    /*录音*/
    public static final int MAX_LENGTH = 1000 * 60 * 10;//最大录音时长
    /**
     * Static, so it is shared by every instance of this activity. startRecord creates it, and
     * stopRecord releases it and sets it back to null.
     */
    private static MediaRecorder mMediaRecorder;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout inflated into MainHomeBinding by the base class.
        return R.layout.main_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public HomeVM initViewModel() {
        // The view model comes from the app factory and is scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HomeVM.class);
    }

    @Override
    public ToolBar initView() {
        initBottomBar();

        // The social tab is hidden for this channel, but the pager still holds all four pages.
        if (ChannelManager.isTidRadio()) {
            binding.bbSocial.setVisibility(View.GONE);
        }

        index = new indexFragment();

        // List order defines pager pages 0 to 3. initBottomBar maps bar positions onto these
        // pages, and bar position 2 has no page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(index);
        fragmentList.add(new IndexFragment());
        fragmentList.add(new SocialHomeControllerFragment());
        fragmentList.add(new MineFragment());

        //设置不可滑动
        binding.viewpager.setNoScroll(true);
        binding.viewpager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 3 keeps all four pages alive, so switching tabs does not recreate the
        // fragments.
        binding.viewpager.setOffscreenPageLimit(3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the whitelist state is queried here. The boolean is not acted on, and the
            // system prompt lives in requestIgnoreBatteryOptimizations.
            isIgnoringBatteryOptimizations();
        }

        llRedDot = new YCRedDotView(getContext());

        /*设置要显示的节点*/
        llRedDot.setTargetView(binding.bbPoc);
        /*设置显示的样式*/
        llRedDot.setRedHotViewGravity(Gravity.END);
        /*设置显示的边距*/
        llRedDot.setBadgeMargin(0, 5, 20, 0);

        // Besides the receiver, this may start an SPP link and create the floating button when
        // Bluetooth permission is already held.
        registerBroadCast();

        return null;
    }


    /**
     * Creates the floating button once, and only for a logged-in user. Later calls do nothing
     * while floatingView is non-null. It starts hidden when the btnPocButton preference is true.
     */
    private void showFl() {
        L.INSTANCE.e("主页执行了showFl");
        if (UserUtils.getInstance().getLogin() == null) return;
        if (floatingView == null) {
            floatingView = new FloatingView(HomeActivity.this);
            floatingView.setVisibility(SharedUtils.INSTANCE.getBoolean("btnPocButton", false) ? View.GONE : View.VISIBLE);
            floatingView.setTouch(new FloatingView.onTouch() {
                @Override
                public void onDown() {

                    // A touch press is not a Bluetooth talk, so isBLE is cleared before startTalk
                    // reads it.
                    isBLE = false;
                    requestPermission();
                    Log.e("长按事件", "按下");
                }

                @Override
                public void onUp() {
                    Log.e("长按事件", "松开");
                    // Order matters on release. Recording stops first, and any STRAT_SPEACK still
                    // waiting out its 200 ms delay is cancelled, so a very short tap never starts
                    // talk.
                    stopRecord();
                    mainHandler.removeMessages(STRAT_SPEACK);
                    /*录音时长小于1200ms就延时关闭对讲，否则立即关闭*/
                    if (floatingView.endTime <= 1200) {
                        mainHandler.sendEmptyMessageDelayed(STOP_SPEACK, 800);
                    } else {
                        mainHandler.sendEmptyMessage(STOP_SPEACK);
                    }
                }
            });
            floatingView.showFloat();
        }
    }

    /**
     * Bonded device found connected by showBondedDevice and used for the SPP link.
     */
    private BluetoothDevice sppDevice;
    /**
     * Passed to startTalk. homeStopTalk closes the Bluetooth mic and clears the flag only while it
     * is true.
     */
    boolean isBLE = false;

    /**
     * Installs the SPP talk callback, registers the Bluetooth receiver, then connects to an
     * already-linked device and shows the floating button if permissions allow.
     * GROUP_RECOMMENDATION calls it again once permissions are granted.
     */
    private void registerBroadCast() {
        Bl2BlueTnc.setSpeakCallBack(new Bl2BlueTnc.SpeakCallBack() {
            @Override
            public void startTalk() {
                // When another activity is in front, the press is forwarded as Messenger token
                // "pttSpp" with true so that screen handles it. Otherwise talk starts here as if
                // the floating button were pressed.
                if (AppManager.getAppManager().currentActivity() != null && !AppManager.getAppManager().currentActivity().getComponentName().equals(getComponentName())) {     //不匹配当前页面
                    Messenger.getDefault().send(true, "pttSpp");
                } else {
                    isBLE = false;
                    requestPermission();
                }
            }

            @Override
            public void stopTalk() {
                if (AppManager.getAppManager().currentActivity() != null && !AppManager.getAppManager().currentActivity().getComponentName().equals(getComponentName())) {
                    Messenger.getDefault().send(false, "pttSpp");
                } else {
                    // Without the microphone permission no recording or talk could have started
                    // here, so there is nothing to stop.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        stopRecord();
                        mainHandler.removeMessages(STRAT_SPEACK);
                        /*录音时长小于1200ms就延时关闭对讲，否则立即关闭*/
                        if (floatingView != null && floatingView.endTime <= 1200) {
                            mainHandler.sendEmptyMessageDelayed(STOP_SPEACK, 800);
                        } else {
                            mainHandler.sendEmptyMessage(STOP_SPEACK);
                        }
                    }


                }
            }
        });
        // 注册蓝牙监听广播
        IntentFilter filter = new IntentFilter();
        //监听断开连接动作
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        //监听连接动作
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Registered for the activity's lifetime and unregistered in onDestroy.
        registerReceiver(mBluetoothReceiver, filter);

        // On Android 12 and above, reading bonded devices needs BLUETOOTH_CONNECT. Without both
        // permissions the lookup and the floating button are skipped until this method runs again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//适配12
            if (XXPermissions.isGranted(getContext(), Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showBondedDevice(BluetoothAdapter.getDefaultAdapter());
                showFl();
            }
        } else {
            showBondedDevice(BluetoothAdapter.getDefaultAdapter());
            showFl();
        }

    }


    /**
     * 判断是否加入了白名单队列
     */
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when the PowerManager service is unavailable.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 请求将应用加入系统白名单队列
     */
    public void requestIgnoreBatteryOptimizations() {
        // A missing settings screen raises an exception at startActivity. It is only printed, and
        // nothing else happens.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        FirebaseAnalytics.getInstance(this);
        // Runs on a plain thread because get() blocks until the checker finishes.
        new Thread(new Runnable() {
            public void run() {
                VersionChecker checker = new VersionChecker();
                String version = null;
                try {
                    version = checker.execute().get();
                    if (!StringUtils.isEmpty(version)) {
                        // Dots are stripped and both strings are parsed as numbers. Example: a
                        // local "1.2.3" becomes 123 and a remote "1.2.4" becomes 124, so 123 < 124
                        // posts the update notification.
                        if (Double.parseDouble(Utils.getVersionName().replace(".", "")) < Double.parseDouble(version.replace(".", ""))) {
                            XNotificationBuildManager.Builder mNotificationBuilder = new XNotificationBuildManager.Builder();
                            mNotificationBuilder
                                    .mContext(getContext())
                                    .setTitle(getContext().getString(com.zalnetor.pocsdk.R.string.mine_new_version) + ": " + version)
                                    .setSmallIcon(com.zalnetor.pocsdk.R.mipmap.logo)
                                    .setNotifyId(7);

                            // The market: URI is preferred. When no installed app resolves it, the
                            // intent falls back to the store's web page.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                            if (intent.resolveActivity(getPackageManager()) == null) {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                            }
                            mNotificationBuilder.sendNotification(NotificationIntentHelper.onPendingIntent(getContext(), 2, intent));
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // An extra named "fragment" selects the same index on both the pager and the bar. Index 0
        // also passes position 1 to the index fragment. With no extras, tab 1 is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            binding.viewpager.setCurrentItem(bundle.getInt("fragment"));
            binding.bbl.setCurrentItem(bundle.getInt("fragment"));
            if (bundle.getInt("fragment") == 0) {
                Bundle bundles = new Bundle();
                bundles.putInt("position", 1);
                index.setArguments(bundles);
            }
        } else {
            binding.viewpager.setCurrentItem(1);
            binding.bbl.setCurrentItem(1);
        }

        initDialog();


    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Refreshes the unread count, whose result reaches the badge through nubObs.
                    // onResume posts this.
                    case GET_MSG_NUB:
                        viewModel.getMessageAccount();
                        break;
                    case STRAT_SPEACK:
                        homeStartTalk();
                        break;
                    case STOP_SPEACK:
                        // The button's timer stops before talk stops, so the display stops
                        // counting first.
                        if (floatingView != null) {
                            floatingView.stopTimer();
                        }
                        homeStopTalk();
                        break;
                    // Bluetooth variant of the stop: it also closes the Bluetooth mic without
                    // checking isBLE.
                    case STOP_SPEACK_BL2:
                        homeStopTalk();
                        SoundManager.getInstance(HomeActivity.this).closeBluetoothMic();
                        break;
                    case FORCED_LOGIN:
                        // Runs 300 ms after the 506 handler has already cleared local login data.
                        SdkApp.getInstance().logOut();
                        break;
                    case GROUP_RECOMMENDATION:
                        /*判断有没有邮箱*/
                        if (UserUtils.getInstance().getUser() != null) {
                            if ((UserUtils.getInstance().getUser().getEmailTop() == 0 || UserUtils.getInstance().getUser().getUserId() == 2618597) && NetUtils.isConnected()) {
                                viewModel.getCommGroup(1);
                            }
                        }

                        // Repeated now that Bluetooth permissions exist, so the SPP link and
                        // floating button come up. The page then moves to 0 and the loading dialog
                        // from permissionDialog is dismissed.
                        registerBroadCast();
                        binding.viewpager.setCurrentItem(0);
                        bblIndex = 0;
                        dismissDialog();
                        break;
                    case GROUP_UDP:
                        MPushService.startPushServer(getActivity());
                        break;
                    default:
                        break;
                }
            }
        };

        // Any count of 0 or less hides the badge. Otherwise the badge shows the count.
        viewModel.nubObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.nubObs.get() <= 0) {
                    llRedDot.setVisibility(View.GONE);
                } else {
                    llRedDot.setBadgeCount(viewModel.nubObs.get());
                    llRedDot.setVisibility(View.VISIBLE);
                }
            }
        });

        // First link of the recommendation chain: getCommGroup fills itemsGroupObs, which triggers
        // getCommFei.
        viewModel.itemsGroupObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.getCommFei(1);
            }
        });

        // Last link: once friends arrive, the dialog is shown with both the group and the friend
        // data.
        viewModel.itemsFriObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                RecommDialog.with(getContext()).setDataSource(viewModel.itemsGroupObs.get(), viewModel.itemsFriObs.get()).setOnClickListener(new RecommDialog.OnClickListener() {
                    @Override
                    public void yesClick(Map<Integer, Boolean> integerBooleanMap) {
                        // Each choice is read from the dialog's map by its key.
                        if (integerBooleanMap.get(RecommDialog.ADD_GROUP)) {
                            viewModel.joinGroups(viewModel.itemsGroupObs.get().gid);
                        }
                        if (integerBooleanMap.get(RecommDialog.ADD_FRIENDS)) {
                            viewModel.addFriend(viewModel.itemsGroupObs.get().gid, "I`m" + UserUtils.getInstance().getUser().getUsername());
                        }
                        // Either value is nonzero, and the recommendation checks run only while
                        // getEmailTop() is 0.
                        if (integerBooleanMap.get(RecommDialog.ADD_EMAIL)) {
                            viewModel.setEmailTop(1);
                        } else {
                            viewModel.setEmailTop(2);
                        }
                    }
                }).show();
            }
        });


        initMessage();


    }

    /**
     * 通用信息
     */
    private void initMessage() {
        // Restores the bar flags from saved preferences before any settings message arrives.
        binding.bbl.setPoc(SharedUtils.INSTANCE.getBoolean("btnPoc", false));
        binding.bbl.setStatus(SharedUtils.INSTANCE.getBoolean("btnStatus", false));
        binding.bbl.setPost(SharedUtils.INSTANCE.getBoolean("btnStatus", false));
        // The token is the canonical class name plus "add". Example: with a badge of 3 and a count
        // of 2, the badge shows 5. A sum of 0 or less only hides the badge.
        Messenger.getDefault().register(this, HomeActivity.class.getCanonicalName() + "add", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer count) {
                if (llRedDot.getBadgeCount() + count <= 0) {
                    llRedDot.setVisibility(View.GONE);
                } else {
                    llRedDot.setBadgeCount(llRedDot.getBadgeCount() + count);
                    llRedDot.setVisibility(View.VISIBLE);
                }
            }
        });

        // Subtracts from the badge. Example: with a badge of 3 and a count of 5, the result is -2,
        // so the badge is hidden while its stored count stays 3.
        Messenger.getDefault().register(this, HomeActivity.class.getCanonicalName() + "reduce", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer count) {
                if (llRedDot.getBadgeCount() - count <= 0) {
                    llRedDot.setVisibility(View.GONE);
                } else {
                    llRedDot.setBadgeCount(llRedDot.getBadgeCount() - count);
                    llRedDot.setVisibility(View.VISIBLE);
                }
            }
        });


        Messenger.getDefault().register(this, "BaseResponseException", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer code) {
                // Only code 506 is handled. The user sees a toast, local login data is cleared,
                // and FORCED_LOGIN runs the SDK logout 300 ms later.
                if (code != null && code == 506) {
                    ToastUtil.showToast("Passport login at another place");
                    UserUtils.getInstance().logout();
                    mainHandler.sendEmptyMessageDelayed(FORCED_LOGIN, 300);
                }
            }
        });

        Messenger.getDefault().register(this, "settingDisableClick", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer code) {
                L.INSTANCE.e("接收到改变的消息" + code);
                // Code 1 toggles the floating button, code 2 the PoC flag and code 3 the status
                // and post flags. Any other code is ignored.
                switch (code) {
                    case 1:
                        L.INSTANCE.e("接收到改变的消息" + SharedUtils.INSTANCE.getBoolean("btnPocButton", false));
                        if (SharedUtils.INSTANCE.getBoolean("btnPocButton", false)) {
                            L.INSTANCE.e("接收到改变的消息floatingView==" + floatingView);
                            if (floatingView != null) {
                                // With btnPocButton true, the floating button is removed and
                                // forgotten. Otherwise it is created and kept hidden until tab 0
                                // is selected.
                                floatingView.dismissFloatView();
                                floatingView = null;
                            }
                        } else {
                            showFl();
                            if (floatingView != null) {
                                floatingView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        if (SharedUtils.INSTANCE.getBoolean("btnPoc", false)) {
                            binding.bbl.setPoc(true);
                        } else {
                            binding.bbl.setPoc(false);
                            // With PoC turned off, the push service is started again.
                            if (getActivity() != null) {
                                MPushService.startPushServer(getActivity());
                            }
                        }
                        break;

                    case 3:
                        binding.bbl.setStatus(SharedUtils.INSTANCE.getBoolean("btnStatus", false));
                        binding.bbl.setPost(SharedUtils.INSTANCE.getBoolean("btnStatus", false));
                        break;

                }
            }
        });
    }

    /**
     * Explains the permissions in a dialog. The system request is made only the first time, gated
     * by the HomePermission preference. Later attempts show a toast and snap the bar back to
     * bblIndex.
     */
    public void permissionDialog(String[] permission) {
        PermissionDialog.with(getContext()).setOnClickListener(new PermissionDialog.OnClickListener() {
            @Override
            public void onYes() {
                if (SharedUtils.INSTANCE.getBoolean("HomePermission", true)) {
                    SharedUtils.INSTANCE.setBoolean("HomePermission", false);

                    XXPermissions.with(getContext()).permission(permission).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // After a full grant, a loading dialog shows, sound is initialised,
                            // the push service starts after 300 ms if PoC is off, and
                            // GROUP_RECOMMENDATION runs after 1000 ms and dismisses the dialog.
                            if (all) {
                                showDialog();
                                SoundManager.initial(getActivity());
                                if (!SharedUtils.INSTANCE.getBoolean("btnPoc", false)) {
                                    mainHandler.sendEmptyMessageDelayed(GROUP_UDP, 300);
                                }
                                mainHandler.sendEmptyMessageDelayed(GROUP_RECOMMENDATION, 1000);
                            } else {
                                // A partial grant returns to the previous tab. The change is
                                // posted so it runs after the bar's own selection handling.
                                binding.bbl.post(() -> {
                                    binding.viewpager.setCurrentItem(bblIndex);
                                    binding.bbl.setCurrentItem(bblIndex);
                                });
                            }

                        }

                    });

                } else {
                    binding.bbl.post(() -> {
                        ToastUtil.showToast(getString(R.string.str_prohibition_application));
                        binding.viewpager.setCurrentItem(bblIndex);
                        binding.bbl.setCurrentItem(bblIndex);
                    });
                }

            }

            @Override
            public void onNo() {
                // Declining returns both the pager and the bar to the last allowed position.
                binding.viewpager.setCurrentItem(bblIndex);
                binding.bbl.setCurrentItem(bblIndex);
            }
        }).show();
    }

    /**
     * 底部栏
     */
    public void initBottomBar() {
        binding.bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                switch (currentPosition) {
                    case 0:
                        if (previousPosition != 0 && hasLogin()) {
                            List<String> permissions = new ArrayList<>();
                            // Example: on Android 13 the list holds 6 permissions (notifications,
                            // three Bluetooth, phone state, location). On Android 11 it holds 2.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {    //适配13通知
                                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {    //适配12
                                permissions.addAll(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT));
                            }
                            permissions.add(Manifest.permission.READ_PHONE_STATE);
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            String[] permissionList = permissions.toArray(new String[0]);
                            // If any permission is missing, the dialog handles it, and the page
                            // switch happens later in GROUP_RECOMMENDATION.
                            if (!XXPermissions.isGranted(getContext(), permissionList)) {
                                permissionDialog(permissionList);
                            } else {
                                if (floatingView != null) {
                                    // The floating button is visible only on tab 0. Every other
                                    // tab hides it.
                                    floatingView.setVisibility(View.VISIBLE);
                                }
                                binding.viewpager.setCurrentItem(0);
                                bblIndex = 0;
                                /*判断有没有邮箱*/
                                if (UserUtils.getInstance().getUser() != null) {
                                    if ((UserUtils.getInstance().getUser().getEmailTop() == 0 || UserUtils.getInstance().getUser().getUserId() == 2618597) && NetUtils.isConnected()) {
                                        viewModel.getCommGroup(1);
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        if (previousPosition != 1) {
                            bblIndex = 1;
                            binding.viewpager.setCurrentItem(1);
                            if (floatingView != null) {
                                floatingView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        // The popup toggles, then the bar returns to bblIndex, so position 2 never
                        // stays selected.
                        if (hasLogin()) {
                            if (anyLayer_show_target_bottom.isShow()) {
                                anyLayer_show_target_bottom.dismiss();
                            } else {
                                anyLayer_show_target_bottom.show();
                            }

                            //跳到原来页面
                            binding.bbl.post(() -> {
                                binding.viewpager.setCurrentItem(bblIndex);
                                binding.bbl.setCurrentItem(bblIndex);

                            });
                        }
                        break;
                    case 3:
                        if (previousPosition != 3 && hasLogin()) {
                            bblIndex = 3;
                            // Bar position 3 maps to pager page 2, because bar position 2 has no
                            // page.
                            binding.viewpager.setCurrentItem(2);
                            if (floatingView != null) {
                                floatingView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 4:
                        if (previousPosition != 4 && hasLogin()) {
                            bblIndex = 4;
                            binding.viewpager.setCurrentItem(3);
                            if (floatingView != null) {
                                floatingView.setVisibility(View.GONE);
                            }
                        }
                        break;

                }


            }

        });
    }

    /**
     * Builds the popup once, above ivBottom. Either button opens the editor with type 1 (normal)
     * or 3 (long), topicId -1 and an empty topicName, and the popup closes 200 ms later.
     */
    public void initDialog() {
        if (anyLayer_show_target_bottom == null) {
            anyLayer_show_target_bottom = AnyLayer.popup(binding.ivBottom)
                    .align(Align.Direction.VERTICAL, Align.Horizontal.ALIGN_RIGHT, Align.Vertical.ABOVE, false) // 将弹层顶部居右对齐显示在目标控件的上边
                    .animStyle(DialogLayer.AnimStyle.BOTTOM)
                    .contentView(com.zalnetor.social.R.layout.editor_select_dialog)
                    .cancelableOnTouchOutside(true);
        }

        // The click listener is attached again on each call to initDialog.
        anyLayer_show_target_bottom.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View view) {
                int id = view.getId();
                Bundle bundle = new Bundle();
                if (id == com.zalnetor.social.R.id.btn_normal) {
                    bundle.putInt("type", 1);
                } else if (id == com.zalnetor.social.R.id.btn_long) {
                    bundle.putInt("type", 3);
                }
                bundle.putInt("topicId", -1);
                bundle.putString("topicName", "");
                startActivity(EditedActivity.class, bundle);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        anyLayer_show_target_bottom.dismiss();
                    }
                }, 200);
            }
        }, com.zalnetor.social.R.id.btn_normal, com.zalnetor.social.R.id.btn_long);
    }

    /**
     * Returns false for a guest. It also launches the login command and resets the bar to position
     * 1.
     */
    private boolean hasLogin() {
        if (UserUtils.getInstance().hasLogin()) {
            return true;
        } else {
            //请求延迟
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bbl.setCurrentItem(1);
                }
            }, 100);
            viewModel.onGotoLoginClickCommand.execute();
            return false;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮进入后台
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 0 ms and 1500 ms send the app to the home screen. Presses at 0
            // ms and 2500 ms show the toast twice. The activity is backgrounded, not finished.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), Utils.getContext().getString(R.string.blu_press_again_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        /** Called when the BroadcastReceiver is receiving an Intent broadcast. */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action != null) {
                // Null when the broadcast carries no device. connectBl2 and disconnectBl2 return
                // early on null.
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                switch (action) {

                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // The fallback 0 matches no case, so a missing state is ignored.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                disconnectBl2(device);
                                break;
                            default:
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        //disconnect
                        disconnectBl2(device);
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        //connect

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                connectBl2(device);
                            }
                        }, 200);


                        break;
                    default:
                        break;
                }
            }
        }
    };


    private void requestPermission() {
        // On Lollipop and lower, a press does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                XXPermissions.with(getContext()).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mainHandler.sendEmptyMessageDelayed(STRAT_SPEACK, 200);
                        } else {
                            ToastUtils.showShort(com.zalnetor.social.R.string.mian_str_permission_denied);
                        }
                        mainHandler.removeMessages(STRAT_SPEACK);
                    }
                });
            } else {
                // With the permission already held, talk starts 200 ms later. onUp removes this
                // message, so releasing within 200 ms cancels the start.
                mainHandler.sendEmptyMessageDelayed(STRAT_SPEACK, 200);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout();
        // mainHandler is null until initViewObservable runs, so the count is polled only once it
        // exists.
        if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(GET_MSG_NUB, 200);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending talk, logout and recommendation message, and the 100 ms microphone
        // polling runnable.
        mainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBluetoothReceiver);
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }
    }

    /**
     * Guards run in order: do-not-disturb, proxy connection, then an ongoing talk in the view
     * model. Each shows a toast and returns. Recording feeds the floating button's level meter
     * while the conference talk runs.
     */
    public void homeStartTalk() {
        if (AccountHolder.isNoDisturb()) {
            ToastUtils.showShort(com.zalnetor.social.R.string.tip_talk_no_disturb);
            return;
        }
        if (!PTTClient.getInstance().isProxyConnected()) {
            ToastUtil.showToast(getString(com.zalnetor.social.R.string.main_network_error), Toast.LENGTH_SHORT);
            return;
        }

        if (viewModel.isTalk) {
            ToastUtils.showShort(com.zalnetor.social.R.string.str_talk_status_listening);
            return;
        }

        Conference conference = PTTClient.getInstance().conferencesManager().getCurConference();
        if (conference != null) {
            gid = conference.groupId;
        }
        // If there is no current conference, gid keeps its earlier value, so membership is checked
        // against the last group used.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup(gid)) {
            startRecord();

            if (floatingView != null) {
                floatingView.startTimer();
            }

            PTTClient.getInstance().conferencesManager().startTalk(isBLE);
            // Any exception while building the banner text is caught, so talk continues without
            // the label.
            try {
                binding.tvGroupSpeakName.setText("Group:" + conference.group.getGroupName() + "    " + "Talking.....");
                binding.tvGroupSpeakName.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(com.zalnetor.social.R.string.main_str_not_yet_joined_the_group);
        }
    }


    public void homeStopTalk() {
        // Uses the gid saved by homeStartTalk, so stopping checks the group that talk started in.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup(gid)) {
            PTTClient.getInstance().conferencesManager().stopTalk();
            binding.tvGroupSpeakName.setVisibility(View.GONE);

            if (isBLE) {//是蓝牙关闭通路
                SoundManager.getInstance(HomeActivity.this).closeBluetoothMic();
                isBLE = false;
            }
        } else {
            ToastUtils.showShort(com.zalnetor.social.R.string.main_str_not_yet_joined_the_group);
        }
    }

    /**
     * Finds the first bonded device reported as connected, starts its SPP link, remembers it and
     * stops the scan. Errors on one device are printed and the loop moves on.
     */
    private void showBondedDevice(BluetoothAdapter adapter) {
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        for (BluetoothDevice device : bondedDevices) {
            try {
                // isConnected is not part of the public BluetoothDevice API here, so it is looked
                // up by reflection and made accessible.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                isConnectedMethod.setAccessible(true);//允许访问方法
                boolean isConnected = (boolean) isConnectedMethod.invoke(device);
                Log.d(device.getName(), "isConnected：" + isConnected);
                KLog.e("xyz测试", "通过反射获取连接状态执行SPP协议" + isConnected);
                if (isConnected) {   //有已配对并且是连接状态
                    //建立spp链路
                    connectBl2(device);
                    sppDevice = device;
                    break;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    public void connectBl2(BluetoothDevice device) {
        // A null device is ignored, and getInstance may return null. Exceptions from the link are
        // only printed.
        if (device == null) return;
        try {
            Bl2BlueTnc mBl2BlueTnc = Bl2BlueTnc.getInstance(device);
            if (mBl2BlueTnc != null) {
                mBl2BlueTnc.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnectBl2(BluetoothDevice device) {
        if (device == null) return;
        try {
            Bl2BlueTnc mBl2BlueTnc = Bl2BlueTnc.getInstance(device);
            if (mBl2BlueTnc != null) {
                mBl2BlueTnc.stop();
            }
            // The static device is cleared even when no link instance exists.
            Bl2BlueTnc.clearDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses a live recorder or creates one. The configuration order (source, format, encoder,
     * file, duration, prepare, start) is required by MediaRecorder. Each session overwrites the
     * same cache file.
     */
    public void startRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            //设置录音的声音来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录制的声音的输出格式（必须在设置声音编码格式之前）
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            //设置声音编码的格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置录音保存的文件
            mMediaRecorder.setOutputFile(getCacheDir().getPath() + File.separator + "111" + ".amr");
            //设置录音的最大持续时间
            mMediaRecorder.setMaxDuration(MAX_LENGTH);

            mMediaRecorder.prepare();
            //开始录音
            mMediaRecorder.start();
            // Starts the 100 ms level-polling loop that feeds the floating button.
            updateMicStatus();
        } catch (IllegalStateException | IOException e) {
            Log.e("", "开始分贝捕获的异常状态！" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 停止录制
     */
    private void stopRecord() {

        // Null before any start or after a stop, so repeated calls from onUp, stopTalk and onStop
        // are harmless.
        if (mMediaRecorder == null) {
            return;
        }
        try {
            // stop() throws when too little audio was captured. That is caught, and finally always
            // releases the recorder and nulls it, so the next start builds a new one.
            mMediaRecorder.stop();
        } catch (Exception e) {
            Log.e("", "分贝捕获的异常状态！" + e.toString());
        } finally {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Kept in a field so each repost uses the same Runnable, which
     * removeCallbacksAndMessages(null) can clear.
     */
    private final Runnable mUpdateMicStatusTimer = () -> updateMicStatus();

    /**
     * Loops every 100 ms while a recorder exists. Once stopRecord nulls it, the next tick stops
     * posting.
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            //振幅取值0~32767的整数，用来反应音量的大小
            double amplitude = mMediaRecorder.getMaxAmplitude() / 1.0;
            double db = 0;// 分贝
            if (amplitude > 1) {
                // Example: amplitude 1000 gives 20 * 3 = 60, and 32767 gives about 90.3. An
                // amplitude of 1 or less stays at 0.
                db = 20 * Math.log10(amplitude);
            }
            if (floatingView != null) {
                floatingView.micStatus(db);
            }
            // 更新
            mainHandler.postDelayed(mUpdateMicStatusTimer, 100);
        }
    }

    @Override
    protected void onStop() {
        // Whenever the activity leaves the foreground, the button timer and local recording stop.
        super.onStop();
        if (floatingView != null) {
            floatingView.stopTimer();
        }
        /*如果主动或被动都停止录音*/
        stopRecord();
    }
}
