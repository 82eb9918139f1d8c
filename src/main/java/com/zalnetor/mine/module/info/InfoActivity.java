/*
 * Edits the user's profile: nickname, gender, birth date and email, plus a switch whose changes go
 * to upDateUserEmailTop. The user arrives serialized under "data" and is passed to
 * InfoVM.setEntity, and the switch starts from that user's emailTop value. InfoVM's uc holds one
 * observable per field. Each change of one opens the matching editor: a text dialog, a two-item
 * sheet or a date picker. Each editor passes only its own value to InfoVM.
 */
package com.zalnetor.mine.module.info;

import android.app.DatePickerDialog;
import android.os.Bundle;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineInfoBinding;

import java.util.Calendar;
import java.util.Locale;

import per.goweii.anylayer.Layer;

/**
 * The profile details, opened from the profile tab with the user under "data".
 */
public class InfoActivity extends BaseActivity<MineInfoBinding, InfoVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public InfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(InfoVM.class);
    }

    @Override
    public ToolBar initView() {
        // Read as a Serializable from the intent extras; the caller must put a UserBean there.
        UserBean user = (UserBean) getIntent().getExtras().getSerializable("data");
        viewModel.setEntity(user);
        // An emailTop of 1 turns the switch on; any other value leaves it off.
        binding.btnSsw.setOn(user.getEmailTop() == 1);
        // Each toggle is sent as soon as it happens, with no confirmation.
        binding.btnSsw.setOnSwitchStateChangeListener(on -> viewModel.upDateUserEmailTop(on));
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.nameObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens an editor each time nameObs changes, with the current nickname as its tip
                // and input limited to 20 characters.
                EditDialog.with(getContext())
                        .setTitle(getString(R.string.mine_nickname))
                        .setTip(viewModel.entity.get().getUsername())
                        .setLimitNub(20)
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String text) {
                                // Gender and birth date are passed as null; all three edits use
                                // this three-argument call, each filling only its own slot.
                                viewModel.upDateUserInfo(text, null, null);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        viewModel.uc.genderObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Male is sent as 1 and female as 2; the sheet's position argument is not used.
                BottomDialog.with(getContext()).initSheet()
                        .addSheetItem(getString(R.string.mine_male), position -> viewModel.upDateUserInfo(null, 1, null))
                        .addSheetItem(getString(R.string.mine_female), position -> viewModel.upDateUserInfo(null, 2, null))
                        .showSheet();
            }
        });
        viewModel.uc.timeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The picker opens on today's date, not on the saved birth date.
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, so month + 1 is written. Picking 5 March 1990 gives
                // month 2 and the string "1990-03-05".
                new DatePickerDialog(getContext(), (view, year, month, day) ->
                        viewModel.upDateUserInfo(null, null, String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        viewModel.uc.emailObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The email goes through its own update call instead of upDateUserInfo.
                EditDialog.with(getContext())
                        .setTitle(getString(R.string.mine_email))
                        .setTip(getString(R.string.mine_email))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String text) {
                                viewModel.upDateUserEmail(text);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
    }
}
