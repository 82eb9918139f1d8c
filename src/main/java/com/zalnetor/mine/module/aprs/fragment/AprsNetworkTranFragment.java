/*
 * Edits and stores the APRS send settings in an AprsSettingBean that is kept as JSON in SPUtil
 * under APRS_SETTING_BEAN. initData first loads that bean, or a new one, into the view model
 * fields and the symbol image, then starts a location listener that keeps the latest fix in lat1
 * and longitude. Changes of uc.dstObs, uc.path1Obs and uc.path2Obs open an EditDialog whose
 * non-blank input updates the bean, the matching view model field and the stored JSON. A change of
 * uc.sendObs needs an SSID; it merges location and postscript into the bean, saves it and posts
 * TAG_CLICK_SEND_MESSAGE on RxBus. Every callback uses aprsSettingBean, so initData must run
 * before any of them fire.
 */
package com.zalnetor.mine.module.aprs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.google.gson.Gson;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.FragmentNetworkTransmitBinding;
import com.zalnetor.mine.module.aprs.AprsPacket;
import com.zalnetor.mine.module.aprs.AprsRxBean;
import com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM;
import com.zalnetor.mine.module.aprs.AprsSettingBean;
import com.zalnetor.mine.module.aprs.SymbolView;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;
import com.zalnetor.pocsdk.utils.SoftInputUtil;

import per.goweii.anylayer.Layer;

public class AprsNetworkTranFragment extends BaseFragment<FragmentNetworkTransmitBinding, AprsSendMessageNetworkVM> {

    /**
     * Latest fix from getLocation; 0 here and in longitude together means no fix has arrived yet.
     */
    private double lat1;
    private double longitude;
    /**
     * Default symbol string, replaced from the saved symbol position when stored settings exist.
     */
    private String symbol = "/$";
    /**
     * Shared by all callbacks and saved as a whole after each change; assigned in
     * loadSavedSettings.
     */
    private AprsSettingBean aprsSettingBean;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_network_transmit;
    }

    @Override
    public ToolBar initView() {
        mImmersionBar.reset().barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar.navigationBarColor(com.zalnetor.basic_res.R.color.black);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.sendObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Without an SSID only a toast is shown, and nothing is saved or posted.
                if (TextUtils.isEmpty(aprsSettingBean.getSsid())) {
                    ToastUtils.showShort(R.string.aprs_without_ssid_password);
                } else {
                    // Both coordinates exactly 0 counts as no fix, so the saved coordinates fill
                    // the fields; otherwise the live fix goes into the bean. Example: fix 31.2,
                    // 121.5 is written to the bean; with no fix and a bean holding 30.0, 120.0 the
                    // fields take 30.0, 120.0. A real fix at 0, 0 is treated as no fix.
                    if (lat1 == 0 && longitude == 0) {
                        lat1 = aprsSettingBean.getLat1();
                        longitude = aprsSettingBean.getLin();
                    } else {
                        aprsSettingBean.setLat1(lat1);
                        aprsSettingBean.setLin(longitude);
                    }
                    aprsSettingBean.setPostscript(viewModel.sendContentObs.get());
                    // The JSON is saved before the event is posted, so the stored copy already
                    // holds the new location and postscript when the post is made.
                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                    RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_CLICK_SEND_MESSAGE));
                }
            }
        });

        // uc.dstObs only triggers the dialog; the text shown on screen lives in
        // viewModel.dstCallsignObs.
        viewModel.uc.dstObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_dst_callsign))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String content) {
                                // Blank or whitespace-only input changes nothing; either way the
                                // dialog closes and the keyboard is hidden, with binding.ivSymbol
                                // passed as the view.
                                if (!content.trim().equals("")) {
                                    aprsSettingBean.setDst(content.trim());
                                    viewModel.dstCallsignObs.set(content.trim());
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol);
                            }
                        }).show();
            }
        });

        // uc.path1Obs is the trigger, distinct from viewModel.path1Obs, which holds the displayed
        // path and is set below.
        viewModel.uc.path1Obs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_path1))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String content) {
                                if (!content.trim().equals("")) {
                                    aprsSettingBean.setPath1(content.trim());
                                    viewModel.path1Obs.set(content.trim());
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol);
                            }
                        }).show();
            }
        });

        // Same flow as path 1 for the second path; blank input keeps the current value.
        viewModel.uc.path2Obs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_path2))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String content) {
                                if (!content.trim().equals("")) {
                                    aprsSettingBean.setPath2(content.trim());
                                    viewModel.path2Obs.set(content.trim());
                                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                                }
                                layer.dismiss();
                                SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadSavedSettings();
        getLocation();
    }

    private void loadSavedSettings() {
        // An empty default means nothing has been saved yet, which sends control to the else
        // branch.
        String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(json)) {
            aprsSettingBean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
            // One stored position selects both the symbol string and its image through SymbolUtil.
            int symbolPosition = aprsSettingBean.getSymbolPosition();
            symbol = SymbolUtil.getSymbolString(symbolPosition);
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(symbolPosition));
            // The shown callsign joins ssid and realSsid through formatCallSsid; with no ssid the
            // field stays empty.
            viewModel.callSignObs.set(TextUtils.isEmpty(aprsSettingBean.getSsid()) ? "" : AprsPacket.formatCallSsid(aprsSettingBean.getSsid(),aprsSettingBean.getRealSsid()));
            // "APRS" is only the displayed fallback; the bean's dst stays empty until the user
            // edits it.
            viewModel.dstCallsignObs.set(TextUtils.isEmpty(aprsSettingBean.getDst()) ? "APRS" : aprsSettingBean.getDst());
            viewModel.path1Obs.set(TextUtils.isEmpty(aprsSettingBean.getPath1()) ? "" : aprsSettingBean.getPath1());
            viewModel.path2Obs.set(TextUtils.isEmpty(aprsSettingBean.getPath2()) ? "" : aprsSettingBean.getPath2());
        } else {
            // With no saved settings the image is drawn by SymbolView.createSymbol(0, 0), symbol
            // keeps "/$", and a new bean is used.
            SymbolView symbolView = new SymbolView(getActivity());
            binding.ivSymbol.setImageBitmap(symbolView.createSymbol(0, 0));
            aprsSettingBean = new AprsSettingBean();
        }
    }

    /**
     * Each location callback overwrites lat1 and longitude and their displayed text, so a later
     * send uses the most recent fix.
     */
    public void getLocation() {
        LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
            @Override
            public void LocationListener(double LATITUDE, double LONGITUDE) {
                lat1 = LATITUDE;
                longitude = LONGITUDE;
                viewModel.latitudeObs.set(String.valueOf(lat1));
                viewModel.longitudeObs.set(String.valueOf(longitude));
            }
        }).init(false);
    }

}
