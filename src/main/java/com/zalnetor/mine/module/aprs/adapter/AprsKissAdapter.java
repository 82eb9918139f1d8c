package com.zalnetor.mine.module.aprs.adapter;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;

import java.util.List;

/**
 * The packets heard by the Bluetooth TNC, shown like the APRS-IS ones.
 */
public class AprsKissAdapter extends AprsIsAdapter {

    public AprsKissAdapter(List<APRSPacket> data) {
        super(R.layout.aprs_kiss_item, data);
    }
}
