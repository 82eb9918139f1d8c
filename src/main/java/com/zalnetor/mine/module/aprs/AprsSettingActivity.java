/*
 * Runs an APRS settings screen. It loads one settings object from preferences as JSON, mirrors it
 * into view-model observables and switches, and saves the whole object again after every edit.
 * Dialogs, switches and the symbol picker each change one field and save it, and some also
 * announce the change on the RxBus. Login first checks the passcode against a hash of the call
 * sign, then saves. With auto-connect on, it asks for a socket connection and waits up to ten
 * seconds for a dismiss event before reporting failure. A location listener keeps the latest
 * coordinates in fields that are read at login.
 */
package com.zalnetor.mine.module.aprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.google.gson.Gson;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.bus.RxSubscriptions;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsSettingBinding;
import com.zalnetor.mine.module.aprs.dialog.ListDialog;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;
import com.zalnetor.mine.module.aprs.utils.utils;
import com.zalnetor.pocsdk.utils.SoftInputUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.Layer;

public class AprsSettingActivity extends BaseActivity<ActivityAprsSettingBinding, AprsSettingVM> {

    /**
     * Latitude and longitude from the location listener. Both stay 0 until the first fix arrives,
     * and saveLoginSettings reads 0/0 as "no fix".
     */
    private double lat1 = 0;
    private double lin = 0;
    /**
     * Symbol string for the current choice; replaced from the saved position on load and on each
     * picker result.
     */
    private String symbol = "/$";
    /**
     * Distance in km as text, without the unit; the view shows it with "km" appended.
     */
    private String distance = "200";
    /**
     * In-memory settings shared by all handlers. Each handler changes one field and then saves the
     * whole object as JSON under one key, so earlier changes are carried along with it.
     */
    private AprsSettingBean aprsSettingBean;
    /**
     * Subscription to dismiss events; disposed in onDestroy as well as registered with
     * RxSubscriptions.
     */
    private Disposable mSubscription;

    @Override
    public void initParam() {
        super.initParam();

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_setting;
    }

    @Override
    public ToolBar initView() {

        // An AprsRxBean tagged TAG_DISMISS_SETTING ends a pending login. It removes the ten-second
        // timeout message (what 0) before dismissing the dialog, so the failure toast never
        // follows.
        mSubscription = RxBus.getDefault().toObservable(AprsRxBean.class)
                .subscribe(new Consumer<AprsRxBean>() {
                    @Override
                    public void accept(AprsRxBean aprsRxBean) throws Exception {
                        if (aprsRxBean.getTag().equals(AprsRxBean.TAG_DISMISS_SETTING)) {
                            handler.removeMessages(0);
                            dismissDialog();
                        }
                    }
                });
        RxSubscriptions.add(mSubscription);
        return binding.toolbar;
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        // Drops both the 700 ms connect runnable and the timeout message, so neither runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // Location is requested before settings load; a fix arrives later through the listener and
        // only updates lat1/lin.
        getLocation();
        loadSavedSettings();
    }

    private void loadSavedSettings() {
        // The empty default means nothing is saved yet and selects the first-run branch.
        String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(json)) {
            aprsSettingBean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
            // Only the position is read back; the symbol string and image are rebuilt from it, so
            // the saved symbol string does not drive the screen.
            int symbolPosition = aprsSettingBean.getSymbolPosition();
            symbol = SymbolUtil.getSymbolString(symbolPosition);
            distance = aprsSettingBean.getDistance();
            // An empty saved distance shows 200km in the view, while the distance field keeps the
            // empty value.
            if (TextUtils.isEmpty(distance)) {
                viewModel.distanceObs.set("200km");
            } else {
                viewModel.distanceObs.set(distance + "km");
            }
            // Null or empty strings become "" so the observables never hold null. Units are
            // appended only to non-empty values: a saved time "10" shows as "10min", an empty one
            // as "".
            viewModel.hostObs.set(TextUtils.isEmpty(aprsSettingBean.getHost()) ? "" : aprsSettingBean.getHost());
            viewModel.callSignObs.set(TextUtils.isEmpty(aprsSettingBean.getSsid()) ? "" : aprsSettingBean.getSsid());
            viewModel.passcodeObs.set(TextUtils.isEmpty(aprsSettingBean.getPasscode()) ? "" : aprsSettingBean.getPasscode());
            viewModel.ssidObs.set(TextUtils.isEmpty(aprsSettingBean.getRealSsid()) ? "" : aprsSettingBean.getRealSsid());
            viewModel.timeObs.set(TextUtils.isEmpty(aprsSettingBean.getTime()) ? "" : aprsSettingBean.getTime() + "min");
            viewModel.mhzObs.set(TextUtils.isEmpty(aprsSettingBean.getMhz()) ? "" : aprsSettingBean.getMhz() + "MHz");
            viewModel.postscriptObs.set(TextUtils.isEmpty(aprsSettingBean.getPostscript()) ? "" : aprsSettingBean.getPostscript());
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(symbolPosition));
            binding.btnSswAuto.setOn(aprsSettingBean.isAutoConnect());
            binding.btnSswShareLocation.setOn(aprsSettingBean.isShareLocation());

