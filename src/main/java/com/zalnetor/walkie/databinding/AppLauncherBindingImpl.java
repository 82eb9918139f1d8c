/*
 * Implements the app_launcher binding. It collects the two views into an array, starts with every
 * change pending, and clears the pending state on the first binding pass without writing to any
 * view.
 */
package com.zalnetor.walkie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.walkie.BR;
import com.zalnetor.walkie.R;
import com.zalnetor.walkie.launcher.LauncherVM;

public class AppLauncherBindingImpl extends AppLauncherBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // tv_offline is found by id and placed at index 1. The root fills index 0, which gives the
    // array size of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.tv_offline, 1);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public AppLauncherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AppLauncherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (RelativeLayout) bindings[0]
      , (TextView) bindings[1]
      );
    // Clears the layout tag from the root after mapping and records this binding on it, then
    // requests the first binding pass.
    this.rlBg.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BR.viewModel is accepted. Any other id returns false, so callers know the variable does
    // not belong here.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((LauncherVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LauncherVM ViewModel) {
    // Only stores the reference that getViewModel returns.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the constructor passed a count of 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings report false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
