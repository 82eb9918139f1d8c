/*
 * Drives the home screen: it picks a radio model, reads and writes channel data over Bluetooth,
 * and chooses saved plans, passing user actions to IndexVM and reacting to its observable fields.
 * A main-looper Handler carries numbered messages for the progress dialog and for building
 * pickers, so delayed or background-posted work runs on the UI thread. The model picker has two
 * forms: an online picker fed by brandModelData and brandModelData2, and an offline picker fed by
 * localBrandsData and localWalkieData. Both pickers share selectedBrandName as the key for their
 * second column. The handler from initView and the dialog from onStart must exist before any
 * observable callback or delayed message reaches them, and onDestroyView clears pending messages.
 */
package com.zalnetor.main.module.index;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.dialog.TipSingleDialog;
import com.zalnetor.basic_core.dialog.picker.TeaPickerView;
import com.zalnetor.basic_core.dialog.picker.entity.PickerData;
import com.zalnetor.basic_core.dialog.picker.entity.ProvinceBean;
import com.zalnetor.basic_core.dialog.picker.listener.OnPickerSelectListener;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.BrandModelBean;
import com.zalnetor.basic_res.dao.ModelBean;
import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainIndexBinding;
import com.zalnetor.main.entity.IndexEntity;
import com.zalnetor.main.module.bluetooth.BluActivity;
import com.zalnetor.main.module.photoview.HelpActivity;
import com.zalnetor.main.utils.walkie.common.CommonReadUtil;
import com.zalnetor.main.utils.walkie.common.CommonWriteUtil;
import com.zalnetor.main.utils.walkie.h5.H5ReadUtil;
import com.zalnetor.main.utils.walkie.h8.H8ReadUtil;
import com.zalnetor.main.utils.walkie.ur5rs.Uv5rsReadUtil;
import com.zalnetor.main.utils.walkie.uv5r.UV5RReadUtil;
import com.zalnetor.social.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.Layer;

public class IndexFragment extends BaseFragment<MainIndexBinding, IndexVM> {
    /**
     * Codes for the handler built in initView. Codes 0, 1 and 2 are used there as bare literals,
     * so these named codes start at 3 to stay distinct from them.
     */
    private final int SECLETPLAN = 3;
    private final int INTT_PICKER = 4;
    private final int GET_BRANDS_DATA_ = 5;
    private final int SHOW_LOCAL_PICKERVIEW = 6;
    /**
     * Holds the screen's model, plan and channel labels. Whenever a label goes back to its
     * placeholder text, the object is pushed to the view model again through setIndexEntity.
     */
    private IndexEntity entity = new IndexEntity();
    /**
     * Progress dialog used by the handler cases and by several callbacks. It is replaced with a
     * new instance on every onStart.
     */
    private NetTipDialog tipDialog;
    private CountDownTimer timer;
    /**
     * Model names rebuilt from modelData each time that field changes. The list is cleared first,
     * so it never holds names from an earlier load.
     */
    private List<String> list = new ArrayList<>();

