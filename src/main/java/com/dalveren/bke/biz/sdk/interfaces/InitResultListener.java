package com.dalveren.bke.biz.sdk.interfaces;

/**
 * Result of {@code SeaBankSDK.init}: success, or the failure code (1003xx) and its reason.
 */
public interface InitResultListener {

    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
