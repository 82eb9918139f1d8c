/*
 * Shows one topic screen. The topic id from the launching intent drives two tabbed fragments (new
 * and hot) and a details request on TopicVM. When the view model's topicDetails observable
 * changes, a property-changed callback fills in the title, post count and read count, then reveals
 * the header block. The callback is added in initViewObservable and removed in onDestroy, so the
 * view model stops holding a reference to this activity.
 */
package com.zalnetor.social.module.socialnew.topic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivitySocialTopicBinding
import com.zalnetor.social.module.socialnew.vm.TopicVM
import com.zalnetor.social.utils.L

class SocialTopicActivity : BaseActivity<ActivitySocialTopicBinding, TopicVM>(){
    /**
     * Topic id, set in initData before the fragments are built and the request is sent.
     */
    private var disId = 0
    private var topicCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null
    var fragments = ArrayList<Fragment>()
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_social_topic
    }

    override fun initView(): ToolBar? {

        return binding.toolbar

    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }
override fun initData() {
    super.initData()
    // This throws if the intent has no extras, and an absent "disId" key gives 0.
    disId=intent.extras!!.getInt("disId")
    L.e("获取到的话题id"+disId)
    initUI()
    showDialog()
    viewModel.getTopicDetails(disId)

}

override fun initViewModel(): TopicVM {
    //使用工厂模式
    return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application)).get(TopicVM::class.java)

}
    private fun initUI(){
        fragments.add(SocialNewTopicFragment.newInstance(disId))
        fragments.add(SocialHotTopicFragment.newInstance(disId))
    // The titles follow the order of the fragments list, so tab 0 is new and tab 1 is hot.
    val tablelayout = arrayOf(getString(R.string.social_str_new),getString(R.string.social_str_hot))
        binding.tl2.setViewPager(binding.viewpager,tablelayout,this,fragments)
    }
     override fun initViewObservable() {
         super.initViewObservable()

         topicCallback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {

             override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                 // If bean is null, the texts below show "null" where the values would be.
                 var bean = viewModel.topicDetails.get()
                        binding.tvTitle.setText("# "+bean?.introduce)
                        binding.tvTopic.setText("${bean?.postCount}${getString(R.string.str_social_post_num)}")
                        binding.tvRead.setText("${bean?.readCount}${getString(R.string.str_social_view)}")
                        binding.constraint.visibility=View.VISIBLE

             }


         }
         viewModel.topicDetails.addOnPropertyChangedCallback(topicCallback!!)

     }

    override fun onDestroy() {
        topicCallback?.let { viewModel.topicDetails.removeOnPropertyChangedCallback(it) }
        topicCallback = null
        super.onDestroy()
    }

}
