/*
 * Maps a payload's icon type to one of the ToastIcons ids and shows the message with the imported
 * Toast class.
 */
package com.dalveren.addon.toast.impl;

import android.content.Context;

import com.dalveren.addon.toast.ToastController;
import com.dalveren.addon.toast.proto.ToastPayload;
import com.dalveren.design.toast.Toast;

public class DefaultToastProvider implements ToastController {

	@Override
	public void show(Context context, ToastPayload payload) {
		// Stays null for a missing or unrecognised type, and matching is case-sensitive, so
		// "Success" gets null.
		Integer icon = null;
		if (payload.getIconType() != null) {
			switch (payload.getIconType()) {
			case "success":
				icon = ToastIcons.successIcon;
				break;
			case "failure":
				icon = ToastIcons.failureIcon;
				break;
			default:
				break;
			}
		}
		Toast toast = new Toast(payload.getMessage(), icon);
		toast.show();
	}

}
