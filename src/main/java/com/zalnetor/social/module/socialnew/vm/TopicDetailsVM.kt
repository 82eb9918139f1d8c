/*
 * Loads one topic's posts for a list screen and sends like and follow changes. The list request is
 * built from topicId, a page and the sort chosen by typeNewHot, then serialized to JSON. Its
 * result lands in dataList, and isRefresh is cleared whether the request succeeds or fails. Tab
 * taps switch the sort and reload page 1. Only the latest list request is kept alive, so a slow
 * older answer cannot overwrite a newer one.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import io.reactivex.disposables.Disposable

/**
 * The posts of one topic, newest or most read first.
 */
class TopicDetailsVM(application: Application, repository: SocialRepository) : BaseViewModel<SocialRepository>(application, repository) {
    /**
     * Sent as disId, so it must be set before the first getSocialList call.
     */
    var topicId = 0

    /**
     * 0 lists the newest posts first, 1 the most read.
     */
    var typeNewHot = 0
    /**
     * Holds the running list request so that the next call can dispose of it first.
     */
    var lastRequset: Disposable? = null
    var dataList = ObservableField<SocialNewBean>()
    var isRefresh = ObservableBoolean(false)
    var uc = UIChangeObservable()

    class UIChangeObservable {
        var onRefreshObservable = ObservableBoolean(false)
        var onChangeNewHotObservable = ObservableInt(0)
    }

    /**
     * Flips the flag rather than setting it to true, because an ObservableBoolean notifies only
     * when its value changes. This way each pull reaches the observer.
     */
    var onRefresh: BindingCommand<Any?> = BindingCommand<Any?>({
        isRefresh.set(true)
        uc.onRefreshObservable.set(!uc.onRefreshObservable.get())
    })

    var onTvNewClick: BindingCommand<Any?> = BindingCommand<Any?>({
        changeNewHot(0)
    })

    var onTvHotClick: BindingCommand<Any?> = BindingCommand<Any?>({
        changeNewHot(1)
    })

    /**
     * typeNewHot is set before the reload because getSocialList reads it. A tap on the tab already
     * selected does not notify watchers of onChangeNewHotObservable, since the value is unchanged,
     * but it still reloads page 1.
     */
    private fun changeNewHot(type: Int) {
        uc.onChangeNewHotObservable.set(type)
        typeNewHot = type
        getSocialList(1)
    }

    fun getSocialList(page: Int) {
        val map = HashMap<String, Any>()
        map["disId"] = topicId
        map["page"] = page
        // Example: typeNewHot 1 sends order "read_count desc". Any value other than 0 sorts by
        // reads.
        map["order"] = if (typeNewHot == 0) "id desc" else "read_count desc"
        lastRequset?.dispose()
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(map)))
                .request(object : HttpRequest.ResultCallback<SocialNewBean> {
                    override fun onSuccess(msg: String?, data: SocialNewBean?) {
                        isRefresh.set(false)
                        dataList.set(data)
                    }

                    override fun onFailed(core: Int, msg: String?) {
                        isRefresh.set(false)
                    }
                })
    }

    /**
     * toLike picks addCollection or cancelCollection. Both send the same JSON body holding the
     * post id and uid.
     */
    fun changeLike(toLike: Boolean, id: Int, uid: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["uid"] = uid
        val body = GsonUtil.GsonString(map)
        HttpRequest.init(if (toLike) model.addCollection(body) else model.cancelCollection(body))
                .request(object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String?, data: Any?) {
                    }

                    override fun onFailed(core: Int, msg: String?) {
                    }
                })
    }

    fun changeFollow(toFollow: Boolean, id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        val body = GsonUtil.GsonString(map)
        HttpRequest.init(if (toFollow) model.addFollow(body) else model.cancelFollow(body))
                .request(object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String?, data: Any?) {
                    }

                    override fun onFailed(core: Int, msg: String?) {
                    }
                })
    }
}
