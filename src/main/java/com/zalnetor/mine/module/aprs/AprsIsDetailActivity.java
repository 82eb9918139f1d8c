/*
 * Fills the details screen from the Intent extras in initView. The title depends on the source
 * type, and the call, path and information strings go into AprsIsDetailVM's observables. Only a
 * position packet also gets its symbol, coordinates and distance; any other type shows the default
 * symbol and hides the address row.
 */
package com.zalnetor.mine.module.aprs;

import android.os.Bundle;
import android.view.View;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsIsDetailBinding;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.APRSTypes;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Position;
import com.zalnetor.mine.module.aprs.utils.PositionPacket;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;

/**
 * One packet (extra "data") from APRS-IS (extra "type" 0) or from the Bluetooth TNC (type 1):
 * call, path and information field, and for a position its coordinates and the distance and
 * direction from the own saved position.
 */
public class AprsIsDetailActivity extends BaseActivity<ActivityAprsIsDetailBinding, AprsIsDetailVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_is_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. Any type other than 0 gets the TNC list title.
        binding.toolbar.setTitle(getString(extras.getInt("type") == 0 ? R.string.aprs_is_list : R.string.aprs_kiss_list));
        APRSPacket packet = (APRSPacket) extras.getSerializable("data");
        String path = packet.getDigiString();
        viewModel.callSignObs.set(packet.getSourceCall());
        // The path is the destination followed by the digipeaters: destination APRS with digis
        // WIDE1-1 gives "APRS,WIDE1-1". No comma is added when the digi string is empty.
        viewModel.pathObs.set(packet.getDestinationCall() + (path.isEmpty() ? "" : "," + path));
        viewModel.infoObs.set(packet.getAprsInformation().toString());
        if (packet.getType() == APRSTypes.T_POSITION) {
            // Relies on a T_POSITION packet carrying a PositionPacket as its information; any
            // other information object makes this cast throw.
            Position position = ((PositionPacket) packet.getAprsInformation()).getPosition();
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(position.getSymbolCode(), position.getSymbolTable()));
            viewModel.positionObs.set(position.getLatitude() + ", " + position.getLongitude());
            viewModel.distanceObs.set(AprsStringUtil.getDistanceString(position.getLatitude(), position.getLongitude()));
        } else {
            // Packets without a position show the symbol at index 0 and no coordinates.
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(0));
            binding.llAddress.setVisibility(View.GONE);
        }
        return binding.toolbar;
    }
}
