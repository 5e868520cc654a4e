package com.dalveren.bke.biz.base.mvvm.binding.command;

/**
 * The work a {@link BindingCommand} runs when its view is used.
 */
public interface BindingAction {
    void call();
}
