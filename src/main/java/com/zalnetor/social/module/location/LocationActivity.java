/*
 * Shows a list of nearby places for the user to pick from. initData prepares a tip dialog and asks
 * PositionHelper for the current position. It then runs a POI search on that result and hands up
 * to 30 entries to LocationVM.adapter. A 15-second delayed handler message dismisses the tip if
 * the search has not answered by then, and a finished search dismisses it and cancels that message
 * itself. When the view model's search flag changes, the search bar is hidden and a SearchDialog
 * opens. Picking a result there broadcasts it and closes the screen, while dismissing the dialog
 * shows the bar again.
 */
package com.zalnetor.social.module.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.amap.POIHelper;
import com.zalnetor.map.amap.PositionHelper;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialLocationBinding;
import com.zalnetor.social.dialog.SearchDialog;

import java.util.List;

import per.goweii.anylayer.Layer;

public class LocationActivity extends BaseActivity<SocialLocationBinding, LocationVM> {
    /**
     * Dismissed by whichever comes first: the timeout message or the POI search result.
     */
    private NetTipDialog netTipDialog;
    /**
     * Serves only as a timeout timer, using message code 0 so it can be cancelled by
     * removeMessages(0).
     */
    private Handler handler;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_location;
    }

    @Override
    public ToolBar initView() {
        //state bar
        mImmersionBar.reset()
                .statusBarColor(R.color.colorToolBarBgGray)
                .statusBarDarkFont(true)
                .init();
        // No ToolBar is handed to the base class; only the status bar is styled here.
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Any message dismisses the tip. netTipDialog is assigned before the delayed message is
        // sent, so it is set by the time this runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                netTipDialog.dismissDialog();
            }
        };
        netTipDialog = new NetTipDialog(getContext());
        netTipDialog.setTip(getString(R.string.social_str_obtaining_location));
        // 15 * 1000 = 15000 ms before the tip is dismissed if no search result has come back.
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
        PositionHelper.with(getContext()).setLocationListener(new PositionHelper.onLocationListener() {
            @Override
            public void LocationListener(String poi) {
                // The location callback's string is the search keyword: first page only, 30
                // results per page.
                POIHelper.with(getContext()).poi(poi).setPageNum(1).setPageSize(30).setOnPoiSearchListener(new POIHelper.onPoiSearched() {
                    @Override
                    public void PoiSearched(List<ApoiEntity> list) {
                        viewModel.adapter(list);
                        netTipDialog.dismissDialog();
                        // Cancels the pending timeout so the handler does not dismiss the dialog a
                        // second time later.
                        handler.removeMessages(0);
                    }
                }).go();
            }
        }).init();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Fires on every change of the flag, whether it becomes true or false. Because
        // onSearchClick flips it, each tap opens the dialog.
        viewModel.uc.onSearchChangeObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.rlSearch.setVisibility(View.GONE);
                SearchDialog.with(getContext()).setOnClickListener(new SearchDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The dialog's adapter holds ApoiEntity rows, so the cast matches. The
                        // pick is broadcast before the screen closes.
                        viewModel.sendMessage((ApoiEntity) adapter.getData().get(position));
                        LocationActivity.this.finish();
                    }

                    @Override
                    public void onDismiss(Layer baseLayer) {
                        binding.rlSearch.setVisibility(View.VISIBLE);
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so the handler cannot reach the dialog after the activity is
        // destroyed.
        handler.removeMessages(0);
    }
}
