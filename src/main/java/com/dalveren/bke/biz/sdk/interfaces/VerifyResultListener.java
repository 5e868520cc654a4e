package com.dalveren.bke.biz.sdk.interfaces;

/**
 * Listener handed to the deprecated {@code SeaBankSDK.startVerifyForDirectDebit}; the SDK keeps the
 * entry for hosts that still pass one and reports nothing through it.
 */
public interface VerifyResultListener {
}
