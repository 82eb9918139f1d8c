/*
 * Shows a paged list of social posts for one discussion id, loaded through an activity-scoped
 * TopicVM. initData registers for "LINKAGE" messages and asks for page 1, and the newDataList
 * callback set up in initViewObservable then builds the adapter on the first result, replaces its
 * items, or appends a page when a load-more is in flight. Item and child clicks open profile,
 * detail, coterie or photo screens, or change like and follow state through the view model. Shared
 * program content is parsed from a post's JSON and requested through a main-thread Handler,
 * sometimes after a delay.
 */
package com.zalnetor.social.module.socialnew.topic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseFragment
import com.zalnetor.basic_core.binding.command.BindingConsumer
import com.zalnetor.basic_core.bus.Messenger
import com.zalnetor.basic_core.utils.DoubleClickUtils
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.pocsdk.chatnew.bean.ContentShare
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.FragmentSocialNewTopicBinding
import com.zalnetor.social.module.photoview.PhotoViewActivity
import com.zalnetor.social.module.social.SocialFragment
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter
import com.zalnetor.social.module.socialnew.bean.SendLinkageData
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity
import com.zalnetor.social.module.socialnew.coterie.SocialHotCoterieFragment
import com.zalnetor.social.module.socialnew.vm.TopicVM
import com.zalnetor.social.utils.L

