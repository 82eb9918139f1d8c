/*
 * Backs the repeater picker by loading pages of repeaters for a band, a search word or the user's
 * collected list, and putting each page into an observable the screen watches. page, isSearch and
 * keywords record which list is showing, and the search and filter dialogs reset them before
 * fetching page 1. Collecting a row stores posAdapter and isAddAdapter so that, when the request
 * fails, the screen can undo the row's mark once adapterFailureClick flips. The remaining helpers
 * pass the series' stored channels and settings through to the repository.
 */
package com.zalnetor.main.module.allchoices.repeater;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.social.dialog.querydialog.QueryDialog;
import com.zalnetor.social.dialog.querydialog.SearchDialog;

import java.util.Map;

/**
 * The repeaters a plan's channels can take: the list of the model's band (searched by name or
 * filtered), the collected ones, collecting, and the plan's channels the chosen ones go into.
 */
public class RepeaterVM extends BaseViewModel<HomeRepository> {
    /**
     * Both the band list and the collected list request ten rows per page.
     */
    private static final int PAGE_SIZE = 10;
    public ObservableField<SocialBean> dataList = new ObservableField<>();
    public ObservableField<SocialBean> collectionDataList = new ObservableField<>();
    public ObservableField<String> keywords = new ObservableField<>();
    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    /**
     * This class only ever sets it back to 1; the request methods take the page as an argument and
     * do not change this field.
     */
    public int page = 1;
    public boolean isSearch = false;
    /**
     * The row whose collect mark was flipped, and whether it was collected, for undoing a failure.
     */
    public int posAdapter = -1;
    public boolean isAddAdapter = false;

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The page is reset before the flip, so a reload triggered by it starts from the first
            // page.
            page = 1;
            uc.onRefreshObservable.set(!uc.onRefreshObservable.get());
        }
    });

    public BindingCommand onImportClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onImportClickObs.set(!uc.onImportClickObs.get());
        }
    });

    public BindingCommand onBackClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onBackClickObs.set(!uc.onBackClickObs.get());
        }
    });

    public RepeaterVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    public String getLeftValue(String modelName, String funName) {
        return model.getUIVlaue(modelName, funName);
    }

    public String getValues(String modelName, String tag) {
        return model.getValues(modelName, tag);
    }

    public void saveFunCH(String modelName, String ch) {
        model.saveFunCH(modelName, ch);
    }

    public Map<String, String> getFunDataMap(String modelName) {
        return model.getFunDataMap(modelName);
    }

    /**
     * The search box: the word looked for in the repeaters of the band.
     */
    public void SearchDialogShow(String lat, String lon, String frequency) {
        // The dialog is shown on whichever activity is current when this is called.
        SearchDialog.with(AppManager.getAppManager().currentActivity()).setOnClickListener(new SearchDialog.OnClickListener() {
            @Override
            public void onClick(String text) {
                // The search mode, page and keyword are set before the request, so a load-more
                // that follows continues this search.
                isSearch = true;
                page = 1;
                keywords.set(text);
                getRepeaterListbySearch(1, text, lat, lon, frequency);
            }
        }).show();
    }

    /**
     * The filter sheet: confirming leaves the search and lists the band again.
     */
    public void QueryDialog(String lat, String lon, String frequency) {
        QueryDialog.with(AppManager.getAppManager().currentActivity()).setSocial(false).setOnClickListener(new QueryDialog.OnClickListener() {
            @Override
            public void onClick(Map<String, String> values) {
                isSearch = false;
                page = 1;
                getRepeaterList(1, lat, lon, frequency);
            }
        }).show();
    }

    public void getRepeaterList(int page, String lat, String lon, String frequency) {
        // With no keyword, the request lists the whole band.
        getRepeaterListbySearch(page, null, lat, lon, frequency);
    }

    /**
     * A page of the repeaters in the band ("400-480") whose names hold the keywords.
     */
    public void getRepeaterListbySearch(int page, String keywords, String lat, String lon, String frequency) {
        HttpRequest.init(model.getRepeaterList(page, PAGE_SIZE, keywords, frequency, null, null, null, null, null, null))
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String message, SocialBean data) {
                        // Both outcomes clear isRefresh, so the pull-to-refresh state ends either
                        // way.
                        isRefresh.set(false);
                        dataList.set(data);
                        // ObservableField.set does not notify when given the same object again, so
                        // notifyChange makes the screen update on every response.
                        dataList.notifyChange();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isRefresh.set(false);
                        // Only the failure path dismisses the dialog; success leaves it as it is.
                        dismissDialog();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * A page of the collected repeaters, nearest first.
     */
    public void repeaterCollectList(String lat, String lon, int page) {
        // The repository call takes longitude before latitude, which is the reverse of this
        // method's parameter order.
        HttpRequest.init(model.getRepeaterCollectionList(lon, lat, page, PAGE_SIZE))
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String message, SocialBean data) {
                        isRefresh.set(false);
                        collectionDataList.set(data);
                        collectionDataList.notifyChange();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isRefresh.set(false);
                        dismissDialog();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Collects the repeater, or takes it out of the collection; a failure asks the screen to put
     * the row's mark back.
     */
    public void repeaterCollect(Long id, boolean isAdd, int position) {
        posAdapter = position;
        isAddAdapter = isAdd;
        // isAdd chooses between adding the repeater to the collection and removing it, and the id
        // is the same for both.
        HttpRequest.init(isAdd ? model.addRepeaterCollect(id) : model.deleteRepeaterCollect(id))
                .request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                        // These are restored from this call's captured values, because a later
                        // repeaterCollect may have overwritten the fields while this request was
                        // pending.
                        posAdapter = position;
                        isAddAdapter = isAdd;
                        uc.adapterFailureClick.set(!uc.adapterFailureClick.get());
                    }
                });
    }

    /**
     * Each boolean is flipped to signal an event, and only the change is meaningful, not the
     * value.
     */
    public class UIChangeObservable {
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        public ObservableBoolean onImportClickObs = new ObservableBoolean(false);
        public ObservableBoolean onBackClickObs = new ObservableBoolean(false);
        public ObservableBoolean adapterFailureClick = new ObservableBoolean(false);
    }
}
