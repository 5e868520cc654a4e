package com.dalveren.app.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.gpns.external.ServiceManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.helper.PlayServicesUtil;
import com.dalveren.app.network.request.SetDeviceAndPnTokenRequest;
import com.dalveren.app.network.request.login.RegisterDeviceRequest;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.HmsUtils;
import com.dalveren.co.R;

import okio.ByteString;

/**
 * A helper class used for notification
 */
public class NotificationUtils {

	/**
	 * Returns null when decoding throws, so callers must handle a missing logo.
	 */
	public static Bitmap decodeLogoBitmap(final Context context) {
		Bitmap logo = null;
		try {
			logo = BitmapFactory.decodeResource(context.getResources(), getLogoResId());
		} catch (final Exception ignored) {
		}

		return logo;
	}

	public static int getLogoResId() {
		return R.drawable.com_ixtefen_shopee_logo_shopee_stat_white;
	}

	public static Intent createHomeIntent() {
		final Intent intent = new Intent(ShopeeApplication.get(), HomeActivity_.class);
		// SINGLE_TOP reuses the home activity when it is already on top instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static int getPrimaryColor(final Context context) {
		return ContextCompat.getColor(context, R.color.primary);
	}


	/**
	 * Used to retrieve a push/device token either from gcm or hms, or to request one from GPNS.
	 * A retrieved token is then sent to our server to be registered.
	 */
	public static void refreshPushToken(boolean newInstall, UserInfo userInfo, DeviceStore deviceStore) {

		final ServiceManager serviceManager = new ServiceManager(ShopeeApplication.get());

		String pushToken = "";

		// Firebase is used only on a new install. Otherwise, with Play Services present, a
		// non-Huawei device falls through to requesting a token from GPNS.
		if (PlayServicesUtil.isPlayServicesAvailable() && newInstall) {
			// stop token retrieval from GPNS
			serviceManager.stop();
			// yes, we have GCM
			pushToken = FirebaseInstanceId.getInstance().getToken();
			sendTokenToServer(pushToken, userInfo, deviceStore, "android_gcm");
		}else if (HmsUtils.isHuaweiDevice()) {
			// stop token retrieval from GPNS
			serviceManager.stop();
			// yes, we have HMS
			pushToken = HmsUtils.getPushToken();
			sendTokenToServer(pushToken, userInfo, deviceStore, "android_hms");
		} else {
			serviceManager.requestToken();
		}
	}

	public static void sendTokenToServer(String pushToken, UserInfo userInfo, DeviceStore deviceStore, String pushType) {

			// A null or empty token is neither stored nor sent.
			if (!TextUtils.isEmpty(pushToken)) {
				// Token and type are stored whether or not the user is logged in.
				deviceStore.setPushToken(pushToken);
				deviceStore.setPushTokenType(pushType);

				// Logged-in users update the device record with full device info; otherwise the
				// device is registered with the token as UTF-8 bytes.
				if (userInfo.isLoggedIn()) {
					// The request's written form, as the login sends the device (SetUserDeviceInfoRequest).
					final boolean tampered = deviceStore.isFingerprintTampered();
					new SetDeviceAndPnTokenRequest()
							.update(deviceStore.getDeviceId(), deviceStore.getLocaleTag(), deviceStore.getFingerprintBytes(),
									deviceStore.getUserAgent(), tampered,
									tampered ? Base64.decode(deviceStore.getTamperedFingerprint(), Base64.DEFAULT) : null,
									pushToken, pushType);
				}
				else {
					new RegisterDeviceRequest().submit(deviceStore.getDeviceId(),
							ByteString.encodeUtf8(pushToken), pushType);
				}
		}
	}
}
