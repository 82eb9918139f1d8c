/*
 * Drives the message-notification page. getMessageData routes like, follow and comment pages
 * (types 1, 2, 3) into three separate observable fields, and getMessageSystem loads system
 * messages with a JSON body of uid and page. readMessage marks one message read. typeStatus and
 * updateSystemStatus mark a whole category read, and on success they clear isConcern (type 2 only)
 * and isSystem respectively. changeFollow follows or unfollows a user and, on success, broadcasts
 * a SendLinkageData under the "LINKAGE" token. isRefresh is raised by the refresh command and the
 * mark-all calls, and every request path lowers it again.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingAction
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.bus.Messenger
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_core.utils.UserUtils
import com.zalnetor.basic_res.dao.MessageListBean
import com.zalnetor.basic_res.dao.MessageSystemBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.module.socialnew.bean.SendLinkageData
import com.zalnetor.social.utils.L

/**
 * 消息通知页面 根据消息类型请求数据
 */
class MessageKtVM(
    application: Application,
    repository: SocialRepository
) : BaseViewModel<SocialRepository>(application, repository) {

    /**
     * 点赞之后的请求数据
     */
    val upvoteObsData: ObservableField<MessageListBean> = ObservableField()

    /**
     * 关注之后的请求数据
     */
    val concernObsData: ObservableField<MessageListBean> = ObservableField()

    /**
     * 评论之后的请求数据
     */
    val commenObsData: ObservableField<MessageListBean> = ObservableField()

    /**
     * 系统消息请求数据
     */
    val systemObsData: ObservableField<ArrayList<MessageSystemBean>> = ObservableField()

    /**
     * 是否处于刷新状态
     */
    val isRefresh: ObservableBoolean = ObservableBoolean(false)

    /**
     * 消息的读
     */
    val isRead: ObservableInt = ObservableInt(-1)

    /**
     * 关注的标记判断
     */
    var isConcern: Boolean = true

    /**
     * 系统的标记判断
     */
    var isSystem: Boolean = true

    //封装一个界面发生改变的观察者
    var uc: UIChangeObservable? = UIChangeObservable()

    //刷新的命令
    var onRefresh: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        isRefresh.set(true)
        // Flipped rather than set because ObservableBoolean notifies only on an actual change, so
        // each pull must alter the value to reach observers.
        uc!!.onRefreshObservable.set(!uc!!.onRefreshObservable.get())
    })

    /**
     * 刷新请求的列表
     *
     * @param type
     */
    fun getMessageData(type: Int, page: Int) {
        HttpRequest.init(model.getMessageList(type, page))
            .bindLifecycle(lifecycleProvider)
            .listener(object : HttpRequest.RequestListener {
                override fun onStart() {
                }

                // Both this listener and the result callbacks clear isRefresh, so the indicator
                // stops whichever of them runs.
                override fun onFinish() {
                    isRefresh.set(false)
                }
            })
            .request(object : HttpRequest.ResultCallback<MessageListBean> {
                override fun onSuccess(msg: String?, data: MessageListBean?) {
                    L.e("${type}获取到的所有数据$data")
                    // The type picks the target field; for example, type 2 fills concernObsData.
                    // Any other type stores nothing but still clears the refresh state and
                    // dismisses the dialog.
                    when (type) {
                        1 -> {
                            upvoteObsData.set(data)
                        }
                        2 -> {
                            concernObsData.set(data)
                        }
                        3 -> {
                            commenObsData.set(data)
                        }
                    }
                    isRefresh.set(false)
                    dismissDialog()
                }

                override fun onFailed(core: Int, msg: String?) {
                    isRefresh.set(false)
                    dismissDialog()
                }
            })
    }

    /**
     * 刷新系统请求的列表
     *
     * @param page
     */
    fun getMessageSystem(page: Int) {
        // GsonUtil.GsonString serialises this map into the JSON string the endpoint takes, with
        // the current user's id under "uid" and the page number under "page".
        val params = HashMap<String, Any>()
        params["uid"] = UserUtils.getInstance().user.userId
        params["page"] = page
        HttpRequest.init(model.getMessageSystemList(GsonUtil.GsonString(params)))
            .bindLifecycle(lifecycleProvider)
            .listener(object : HttpRequest.RequestListener {
                override fun onStart() {
                }

                override fun onFinish() {
                    isRefresh.set(false)
                }
            })
            .request(object : HttpRequest.ResultCallback<ArrayList<MessageSystemBean>> {
                override fun onSuccess(msg: String?, data: ArrayList<MessageSystemBean>?) {
                    systemObsData.set(data)
                    isRefresh.set(false)
                }

                override fun onFailed(core: Int, msg: String?) {
                    L.e("core", msg.toString())
                    isRefresh.set(false)
                }
            })
    }

    /**
     * 消息已读
     *
     * @param mid 消息类型Id
     * @param postId 当前id
     */
    fun readMessage(mid: Int, postId: Int) {
        // Both callbacks are empty, so neither outcome changes any state in this view model.
        val params = HashMap<String, Any>()
        params["mid"] = mid
        params["postId"] = postId

        HttpRequest.init(model.readMessage(GsonUtil.GsonString(params)))
            .request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String, data: Any?) {
                }

                override fun onFailed(core: Int, msg: String) {
                }
            })
    }

    /**
     * 更新系统消息状态
     */
    fun updateSystemStatus() {
        // Raised before the request and lowered in both callbacks. On success, isSystem becomes
        // false to record that all system messages are read; on failure it keeps its previous
        // value.
        isRefresh.set(true)
        val params = HashMap<String, Any>()
        params["uid"] = UserUtils.getInstance().user.userId
        HttpRequest.init(model.updateSystemStatus(GsonUtil.GsonString(params)))
            .request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String?, data: Any?) {
                    L.e("core", msg.toString())
                    isSystem = false
                    dismissDialog()
                    isRefresh.set(false)
                }

                override fun onFailed(core: Int, msg: String?) {
                    dismissDialog()
                    isRefresh.set(false)
                    L.e("core", msg.toString())
                }
            })
    }

    /**
     * 点赞 1 关注 2 评论 3
     *
     * @param type 当前类型的全部已读
     */
    fun typeStatus(type: Int) {
        // Per the doc above, the type is 1 for likes, 2 for follows and 3 for comments. Only a
        // successful type 2 call changes a flag here (isConcern); types 1 and 3 change no flag.
        isRefresh.set(true)
        HttpRequest.init(model.typeStatus(type))
            .request(object : HttpRequest.ResultCallback<Any> {

                override fun onSuccess(msg: String?, data: Any?) {
                    dismissDialog()
                    isRefresh.set(false)
                    if (type == 2) {
                        isConcern = false
                    }
                    L.e("${type}所有已读成功core", msg.toString())
                }

                override fun onFailed(core: Int, msg: String?) {
                    L.e("${type}所有已读失败core", msg.toString())
                    dismissDialog()
                    isRefresh.set(false)
                }
            })
    }

    /**
     * 关注取消关注用户操作
     *
     * @param id 用户id
     */
    fun changeFollow(toFollow: Boolean, id: Int, userName: String, avatar: String?) {
        // A null avatar becomes "" so that SendLinkageData always receives a String. The val copy
        // exists because the var is captured by the callback objects below, and Kotlin cannot
        // smart-cast a captured mutable variable there.
        var avatar = avatar
        if (avatar == null) {
            avatar = ""
        }
        val nonNullAvatar = avatar
        val params = HashMap<String, Any>()
        // Both branches send the same {"id": id} body. The branch decides the endpoint and the
        // second SendLinkageData argument, which is true after following and false after
        // unfollowing; the third argument is false in both.
        params["id"] = id
        if (toFollow) {
            HttpRequest.init(model.addFollow(GsonUtil.GsonString(params)))
                .request(object : HttpRequest.ResultCallback<Any> {

                    override fun onSuccess(msg: String, data: Any?) {
                        Messenger.getDefault().send(
                            SendLinkageData(id, true, false, userName, nonNullAvatar),
                            "LINKAGE"
                        )
                        L.e("关注成功=$msg")
                    }

                    override fun onFailed(core: Int, msg: String) {
                        L.e("取消关注失败=$msg")
                    }
                })
        } else {
            HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(params)))
                .request(object : HttpRequest.ResultCallback<Any> {

                    override fun onSuccess(msg: String, data: Any?) {
                        Messenger.getDefault().send(
                            SendLinkageData(id, false, false, userName, nonNullAvatar),
                            "LINKAGE"
                        )
                        L.e("取消关注成功=$msg")
                    }

                    override fun onFailed(core: Int, msg: String) {
                        L.e("取消关注失败=$msg")
                    }
                })
        }
    }

    /**
     * Holds the refresh toggle apart from isRefresh, so the view can tell a new pull event from
     * the ongoing-refresh state.
     */
    class UIChangeObservable {
        //刷新
        var onRefreshObservable = ObservableBoolean(false)
    }

    /**
     * Dismisses any loading dialog when the view model is destroyed, so it is not left showing if
     * a request never called back.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }
}
