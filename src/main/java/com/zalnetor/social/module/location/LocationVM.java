/*
 * Backs the location screen. Row view models are kept in observableList and bound through
 * itemBinding to social_location_item via the itemVM variable. A chosen place, from a row or from
 * the activity's search dialog, is broadcast by sendMessage under the "location_refresh" token.
 * The search command only flips a boolean in uc, which the activity observes to open its dialog.
 * The text and not-show commands close the screen.
 */
package com.zalnetor.social.module.location;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class LocationVM extends BaseViewModel {

    /**
     * Each LocationItemVM is bound to the row layout under the BR.itemVM variable.
     */
    public ItemBinding<LocationItemVM> itemBinding = ItemBinding.of(BR.itemVM, R.layout.social_location_item);
    public ObservableList<LocationItemVM> observableList = new ObservableArrayList<>();

    public LocationVM(Application application) {
        super(application);
    }

    public BindingCommand onTvClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand OnButtonCilck = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public BindingCommand onSearchClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping instead of setting true makes every click a real change. ObservableBoolean
            // only notifies when the value changes, so setting true twice would notify only once.
            uc.onSearchChangeObservable.set(!uc.onSearchChangeObservable.get());
        }
    });
    public BindingCommand onNotShowClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void sendMessage(ApoiEntity entity) {
        // Only receivers registered for the "location_refresh" token get the entity.
        Messenger.getDefault().send(entity, "location_refresh");
    }

    /**
     * Appends without clearing, so calling it twice keeps both batches; an empty list adds
     * nothing.
     */
    public void adapter(List<ApoiEntity> list) {
        for (ApoiEntity entity : list) {
            observableList.add(new LocationItemVM(this, entity));
        }
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        public ObservableBoolean onSearchChangeObservable = new ObservableBoolean(false);
    }
}
