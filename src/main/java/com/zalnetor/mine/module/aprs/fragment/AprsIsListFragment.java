/*
 * Shows APRS packets from AprsStringUtil in a RecyclerView and opens a detail screen for the
 * tapped packet. initData calls getReadIsList, then wraps the static readIsList in the adapter and
 * binds it to the list view. Each later change of the view model's refreshObs clears the isRefresh
 * flag and redraws the adapter. Tapping a row passes that packet, with type 0, to
 * AprsIsDetailActivity.
 */
package com.zalnetor.mine.module.aprs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.FragmentAprsIslistBinding;
import com.zalnetor.mine.module.aprs.AprsIsDetailActivity;
import com.zalnetor.mine.module.aprs.AprsIsListVM;
import com.zalnetor.mine.module.aprs.adapter.AprsIsAdapter;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;

public class AprsIsListFragment extends BaseFragment<FragmentAprsIslistBinding, AprsIsListVM> {
    private AprsIsAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_aprs_islist;
    }

    @Override
    public ToolBar initView() {
        // Sets a white status bar and a black navigation bar; returning null gives the base class
        // no ToolBar for this screen.
        mImmersionBar.reset().barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar.navigationBarColor(com.zalnetor.basic_res.R.color.black);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // adapter is only assigned in setData, which runs from initData, so this callback relies
        // on initData having run before refreshObs changes.
        viewModel.uc.refreshObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.isRefresh.set(false);
                // ObservableBoolean.set only notifies when the value actually changes, so
                // notifyChange makes bound views see false even if isRefresh was already false.
                viewModel.isRefresh.notifyChange();
                // Redraws every row from the data the adapter was built with, without reloading
                // it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setData();
    }

    private void setData() {
        // Must run before the adapter is created, because the next line reads readIsList right
        // after this call.
        AprsStringUtil.getReadIsList();
        adapter = new AprsIsAdapter(AprsStringUtil.readIsList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // The row's item is cast to APRSPacket and sent as a Serializable under "data";
                // "type" 0 marks this list as the source for the detail screen.
                APRSPacket aprsPacket = (APRSPacket) adapter.getItem(position);
                bundle.putSerializable("data", aprsPacket);
                startActivity(AprsIsDetailActivity.class, bundle);
            }
        });
        binding.rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