            binding.btnSswRadToInt.setOn(aprsSettingBean.isRadioToNet());
            binding.btnSswIntToRad.setOn(aprsSettingBean.isNetToRadio());
        } else {
            //首次进入默认第一张图
            SymbolView symbolView = new SymbolView(this);
            // Without saved settings the image is drawn by SymbolView at (0, 0) rather than taken
            // from a resource id.
            binding.ivSymbol.setImageBitmap(symbolView.createSymbol(0, 0));


            // Matches the default isAutoConnect of true in the bean created just below.
            binding.btnSswAuto.setOn(true);

            aprsSettingBean = new AprsSettingBean();

        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //点击事件
        viewModel.uc.onAprsLoginClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A wrong passcode stops here: nothing is saved and no connection is requested.
                if (isAcceptPassWord()) {
                    saveLoginSettings();
                    SoftInputUtil.hideSoftInput(AprsSettingActivity.this, binding.toolbar);
                    // This flag was just copied from the auto switch by saveLoginSettings.
                    if (aprsSettingBean.isAutoConnect()) {
                        showDialog();
                        // After 700 ms the connect request is posted, and only then is the
                        // ten-second timeout queued. A dismiss event that arrives before it fires
                        // removes it in the RxBus consumer.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_SOCKET_CONNECT));
                                handler.sendEmptyMessageDelayed(0, 10000);
                            }
                        }, 700);
                    } else {
                        // Without auto-connect, login only saves the settings and reports success.
                        ToastUtils.showShort(R.string.social_request_success);
                    }

                } else {
                    ToastUtils.showLong(R.string.aprs_error_password);
                }
            }
        });

        viewModel.uc.onSymbolClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intent intent = new Intent(AprsSettingActivity.this, AprsSymbolActivity.class);
                // Request code 1000 is the one onActivityResult checks for the picker's reply.
                startActivityForResult(intent, 1000);
            }
        });

        viewModel.uc.onDistanceClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only whole kilometres can be typed.
                EditDialog.with(getContext())
                        .setTitle(getString(com.zalnetor.basic_res.R.string.aprs_receiving_range))
                        .setNumberType(InputType.TYPE_CLASS_NUMBER)
                        .setTip("km")
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String value) {
                                // Blank or whitespace-only input closes the dialog with no change.
                                // Otherwise the trimmed text is stored: " 50 " is saved as "50"
                                // and shown as "50km".
                                if (!value.trim().equals("")) {

                                    aprsSettingBean.setDistance(value.trim());
                                    viewModel.distanceObs.set(value.trim() + "km");
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(AprsSettingActivity.this, binding.toolbar);
                            }
                        })
                        .show();
            }
        });

        viewModel.uc.onTimeClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext())
                        .setTitle(getString(com.zalnetor.basic_res.R.string.aprs_time_interval))
                        .setNumberType(InputType.TYPE_CLASS_NUMBER)
                        .setTip("minute")
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String value) {

                                if (!value.trim().equals("")) {

                                    aprsSettingBean.setTime(value.trim());
                                    viewModel.timeObs.set(value.trim() + "min");
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                    // Unlike distance and MHz, a new interval is also announced
                                    // with TAG_UPDATE_TIME after saving.
                                    RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_UPDATE_TIME));

                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(AprsSettingActivity.this, binding.toolbar);

                            }
                        })
                        .show();
            }
        });

        viewModel.uc.onMhzClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Decimal input is allowed here, so the stored text may hold a fraction such as
                // "145.5".
                EditDialog.with(getContext())
                        .setTitle("MHz")
                        .setNumberType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .setTip("MHz")
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String value) {

                                if (!value.trim().equals("")) {

                                    aprsSettingBean.setMhz(value.trim());
                                    viewModel.mhzObs.set(value.trim() + "MHz");
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(AprsSettingActivity.this, binding.toolbar);

                            }
                        })
                        .show();
            }
        });

        viewModel.uc.onSsidClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                List<String> data;
                // The list language follows utils.getLanguage; any value other than "zh" uses the
                // English array.
                if (utils.getLanguage(getContext()).equals("zh")) {
                    data = Arrays.asList(getResources().getStringArray(R.array.ssid_zh));
                } else {
                    data = Arrays.asList(getResources().getStringArray(R.array.ssid_en));
                }
                ListDialog.with(getContext())
                        .setDatas(data)
                        .setOnClickListener(new ListDialog.OnClickListener() {
                            @Override
                            public void onItemClick(Layer layer, int position) {


                                layer.dismiss();
                                // The row index itself becomes the SSID: row 0 clears it and row 7
                                // stores "7". Both arrays must therefore keep that row order.
                                if (position == 0) {
                                    aprsSettingBean.setRealSsid("");
                                    viewModel.ssidObs.set("");
                                } else {
                                    aprsSettingBean.setRealSsid(position + "");
                                    viewModel.ssidObs.set(position + "");
                                }
                                SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                // An SSID change is announced with the same tag as a symbol
                                // change.
                                RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_UPDATE_SYMBOL));


                            }
                        })
                        .show();
            }
        });

        //是否共享位置
        binding.btnSswShareLocation.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean b) {

                // Share-location changes are saved and announced with TAG_IS_SHARE; the two
                // radio/network switches below only save.
                aprsSettingBean.setShareLocation(b);
                SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));

                RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_IS_SHARE));
            }
        });

        //是否开启电台转网络
        binding.btnSswRadToInt.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean b) {

                aprsSettingBean.setRadioToNet(b);
                SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
            }
        });
        //是否开启网络转电台
        binding.btnSswIntToRad.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean b) {

                aprsSettingBean.setNetToRadio(b);
                SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
            }
        });

        //是否开启自动登录
        binding.btnSswAuto.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean b) {

                aprsSettingBean.setAutoConnect(b);
                SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));

                // A socket reset is requested only when both call sign and passcode are filled in;
                // the passcode is not checked against the hash here.
                if (!TextUtils.isEmpty(viewModel.callSignObs.get()) && !TextUtils.isEmpty(viewModel.passcodeObs.get())) {

                    RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_RESET_SOCKET));
                }
            }
        });

    }

    //保存APRS登录参数
    private void saveLoginSettings() {
        // Coordinates of 0/0 mean no fix has arrived, so the stored ones are copied into the
        // fields. Otherwise the latest fix overwrites the stored ones.
        if (lat1 == 0 && lin == 0) {
            lat1 = aprsSettingBean.getLat1();
            lin = aprsSettingBean.getLin();
        } else {
            aprsSettingBean.setLat1(lat1);
            aprsSettingBean.setLin(lin);
        }
        // The call sign goes into the ssid field; the SSID number lives in realSsid and is set by
        // the list dialog.
        aprsSettingBean.setSsid(viewModel.callSignObs.get());
        aprsSettingBean.setPasscode(viewModel.passcodeObs.get());
        aprsSettingBean.setPostscript(viewModel.postscriptObs.get());
        if (!binding.btnSswAuto.isOn()) {
            aprsSettingBean.setAutoConnect(false);
        } else {
            aprsSettingBean.setAutoConnect(true);
        }
        // An empty host field keeps the previously saved host instead of clearing it.
        if (!TextUtils.isEmpty(viewModel.hostObs.get())) {
            aprsSettingBean.setHost(viewModel.hostObs.get());
        }
        SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled pickers leave the settings unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A missing extra falls back to position 0. Symbol string and position are saved
            // together; loadSavedSettings rebuilds the symbol from the position alone.
            int position = data.getIntExtra("position", 0);
            symbol = SymbolUtil.getSymbolString(position);
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(position));
            aprsSettingBean.setSymbol(symbol);
            aprsSettingBean.setSymbolPosition(position);
            SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));

            // Posted after saving, so the saved JSON already holds the new symbol when the event
            // goes out.
            RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_UPDATE_SYMBOL));


        }

    }


    //获取当前坐标
    public void getLocation() {
        // Each fix reported to the listener overwrites lat1/lin, which the next login reads.
        LocalPositionHelper.with(getContext())
                .setLocationListener(new LocalPositionHelper.onLocationListener() {
                    @Override
                    public void LocationListener(double latitude, double longitude) {
                        lat1 = latitude;
                        lin = longitude;
                    }
                }).init(false);
    }

    /**
     * 验证是否通过（APRS测试验证）
     */
    public boolean isAcceptPassWord() {
        // A passcode of "-1" is rejected at once. Otherwise the part of the call sign before the
        // first '-' is uppercased, a NUL is appended, and the result is folded into a 16-bit hash
        // two characters at a time.
        String callSign = viewModel.passcodeObs.get();
        if ("-1".equals(callSign)) {
            return false;
        } else {
            callSign = viewModel.callSignObs.get();
            // The NUL pads odd lengths. "abc-9" becomes "ABC\0", read as the pairs A,B and C,\0.
            // "ab" becomes "AB\0", where only A,B is read and the NUL is left over.
            callSign = callSign.split("-")[0].toUpperCase() + "\0";
            short hash = 0x73e2;
            for (int i = 0; i <= (callSign.length() - 2); i += 2) {
                // The first character of each pair goes into the high byte and the second into the
                // low byte; the compound ^= narrows the int result back to short.
                hash ^= (callSign.charAt(i) << 8);
                hash ^= callSign.charAt(i + 1);
            }
            // Clearing the top bit leaves a value from 0 to 32767.
            hash = (short) (hash & 0x7fff);
            // The passcode must equal this decimal text exactly, so leading zeros or spaces make
            // it fail.
            return (hash + "").equals(viewModel.passcodeObs.get());
        }
    }

    /**
     * Any message on this main-thread handler is treated as the login timeout: it closes the
     * dialog and shows the failure toast. Only what 0 is ever sent and removed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            ToastUtils.showShort(R.string.aprs_request_fail);
        }
    };
}
