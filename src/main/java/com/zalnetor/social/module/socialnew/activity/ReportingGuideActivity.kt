/*
 * Shows the reporting guide screen. It gives BaseActivity the layout, the toolbar, the binding
 * variable id and a SocialUniversalVM from the shared factory, and adds no behavior of its own
 * beyond that setup.
 */
package com.zalnetor.social.module.socialnew.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivityReportingGuideBinding
import com.zalnetor.social.module.socialnew.vm.SocialUniversalVM

class ReportingGuideActivity :
    BaseActivity<ActivityReportingGuideBinding, SocialUniversalVM>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_reporting_guide
    }

    override fun initView(): ToolBar {
        return binding.toolbar
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): SocialUniversalVM {
        return ViewModelProviders.of(
            this,
            AppViewModelFactory.getInstance(application)
        ).get(SocialUniversalVM::class.java)
    }

    /**
     * The override has an empty body, so the toolbar's third right action does nothing on this
     * screen.
     */
    override fun right3Listener(view: View?) {
    }

}
