package com.dalveren.bke.biz.sdk.interfaces;

/**
 * Result of {@code SeaBankSDK.enterHomePage} and of the binding-info lookups that run before the
 * bank pages open: either the user status is synced and the next page starts, or the sync failed
 * with one of the SDK's error codes and a readable message.
 */
public interface EnterHomePageListener {

    void onSyncEndAndStartEnterPage();

    void onSyncUserStatusFailed(int code, String message);
}
