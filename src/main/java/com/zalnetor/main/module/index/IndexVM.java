/*
 * Drives the radio-programming home screen: it tracks the connected Bluetooth module and its baud
 * rate, gates the read, write and all-choices actions, and fetches model, plan and protocol data
 * through the HomeRepository. onCreate registers Messenger listeners for Bluetooth connect and
 * disconnect events and for the model id chosen elsewhere. onResume polls the connected device,
 * subscribes to its notifications and, via mHandler, queries the baud rate that later checks
 * compare against. Shared state is the entity holding the chosen model and series, the baud string
 * and mBleDevice; setIndexEntity must run before any command that reads entity. Results reach the
 * view by setting ObservableFields or flipping the booleans in uc.
 */
package com.zalnetor.main.module.index;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.http.DownLoadManager;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.http.download.ProgressCallBack;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_res.dao.BrandModelBean;
import com.zalnetor.basic_res.dao.ModelBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;
import com.zalnetor.main.dao.WaklieModelDao;
import com.zalnetor.main.entity.IndexEntity;
import com.zalnetor.main.module.allchoices.AllChoicesActivity;
import com.zalnetor.main.module.offline.offlinewrite.OfflineWriteActivity;
import com.zalnetor.main.utils.utils;
import com.zalnetor.social.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import per.goweii.anylayer.Layer;

/**
 * Holds all screen state as observables; the view reacts to set() calls rather than to return
 * values, so most methods here return void and publish their results into fields.
 */
public class IndexVM extends BaseViewModel<HomeRepository> {


    /**
     * 页面标题
     */
    public ObservableField<String> titleObs = new ObservableField<>();

    /**
     * 当前的实体类
     */
    public IndexEntity entity;
    /**
     * 型号
     */
    public ObservableField<List<ModelBean>> modelData = new ObservableField<>();

    /**
     * 品牌+型号的数据处理
     */
    public ObservableField<List<BrandModelBean>> brandModelData = new ObservableField<>();

    /**
     * 品牌+型号的数据处理2
     */
    public ObservableField<List<BrandModelBean>> brandModelData2 = new ObservableField<>();

    /**
     * 获取本地品牌数据
     */
    public ObservableField<List<BrandBean>> localBrandsData = new ObservableField<>();
    /**
     * 获取本地对讲机型号数据
     */
    public ObservableField<List<WalkieBean>> localWalkieData = new ObservableField<>();


    /**
     * The connected module, or null when none; onWriteClick and onReadClick refuse to go on while
     * it is null, and sendCmd and writeBaud send to whatever it holds.
     */
    public ObservableField<BleDevice> mBleDevice = new ObservableField<>();

    /**
     * 方案名称列表
     */
    public ObservableField<List<String>> planNameObs = new ObservableField<>();
    /**
     * Plans for the current model, filled by getProgramById; planNameObs holds their names at
     * matching indexes.
     */
    public ObservableField<List<ProgramSchemeBean>> planObs = new ObservableField<>();
    /**
     * Content of one plan, as last loaded by getProgramContentById.
     */
    public ObservableField<ProgramSchemeBean> programObs = new ObservableField<>();
    /**
     * 写入频率
     */
    public ObservableField<ProtocolVO> writeObs = new ObservableField<>();
    /**
     * 读取频率
     */
    public ObservableField<ProtocolVO> readObs = new ObservableField<>();

    /**
     * 当前返回的数据
     */
    public ObservableField<String> valueObs = new ObservableField<>();

    /**
     * 品牌的名字
     */
    public ObservableField<String> brandObs = new ObservableField<>();


    /**
     * 获取语言
     */
    private String lang;

    //IndexVM一个封装类,包含了用于监听IndexVM中UI变化的可观察类型。
    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableBoolean isPromiss = new ObservableBoolean(false);

    //是否显示对话框
    public ObservableBoolean isShowObs = new ObservableBoolean(false);


