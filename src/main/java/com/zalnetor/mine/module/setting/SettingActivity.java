/*
 * Hosts the settings screen: BaseActivity inflates mine_setting, binds SettingVM to the layout's
 * viewModel variable and uses the layout's toolbar as the title bar.
 */
package com.zalnetor.mine.module.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineSettingBinding;

public class SettingActivity extends BaseActivity<MineSettingBinding, SettingVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SettingVM initViewModel() {
        // Goes through AppViewModelFactory so that SettingVM gets its MineRepository;
        // ViewModelProviders keeps one instance per activity across configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SettingVM.class);
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }
}
