/*
 * Shows a paged feed of social posts for one topic id, using a view model shared with the host
 * activity. initData registers a message-bus listener and requests page 1. The newDataList
 * callback builds the adapter on the first data, replaces its list on later loads, or appends a
 * page when isSocialLoadMore is set. A refresh signal resets paging and re-requests page 1, and
 * follow or block messages from the bus update or remove rows in place. Row taps open profile,
 * detail, topic and image screens, and a carousel tap schedules a content lookup through mHandler.
 */
package com.zalnetor.social.module.socialnew.coterie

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
import com.zalnetor.social.databinding.FragmentSocialCoterieBinding
import com.zalnetor.social.module.photoview.PhotoViewActivity
import com.zalnetor.social.module.social.SocialFragment
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter
import com.zalnetor.social.module.socialnew.bean.SendLinkageData
import com.zalnetor.social.module.socialnew.topic.SocialTopicActivity
import com.zalnetor.social.module.socialnew.vm.SocialCoterieVM
import com.zalnetor.social.utils.L

class SocialNewCoterieFragment :
    BaseFragment<FragmentSocialCoterieBinding, SocialCoterieVM>() {
    /**
     * Stays null until the first list arrives; the newDataList callback uses this to choose
     * between building the adapter and replacing its data.
     */
    private var socialAdapter: SocialCommonAdapter? = null
    /**
     * Read from the "topicId" argument in onCreate; stays 0 when there are no arguments.
     */
    private var topicId = 0
    /**
     * Inflated with no parent, and only when initRecycler first attaches it as the empty view.
     */
    private val empty by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.social_msg_empty_item, null)
    }
    private val head by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.social_topic_head, null)
    }
    /**
     * One-based page counter: the load-more listener raises it, and a refresh signal resets it to
     * 1.
     */
    private var socialPage = 1
    /**
     * Set just before a load-more request so that the next newDataList change appends rows instead
     * of replacing them. Cleared after the append and on refresh.
     */
    private var isSocialLoadMore = false
    /**
     * Kept so that onDestroyView can unregister it, because the activity-scoped view model
     * outlives this fragment's view.
     */
    private var newDataListCallback: Observable.OnPropertyChangedCallback? = null
    private var refreshCallback: Observable.OnPropertyChangedCallback? = null
    companion object {
        @JvmStatic
        fun newInstance(topicId: Int): SocialNewCoterieFragment {
            val fragment = SocialNewCoterieFragment()
            val bundle = Bundle()
            bundle.putInt("topicId", topicId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            topicId = it.getInt("topicId")
        }
    }

    override fun initView(): ToolBar? {
        return null
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_social_coterie
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): SocialCoterieVM {
        // Scoped to the activity, so this instance and its newDataList are shared with anything
        // else that gets the view model from the same activity.
        return ViewModelProviders.of(requireActivity(), AppViewModelFactory.getInstance(requireActivity().application)).get(SocialCoterieVM::class.java)
    }

    override fun initData() {
        super.initData()
        // Registers the bus listener before the first request, so follow and block messages are
        // handled once rows exist.
        OnMessage()
        // Every request from this fragment passes 0 as the third argument.
        viewModel.getSocialList(socialPage, topicId, 0)
    }

    private fun initRecycler(data: MutableList<SocialNewBean.ChildDataBean>) {
        socialAdapter = SocialCommonAdapter(
            context,
            data,
            true
        )
        socialAdapter?.run {
            setEmptyView(empty)
            addHeaderView(head)
            // Load more does not fire when the first page does not fill the list.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            setHasStableIds(true)

            binding.rv.adapter = this

            loadMoreModule.setOnLoadMoreListener {
                socialPage += 1
                // The page number is compared with total from the latest response. For example,
                // with total 3, pages 2 and 3 are requested, and the next scroll makes socialPage
                // 4 and ends loading.
                if (socialPage <= viewModel.newDataList.get()!!.total) {
                    isSocialLoadMore = true
                    viewModel.getSocialList(socialPage, topicId, 0)
                } else {
                    socialAdapter!!.loadMoreModule.loadMoreEnd()
                }
            }

            this.setListener { i, imgUrls ->
                gotoWatchImage(i, imgUrls)
            }

            setLikeListener { isPraise, postId, uid ->
                viewModel.changeLike(
                    isPraise,
                    postId,
                    uid
                )
            }
            this.setOnItemChildClickListener { adapter, view, position ->
                val bean = socialAdapter!!.getItem(position)
                when (view?.id) {
                    R.id.iv_ravatar -> {
                        val bundle = Bundle()
                        bundle.putString("id", bean.uid.toString())
                        bundle.putString("flag", bean.userInfo.username)
                        startActivity(SocialInfoActivity::class.java, bundle)
                    }
                    R.id.tv_comment, R.id.iv_comment -> {
                        val bundle = Bundle()
                        bundle.putInt("id", bean.id)
                        // 点击评论跳转详情
                        bundle.putString(
                            "className",
                            SocialHotCoterieFragment::class.java.canonicalName
                        )
                        bundle.putInt("cateId", 1)
                        bundle.putInt("linkId", bean.id)
                        startActivity(SocialMsgDtlActivity::class.java, bundle)
                    }

                    R.id.ll_follow -> {
                        //  点击关注
                        val setFollow = !bean.follow
                        viewModel.changeFollow(
                            setFollow,
                            bean.uid,
                            bean.userInfo.username,
                            bean.userInfo.avatar
                        )
                        // Every row by the same uid is updated, since one user can have several
                        // posts in the list.
                        for (i in 0 until adapter.data.size) {
                            if (bean.uid == socialAdapter!!.data[i].uid) {
                                socialAdapter!!.data[i].follow = setFollow
                            }
                        }

                        // A full refresh is used because any number of rows may have changed.
                        socialAdapter?.notifyDataSetChanged()
                    }
                    R.id.sp -> {
                        //点击轮播
                        val contentShare = GsonUtil.GsonToBean(
                            bean.content,
                            ContentShare::class.java
                        )

                        // The delay is 2000 ms when isNull holds for modelName, otherwise 0. The
                        // message carries the raw content string, and the handler parses it again.
                        val time: Long = if (viewModel.isNull(contentShare.modelName)) 2000 else 0
                        viewModel.saveModelName(contentShare.modelName)
                        //默认频道
                        viewModel.getModelChValue(
                            contentShare.mid,
                            contentShare.modelName
                        )
                        val msg = Message()
                        // mHandler acts only on what == 0.
                        msg.what = 0
                        msg.obj = bean.content
                        mHandler.sendMessageDelayed(msg, time)
                    }
                    R.id.tv_theme -> {
                        //点击主题
                        val bundle = Bundle()
                        bundle.putString("title", bean.topicName)
                        bundle.putInt("disId", bean.discussId)
                        startActivity(SocialTopicActivity::class.java, bundle)
                    }
                }
            }

            this.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                val childDataBean = adapter.getItem(position) as SocialNewBean.ChildDataBean
                bundle.putInt("id", childDataBean.id)
                bundle.putString(
                    "className",
                    SocialNewCoterieFragment::class.java.canonicalName
                )
                bundle.putInt("cateId", 1)
                // linkId is the same post id as "id".
                bundle.putInt("linkId", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
                startActivity(SocialMsgDtlActivity::class.java, bundle)
            }
        }

    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.newDataList.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // A pending load-more appends the new page. Any other update either creates the
                // adapter or replaces the whole list.
                if (isSocialLoadMore) {
                    socialAdapter?.loadMoreModule?.loadMoreComplete()
                    socialAdapter?.addData(viewModel.newDataList.get()!!.data)
                    isSocialLoadMore = false
                } else {
                    if (socialAdapter == null) {
                        initRecycler(viewModel.newDataList.get()!!.data)
                    } else {
                        socialAdapter?.setNewData(viewModel.newDataList.get()!!.data)
                    }
                }
                // Runs after every list update, whichever branch was taken.
                dismissDialog()
            }
        }.also { newDataListCallback = it })

        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                L.e("刷新事件结束最新")
                // Resets paging and disposes the request held in lastRequset before asking for
                // page 1 again.
                socialPage = 1
                isSocialLoadMore = false
                viewModel.lastRequset?.dispose()
                viewModel.getSocialList(socialPage, topicId, 0)
            }
        }.also { refreshCallback = it })



    }

    override fun onDestroyView() {
        // Both callbacks are removed before super, so the shared view model no longer calls into
        // this view.
        newDataListCallback?.let { viewModel.newDataList.removeOnPropertyChangedCallback(it) }
        newDataListCallback = null
        refreshCallback?.let { viewModel.uc.onRefreshObservable.removeOnPropertyChangedCallback(it) }
        refreshCallback = null
        super.onDestroyView()
    }

    /**
     * Bound to the main looper, so handleMessage, and the view-model call inside it, run on the UI
     * thread.
     */
    var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // Parses the post content that the carousel click stored in msg.obj.
                val contentShare = GsonUtil.GsonToBean(
                    msg.obj as String,
                    ContentShare::class.java
                )
                viewModel.getProgramContentById(
                    contentShare.pid,
                    contentShare.brand,
                    contentShare.walkieName
                )
            }
        }
    }

    /**
     * 查看大图
     * @param position
     * @param imgUrls
     */
    private fun gotoWatchImage(position: Int, imgUrls: List<String>) {
        val arrayList = arrayListOf<String>()
        // Copies the URLs into an ArrayList, the type putStringArrayList requires.
        arrayList.addAll(imgUrls)
        // Taps that isFastClick reports as too quick are ignored.
        if (!DoubleClickUtils.isFastClick()) {
            val bundle = Bundle()
            bundle.putStringArrayList("url", arrayList)
            bundle.putInt("position", position)
            bundle.putString(
                "className",
                SocialFragment::class.java.canonicalName
            )
            startActivity(PhotoViewActivity::class.java, bundle)
        }
    }

    /**
     * 接收拉黑与关注消息
     * 若拉黑则删除item
     */

    private fun OnMessage() {
        // Listens under the "LINKAGE" token for SendLinkageData messages.
        Messenger.getDefault().register(this,
            "LINKAGE",
            true,
            object : BindingConsumer<SendLinkageData>() {
                override fun call(sendLinkageData: SendLinkageData) {
                    L.e(
                        this.javaClass.simpleName,
                        "接收到的拉黑与关注消息" + sendLinkageData.toString()
                    )
                    // A uid of 0 is ignored. Messages that arrive before the adapter exists are
                    // also dropped.
                    if (sendLinkageData.uid == 0 || socialAdapter == null) return
                    var isReFreshAdapter = false
                    if (sendLinkageData.isBlock) {
                        //拉黑处理
                        for (socialNewBean in socialAdapter!!.data.reversed()) {
                            if (socialNewBean.uid == sendLinkageData.uid) {
                                socialAdapter!!.data.remove(socialNewBean)
                                isReFreshAdapter = true
                            }
                        }
                    } else {
                        //接收关注消息
                        for (socialNewBean in socialAdapter!!.data) {
                            // Only rows whose follow state differs from the message are changed,
                            // so a repeated message causes no refresh.
                            if (socialNewBean.follow != sendLinkageData.isFollow) {
                                if (sendLinkageData.uid == socialNewBean.uid) {
                                    L.e("执行修改样式")
                                    socialNewBean.follow = sendLinkageData.isFollow
                                    isReFreshAdapter = true
                                }
                            }
                        }
                    }
                    if (isReFreshAdapter) {
                        socialAdapter!!.notifyDataSetChanged()
                        // If blocking emptied the list, the adapter is set again and the current
                        // socialPage is requested, which may be a page above 1.
                        if (socialAdapter!!.data.size == 0) {
                            binding.rv.adapter = socialAdapter
                            viewModel.getSocialList(socialPage, topicId, 0)
                        }
                    }
                }
            },
            SendLinkageData::class.java
        )
    }
}
