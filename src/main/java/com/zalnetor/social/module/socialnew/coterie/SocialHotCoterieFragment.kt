/*
 * Shows a paged list of posts for one topic, loaded through an activity-scoped SocialCoterieVM.
 * Each delivery to hotDataList either builds the adapter, replaces its rows or appends a page,
 * depending on the isSocialLoadMore flag set just before a load-more request. A refresh signal
 * from the view model resets paging to page 1, and "LINKAGE" messages update follow state or
 * remove blocked users' rows in place. Row clicks open profile, detail, topic or image screens,
 * while a share click posts a delayed message to mHandler, which asks the view model for program
 * content.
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
import com.zalnetor.basic_res.dao.SocialNewBean.ChildDataBean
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

class SocialHotCoterieFragment : BaseFragment<FragmentSocialCoterieBinding, SocialCoterieVM>() {


    override fun initVariableId(): Int {
        return BR.viewModel
    }
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_social_coterie
    }

    companion object {

        @JvmStatic
        fun newInstance(topicId: Int): SocialHotCoterieFragment {
            val fragment = SocialHotCoterieFragment()
            val args = Bundle()
            args.putInt("topicId", topicId)
            fragment.arguments = args
            return fragment
        }
    }

    /**分页页码*/
    private var socialPage: Int = 1
    /**
     * Stays null until the first hotDataList delivery; the data callback uses that null to choose
     * between initRecycler and setNewData, and the linkage handler ignores messages while it is
     * null.
     */
    private var socialAdapter: SocialCommonAdapter? = null
    /**
     * Marks that the next hotDataList change is a following page, so it is appended instead of
     * replacing the list; it is cleared after the append and on refresh.
     */
    private var isSocialLoadMore: Boolean = false
    private var topicId: Int = 0
    /**
     * Both callbacks are kept in fields so onDestroyView can remove them from the view model,
     * which lives as long as the activity and would otherwise keep calling into a destroyed view.
     */
    private var hotDataCallback: Observable.OnPropertyChangedCallback? = null
    private var refreshCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * Both views are inflated once, with no parent; the empty view is shown when the adapter has
     * no rows and the head view is added as the list header.
     */
    private val empty: View by lazy { LayoutInflater.from(context).inflate(R.layout.social_msg_empty_item, null) }
    private val head: View by lazy { LayoutInflater.from(context).inflate(R.layout.social_topic_head, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            topicId = it.getInt("topicId")
        }
    }

    override fun initViewModel(): SocialCoterieVM {
        // Scoping the view model to the activity shares its observables with anything else in that
        // activity that asks for SocialCoterieVM.
        return ViewModelProviders.of(requireActivity(), AppViewModelFactory.getInstance(requireActivity().application))
                .get(SocialCoterieVM::class.java)
    }

    override fun initView(): ToolBar? {
        return null
    }
    override fun initData() {
        super.initData()
        OnMessage()

        // Only requests page 1 here; the rows arrive later through hotDataCallback, which builds
        // the adapter on the first delivery.
        viewModel.getSocialList(socialPage, topicId, 1)
    }

    /** 初始化话题列表 */
    private fun initRecycler(data: MutableList<ChildDataBean>) {
        socialAdapter = SocialCommonAdapter(context, data, true)
        socialAdapter?.setEmptyView(empty)
        socialAdapter?.addHeaderView(head)
        socialAdapter?.loadMoreModule!!.isEnableLoadMoreIfNotFullPage = false//有数据未满页时不回调
        socialAdapter?.setHasStableIds(true)
        binding.rv.adapter = socialAdapter
        /*下拉加载更多数据*/
        socialAdapter?.loadMoreModule!!.setOnLoadMoreListener {
            /*下拉加载*/
            socialPage++
            if (socialPage <= viewModel.hotDataList.get()!!.total) {
                // The page is incremented before the check. For example, with total 3 and page 3,
                // a scroll makes it 4, which is more than 3, so loadMoreEnd is called and no
                // request is sent.
                isSocialLoadMore = true
                viewModel.getSocialList(socialPage, topicId, 1)
            } else {
                socialAdapter?.loadMoreModule!!.loadMoreEnd(false)
            }
        }

        socialAdapter?.setListener { num, urls ->
            gotoWatchImage(num, urls)
        }
        socialAdapter?.setLikeListener { like, postId, uid ->
            viewModel.changeLike(like, postId, uid)
        }
        socialAdapter?.setOnItemChildClickListener { adapter, view, position: Int ->
            val socialBean = socialAdapter!!.getItem(position)
            when (view.id) {
                /*点击头像进入用户资料页*/
                R.id.iv_ravatar -> {
                    val bundle = Bundle()
                    bundle.putString("id", socialBean!!.uid.toString())
                    bundle.putString("flag", socialBean.userInfo.username)
                    startActivity(SocialInfoActivity::class.java, bundle)
                }
                /*评论，打开详情页*/
                R.id.tv_comment, R.id.iv_comment -> {
                    val bundle = Bundle()
                    bundle.putInt("id", socialBean!!.id)
                    bundle.putString("className", SocialHotCoterieFragment::class.java.canonicalName)
                    bundle.putInt("cateId", 1)
                    bundle.putInt("linkId", socialBean.id)
                    startActivity(SocialMsgDtlActivity::class.java, bundle)
                }
                /*关注状态切换，并同步同一用户的所有条目*/
                R.id.ll_follow -> {
                    // The flipped state is written to every row with the same uid, not only the
                    // clicked one, and then the whole list is redrawn.
                    val isFollow: Boolean = !socialBean!!.follow
                    viewModel.changeFollow(isFollow, socialBean.uid, socialBean.userInfo.username, socialBean.userInfo.avatar)
                    for (index: Int in 0 until adapter.data.size) {
                        if (socialBean.uid == socialAdapter!!.data[index].uid) {
                            socialAdapter!!.data[index].follow = isFollow
                        }
                    }
                    socialAdapter?.notifyDataSetChanged()
                }
                /*分享内容：型号名为空时延迟2秒再请求节目内容*/
                R.id.sp -> {
                    // The post content is a JSON ContentShare; only its modelName decides the
                    // delay, and mid and modelName go to the view model right away.
                    val share = GsonUtil.GsonToBean(socialBean!!.content, ContentShare::class.java)
                    var delay = 0
                    if (viewModel.isNull(share.modelName)) {
                        // When viewModel.isNull reports the model name as empty, the message is
                        // posted 2000 ms later instead of at once.
                        delay = 2 * 1000
                    }
                    viewModel.saveModelName(share.modelName)
                    viewModel.getModelChValue(share.mid, share.modelName)
                    val msg = Message()
                    msg.what = 0
                    msg.obj = socialBean.content
                    // The raw content string goes with the message and is parsed again in
                    // handleMessage, which takes pid, brand and walkieName from it.
                    mHandler.sendMessageDelayed(msg, delay.toLong())
                }
                /**话题跳转*/
                R.id.tv_theme -> {
                    val bundle = Bundle()
                    bundle.putString("title", socialBean!!.topicName)
                    bundle.putInt("disId", socialBean.discussId)
                    startActivity(SocialTopicActivity::class.java, bundle)
                }
                else -> {
                }
            }
        }
        socialAdapter?.setOnItemClickListener { adapter, _, position ->
            val bundle = Bundle()
            bundle.putInt("id", (adapter.getItem(position) as ChildDataBean).id)
            bundle.putString("className", SocialHotCoterieFragment::class.java.canonicalName)
            bundle.putInt("cateId", 1)
            bundle.putInt("linkId", (adapter.getItem(position) as ChildDataBean).id)
            startActivity(SocialMsgDtlActivity::class.java, bundle)

        }

    }

    /**
     * Runs on the main looper; only what == 0 is acted on, and other message codes fall through
     * with no effect.
     */
    var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    var contentShare = GsonUtil.GsonToBean(msg.obj as String, ContentShare::class.java)
                    viewModel.getProgramContentById(contentShare.pid, contentShare.brand,
                            contentShare.walkieName)
                }
            }
        }
    }
    override fun initViewObservable() {
        super.initViewObservable()
        hotDataCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                L.e("viewmodel获取的到hot数据" + viewModel.hotDataList.get())
                /*分页时使用*/
                if (isSocialLoadMore) {
                    // In the load-more path the adapter's loading state is finished first and the
                    // new page's rows are appended after the existing ones.
                    socialAdapter?.loadMoreModule?.loadMoreComplete()
                    socialAdapter?.addData(viewModel.hotDataList.get()!!.data)
                    isSocialLoadMore = false
                } else {
                    // The first delivery builds the adapter and its listeners. Later deliveries
                    // that are not load-more, such as after a refresh, replace all rows.
                    if (socialAdapter == null) {
                        initRecycler(viewModel.hotDataList.get()!!.data)
                    } else {
                        socialAdapter?.setNewData(viewModel.hotDataList.get()!!.data)
                    }

                }
                // The dialog is dismissed after every delivery, whichever path was taken.
                dismissDialog()
            }
        }
        viewModel.hotDataList.addOnPropertyChangedCallback(hotDataCallback!!)
        /***
         * 刷新事件结束，同步到最新
         */
        refreshCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                L.e("刷新事件结束最热")
                /** 下拉从第一页开始*/
                socialPage = 1
                // The page and flag are reset before the new request, so its result replaces the
                // list instead of being appended.
                isSocialLoadMore = false
                // The view model's last request is disposed before page 1 is requested again.
                viewModel.lastRequset?.dispose()
                viewModel.getSocialList(socialPage, topicId, 1)
            }
        }
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(refreshCallback!!)
    }

    override fun onDestroyView() {
        // Removing the callbacks here, when the view goes away, stops them from touching binding
        // or the adapter after the view is destroyed.
        hotDataCallback?.let { viewModel.hotDataList.removeOnPropertyChangedCallback(it) }
        refreshCallback?.let { viewModel.uc.onRefreshObservable.removeOnPropertyChangedCallback(it) }
        super.onDestroyView()
    }
    private fun gotoWatchImage(position: Int, imgUrls: MutableList<String>) {
        val imgs = ArrayList<String>()
        imgs.addAll(imgUrls)
        // Repeated fast taps are ignored, so only one image viewer is opened.
        if (!DoubleClickUtils.isFastClick()) {
            val bundle = Bundle()
            // 图片列表
            bundle.putStringArrayList("url", ArrayList(imgs))
            //点击的图片下标
            bundle.putInt("position", position)
            // The viewer is given SocialFragment's class name, not this fragment's.
            bundle.putString("className", SocialFragment::class.java.getCanonicalName())
            startActivity(PhotoViewActivity::class.java, bundle)
        }
    }
    private fun OnMessage() {
        // This fragment is registered as the receiver for SendLinkageData messages under the
        // "LINKAGE" token.
        Messenger.getDefault().register(this
                , "LINKAGE", true, object : BindingConsumer<SendLinkageData>() {
            override fun call(t: SendLinkageData) {
                L.e(this::class.java.simpleName, "接收到的拉黑与关注消息" + t)
                // A uid of 0, or a list that has not been built yet, means there is nothing to
                // update.
                if (t.uid == 0 || socialAdapter == null) {
                    return
                }
                var changed = false
                if (t.isBlock) {
                    // reversed() iterates over a new list, so removing rows from the adapter's
                    // data during the loop does not disturb the iteration.
                    for (item: ChildDataBean in socialAdapter!!.data.reversed()) {
                        if (item.uid == null) {
                            continue
                        }
                        if (item.uid == t.uid) {
                            socialAdapter!!.data.remove(item)
                            changed = true
                        }
                    }
                } else {
                    for (item: ChildDataBean in socialAdapter!!.data) {
                        // Rows already in the target follow state are skipped, so changed is true
                        // only when a row really changed and the list is redrawn only then.
                        if (item.follow == t.isFollow) {
                            continue
                        } else {
                            if (t.uid == item.uid) {
                                L.e("执行修改样式")
                                item.follow = t.isFollow
                                changed = true
                            }
                        }

                    }
                }
                if (changed) {
                    // The list is redrawn only when a row was really removed or changed.
                    socialAdapter!!.notifyDataSetChanged()
                    /**全部被屏蔽后重新设置适配器并重新请求列表*/
                    if (socialAdapter!!.data.size == 0) {
                        // Once every row is blocked away, the adapter is set on the list again,
                        // paging restarts at 1 and page 1 is requested, so the list can fill again
                        // from the server.
                        binding.rv.adapter = socialAdapter
                        socialPage = 1
                        viewModel.getSocialList(socialPage, topicId, 1)
                    }
                }
            }
        }, SendLinkageData::class.java)
    }
}
