/*
 * Hosts the password change form. It inflates mine_change, binds ChangeVM to the layout's
 * viewModel variable and returns the toolbar. All checking and sending happens in ChangeVM's
 * btnCilck command, which closes this screen on success.
 */
package com.zalnetor.mine.module.change;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineChangeBinding;

public class ChangeActivity extends BaseActivity<MineChangeBinding, ChangeVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_change;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChangeVM initViewModel() {
        // Built through the app's factory so that ChangeVM receives its MineRepository.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ChangeVM.class);
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }
}
