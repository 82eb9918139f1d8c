/*
 * Backs a topic screen: it loads topic details and pages of posts sorted either by newest or by
 * read count, sends like and follow changes, caches model data through the repository, and opens a
 * program-scheme screen. Each network call is built as HttpRequest.init(repository
 * call).request(callback), and results land in ObservableFields that bound views read. Refresh
 * state is shared in two places: onRefresh sets isRefresh and flips a flag in uc, and
 * getSocialList clears isRefresh when its request ends. Follow changes are broadcast over
 * Messenger with the "LINKAGE" token, but only after the server call succeeds.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.bus.Messenger
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.basic_core.utils.ToastUtils
import com.zalnetor.basic_core.utils.Utils
import com.zalnetor.basic_res.dao.ProgramSchemeBean
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.basic_res.dao.SystemBean
import com.zalnetor.basic_res.dao.TopicDetailsBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.module.socialnew.bean.SendLinkageData
import com.zalnetor.social.utils.L

import io.reactivex.disposables.Disposable

/**
 * The repository is reached as model; every request below is built from one of its calls.
 */
class TopicVM(application: Application, repository: SocialRepository): BaseViewModel<SocialRepository>(application, repository) {
    //请求
    var lastRequset: Disposable? = null


    /**
     * Receives getSocialList results when hot is 0, while hotDataList receives them when hot is
     * any other value, so the two sort orders never overwrite each other.
     */
    var newDataList = ObservableField<SocialNewBean>()

    //热门列表数据
    var hotDataList = ObservableField<SocialNewBean>()

    //话题详情
    var topicDetails = ObservableField<TopicDetailsBean>()
    //刷新
    var isRefresh = ObservableBoolean(false)
    //事件封装
    var uc= UIChangeObservable()

    /**
     * 刷新
     */
    var onRefresh: BindingCommand<*> = BindingCommand<Any?>({
        //设置刷新开始转动
        isRefresh.set(true)
        // Inverting the flag instead of setting it to true makes every refresh a change of value;
        // an ObservableBoolean notifies only when the new value differs, so repeated refreshes
        // each reach observers.
        uc.onRefreshObservable.set(!uc.onRefreshObservable.get())
        L.e("刷新事件开始")
    })
    /**
     * 获取话题详情
     */
    fun getTopicDetails(topicId: Int) {
        // Only the newest request is kept in lastRequset; this overwrites whatever an earlier call
        // stored there.
        lastRequset = HttpRequest.init(model.topicDetails(topicId))
                .request(object : HttpRequest.ResultCallback<TopicDetailsBean> {
                    override fun onSuccess(msg: String?, data: TopicDetailsBean?) {
                        // A null body leaves the previously shown topic details in place.
                        if (data != null) {
                            topicDetails.set(data)
                        }
                    }

                    override fun onFailed(core: Int, msg: String?) {
                        ToastUtils.showShort(msg)
                    }
                })
    }

