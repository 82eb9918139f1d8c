/*
 * Shows one repeater's call sign, uplink and downlink frequencies, and tones. The JSON from the
 * "value" extra is handed to RepeaterVM, which parses it into entityObs, and the activity then
 * copies the fields straight into its text views.
 */
package com.zalnetor.social.module.repeater;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialRepeaterBinding;
import com.zalnetor.social.entity.ReapeaterEntity;

/**
 * Details of a repeater from a repeater post; the post's JSON content comes in the "value" extra.
 */
public class RepeaterActivity extends BaseActivity<SocialRepeaterBinding, RepeaterVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_repeater;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RepeaterVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(RepeaterVM.class);
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        String value = getIntent().getStringExtra("value");
        // Without the extra nothing is parsed and the screen stays blank.
        if (value == null) {
            return;
        }
        // setValue parses at once, so entityObs already holds the result on the next line.
        viewModel.setValue(value);
        ReapeaterEntity entity = viewModel.entityObs.get();
        // If parsing yields null, every text view is left empty.
        if (entity != null) {
            binding.tvCall.setText(entity.call);
            binding.tvUplink.setText(entity.frequencyUplink);
            binding.tvDownlink.setText(entity.frequencyDownlink);
            binding.tvToneUp.setText(entity.toneUp);
            binding.tvDown.setText(entity.down);
        }
    }
}
