/*
 * Loads an offline plan's channel list once with getCHList, then serves one channel at a time:
 * getUIVlaue puts the chosen channel's field map into uiValueobs for the bound view, and
 * onChannelClick flips a flag the view uses to show the channel picker.
 */
package com.zalnetor.main.module.offline.offlinech;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.retrofit.HomeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The channels of a plan kept for offline writing, one channel at a time.
 */
public class OchVM extends BaseViewModel<HomeRepository> {
    /**
     * 当前信道的值
     */
    public ObservableField<Map<String, String>> uiValueobs = new ObservableField<>();

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each map is one channel, from field name to value; the list stays empty until getCHList
     * finds a channel list.
     */
    private List<Map<String, String>> channels = new ArrayList<>();

    public BindingCommand onChannelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.showCHDialogObservable.set(!uc.showCHDialogObservable.get());
        }
    });

    public OchVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    /**
     * The series' channel fields.
     */
    public String getLeftValue(String seriesName) {
        return model.getUIVlaue(seriesName, "_ch");
    }

    /**
     * Loads the channels of the offline plan.
     */
    public void getCHList(int pid) {
        Map<String, String> value = model.getOfflineUIValue(pid);
        // If the plan has no stored UI value or no "信道信息" entry, the previous list is kept
        // unchanged.
        if (value != null && value.get("信道信息") != null) {
            channels = GsonUtil.GsonToListMaps(value.get("信道信息"));
        }
    }

    public void getUIVlaue(int position) {
        // A position past the end, such as 3 with three channels, is ignored and uiValueobs keeps
        // its previous channel.
        if (position < channels.size()) {
            uiValueobs.set(channels.get(position));
        }
    }

    public class UIChangeObservable {
        public ObservableBoolean showCHDialogObservable = new ObservableBoolean(false);
    }
}
