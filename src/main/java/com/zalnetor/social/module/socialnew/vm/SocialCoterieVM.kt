/*
 * Backs a topic-circle screen: it loads one topic's details, pages its posts sorted by newest or
 * by most read, and sends join/leave, like and follow requests. Click commands mostly flip
 * booleans in `uc`, so the observing view reacts to every click whatever the current value, while
 * network results land in ObservableFields the layout binds to. Successful join and follow changes
 * are broadcast through Messenger under string tags, so other screens can mirror them. A separate
 * path caches model data by name, then reads that cache before opening a shared program.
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
import com.zalnetor.basic_core.utils.SPUtil
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.basic_core.utils.ToastUtils
import com.zalnetor.basic_core.utils.Utils
import com.zalnetor.basic_res.R
import com.zalnetor.basic_res.dao.ProgramSchemeBean
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.basic_res.dao.SystemBean
import com.zalnetor.basic_res.dao.TopicTopInfoBean
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.module.search.SearchActivity
import com.zalnetor.social.module.socialnew.bean.SendLinkageData
import com.zalnetor.social.module.socialnew.bean.SendOutdoorBean
import com.zalnetor.social.utils.L
import io.reactivex.disposables.Disposable

class SocialCoterieVM(application: Application, repository: SocialRepository) : BaseViewModel<SocialRepository>(application, repository) {

    override fun onCreate() {
        super.onCreate()
        // The background URL comes from SPUtil key "SOCIALBG", falling back to a bundled asset;
        // notifyChange fires listeners even when the stored value equals the field's current one,
        // since set alone would not.
        bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG", "file:///android_asset/social_bg.webp"))
        bgUrlObservable.notifyChange() //强制刷新
    }

    /**
     * getSocialList's parameter of the same name shadows this field, so that method never reads
     * it.
     */
    var topicId = 0

    var topicDetail: ObservableField<TopicTopInfoBean> = ObservableField()

    /**
     * Holds the latest newest-first page; hotDataList holds the read-count-sorted page, and
     * getSocialList's hot flag picks which one is updated.
     */
    var newDataList: ObservableField<SocialNewBean> = ObservableField()
    var hotDataList: ObservableField<SocialNewBean> = ObservableField()
    var bgUrlObservable: ObservableField<String> = ObservableField()

    /**
     * Set true by onRefresh and set false by every outcome of getSocialList, so it tracks whether
     * a list load is still pending.
     */
    var isRefresh :ObservableBoolean = ObservableBoolean(false)

    var uc: UIChangeObservable = UIChangeObservable()

    var onRefresh = BindingCommand<Any?>({
        isRefresh.set(true)
        // Toggling guarantees a value change on every pull, so observers fire each time even
        // though the boolean itself carries no meaning.
        uc.onRefreshObservable.set(!uc.onRefreshObservable.get())
        L.e("刷新事件开始")
    })
    var onReturnClick = BindingCommand<Any?>({
        finish()
    })
    var onTitleClick = BindingCommand<Any?>({
        L.e("点击到了事件")
    })
    var onJoinClick = BindingCommand<Any?>({
        //点击了加入圈子
        uc.onJoinObs.set(!uc.onJoinObs.get())
    })
    var onDescribeClick = BindingCommand<Any?>({

    })
    /**
     * Does nothing until getTopicDetail has filled topicDetail; the "type" extra tells
     * SearchActivity to list topics here and members in onMoreMemberClick, with the same id and
     * key layout.
     */
    var onMoreTopicClick = BindingCommand<Any?>({
        if (topicDetail.get() != null) {
            val bundle = Bundle()
            bundle.putString("flag", application.getString(R.string.str_social_topic_of))
            bundle.putString("type", "type_topic")
            bundle.putInt("id", topicDetail.get()!!.id.toInt())
            startActivity(SearchActivity::class.java, bundle)
        }
    })
    var onMoreMemberClick = BindingCommand<Any?>({
        if (topicDetail.get() != null) {
            val bundle = Bundle()
            bundle.putString("flag", application.getString(R.string.str_social_member_of))
            bundle.putString("type", "type_member")
            bundle.putInt("id", topicDetail.get()!!.id.toInt())
            startActivity(SearchActivity::class.java, bundle)
        }
    })

    fun getTopicDetail(id: Int) {
        var callback = object : HttpRequest.ResultCallback<TopicTopInfoBean> {
            override fun onSuccess(msg: String?, data: TopicTopInfoBean?) {
                L.e("获取到的圈子详情数据$data")
                // A null result is stored as is; on failure nothing is set, so the previous detail
                // remains.
                topicDetail.set(data)
            }

            override fun onFailed(core: Int, msg: String?) {


            }

        }
        HttpRequest.init(model.getTopicDetail(id)).request(callback)
    }

    var onEditClick = BindingCommand<Any?>({
        uc.onEditObs.set(!uc.onEditObs.get())
    })

    /**
     * Only getSocialList assigns this, so it always refers to the most recently started list
     * request.
     */
    var lastRequset: Disposable? = null

    /**
     * toJoin picks joinTopic or userTopicDel; only a success broadcasts SendOutdoorBean with the
     * matching flag under "SocialCoterieAGE", and a failure sends nothing.
     */
    fun changeJoin(toJoin: Boolean, id: Int ,topicName: String,coverImage: String) {
        L.e("获取到的id$id" + "=====布尔$toJoin")
        if (toJoin) {
            HttpRequest.init(model.joinTopic(id)).request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String?, data: Any?) {
                    Messenger.getDefault().send(SendOutdoorBean(id,topicName,coverImage,true),"SocialCoterieAGE")
                }

                override fun onFailed(core: Int, msg: String?) {

                }

            })
        } else {
            HttpRequest.init(model.userTopicDel(id)).request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String?, data: Any?) {
                    Messenger.getDefault().send(SendOutdoorBean(id,topicName,coverImage,false),"SocialCoterieAGE")
                    L.e("退圈成功$msg")
                }

                override fun onFailed(core: Int, msg: String?) {
                    L.e("退圈失败$msg")
                }

            })

        }
    }

    fun getSocialList(page: Int, topicId: Int, hot: Int) {

        L.e("获取到的id=="+topicId + "页码==" + page + "最热标志==" + hot)

        val mapdata = HashMap<String, Any>()
        mapdata["topicId"] = topicId
        mapdata["page"] = page
        // hot == 0 sorts by id descending (newest); any other value, e.g. hot = 1, sorts by
        // read_count and later routes the result into hotDataList.
        mapdata["order"] = if (hot == 0) "id desc" else "read_count desc"
        // The map is sent as a JSON string with keys topicId, page and order.
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(mapdata))).listener(object : HttpRequest.RequestListener {
            override fun onStart() {}

            override fun onFinish() {
                // Clearing here as well as in both callbacks means the refresh indicator stops
                // even when success delivers null data.
                isRefresh.set(false)
            }

        }).request(object : HttpRequest.ResultCallback<SocialNewBean> {
            override fun onSuccess(msg: String?, data: SocialNewBean?) {
                // Null data leaves both lists untouched.
                data?.let {
                    if (hot == 0) {
                        newDataList.set(it)
                        L.e("获取的到的最新圈子数据" + it)
                    } else {
                        hotDataList.set(it)
                        L.e("获取的到的最热圈子数据" + it)
                    }

                    isRefresh.set(false)
                }

            }

            override fun onFailed(core: Int, msg: String?) {
                isRefresh.set(false)
                // Only the failure path dismisses a dialog; success does not.
                dismissDialog()
            }

        })


    }

    //点赞和取消赞 addCollection
    fun changeLike(toLike: Boolean, friendCircleId: Int, publishUserId: Int) {
        // Sends id = friendCircleId and uid = publishUserId to addCollection or cancelCollection,
        // chosen by toLike; both callbacks are empty, so neither outcome is reported back.
        val mapdata = HashMap<String, Any>()
        mapdata["id"] = friendCircleId
        mapdata["uid"] = publishUserId
        if (toLike) {
            HttpRequest.init(model.addCollection(GsonUtil.GsonString(mapdata))).request(
                object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String?, data: Any?) {
                    }

                    override fun onFailed(core: Int, msg: String?) {
                    }
                })
        } else {
            HttpRequest.init(model.cancelCollection(GsonUtil.GsonString(mapdata))).request(
                object : HttpRequest.ResultCallback<Any> {
                    override fun onSuccess(msg: String?, data: Any?) {
                    }

                    override fun onFailed(core: Int, msg: String?) {
                    }
                })
        }
    }

    /**
     * Each field is a signal the view observes; the ones this file sets are toggled rather than
     * set to a particular state.
     */
    class UIChangeObservable {
        var deleteObs = ObservableBoolean(false)
        var onFocusObs: ObservableBoolean = ObservableBoolean(false)

        var onJoinObs: ObservableBoolean = ObservableBoolean(false) //用户点击了加入圈子

        var onChangeNewHotObservable: ObservableInt = ObservableInt(0)

        var onEditObs: ObservableBoolean = ObservableBoolean(false) //用户点击了编辑事件

        var addFriendsObs = ObservableBoolean(false)

        var friendsObs = ObservableBoolean(false)

        var hotObs = ObservableBoolean(false)

        var onRefreshObservable: ObservableBoolean = ObservableBoolean(false) //上拉加载或者下拉刷新
    }

    fun changeFollow(toFollow: Boolean, id: Int ,userName: String,avatar: String?) {
        // A null avatar becomes "", so SendLinkageData always gets a non-null string.
        var mavatar=""
        avatar?.let {
            mavatar=it
        }
        if (toFollow) {
            val mapdata = HashMap<String, Any>()
            mapdata["id"] = id
            HttpRequest.init(
                model.addFollow(GsonUtil.GsonString(mapdata))
            ).request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String?, data: Any?) {
                    // Broadcasts under "LINKAGE" with true for a new follow; the unfollow branch
                    // sends false, and the third argument is false in both.
                    Messenger.getDefault().send(SendLinkageData(id, true, false,userName,mavatar), "LINKAGE")
                }

                override fun onFailed(core: Int, msg: String?) {

                }
            })

        } else {
            val mapdata = HashMap<String, Any>()
            mapdata["id"] = id
            HttpRequest.init(
                model.cancelFollow(GsonUtil.GsonString(mapdata))
            ).request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String?, data: Any?) {
                    Messenger.getDefault().send(SendLinkageData(id, false, false,userName,mavatar), "LINKAGE")
                }

                override fun onFailed(core: Int, msg: String?) {

                }
            })
        }
    }

    fun isNull(name:String?):Boolean{

       // Delegates to the model's check for cached data under this name.
       return model.isModelUIDataNull(name)
    }

    fun saveModelName(name:String?){
        model.saveModelName(name)
    }

    //MODEL如果不存在则获取
    fun getModelChValue(id: Int,name:String){
        L.e("验证的序列名"+name)
            // The fetch runs only when nothing is cached under name, so repeated calls after a
            // save make no request.
            if (model.isModelUIDataNull(name)){


                HttpRequest.init(model.getModel(id)).request(object :HttpRequest.ResultCallback<List<SystemBean>>{
                    override fun onSuccess(msg: String?, listData: List<SystemBean>?) {
                        L.e("SociaNewVM", "getModelChValue")
                        val saveData: MutableList<SystemBean>? =
                            ArrayList<SystemBean>()
                        // A copy is filtered so listData stays intact for the loop.
                        saveData!!.addAll(listData!!)
                        // The loop walks the original list, so the current bean can be removed
                        // from saveData while iterating.
                        for (bean in listData) {
                            // Each bean whose operation is 6 is removed, the rest saved via
                            // saveModelUICH, and its own id fetched. Example: [A(1), B(6), C(2)]
                            // saves [A, C] and calls getModelOrValue(B.id). With several matches
                            // the list is re-saved after each removal, so the last save excludes
                            // all of them.
                            if (6 == bean.operation) {
                                saveData.remove(bean)
                                model.saveModelUICH(name, GsonUtil.GsonString(saveData))
                                getModelOrValue(bean.id,name)
                            }

                        }
                    }

                    override fun onFailed(core: Int, msg: String?) {
                        L.e("SociaNewVM", "core===$core"
                                + "msg===" + msg)
                    }
                })
            }
    }


    fun getModelOrValue(id: Int,name:String?) {
        HttpRequest.init(model.getModel(id)).request(object : HttpRequest.ResultCallback<List<SystemBean>> {
            override fun onSuccess(msg: String?, data: List<SystemBean>?) {
                // Stores the fetched list under name through saveModelUIOP, whatever it contains,
                // including null.
                model.saveModelUIOP(name, GsonUtil.GsonString(data))
            }

            override fun onFailed(core: Int, msg: String?) {
            }

        })
    }

    //根据ID获取任务内容并跳转
    fun getProgramContentById(id: Int,brand:String?,wakieName:String?) {
        HttpRequest.init((model).getProgramContentById(id))
                .request(object: HttpRequest.ResultCallback<ProgramSchemeBean> {
                    override fun onSuccess(msg: String?, data: ProgramSchemeBean?) {
                        dismissDialog()
                        data?.let {
                            // "1" when the app language is "zh", otherwise "2"; it must equal the
                            // program's language field to continue.
                            val  fileType = if (Utils.getLanguage(getApplication<Application>().applicationContext) == "zh") "1" else "2"
                            // The program needs a non-empty cached value for its modelValue with
                            // suffix "_op"; because let is inline, these returns exit onSuccess
                            // and skip the navigation.
                            if (StringUtils.isEmpty((model).getUIVlaue(data.modelValue,"_op"))) {
                                ToastUtils.showShort("Data error please try again！")
                                return
                            }
                            if (fileType != it.language) {
                                ToastUtils.showShort("File format mismatch！")
                                return
                            }

                            val bundle = Bundle()
                            bundle.putString( "programValue", it.frequencyRecordDetail)
                            // planId is fixed at 0 and flag at "share", marking this launch as
                            // opening a shared program rather than a saved plan.
                            bundle.putInt( "planId", 0)
                            bundle.putInt( "modelId", it.modelId)
                            bundle.putString( "model", it.modelValue)
                            bundle.putString( "planName", it.name)
                            bundle.putString( "walkieName", wakieName)
                            bundle.putString("brand", brand)
                            bundle.putString( "flag", "share")
                            try {
                                // The target activity is resolved by class name at run time; if it
                                // cannot be found, the stack trace is printed and nothing opens.
                                startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"),bundle)
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }



                        }
                    }

                    override fun onFailed(core: Int, msg: String?) {
                        // Failure both closes the dialog and shows the server's message as a
                        // toast.
                        dismissDialog()
                        ToastUtils.showShort(msg)
                    }

                })

    }

}
