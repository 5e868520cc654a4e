package com.dalveren.bke.biz.base.mvvm;

/**
 * 列表项的ViewModel封装
 */
public class ItemViewModel<VM extends BaseViewModel> {

    /**
     * The view model
     */
    public VM viewModel;

    /**
     * Constructs initialize
     */
    public ItemViewModel(VM viewModel) {
        // Stores the owning view model exactly as passed, without any null check.
        this.viewModel = viewModel;
    }
}
