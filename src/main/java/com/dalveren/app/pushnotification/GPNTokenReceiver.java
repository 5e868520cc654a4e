/*
 * Receives a new push token in the "DATA" extra and saves it in DeviceStore with type
 * "android_gpns". It then reports the token to the server with SetUserInfoRequest when a user is
 * logged in, and otherwise with RegisterDeviceRequest.
 */
package com.dalveren.app.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.network.request.login.RegisterDeviceRequest;
import com.dalveren.app.network.request.SetUserInfoRequest;
import com.dalveren.app.util.DeviceUtils2;

import okio.ByteString;

public class GPNTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("DATA");
        // isEmpty is true for both a missing extra and an empty string, and in either case nothing
        // is stored or sent.
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        DeviceStore deviceStore = ShopeeApplication.get().getComponent().deviceStore();
        UserInfo loggedInUser = ShopeeApplication.get().getComponent().loggedInUser();
        DeviceStore deviceStore2 = ShopeeApplication.get().getComponent().deviceStore();
        deviceStore2.setPushToken(stringExtra);
        deviceStore2.setPushTokenType("android_gpns");
        // Logged-in users send the new token with their user info; otherwise the device is registered
        if (loggedInUser.isLoggedIn()) {
            // The request's written form, as NotificationUtils sends a new token (user agent, tamper state).
            boolean tampered = deviceStore.isFingerprintTampered();
            // The tampered fingerprint is stored as Base64 text and is decoded to bytes only when
            // the tamper flag is set; otherwise null is sent.
            new SetUserInfoRequest().setUserInfo(deviceStore.getDeviceId(), stringExtra, deviceStore.getDeviceFingerprint(), deviceStore.getUserAgent(), tampered,
                    tampered ? Base64.decode(deviceStore.getTamperedFingerprint(), Base64.DEFAULT) : null, deviceStore.getLanguage());
        } else {
            // The token is sent as its UTF-8 bytes, with the same type string that was stored
            // above.
            new RegisterDeviceRequest().submit(deviceStore.getDeviceId(), ByteString.encodeUtf8(stringExtra), "android_gpns");
        }
    }
}
