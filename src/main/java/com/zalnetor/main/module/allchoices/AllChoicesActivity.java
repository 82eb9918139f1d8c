/*
 * Runs the radio programming screen. It reads plan and model details from the launching intent and
 * turns them into argument bundles for three pages (channels, optional functions, one single
 * option) held in a pager that cannot be swiped. View-model observables then drive saving,
 * updating, clearing and writing the programme to a connected Bluetooth radio. On first entry,
 * when the stored "isAllChoise" preference and the app-wide flag are both set, a step-by-step
 * highlight guide is shown and initAllData waits until the guide ends; otherwise initView calls
 * initAllData at once. The observers, the Handler and the toolbar listeners all read fields that
 * initAllData fills (dialogs, bundles, model, planName, walkieName), so those paths rely on it
 * having run.
 */
package com.zalnetor.main.module.allchoices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.dialog.LoadingDialog;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.dialog.TipSingleDialog;
import com.zalnetor.basic_core.utils.DateUtils;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainAllChoicesBinding;
import com.zalnetor.main.module.allchoices.channel.CHFragment;
import com.zalnetor.main.module.allchoices.optional.OptionalFragment;
import com.zalnetor.main.module.allchoices.other.OtherFragment;
import com.zalnetor.main.module.allchoices.repeater.RepeaterActivity;
import com.zalnetor.main.module.guide.adapter.SectionsPagerAdapter;
import com.zalnetor.main.module.scheme.SchemeActivity;
import com.zalnetor.main.utils.utils;
import com.zalnetor.main.utils.walkie.common.CommonWriteUtil;
import com.zalnetor.main.utils.walkie.h5.H5WriteUtil;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 *  业务都对应的Fragment都还放到这了
 */
public class AllChoicesActivity extends BaseActivity<MainAllChoicesBinding, AllChoicesVM> {

    /**
     * Page 0 of the pager, holding the channel settings built from bundle; defaultValueObs also
     * pushes reset values into it.
     */
    private CHFragment fragment;
    /**
     * Page 2 of the pager. The tab observer never selects it, so it is reached only through the
     * jump index; its arguments come from otherBundle.
     */
    private OtherFragment otherFragment;
    /*可选功能 */
    private OptionalFragment optionalFragment;
    /**
     * Pages in a fixed order: CHFragment at 0, OptionalFragment at 1, OtherFragment at 2. The tab
     * observer and the jump index both depend on these positions, so reordering the add calls
     * changes which page each one opens.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Swiping is turned off in initAllData, so the page changes only through setCurrentItem.
     */
    private NoScrollViewPager pager;
    /**
     * Arguments for CHFragment: leftValue, rightValue (derived from the plan's programValue) and
     * model.
     */
    private Bundle bundle;
    /**
     * Arguments for OptionalFragment. Beyond what bundle holds, it also carries modelId, the raw
     * programValue and walkieName.
     */
    private Bundle opBundle;
    /*获取传递过来的数据*/
    private Bundle planBundle;
    /*其他设置 */
    private Bundle otherBundle;
    /**
     * Loading dialog shown while a plan is saved or updated. Its being non-null also marks that
     * initAllData has already run.
     */
    private LoadingDialog dialog;
    /**
     * Progress dialog for Bluetooth work. Handler message 3 sets its text and message 2 closes it.
     */
    private NetTipDialog tipDialog;
    /**
     * Model name from the intent, an empty string when the extra is missing. It is passed to every
     * value lookup on the view model.
     */
    private String model;
    private int modelId;
    /**
     * 0 means a plan that was never saved: the toolbar button reads Save and rightListener creates
     * a plan. Any other id turns both into Update.
     */
    private int planId;
    /**
     * Empty for a new plan. leftListener uses it to choose between the save and update prompts,
     * and a shared plan uses it as the default name.
     */
    private String planName;
    private String brand;
    /**
     * Page index read from the "OptionalFragment" extra, -1 when absent. Zero or more opens that
     * page directly and hides the save row.
     */
    private int jump;
    /**
     * Stays null until initAllData reads it, so the log in initView prints null whenever the guide
     * is shown first.
     */
    private String walkieName;

