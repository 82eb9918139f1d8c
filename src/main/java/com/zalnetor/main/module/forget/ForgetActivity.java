package com.zalnetor.main.module.forget;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainForgetBinding;

/**
 * Forgotten password: reset it by phone or by e-mail.
 */
public class ForgetActivity extends BaseActivity<MainForgetBinding, ForgetVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_forget;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }
}
