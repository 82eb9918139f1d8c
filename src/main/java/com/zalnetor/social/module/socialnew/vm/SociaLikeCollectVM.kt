/*
 * Holds a SocialNewBean list in dataList for the view; pull-to-refresh sets isRefresh and flips
 * the refresh flag of a MessageKtVM.UIChangeObservable, whose observer reloads.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.basic_res.retrofit.SocialRepository

class SociaLikeCollectVM(application: Application, repository: SocialRepository) : BaseViewModel<SocialRepository>(application, repository) {

    var dataList=ObservableField<SocialNewBean>()
    val isRefresh =ObservableBoolean(false)
    var uc: MessageKtVM.UIChangeObservable? = MessageKtVM.UIChangeObservable()
    //下拉刷新
    var onRefresh: BindingCommand<Any> = com.zalnetor.basic_core.binding.command.BindingCommand<Any>({
        isRefresh.set(true)
        // Toggled so each pull notifies; the !! throws if uc is set to null.
        uc!!.onRefreshObservable.set(!uc!!.onRefreshObservable.get())
    })
}
