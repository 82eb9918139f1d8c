/*
 * For a logged-in user only, builds a two-page pager of friend and channel recent records, with a
 * tab strip bound to it. With no user, the pager gets no adapter and the tabs are never bound. The
 * fragment supplies no toolbar and adds no observers beyond those of BaseFragment.
 */
package com.zalnetor.social.module.index.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseFragment
import com.zalnetor.basic_core.utils.UserUtils
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.FragmentRecentControllerBinding

class RecentControllerFragment : BaseFragment<FragmentRecentControllerBinding, RecentVM>() {

    /**
     * Holds the page fragments in pager order. The adapter serves these same instances rather than
     * creating new ones.
     */
    var fragments: java.util.ArrayList<Fragment> = java.util.ArrayList()
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_recent_controller
    }

    override fun initView(): ToolBar? {
        if (UserUtils.getInstance().user!=null){
            fragments.add(RecentFriendFragment())
            fragments.add(RecentGroupFragment())
            // Titles are matched to pages by index, so their order must follow the fragments list:
            // friend first, channel second.
            val titles = arrayOf(getString(R.string.str_friend_records), getString(R.string.str_channel_records))
            // The child fragment manager is used because the pages live inside this fragment.
            binding.viewpager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
            binding.tab.setViewPager(binding.viewpager, titles)
        }

        return null
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): RecentVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(activity?.application)).get(RecentVM::class.java)
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }


}
