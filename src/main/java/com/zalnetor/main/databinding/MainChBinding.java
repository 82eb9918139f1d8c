/*
 * Exposes the main_ch layout as a binding object, with an ItemWidget, a LinearLayout, a
 * RecyclerView and a TextView as public fields, plus a CHVM view model slot. The static inflate
 * overloads build the tree from R.layout.main_ch, and the bind overloads attach to an existing
 * view. Overloads without a component pass DataBindingUtil.getDefaultComponent() on.
 * MainChBindingImpl implements setViewModel, which stores the model and requests a rebind.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.channel.CHVM;
import com.zalnetor.main.wiget.ItemWidget;

public abstract class MainChBinding extends ViewDataBinding {
  @NonNull
  public final ItemWidget iw;

  /**
   * The field keeps the layout's id name as it stands, underscore included.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCh;

  /**
   * Stays null until setViewModel runs. getViewModel returns it unchanged.
   */
  @Bindable
  protected CHVM mViewModel;

  /**
   * Parameter order is iw, layout_2, rv, tvCh. MainChBindingImpl passes bindings[3], [2], [4] and
   * [1] to match it.
   */
  protected MainChBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemWidget iw,
      LinearLayout layout_2,
      RecyclerView rv,
      TextView tvCh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iw = iw;
    this.layout_2 = layout_2;
    this.rv = rv;
    this.tvCh = tvCh;
  }

  public abstract void setViewModel(@Nullable CHVM viewModel);

  @Nullable
  public CHVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainChBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Fixed to R.layout.main_ch. attachToRoot decides whether the tree is added to root.
    return ViewDataBinding.<MainChBinding>inflateInternal(inflater, R.layout.main_ch, root, attachToRoot, component);
  }

  @NonNull
  public static MainChBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied.
    return ViewDataBinding.<MainChBinding>inflateInternal(inflater, R.layout.main_ch, null, false, component);
  }

  public static MainChBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainChBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast narrows the result to this type.
    return (MainChBinding)bind(component, view, R.layout.main_ch);
  }
}
