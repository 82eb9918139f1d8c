/*
 * Declares the binding type for R.layout.social_report_person, a layout with an EditText, a Button
 * and a toolbar, tied to the same ReportVM type that SocialReportBinding uses. The inflate and
 * bind overloads without a component argument add DataBindingUtil.getDefaultComponent() and pass
 * on to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind
 * with this layout id, and the concrete subclass supplies setViewModel.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.report.ReportVM;

public abstract class SocialReportPersonBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ToolBar toolbar;

    @Bindable
    protected ReportVM mViewModel;

    /**
     * Receives the views the subclass has already found and stores them in the public final
     * fields; _localFieldCount tells the base class how many observables may be registered.
     */
    protected SocialReportPersonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , EditText etContent
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ReportVM viewModel);

    /**
     * Returns the last ReportVM stored by setViewModel, or null before any was set.
     */
    @Nullable
    public ReportVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialReportPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialReportPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialReportPersonBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_report_person, root, attachToRoot, component);
    }
    @NonNull
    public static SocialReportPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialReportPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller has to add the returned
        // root to a container.
        return ViewDataBinding.<SocialReportPersonBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_report_person, null, false, component);
    }
    public static SocialReportPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialReportPersonBinding bind(@NonNull View view, @Nullable Object component) {
        return (SocialReportPersonBinding)bind(component, view, com.zalnetor.social.R.layout.social_report_person);
    }
}