    /**
     * 获取列表
     */
    fun getSocialList(page: Int,disId: Int,hot:Int) {
        L.e("获取到的id=="+disId+"页码=="+page+"最热标志=="+hot)
        // The map is sent as a JSON string; for example getSocialList(2, 5, 1) sends disId 5, page
        // 2 and order "read_count desc", while hot 0 would send "id desc".
        var map= HashMap<String,Any>()
        map["disId"] = disId
        map["page"] = page
        map["order"] = if (hot == 0) "id desc" else "read_count desc"
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(map)))
                .listener(object : HttpRequest.RequestListener{
                    // Clearing isRefresh here as well as in both callbacks stops the refresh
                    // indicator whichever way the request ends.
                    override fun onFinish() {
                        //设置刷新结束
                        isRefresh.set(false)
                    }

                    override fun onStart() {

                    }

                })
                .request(object : HttpRequest.ResultCallback<SocialNewBean> {
                    override fun onSuccess(msg: String, data: SocialNewBean) {
                        // The same hot flag that chose the sort order chooses the target field, so
                        // a hot page of the example above ends in hotDataList.
                        if (hot== 0){
                            newDataList.set(data)
                            L.e("获取的到的最新圈子数据"+data)
                        }else{
                            hotDataList.set(data)
                            L.e("获取的到的最热圈子数据"+data)

                        }
                        //收起刷新控件
                        isRefresh.set(false)
                        // Success and failure both dismiss the dialog, so a loading dialog is not
                        // left open on either path.
                        dismissDialog()
                    }

                    override fun onFailed(core: Int, msg: String) {
                        //收起刷新控件
                        isRefresh.set(false)
                        dismissDialog()
                    }
                })
    }



    /**
     * 点赞
     */
    fun changeLike(toLike:Boolean,friendCircleId:Int,publishUserId:Int) {
        // Both branches send the same {id, uid} body; toLike only picks addCollection or
        // cancelCollection. The callbacks are empty and the request is not kept in lastRequset, so
        // the outcome is never reported.
        var map= HashMap<String,Any>()
        map["id"] = friendCircleId
        map["uid"] = publishUserId
        if (toLike) {
            HttpRequest.init(model.addCollection(GsonUtil.GsonString(map)))
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                        }

                        override fun onFailed(core: Int, msg: String) {
                        }
                    })
        } else {
            HttpRequest.init(model.cancelCollection(GsonUtil.GsonString(map)))
                    .request(object : HttpRequest.ResultCallback<Any> {
                        override fun onSuccess(msg: String, data: Any?) {
                        }

                        override fun onFailed(core: Int, msg: String) {
                        }
                    })
        }
    }

    /**
     * 关注或取消关注
     */
    fun changeFollow(toFollow:Boolean,id:Int, userName: String, avatar: String?) {
        // A null avatar becomes an empty string, so SendLinkageData always receives a non-null
        // value.
        val lAvatar = (avatar?:"")
        if (toFollow) {
            // follow
            var map = HashMap<String,Any>()
            map["id"] = id
            HttpRequest.init(model.addFollow(GsonUtil.GsonString(map)))
                    .request(object : HttpRequest.ResultCallback<Any>{
                        override fun onSuccess(msg: String, data: Any?) {
                            // Sent only after a successful follow, with true in the second
                            // argument; the unfollow branch sends the same data with false.
                            Messenger.getDefault().send(SendLinkageData(id, true, false, userName, lAvatar), "LINKAGE")
                        }

                        // A failed follow sends no message and shows nothing.
                        override fun onFailed(core: Int, msg: String) {

                        }

                    })

        } else {
            // unfollow
            var map = HashMap<String,Any>()
            map["id"] = id
            HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(map)))
                    .request(object : HttpRequest.ResultCallback<Any>{
                        override fun onSuccess(msg: String, data: Any?) {
                            Messenger.getDefault().send(SendLinkageData(id, false, false, userName, lAvatar), "LINKAGE")
                        }

                        override fun onFailed(core: Int, msg: String) {
                        }

                    })
        }
    }

