/*
 * Builds the help pages' image URIs for the view: flagObs picks the page set, and getHelper
 * refills helpListObs with one android.resource URI per drawable.
 */
package com.zalnetor.main.module.photoview;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The help pages: flag 1 the radio programming help, 0 the first-start guide.
 */
public class HelpViewVM extends BaseViewModel<HomeRepository> {
    public ObservableInt flagObs = new ObservableInt(0);
    /**
     * The pages' images; the list is filled in place.
     */
    public ObservableField<List<String>> helpListObs = new ObservableField<>(new ArrayList<>());

    public HelpViewVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    public void getHelper() {
        int[] pages = flagObs.get() == 1
                ? new int[]{R.drawable.main_help_connect, R.drawable.main_help_read, R.drawable.main_help_write}
                : new int[]{R.drawable.main_help_connect, R.drawable.main_help_plan};
        List<String> list = helpListObs.get();
        // The same list object is cleared and refilled, so set would see no new value and not
        // notify; notifyChange below tells the bound view instead.
        list.clear();
        for (int page : pages) {
            list.add("android.resource://" + getApplication().getPackageName() + "/" + page);
        }
        helpListObs.notifyChange();
    }
}
