/*
 * Lets the user report a post: tapping a reason opens a confirm dialog, and a yes hands the reason
 * number and the post id to the view model. initData reads the post id from the launching intent's
 * "id" extra. initViewObservable attaches a callback to successObs that shows a toast and closes
 * the screen. onDestroy detaches that same callback.
 */
package com.zalnetor.social.module.report;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialReportBinding;

import per.goweii.anylayer.Layer;

public class ReportActivity extends BaseActivity<SocialReportBinding, ReportVM> {

    /**
     * Id of the post being reported. It is set once in initData and sent with every report from
     * this screen.
     */
    private int postId;

    /**
     * Kept in a field so onDestroy can remove the exact instance that was added to successObs.
     */
    private Observable.OnPropertyChangedCallback successCallback;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_report;
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, postId stays 0, and 0 is what report() then receives.
            postId = extras.getInt("id");
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Runs on any change notice from successObs and ignores propertyId, so every notice counts
        // as a successful submit.
        successCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showShort(getString(R.string.mine_submit_success));
                finish();
            }
        };
        viewModel.successObs.addOnPropertyChangedCallback(successCallback);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover teardown before initViewObservable or initViewModel has run.
        // Removing the callback keeps a later notice from calling finish on a destroyed activity.
        if (successCallback != null && viewModel != null) {
            viewModel.successObs.removeOnPropertyChangedCallback(successCallback);
        }
        super.onDestroy();
    }

    @Override
    public ReportVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ReportVM.class);
    }

    /**
     * The view must be a TextView. Its text labels the dialog, and its tag must be a string of
     * digits: a null tag or a non-numeric tag throws when yes is tapped.
     */
    public void onClick(View view) {
        TextView tv= (TextView) view;
        TipDialog.with(getContext()).setTip(getString(R.string.social_str_report)+":"+tv.getText().toString()).setOnClickListener(new TipDialog.OnClickListener() {
            @Override
            public void yesClick(Layer layer, View view) {
                // The reason number comes from the tag, so a tag of "3" gives report(3, postId).
                // Nothing is sent when no is tapped.
                viewModel.report(Integer.parseInt(tv.getTag().toString()),postId);
            }

            @Override
            public void noClick(Layer layer, View view) {

            }
        }).show();
    }
}
