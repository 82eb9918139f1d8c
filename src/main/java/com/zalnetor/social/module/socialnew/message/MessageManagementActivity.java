/*
 * Hosts three message fragments in a tabbed ViewPager, bound through data binding to a MessageKtVM
 * that comes from the app's view model factory. The init methods supply the base activity with the
 * layout, the binding variable, the view model, the toolbar with its right text, and the pager
 * setup.
 */
package com.zalnetor.social.module.socialnew.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivityMessageManagementBinding;
import com.zalnetor.social.module.socialnew.message.fragment.MessageConcernFragment;
import com.zalnetor.social.module.socialnew.message.fragment.MessageUpvoteFragment;
import com.zalnetor.social.module.socialnew.message.fragment.MessgeSystemFragment;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;

import java.util.ArrayList;

/**
 * The user's notices in three tabs: likes, new followers and system messages. The toolbar's right
 * text marks the current tab as read.
 */
public class MessageManagementActivity extends BaseActivity<ActivityMessageManagementBinding, MessageKtVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_message_management;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MessageKtVM initViewModel() {
        // ViewModelProviders returns the same MessageKtVM to this activity across configuration
        // changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MessageKtVM.class);
    }

    @Override
    public ToolBar initView() {
        binding.toolbar.getRightTv().setText(R.string.str_social_read_all);
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order in which fragments are added fixes tab positions 0, 1 and 2, which
        // rightListener turns into types 1, 2 and 3. Reordering the fragments breaks that mapping.
        fragments.add(new MessageUpvoteFragment());
        fragments.add(new MessageConcernFragment());
        fragments.add(new MessgeSystemFragment());
        String[] titles = {getString(R.string.str_social_likes), getString(R.string.str_social_followers),
                getString(R.string.str_social_system)};
        // A limit equal to the page count keeps all three fragments alive while the user switches
        // tabs.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.tl2.setViewPager(binding.viewpager, titles, this, fragments);
    }

    /**
     * Marks every message of the current tab as read: likes are type 1 and follows type 2 on the
     * server; the tabs listen for 1, 2 and 3 (system) on isRead.
     */
    @Override
    public void rightListener(View view) {
        // Example: the second tab, index 1, gives 2, so typeStatus(2) runs and isRead becomes 2.
        int tab = binding.viewpager.getCurrentItem() + 1;
        if (tab == 3) {
            viewModel.updateSystemStatus();
        } else {
            viewModel.typeStatus(tab);
        }
        // Set in both branches, so the tabs listening on isRead hear about a system read too.
        viewModel.isRead().set(tab);
    }
}
