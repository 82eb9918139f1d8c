/*
 * Lets the user pick who sees a moment. A tap on either row sends the chosen number on the
 * ShareVM.VIEWMODEL_REFRESH token and closes the screen, so the share screen gets the value only
 * if it listens on that token.
 */
package com.zalnetor.social.module.range;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialRangeBinding;
import com.zalnetor.social.module.share.ShareVM;

/**
 * Who may see a shared moment: everybody (1) or the author alone (2). The choice goes back to the
 * share screen.
 */
public class RangeActivity extends BaseActivity<SocialRangeBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_range;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        binding.llAll.setOnClickListener(v -> choose(1));
        binding.llJust.setOnClickListener(v -> choose(2));
        return binding.toolbar;
    }

    private void choose(int type) {
        // The choice is sent before finish, so it goes out even though the screen closes on the
        // next line.
        Messenger.getDefault().send(type, ShareVM.VIEWMODEL_REFRESH);
        finish();
    }
}
