/*
 * Shows the last screen of the password reset. It binds FinishVM to the layout through the
 * viewModel binding variable and hands the layout's toolbar to the base class.
 */
package com.zalnetor.main.module.forget.finish;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainFinishBinding;

/**
 * The password has been reset.
 */
public class FinishActivity extends BaseActivity<MainFinishBinding, FinishVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_finish;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        // Unlike GuideActivity, which returns null here, this screen gives the base class the
        // toolbar from main_finish.
        return binding.toolbar;
    }
}
