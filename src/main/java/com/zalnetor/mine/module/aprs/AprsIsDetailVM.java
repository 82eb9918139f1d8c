/*
 * Five strings that the details layout binds. All start empty, so nothing shows before
 * AprsIsDetailActivity fills them in initView. Position and distance stay empty for packets
 * without a position.
 */
package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * View model of one packet's details.
 */
public class AprsIsDetailVM extends BaseViewModel {
    public ObservableField<String> callSignObs = new ObservableField<>("");
    public ObservableField<String> pathObs = new ObservableField<>("");
    public ObservableField<String> positionObs = new ObservableField<>("");
    public ObservableField<String> distanceObs = new ObservableField<>("");
    public ObservableField<String> infoObs = new ObservableField<>("");

    public AprsIsDetailVM(@NonNull Application application) {
        super(application);
    }
}
