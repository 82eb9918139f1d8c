/*
 * Builds the route list once in initView. It filters AprsStringUtil.readKissList for packets whose
 * source and destination calls both equal those of the passed packet, and keeps the list's order.
 * A tap starts AprsIsDetailActivity with type 1, so the details screen uses the TNC title.
 */
package com.zalnetor.mine.module.aprs;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsKissDetailBinding;
import com.zalnetor.mine.module.aprs.adapter.AprsKissAdapter;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The packets heard by the Bluetooth TNC on one route: the same source and destination as the
 * packet in extra "data", newest first. A tap opens that packet's details.
 */
public class AprsKissDetailActivity extends BaseActivity<ActivityAprsKissDetailBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_kiss_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        APRSPacket packet = (APRSPacket) getIntent().getSerializableExtra("data");
        binding.toolbar.setTitle(packet.getSourceCall() + ">" + packet.getDestinationCall());
        List<APRSPacket> route = new ArrayList<>();
        // The list is copied when the screen opens; later changes to readKissList do not reach
        // this screen.
        for (APRSPacket item : AprsStringUtil.readKissList) {
            // Both calls must match exactly, case included, so N0CALL>APRS and N0CALL>APZ are
            // separate routes.
            if (item.getSourceCall().equals(packet.getSourceCall()) && item.getDestinationCall().equals(packet.getDestinationCall())) {
                route.add(item);
            }
        }
        AprsKissAdapter adapter = new AprsKissAdapter(route);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // route is the same list the adapter shows, so position indexes the tapped packet.
            bundle.putSerializable("data", route.get(position));
            startActivity(AprsIsDetailActivity.class, bundle);
        });
        binding.rv.setAdapter(adapter);
        return binding.toolbar;
    }
}
