/*
 * Declares the typed binding for the mine_blu_config layout and holds a BluConfigVM variable. It
 * exposes five views by id: the btnLoginout Button, the etName EditText, the rlBlu RelativeLayout,
 * the spBitrate Spinner and the toolbar. The static inflate overloads create a new view tree from
 * mine_blu_config, while bind attaches to one already inflated. The concrete subclass supplies
 * setViewModel.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.bluConfig.BluConfigVM;

/**
 * Binding for mine_blu_config: the device row, the name field, the bit rate and the submit button.
 */
public abstract class MineBluConfigBinding extends ViewDataBinding {
  /**
   * The view fields are public and final and are set once in the constructor, so a fragment or
   * activity can use them directly, for example to attach listeners or adapters.
   */
  @NonNull
  public final Button btnLoginout;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RelativeLayout rlBlu;

  @NonNull
  public final Spinner spBitrate;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Written by the concrete setViewModel and read back by getViewModel; it is null until one is
   * set.
   */
  @Bindable
  protected BluConfigVM mViewModel;

  /**
   * The view arguments arrive in field order and are stored unchanged; _localFieldCount goes on to
   * the base class.
   */
  protected MineBluConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLoginout,
      EditText etName,
      RelativeLayout rlBlu,
      Spinner spBitrate,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginout = btnLoginout;
    this.etName = etName;
    this.rlBlu = rlBlu;
    this.spBitrate = spBitrate;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BluConfigVM viewModel);

  @Nullable
  public BluConfigVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineBluConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component; with attachToRoot true the root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineBluConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineBluConfigBinding>inflateInternal(inflater, R.layout.mine_blu_config, root, attachToRoot, component);
  }

  @NonNull
  public static MineBluConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineBluConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller must place the returned root.
    return ViewDataBinding.<MineBluConfigBinding>inflateInternal(inflater, R.layout.mine_blu_config, null, false, component);
  }

  public static MineBluConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineBluConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from mine_blu_config and casts the result to this type.
    return (MineBluConfigBinding)bind(component, view, R.layout.mine_blu_config);
  }
}