class SocialNewTopicFragment :BaseFragment<FragmentSocialNewTopicBinding,TopicVM>() {
    /**
     * Read from the "disId" argument in onCreate and passed as the second argument to every
     * getSocialList call; it stays 0 when the fragment has no arguments.
     */
    private var disId = 0
    private var socialAdapter:SocialCommonAdapter?=null
    /**
     * One-based page index; reset to 1 on refresh and incremented before each load-more attempt.
     */
    private var socialPage = 1
    /**
     * Set only by the load-more listener and cleared by the data callback, so that exactly the
     * next newDataList change is appended instead of replacing the list.
     */
    private var isSocialLoadMore = false
    private var dataListCallback: Observable.OnPropertyChangedCallback? = null
    private var refreshCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * Inflated once with no parent and reused as the adapter's empty view; being lazy,
     * requireContext is only called when initRecycler first runs.
     */
    private val empty: View by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.social_msg_empty_item, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(disId: Int): SocialNewTopicFragment {
            // Fragment arguments are restored by the framework on recreation, so onCreate can read
            // disId back from them.
            val args = Bundle()
            args.putInt("disId", disId)
            val fragment = SocialNewTopicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            disId = requireArguments().getInt("disId")
        }
    }
    override fun initView(): ToolBar? {
        return null
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_social_new_topic
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): TopicVM {
        // Scoped to the host activity, so other fragments of that activity share this TopicVM and
        // its observables, which is why onDestroyView removes this fragment's callbacks.
        return ViewModelProviders.of(requireActivity(), AppViewModelFactory.getInstance(requireActivity().application)).get(TopicVM::class.java)
    }

    override fun initData() {
        super.initData()
        OnMessage()
        // The result is delivered through the newDataList callback, which creates the adapter on
        // first data.
        viewModel.getSocialList(socialPage,disId,0)
    }

    /**
     * Runs only while socialAdapter is null; later results go through setNewData or addData
     * instead.
     */
    private fun initRecycler(data: MutableList<SocialNewBean.ChildDataBean>){
        socialAdapter = SocialCommonAdapter(context,data,true)
        socialAdapter!!.setEmptyView(empty)
        // A first page too short to fill the screen does not trigger load-more by itself.
        socialAdapter?.loadMoreModule!!.isEnableLoadMoreIfNotFullPage = false
        socialAdapter?.setHasStableIds(true)
        binding.rv.adapter = socialAdapter
        // Example: with total 3 and page 3 shown, socialPage becomes 4, which exceeds 3, so
        // loadMoreEnd is called; socialPage stays at 4 until a refresh resets it.
        socialAdapter?.loadMoreModule!!.setOnLoadMoreListener {
            socialPage++
            if (socialPage <= viewModel.newDataList.get()!!.total) {
                isSocialLoadMore = true
                viewModel.getSocialList(socialPage,disId,0)
            } else {
                socialAdapter?.loadMoreModule!!.loadMoreEnd()
            }
        }

        socialAdapter?.setListener{
                i: Int, list: List<String> ->
            gotoWatchImage(i, list)
        }
        socialAdapter?.setLikeListener{
                isLike:Boolean, postId:Int, uid:Int ->
            viewModel.changeLike(isLike,postId,uid)
        }

        // Every branch reads the post at the clicked position and starts a screen or a view model
        // call for it.
        socialAdapter?.setOnItemChildClickListener {
                adapter, view, position ->
            val bean = socialAdapter!!.getItem(position)
            when (view.id) {
                R.id.iv_ravatar -> {
                    val bundle = Bundle()
                    bundle.putString("id",bean.uid.toString())
                    bundle.putString("flag",bean.userInfo.username)
                    startActivity(SocialInfoActivity::class.java,bundle)
                }

                R.id.tv_comment,
                R.id.iv_comment -> {
                    val bundle = Bundle()
                    bundle.putInt("id", bean.id)
                    bundle.putString("className", SocialHotCoterieFragment::class.java.canonicalName)
                    bundle.putInt("cateId", 1)
                    bundle.putInt("linkId", bean.id)
                    startActivity(SocialMsgDtlActivity::class.java,bundle)
                }
                // Every loaded post by the same author gets the new follow state, not just the
                // clicked one, then the whole list is redrawn.
                R.id.ll_follow -> {
                    val follow = !bean.follow
                    viewModel.changeFollow(follow,bean.uid,bean.userInfo.username,bean.userInfo.avatar)

                    repeat(adapter.data.size){
                        i ->
                        if (bean.uid == socialAdapter!!.data[i].uid){
                            socialAdapter!!.data[i].follow = follow
                        }
                    }
                    socialAdapter?.notifyDataSetChanged()
                }
                R.id.sp -> {
                    // The post's content is JSON describing shared content; its model name is
                    // saved and its values requested before the program itself is loaded.
                    val gotobean = GsonUtil.GsonToBean(bean.content, ContentShare::class.java)
                    // Delay the program request when no model name is available yet
                    var delayed = 0
                    if (viewModel.isNull(gotobean.modelName)){
                        delayed = 2000
                    }

                    L.e("保存的序列名"+gotobean.modelName)

                    viewModel.saveModelName(gotobean.modelName)
                    viewModel.getModelChValue(gotobean.mid,gotobean.modelName)

                    // The raw JSON, not the parsed bean, is sent; handleMessage parses it again.
                    // With a delay of 0 the message still runs on a later pass of the main loop,
                    // after this click handler returns.
                    val message = Message()
                    message.what = 0
                    message.obj = bean.content
                    mHandler.sendMessageDelayed(message,delayed.toLong())
                }
                R.id.ll_type -> {
                    val bundle = Bundle()
                    bundle.putInt("topicId", bean.topicId)
                    startActivity(SocialCoterieActivity::class.java,bundle)
                }
            }
        }
        // A plain row tap opens the same detail screen, with the same extras, as the comment
        // buttons.
        socialAdapter?.setOnItemClickListener{
            adapter, view, position ->
            val bundle = Bundle()
            bundle.putInt("id", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
            bundle.putString("className", SocialHotCoterieFragment::class.java.canonicalName)
            bundle.putInt("cateId", 1)
            bundle.putInt("linkId", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
            startActivity(SocialMsgDtlActivity::class.java,bundle)
        }
    }
    // Message 0 carries the shared content JSON whose program is then loaded
    var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                0 ->{
                    val bean = GsonUtil.GsonToBean(msg.obj as String, ContentShare::class.java)
                    viewModel.getProgramContentById(bean.pid,bean.brand,bean.walkieName)
                }
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Chooses between appending a page, first-time adapter setup and replacing the data, based
        // on isSocialLoadMore and whether the adapter exists.
        dataListCallback = object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                L.e("viewmodel获取的到hot数据"+viewModel.newDataList.get())
                if (isSocialLoadMore) {
                    // Completing the load-more state before adding data lets the adapter's
                    // load-more footer accept the next request.
                    socialAdapter?.loadMoreModule?.loadMoreComplete()
                    socialAdapter?.addData(viewModel.newDataList.get()!!.data)
                    isSocialLoadMore = false
                } else {
                    if (socialAdapter==null){
                        initRecycler(viewModel.newDataList.get()!!.data)
                    }else{
                        socialAdapter?.setNewData(viewModel.newDataList.get()!!.data)
                    }
                }
            }
        }
        viewModel.newDataList.addOnPropertyChangedCallback(dataListCallback!!)
        // Refresh starts over at page 1 and clears any pending append, so the next result replaces
        // the list.
        refreshCallback = object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                L.e("刷新事件结束最新")
                socialPage = 1
                isSocialLoadMore = false
                // Disposes the view model's last request, if any, before asking for page 1 again.
                viewModel.lastRequset?.dispose()
                viewModel.getSocialList(socialPage,disId,0)
            }
        }
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(refreshCallback!!)
    }

    override fun onDestroyView() {
        // The activity-scoped view model outlives this view, so callbacks left attached would keep
        // firing into a destroyed binding.
        dataListCallback?.let { viewModel.newDataList.removeOnPropertyChangedCallback(it) }
        refreshCallback?.let { viewModel.uc.onRefreshObservable.removeOnPropertyChangedCallback(it) }
        dataListCallback = null
        refreshCallback = null
        super.onDestroyView()
    }

    private fun gotoWatchImage(
        i:Int,
        imgUrls: List<String>
    ) {
        // Copied into an ArrayList because putStringArrayList requires one.
        val img_urls = ArrayList<String>()
        img_urls.addAll(imgUrls)
        // Rapid repeated taps are ignored, so only one photo viewer is started.
        if (!DoubleClickUtils.isFastClick()) {
            val bundle = Bundle()
            bundle.putStringArrayList("url", img_urls)
            bundle.putInt("position", i)
            bundle.putString("className", SocialFragment::class.java.canonicalName)
            startActivity(PhotoViewActivity::class.java,bundle)
        }
    }

    private fun OnMessage(){
        // Listens for "LINKAGE" messages carrying block and follow changes made on other screens,
        // keeping this list in step.
        Messenger.getDefault().register(this, "LINKAGE", true, object : BindingConsumer<SendLinkageData>() {
            override fun call(sendLinkageData: SendLinkageData) {
                L.e(this.javaClass.simpleName,"接收到的拉黑与关注消息" + sendLinkageData)
                // Ignored when uid is 0 or before the first page has created the adapter.
                if (sendLinkageData.uid != 0 && socialAdapter!=null) {
                    var notify = false
                    if (sendLinkageData.isBlock) {
                        // reversed() iterates over a new list, so removing from data inside the
                        // loop does not disturb the iteration.
                        for (socialNewBean in socialAdapter!!.data.reversed()) {
                            if (socialNewBean.uid == sendLinkageData.uid) {
                                socialAdapter!!.data.remove(socialNewBean)
                                notify = true
                            }
                        }
                    } else {
                        for (socialNewBean in socialAdapter!!.data) {
                            // Only posts whose follow state actually differs are changed, so
                            // notify stays false when nothing changed.
                            if (socialNewBean.follow != sendLinkageData.isFollow) {
                                if (sendLinkageData.uid == socialNewBean.uid) {
                                    L.e("执行修改样式")
                                    socialNewBean.follow = sendLinkageData.isFollow
                                    notify = true
                                }
                            }
                        }
                    }
                    if (notify) {
                        socialAdapter!!.notifyDataSetChanged()
                        // When blocking empties the list, the adapter is set again and the current
                        // socialPage is requested; after three pages, for example, page 3 is
                        // fetched and, not being a load-more, replaces the list.
                        if (socialAdapter!!.data.size == 0) {
                            binding.rv.adapter = socialAdapter
                            viewModel.getSocialList(socialPage,disId,0)
                        }
                    }
                }
            }
        }, SendLinkageData::class.java
        )
    }
}
