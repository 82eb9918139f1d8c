package com.zalnetor.basic_core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.widget.ToolBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens: binds the layout of initContentView with data binding, sets the view model
 * (the screen's initViewModel, or a default one of the declared type) as the variable
 * initVariableId, lets the view model follow the screen's life and carries out its UI events.
 * Order in onCreate: initParam, binding, initView (its ToolBar's clicks go to leftListener and
 * rightListener, right2Listener, right3Listener), initData, initViewObservable, registerRxBus.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    protected ImmersionBar mImmersionBar;
    private int viewModelId;
    private NetTipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        registerUIChangeCallBack();
        mImmersionBar = ImmersionBar.with(this);
        ToolBar toolBar = initView();
        if (toolBar != null) {
            toolBar.getLeftIv().setOnClickListener(this::leftListener);
            toolBar.getRightTv().setOnClickListener(this::rightListener);
            toolBar.getRightIv().setOnClickListener(this::rightListener);
            toolBar.getRight2Iv().setOnClickListener(this::right2Listener);
            toolBar.getRight3Iv().setOnClickListener(this::right3Listener);
        }
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass(getClass()));
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(new ScreenLifecycle(this));
    }

    /**
     * The view model type that the screen declares as its second type argument.
     */
    static Class<? extends BaseViewModel> viewModelClass(Class<?> screen) {
        Type type = screen.getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 1 && args[1] instanceof Class) {
                return (Class<? extends BaseViewModel>) args[1];
            }
        }
        return BaseViewModel.class;
    }

    private void registerUIChangeCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.uiChange;
        uc.showDialogEvent.observe(this, this::showDialog);
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        uc.startActivityEvent.observe(this, s -> startActivity(s.clz, s.bundle));
        uc.finishEvent.observe(this, v -> finish());
    }

    /**
     * Binds the view model again, so the layout shows its current values.
     */
    public void refreshLayout() {
        if (viewModel != null) {
            binding.setVariable(viewModelId, viewModel);
        }
    }

    public void showDialog() {
        showDialog("");
    }

    /**
     * Shows the loading dialog, with title as its text when one is given.
     */
    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new NetTipDialog(this);
        }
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

    /**
     * Shows the fragment in the container with this id, in place of the one there.
     */
    public void switchFrament(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The toolbar's left (back) button: leaves the screen.
     */
    public void leftListener(View view) {
        finish();
    }

    /**
     * The toolbar's right text or image.
     */
    public void rightListener(View view) {
    }

    /**
     * Closes the soft keyboard of the given screen.
     */
    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The toolbar's second image from the right.
     */
    public void right2Listener(View view) {
    }

    /**
     * The toolbar's third image from the right.
     */
    public void right3Listener(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(viewModel);
        Messenger.getDefault().unregister(this);
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        dismissDialog();
        if (binding != null) {
            binding.unbind();
        }
    }

    public void initParam() {
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * The screen's view model; null makes a default one of the declared type.
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * Sets up the views; the ToolBar returned, if any, gets the left and right listeners.
     */
    public ToolBar initView() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
