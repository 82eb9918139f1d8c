/*
 * Backs the repeater screens: it checks and submits the new-repeater form held in repeaterAddObs,
 * adds or removes collected repeaters, and loads paged repeater lists into repeaterCollectList.
 * Every server call goes through model wrapped in HttpRequest, and results come back in callbacks.
 * Most events reach the view by flipping an ObservableBoolean in uc, so the flag's value means
 * nothing and only its change matters. isRefresh is set by pull-to-refresh and cleared when a list
 * request ends.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.RegexUtils
import com.zalnetor.basic_core.utils.ToastUtils
import com.zalnetor.basic_core.utils.Utils
import com.zalnetor.basic_res.dao.SocialBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.R
import com.zalnetor.social.module.socialnew.bean.RepeaterAddObs
import com.zalnetor.social.utils.L
import io.reactivex.disposables.Disposable

class RepeaterNewVM(application: Application, repository: SocialRepository) : BaseViewModel<SocialRepository>(application, repository) {
    /**
     * Holds the Disposable of the latest list request; both list loaders overwrite it.
     */
    var lastRequset: Disposable?=null
    val repeaterAddObs=RepeaterAddObs()
    val repeaterCollectList=ObservableField<SocialBean>()
    /**
     * Set to true by pull-to-refresh and back to false on both success and failure of either list
     * loader, so the indicator always stops.
     */
    var isRefresh:ObservableBoolean = ObservableBoolean(false)

    var uc:UIChangeObservable= UIChangeObservable()

    /**
     * Each flag is toggled, never given a meaning, so each toggle fires a change for observers.
     */
    class UIChangeObservable {
        var onRefreshObservable: ObservableBoolean =ObservableBoolean(false)
        var onRepeaterCollectionDelete: ObservableBoolean=ObservableBoolean(false)
    }
    //下拉刷新
    var onRefresh: BindingCommand<*> = com.zalnetor.basic_core.binding.command.BindingCommand<Any?>({
        isRefresh.set(true)
        // Toggling rather than setting true makes each pull notify, since setting an
        // ObservableBoolean to its current value raises no change.
        uc.onRefreshObservable.set(!uc.onRefreshObservable.get())
        L.e("刷新事件开始")
    })

    var onSaveClick: BindingCommand<*> = com.zalnetor.basic_core.binding.command.BindingCommand<Any?>({
        addRepeater()
    })
    /**
     * Checks run in order: email present and well formed, call not empty, downlink then uplink in
     * range. The first failure shows a toast and returns with no request. Example: a valid email,
     * call "X", downlink "145.5", uplink "600" fails at the uplink check.
     */
    private fun addRepeater() {
        if (!TextUtils.isEmpty(repeaterAddObs.email)&&RegexUtils.isEmail(repeaterAddObs.email)) {
            if (TextUtils.isEmpty(repeaterAddObs.call)) {
                ToastUtils.showShort("称呼不能为空")
                return
            }
            if (!isStringExistAndInRange(repeaterAddObs.frequencyDownlink)) {
                ToastUtils.showShort("Beyond the frequency range, please input again! 136-174.0,400-520.0")
                return
            }
            if (!isStringExistAndInRange(repeaterAddObs.frequencyUplink)) {
                ToastUtils.showShort("Beyond the frequency range, please input again! 136-174.0,400-520.0")
                return
            }
            // Shown only after every check passes; both callbacks dismiss it.
            showDialog()
            // This request is bound to lifecycleProvider; the collect and list requests below are
            // not.
            HttpRequest.init(model.addRepeater(repeaterAddObs.email
            ,repeaterAddObs.call
            ,repeaterAddObs.frequencyDownlink
            ,repeaterAddObs.frequencyUplink
            ,repeaterAddObs.toneUp
            ,repeaterAddObs.down
            ,repeaterAddObs.city
            ,repeaterAddObs.county
            ,repeaterAddObs.lon
            ,repeaterAddObs.lat
            ,repeaterAddObs.grid
            ,repeaterAddObs.coverage
            ,repeaterAddObs.coverageRadius
            ,repeaterAddObs.use
            ,repeaterAddObs.opStatus
            ,repeaterAddObs.bandM
            ,repeaterAddObs.feature)).bindLifecycle(lifecycleProvider)
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                            // On success the screen is finished, then the dialog dismissed.
                            finish()
                            dismissDialog()
                        }

                        // Failure only dismisses the dialog; no message is shown.
                        override fun onFailed(core: Int, msg: String) {
                            dismissDialog()
                        }
                    })
            return
        }
        // Reached when the email is empty or RegexUtils.isEmail rejects it.
        ToastUtils.showShort(Utils.getContext().getString(R.string.blu_enter_correct_email))
    }
    /**
     * Stays -1 until a delete succeeds, then holds that item's position for the
     * onRepeaterCollectionDelete observer.
     */
    var repeaterCollectionDeletePos=-1
    /**
     * 收藏或取消收藏转发器，失败时通知界面恢复状态
     */
    fun repeaterCollect(repeaterId: Long?,isAdd:Boolean,pos:Int) {
        // isAdd picks the add or delete endpoint. Success does nothing; failure toasts and flips
        // onRepeaterCollectionDelete, the same flag a successful delete flips, without changing
        // repeaterCollectionDeletePos.
        if (isAdd) {
            HttpRequest.init(model.addRepeaterCollect(repeaterId))
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                        }

                        override fun onFailed(core: Int, msg: String) {
                            ToastUtils.showShort(msg)

                            uc.onRepeaterCollectionDelete.set(!uc.onRepeaterCollectionDelete.get())
                        }
                    })
        } else {
            HttpRequest.init(model.deleteRepeaterCollect(repeaterId))
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                        }

                        override fun onFailed(core: Int, msg: String) {
                            ToastUtils.showShort(msg)
                            uc.onRepeaterCollectionDelete.set(!uc.onRepeaterCollectionDelete.get())
                        }
                    })
        }

    }

    /**
     * 删除我的转发器
     */
    fun repeaterDeleteCollect(repeaterId: Long?,pos: Int) {


            HttpRequest.init(model.deleteRepeaterCollect(repeaterId))
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                            // The position is stored before the flag flips so the observer reads
                            // the new value.
                            repeaterCollectionDeletePos=pos
                            uc.onRepeaterCollectionDelete.set(!uc.onRepeaterCollectionDelete.get())
                        }

                        // On failure neither the position nor the flag changes.
                        override fun onFailed(core: Int, msg: String) {
                            dismissDialog()
                            ToastUtils.showShort(msg)
                        }
                    })

    }
    /**
     * 转发器列表
     */
    fun repeaterCollectList(lon:String,lat:String,page:Int) {

        // Page size is fixed at 10; the result replaces repeaterCollectList whole, so a null data
        // sets it to null.
        lastRequset = HttpRequest.init(model.getRepeaterCollectionList(lon,lat,page,10))
                .request(object : HttpRequest.ResultCallback<SocialBean> {
                    override fun onSuccess(msg: String, data: SocialBean?) {
                        isRefresh.set(false)
                        repeaterCollectList.set(data)
                    }

                    override fun onFailed(core: Int, msg: String) {
                        ToastUtils.showShort(msg)
                        isRefresh.set(false)
                    }
                })

    }

    /**
     * Same flow as repeaterCollectList on another endpoint, sharing lastRequset, isRefresh and
     * repeaterCollectList, so whichever response arrives last wins.
     */
    fun getListRepeaterBookByLastUpdate(lon: String, lat: String, page: Int) {

        lastRequset = HttpRequest.init(model.getListRepeaterBookByLastUpdate(lon,lat, page, 10))
                .request(object : HttpRequest.ResultCallback<SocialBean> {
                    override fun onSuccess(msg: String, data: SocialBean?) {
                        isRefresh.set(false)
                        repeaterCollectList.set(data)
                    }

                    override fun onFailed(core: Int, msg: String) {
                        ToastUtils.showShort(msg)
                        isRefresh.set(false)
                    }
                })

    }
    /**
     * Parses the text as a Double and accepts it only inside the closed ranges 136.0–174.0 or
     * 400.0–520.0. Examples: "174.0" and "450" pass, "174.01" fails, and empty or non-numeric text
     * gives null and fails.
     */
    fun isStringExistAndInRange(str: String): Boolean {
        L.e("获取到的Str"+str)
        val freq = str.toDoubleOrNull()
        L.e("获取到的频率"+freq)
        return if (freq != null) {
            (freq in 136.0..174.0) || (freq in 400.0..520.0)
        } else {
            false
        }
    }
}
