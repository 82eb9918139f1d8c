package com.zalnetor.basic_core.base;

/**
 * View model of one list row; it reaches the screen's view model through viewModel.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
