/*
 * Shows offline-download CH settings for one series. initData reads seriesName, name and pid from
 * the arguments, fills an OfflineAdapter with OfflineSystemBean entries parsed from JSON the view
 * model returns, and asks the view model for the CH list of pid. After 50 ms a main-looper message
 * requests UI values for position 0, and each change of uiValueobs hands the new map to the
 * adapter. When the view model signals the CH dialog, the user picks a channel from the first
 * bean's frequency data; this updates the label, stores the position for the next dialog scroll
 * and requests that position's values.
 */
package com.zalnetor.main.module.offline.offlinech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainOfflineChBinding;
import com.zalnetor.main.module.offline.adapter.OfflineAdapter;
import com.zalnetor.main.module.offline.bean.OfflineSystemBean;
import com.zalnetor.main.wiget.channel.ChannelDialog;
import com.zalnetor.pocsdk.global.Tools;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 * 离线下载CH设置页面
 */
public class OchFragment extends BaseFragment<MainOfflineChBinding, OchVM> {
    /**
     * Message code for the delayed first getUIVlaue(0) call.
     */
    private final int GET_UI_VALUES = 0;
    private OfflineAdapter offlineAdapter;
    private String seriesName = "";
    private String name = "";
    private int pid = 0;
    /**
     * Last chosen index into list.get(0).frequencyDataVOS; it starts at 0, matching the first
     * request.
     */
    int positions = 0;
    /**
     * Replaced in initData; the dialog reads only element 0, so the list must hold at least one
     * bean when the dialog opens.
     */
    List<OfflineSystemBean> list = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_offline_ch;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        return null;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments must be present and carry seriesName, name and pid.
        seriesName = bundle.getString("seriesName");
        name = bundle.getString("name");
        pid = bundle.getInt("pid");
        list = GsonUtil.jsonToList(viewModel.getLeftValue(seriesName), OfflineSystemBean.class);
        offlineAdapter = new OfflineAdapter(list);
        binding.rv.setAdapter(offlineAdapter);
        viewModel.getCHList(pid);
        // The first UI values request is posted to mHandler with a 50 ms delay instead of being
        // made here.
        mHandler.sendEmptyMessageDelayed(GET_UI_VALUES, 50);
        super.initData();
    }

    @Override
    public OchVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(OchVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiValueobs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each new value map replaces the adapter's map.
                offlineAdapter.setmMap(viewModel.uiValueobs.get());
            }
        });
        viewModel.uc.showCHDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Tools.closeKeybord(binding.layout_2);
                // scrollTo(positions) opens the list at the last pick.
                ChannelDialog.with(getContext()).scrollTo(positions)
                        .setDatas(list.get(0).frequencyDataVOS).setOnClickListener(new ChannelDialog.OnClickListener() {
                    @Override
                    public void onItemClick(Layer layer, int position) {
                        // The label reads "CH " followed by the chosen entry's data value.
                        binding.tvCh.setText("CH " + list.get(0).frequencyDataVOS.get(position).getDataValue());
                        positions = position;
                        viewModel.getUIVlaue(positions);
                        layer.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * A field initializer, so the handler exists before initData posts to it; its messages run on
     * the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_UI_VALUES) {
                viewModel.getUIVlaue(0);
            }
        }
    };
}