    private TeaPickerView pickerView;
    private List<String> mProvinceDatas = new ArrayList<>();
    private Map<String, List<String>> mSecondDatas = new HashMap<>();
    private Handler handler;
    /**
     * Brand chosen in the first column of whichever picker was used last. It becomes the single
     * key of the second-column map when models for that brand arrive.
     */
    private String selectedBrandName;
    private TeaPickerView pickerLocalView;
    /**
     * Set when a guide close button is tapped or the guide reports page index 3. onRemoved reads
     * it to decide whether to ask about showing the guide next time, and then resets it.
     */
    private boolean isPages = false;
    /**
     * Kept so a rebuild of the offline picker can unregister the previous listener before adding a
     * new one. This leaves only one listener on localWalkieData at a time.
     */
    private Observable.OnPropertyChangedCallback localWalkieCallback;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_index;
    }

    @Override
    public ToolBar initView() {
        // The guide shows only if the "isIndex" preference is true (true when unset) and the
        // app-wide flag is set. Clearing the flag keeps a later initView from showing it again
        // while the flag stays false.
        if (SPUtil.newInstance("BETA").get("isIndex", true) && BaseApp.isIsShowIndex()) {
            showGuide();
            BaseApp.setIsShowIndex(false);
        }
        binding.toolbar.setTiltleColor(getResources().getColor(com.zalnetor.social.R.color.white));
        BluUtils.getInstance().inti(getContext());
        // Bound to the main looper, so work posted from any thread, or delayed with
        // sendEmptyMessageDelayed, touches dialogs, pickers and the binding only on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Code 0 and SECLETPLAN set the same "processing" text. Code 1 sets "loading",
                    // and code 2 closes the dialog.
                    case 0:
                        tipDialog.setTip(getString(R.string.blu_data_processing) + ".....");
                        break;
                    case 1:
                        tipDialog.setTip(getString(R.string.blu_loading) + ".....");
                        break;
                    case 2:
                        // Code 2 closes the progress dialog. A read success sends it with a 300 ms
                        // delay, while writes and write failures send it at once.
                        tipDialog.dismissDialog();
                        break;
                    case SECLETPLAN:
                        tipDialog.setTip(getString(R.string.blu_data_processing) + ".....");
                        break;
                    case INTT_PICKER:
                        // INTT_PICKER is sent whenever brandModelData changes. It builds the
                        // online picker the first time, and later messages find pickerView already
                        // set.
                        if (pickerView == null) {
                            intiPickerView();
                        }
                        // The picker is shown here only if the user asked for it before the brand
                        // data arrived (isShowObs set at the model dialog). intiPickerView builds
                        // the picker in a posted runnable, so pickerView can still be null on this
                        // pass; the runnable then shows it once built.
                        if (viewModel.isShowObs.get()) {
                            if (pickerView != null) {
                                pickerView.show(binding.cvModel);
                            }
                        }
                        break;
                    case GET_BRANDS_DATA_:
                        // Asks the view model for local brands. The answer comes back through
                        // localBrandsData, whose callback builds the offline picker.
                        viewModel.getLocalBrands();
                        break;
                    case SHOW_LOCAL_PICKERVIEW:
                        // SHOW_LOCAL_PICKERVIEW arrives 200 ms after the GET_BRANDS_DATA_ request,
                        // which gives the local brands time to land. If the picker is still
                        // missing, it is built now from whatever localBrandsData holds.
                        if (pickerLocalView == null) {
                            initLocalPickerView();
                        }
                        if (pickerLocalView != null) {
                            pickerLocalView.show(binding.cvModel);
                        }
                        break;
                }
            }
        };

        return binding.toolbar;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The help toolbar button opens HelpActivity with flag 1 in the bundle.
     */
    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(HelpActivity.class, bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new dialog is made on every start. Handler cases and callbacks that run later use
        // whichever instance is current at that moment.
        tipDialog = new NetTipDialog(getContext());
    }

    @Override
    public void initData() {
        super.initData();
        // The channel label starts as "CH", and the model and plan labels start as placeholder
        // text until the user picks them.
        viewModel.getWalkieModel();
        entity.setChannel("CH");
        viewModel.titleObs.set(getString(com.zalnetor.basic_res.R.string.main_connect_bluetooth));
        entity.setModel(getString(R.string.main_select_model));
        entity.setPlan(getString(R.string.main_select_solution));
        viewModel.setIndexEntity(entity);

        // When online, the first page of brand data is fetched at once. When offline, the local
        // brand load is queued 500 ms later through the handler, so the offline picker can be
        // built from the database.
        if (NetUtils.isConnected()) {
            viewModel.getBrandModelFrist();
        } else {
            handler.sendEmptyMessageDelayed(GET_BRANDS_DATA_, 500);
        }


        binding.rlBlu.setOnClickListener(v -> {
            // Clicks that arrive while the fragment is detached are dropped, because onBluClick
            // needs an activity.
            if (getActivity() == null) return;
            viewModel.onBluClick(getActivity());
        });
    }

    @Override
    public IndexVM initViewModel() {
        // Scoped to this fragment and built by the app factory, so the same IndexVM is returned
        // for as long as the fragment lives.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication()))
                .get(IndexVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Opens the model picker. With no network, or when offline mode is on, the local picker is
        // used; if it is not built yet, brands are requested now and the picker is shown 200 ms
        // later.
        viewModel.uc.showModelDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!NetUtils.isConnected() || BaseApp.isIsOffline()) {
                    if (pickerLocalView != null) {
                        pickerLocalView.show(binding.cvModel);
                    } else {
                        handler.sendEmptyMessageDelayed(GET_BRANDS_DATA_, 0);
                        handler.sendEmptyMessageDelayed(SHOW_LOCAL_PICKERVIEW, 200);
                    }
                } else {
                    // Online with brand data present, intiPickerView only posts the build. On a
                    // first call pickerView is therefore still null, so isShowObs is set to true
                    // and the posted runnable shows the picker once it is built.
                    if (viewModel.brandModelData.get() != null) {
                        if (pickerView == null) {
                            intiPickerView();
                        }
                        if (pickerView != null) {
                            pickerView.show(binding.cvModel);
                            viewModel.isShowObs.set(false);
                        } else {
                            viewModel.isShowObs.set(true);
                        }
                    } else {
                        // Online with no brand data yet, a fetch is started and isShowObs is
                        // raised. The INTT_PICKER message then shows the picker when
                        // brandModelData arrives.
                        viewModel.getBrandModelFrist();
                        viewModel.isShowObs.set(true);
                    }
                }
            }
        });
        viewModel.uc.planObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                BottomDialog dialog = BottomDialog.with(getContext());
                // An empty plan list gives a toast instead of an empty sheet.
                if (viewModel.planNameObs.get().size() == 0) {
                    ToastUtils.showShort(getString(R.string.main_No_Options));
                } else {
                    dialog.initSheet().addSheetList(viewModel.planNameObs.get(), new IosDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int id) {
                            // id - 1 indexes both planNameObs and planObs, so the two lists must
                            // stay in the same order. For example, id 2 takes the name and the id
                            // of the second plan. The timer is assigned later in this method but
                            // is only started from a click, after the method has finished.
                            handler.sendEmptyMessage(SECLETPLAN);
                            viewModel.entity.setPlan(viewModel.planNameObs.get().get(id - 1));
                            viewModel.entity.notifyChange();
                            viewModel.getWf(viewModel.planObs.get().get(id - 1).getId());
                            viewModel.getProgramContentById(viewModel.planObs.get().get(id - 1).getId());
                            timer.start();
                        }
                    }).showSheet();
                }
            }
        });
        viewModel.valueObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        // Picks a reader by the model's frequency name, which must not be null because equals is
        // called on it. "TD-H5" and "TD-H6(new)" must match exactly, so "TD-H6" alone falls to the
        // common reader. Any name containing "TD-H8" or "TD-H3" goes to H8ReadUtil.
        viewModel.uc.onReadObservalbe.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String frequencyName = viewModel.entity.getFrequencyName();

                if (frequencyName.equals("TD-H5") || frequencyName.equals("TD-H6(new)")) {
                    // Each reader gets the connected device, the frequency name and the read data
                    // from readObs. Blocks read from the radio are turned into a JSON string for
                    // pushValue, and error strings go the same way to readFailed.
                    H5ReadUtil.init(getContext())
                            .bleDevice(viewModel.mBleDevice.get())
                            .setmName(viewModel.entity.getFrequencyName())
                            .setCallBack(new H5ReadUtil.Callback() {
                                @Override
                                public void callback(List<byte[]> list) {
                                    KLog.d("H5ReadUtil", "callback");
                                    viewModel.pushValue(GsonUtil.GsonString(list));
                                }

                                @Override
                                public void onError(List<String> list) {
                                    viewModel.readFailed(GsonUtil.GsonString(list));
                                }
                            }).read(viewModel.readObs.get());
                } else if (frequencyName.equals("UV5R(Ver.B)") ||
                        frequencyName.equals("UV82(Ver.B)") ||
                        frequencyName.equals("UV-5R-Old(Ver.B)")) {
                    Uv5rsReadUtil.init(getContext())
                            .bleDevice(viewModel.mBleDevice.get())
                            .setmName(viewModel.entity.getFrequencyName())
                            .setCallBack(new Uv5rsReadUtil.Callback() {
                                @Override
                                public void callback(List<byte[]> list) {
                                    viewModel.pushValue(GsonUtil.GsonString(list));
                                }

                                @Override
                                public void onError(List<String> list) {
                                    viewModel.readFailed(GsonUtil.GsonString(list));
                                }
                            }).read(viewModel.readObs.get());
                } else if (frequencyName.equals("UV-5R-Old")) {
                    UV5RReadUtil.init(getContext())
                            .bleDevice(viewModel.mBleDevice.get())
                            .setmName(viewModel.entity.getFrequencyName())
                            .setCallBack(new UV5RReadUtil.Callback() {
                                @Override
                                public void callback(List<byte[]> list) {
                                    viewModel.pushValue(GsonUtil.GsonString(list));
                                }

                                @Override
                                public void onError(List<String> list) {
                                    viewModel.readFailed(GsonUtil.GsonString(list));
                                }
                            }).read(viewModel.readObs.get());
                } else if (frequencyName.contains("TD-H8") || frequencyName.contains("TD-H3")) {
                    H8ReadUtil.init(getContext())
                            .bleDevice(viewModel.mBleDevice.get())
                            .setmName(viewModel.entity.getFrequencyName())
                            .setCallBack(new H8ReadUtil.Callback() {
                                @Override
                                public void callback(List<byte[]> m) {
                                    viewModel.pushValue(GsonUtil.GsonString(m));
                                }

                                @Override
                                public void onError(List<String> list) {
                                    viewModel.readFailed(GsonUtil.GsonString(list));
                                }
                            }).read(viewModel.readObs.get());
                } else {
                    // Any frequency name not matched above, including an empty one, is read with
                    // the common reader.
                    CommonReadUtil.init(getContext())
                            .bleDevice(viewModel.mBleDevice.get())
                            .setmName(viewModel.entity.getFrequencyName())
                            .setCallBack(new CommonReadUtil.Callback() {
                                @Override
                                public void callback(List<byte[]> m) {
                                    viewModel.pushValue(GsonUtil.GsonString(m));
                                }

                                @Override
                                public void onError(List<String> list) {
                                    viewModel.readFailed(GsonUtil.GsonString(list));
                                }
                            }).read(viewModel.readObs.get());
                }
            }
        });
        // Fired by the boolean toggle in the online picker's click handler. It loads the saved
        // programs for the model id stored just before that toggle.
        viewModel.uc.onWriteObservale.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.getProgramById(viewModel.entity.getModelId());
            }
        });
        // Changing the plan names opens the same plan sheet as planObservable, with the same click
        // handling. So a plan list that loads or changes pops the sheet without a separate
        // request.
        viewModel.planNameObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                BottomDialog dialog = BottomDialog.with(getContext());
                if (viewModel.planNameObs.get().size() == 0) {
                    ToastUtils.showShort(getString(R.string.main_No_Options));
                } else {
                    dialog.initSheet().addSheetList(viewModel.planNameObs.get(), new IosDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int id) {
                            handler.sendEmptyMessage(SECLETPLAN);
                            viewModel.entity.setPlan(viewModel.planNameObs.get().get(id - 1));
                            viewModel.entity.notifyChange();
                            viewModel.getWf(viewModel.planObs.get().get(id - 1).getId());
                            viewModel.getProgramContentById(viewModel.planObs.get().get(id - 1).getId());
                            timer.start();
                        }
                    }).showSheet();
                }
            }
        });
        viewModel.modelData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                list.clear();
                for (ModelBean bean : viewModel.modelData.get()) {
                    list.add(bean.getName());
                }
            }
        });
        // Two-second countdown with one-second ticks, started after each plan choice. Both of its
        // handlers do nothing.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
        // Sent through the handler rather than set directly, so the tip changes on the UI thread
        // whichever thread starts the push.
        viewModel.uc.startPushObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                handler.sendEmptyMessage(0);
            }
        });
        viewModel.uc.endPushObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                tipDialog.dismissDialog();
            }
        });
        viewModel.uc.readSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The 300 ms delay lets the success state reach the screen before the progress
                // dialog closes.
                handler.sendEmptyMessageDelayed(2, 300);
            }
        });
        viewModel.uc.readFaildObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A failed read closes the dialog, shows a toast and puts the model label back to
                // its placeholder, so no model looks selected.
                tipDialog.dismissDialog();
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.main_Data_loading_failed);
                entity.setModel(getString(R.string.main_select_model));
                viewModel.setIndexEntity(entity);
            }
        });
        viewModel.writeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The progress dialog is closed before writing starts. The channel data in
                // writeObs is then sent to the connected device, and success is confirmed with a
                // single-button dialog.
                handler.sendEmptyMessage(2);
                CommonWriteUtil.init(getContext())
                        .bleDevice(viewModel.mBleDevice.get())
                        .setCHData(viewModel.writeObs.get())
                        .setmName(viewModel.entity.getFrequencyName())
                        .setCallBack(new CommonWriteUtil.Callback() {
                            @Override
                            public void onSuccess() {
                                TipSingleDialog.with(getContext())
                                        .setTip(getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success))
                                        .show();
                            }

                            @Override
                            public void onError() {

                            }
                        }).write();
            }
        });
        viewModel.uc.writeFailObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //写频失败，重置方案title
                handler.sendEmptyMessage(2);
                // After a failed write the plan label returns to its placeholder, so no plan looks
                // selected.
                entity.setPlan(getString(R.string.main_select_solution));
                viewModel.setIndexEntity(entity);
            }
        });

        viewModel.brandModelData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The check skips building a picker once the fragment is detached, since the build
                // needs getActivity and getString.
                if (isAdded()) {
                    handler.sendEmptyMessage(INTT_PICKER);
                }

            }
        });
        //离线情况下的本地的品牌对应的对讲机
        viewModel.localBrandsData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every update of local brands builds a new offline picker with its own
                // PickerData. The previous localWalkieData listener is swapped out inside
                // initLocalPickerView.
                initLocalPickerView();
            }
        });

        Messenger.getDefault().register(this, "CLEAN_CACHE", new BindingAction() {
            @Override
            public void call() {
                // When the "CLEAN_CACHE" message arrives, the model label returns to its
                // placeholder.
                entity.setModel(getString(R.string.main_select_model));
                viewModel.setIndexEntity(entity);
            }
        });

        viewModel.uc.promissObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The view model raises this flag to start the permission check, and that check
                // ends in BluActivity once everything is granted.
                initPermission();
            }
        });
    }

    /**
     * The build is posted to the main thread, not run inline, so it happens after the current
     * callback returns. The null check inside the runnable makes sure two posts queued before the
     * first one runs build only one picker.
     */
    private void intiPickerView() {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (pickerView != null) {
                    return;
                }
                ProvinceBean provinceBean = new ProvinceBean();
                mProvinceDatas.addAll(provinceBean.getRepData().getProvince());
                final PickerData pickerData = new PickerData<>();
                // The first column lists brands from brandModelData as it stands when the runnable
                // runs, so later changes to that field do not reach this picker.
                pickerData.setFirstDatas(viewModel.brandModelData.get());
                pickerData.setInitSelectText(getString(R.string.main_select));
                pickerView = new TeaPickerView<>(getActivity(), pickerData);
                pickerView.setScreenH(2).setDiscolourHook(true)
                        .setRadius(25).setitemHeight(50).setContentLine(true).build();

                pickerView.setOnPickerClickListener(p -> {
                    // Only a click that resolves to a second-column model does anything. A click
                    // with no model chosen leaves the picker open.
                    final BrandModelBean selectItem = p.getSecondValue();
                    if (selectItem != null) {
                        // The loading tip shows while the model is set, its protocol is read, its
                        // channel values are fetched and its name is saved.
                        handler.sendEmptyMessage(1);
                        String model = selectItem.getBrandModelName();
                        String protocol = selectItem.getFrequencyName();
                        viewModel.setModel(model, protocol);
                        viewModel.readProtocol(protocol);
                        viewModel.getModelChValue(selectItem.getFrequencyId(), protocol);
                        viewModel.saveModelName(protocol);
                        // The frequency id is stored as the model id that the onWriteObservale
                        // callback passes to getProgramById. It must be set before the toggle
                        // below fires that callback.
                        viewModel.entity.setModelId(selectItem.getFrequencyId());
                        // The model's saved plans are loaded for the plan card.
                        viewModel.uc.onWriteObservale.set(!viewModel.uc.onWriteObservale.get());
                        entity.setPlan(getString(R.string.main_select_solution));
                        viewModel.setIndexEntity(entity);
                        pickerView.dismiss();
                    }
                });
                pickerView.setSelectListener(new OnPickerSelectListener<BrandModelBean>() {
                    @Override
                    public void OnPickerSelect(int position, BrandModelBean item) {
                        if (!DoubleClickUtils.isFastClick()) {
                            // selectedBrandName must be set before brandModelData2 changes, because
                            // that callback uses it as the key for the second column.
                            selectedBrandName = item.getBrandModelName();
                            viewModel.brandObs.set(selectedBrandName);
                            // Asks for the models of the chosen brand. The reply arrives in
                            // brandModelData2 and fills the second column. Quick repeat selections
                            // are ignored by the fast-click check.
                            viewModel.getBrandModelNext(item.getId());
                        }
                    }
                });

                viewModel.brandModelData2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // The second column always holds a single entry keyed by the current
                        // brand. For example, choosing brand "A" gives the map {"A": models of A},
                        // which replaces any earlier brand's list.
                        Map<String, List<BrandModelBean>> modelsByBrand = new HashMap<>();
                        modelsByBrand.put(selectedBrandName, viewModel.brandModelData2.get());
                        pickerData.setSecondDatas(modelsByBrand);
                        pickerView.invoke(selectedBrandName, modelsByBrand);
                    }
                });
                // Honors a show request that was made before the picker existed, then clears it so
                // the picker is not shown twice.
                if (viewModel.isShowObs.get()) {
                    pickerView.show(binding.cvModel);
                    viewModel.isShowObs.set(false);
                }
            }
        });
    }

    /**
     * 初始化离线情况下的选择
     */
    private void initLocalPickerView() {
        // Builds a new picker on every call and replaces pickerLocalView. Its first column comes
        // from the local brands loaded so far.
        final PickerData<BrandBean, WalkieBean> pickerData = new PickerData();
        pickerData.setFirstDatas(viewModel.localBrandsData.get());
        pickerData.setInitSelectText(getString(R.string.main_select) + "  offline");
        pickerLocalView = new TeaPickerView<>(getActivity(), pickerData);
        pickerLocalView.setScreenH(2).setDiscolourHook(true)
                .setRadius(25).setitemHeight(50).setContentLine(true).build();

        pickerLocalView.setOnPickerClickListener(p -> {
            final WalkieBean selectItem = p.getSecondValue();
            if (selectItem != null) {
                // The radio's name is used as the model and its series name as the protocol.
                // Unlike the online picker, no read, channel fetch or model-id update follows.
                viewModel.setModel(selectItem.getWalkieName(), selectItem.getSeriesName());
                pickerLocalView.dismiss();
            }
        });
        pickerLocalView.setSelectListener(new OnPickerSelectListener<BrandBean>() {
            @Override
            public void OnPickerSelect(int position, BrandBean item) {
                if (!DoubleClickUtils.isFastClick()) {
                    // As in the online picker, selectedBrandName becomes the key used when
                    // localWalkieData delivers that brand's radios.
                    selectedBrandName = item.getName();
                    //根据品牌id查询集成的对讲机
                    viewModel.getLocalWalkie(item.getID());
                }
            }
        });
        // Without this removal, every rebuild would add another listener, and the old listeners
        // would keep updating old pickers.
        if (localWalkieCallback != null) {
            viewModel.localWalkieData.removeOnPropertyChangedCallback(localWalkieCallback);
        }
        localWalkieCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // As with the online picker, the second column holds only the selected brand's
                // radios, keyed by selectedBrandName.
                Map<String, List<WalkieBean>> modelsByBrand = new HashMap<>();
                modelsByBrand.put(selectedBrandName, viewModel.localWalkieData.get());
                pickerData.setSecondDatas(modelsByBrand);
                pickerLocalView.invoke(selectedBrandName, modelsByBrand);

            }
        };
        viewModel.localWalkieData.addOnPropertyChangedCallback(localWalkieCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns the plan label to its placeholder, so a plan chosen before leaving
        // the screen no longer shows as selected.
        entity.setPlan(getString(R.string.main_select_solution));
        viewModel.setIndexEntity(entity);
    }

    /**
     * Checks the runtime permissions that a Bluetooth device scan needs, and opens BluActivity
     * directly if they are granted or after the user grants them all. Nothing happens when the
     * fragment is detached.
     */
    public void initPermission() {
        if (getContext() == null) {
            return;
        }
        List<String> mPermissionList = new ArrayList<>();
        // From Android 12 (API 31), Bluetooth scan, advertise and connect are runtime permissions
        // and are added here. Location permissions are requested on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            mPermissionList.addAll(Arrays.asList(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            ));
        }
        mPermissionList.addAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ));
        // The array is sized from the list. For example, on API 31 it holds five entries, and
        // below API 31 it holds two.
        String[] permissions = new String[mPermissionList.toArray().length];
        mPermissionList.toArray(permissions);
        L.INSTANCE.e("获取到的字符串数组" + permissions.length);
        try {
            if (!XXPermissions.isGranted(getActivity(), permissions)) {
                XXPermissions.with(getActivity())
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                // BluActivity opens only when every requested permission was
                                // granted. A partial grant shows a toast instead.
                                if (allGranted) {
                                    startActivity(BluActivity.class);
                                } else {
                                    ToastUtils.showShort("Please turn on Bluetooth and location permissions to search for the device");
                                }
                            }
                        });
            } else {
                startActivity(BluActivity.class);
            }
        } catch (Exception e) {
            // Any exception from the permission library becomes a generic error toast instead of a
            // crash.
            ToastUtils.showShort(getString(R.string.http_unknown_mistake));
        }
    }

    /**
     * Reports true on Android 12+ when any of the three Bluetooth permissions is missing. Below
     * Android 12 it always returns false.
     */
    public boolean isNeedBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean needScan = ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED;
            boolean advertise = ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED;
            boolean needConnect = ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED;
            return needScan
                    || advertise
                    || needConnect;
        }
        return false;
    }


    /**
     * Set in onShowed and used by every guide close button to remove the guide layer.
     */
    Controller mController;

    /**
     * Builds a five-page guide that highlights, in order, the Bluetooth row and the model, read,
     * program and offline cards. Each page uses the same layout, with Chinese text when the app
     * language is "zh" and English otherwise, and its close button marks isPages before removing
     * the guide.
     */
    public void showGuide() {
        HighlightOptions cvBle = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                TextView tv = view.findViewById(R.id.tv);
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    tv.setText("1.打开蓝牙，连接对应的蓝牙设备");
                } else {
                    tv.setText("1.Turn on Bluetooth and connect the matching Bluetooth Device");
                }

                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPages = true;
                        mController.remove();
                    }
                });
            }
        }).build();


        HighlightOptions cvModel = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                TextView tv = view.findViewById(R.id.tv);
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    tv.setText("2.选择对应的机型");
                } else {
                    tv.setText("2.Select the correct radio model");
                }

                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPages = true;
                        mController.remove();
                    }
                });
            }
        }).build();

        HighlightOptions cvRead = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                TextView tv = view.findViewById(R.id.tv);
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    tv.setText("3.对已连接的对讲机进行读频");
                } else {
                    tv.setText("3.Read from connected radio");
                }

                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPages = true;
                        mController.remove();
                    }
                });
            }
        }).build();

        HighlightOptions cvProgram = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                TextView tv = view.findViewById(R.id.tv);
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    tv.setText("4.选择对应的列表值，保存方案以及写频");
                } else {
                    tv.setText("4.Programming radio and save RX/TX list");
                }

                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPages = true;
                        mController.remove();
                    }
                });
            }

            @Override
            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View targetView) {
                super.offsetMargin(marginInfo, parent, targetView);
            }
        }).build();

        HighlightOptions cvOffline = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                TextView tv = view.findViewById(R.id.tv);
                if (Utils.getLanguage(getContext()).equals("zh")) {
                    tv.setText("5.离线");
                } else {
                    tv.setText("5.Offline");
                }
                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPages = true;
                        mController.remove();
                    }
                });
            }

            @Override
            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View targetView) {
                super.offsetMargin(marginInfo, parent, targetView);
            }
        }).build();


        // When the page listener reports index 3, isPages is set, so finishing the guide from
        // there also brings up the remind-me prompt.
        NewbieGuide.with(this)
                .setLabel("guideIndex")
                .setShowCounts(1)
                .alwaysShow(true)//是否每次都展示
                .setOnPageChangedListener(i -> {
                    if (i == 3) {
                        isPages = true;
                    }
                })
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        mController = controller;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The prompt appears only if the guide was closed with a button or reached
                        // page index 3. "Yes" keeps "isIndex" true so the guide shows again; "No"
                        // saves false, so initView skips the guide from then on.
                        if (isPages) {
                            TipDialog.with(getContext())
                                    .setTip(getString(com.zalnetor.basic_res.R.string.main_Remind_me_next_time))
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isIndex", true);
                                        }

                                        @Override
                                        public void noClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isIndex", false);
                                        }
                                    }).show();
                            BaseApp.setIsShowIndex(false);
                            isPages = false;
                        }

                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.rlBlu, cvBle))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.cvModel, cvModel))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.cvRead, cvRead))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.cvProgram, cvProgram))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(binding.cvOffline, cvOffline))
                .show();//显示引导层
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages, including the 200, 300 and 500 ms delayed ones, so none of them
        // runs against the dialog or the binding after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
