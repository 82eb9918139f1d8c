package com.zalnetor.basic_core.base;

import androidx.databinding.ViewDataBinding;

/**
 * A fragment that loads its data (onLazyLoad) once, the first time it is resumed while visible
 * to the user.
 */
public abstract class BaseLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    public abstract void onLazyLoad();
}
