/*
 * Fills one row per packet with its source call, its information text and a symbol. A position
 * packet also gets its own symbol and a distance text built from its latitude and longitude. The
 * protected constructor lets a subclass keep this binding with its own layout, as AprsKissAdapter
 * does.
 */
package com.zalnetor.mine.module.aprs.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.APRSTypes;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Position;
import com.zalnetor.mine.module.aprs.utils.PositionPacket;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;

import java.util.List;

/**
 * The packets received from APRS-IS: symbol, source call, information field and, for a position,
 * the distance and direction from the own saved position.
 */
public class AprsIsAdapter extends BaseQuickAdapter<APRSPacket, BaseViewHolder> {

    public AprsIsAdapter(List<APRSPacket> data) {
        this(R.layout.aprs_is_item, data);
    }

    protected AprsIsAdapter(int layoutResId, List<APRSPacket> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, APRSPacket item) {
        helper.setText(R.id.tv_call, item.getSourceCall());
        helper.setText(R.id.tv_info, item.getAprsInformation().toString());
        if (item.getType() == APRSTypes.T_POSITION) {
            // getType returns T_POSITION only when the information field is a PositionPacket, so
            // this cast holds.
            Position position = ((PositionPacket) item.getAprsInformation()).getPosition();
            helper.setImageResource(R.id.iv_symbol, SymbolUtil.getSymbolImageId(position.getSymbolCode(), position.getSymbolTable()));
            helper.setText(R.id.tv_distance, AprsStringUtil.getDistanceString(position.getLatitude(), position.getLongitude()));
        } else {
            // Index 0 is table 0, entry 0 in SymbolUtil's order, the default symbol "/$".
            helper.setImageResource(R.id.iv_symbol, SymbolUtil.getSymbolImageId(0));
            // Rows are reused, so the distance is cleared here, or a previous position's distance
            // would stay shown.
            helper.setText(R.id.tv_distance, "");
        }
    }
}
