/*
 * Shows a paged feed of hot posts in a RecyclerView for one disId and reacts to taps, likes,
 * follows, shares and broadcast block or follow events. Data comes from an activity-scoped
 * TopicVM: initData requests page 1, and the hotDataList callback builds the adapter on its first
 * delivery, then replaces or appends data. The isSocialLoadMore flag chooses between append and
 * replace. socialPage is shared by the load-more listener, the refresh callback and the messenger
 * handler. Both property callbacks are added in initViewObservable and must be removed in
 * onDestroyView, because the ViewModel outlives this view.
 */
package com.zalnetor.social.module.socialnew.topic

import android.annotation.SuppressLint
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
import com.zalnetor.social.databinding.FragmentSocialHotTopicBinding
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

/**
 * Each getSocialList call here passes 1 as the third argument, and each post detail bundle uses
 * cateId 1.
 */
class SocialHotTopicFragment : BaseFragment<FragmentSocialHotTopicBinding, TopicVM>() {
    /** 为0时为默认 **/
    private var disId = 0
    /**
     * Set true just before a next-page request, so the next hotDataList change is appended instead
     * of replacing the list; cleared after the append and on refresh.
     */
    private var isSocialLoadMore: Boolean = false
    private var socialAdapter: SocialCommonAdapter? = null
    /**
     * Inflated once, on first use, without a parent, so it can only be created after the fragment
     * is attached to a context.
     */
    private val emptyView by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.social_msg_empty_item, null)
    }
    /**
     * Page numbers start at 1; the refresh callback resets this to 1.
     */
    private var socialPage = 1
    /**
     * Both callbacks are kept so they can be unregistered in onDestroyView.
     */
    private var dataListCallback: Observable.OnPropertyChangedCallback? = null
    private var refreshCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "disId" argument leaves 0, and newInstance is the path that sets it.
        arguments?.apply {
            disId = getInt("disId")
        }

    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_social_hot_topic
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): TopicVM {
        // Scoped to the activity, so this fragment shares hotDataList and its callbacks with any
        // other fragment of the same activity that asks for TopicVM.
        return ViewModelProviders.of(requireActivity(), AppViewModelFactory.getInstance(requireActivity().application)).get(TopicVM::class.java)
    }

    private fun getEmpty(): View {
        return emptyView
    }

    override fun initData() {
        super.initData()
        // The LINKAGE receiver is registered before the first request, so events can arrive while
        // socialAdapter is still null; call guards against that.
        OnMessage()
        // 获取热门推荐数据
        viewModel.getSocialList(socialPage, this.disId, 1)
    }

    //初始话RecyclerView 需要内容信息，是否显示关注
    private fun initRecycler(data: MutableList<SocialNewBean.ChildDataBean>) {
        // Only called once, from the first non-load-more delivery; later refreshes go through
        // setNewData.
        socialAdapter =
            SocialCommonAdapter(requireContext(), data, true)
        socialAdapter!!.setEmptyView(getEmpty())
        // Prevents load-more from firing when the first page does not fill the screen.
        socialAdapter?.loadMoreModule!!.isEnableLoadMoreIfNotFullPage = false
        socialAdapter?.setHasStableIds(true)
        binding.rv.adapter = socialAdapter
        //添加加载更多监听
        socialAdapter?.loadMoreModule!!.setOnLoadMoreListener {
            // The page is raised before the check. With total 3 and page 3 shown, page becomes 4,
            // 4 > 3 so loadMoreEnd runs and the page stays 4 until a refresh.
            socialPage++
            if (socialPage <= viewModel.hotDataList.get()!!.total) {
                isSocialLoadMore = true
                // 下一页数据
                viewModel.getSocialList(socialPage, this.disId, 1)
            } else {
                socialAdapter?.loadMoreModule!!.loadMoreEnd()
            }
        }
        //添加图片item监听
        socialAdapter?.setListener { index, imgUrls ->
            // 图片的点击事件
            gotoWatchImage(index, imgUrls)
        }
        //添加点赞监听
        socialAdapter?.setLikeListener { isLike, postId, uid ->
            viewModel.changeLike(isLike, postId, uid)
        }
        //添加item子控件点击
        socialAdapter?.setOnItemChildClickListener { adapter, view, position ->
            //获取点击对象
            val itemDtl = socialAdapter!!.getItem(position)
            // Clicks are routed by the id of the child view. Ids not listed here are ignored.
            when (view.id) {
                //跳转到个人信息页
                R.id.iv_ravatar -> {
                    val bundle = Bundle()
                    bundle.putString("id", itemDtl.uid.toString())
                    bundle.putString("flag", itemDtl.userInfo.username)
                    startActivity(SocialInfoActivity::class.java, bundle)
                }
                //跳转到评论详情页
                R.id.tv_comment, R.id.iv_comment -> {
                    // Same extras as the whole-item click below, so both routes open the same
                    // detail screen.
                    val bundle = Bundle().apply {
                        putInt("id", itemDtl.id!!)
                        putString(
                            "className",
                            SocialHotCoterieFragment::class.java.canonicalName
                        )
                        putInt("cateId", 1)
                        putInt("linkId", itemDtl.id)
                    }
                    startActivity(SocialMsgDtlActivity::class.java, bundle)
                }
                //关注或取消关注
                R.id.ll_follow -> {
                    // The new state is the inverse of the tapped item's state. It is sent to the
                    // ViewModel and then copied into every row by the same uid. For example, three
                    // posts by uid 7 all switch at once.
                    val isFollow = !itemDtl.follow
                    val uid: Int = itemDtl.uid!!
                    val userName: String = itemDtl.userInfo.username
                    val icon = itemDtl.userInfo.avatar

                    // 记录当前focus的状态
                    viewModel.changeFollow(
                        isFollow,
                        uid,
                        userName,
                        icon
                    )

                    //执行刷新当前RecyclerView
                    val list = adapter.data
                    // 依据当前uid 改变View当中所有关注了的状态栏
                    for (i in list.indices) {
                        if (itemDtl.uid == socialAdapter!!.data[i].uid) {
                            socialAdapter!!.data[i].follow = isFollow
                        }
                    }
                    // A full refresh, because any number of rows can change.
                    socialAdapter?.notifyDataSetChanged()
                }
                //解析分享内容，延迟后获取节目内容
                R.id.sp -> {
                    // The share payload is JSON in item.content. The raw string, not the parsed
                    // bean, is passed on in the Message and is parsed again in mHandler.
                    val contentBean = GsonUtil.GsonToBean(
                        itemDtl.content,
                        ContentShare::class.java
                    )
                    var delayTime = 0
                    // When viewModel.isNull reports modelName as empty, the program request is
                    // posted after 2000 ms; otherwise it is posted with no delay.
                    if (viewModel.isNull(contentBean.modelName)) {
                        delayTime = 2000
                    }
                    viewModel.saveModelName(contentBean.modelName)
                    viewModel.getModelChValue(contentBean.mid, contentBean.modelName)
                    val message = Message()
                    message.what = 0
                    message.obj = itemDtl.content
                    mHandler.sendMessageDelayed(message, delayTime.toLong())
                }
                //跳转到话题页
                R.id.ll_type -> {
                    val bundle = Bundle()
                    // 带入话题ID
                    bundle.putInt("topicId", itemDtl.topicId!!)
                    startActivity(SocialCoterieActivity::class.java, bundle)
                }
            }
        }
        //添加item点击
        socialAdapter?.setOnItemClickListener { adapter, view, position ->
            //获取点击对象
            val itemDtl = adapter.getItem(position) as SocialNewBean.ChildDataBean
            //跳转到评论详情页
            val bundle = Bundle()
            bundle.putInt("id", itemDtl.id!!)
            bundle.putString(
                "className",
                SocialHotCoterieFragment::class.java.canonicalName
            )
            bundle.putInt("cateId", 1)
            bundle.putInt("linkId", itemDtl.id)
            startActivity(SocialMsgDtlActivity::class.java, bundle)
        }

    }

    @SuppressLint("HandlerLeak")
    var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // 传递问共享内容参数
                val contentBean = GsonUtil.GsonToBean(
                    msg.obj as String,
                    ContentShare::class.java
                )
                viewModel.getProgramContentById(contentBean.pid, contentBean.brand, contentBean.walkieName)
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //监听热数据
        dataListCallback = object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                L.e("viewmodel获取的到hot数据" + viewModel.hotDataList.get())
                // A load-more result is appended and the footer is marked complete. Any other
                // change counts as a fresh first page.
                if (isSocialLoadMore) {
                    //如果是加载更多
                    socialAdapter?.loadMoreModule?.loadMoreComplete()
                    socialAdapter?.addData(viewModel.hotDataList.get()!!.data)
                    this@SocialHotTopicFragment.isSocialLoadMore = false
                } else {
                    //非加载更多 ， 则都是刷新了
                    if (socialAdapter == null)
                        // The first delivery creates the adapter with the data list, so that list
                        // must be non-null.
                        initRecycler(viewModel.hotDataList.get()!!.data)
                    else
                        socialAdapter?.setNewData(viewModel.hotDataList.get()!!.data)
                }
            }
        }
        viewModel.hotDataList.addOnPropertyChangedCallback(dataListCallback!!)
        //监听刷新事件
        refreshCallback = object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                L.e("刷新事件结束最热")
                //取消掉之前可能存在的请求
                viewModel.lastRequset?.dispose()
                // 重置页码
                socialPage = 1
                // Cleared so the refreshed page replaces the list instead of being appended.
                isSocialLoadMore = false
                // 刷新 Social Hot List
                viewModel.getSocialList(socialPage, disId, 1)
            }
        }
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(refreshCallback!!)
    }

    /**
     * The ViewModel belongs to the activity. Callbacks left in place would keep calling this
     * fragment's binding after its view is gone.
     */
    override fun onDestroyView() {
        dataListCallback?.let { viewModel.hotDataList.removeOnPropertyChangedCallback(it) }
        refreshCallback?.let { viewModel.uc.onRefreshObservable.removeOnPropertyChangedCallback(it) }
        dataListCallback = null
        refreshCallback = null
        super.onDestroyView()
    }


    private fun gotoWatchImage(position: Int, img_urls: MutableList<String?>) {
        val urls = ArrayList<String>()
        // The nullable list is copied into a new list for the bundle. The fast-click check runs
        // after the copy and cancels only the navigation.
        urls.addAll(img_urls as MutableList<String>)
        if (DoubleClickUtils.isFastClick()) {
            //判定如果快速点击，则退出该操作事件
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("url", urls)
        bundle.putInt("position", position)
        bundle.putString("className", SocialFragment::class.java.canonicalName)
        startActivity(PhotoViewActivity::class.java, bundle)
    }

    /**
     * The subscription is tied to this fragment under the "LINKAGE" token. A block event removes
     * all posts by the uid. A follow event updates the flag on that user's rows.
     */
    private fun OnMessage() {
        Messenger.getDefault().register(
            this, "LINKAGE", true,
            object : BindingConsumer<SendLinkageData>() {
                override
                fun call(t: SendLinkageData) {
                    L.e(this.javaClass.simpleName, "接收到的拉黑与关注消息$t")
                    // uid 0 is ignored. Events before the first data delivery are dropped, because
                    // no adapter exists yet.
                    if (t.uid == 0 || socialAdapter == null) return
                    var isContro = false
                    if (t.isBlock) {
                        // The loop runs backwards so that removing an item does not shift indices
                        // that are still to be visited.
                        for (j in socialAdapter!!.data.indices.reversed()) {
                            val u = socialAdapter!!.data[j].uid
                            if (u != null && u == t.uid) {
                                socialAdapter!!.data.remove(socialAdapter!!.data[j])
                                isContro = true
                            }
                        }
                    } else {
                        for (j in socialAdapter!!.data.indices) {
                            //本地是不是已经是是已关注的，从而多次触发
                            if (socialAdapter!!.data[j].follow != t.isFollow) {
                                val u: Int? = socialAdapter!!.data[j].uid
                                if (u != null && (t.uid == u)) {
                                    L.e("执行修改样式")
                                    socialAdapter!!.data[j].follow = t.isFollow
                                    isContro = true
                                }
                            }
                        }
                    }
                    if (isContro) {
                        //执行刷新函数
                        socialAdapter!!.notifyDataSetChanged()
                        // When blocking empties the list, the adapter is set again and the current
                        // socialPage is requested. That page may be past page 1 if load-more has
                        // already run.
                        if (socialAdapter!!.data.size == 0) {
                            //如果刷新的结果里面没有一个可显的数据，需要刷新的话，执行重新拉取数据
                            binding.rv.adapter = socialAdapter
                            viewModel.getSocialList(socialPage, disId, 1)
                        }
                    }
                }
            },
            SendLinkageData::class.java
        )
    }


    override fun initView(): ToolBar? {
        return null
    }

    companion object {
        /**
         * Builds the fragment with disId in its arguments, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(disId: Int) =
            SocialHotTopicFragment().apply {
                arguments = Bundle().apply {
                    putInt("disId", disId)
                }
            }
    }
}
