/*
 * Handles the guide's sex step. Once SexVM has saved the choice, it flips uc.nextObs, and this
 * fragment answers each flip by moving GuideActivity to the next page. The view model is built
 * through AppViewModelFactory because SexVM's constructor needs a HomeRepository.
 */
package com.zalnetor.main.module.guide.sex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainSexBinding;
import com.zalnetor.main.module.guide.GuideActivity;

/**
 * The guide's sex step.
 */
public class SexFragment extends BaseFragment<MainSexBinding, SexVM> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_sex;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SexVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SexVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any change of nextObs means "go on", and its value carries nothing else. The cast inside
        // requires the hosting activity to be a GuideActivity.
        viewModel.uc.nextObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((GuideActivity) getActivity()).next();
            }
        });
    }
}
