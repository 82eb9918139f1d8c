package com.zalnetor.main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.databinding.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Until the main module's DataBinderMapperImpl is in the build (it needs the bindings of the radio
 * screens too), the tests hand DataBindingUtil the login part of it.
 */
public final class MainBindings extends DataBinderMapper {
    private static boolean registered;
    private final Map<Integer, BiFunction<DataBindingComponent, View, ViewDataBinding>> bindings = new HashMap<>();

    private MainBindings() {
        bindings.put(R.layout.main_login, MainLoginBindingImpl::new);
        bindings.put(R.layout.main_login_frg, MainLoginFrgBindingImpl::new);
        bindings.put(R.layout.main_resign, MainResignBindingImpl::new);
        bindings.put(R.layout.main_forget, MainForgetBindingImpl::new);
        bindings.put(R.layout.main_modify, MainModifyBindingImpl::new);
        bindings.put(R.layout.main_finish, MainFinishBindingImpl::new);
        bindings.put(R.layout.main_guide, MainGuideBindingImpl::new);
        bindings.put(R.layout.main_sex, MainSexBindingImpl::new);
        bindings.put(R.layout.main_age, MainAgeBindingImpl::new);
        bindings.put(R.layout.main_helper, MainHelperBindingImpl::new);
    }

    public static synchronized void register() throws ReflectiveOperationException {
        if (!registered) {
            Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
            mapper.setAccessible(true);
            ((MergedDataBinderMapper) mapper.get(null)).addMapper(new MainBindings());
            registered = true;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = bindings.get(layoutId);
        return binding == null ? null : binding.apply(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