//    ****************************提取现在最新的modelId**********************************************

    fun isNull(name: String?): Boolean {
        // Reports whether the repository holds no cached UI data for this name; getModelChValue
        // uses the same check.
        return model.isModelUIDataNull(name)
    }

    fun saveModelName(name: String?) {
        model.saveModelName(name)
    }

    fun getModelChValue(id: Int, name: String) {
        L.e("验证的序列名"+name)
        // The model is fetched only when nothing is cached for name; otherwise the call does
        // nothing.
        if (model.isModelUIDataNull(name)) {
            HttpRequest.init(model.getModel(id))
                    .request(object : HttpRequest.ResultCallback<List<SystemBean>>{
                        override fun onSuccess(msg: String, listData: List<SystemBean>) {
                            L.e("SociaNewVM","getModelChValue")
                            // Entries are removed from a copy, because removing from listData
                            // while forEach walks it would break the iteration.
                            val list = arrayListOf<SystemBean>()
                            list.addAll(listData)
                            listData.forEach { bean ->
                                if (bean.operation == 6) {
                                    list.remove(bean)
                                    model.saveModelUICH(name, GsonUtil.GsonString(list))
                                    getModelOrValue(bean.id,name)
                                }
                            }
                        }

                        override fun onFailed(core: Int, msg: String) {
                            L.e("SociaNewVM", "core===$core" + "msg===$msg")
                        }
                    })
        }

    }



    fun getModelOrValue(id: Int, name: String?) {
        HttpRequest.init(model.getModel(id))
                .request(object : HttpRequest.ResultCallback<List<SystemBean>>{
                    override fun onSuccess(msg: String, data: List<SystemBean>?) {
                        // The whole list, or null, is stored as a Gson string under name; a
                        // failure stores nothing.
                        model.saveModelUIOP(name, GsonUtil.GsonString(data))
                    }

                    override fun onFailed(core: Int, msg: String) {
                    }

                })
    }



    //根据方案id获取方案内容
    fun getProgramContentById(id: Int,brand:String?,wakieName: String?){
        HttpRequest.init(model.getProgramContentById(id)).request(object : HttpRequest.ResultCallback<ProgramSchemeBean> {
            override fun onSuccess(msg: String, data: ProgramSchemeBean) {
                // Both outcomes close the dialog before anything else.
                dismissDialog()
                //校验语言
                val local = Utils.getLanguage(getApplication<Application>().applicationContext)
                var languageFlag:String
                // A "zh" locale maps to "1" and every other locale to "2"; this must equal
                // data.language or the screen does not open.
                languageFlag = if (local=="zh") {
                    "1"
                }else{
                    "2"
                }
                //在校验语言之前增加一个标签假设内容数据的完整性
                if (StringUtils.isEmpty(model.getUIVlaue(data.modelValue,"_op"))){
                    ToastUtils.showShort("Data error please try again！")
                }else{
                    if (languageFlag != data.language){
                        ToastUtils.showShort("File format mismatch！")
                    }else{
                        // planId is always 0 and flag is always "share" for schemes opened here;
                        // the other values come from the server data and the caller's brand and
                        // name.
                        val bundle = Bundle()
                        bundle.putString("programValue", data.frequencyRecordDetail)
                        bundle.putInt("planId", 0)
                        bundle.putInt("modelId",data.modelId)
                        bundle.putString("model", data.modelValue)
                        bundle.putString("planName",data.name)
                        bundle.putString("walkieName",wakieName)
                        bundle.putString("brand",brand)
                        bundle.putString("flag","share")

                        try {
                            // The target activity is looked up by class name at run time; if it is
                            // not found the stack trace is printed and no screen opens.
                            startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailed(core: Int, msg: String) {
                dismissDialog()
                ToastUtils.showShort(msg)
            }
        })
    }

    //    事件封装
    class UIChangeObservable {
        //设置关注
        var onFocusObs: ObservableBoolean = ObservableBoolean(false)
        //参与
        var onJoinObs: ObservableBoolean = ObservableBoolean(false)
        //是否编辑处于刷新状态
        var onEditObs: ObservableBoolean = ObservableBoolean(false)
        /**
         * Only onRefresh changes this flag, and it toggles it on every refresh rather than holding
         * a state.
         */
        var onRefreshObservable: ObservableBoolean = ObservableBoolean(false)
        //最新和最热切换
        var onChangeNewHotObservable: ObservableInt = ObservableInt(0)
        var addFriendsObs: ObservableBoolean = ObservableBoolean(false)
        var friendsObs: ObservableBoolean = ObservableBoolean(false)
        var deleteObs: ObservableBoolean = ObservableBoolean(false)
        var hotObs: ObservableBoolean = ObservableBoolean(false)

    }
}
