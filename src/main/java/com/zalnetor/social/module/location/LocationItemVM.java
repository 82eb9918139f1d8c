/*
 * One row of the location list, holding a single ApoiEntity. A tap broadcasts that entity through
 * the parent LocationVM and then finishes the screen, the same two steps as picking from the
 * search dialog.
 */
package com.zalnetor.social.module.location;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.ItemViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.map.entity.ApoiEntity;

public class LocationItemVM extends ItemViewModel<LocationVM> {
    public ObservableField<ApoiEntity> entity = new ObservableField<>();

    public LocationItemVM(LocationVM viewModel, ApoiEntity entity) {
        super(viewModel);
        this.entity.set(entity);

    }

    public BindingCommand onItemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sending happens before finish so the receiver gets the place even though the screen
            // closes.
            viewModel.sendMessage(entity.get());
            viewModel.finish();
        }
    });
}
