/*
 * Holds typed references to the views of the activity_group_record_new layout and a GroupChatVM
 * variable. The static inflate and bind methods hand the layout id to ViewDataBinding, which
 * creates the concrete subclass. That subclass passes the found views to the constructor and
 * implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.groupchat.GroupChatVM;

public abstract class ActivityGroupRecordNewBinding extends ViewDataBinding {
  @NonNull
  public final EasyRefreshLayout easylayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Written only by the subclass's setViewModel and returned unchanged by getViewModel, so it is
   * null until a model is set.
   */
  @Bindable
  protected GroupChatVM mViewModel;

  /**
   * Receives views that the subclass has already located. The concrete class passes 0 for
   * _localFieldCount because it observes nothing.
   */
  protected ActivityGroupRecordNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EasyRefreshLayout easylayout, RecyclerView rv, ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easylayout = easylayout;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable GroupChatVM viewModel);

  @Nullable
  public GroupChatVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout under the parent using the default binding component. Whether the root is
   * attached to the parent depends on attachToParent.
   */
  @NonNull
  public static ActivityGroupRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupRecordNewBinding>inflateInternal(inflater, R.layout.activity_group_record_new, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ActivityGroupRecordNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupRecordNewBinding>inflateInternal(inflater, R.layout.activity_group_record_new, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_group_record_new.
   */
  public static ActivityGroupRecordNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupRecordNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupRecordNewBinding)bind(component, view, R.layout.activity_group_record_new);
  }
}
