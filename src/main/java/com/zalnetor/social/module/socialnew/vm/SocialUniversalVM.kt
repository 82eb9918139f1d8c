/*
 * Offers a bindable close command, onReportingGuideFinish, that calls the base view model's finish
 * to end the screen bound to it.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application

import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_res.retrofit.SocialRepository

class SocialUniversalVM(application: Application, repository: SocialRepository) :
    BaseViewModel<SocialRepository>(application, repository) {

    /**
     * 关闭
     */
    var onReportingGuideFinish: BindingCommand<Any> = BindingCommand(
        {
            finish()
        }
    )
}
