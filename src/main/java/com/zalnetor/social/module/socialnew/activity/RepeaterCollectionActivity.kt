/*
 * Shows a paged list of repeater items, either a recommended list or the user's own collected
 * list, depending on an intent extra. The current location is sent as query coordinates with every
 * request. initData reads the location, picks the mode and asks the view model for page 1. The
 * view model publishes each result through an observable field, and the observer either appends
 * the items (load-more) or replaces the whole list. The fields page, isLoadMore, isFollow and
 * posAdapter are shared by the click handlers, the load-more listener, the refresh callback and
 * the result observers.
 */
package com.zalnetor.social.module.socialnew.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.utils.DoubleClickUtils
import com.zalnetor.basic_core.utils.GsonUtil
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.basic_res.dao.SocialBean
import com.zalnetor.basic_res.dao.SocialBean.ItemsBean
import com.zalnetor.map.localmap.LocalPositionHelper
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivityRepeaterCollectionBinding
import com.zalnetor.social.entity.ReapeaterEntity
import com.zalnetor.social.module.repeater.RepeaterActivity
import com.zalnetor.social.module.social.adapter.SocialAdapter
import com.zalnetor.social.module.socialnew.vm.RepeaterNewVM
import com.zalnetor.social.utils.L

class RepeaterCollectionActivity : BaseActivity<ActivityRepeaterCollectionBinding, RepeaterNewVM>() {

    /**
     * Longitude and latitude both start at 0.0 and keep that value when permission is missing or
     * no last location exists; every request sends them as strings.
     */
    private var qlot = 0.0
    private var qlat = 0.0
    private var positionHelper: LocalPositionHelper? = null
    /**
     * The adapter is built lazily with an empty list; rows arrive later through setNewData or
     * addData.
     */
    private val repeaterAdapter by lazy {
        SocialAdapter(context, ArrayList())
    }
    private val empty by lazy {
        LayoutInflater.from(context).inflate(R.layout.social_msg_empty_item, null)
    }


