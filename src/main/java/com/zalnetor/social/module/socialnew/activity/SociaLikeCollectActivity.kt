/*
 * Shows a paged list of the user's collected posts and keeps it in step with SocialNewInfoVM.
 * initRecyclerView wires the adapter, its load-more hook and the click handlers.
 * initViewObservable listens to the view model's dataList and refresh signal, then requests page
 * 1. The isSocialLoadMore flag and the socialPage counter are shared by the load-more listener and
 * the dataList callback, and they decide whether a response is appended or replaces the list. Taps
 * on a post or its comment control open SocialMsgDtlActivity, and a tap on the topic opens
 * SocialCoterieActivity.
 */
package com.zalnetor.social.module.socialnew.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.basic_res.dao.SocialNewBean
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivitySociaLikeCollectBinding
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM

class SociaLikeCollectActivity : BaseActivity<ActivitySociaLikeCollectBinding, SocialNewInfoVM>() {

    private val socialAdapter by lazy { SocialCommonAdapter(context, ArrayList(), false) }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_socia_like_collect
    }

    override fun initView(): ToolBar {
        return binding.toolbar
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): SocialNewInfoVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))
            .get(SocialNewInfoVM::class.java)
    }

    override fun initData() {
        super.initData()
        initRecyclerView()
    }

    /**
     * Inflated once, on first use, with no parent, and shown by the adapter whenever its list is
     * empty.
     */
    private val empty by lazy { LayoutInflater.from(context).inflate(R.layout.social_msg_empty_item, null) }

    /**
     * Set only by the load-more listener just before it requests a page. The dataList callback
     * reads and clears it, and refresh resets it.
     */
    private var isSocialLoadMore = false
    /**
     * Starts at 1. It is incremented before every load-more attempt, including the attempt that
     * ends loading, and a refresh resets it to 1.
     */
    private var socialPage = 1
    private fun initRecyclerView() {
        socialAdapter.setEmptyView(empty)
        // Load-more does not fire when the first page does not fill the screen.
        socialAdapter.loadMoreModule!!.isEnableLoadMoreIfNotFullPage = false
        socialAdapter.setHasStableIds(true)
        binding.rv.adapter = socialAdapter
        // total is compared with the page number, so it is read as a page count. For example, with
        // total 3, scrolling to the end after page 1 makes socialPage 2 and appends page 2. Once
        // socialPage reaches 4, loading ends instead.
        socialAdapter.loadMoreModule!!.setOnLoadMoreListener {
            // Request the next page while it does not exceed the reported total
            socialPage++
            if (socialPage <= viewModel.dataList.get()!!.total) {
                isSocialLoadMore = true
                viewModel.getMyCollectPost(socialPage)
            } else {
                // Stops further load-more calls and keeps the end view visible.
                socialAdapter.loadMoreModule!!.loadMoreEnd(false)
            }
        }
        // Forwards the tapped image's index and the post's image list to the view model.
        socialAdapter.setListener { imageIndex, images ->
            viewModel.gotoWatchImage(imageIndex, images)
        }
        socialAdapter.setLikeListener { isLike: Boolean, postId: Int, uid: Int ->
            viewModel.changeLike(isLike, postId, uid)
        }
        // Only the comment icon or text and the topic area react. Any other child id is ignored.
        socialAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_comment, R.id.tv_comment -> {
                    // Same bundle as a whole-row tap: the post id, its type, this class's name,
                    // cateId 1 and linkId equal to the id.
                    val bundle = Bundle()

                    bundle.putInt(
                        "id",
                        (adapter.getItem(position) as SocialNewBean.ChildDataBean).id
                    )
                    bundle.putInt(
                        "type",
                        (adapter.getItem(position) as SocialNewBean.ChildDataBean).type
                    )
                    bundle.putString("className", SociaLikeCollectActivity::class.java.canonicalName)
                    bundle.putInt("cateId", 1)
                    bundle.putInt("linkId", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
                    startActivity(SocialMsgDtlActivity::class.java, bundle)
                }
                R.id.ll_type -> {
                    val bundle = Bundle()
                    bundle.putInt(
                        "topicId",
                        (adapter.getItem(position) as SocialNewBean.ChildDataBean).topicId
                    )
                    startActivity(SocialCoterieActivity::class.java, bundle)
                }
            }
        }
        socialAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putInt("id", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
            bundle.putInt("type", (adapter.getItem(position) as SocialNewBean.ChildDataBean).type)
            bundle.putString("className", SociaLikeCollectActivity::class.java.canonicalName)
            bundle.putInt("cateId", 1)
            bundle.putInt("linkId", (adapter.getItem(position) as SocialNewBean.ChildDataBean).id)
            startActivity(SocialMsgDtlActivity::class.java, bundle)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Fires on every dataList change. After a load-more it stops the spinner and appends.
        // Otherwise, on the first load or a refresh, it replaces the whole list.
        viewModel.dataList.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (isSocialLoadMore) {
                    socialAdapter.loadMoreModule!!.loadMoreComplete()
                    socialAdapter.addData(viewModel.dataList.get()!!.data)
                    isSocialLoadMore = false
                } else {
                    socialAdapter.setNewData(viewModel.dataList.get()!!.data)

                }
            }
        })

        // Cancels the pending request and returns to page 1 in replace mode, so the reloaded first
        // page overwrites the list.
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.lastRequset.dispose()
                socialPage = 1
                isSocialLoadMore = false
                viewModel.lastRequset.dispose()
                viewModel.getMyCollectPost(socialPage)
            }
        })

        // Issued after both callbacks are registered, so the first response reaches the dataList
        // callback.
        viewModel.getMyCollectPost(socialPage)
    }
}
