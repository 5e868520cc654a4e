package com.dalveren.addon.commonerrorhandler.bridge.react;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.ResponseData;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandler;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

/**
 * The common error handler module's part for one screen: the add-on's handler it hands calls to.
 */
public class CommonErrorHandlerHelper extends ReactBaseModuleHelper {

    /** Made by the add-on; the module reads the handler from it. */
    public interface Factory {
    }

    public final CommonErrorHandler handler;

    public CommonErrorHandlerHelper(CommonErrorHandler handler) {
        this.handler = handler;
    }

    /** Answers the page's dialog call with the button the user chose. */
    public static class DialogCallback implements CommonErrorHandler.DialogListener {

        private final PromiseResolver<DataResponse2<ResponseData>> resolver;

        public DialogCallback(PromiseResolver<DataResponse2<ResponseData>> resolver) {
            this.resolver = resolver;
        }

        @Override
        public void onResult(ResponseData data) {
            resolver.resolve(DataResponse2.success(data));
        }
    }
}