    /**
     * Page index starts at 1. Load-more increments it and the refresh callback resets it to 1.
     */
    private var page = 1
    /**
     * Tells the result observer whether to append to the list or replace it. It is set just before
     * a load-more request and cleared after the append or on refresh.
     */
    private var isLoadMore = false
    var isRecommend = false //判断是不是推荐repeate
    /**
     * Collection state sent by the last toggle in recommend mode; the delete callback writes back
     * its opposite.
     */
    var isFollow = false
    /**
     * Row index of the last recommend-mode toggle, -1 until the first tap; the delete callback
     * uses it.
     */
    var posAdapter = -1

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_repeater_collection
    }

    override fun initView(): ToolBar {
        return binding.toolbar
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): RepeaterNewVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application))
            .get(RepeaterNewVM::class.java)
    }

    override fun initData() {
        super.initData()
        initRecycler()

        //定位获取经纬度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION)
            && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) { // android 6.0动态权限检查
            // The last known location seeds the first request, because the listener's updates only
            // reach the requests made after them.
            var location = LocalPositionHelper.with(context).lastLocation
            if (location != null) {
                qlat = location.latitude
                qlot = location.longitude
            }
            // The lambda parameters shadow the fields, so the assignments need `this`.
            positionHelper = LocalPositionHelper.with(context).setLocationListener { qlat, qlot ->
                this.qlat = qlat
                this.qlot = qlot
            }
            positionHelper?.init(false)
        }

        viewModel.isRefresh.set(true)

        // A missing extra gives null, and the nullable equals returns false, so the screen falls
        // back to the collection mode.
        isRecommend =
            intent.getStringExtra("Recommend").equals("RecommendRepeater")
        if (isRecommend) {
            //推荐repeater
            binding.toolbar.titleTv.text = getString(R.string.str_repeater_new)
            viewModel.getListRepeaterBookByLastUpdate(
                qlot.toString(),
                qlat.toString(),
                page
            )
        } else {
//            我的收藏
            binding.toolbar.titleTv.text = getString(R.string.str_repeater_collect)
            viewModel.repeaterCollectList(qlot.toString(), qlat.toString(), page)
        }
    }

    private fun initRecycler() {
        L.e("当前确实是repeater收藏")
        repeaterAdapter.setEmptyView(empty)
        // Load-more does not fire when the first page is too short to fill the screen.
        repeaterAdapter.loadMoreModule!!.isEnableLoadMoreIfNotFullPage = false
        repeaterAdapter.setHasStableIds(true)
        binding.rv.layoutManager = LinearLayoutManager(context)

        binding.rv.adapter = repeaterAdapter
        repeaterAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Rows are assumed to be ItemsBean, and any other type throws here.
                val item = repeaterAdapter.getItem(position) as ItemsBean
                when (view.id) {
                    R.id.sp -> {
                        //详情
                        val bundle = Bundle()
                        // The detail screen gets the item's raw content string, which is the same
                        // JSON that is parsed for the collect action.
                        bundle.putString("value", item.content)
                        startActivity(RepeaterActivity::class.java, bundle)
                    }

                    R.id.iv_collection -> {
                        //收藏

                        val reapeaterEntity = GsonUtil.GsonToBean(
                            item.content,
                            ReapeaterEntity::class.java
                        )
                        // The content is already parsed when a rapid repeat tap is dropped here,
                        // but no request is sent for it.
                        if (DoubleClickUtils.isFastClick()) {
                            return
                        }
                        if (isRecommend) {
                            // A null flag counts as not collected, so the tap collects; otherwise
                            // the stored flag is inverted, e.g. true → false.
                            isFollow = if (null == item.repeaterCollection) true else !item.repeaterCollection
                            posAdapter = position
                            viewModel.repeaterCollect(
                                reapeaterEntity.id,
                                isFollow,
                                position
                            )
                            // The row is updated before any response arrives.
                            item.repeaterCollection = isFollow
                            repeaterAdapter.notifyDataSetChanged()
                        } else {
                            // The dialog stays up until the delete callback dismisses it.
                            showDialog()
                            viewModel.repeaterDeleteCollect(
                                reapeaterEntity.id,
                                position
                            )
                        }
                    }

                }

            }
        })

        //上拉加载事件
        repeaterAdapter.loadMoreModule!!.setOnLoadMoreListener {
            // Increment before the check. For example, with page 1 and total pages 3, this
            // requests page 2; at page 3 the next pull shows the end footer.
            page += 1
            // The bound comes from the last response held in repeaterCollectList, and both modes
            // read it. With no response yet, the request is skipped and the end footer is shown.
            if (viewModel.repeaterCollectList.get() != null
                && page <= viewModel.repeaterCollectList.get()!!.getTotalPage()
            ) {
                isLoadMore = true
                if (isRecommend) {
                    viewModel.getListRepeaterBookByLastUpdate(
                        qlot.toString(),
                        qlat.toString(),
                        page
                    )
                } else {
                    viewModel.repeaterCollectList(
                        qlot.toString(),
                        qlat.toString(),
                        page
                    )
                }
            } else {
                repeaterAdapter.loadMoreModule!!.loadMoreEnd(false)
            }
        }

        //刷新事件
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                observable: Observable,
                i: Int
            ) {
                L.e("当前是repeater刷新列表")
                // A refresh restarts at page 1 and disposes the pending request, so a late
                // load-more result is not appended. Clearing isLoadMore makes the next result
                // replace the list.
                page = 1
                viewModel.lastRequset?.dispose()
                isLoadMore = false
                if (isRecommend) {
                    viewModel.getListRepeaterBookByLastUpdate(
                        qlot.toString(),
                        qlat.toString(),
                        page
                    )
                } else {
                    viewModel.repeaterCollectList(qlot.toString(), qlat.toString(), page)
                }
            }
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.repeaterCollectList.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable,
                propertyId: Int
            ) {
                // Load-more path: the loading footer is closed first, and then the new page's
                // items are appended.
                if (isLoadMore) {
                    repeaterAdapter.loadMoreModule!!.loadMoreComplete()
                    var socialBean: SocialBean? = viewModel.repeaterCollectList.get()
                    if (null != socialBean) {
                        repeaterAdapter.addData(socialBean.getItems())
                    }
                    isLoadMore = false
                } else {
                    // Replace path: cached view holders are dropped and the adapter is reattached
                    // before the list is swapped. A null result passes null to setNewData.
                    binding.rv.recycledViewPool.clear()
                    binding.rv.invalidateItemDecorations()
                    binding.rv.adapter = repeaterAdapter
                    repeaterAdapter.setNewData(viewModel.repeaterCollectList.get()?.getItems())
                }
            }
        })

        viewModel.uc.onRepeaterCollectionDelete.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable,
                propertyId: Int
            ) {
                // A negative position means there is nothing to apply. In recommend mode the row
                // at posAdapter gets the opposite of isFollow, which is its value from before the
                // tap.
                if (viewModel.repeaterCollectionDeletePos >= 0) {
                    if (isRecommend) {
                        repeaterAdapter.data[posAdapter].repeaterCollection = !isFollow
                    } else {
                        // The row at the reported position is removed. The position is then reset
                        // to -1, so a repeated notification does not remove another row.
                        repeaterAdapter.data.removeAt(viewModel.repeaterCollectionDeletePos)
                        viewModel.repeaterCollectionDeletePos = -1
                        dismissDialog()
                    }
                    repeaterAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onDestroy() {
        // Location updates are stopped before the base teardown, so the listener no longer writes
        // the coordinate fields.
        positionHelper?.removeUpdates()
        super.onDestroy()
    }
}
