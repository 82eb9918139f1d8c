/*
 * Exposes the mine_mine views that other code reaches directly, plus the bound MineVM, and
 * provides static ways to inflate R.layout.mine_mine or attach to a view tree already inflated
 * from it. The overloads without a component argument use DataBindingUtil's default component and
 * forward to the overloads that take one. MineMineBindingImpl sets the model and updates the
 * views; this class only keeps mViewModel for getViewModel.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.my.MineVM;
import com.zyp.cardview.YcCardView;

public abstract class MineMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvName;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final YcCardView ycDynamic;

  /**
   * Assigned only by the subclass's setViewModel, which then notifies observers of the viewModel
   * property.
   */
  @Bindable
  protected MineVM mViewModel;

  /**
   * The subclass reserves 3 observable listener slots here and passes in the views it has already
   * located.
   */
  protected MineMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvName, RoundImageView ivAvatar, AppCompatImageView ivBg, ToolBar toolbar,
      YcCardView ycDynamic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvName = cvName;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.toolbar = toolbar;
    this.ycDynamic = ycDynamic;
  }

  /**
   * Null is accepted: the next bind clears the commands, name and background, and the avatar gets
   * a null portrait with default 0.
   */
  public abstract void setViewModel(@Nullable MineVM viewModel);

  @Nullable
  public MineVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true.
    return ViewDataBinding.<MineMineBinding>inflateInternal(inflater, R.layout.mine_mine, root, attachToRoot, component);
  }

  @NonNull
  public static MineMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller must attach the returned root view.
    return ViewDataBinding.<MineMineBinding>inflateInternal(inflater, R.layout.mine_mine, null, false, component);
  }

  public static MineMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineMineBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view tree inflated from mine_mine.
    return (MineMineBinding)bind(component, view, R.layout.mine_mine);
  }
}
