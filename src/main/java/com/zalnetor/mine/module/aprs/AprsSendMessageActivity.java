/*
 * Hosts the two sending pages in a ViewPager, AprsNetworkTranFragment first and
 * AprsBluetoothTranFragment second. Each fragment's tab title sits at the same index of the title
 * array. The tab strip is then bound to the pager, so tabs and pages move together.
 */
package com.zalnetor.mine.module.aprs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsSendMessageBinding;
import com.zalnetor.mine.module.aprs.adapter.AprsPagerAdapter;
import com.zalnetor.mine.module.aprs.fragment.AprsBluetoothTranFragment;
import com.zalnetor.mine.module.aprs.fragment.AprsNetworkTranFragment;

/**
 * Sending the own position: to APRS-IS on the first tab, through the Bluetooth TNC on the second.
 */
public class AprsSendMessageActivity extends BaseActivity<ActivityAprsSendMessageBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_send_message;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        binding.viewPager.setAdapter(new AprsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new AprsNetworkTranFragment(), new AprsBluetoothTranFragment()},
                new String[]{getString(R.string.aprs_network_transmit), getString(R.string.aprs_bluetooth_transmit)}));
        // Tabs take their labels from the pager adapter's page titles, one tab per fragment.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        return binding.toolbar;
    }
}
