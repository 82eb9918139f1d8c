package com.zalnetor.mine.module.aprs;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Until the mine module's DataBinderMapperImpl is in the build (it needs the bindings of the rest
 * of the module), the tests hand DataBindingUtil the APRS part of it.
 */
final class AprsBindings extends DataBinderMapper {
    private static boolean registered;
    private final Map<Integer, BiFunction<DataBindingComponent, View, ViewDataBinding>> bindings = new HashMap<>();

    private AprsBindings() {
        bindings.put(R.layout.activity_aprs_main, ActivityAprsMainBindingImpl::new);
        bindings.put(R.layout.activity_aprs_send_message, ActivityAprsSendMessageBindingImpl::new);
        bindings.put(R.layout.activity_aprs_message_list, ActivityAprsMessageListBindingImpl::new);
        bindings.put(R.layout.fragment_network_transmit, FragmentNetworkTransmitBindingImpl::new);
        bindings.put(R.layout.fragment_bluetooth_transmit, FragmentBluetoothTransmitBindingImpl::new);
        bindings.put(R.layout.fragment_aprs_islist, FragmentAprsIslistBindingImpl::new);
        bindings.put(R.layout.fragment_aprs_kisslist, FragmentAprsKisslistBindingImpl::new);
        bindings.put(R.layout.activity_aprs_is_detail, ActivityAprsIsDetailBindingImpl::new);
        bindings.put(R.layout.activity_aprs_kiss_detail, ActivityAprsKissDetailBindingImpl::new);
        bindings.put(R.layout.activity_aprs_setting, ActivityAprsSettingBindingImpl::new);
        bindings.put(R.layout.activity_aprs_symbol, ActivityAprsSymbolBindingImpl::new);
        bindings.put(R.layout.activity_aprs_blue, ActivityAprsBlueBindingImpl::new);
        bindings.put(R.layout.activity_aprs, ActivityAprsBindingImpl::new);
    }

    static synchronized void register() throws ReflectiveOperationException {
        if (!registered) {
            Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
            mapper.setAccessible(true);
            ((MergedDataBinderMapper) mapper.get(null)).addMapper(new AprsBindings());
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
