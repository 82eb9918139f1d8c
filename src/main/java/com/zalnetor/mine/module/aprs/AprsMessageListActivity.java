/*
 * Sets up a ViewPager with AprsPagerAdapter over two new list fragments and their titles, then
 * ties the tab strip to the pager. The fragment array and the title array are passed side by side
 * in the same order, APRS-IS first and TNC second.
 */
package com.zalnetor.mine.module.aprs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsMessageListBinding;
import com.zalnetor.mine.module.aprs.adapter.AprsPagerAdapter;
import com.zalnetor.mine.module.aprs.fragment.AprsIsListFragment;
import com.zalnetor.mine.module.aprs.fragment.AprsKissListFragment;

/**
 * The received packets: from APRS-IS on the first tab, from the Bluetooth TNC on the second.
 */
public class AprsMessageListActivity extends BaseActivity<ActivityAprsMessageListBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_message_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        binding.viewPager.setAdapter(new AprsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new AprsIsListFragment(), new AprsKissListFragment()},
                new String[]{getString(R.string.aprs_is_list), getString(R.string.aprs_kiss_list)}));
        // setupWithViewPager builds one tab per page from the pager adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        return binding.toolbar;
    }
}
