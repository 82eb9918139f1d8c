/*
 * Gives each fragment a bound layout and a view model that drives it. onCreateView only inflates
 * the binding; onViewCreated then obtains the view model and wires the UI events, toolbar and
 * RxBus, so a subclass's initView and initData can rely on both binding and viewModel. Teardown is
 * split: view-bound pieces go in onDestroyView and the view model's Messenger registration in
 * onDestroy.
 */
package com.zalnetor.basic_core.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.widget.ToolBar;

/**
 * Base of the fragments, the same life as {@link BaseActivity}: initParam in onCreate; binding,
 * view model, initView, initData, initViewObservable and registerRxBus once the view is created.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    protected ImmersionBar mImmersionBar;
    private NetTipDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            // With no view model from initViewModel, the type is read from this class's second
            // type argument, falling back to BaseViewModel.
            viewModel = (VM) ViewModelProviders.of(this).get(BaseActivity.viewModelClass(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        // The view's lifecycle, not the fragment's, so bindings stop updating once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(new ScreenLifecycle(this));
        BaseViewModel.UIChangeLiveData uc = viewModel.uiChange;
        // Observers use the view's lifecycle owner; each new view gets a fresh set and the old one
        // is dropped with the old view, so events are not handled twice.
        uc.showDialogEvent.observe(getViewLifecycleOwner(), this::showDialog);
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), v -> dismissDialog());
        uc.startActivityEvent.observe(getViewLifecycleOwner(), s -> startActivity(s.clz, s.bundle));
        // A finish event ends the host activity, not just this fragment.
        uc.finishEvent.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        mImmersionBar = ImmersionBar.with(this);
        ToolBar toolBar = initView();
        if (toolBar != null) {
            // Only the left and right buttons are wired here; the left one does nothing unless
            // overridden.
            toolBar.getLeftIv().setOnClickListener(this::leftListener);
            toolBar.getRightTv().setOnClickListener(this::rightListener);
            toolBar.getRightIv().setOnClickListener(this::rightListener);
        }
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    public void showDialog() {
        showDialog("");
    }

    /**
     * Shows the loading dialog, with title as its text when one is given.
     */
    public void showDialog(String title) {
        if (dialog == null) {
            // Made on first use from requireContext, so it needs the fragment to be attached.
            dialog = new NetTipDialog(requireContext());
        }
        // An empty title shows the dialog; a non-empty one is only passed to setTip.
        if (TextUtils.isEmpty(title)) {
            dialog.showDialog();
        } else {
            dialog.setTip(title);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The toolbar's left button; the fragment's screen decides what it does.
     */
    public void leftListener(View view) {
    }

    /**
     * The toolbar's right text or image.
     */
    public void rightListener(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undone here because onViewCreated registers the RxBus again for each new view.
        Messenger.getDefault().unregister(this);
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        dismissDialog();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model outlives the view, so its Messenger registration is dropped only with the
        // fragment.
        Messenger.getDefault().unregister(viewModel);
    }

    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * The fragment's view model; null makes a default one of the declared type.
     */
    public VM initViewModel() {
        return null;
    }

    public ToolBar initView() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