    //用于关闭提示框及刷新数据
    public Handler mHandler =new Handler(Looper.getMainLooper()){
        // Bound to the main looper, so any thread can post a what code and the view and dialog
        // work still runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 0 hides the tip text, 2 closes the progress dialog, 3 shows the processing
            // text, 4 rebuilds the CH and optional bundles. Any other code does nothing.
            switch (msg.what){
                //隐藏提示
                case 0:
                    binding.tvTip.setVisibility(View.GONE);
                    break;
                //关闭提示框
                case 2:
                    // tipDialog is created only in initAllData, so this check covers messages that
                    // arrive while the guide is still up.
                    if(tipDialog!=null){
                        tipDialog.dismissDialog();
                    }
                    break;
                //写入中
                case 3:
                    if(tipDialog!=null){
                        // Keeps the dialog open with a processing text; the writeObs observer
                        // later posts 2 to close it.
                        tipDialog.setTip(getString(R.string.blu_data_processing)+".....");
                    }
                    break;
                case 4:
                    L.INSTANCE.e("执行了mHandler4");
                    // Repeats the argument building at the end of initAllData using the current
                    // planBundle. It reads planBundle, bundle and opBundle, so it only works after
                    // initAllData has run with intent extras.
                    String chRightValue = viewModel.getCHRightValue(planBundle.getString("programValue", ""),model);
                    bundle.putString("leftValue",viewModel.getLeftValue(model, "_ch"));
                    bundle.putString("rightValue", chRightValue);
                    bundle.putString("model", model);

                    String opRightValue = viewModel.getOPRightValue(planBundle.getString("programValue", ""),model);

                    opBundle.putString("leftValue",viewModel.getLeftValue(model, "_op"));
                    opBundle.putString("model", model);
                    opBundle.putInt("modelId", modelId);
                    opBundle.putString("rightValue", opRightValue);
                    opBundle.putString("programValue", planBundle.getString("programValue", ""));
                    opBundle.putString("walkieName",walkieName);
                    // Same reload request that ends initAllData, asking the view model for the
                    // model's values again.
                    viewModel.getModelOrValue(model);
                    break;
            }
        }
    };
    /**
     * Target radio handed to the writer utilities. It stays null until a connected device is
     * found, either in initAllData or when a write starts.
     */
    public BleDevice mBleDevice;
    /**
     * Value of the intent's flag extra that marks a shared plan: the save row stays hidden and a
     * new save defaults to planName.
     */
    private String SHARE = "share";
    /**
     * Starts as "0", and getString with a default keeps it non-null, so the equals checks against
     * SHARE never meet null.
     */
    private String flag = "0";

    /**
     * 指引下标页切换
     */
    private boolean isPages = false;
    /**
     * Filled by onShowed. Close buttons on guide pages call remove on it, so it has to be set
     * before any close tap.
     */
    Controller mController;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_all_choices;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        // The preference defaults to true, so the guide shows unless the user has turned it down.
        // Clearing the app flag right after stops a later visit in the same process from showing
        // it again unless something sets the flag back.
        boolean isShow = SPUtil.newInstance("BETA").get("isAllChoise",true);
        if (isShow && BaseApp.isIsShowAllChooices()) {
            // The guide calls initAllData itself when it is closed or removed, so only one branch
            // runs it here.
            showGuide();
            BaseApp.setIsShowAllChooices(false);
        }else{
            initAllData();
        }

        // Restyles the toolbar's right text button (Save or Update) as a rounded blue button with
        // white text.
        binding.toolbar.getRightTv().setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        binding.toolbar.getRightTv().setPadding(15,0,15,0);

        KLog.i("AllChoicesActivity--walkieName==",walkieName);
        return binding.toolbar;
    }

    @Override
    public AllChoicesVM initViewModel() {
        // The view model comes from the app factory and is scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AllChoicesVM.class);
    }


    /**
     * 初始化数据
     */
    private void initAllData() {
        // The close buttons, the reminder dialog and onRemoved can each call this, sometimes more
        // than once for one guide exit. The dialog check makes every call after the first return
        // at once, so fragments and pager are built only once.
        if (dialog != null) {
            return;
        }
        dialog = LoadingDialog.with(getContext());
        tipDialog = new NetTipDialog(getContext());
        bundle = new Bundle();
        opBundle = new Bundle();
        otherBundle = new Bundle();
        //获取传递过来的数据
        planBundle = getIntent().getExtras();
        L.INSTANCE.e( "planBundle是否为null==" + planBundle);
        if(planBundle !=null){
            model = planBundle.getString("model","");
            walkieName = planBundle.getString("walkieName");
            // The view model keeps the model name; the write observers later read it back through
            // modelName.
            viewModel.setModelName(model);
            modelId = planBundle.getInt("modelId");
            planId = planBundle.getInt("planId",0);
            planName = planBundle.getString("planName","");
            brand = planBundle.getString("brand");
            flag = planBundle.getString("flag","0");
            // Example: a value of 2 opens OtherFragment directly; a missing extra gives -1 and the
            // tabs work as normal.
            jump = planBundle.getInt("OptionalFragment",-1);

            //跳转到指定页
            if (jump >= 0){
                // The "name" extra is the option's display name, used both as the toolbar title
                // and as the lookup key for this option.
                String opName = planBundle.getString("name");
                binding.rlTitle.setVisibility(View.GONE);
                binding.toolbar.getRightTv().setVisibility(View.GONE);
                binding.toolbar.setTiltle(opName);
                binding.toolbar.setTiltleColor(getResources().getColor(R.color.black));

                otherBundle.putString("opName", opName);
                // Right value for this one option, taken from the plan's programValue; an empty
                // programme is passed as "".
                otherBundle.putString("rightValue", viewModel.getOTRightValue(planBundle.getString("programValue",""),model,opName));
                otherBundle.putString("walkieName",walkieName);
                //翻译界面用
                if(!utils.getLanguage(Utils.getContext()).equals("zh")){
                    switch (opName){
                        case "DTMF":
                            opName = "DTMF码";
                            break;
                        case "FM":
                            opName = "FM";
                            break;
                        case "A Band Frequency Mode":
                            opName = "A段频率模式";
                            break;
                        case "B Band Frequency Mode":
                            opName = "B段频率模式";
                            break;
                        default:
                            opName = "";
                            break;
                    }
                }
                otherBundle.putString("leftValue",viewModel.getLeftValue(model, "_op_" + opName));
            }

            // Channel page values derived from programValue, which is "" for a new plan.
            String chRightValue = viewModel.getCHRightValue(planBundle.getString("programValue", ""),model);
            bundle.putString("leftValue",viewModel.getLeftValue(model, "_ch"));
            bundle.putString("rightValue", chRightValue);
            bundle.putString("model", model);

            String opRightValue = viewModel.getOPRightValue(planBundle.getString("programValue", ""),model);

            opBundle.putString("leftValue",viewModel.getLeftValue(model, "_op"));
            opBundle.putString("model", model);
            opBundle.putInt("modelId", modelId);
            opBundle.putString("rightValue", opRightValue);
            opBundle.putString("programValue", planBundle.getString("programValue", ""));
            opBundle.putString("walkieName",walkieName);
            viewModel.getModelOrValue(model);
        }


        // A new plan keeps the label's layout text; a saved or shared plan shows its name.
        if (!StringUtils.isEmpty(planName)) {
            binding.tvPlan.setText(planName);
        }
        //先获取当前连接的设备
        if(null !=BluUtils.getInstance().getmBle() && BluUtils.getInstance().getmBle().getConnectedDevices().size()>0){
            List<BleDevice> bleDeviceList = BluUtils.getInstance().getmBle().getConnectedDevices();
            // With several connected devices, the last one in the list is used. mBleDevice is set
            // here and again when a write starts.
            mBleDevice = bleDeviceList.get(bleDeviceList.size() - 1);
        }else{
            // When no device is connected, the tip text appears only if the guide preference is
            // off; with the preference on it stays hidden.
            boolean isShow = SPUtil.newInstance("BETA").get("isAllChoise",true);
            if (!isShow) {
                binding.tvTip.setVisibility(View.VISIBLE);
                // A normal plan shows the connect-first hint and hides it 2000 ms later through
                // message 0. A shared plan posts message 0 with no delay, so the tip hides at
                // once.
                if (!flag.equals(SHARE)) {
                    binding.tvTip.setText(R.string.main_please_connect_to_device_first);
                    mHandler.sendEmptyMessageDelayed(0,2000);
                } else {
                    mHandler.sendEmptyMessageDelayed(0,0);
                }
            } else {
                binding.tvTip.setVisibility(View.GONE);
            }
        }

        // Fresh fragment instances, created only on the single pass the dialog guard allows.
        fragment = new CHFragment();
        otherFragment = new OtherFragment();
        optionalFragment = new OptionalFragment();
        // Example: planId 12 shows Update, planId 0 shows Save; rightListener branches on the same
        // test.
        if(planId != 0){
            binding.toolbar.getRightTv().setText(Utils.getContext().getString(R.string.mine_update));
        }else {
            binding.toolbar.getRightTv().setText(Utils.getContext().getString(R.string.main_save));
        }
        // Arguments must be set before the adapter creates the fragments' views.
        fragment.setArguments(bundle);
        optionalFragment.setArguments(opBundle);
        otherFragment.setArguments(otherBundle);
        fragments.add(fragment);
        fragments.add(optionalFragment);
        fragments.add(otherFragment);

        // SectionsPagerAdapter serves the fragments list in order, so the list positions are the
        // page indices used below.
        fragmentManager = getSupportFragmentManager();
        pager = binding.viewpager;
        pager.setNoScroll(true);
        pager.setAdapter(new SectionsPagerAdapter(fragmentManager, fragments));
        // Jumping to one page also hides the save row, so the page shows only its own content.
        if(jump >= 0){
            pager.setCurrentItem(jump);
            binding.llSave.setVisibility(View.GONE);
        }
        // A shared plan never offers the save row.
        if (flag.equals(SHARE)) {
            binding.llSave.setVisibility(View.GONE);
        }
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //切换界面
        viewModel.uc.ch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 0 selects the channel tab and page 0; any other value selects the optional tab
                // and page 1.
                if (viewModel.uc.ch.get() == 0) {
                    binding.tvChannel.setBackground(getResources().getDrawable(R.drawable.round_blue_channel_5dp));
                    binding.tvChannel.setTextColor(getResources().getColor(R.color.white));
                    binding.tvOptional.setBackgroundResource(0);
                    binding.tvOptional.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                    pager.setCurrentItem(0);
                    // The save row is shown on each tab switch and then hidden again at the end
                    // for shared plans, so shared plans never see it.
                    binding.llSave.setVisibility(View.VISIBLE);
                } else {
                    binding.tvChannel.setBackgroundResource(0);
                    binding.tvChannel.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                    binding.tvOptional.setBackground(getResources().getDrawable(R.drawable.round_right_blue_channel_5dp));
                    binding.tvOptional.setTextColor(getResources().getColor(R.color.white));
                    pager.setCurrentItem(1);
                    binding.llSave.setVisibility(View.VISIBLE);
                }
                if (flag.equals(SHARE)) {
                    binding.llSave.setVisibility(View.GONE);
                }
            }
        });
        //保存数据
        viewModel.uc.save.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // hasLogin starts the login prompt and returns false when the user is not logged
                // in, so nothing opens in that case.
                if (hasLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelId", modelId);
                    bundle.putString("model", model);
                    bundle.putInt("planId", planId);
                    bundle.putString("planName", planName);
                    bundle.putString("brand", brand);
                    bundle.putString("walkieName",walkieName);
                    // Hands the plan identity to SchemeActivity and closes this screen, so back
                    // does not return to it.
                    startActivity(SchemeActivity.class, bundle);
                    finish();
                }
            }
        });

        viewModel.uc.saveSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Closes the loading dialog that the save and update prompts opened.
                dialog.dismiss();
                // The radio page loads the model's plans again.
                Messenger.getDefault().send(modelId, AllChoicesActivity.class.getCanonicalName());
            }
        });

        viewModel.uc.saveFailureObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // On failure the dialog closes and nothing is sent, so the radio page does not
                // reload.
                dialog.dismiss();
            }
        });

        // 写入数据到对讲机
        viewModel.uc.write.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Checks the connection again at write time, since the device found in initAllData
                // may have gone away.
                L.INSTANCE.e("写入中====","是否为空"+ BluUtils.getInstance().getmBle());
                if (null !=BluUtils.getInstance().getmBle() && BluUtils.getInstance().getmBle().getConnectedDevices().size() > 0) {
                    L.INSTANCE.e("写入中====",""+ BluUtils.getInstance().getmBle().getConnectedDevices().size());
                    List<BleDevice> connectedList = BluUtils.getInstance().getmBle().getConnectedDevices();
                    // The last connected device is chosen again, matching the choice made in
                    // initAllData.
                    mBleDevice = connectedList.get(connectedList.size() - 1);
                    // Shows the processing text; the writeObs observer closes the dialog through
                    // message 2.
                    mHandler.sendEmptyMessage(3);
                    // Passes the model name and the function data built for it; the writeObs
                    // observer below is where a payload goes to the radio.
                    viewModel.getWf(viewModel.modelName.get(), viewModel.getFunData(viewModel.modelName.get()));
                } else {
                    ToastUtils.showShort(R.string.main_please_connect_to_device_first);
                }
            }
        });

        //写入频率数据
        viewModel.writeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Closes the progress dialog before sending; the outcome is then reported by the
                // writer's callback.
                mHandler.sendEmptyMessage(2);
                // Model names that contain either marker here go to H5WriteUtil, which is not
                // given walkieName. All other names use CommonWriteUtil, which also receives
                // walkieName. Both write to mBleDevice.
                if(viewModel.modelName.get().contains("TD-H5") || viewModel.modelName.get().contains("TD-H6(new)")){
                    H5WriteUtil.init(getContext()).bleDevice(mBleDevice).setCHData(viewModel.writeObs.get()).setCallBack(new H5WriteUtil.Callback() {
                        @Override
                        public void onSuccess() {
                            // Success shows a single-button tip and then reports success to the
                            // view model along with walkieName and the model name.
                            TipSingleDialog.with(getContext())
                                    .setTip(getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success))
                                    .show();
                            viewModel.wfDirectOk(walkieName,viewModel.modelName.get());
                        }

                        @Override
                        public void onError() {
                            // Errors are only reported to the view model; no dialog is shown here.
                            viewModel.wfDirectError(walkieName,viewModel.modelName.get());
                        }
                    }).write();
                }else{
                    CommonWriteUtil.init(getContext()).bleDevice(mBleDevice).setCHData(viewModel.writeObs.get()).setmName(walkieName).setCallBack(new CommonWriteUtil.Callback() {
                        @Override
                        public void onSuccess() {
                            TipSingleDialog.with(getContext())
                                    .setTip(getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success))
                                    .show();
                            viewModel.wfDirectOk(walkieName,viewModel.modelName.get());
                        }

                        @Override
                        public void onError() {
                            viewModel.wfDirectError(walkieName,viewModel.modelName.get());
                        }
                    }).write();
                }
            }
        });

        viewModel.uc.writeFailObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A failed write request only closes the progress dialog.
                mHandler.sendEmptyMessage(2);
            }
        });

        //默认值
        viewModel.defaultValueObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The reply to a clear request: it closes the progress dialog, loads the defaults
                // into the channel page, then restarts the screen.
                mHandler.sendEmptyMessage(2);
                fragment.setDefaultValue(viewModel.getCHRightValue(viewModel.defaultValueObs.get(),model));
                // Only a screen that showed a plan name switches its label to the generic setting
                // name.
                if (!StringUtils.isEmpty(planName)) {
                    binding.tvPlan.setText(R.string.main_setting_name);
                }
                // Clearing programValue makes the restarted screen derive every right value from
                // an empty programme instead of the saved one.
                planBundle.putString("programValue","");
                // Restarting with the same extras (modelId, planId, planName and the rest)
                // rebuilds all three pages through initAllData, since this instance's dialog guard
                // would block a second build.
                startActivity(AllChoicesActivity.class, planBundle);
                finish();
            }
        });

        viewModel.uc.cleanStartObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Asks for confirmation before clearing the settings.
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.main_whether_to_empty))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                // Relabels the progress dialog; message 2 from cleanSuccessObs,
                                // cleanFailObs or defaultValueObs closes it.
                                tipDialog.setTip("Cleaning...");
                                viewModel.getDefaultValue();
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                // Declining only closes the question; nothing is requested.
                                layer.dismiss();
                            }
                        })
                        .show();
            }
        });

        viewModel.uc.cleanFailObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clear failed: only the progress dialog is closed.
                mHandler.sendEmptyMessage(2);
            }
        });

        viewModel.uc.cleanSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mHandler.sendEmptyMessage(2);
            }
        });

        viewModel.uc.onRepeaterClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Requires login, then passes the whole intent extras to the repeater screen and
                // closes this one.
                if (hasLogin()) {
                    startActivity(RepeaterActivity.class, planBundle);
                    finish();
                }
            }
        });

        //拉取完成
        viewModel.uc.getOfflineDataFinishObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The loading dialog may not be open (rightListener opens it only after a name is
                // confirmed), hence the check.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mHandler.sendEmptyMessage(2);
            }
        });

        // Messages from CHFragment use its canonical name plus a suffix as the token, with this
        // activity as the registration owner. SUCCESS hides the tip and ERROR shows the frequency
        // error text.
        Messenger.getDefault().register(this, CHFragment.class.getCanonicalName() + "SUCCESS", new
                BindingAction() {
                    @Override
                    public void call() {
                        binding.tvTip.setVisibility(View.GONE);
                    }
                });

        Messenger.getDefault().register(this, CHFragment.class.getCanonicalName() + "ERROR", new
                BindingAction() {
                    @Override
                    public void call() {
                        binding.tvTip.setVisibility(View.VISIBLE);
                        binding.tvTip.setText(R.string.main_frequency_error);
                    }
                });

        Messenger.getDefault().register(this, CHFragment.class.getCanonicalName() + "OUT", String.class, new
                BindingConsumer<String>() {
                    @Override
                    public void call(String s) {
                        binding.tvTip.setVisibility(View.VISIBLE);
                        // Underscores in the received range text become hyphens before display, so
                        // "a_b" shows as "a-b".
                        binding.tvTip.setText(getString(R.string.main_out_of_range) + " " + s.replace("_","-"));
                    }
                });

        viewModel.uc.errorObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Bad data from the view model ends the screen after a short toast.
                ToastUtils.showShort("Data error please try again！");
                finish();
            }
        });
    }

    @Override
    public void leftListener(View view) {
        // Asks about saving only when the view model reports changes and the user is logged in;
        // any other case falls through to the base back handling.
        if(viewModel.isChange.get() && UserUtils.getInstance().hasLogin()){
            if(StringUtils.isEmpty(planName)){
                // The default name for a new plan is the current time formatted by DateUtils.
                String name = DateUtils.convertToString(new Date().getTime());

                EditDialog.with(getContext()).setTitle(getString(R.string.main_whether_to_save))
                        .setTip(name)
                        .setLimitNub(15)
                        .setCancelable(true)
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String txt) {
                                // A blank entry falls back to the default name, so a plan is never
                                // saved with an empty name.
                                if(!StringUtils.isEmpty(txt.trim())){
                                    viewModel.saveProgram(txt,modelId,model);
                                    // The loading dialog stays open until saveSuccessObs or
                                    // saveFailureObs closes it.
                                    dialog.show();
                                    layer.dismiss();
                                }else{
                                    viewModel.saveProgram(name,modelId,model);
                                    dialog.show();
                                    layer.dismiss();
                                }
                            }
                        })
                        .setOnNoListener(new EditDialog.OnNoClickListener() {
                            @Override
                            public void click(Layer layer) {
                                // Declining discards the changes and closes the screen.
                                finish();
                            }
                        })
                        .show();
            }else{
                // An existing plan is offered for update under its current name, again with a
                // limit of 15.
                EditDialog.with(getContext()).setTitle(Utils.getContext().getString(R.string.main_whether_to_update))
                        .setTip(planName)
                        .setLimitNub(15)
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String txt) {
                                if(!StringUtils.isEmpty(txt.trim())){
                                    // Updates keep planId; only the name can change.
                                    viewModel.updataProgram(planId,txt,modelId,model);
                                    dialog.show();
                                    layer.dismiss();
                                }else{
                                    viewModel.updataProgram(planId,planName,modelId,model);
                                    dialog.show();
                                    layer.dismiss();
                                }
                            }
                        }).setOnNoListener(new EditDialog.OnNoClickListener() {
                    @Override
                    public void click(Layer layer) {
                        finish();
                    }
                }).show();
            }
        }else{
            // No changes or no login: plain back navigation.
            super.leftListener(view);
        }
    }

    @Override
    public void rightListener(View v) {
        // The base handler runs first every time; the login check afterwards stops the rest for
        // users who are not logged in.
        super.rightListener(v);
        //如果未登录的话，引导用户去登录注册
        if (!hasLogin()) {
            return;
        }
        //保存横排点击事件
        if(planId !=0) {
            // An existing plan is updated and its offline data is fetched again;
            // getOfflineDataFinishObs later closes both dialogs.
            EditDialog.with(getContext()).setTitle(getString(R.string.main_whether_to_update))
                    .setTip(planName)
                    .setLimitNub(15)
                    .setOnUpdateListener(new EditDialog.OnClickListener() {
                        @Override
                        public void click(Layer layer, String txt) {
                            if (!StringUtils.isEmpty(txt.trim())) {
                                viewModel.updataProgram(planId, txt, modelId, model);
                                viewModel.getOfflineData(planId, txt, model, viewModel.getFunData(model));
                                dialog.show();
                                layer.dismiss();
                            } else {
                                viewModel.updataProgram(planId, planName, modelId, model);
                                viewModel.getOfflineData(planId, planName, model, viewModel.getFunData(model));
                                dialog.show();
                                layer.dismiss();
                            }
                        }
                    }).show();
        }else {
            // A new plan defaults to a timestamp name, but a shared plan keeps its incoming name.
            String name = DateUtils.convertToString(new Date().getTime());
            if(flag.equals(SHARE)){
                name = planName;
            }
            // name is reassigned above, so the anonymous listener needs this copy that is never
            // reassigned in order to capture it.
            String finalName = name;
            EditDialog.with(getContext()).setTitle(Utils.getContext().getString(R.string.blu_save_name))
                    .setTip(name)
                    .setLimitNub(15)
                    .setOnUpdateListener(new EditDialog.OnClickListener() {
                        @Override
                        public void click(Layer layer, String txt) {
                            if (!StringUtils.isEmpty(txt.trim())) {
                                // Trimmed-blank input falls back to finalName, so the saved name
                                // is never empty.
                                viewModel.saveProgram(txt, modelId, model);
                                dialog.show();
                                layer.dismiss();
                            } else {
                                viewModel.saveProgram(finalName, modelId, model);
                                dialog.show();
                                layer.dismiss();
                            }
                        }
                    }).show();
        }
    }

    /**
     * 显示蒙层
     */
    public void showGuide() {
        // Builds six highlight pages, one per control, each with a bubble layout, an arrow image
        // and margin offsets. The bubble text follows the locale.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_allchooise, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        if(Utils.getLanguage(getContext()).equals("zh")){
                            tv.setText("1.信道信息设置");
                        }else{
                            tv.setText("1.Channel information setting");
                        }
                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any close button marks the guide as finished, removes it and
                                // builds the screen data; the dialog guard absorbs the further
                                // initAllData calls that follow.
                                isPages = true;
                                mController.remove();
                                initAllData();
                            }
                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        // Moves the bubble 70 up and 100 left of the position the library
                        // computed, to line it up with the channel tab.
                        marginInfo.topMargin = marginInfo.topMargin - 70;
                        marginInfo.leftMargin = marginInfo.leftMargin - 100;
                    }
                })
                .build();

        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_allchooise, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        if(Utils.getLanguage(getContext()).equals("zh")){
                            tv.setText("2.可选功能设置");
                        }else{
                            tv.setText("2.Optional function setting");
                        }
                        ImageView iv = view.findViewById(R.id.iv);
                        iv.setImageResource(R.mipmap.ic_oblique_right_arrow);

                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPages = true;
                                mController.remove();
                                initAllData();
                            }
                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        marginInfo.topMargin = marginInfo.topMargin - 70;
                        // A larger left shift (450) puts the bubble over the optional tab, which
                        // sits further right.
                        marginInfo.leftMargin = marginInfo.leftMargin - 450;
                    }
                })
                .build();

        HighlightOptions options2 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_allchooise, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        if(Utils.getLanguage(getContext()).equals("zh")){
                            tv.setText("3.写入到已连接的对讲机");
                        }else{
                            tv.setText("3.Writing to connected radio");

                        }

                        ImageView iv = view.findViewById(R.id.iv);
                        iv.setImageResource(R.mipmap.ic_lower_right);

                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPages = true;
                                mController.remove();
                                initAllData();
                            }
                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        // A positive top change (+20) moves this bubble down, below the write
                        // button.
                        marginInfo.topMargin = marginInfo.topMargin + 20;
                        marginInfo.leftMargin = marginInfo.leftMargin - 150;
                    }
                })
                .build();

        HighlightOptions options3 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        if(Utils.getLanguage(getContext()).equals("zh")){
                            tv.setText("4.保存设置到频率列表");
                        }else{
                            tv.setText("4.Save Programming to RX/TX List");
                        }

                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setVisibility(View.GONE);
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        marginInfo.leftMargin = marginInfo.leftMargin - 250;
                    }
                })
                .build();

        HighlightOptions options4 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_allchooise, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        if(Utils.getLanguage(getContext()).equals("zh")){
                            tv.setText("5.频率列表");
                        }else{
                            tv.setText("5.RX/TX List");
                        }

                        ImageView iv = view.findViewById(R.id.iv);
                        iv.setImageResource(R.mipmap.ic_lower_left);

                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPages = true;
                                mController.remove();
                                initAllData();
                            }
                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        marginInfo.leftMargin = marginInfo.leftMargin - 250;
                    }
                })
                .build();

        HighlightOptions options5 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_allchooise, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        // This page uses the same English text for every locale.
                        tv.setText("6.Repeater List");

                        ImageView iv = view.findViewById(R.id.iv);
                        iv.setImageResource(R.mipmap.ic_lower_left);

                        TextView tvClose = view.findViewById(R.id.iv_close);
                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPages = true;
                                mController.remove();
                                initAllData();
                            }
                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guidePage) {
                        super.offsetMargin(marginInfo, parent, guidePage);
                        marginInfo.leftMargin = marginInfo.leftMargin - 500;
                    }
                })
                .build();

        // The label names this guide to the library, and alwaysShow lets it display every time;
        // whether it appears at all is decided in initView.
        NewbieGuide.with(this).setLabel(AllChoicesActivity.class.getCanonicalName())
                .alwaysShow(true)
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        // Reaching this page counts as finishing the guide, so a later removal
                        // asks the reminder question.
                        if (page == 4) {
                            isPages = true;
                        }
                    }
                })
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Keeps the controller so the close buttons can remove the guide.
                        mController = controller;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // If the guide goes away without close being pressed and before page 4,
                        // the screen data is built at once without asking.
                        if (isPages) {
                            // Yes keeps the preference true, so the guide can show again. No
                            // stores false, which initView uses to skip the guide and initAllData
                            // uses to show the tip when no device is connected. Both answers then
                            // build the screen.
                            TipDialog.with(getContext())
                                    .setTip(getString(com.zalnetor.basic_res.R.string.main_Remind_me_next_time))
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isAllChoise", true);
                                            initAllData();
                                        }

                                        @Override
                                        public void noClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isAllChoise", false);
                                            initAllData();
                                        }
                                    })
                                    .show();
                            // The app flag and isPages are reset as soon as the question appears,
                            // without waiting for an answer.
                            BaseApp.setIsShowAllChooices(false);
                            isPages = false;
                        } else {
                            initAllData();
                        }
                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.tvChannel, options))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.tvOptional, options1))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.btnWrite, options2))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.toolbar.getRightTv(), options3))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.btnSave, options4))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.btnRepeater, options5))
                .show();
    }

    /**
     * Returns false and starts the view model's login prompt when no user is logged in; callers
     * stop their action on false.
     */
    private boolean hasLogin() {
        if (!UserUtils.getInstance().hasLogin()) {
            viewModel.onTipClick.execute();
            return false;
        }
        return true;
    }

}
