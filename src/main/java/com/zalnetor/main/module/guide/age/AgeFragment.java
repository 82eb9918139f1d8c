/*
 * Handles the guide's birthday step with a date picker that starts at 1 January 1990 and can't go
 * past the current time. Each date shown is written into AgeVM.birthday as yyyy-MM-dd, and AgeVM
 * sends that value when its command runs. The view model is built through AppViewModelFactory
 * because AgeVM's constructor needs a HomeRepository.
 */
package com.zalnetor.main.module.guide.age;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainAgeBinding;

import java.util.Locale;

/**
 * The guide's birthday step: the picked date goes to the view model.
 */
public class AgeFragment extends BaseFragment<MainAgeBinding, AgeVM> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_age;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AgeVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(AgeVM.class);
    }

    @Override
    public ToolBar initView() {
        DatePicker picker = binding.datePicker;
        // Dates later than now can't be picked.
        picker.setMaxDate(System.currentTimeMillis());
        // DatePicker months start at 0, so (1990, 0, 1) is 1 January 1990.
        picker.init(1990, 0, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                setBirthday(year, month, day);
            }
        });
        // init() does not call the listener for the start date, so birthday is filled here.
        // Without this line it would stay null until the user moves the picker.
        setBirthday(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return null;
    }

    private void setBirthday(int year, int month, int day) {
        // month + 1 turns DatePicker's 0-based month into a calendar month, and Locale.ROOT keeps
        // the digits ASCII. For example, (1990, 0, 1) gives "1990-01-01".
        viewModel.birthday.set(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day));
    }
}