    /**
     * The language code is computed once here: "zh_CN" when the device language is "zh", otherwise
     * "en_US". getWf, readProtocol and pushValue send this cached value, so they do not see a
     * later language change.
     */
    public IndexVM(Application application, HomeRepository model) {
        super(application, model);
        //获取当前设备语言
        lang = utils.getLanguage(Utils.getContext()).equals("zh") ? "zh_CN" : "en_US";
        // The plan lists start empty: the plan card says "No options" until a model's plans arrive.
        planNameObs.set(new ArrayList<>());
        planObs.set(new ArrayList<>());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //获取本地存储的品牌数据
        List<BrandBean> brands = model.getBrands();
        // An empty brand table means the asset has never been imported, so the import runs;
        // otherwise the version stored on the first brand is compared with the app's version name.
        if (brands.size() == 0) {
            //如果是空的获取本地文件,全部同步下来
            initOfflineWalkieModel();
        } else {
            // Only the first brand's stored version is read. For example, "1.2.0" stored against
            // an app now at "1.3.0" triggers a re-import, and so does an empty stored value.
            String db_version = brands.get(0).getVsersion();
            if (StringUtils.isEmpty(db_version) || !db_version.equals(Utils.getVersionName())) {//更新操作
                initOfflineWalkieModel();
            }
        }


        //接收蓝牙连接成功后的回调
        Messenger.getDefault().register(this, IndexFragment.class.getCanonicalName(), BleDevice.class, new BindingConsumer<BleDevice>() {
            @Override
            public void call(BleDevice bleDevice) {
                // Fired after a connection succeeds. The name prefix is dropped for the title, and
                // baud keeps its old value until the next onResume reads it.
                mBleDevice.set(bleDevice);
                titleObs.set(bleDevice.getBleName().replace("TIDRADIO ",""));
                KLog.e("当前设置了蓝牙数据为"+titleObs.get());
            }
        });

        //接收蓝牙断开连接的回调
        Messenger.getDefault().register(this, IndexFragment.class.getCanonicalName() + "disConnect", new BindingAction() {
            @Override
            public void call() {
                // Disconnect clears the device and resets the title. Clearing baud matters because
                // an empty baud makes the read, write and all-choices actions skip the baud check
                // entirely.
                mBleDevice.set(null);
                titleObs.set(Utils.getContext().getString(R.string.main_connect_bluetooth));
                baud = "";
            }
        });

        //接收AllChoicesActivity传回的id,获取方案
        Messenger.getDefault().register(this, AllChoicesActivity.class.getCanonicalName(), Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer modelId) {
                // The model id sent back from AllChoicesActivity reloads that model's plans into
                // planObs and planNameObs.
                getProgramById(modelId);
            }
        });
    }

    /**
     * 当前蓝牙设备的波特率
     */
    private String baud;

    /**
     * 当前的Activity获取焦点的回调
     */
    @Override
    public void onResume() {
        // Re-syncs with the Bluetooth layer each time the screen regains focus. Any exception in
        // the block is swallowed, which leaves the previous title and device in place.
        super.onResume();
        //获取当前连接的蓝牙信息
        try {
            // getConnectedDevices is called only after getmBle() is checked non-null. With several
            // connected devices, the last one in the list is taken as current.
            if (BluUtils.getInstance().getmBle() != null && BluUtils.getInstance().getmBle().getConnectedDevices().size() > 0) {
                List<BleDevice> bleList = BluUtils.getInstance().getmBle().getConnectedDevices();
                BleDevice bleDevice = bleList.get(bleList.size() - 1);
                mBleDevice.set(bleDevice);

                String title = null;
                try {//处理返回值的字符,先进性非空判断,如果蓝牙名字为空
                    // A null or empty name falls back to the "connect Bluetooth" text, and so does
                    // any exception thrown while handling the name.
                    if (StringUtils.isEmpty(bleDevice.getBleName())) {
                        title = Utils.getContext().getString(R.string.main_connect_bluetooth);
                    } else {
                        title = bleDevice.getBleName().replace("TIDRADIO ", "");
                    }
                } catch (Exception e) {
                    title = Utils.getContext().getString(R.string.main_connect_bluetooth);
                }
                titleObs.set(title);

                // Subscribes to the device's notifications. Each reply is hex text that
                // onReadSuccess turns into ASCII and strips down to digits to obtain baud.
                BluUtils.getInstance().NotifyCmd(bleDevice, new BluUtils.CmdCallBack() {
                    @Override
                    public void onReadSuccess(String str) {
                        // Worked example: a reply "39363030" decodes to "9600". Decoded text such
                        // as "BAUD=9600" would also reduce to "9600" once every non-digit is
                        // removed.
                        String value = hexToAscii(str);
                        KLog.e("当前设置了蓝牙数据为str==" + value);
                        Pattern pat = Pattern.compile("[^0-9]");
                        //去除除了数字以外的数据
                        baud = pat.matcher(value).replaceAll("").trim();
                        KLog.e("当前设置了蓝牙数据为baud==" + baud);
                        // The baud is appended in parentheses to the current title, so a title
                        // "Radio" becomes "Radio(9600)". notifyChange then forces observers to
                        // refresh.
                        titleObs.set(titleObs.get() + "(" + baud + ")");
                        KLog.e("当前设置了蓝牙数据为titleObs==" + titleObs.get());
                        titleObs.notifyChange();
                        KLog.d("onReadSuccess==" + baud);

                    }

                    @Override
                    public void onReadFaild() {

                    }

                    @Override
                    public void onWriteFaild() {

                    }

                    @Override
                    public void onWriteSuccess() {

                    }
                });
                // The AT+BAUD? query goes out 500 ms later through GET_BAUD_. By then NotifyCmd
                // has already been called, so the reply lands in the callback above.
                mHandler.sendEmptyMessageDelayed(GET_BAUD_, 500);
            } else {
                // With no connected device, the title shows the connect prompt and mBleDevice is
                // cleared, so the write and read gates stop at their device check.
                titleObs.set(Utils.getContext().getString(R.string.main_connect_bluetooth));
                mBleDevice.set(null);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Only the first entity passed in is kept. Later calls notify on their own argument, but
     * entity keeps pointing at the first instance.
     */
    public void setIndexEntity(IndexEntity indexEntity) {
        if (entity == null) {
            entity = indexEntity;
        }
        indexEntity.notifyChange();
    }

    /**
     * Requires setIndexEntity to have run, since entity is not null-checked. The model name and
     * the series (frequency) name are stored together, so later checks see a matching pair.
     */
    public void setModel(String modelName, String frequencyName) {
        entity.setModel(modelName);
        entity.setFrequencyName(frequencyName);
        entity.notifyChange();
    }


    /**
     * 型号
     */
    public BindingCommand onModelClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping rather than setting true makes every tap notify, because ObservableBoolean
            // only fires when its value actually changes.
            uc.showModelDialogObservable.set(!uc.showModelDialogObservable.get());
        }
    });

    /**
     * Shows the waiting dialog and defers opening AllChoicesActivity through mHandler; the dialog
     * is dismissed in the INTENT_ALL_CHOICES branch.
     */
    public void openAllChoices() {
        showDialog();//显示等待对话框
        //没有寄存器数据时等待更久
        int delay = 3000;
        // If "_op" register data is already cached for the current series the wait drops to 1000
        // ms; with none cached, the 3000 ms default stands.
        if (!StringUtils.isEmpty(getLeftValue(entity.getFrequencyName(), "_op"))) {
            delay = 1000;
        }
        Message msg = new Message();
        msg.what = INTENT_ALL_CHOICES;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Message codes handled by mHandler. Each must stay distinct, because handleMessage switches
     * on msg.what.
     */
    private static final int INTENT_ALL_CHOICES = 0x00000000;
    private static final int GET_BAUD_ = 0x00000001;
    private static final int RST_BLUETOOTH_ = 0x00000002;

    /**
     * Bound to the main looper, so the dialog and activity calls in handleMessage run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INTENT_ALL_CHOICES:
                    // Reads entity when the delay expires, not when openAllChoices() was called,
                    // so a model change in between is what gets passed on.
                    dismissDialog();
                    Bundle bundle = new Bundle();
                    // Reads entity when the delay expires, not when openAllChoices() was called, so a model
                    // change in between is what gets passed on.
                    bundle.putInt("modelId", entity.getModelId());
                    bundle.putString("model", entity.getFrequencyName());
                    bundle.putString("brand", brandObs.get());
                    bundle.putString("walkieName", entity.getModel());
                    startActivity(AllChoicesActivity.class, bundle);
                    break;
                case GET_BAUD_:
                    sendCmd();
                    break;
                case RST_BLUETOOTH_:
                    // Second half of writeBaud: the reset command follows 200 ms after the baud
                    // write.
                    BluUtils.getInstance().sendCmds(mBleDevice.get(), "AT+RST]");
                    break;
            }
        }
    };

    /**
     * 型号+品牌,写频
     */
    public BindingCommand onAllClickCommand = new BindingCommand(new BindingAction() {
        // Checks run in this order: offline mode, placeholder model, network, then baud. The first
        // failure shows a toast and returns, so no later check runs.
        @Override
        public void call() {
            //判断当前软件是否在离线环境下
            if (BaseApp.isIsOffline()) {
                ToastUtils.showShort("Currently in offline mode");
                return;
            }
            // The model field holds the "select model" text until a model is chosen, so equality
            // with it means nothing has been picked.
            if (Utils.getContext().getString(R.string.main_select_model).equals(entity.getModel())) {//判断当前的型号是否为空
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_select_model));
                return;
            }
            if (!NetUtils.isConnected()) {
                ToastUtils.showShort("Network connection failed");
                return;
            }

            // An empty baud means no reading was taken or the device disconnected, and the flow
            // goes straight to openAllChoices.
            if (!StringUtils.isEmpty(baud)) {
                //有波特率,则进行判断,当前是否等于指定的,不等于,写入数值
                KLog.e("名字==" + entity.getFrequencyName());
                // The three listed series expect 57600, and every other series expects 9600. A
                // mismatch asks whether to write a new rate.
                if (entity.getFrequencyName().equals("TD-H5") || entity.getFrequencyName().equals("TD-H6(new)") || entity.getFrequencyName().equals("A36plus")) {
                    KLog.e("读写频进入了这楼里");
                    if ("57600".equals(baud)) {
                        openAllChoices();
                    } else {
                        // The prompt only appears while AppManager reports a current activity;
                        // otherwise the tap has no visible effect.
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            // Sends the value used when 57600 is expected, and the
                                            // module restart follows via writeBaud. openAllChoices() is not
                                            // called, so the user has to tap again.
                                            writeBaud("6");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            openAllChoices();
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }
                } else {
                    if ("9600".equals(baud)) {
                        openAllChoices();
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            // Sends the value used for the 9600 case. As in the
                                            // other branch, the page is not opened after the
                                            // write.
                                            writeBaud("2");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            // Declining still opens the page with the current
                                            // baud, after a reminder toast.
                                            openAllChoices();
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }

                }


            } else {//没有波特率
                openAllChoices();
            }
        }
    });

    /**
     * The argument is sent verbatim inside "AT+BAUD=...]", and RST_BLUETOOTH_ follows 200 ms later
     * to restart the module. The baud field is not updated here; it changes only when a later
     * query reply is parsed.
     */
    public void writeBaud(String baud) {//写入波特率
        BluUtils.getInstance().sendCmds(mBleDevice.get(), "AT+BAUD=" + (baud) + "]");
        mHandler.sendEmptyMessageDelayed(RST_BLUETOOTH_, 200);
    }

    /**
     * 方案
     */
    public BindingCommand onPlanClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Plans belong to a model, so the plan picker is toggled only once a real model has
            // been chosen.
            if (Utils.getContext().getString(R.string.main_select_model).equals(entity.getModel())) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_select_model));
                return;
            }
            uc.planObservable.set(!uc.planObservable.get());
        }
    });

    /**
     * 蓝牙
     */
    public BindingCommand onBluClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Offline write path. Unlike onAllClickCommand and onReadClick there is no network check, and
     * only two series names are in the 57600 list here.
     */
    public BindingCommand onWriteClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //离线写频处理

            if (mBleDevice.get() == null) {
                // A connected module is required before anything else, because the write screen
                // talks to it.
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_connect_Bluetooth));
                return;
            }
            // Here both the placeholder text and an empty model name count as nothing chosen.
            if (Utils.getContext().getString(R.string.main_select_model).equals(entity.getModel()) ||
                    StringUtils.isEmpty(entity.getModel())) {//判断当前的型号是否为空
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_select_model));
                return;
            }
            if (!StringUtils.isEmpty(baud)) {
                //有波特率,则进行判断,当前是否等于指定的,不等于,写入数值
                if (entity.getFrequencyName().equals("TD-H5") || entity.getFrequencyName().equals("TD-H6(new)")) {
                    if ("57600".equals(baud)) {
                        // walkieName and seriesName go to OfflineWriteActivity, which is opened
                        // directly, without the dialog and delay used by openAllChoices.
                        Bundle bundle = new Bundle();
                        bundle.putString("walkieName", entity.getModel());
                        bundle.putString("seriesName", entity.getFrequencyName());
                        startActivity(OfflineWriteActivity.class, bundle);
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            writeBaud("6");
                                        }
                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            // Declining leaves the user on this screen; unlike
                                            // onAllClickCommand, nothing is opened.
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }
                } else {
                    if ("9600".equals(baud)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("walkieName", entity.getModel());
                        bundle.putString("seriesName", entity.getFrequencyName());
                        startActivity(OfflineWriteActivity.class, bundle);
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            writeBaud("2");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }

                }
            } else {//没有波特率
                Bundle bundle = new Bundle();
                bundle.putString("walkieName", entity.getModel());
                bundle.putString("seriesName", entity.getFrequencyName());
                startActivity(OfflineWriteActivity.class, bundle);
            }
        }
    });


    /**
     * 读频
     */
    public BindingCommand onReadClick = new BindingCommand(new BindingAction() {
        // A read starts only after six gates pass: connected device, network, chosen model, a
        // loaded read protocol with at least one chstring entry, cached "_op" register data, and a
        // matching baud. Flipping onReadObservalbe hands the actual read to the view.
        @Override
        public void call() {
            L.INSTANCE.e("蓝牙读频", "打印设备名字" + entity.getFrequencyName() + "波特率" + baud);
            if (mBleDevice.get() == null) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_connect_Bluetooth));
                return;
            }
            if (!NetUtils.isConnected()) {
                ToastUtils.showShort("Network connection failed");
                return;
            }
            if (Utils.getContext().getString(R.string.main_select_model).equals(entity.getModel())) {//判断当前的型号是否为空
                ToastUtils.showShort(Utils.getContext().getString(R.string.blu_select_model));
                return;
            }
            // readObs is filled by readProtocol. Until that succeeds, or when it returned an empty
            // chstring list, reading is refused.
            if (readObs.get() == null || readObs.get().getChstring() == null || readObs.get().getChstring().size() <= 0) {//判断当前是否获取到协议文件
                ToastUtils.showShort(R.string.blu_error);
                return;
            }
            //判断寄存器是否匹配
            if (StringUtils.isEmpty(getLeftValue(entity.getFrequencyName(), "_op"))) {
                ToastUtils.showShort("Data error please try select again！");
                return;
            }

            if (!StringUtils.isEmpty(baud)) {
                //有波特率,则进行判断,当前是否等于指定的,不等于,写入数值
                if (entity.getFrequencyName().equals("TD-H5") || entity.getFrequencyName().equals("TD-H6(new)") || entity.getFrequencyName().equals("A36plus")) {
                    if ("57600".equals(baud)) {
                        uc.onReadObservalbe.set(!uc.onReadObservalbe.get());
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            writeBaud("6");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }
                }else if (entity.getFrequencyName().equals("UVK5")){//UVK5的默认波特率
                    // The series matched just above is the only one that expects 38400; a mismatch
                    // offers writeBaud("5").
                    if ("38400".equals(baud)) {
                        uc.onReadObservalbe.set(!uc.onReadObservalbe.get());
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            writeBaud("5");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }
                } else {
                    // Any series not matched by the branches above expects 9600.
                    if ("9600".equals(baud)) {
                        uc.onReadObservalbe.set(!uc.onReadObservalbe.get());
                    } else {
                        if (AppManager.getAppManager().isActivity()) {
                            TipDialog.with(AppManager.getAppManager().currentActivity())
                                    .setTip("Incorrect Baud Rate.Enter Baud Rate?")
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View view) {
                                            writeBaud("2");
                                        }

                                        @Override
                                        public void noClick(Layer layer, View view) {
                                            ToastUtils.showShort("Please enter Baud Rate");
                                        }
                                    }).show();
                        }
                    }

                }
            } else {
                // With no baud known, the read proceeds without a rate check.
                uc.onReadObservalbe.set(!uc.onReadObservalbe.get());
            }
        }
    });


    /**
     * 动态申请权限
     */
    public void onBluClick(Context activity) {
        // Builds the runtime permission list. On Android 12 (API 31) and later, the three
        // Bluetooth permissions come first; the two location permissions are always added, giving
        // five or two entries.
        List<String> arryList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arryList.addAll(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT));
        }
        arryList.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));

        String[] permissionArray = arryList.toArray(new String[0]);
        L.INSTANCE.e("获取到的字符串数组" + (permissionArray.length));
        // When all are already granted, no request dialog is shown and the flow jumps to the
        // Bluetooth-enabled check.
        boolean isAllGranted = XXPermissions.isGranted(activity, permissionArray);
        if (!isAllGranted) {
            XXPermissions.with(activity)
                    .permission(permissionArray)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant (all == false) does nothing. Only a full grant with
                            // Bluetooth switched on flips promissObs so the view can continue.
                            if (all) {
                                if (!BluUtils.getInstance().getmBle().isBleEnable()) {
                                    ToastUtils.showShort(R.string.main_please_make_sure_bluetooth_is_turned_on);
                                    return;
                                }
                                uc.promissObs.set(!uc.promissObs.get());
                            }
                        }
                    });
        } else {
            if (!BluUtils.getInstance().getmBle().isBleEnable()) {
                ToastUtils.showShort(R.string.main_please_make_sure_bluetooth_is_turned_on);
                return;
            }
            uc.promissObs.set(!uc.promissObs.get());
        }
    }

    /**
     * 获取型号
     */
    public void getWalkieModel() {
        // On success the model list replaces modelData; failures are ignored, so the previous list
        // stays.
        HttpRequest.init(model.getWalkieModel())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback<List<ModelBean>>() {
                    @Override
                    public void onSuccess(String message, List<ModelBean> data) {
                        modelData.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }


    /**
     * 获取从backoffice返回的数据
     *
     * @param id
     */
    public void getModelChValue(int id, String modelName) {
        // Fetches only when nothing is cached for modelName, so repeated calls for a cached model
        // send no request.
        if (this.model.isModelUIDataNull(modelName)) {
            HttpRequest.init(this.model.getModel(id))
                    .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                        @Override
                        public void onSuccess(String message, List<SystemBean> data) {
                            KLog.i("IndexVM", "getModelChValue");
                            // Entries with operation 6 are pulled out, and each one triggers its
                            // own getModelOrValue fetch. The save runs after the loop, so the
                            // stored channel JSON never includes those removed entries.
                            for (int i = 0; i < data.size(); i++) {
                                SystemBean systemBean = data.get(i);
                                //找到
                                if (systemBean.getOperation() == 6) {
                                    // i-- undoes the loop's i++ so the element shifted into slot i
                                    // is not skipped. With [A(op 6), B], removing A at i=0 sets i
                                    // to -1; the increment brings it back to 0, and B is checked.
                                    data.remove(i--);
                                    getModelOrValue(systemBean.getId(), modelName);
                                }
                            }
                            //存到本地
                            IndexVM.this.model.saveModelUICH(modelName, GsonUtil.GsonString(data));
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }
                    });
        }
    }

    /**
     * 获取从backoffice返回的数据
     *
     * @param id
     */
    public void getModelOrValue(int id, String modelName) {
        // Stores the fetched list as JSON through saveModelUIOP under modelName; a failed request
        // leaves the cache as it was.
        HttpRequest.init(this.model.getModel(id))
                .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                    @Override
                    public void onSuccess(String message, List<SystemBean> data) {
                        //保存到本地
                        IndexVM.this.model.saveModelUIOP(modelName, GsonUtil.GsonString(data));
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }

    /**
     * 在文件在获取不到的时候重新下载
     *
     * @param path
     */
    public void getModelpProtocol(String path, String name) {
        // Maps five known CSV names to relative download paths and downloads into path/name only
        // when that file is missing. An existing file returns before any download starts.
        String url = "";
        File file = new File(path, name);

        if ("480.csv".equals(name)) {
            url = "20200407/12/08/2/480.csv";
        } else if ("UV5R.csv".equals(name)) {
            url = "20200407/12/09/2/uv5r.csv";
        } else if ("dtmf.csv".equals(name)) {
            url = "20200415/17/04/2/dtmf.csv";
        } else if ("710.csv".equals(name)) {
            url = "20200527/10/13/2/tid.csv";
        } else if ("UV82.csv".equals(name)) {
            url = "20200407/12/09/2/uv5r.csv";
        }
        if (file.exists()) {
            return;
        }
        // ProgressCallBack receives the target directory and file name. Its callbacks are empty,
        // so completion, progress and errors are not reported back here.
        DownLoadManager.getInstance()
                .load(url, new ProgressCallBack<ResponseBody>(path, name) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {

                    }

                    @Override
                    public void progress(long progress, long total) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * 获取方案的数据
     */
    public void getProgramById(int id) {
        // Language is recomputed on each call with the same "zh" rule the constructor uses, so
        // this request follows the current device language.
        String lang;
        String language = utils.getLanguage(Utils.getContext());
        if (language.equals("zh")) {
            lang = "zh_CN";
        } else {
            lang = "en_US";
        }
        HttpRequest.init(model.getProgramById(id, lang))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        // The waiting dialog spans the request; onFinish dismisses it whatever the
                        // outcome.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }
                })
                .request(new HttpRequest.ResultCallback<List<ProgramSchemeBean>>() {
                    @Override
                    public void onSuccess(String message, List<ProgramSchemeBean> data) {
                        planObs.set(data);
                        // Names are added in list order, so index n of planNameObs names the plan
                        // at index n of planObs.
                        List<String> planName = new ArrayList<>();
                        for (ProgramSchemeBean bean : data) {
                            planName.add(bean.getName());
                        }
                        planNameObs.set(planName);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }

    /**
     * 方案内容,保存数据
     */
    public void getProgramContentById(int id) {
        HttpRequest.init(model.getProgramContentById(id))
                .request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
                    @Override
                    public void onSuccess(String message, ProgramSchemeBean data) {
                        // notifyChange forces a refresh even when the same object instance is set
                        // again. The frequency record detail is then parsed into a map and saved
                        // under the plan's modelValue.
                        programObs.set(data);
                        programObs.notifyChange();
                        //保存方案数据
                        model.saveFunData(data.getModelValue(), GsonUtil.GsonToMaps(data.getFrequencyRecordDetail()));
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }

    /**
     * 获取写频协议
     *
     * @param planId
     */
    public void getWf(int planId) {
        // A plan id of zero or less means no plan is chosen, and the method stops with a toast
        // before any request.
        if (planId <= 0) {
            ToastUtils.showShort(R.string.blu_choose_plan);
            return;
        }
        HttpRequest.init(this.model.getWf(planId, lang))
                .request(new HttpRequest.ResultCallback<ProtocolVO>() {
                    @Override
                    public void onSuccess(String message, ProtocolVO data) {
                        writeObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Besides the toast, failure flips writeFailObs so the view can leave its
                        // write state.
                        uc.writeFailObs.set(!uc.writeFailObs.get());
                        ToastUtils.showShort(R.string.main_resource_does_not_exist);
                    }
                });
    }

    /**
     * 获取读取协议
     */
    public void readProtocol(String name) {
        HttpRequest.init(model.getProtocol(name, lang))
                .request(new HttpRequest.ResultCallback<ProtocolVO>() {
                    @Override
                    public void onSuccess(String message, ProtocolVO data) {
                        // readObs is set before readSuccessObs flips, so observers of the flag
                        // find the protocol already in place.
                        readObs.set(data);
                        uc.readSuccessObs.set(!uc.readSuccessObs.get());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        uc.readFaildObs.set(!uc.readFaildObs.get());
                    }
                });
    }


    /**
     * 发送读取成功的数据
     */
    public void pushValue(String data) {
        // startPushObservable flips before the request, and endPushObservable flips on both
        // success and failure, so each start is paired with exactly one end.
        uc.startPushObservable.set(!uc.startPushObservable.get());
        HttpRequest.init(model.getValue(data, entity.getFrequencyName(), lang))
                .request(new HttpRequest.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        // The server's answer is stored as function data for the current series
                        // before AllChoicesActivity opens with the model id, series and model
                        // name; no brand goes into this bundle.
                        model.saveFunData(entity.getFrequencyName(), GsonUtil.GsonToMaps(data));
                        Bundle bundle = new Bundle();
                        bundle.putInt("modelId", entity.getModelId());
                        bundle.putString("model", entity.getFrequencyName());
                        bundle.putString("walkieName", entity.getModel());
                        startActivity(AllChoicesActivity.class, bundle);

                        uc.endPushObservable.set(!uc.endPushObservable.get());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        uc.endPushObservable.set(!uc.endPushObservable.get());
                        ToastUtils.showShort(message);
                    }
                });
    }


    public void readFailed(String reason) {
        // Reports a failed read with the series, model name and reason; the outcome is ignored.
        HttpRequest.init(model.readFaild(entity.getFrequencyName(), entity.getModel(), reason))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }

    /**
     * 获取品牌和型号联动数据第一个
     */
    public void getBrandModelFrist() {
        // Id 0 requests the top level of the brand and model tree into brandModelData.
        // bindLifecycle ties the request to the lifecycle provider.
        HttpRequest.init(model.getBrandModel(0))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        // The waiting dialog is shown and dismissed only when isShowObs is true,
                        // which lets callers load silently.
                        if (isShowObs.get())
                            showDialog();
                    }

                    @Override
                    public void onFinish() {
                        if (isShowObs.get())
                            dismissDialog();
                    }
                })
                .request(new HttpRequest.ResultCallback<List<BrandModelBean>>() {
                    @Override
                    public void onSuccess(String message, List<BrandModelBean> data) {
                        brandModelData.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 获取品牌和型号联动数据
     * @param id
     */
    public void getBrandModelNext(int id) {
        // Loads the children of the given id into brandModelData2, kept apart from the top level.
        // A failure leaves it unchanged.
        HttpRequest.init(model.getBrandModel(id))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<List<BrandModelBean>>() {
                    @Override
                    public void onSuccess(String message, List<BrandModelBean> data) {
                        brandModelData2.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }


    /**
     * 获取离线数据
     */

    public void getLocalBrands() {
        // notifyChange forces observers to run even when the repository returns the same list
        // instance, because set() alone does not notify for an identical value.
        localBrandsData.set(model.getBrands());
        localBrandsData.notifyChange();
    }

    /**
     * @param brandId
     */
    public void getLocalWalkie(Long brandId) {
        // Local walkie models for one brand id, read from the same tables that
        // initOfflineWalkieModel fills.
        localWalkieData.set(model.getWalkie(brandId));
        localWalkieData.notifyChange();
    }


    /**
     * Each field is an event, not a state. The code only flips them, so observers should react to
     * the change and ignore whether the value is now true or false.
     */
    public class UIChangeObservable {
        //型号选择的出现与隐藏事件
        public ObservableBoolean showModelDialogObservable = new ObservableBoolean(false);
        public ObservableBoolean getModelValueObservable = new ObservableBoolean(false);
        //读频
        public ObservableBoolean onReadObservalbe = new ObservableBoolean(false);
        //写频
        public ObservableBoolean onWriteObservale = new ObservableBoolean(false);
        //方案
        public ObservableBoolean planObservable = new ObservableBoolean(false);
        //上传读取成功的数据
        public ObservableBoolean startPushObservable = new ObservableBoolean(false);
        public ObservableBoolean endPushObservable = new ObservableBoolean(false);

        //读取成功的提醒
        public ObservableBoolean readSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean readFaildObs = new ObservableBoolean(false);
        public ObservableBoolean writeFailObs = new ObservableBoolean(false);
        public ObservableBoolean promissObs = new ObservableBoolean(false);

    }

    /**
     * Returns the cached UI value stored for a model and function name. Callers treat an empty
     * result as no register data for that series.
     */
    public String getLeftValue(String modelName, String funName) {
        return this.model.getUIVlaue(modelName, funName);
    }

    public void saveModelName(String modelname) {
        model.saveModelName(modelname);
    }

    /**
     * Imports the bundled walkieModel.json asset. Each entry saves one brand, and the id returned
     * by saveBrand links each of that brand's models saved through saveWalkie.
     */
    public void initOfflineWalkieModel() {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = getApplication().getBaseContext().getAssets().open("walkieModel.json");
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            // Reads in 4096-byte chunks until read returns -1, so the whole asset is buffered
            // before parsing, whatever its size.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // new String without a charset uses the platform default, which is UTF-8 on Android.
            String text = new String(out.toByteArray());

            List<WaklieModelDao> waklieModelDaos = GsonUtil.jsonToList(text, WaklieModelDao.class);
            for (WaklieModelDao waklieModelDao : waklieModelDaos) {
                Long brandId = model.saveBrand(waklieModelDao.brandModelName);
                for (WaklieModelDao.BrandarraysBean brandarrays : waklieModelDao.brandarrays) {
                    model.saveWalkie(brandId,brandarrays.frequencyName,brandarrays.brandModelName);
                }
            }

        } catch (Exception e) {
            // Any exception stops the import where it is; brands and models saved before that
            // point stay stored.
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not parsing succeeded; a close error
            // is only logged.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                Log.e("IndexVM", "getStates", ex);
            }
        }
    }

    /**
     * 发送查询波特率指令
     */
    public void sendCmd() {
        // Sends the baud query. The reply reaches the NotifyCmd callback set up in onResume, which
        // parses it into baud.
        BluUtils.getInstance().sendCmds(mBleDevice.get(), "AT+BAUD?]");
    }

    /**
     * 将16进制的字符串转为ASCII码
     */
    public String hexToAscii(String hex) {
        // Reads the input two hex digits at a time and appends each pair as one char, so "4142"
        // gives "AB". The length must be even, because with an odd length the last substring runs
        // past the end and throws.
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < hex.length(); i += 2) {
            output.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return output.toString();
    }
}
