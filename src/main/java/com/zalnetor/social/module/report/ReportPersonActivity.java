/*
 * Reports a user. The id is read from the intent, and the submit button sends the trimmed reason
 * through ReportVM. Any change of the view model's successObs shows a confirmation and closes the
 * screen. Failures are shown by ReportVM and leave the screen open.
 */
package com.zalnetor.social.module.report;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialReportPersonBinding;

/**
 * Reports the user whose id comes in the "id" extra, with the reason the reporter writes.
 */
public class ReportPersonActivity extends BaseActivity<SocialReportPersonBinding, ReportVM> {
    private int id;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_report_person;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ReportVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ReportVM.class);
    }

    @Override
    public ToolBar initView() {
        // Without an "id" extra, the report is sent for id 0.
        id = getIntent().getIntExtra("id", 0);
        binding.btnSubmit.setOnClickListener(v -> {
            // The text is trimmed, so a reason made only of spaces counts as empty and is refused
            // with a toast before any request is sent.
            String reason = binding.etContent.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort(R.string.str_can_not_empty);
                return;
            }
            viewModel.report(reason, id);
        });
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any change counts as success, because ReportVM flips the flag on each accepted report
        // instead of setting it to true.
        viewModel.successObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showShort(getString(R.string.mine_submit_success));
                finish();
            }
        });
    }
}
