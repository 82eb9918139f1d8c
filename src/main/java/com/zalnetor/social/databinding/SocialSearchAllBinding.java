/*
 * Declares the binding type for R.layout.social_search_all, which holds thirteen views and a
 * SocialSearchVM. SocialSearchAllBindingImpl drives the views that carry expressions: the history
 * and hot tag lists get adapters from the view model, the two SwipeRefreshLayouts follow its
 * refresh state and refresh command, and the moments and user tabs get click commands. The inflate
 * and bind helpers without a component argument add DataBindingUtil.getDefaultComponent() and
 * forward to the overloads that use this layout id.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialSearchVM;

/**
 * Binding for R.layout.social_search_all: the search field, the history and hot tags, and the
 * results as posts or users.
 */
public abstract class SocialSearchAllBinding extends ViewDataBinding {
  /**
   * clResult, etSearch, llLocal, llSearch, llTabs, rvCommon and rvFocus are found by id only, and
   * the implementation binds nothing to them.
   */
  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final RecyclerView rvFocus;

  /**
   * Its adapter is the current value of viewModel.localAdapter and is replaced whenever that field
   * or the view model changes; a null value clears it.
   */
  @NonNull
  public final RecyclerView rvHistoryTag;

  /**
   * Its adapter follows viewModel.hotAdapter in the same way that rvHistoryTag follows
   * localAdapter.
   */
  @NonNull
  public final RecyclerView rvHotTag;

  /**
   * Its refreshing state follows viewModel.isRefresh and its refresh command is
   * viewModel.onRefresh, the same two values that are bound to swFocus.
   */
  @NonNull
  public final SwipeRefreshLayout swCommon;

  @NonNull
  public final SwipeRefreshLayout swFocus;

  /**
   * Clicks run viewModel.onMomentsClick, and clicks on tvUser run viewModel.onUserClick.
   */
  @NonNull
  public final TextView tvMoments;

  @NonNull
  public final TextView tvUser;

  @Bindable
  protected SocialSearchVM mViewModel;

  /**
   * Stores the thirteen views the subclass has already found, in the same order as the parameters.
   */
  protected SocialSearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clResult,
      EditText etSearch,
      LinearLayout llLocal,
      LinearLayout llSearch,
      LinearLayout llTabs,
      RecyclerView rvCommon,
      RecyclerView rvFocus,
      RecyclerView rvHistoryTag,
      RecyclerView rvHotTag,
      SwipeRefreshLayout swCommon,
      SwipeRefreshLayout swFocus,
      TextView tvMoments,
      TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clResult = clResult;
    this.etSearch = etSearch;
    this.llLocal = llLocal;
    this.llSearch = llSearch;
    this.llTabs = llTabs;
    this.rvCommon = rvCommon;
    this.rvFocus = rvFocus;
    this.rvHistoryTag = rvHistoryTag;
    this.rvHotTag = rvHotTag;
    this.swCommon = swCommon;
    this.swFocus = swFocus;
    this.tvMoments = tvMoments;
    this.tvUser = tvUser;
  }

  public abstract void setViewModel(@Nullable SocialSearchVM viewModel);

  @Nullable
  public SocialSearchVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialSearchAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialSearchAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialSearchAllBinding>inflateInternal(inflater, R.layout.social_search_all, root, attachToRoot, component);
  }

  @NonNull
  public static SocialSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialSearchAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SocialSearchAllBinding>inflateInternal(inflater, R.layout.social_search_all, null, false, component);
  }

  public static SocialSearchAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialSearchAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (SocialSearchAllBinding)bind(component, view, R.layout.social_search_all);
  }
}
