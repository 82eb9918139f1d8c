/*
 * Hosts the guide's steps in a pager, with SexFragment on page 0 and AgeFragment on page 1. The
 * pages move only through next(), which SexFragment calls once its choice is saved. The age step
 * leaves the guide by starting home from its own view model. No toolbar is handed to the base
 * class.
 */
package com.zalnetor.main.module.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainGuideBinding;
import com.zalnetor.main.module.guide.adapter.SectionsPagerAdapter;
import com.zalnetor.main.module.guide.age.AgeFragment;
import com.zalnetor.main.module.guide.sex.SexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The first steps of a new account: its sex, then its birthday, then home.
 */
public class GuideActivity extends BaseActivity<MainGuideBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_guide;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SexFragment());
        fragments.add(new AgeFragment());
        // setNoScroll(true) is applied before the adapter, so from the first page shown the user
        // moves on only through next().
        binding.viewpager.setNoScroll(true);
        binding.viewpager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        // The guide has no toolbar of its own, so null is returned, as in both of its fragments.
        return null;
    }

    /**
     * The next step.
     */
    public void next() {
        // Moves one page on, for example from the sex page (0) to the age page (1).
        binding.viewpager.setCurrentItem(binding.viewpager.getCurrentItem() + 1);
    }
}
