/*
 * Shows the packets in AprsStringUtil.readKissList in a RecyclerView and picks a detail screen for
 * the tapped packet. Setup and refresh follow the same sequence as the other list screen: initData
 * calls getReadKissList, builds the adapter over that static list and binds it, and refreshObs
 * clears isRefresh and redraws. On a tap the packet is sent with type 1. AprsKissDetailActivity
 * opens when more than one packet in readKissList shares the tapped packet's source and
 * destination callsigns; otherwise AprsIsDetailActivity opens.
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
import com.zalnetor.mine.databinding.FragmentAprsKisslistBinding;
import com.zalnetor.mine.module.aprs.AprsIsDetailActivity;
import com.zalnetor.mine.module.aprs.AprsKissDetailActivity;
import com.zalnetor.mine.module.aprs.AprsKissListVM;
import com.zalnetor.mine.module.aprs.adapter.AprsKissAdapter;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;

public class AprsKissListFragment extends BaseFragment<FragmentAprsKisslistBinding, AprsKissListVM> {
    private AprsKissAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_aprs_kisslist;
    }

    @Override
    public ToolBar initView() {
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
        // Relies on adapter, which setData assigns during initData; the extra notifyChange reaches
        // bound views even when isRefresh was already false.
        viewModel.uc.refreshObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.isRefresh.set(false);
                viewModel.isRefresh.notifyChange();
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
        AprsStringUtil.getReadKissList();
        adapter = new AprsKissAdapter(AprsStringUtil.readKissList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否需要跳转
                APRSPacket aprsPacket = (APRSPacket) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Same packet as aprsPacket, fetched a second time and stored under "data"; "type"
                // 1 marks this list as the source.
                bundle.putSerializable("data", (APRSPacket) adapter.getItem(position));
                int count = 0;
                // Counts every packet with the same source and destination callsigns, the tapped
                // one included when it sits in readKissList. Example: with A→B, A→B and C→B,
                // tapping either A→B gives 2, while C→B gives 1. A list entry with a null source
                // or destination callsign would throw here.
                for (APRSPacket aPRSPacket1 : AprsStringUtil.readKissList) {
                    if (aPRSPacket1.getSourceCall().equals(aprsPacket.getSourceCall()) && aPRSPacket1.getDestinationCall().equals(aprsPacket.getDestinationCall()))
                        count += 1;
                }
                // Only a pair seen more than once opens AprsKissDetailActivity; a single match, or
                // none, opens AprsIsDetailActivity with the same bundle.
                if (count > 1) {
                    startActivity(AprsKissDetailActivity.class, bundle);
                } else {
                    startActivity(AprsIsDetailActivity.class, bundle);
                }
            }
        });
        binding.rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
