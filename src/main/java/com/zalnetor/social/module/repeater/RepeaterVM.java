/*
 * Parses the repeater JSON passed in by RepeaterActivity into entityObs, which the activity reads
 * right after the call.
 */
package com.zalnetor.social.module.repeater;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.entity.ReapeaterEntity;

/**
 * A repeater shown from a repeater post, read from the post's JSON content.
 */
public class RepeaterVM extends BaseViewModel<SocialRepository> {
    public ObservableField<ReapeaterEntity> entityObs = new ObservableField<>();

    public RepeaterVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    public void setValue(String json) {
        // Replaces any earlier value with whatever GsonUtil returns, which may be null; the
        // activity checks for that.
        entityObs.set(GsonUtil.GsonToBean(json, ReapeaterEntity.class));
    }
}
