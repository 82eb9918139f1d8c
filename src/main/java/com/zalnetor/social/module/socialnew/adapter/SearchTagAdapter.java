/*
 * Shows a list of tag strings in tv_tag, which is registered as a clickable child view. The
 * isLocal flag, fixed at construction, picks the background for every row: the
 * round_white_grey_10dp drawable or the white colour.
 */
package com.zalnetor.social.module.socialnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;

import java.util.List;

public class SearchTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    private boolean isLocal;

    public SearchTagAdapter(List<String> data, boolean isLocal) {
        super(R.layout.search_tag_item, data);
        this.isLocal = isLocal;
        addChildClickViewIds(R.id.tv_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
        if (isLocal) {
            helper.setBackgroundResource(R.id.tv_tag,R.drawable.round_white_grey_10dp);
        }else {
            helper.setBackgroundResource(R.id.tv_tag, R.color.white);
        }
    }

    /**
     * The id is the position, so it stays unique within the list but tracks position rather than
     * content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
