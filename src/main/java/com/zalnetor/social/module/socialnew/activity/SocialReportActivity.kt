/*
 * Lets the user pick a report reason for an item that the caller names by cateId and linkId.
 * initData copies those ids from the intent into SocialReportVM. A callback on lsReportBean
 * rebuilds the reason list whenever the view model publishes it, and selecting a reason enables
 * the submit button. The callback is kept so onDestroy can detach it, because the view model can
 * outlive this activity.
 */
package com.zalnetor.social.module.socialnew.activity

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivitySocialReportBinding
import com.zalnetor.social.module.socialnew.adapter.SocialReportAdapter
import com.zalnetor.social.module.socialnew.vm.SocialReportVM

class SocialReportActivity : BaseActivity<ActivitySocialReportBinding, SocialReportVM>() {
    /**
     * Holds the exact instance that was registered, because removal needs that same object.
     */
    private var reportCallback: Observable.OnPropertyChangedCallback? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_social_report
    }

    override fun initView(): ToolBar {
        return binding.toolbar
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        // If there are no extras, both ids keep their defaults. A missing key reads as 0.
        intent.extras?.apply {
            viewModel.cateId = this.getInt("cateId")
            viewModel.linkId = this.getInt("linkId")
        }
    }

    override fun initViewModel(): SocialReportVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))
            .get(SocialReportVM::class.java)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        val callback = object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each change creates a new adapter and layout manager from the current list. A
                // null list throws here.
                viewModel.adapter = SocialReportAdapter(viewModel.lsReportBean.get()!!)
                binding.recyclerview.layoutManager = LinearLayoutManager(context)
                binding.recyclerview.adapter = viewModel.adapter
                viewModel.adapter!!.setOnReportAdapterIndex(object : SocialReportAdapter.OnReportAdapterIndex{
                    override fun reportAdapterIndex(position: Int) {
                        // A reason was picked: enable the submit button
                        viewModel.isGO.set(true)
                        binding.tvGo.setTextColor(Color.WHITE)
                        binding.tvGo.setBackgroundResource(R.drawable.bg_radius27_blue)
                    }
                })
            }
        }
        reportCallback = callback
        viewModel.lsReportBean.addOnPropertyChangedCallback(callback)
    }

    override fun onDestroy() {
        // Detached before super, then cleared, so the view model no longer keeps a callback that
        // refers to this activity's binding.
        reportCallback?.let { viewModel.lsReportBean.removeOnPropertyChangedCallback(it) }
        reportCallback = null
        super.onDestroy()
    }

}
