/*
 * Backs an interest-group list page. getAllGroup loads one page of groups from the repository into
 * topicList, and the onRefresh command marks isRefresh and flips onRefreshObservable so a bound
 * view can reload. changeJoin calls the join or delete endpoint for a group. On success it posts a
 * SendOutdoorBean on the Messenger bus under the "SocialCoterieAGE" token, and on failure it flips
 * isFailed.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingAction
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.bus.Messenger
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.KLog
import com.zalnetor.basic_res.dao.TopicBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.module.socialnew.bean.SendOutdoorBean
import com.zalnetor.social.utils.L

class GroupAddListVM(
    application: Application,
    repository: SocialRepository
) : BaseViewModel<SocialRepository>(application, repository) {
    /**
     * Holds only the latest non-empty page. Each successful page replaces the previous value, so
     * this field never accumulates pages.
     */
    val topicList: ObservableField<TopicBean> = ObservableField()

    /**
     * 加入/退出兴趣组失败时切换
     */
    val isFailed: ObservableBoolean = ObservableBoolean(false)

    /**
     * 是否处于刷新状态
     */
    val isRefresh: ObservableBoolean = ObservableBoolean(false)

    /**
     * 刷新事件
     */
    val onRefreshObservable: ObservableBoolean = ObservableBoolean(false)

    var onRefresh: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        isRefresh.set(true)
        // androidx ObservableBoolean notifies only when the stored value changes. Flipping it
        // gives a notification on every pull (false→true, then true→false), whereas setting true
        // twice would notify only once.
        onRefreshObservable.set(!onRefreshObservable.get())
        L.e("刷新事件开始")
    })

    /**
     * socialnew获取分组list
     */
    fun getAllGroup(page: Int) {
        HttpRequest.init(
            model.getGroupListAll(page)
        )
            .request(object : HttpRequest.ResultCallback<TopicBean> {
                override fun onSuccess(msg: String, data: TopicBean?) {
                    KLog.e("获取到的数据msg===" + msg + "---" + data)
                    isRefresh.set(false)
                    // A null body or an empty list leaves topicList untouched, so observers keep
                    // the previous page. Only this branch and onFailed dismiss the dialog.
                    if (data != null && data.data.size != 0) {
                        topicList.set(data)
                    } else {
                        dismissDialog()
                    }
                }

                override fun onFailed(core: Int, msg: String) {
                    KLog.e("失败了，原因=" + core + "----msg==" + msg)
                    isRefresh.set(false)
                    dismissDialog()
                }
            })
    }

    /**
     * 加入/退出兴趣组
     */
    fun changeJoin(toJoin: Boolean, id: Int, topicName: String, coverImage: String) {
        // Both branches post the same group id, name and cover image. Only the last
        // SendOutdoorBean flag differs: true after joining, false after leaving.
        if (toJoin) {//加入兴趣组
            HttpRequest.init(
                model.joinTopic(id)
            )
                .request(object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String, data: Any?) {
                        Messenger.getDefault().send(
                            SendOutdoorBean(id, topicName, coverImage, true),
                            "SocialCoterieAGE"
                        )
                    }

                    override fun onFailed(core: Int, msg: String) {
                        // Toggled rather than set so that two failures in a row (false→true→false)
                        // each notify observers.
                        isFailed.set(!isFailed.get())
                    }
                })
        } else {//退出兴趣组
            HttpRequest.init(
                model.userTopicDel(id)
            )
                .request(object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String, data: Any?) {
                        Messenger.getDefault().send(
                            SendOutdoorBean(id, topicName, coverImage, false),
                            "SocialCoterieAGE"
                        )
                    }

                    override fun onFailed(core: Int, msg: String) {
                        isFailed.set(!isFailed.get())
                    }
                })
        }
    }
}
