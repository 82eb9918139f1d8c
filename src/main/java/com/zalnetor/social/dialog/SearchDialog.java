/*
 * Runs a location search in a dialog anchored to the top of the screen, listing POI results from
 * POIHelper in a DialogAdapter. Each keystroke starts a search, and results are applied only if
 * the field still holds the same text. The send button runs a single 15-result first-page search
 * behind a loading dialog. Tapping a result forwards it to the listener and closes the dialog, and
 * every way of closing (focus loss, back icon, outside touch, back key) reports onDismiss. A
 * listener must be set before show, since item clicks and dismissal call it without a null check.
 */
package com.zalnetor.social.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.dialog.LoadingDialog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.map.amap.POIHelper;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.social.R;
import com.zalnetor.social.module.location.adapter.DialogAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SearchDialog {

    private final Context mContext;
    private OnClickListener mOnClicksListener = null;
    private EditText et;
    /**
     * Created once in the constructor and reused for every send-button search.
     */
    private LoadingDialog loadingDialog;

    private DialogAdapter adapter;
    /**
     * Initial list handed to each adapter created by show; results later replace it through
     * setNewData.
     */
    private List<ApoiEntity> mList = new ArrayList<>();

    public SearchDialog(Context context) {
        this.mContext = context;
        loadingDialog = LoadingDialog.with(mContext);
    }

    public static SearchDialog with(Context context) {
        return new SearchDialog(context);
    }

    public SearchDialog setOnClickListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }


    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.social_search_dialog)
                .avoidStatusBar(false)
                .gravity(Gravity.TOP)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        RecyclerView recyclerView = layer.getView(R.id.rv_dialog);
                        // A new adapter is built on every bind, so getAdapter returns the one from
                        // the latest show.
                        adapter = new DialogAdapter(mList);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                        et = layer.getView(R.id.et_search);
                        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Losing focus hides the keyboard and closes the whole dialog, not
                                // just the field.
                                if (!hasFocus) {
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    layer.dismiss();
                                }
                            }
                        });
                        et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The text is captured now so the asynchronous reply can be
                                // checked against the field later.
                                final String query = s.toString();
                                // No page size or number is set here, unlike the send button, so
                                // POIHelper's own defaults apply.
                                POIHelper.with(mContext)
                                        .poi(query)
                                        .setOnPoiSearchListener(new POIHelper.onPoiSearched() {
                                            @Override
                                            public void PoiSearched(List<ApoiEntity> list) {
                                                // Replies can arrive out of order; after typing "ca"
                                                // then "caf", a late reply for "ca" is dropped
                                                // because the field reads "caf".
                                                if (query.equals(et.getText().toString())) {
                                                    adapter.setNewData(list);
                                                }
                                            }
                                        }).go();
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The listener is told about the item before the dialog is
                                // dismissed.
                                mOnClicksListener.onItemClick(adapter, view, position);
                                layer.dismiss();
                            }
                        });
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // Empty text starts no search; the loading dialog is dismissed anyway in
                        // the else branch.
                        if (!StringUtils.isEmpty(et.getText().toString())) {
                            loadingDialog.show();
                            POIHelper.with(mContext)
                                    .poi(et.getText().toString())
                                    .setPageSize(15)
                                    .setPageNum(1)
                                    .setOnPoiSearchListener(new POIHelper.onPoiSearched() {
                                        @Override
                                        public void PoiSearched(List<ApoiEntity> list) {
                                            // Send-button results are applied without the query
                                            // check that keystroke results use, so a later
                                            // keystroke reply can still replace them.
                                            loadingDialog.dismiss();
                                            adapter.setNewData(list);
                                        }
                                    }).go();
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }, R.id.tv_sent)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        layer.dismiss();
                    }
                }, R.id.iv_back)
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {

                    }

                    @Override
                    public void onDismiss(Layer layer) {
                        // Runs for every path that closes the dialog, including after an item
                        // click.
                        mOnClicksListener.onDismiss(layer);
                    }
                })
                .show();
    }

    /**
     * Returns null until show has bound the dialog, since the adapter is created in bindData.
     */
    public DialogAdapter getAdapter() {
        return adapter;
    }

    public interface OnClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss(Layer layer);
    }
}
