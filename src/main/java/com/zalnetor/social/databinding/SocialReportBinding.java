/*
 * Declares the binding type for R.layout.social_report, which holds the toolbar view and a
 * ReportVM; the concrete subclass supplies setViewModel. The inflate and bind overloads without a
 * component argument add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or bind with the social_report
 * layout id.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.report.ReportVM;

public abstract class SocialReportBinding extends ViewDataBinding {
    @NonNull
    public final ToolBar toolbar;

    @Bindable
    protected ReportVM mViewModel;

    protected SocialReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ReportVM viewModel);

    @Nullable
    public ReportVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialReportBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_report, root, attachToRoot, component);
    }
    @NonNull
    public static SocialReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view is not added to
        // any ViewGroup.
        return ViewDataBinding.<SocialReportBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_report, null, false, component);
    }
    public static SocialReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialReportBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated rather than creating one, looking the binding up
        // by the social_report layout id.
        return (SocialReportBinding)bind(component, view, com.zalnetor.social.R.layout.social_report);
    }
}
