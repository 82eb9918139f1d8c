package com.zalnetor.main.module.sharefx;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainShareFxBinding;

/**
 * Sharing a saved plan with a buddy: the plan ("fxid", "fxName", "modle" its series, "mid" its
 * model) is shown here.
 */
public class ShareFxActivity extends BaseActivity<MainShareFxBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_share_fx;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            binding.tvPlan.setText(bundle.getString("fxName") + "  (" + bundle.getString("modle") + ")");
        }
        return binding.toolbar;
    }
}
