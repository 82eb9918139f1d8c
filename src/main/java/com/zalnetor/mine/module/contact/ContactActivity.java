/*
 * Shows the contact screen using HelperVM instead of a view model of its own. initView asks
 * HelperVM for the question address, which HelperVM stores in urlObs for the bound layout. A
 * failed request shows the server's message and leaves urlObs unset.
 */
package com.zalnetor.mine.module.contact;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineContactBinding;
import com.zalnetor.mine.module.helper.HelperVM;

/**
 * Contact us: the address the server gives for questions.
 */
public class ContactActivity extends BaseActivity<MineContactBinding, HelperVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_contact;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HelperVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HelperVM.class);
    }

    @Override
    public ToolBar initView() {
        // Called from initView, so the address is fetched again each time the activity is created.
        viewModel.getQuestionIP();
        return binding.toolbar;
    }
}
