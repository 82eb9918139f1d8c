package com.zalnetor.mine.module.feedback.adapter;

import android.content.Context;

import java.util.List;

/**
 * The share screen's picture grid, holding at most the three pictures that feedback takes: with
 * three there is no add tile.
 */
public class GridImagesAdapter extends com.zalnetor.social.module.share.adapter.GridImagesAdapter {

    public GridImagesAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), 3);
    }
}
