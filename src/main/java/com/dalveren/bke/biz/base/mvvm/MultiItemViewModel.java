package com.dalveren.bke.biz.base.mvvm;

/**
 * 封装列表多条目布局的ViewModel
 */
public class MultiItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM>{

    /**
     * The multiType
     */
    public Object multiType;

    /**
     * Constructs initialize
     * @param viewModel The view model
     */
    public MultiItemViewModel(VM viewModel) {
        super(viewModel);
    }

    /**
     * 根据列表项类型做自定义业务逻辑
     * @param multiType 业务逻辑类型
     */
    public void multiItemType(Object multiType) {
        // multiType stays null until this is called.
        this.multiType = multiType;
    }

    /**
     * 返回列表项类型
     */
    public Object getItemType() {
        // Returns the object last passed to multiItemType, or null if it was never set.
        return multiType;
    }
}
