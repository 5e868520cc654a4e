package com.dalveren.bke.biz.base.mvvm.binding.command;

/**
 * A view-model action that a layout binds to a view event (see
 * {@code viewadapter.view.ViewAdapter.onClickCommand}).
 */
public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    /** Runs the action, if one was given. */
    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
