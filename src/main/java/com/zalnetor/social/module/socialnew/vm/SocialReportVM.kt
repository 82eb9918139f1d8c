/*
 * Builds a fixed list of six report categories from string resources, each with its detail lines,
 * and publishes it through lsReportBean for the view to bind. onCreate fills the list once.
 * onGoClick reads the selection from the attached adapter, puts cateId, content and linkId into a
 * map, turns it into JSON with GsonUtil and passes it to addReport, which sends it through the
 * repository. cateId, linkId, adapter and isGO are set from outside. adapter must be assigned
 * before a submit with isGO true, or the !! calls throw.
 */
package com.zalnetor.social.module.socialnew.vm

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_core.binding.command.BindingCommand
import com.zalnetor.basic_core.http.HttpRequest
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_res.retrofit.SocialRepository
import com.zalnetor.social.R
import com.zalnetor.social.module.socialnew.activity.ReportingGuideActivity
import com.zalnetor.social.module.socialnew.adapter.SocialReportAdapter
import com.zalnetor.social.module.socialnew.bean.ReportBean
import com.zalnetor.social.utils.L

class SocialReportVM(application: Application, repository: SocialRepository) :
    BaseViewModel<SocialRepository>(application, repository) {

    /**
     * Each getData call replaces the whole list rather than appending to it.
     */
    val lsReportBean: ObservableField<ArrayList<ReportBean>> = ObservableField()

    /**
     * Gate for submission: onGoClick does nothing while this is false, and nothing in this view
     * model sets it to true.
     */
    val isGO: ObservableBoolean = ObservableBoolean(false)

    /**
     * cateId and linkId start at -1 and are sent unchanged if no caller assigns them.
     */
    var cateId = -1
    var linkId = -1
    var adapter: SocialReportAdapter? = null

    /**
     * The category list is built once, after the base lifecycle setup has run.
     */
    override fun onCreate() {
        super.onCreate()
        getData()
    }

    /**
     * 获取数据
     */
    fun getData() {
        // Order matters here: the "other" category is added sixth, at index 5, which is the
        // position the index == 5 check in onGoClick treats as free text.
        val arrayList = ArrayList<ReportBean>()
        arrayList.add(ReportBean(getString(R.string.social_spam_ad),-1 , arrayListOf(
            getString(R.string.social_spam_ad_detail_1),
            getString(R.string.social_spam_ad_detail_2),
            getString(R.string.social_spam_ad_detail_3),
            getString(R.string.social_spam_ad_detail_4)
        ) ,))

        arrayList.add( ReportBean(getString(R.string.social_vulgar_content),-1, arrayListOf(
            getString(R.string.social_vulgar_content_detail_1),
            getString(R.string.social_vulgar_content_detail_2),
            getString(R.string.social_vulgar_content_detail_3),
            getString(R.string.social_vulgar_content_detail_4),
            getString(R.string.social_vulgar_content_detail_5)
        ) ,))

        arrayList.add(ReportBean(getString(R.string.social_insulting_content), -1,arrayListOf(
            getString(R.string.social_insulting_content_detail_1),
            getString(R.string.social_insulting_content_detail_2),
            getString(R.string.social_insulting_content_detail_3)
        ),))

        arrayList.add(ReportBean(getString(R.string.social_illegal_forbidden), -1,arrayListOf(
            getString(R.string.social_illegal_forbidden_detail_1),
            getString(R.string.social_illegal_forbidden_detail_2),
            getString(R.string.social_illegal_forbidden_detail_3),
            getString(R.string.social_illegal_forbidden_detail_4),
            getString(R.string.social_illegal_forbidden_detail_5),
            getString(R.string.social_illegal_forbidden_detail_6)
        ),))

        arrayList.add(ReportBean(getString(R.string.social_harmful_content), -1,arrayListOf(
            getString(R.string.social_harmful_content_detail_1),
            getString(R.string.social_harmful_content_detail_2),
            getString(R.string.social_harmful_content_detail_3),
            getString(R.string.social_harmful_content_detail_4),
            getString(R.string.social_harmful_content_detail_5),
            getString(R.string.social_harmful_content_detail_6)
        ),))
        // This entry has an empty detail list, so it offers no preset lines and its content comes
        // from the adapter's editText at submit.
        arrayList.add(ReportBean(getString(R.string.social_other),-1,  ArrayList()))

        lsReportBean.set(arrayList)
    }

    /**
     * 提交举报
     */
    var onGoClick: BindingCommand<Any> = BindingCommand<Any>(
        {
            if (isGO.get()) {
                // Values mix Int and String, so the map is typed Any before JSON conversion.
                val paramsMap = HashMap<String, Any>()
                paramsMap["cateId"] = cateId
                L.e("提交cateId"+"==$cateId")
                L.e("提交信息")
                L.e("关联的id是"+"==$linkId")
                // 第6项“其他”取输入框的内容
                if (adapter!!.index == 5){
                    paramsMap["content"] = adapter!!.editText
                    L.e("举报内容是"+"==${adapter!!.editText}")
                }else{
                    paramsMap["content"] = adapter!!.arrayList[adapter!!.index].text
                    L.e("举报内容是"+"==${adapter!!.arrayList[adapter!!.index].text}")
                }
                paramsMap["linkId"] = linkId
                // Produces JSON such as {"cateId":3,"content":"...","linkId":12}, with key order
                // left to HashMap.
                addReport(GsonUtil.GsonString(paramsMap))
            }
        }
    )

    var onGoGuideClick: BindingCommand<Any> = BindingCommand(
        {
            startActivity(ReportingGuideActivity::class.java)
        }
    )

    /**
     * 获取资源文件的数据
     * */
    private fun getString(id: Int): String {
        // Reads through the application context rather than an activity.
        return getApplication<Application>().getString(id)
    }

    private fun addReport(request:String) {
        L.e("request是"+"==$request")
        // Both callbacks only log, so no field here changes on success or failure and isGO keeps
        // its value.
        HttpRequest.init(model.addReport(request))
            .request(object : HttpRequest.ResultCallback<Any> {
                override fun onSuccess(msg: String, data: Any?) {
                    L.e("成功" + msg)
                }

                override fun onFailed(core: Int, msg: String) {
                    L.e("失败" + msg)
                }
            })
    }
}
