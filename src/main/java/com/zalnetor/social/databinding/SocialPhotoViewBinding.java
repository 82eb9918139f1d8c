/*
 * Exposes the views of the social_photo_view layout (a page indicator, a toolbar and a ViewPager)
 * as final fields, plus a bindable PhotoViewVM slot. The static inflate and bind overloads all end
 * in ViewDataBinding.inflateInternal or bind with the social_photo_view id, and the shorter forms
 * fill in DataBindingUtil's default component. A concrete subclass supplies the view references
 * and setViewModel, and getViewModel reads back whatever that setter last stored.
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
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.photoview.PhotoViewVM;

public abstract class SocialPhotoViewBinding extends ViewDataBinding {
    @NonNull
    public final PageIndicatorView indicator;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final ViewPager vp;

    @Bindable
    protected PhotoViewVM mViewModel;

    protected SocialPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PageIndicatorView indicator
        , ToolBar toolbar
        , ViewPager vp
        ) {
        // The base class sizes its observer slots from _localFieldCount. The implementing class
        // passes 0 because it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.toolbar = toolbar;
        this.vp = vp;
    }

    /**
     * The implementation must store the model in mViewModel and mark the binding dirty, or
     * getViewModel and the next binding pass will not see it.
     */
    public abstract void setViewModel(@Nullable PhotoViewVM viewModel);

    @Nullable
    public PhotoViewVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialPhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialPhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the parent only supplies LayoutParams and
        // the inflated tree stays detached.
        return ViewDataBinding.<SocialPhotoViewBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_photo_view, root, attachToRoot, component);
    }
    @NonNull
    public static SocialPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialPhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the layout's top-level layout_ attributes get no
        // LayoutParams until the caller adds the view somewhere.
        return ViewDataBinding.<SocialPhotoViewBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_photo_view, null, false, component);
    }
    public static SocialPhotoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already built from social_photo_view. The cast holds because the
        // lookup is keyed by that layout id.
        return (SocialPhotoViewBinding)bind(component, view, com.zalnetor.social.R.layout.social_photo_view);
    }
}
