/*
 * Shows a bottom search dialog with a saved history list and reports either a newly typed term or
 * a tapped history entry to a listener. The history is kept in the "Repeater" preferences under
 * SEARCH_KEY as a JSON string list. bindData loads it into keys and builds the adapter, search()
 * prepends and saves terms, and the clear button removes the stored list. Typed terms arrive
 * through the search icon or the keyboard's search action, and both are routed to search().
 */
package com.zalnetor.social.dialog.querydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SearchDialog {

    private final Context mContext;
    private SearchAdapter searchAdapter;
    private RecyclerView rv;
    private OnClickListener onClickListener;
    private EditText et;

    /**
     * History terms, newest first; replaced by the stored list when one exists, otherwise it stays
     * the empty list created here.
     */
    List<String> keys = new ArrayList<>();

    public SearchDialog(Context context) {
        mContext=context;
    }

    public static SearchDialog with(Context context) {
        return new SearchDialog(context);
    }

    public SearchDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.search_dialog)
                .avoidStatusBar(true)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // These are separate ifs rather than else-if, but each id matches at most
                        // one branch, so only one runs per tap.
                        if (view.getId() == R.id.iv_back){
                            Tools.closeKeybord(view);
                            layer.dismiss();
                        }
                        if (view.getId() == R.id.tv_clear){
                            Tools.closeKeybord(view);
                            // Deletes the stored history and empties the in-memory list; the
                            // dialog stays open so the emptied list is shown.
                            SPUtil.newInstance("Repeater").remove("SEARCH_KEY");
                            keys.clear();
                            searchAdapter.notifyDataSetChanged();
                        }
                        if (view.getId() == R.id.iv_search){
                            search(view, layer);
                        }
                    }
                }, R.id.iv_back, R.id.tv_clear,R.id.iv_search)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        et = (EditText) layer.getView(R.id.et_search);
                        rv = (RecyclerView) layer.getView(R.id.rv);
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        String storedKeys = SPUtil.newInstance("Repeater").get("SEARCH_KEY", "");
                        // With no stored value, parsing is skipped and keys stays the empty list.
                        if (!StringUtils.isEmpty(storedKeys)){
                            keys = GsonUtil.GsonToList(storedKeys, String.class);
                        }
                        // Built after keys is loaded so the saved history shows on first display.
                        searchAdapter = new SearchAdapter(keys);
                        rv.setAdapter(searchAdapter);
                        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                                    search(v,layer);
                                }
                                // Returning false lets the editor's default action handling
                                // continue after search().
                                return false;
                            }
                        });
                        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                Tools.closeKeybord(view);
                                // A tapped history term is reported as it is; it is not moved or
                                // saved again.
                                if (onClickListener!=null){
                                    onClickListener.onClick(searchAdapter.getItem(position));
                                }
                                layer.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    private void search(View view, Layer layer) {
        String text = et.getText().toString();
        // Whitespace-only input counts as empty and shows an error on the field instead of
        // closing; otherwise the untrimmed text is used.
        if (!StringUtils.isEmpty(text.trim())){
            Tools.closeKeybord(view);
            // Inserted at index 0 so the newest term comes first; a repeated term is inserted
            // again as a separate entry.
            keys.add(0, text);
            searchAdapter.notifyDataSetChanged();
            // Saves the whole list as JSON each time, overwriting the previous value.
            SPUtil.newInstance("Repeater").save("SEARCH_KEY", GsonUtil.GsonString(keys));
            if (onClickListener!=null){
                onClickListener.onClick(text);
            }
            layer.dismiss();
        }
        else {
            et.setError(mContext.getString(R.string.str_can_not_empty));
        }
    }

    public interface OnClickListener {

        void onClick(String text);

    }
}
