/*
 * Feeds a ViewPager2 the fragments in fragmentList through FragmentStateAdapter, one page per
 * element in list order.
 */
package com.zalnetor.social.module.socialnew.message.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPageFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val fragmentList: List<Fragment>) : FragmentStateAdapter(fragmentManager, lifecycle) {
    //返回每个item对应的Fragment
    override fun createFragment(position: Int): Fragment {
        // Returns the list's existing instance for each position rather than a new fragment.
        return fragmentList[position]
    }
    //总共有几个item
    override fun getItemCount(): Int {
        return fragmentList.size
    }

}
