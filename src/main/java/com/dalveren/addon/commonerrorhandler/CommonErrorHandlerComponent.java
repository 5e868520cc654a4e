package com.dalveren.addon.commonerrorhandler;

/**
 * The add-on's parts, made once by its initializer: the handler every bridge call goes to.
 */
public class CommonErrorHandlerComponent {

    public final CommonErrorHandler handler;

    public CommonErrorHandlerComponent(CommonErrorHandler handler) {
        this.handler = handler;
    }
}
