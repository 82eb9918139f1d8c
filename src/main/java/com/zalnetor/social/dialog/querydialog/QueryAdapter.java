/*
 * Backs the filter form's rows with one QueryEntity per title, each starting with an empty value.
 * Edits flow back into the entities through a TextWatcher on every row. reset empties all values
 * and redraws the rows, and getValues collects them keyed by title. Rows are recycled, so each
 * row's current watcher is kept in its EditText tag and swapped on every bind.
 */
package com.zalnetor.social.dialog.querydialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;
import com.zalnetor.social.dialog.querydialog.entity.QueryEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of the repeater filter: one title and one typed value per row.
 */
public class QueryAdapter extends BaseQuickAdapter<QueryEntity, BaseViewHolder> {

    public QueryAdapter(List<String> titles, Context context) {
        // The entity list is built from the titles once. Later changes to titles do not reach the
        // adapter.
        super(R.layout.social_query_item, entities(titles));
    }

    private static List<QueryEntity> entities(List<String> titles) {
        List<QueryEntity> list = new ArrayList<>();
        for (String title : titles) {
            // Each row starts empty. With no titles, the form has no rows and getValues returns an
            // empty map.
            list.add(new QueryEntity(title, ""));
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryEntity item) {
        holder.setText(R.id.tv_title, item.title);
        EditText editText = holder.getView(R.id.et_content);
        // A recycled row still carries the watcher of the item it last showed. Without removing
        // it, the setText below would write this item's text into that older item.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // setText runs while no watcher is attached, so filling the field does not echo back into
        // item.content.
        editText.setText(item.content);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.content = s.toString();
            }
        };
        // The watcher captures this item, so typing updates only the entity this row is showing
        // now.
        editText.addTextChangedListener(watcher);
        // The tag is how the next bind of this view finds and removes this watcher.
        editText.setTag(watcher);
    }

    /**
     * Clears every typed value.
     */
    public void reset() {
        for (QueryEntity entity : getData()) {
            entity.content = "";
        }
        // Redraws every row so convert puts the emptied values back into the fields.
        notifyDataSetChanged();
    }

    /**
     * The typed values by their titles, in the order of the rows.
     */
    public Map<String, String> getValues() {
        Map<String, String> values = new LinkedHashMap<>();
        for (QueryEntity entity : getData()) {
            // A LinkedHashMap keeps row order. If two rows share a title, the later value wins but
            // the key keeps the first row's position.
            values.put(entity.title, entity.content);
        }
        return values;
    }
}
