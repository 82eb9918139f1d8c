/*
 * Binds each ApoiEntity to a social_dialog_item row: the title goes in one text view and a joined
 * address line in the other.
 */
package com.zalnetor.social.module.location.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.social.R;

import java.util.List;

public class DialogAdapter extends BaseQuickAdapter<ApoiEntity, BaseViewHolder> {

    public DialogAdapter(List<ApoiEntity> list) {
        super(R.layout.social_dialog_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApoiEntity entity) {
        holder.setText(R.id.tv_location, entity.getTitle());
        // Province, city, adname and snippet are joined with no separator. Any null part shows as
        // the text "null" through string concatenation.
        holder.setText(R.id.tv_location_dtl, entity.getProvincename() + entity.getCityname() + entity.getAdname() + entity.getSnippet());

    }
}
