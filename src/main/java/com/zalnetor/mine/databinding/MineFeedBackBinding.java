/*
 * Binding base for the mine_feed_back layout, holding its six views and a FeedBackVM. inflate
 * creates a new view tree, and bind wraps a view that already exists. Each path passes
 * R.layout.mine_feed_back to the library, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel to fill mViewModel,
 * and getViewModel reads it back.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.feedback.FeedBackVM;

public abstract class MineFeedBackBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnLoginout;

    @NonNull
    public final android.widget.EditText etFeedback;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    @NonNull
    public final com.zalnetor.basic_core.widget.ToolBar toolbar;

    @NonNull
    public final android.widget.TextView tvFeedNub;

    @NonNull
    public final android.widget.TextView tvNub;

    /**
     * This is filled by the subclass's setViewModel and read by getViewModel. It is null until a
     * view model is set.
     */
    @Bindable
    protected FeedBackVM mViewModel;

    /**
     * _localFieldCount tells the superclass how many observed fields the subclass registers. Each
     * view argument is stored in its public final field.
     */
    protected MineFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button btnLoginout, android.widget.EditText etFeedback,
        androidx.recyclerview.widget.RecyclerView rv, com.zalnetor.basic_core.widget.ToolBar toolbar,
        android.widget.TextView tvFeedNub, android.widget.TextView tvNub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginout = btnLoginout;
        this.etFeedback = etFeedback;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvFeedNub = tvFeedNub;
        this.tvNub = tvNub;
    }

    /**
     * The subclass stores the view model and schedules the views to update.
     */
    public abstract void setViewModel(@Nullable FeedBackVM viewModel);

    @Nullable
    public FeedBackVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MineFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true. In both cases the binding
        // for the inflated root is returned.
        return ViewDataBinding.<MineFeedBackBinding>inflateInternal(inflater, R.layout.mine_feed_back, root, attachToRoot, component);
    }

    @NonNull
    public static MineFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root is neither attached nor given layout params from a parent.
        return ViewDataBinding.<MineFeedBackBinding>inflateInternal(inflater, R.layout.mine_feed_back, null, false, component);
    }

    @NonNull
    public static MineFeedBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view inflated from mine_feed_back.
        return (MineFeedBackBinding)bind(component, view, R.layout.mine_feed_back);
    }
}
