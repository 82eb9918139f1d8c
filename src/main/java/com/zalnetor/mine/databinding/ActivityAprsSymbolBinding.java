/*
 * Declares the binding type for the APRS symbol screen. It holds the grid and toolbar views and
 * the AprsSymbolVM, and offers static inflate and bind entry points. Each entry point ends in the
 * library's inflateInternal or bind call with the activity_aprs_symbol layout, and subclasses
 * decide what setViewModel does with the model.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsSymbolVM;

public abstract class ActivityAprsSymbolBinding extends ViewDataBinding {

    protected ActivityAprsSymbolBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.GridView nineGridView
        , com.zalnetor.basic_core.widget.ToolBar toolbar
        ) {
        // _localFieldCount sizes the slots the library keeps for observable registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.nineGridView = nineGridView;
        this.toolbar = toolbar;
    }
    @Bindable
    protected AprsSymbolVM mViewModel;

    public abstract void setViewModel(@Nullable AprsSymbolVM ViewModel);
    @Nullable
    public AprsSymbolVM getViewModel() {
        return mViewModel;
    }
    // views
    @NonNull
    public final android.widget.GridView nineGridView;
    @NonNull
    public final com.zalnetor.basic_core.widget.ToolBar toolbar;

    @NonNull
    public static ActivityAprsSymbolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() in place of a
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAprsSymbolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityAprsSymbolBinding>inflateInternal(inflater, R.layout.activity_aprs_symbol, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAprsSymbolBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAprsSymbolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view is not attached anywhere, so the caller must
        // place binding.getRoot() itself.
        return ViewDataBinding.<ActivityAprsSymbolBinding>inflateInternal(inflater, R.layout.activity_aprs_symbol, null, false, component);
    }
    public static ActivityAprsSymbolBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAprsSymbolBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view passed in must be the root of an activity_aprs_symbol layout for the cast to
        // this type to hold.
        return (ActivityAprsSymbolBinding)bind(component, view, R.layout.activity_aprs_symbol);
    }
}
