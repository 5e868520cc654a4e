/*
 * Keeps at most one LoadingDialog2 across the process through a static weak reference. showDialog
 * dismisses any dialog still referenced before it creates and shows a new one, and dismissDialog
 * closes the dialog and clears the reference. Failures on either path are printed and swallowed.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.app.Activity;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.dalveren.shopeepaysdk.auth.common.ui.LoadingDialog2;

import java.lang.ref.WeakReference;

public final class LoadingDialogManager {

	/**
	 * Weak, so the manager does not keep the dialog or its activity alive. get() can return null
	 * once the dialog has been collected.
	 */
	private static volatile WeakReference<LoadingDialog2> dialogRef = null;

	public static final void dismissDialog() {
		try {
			WeakReference<LoadingDialog2> ref = dialogRef;
			if (ref != null) {
				LoadingDialog2 loadingDialog = ref.get();
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Cleared even when dismiss throws, so a later call never acts on the same dialog
			// again.
			dialogRef = null;
		}
	}

	public static final void showDialog(Activity activity, boolean isCancelable) {
		if (activity == null) {
			return;
		}
		// A finishing activity is skipped, because its window is going away.
		if (activity.isFinishing()) {
			return;
		}

		try {

			// Makes resources from installed dynamic feature splits reachable from this activity
			// before the dialog builds its views.
			SplitCompat.installActivity(activity);
			WeakReference<LoadingDialog2> ref = dialogRef;
			LoadingDialog2 loadingDialog = null;
			if (ref != null) {
				loadingDialog = ref.get();
			}

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			loadingDialog = new LoadingDialog2(activity);
			// The new dialog is recorded before it is shown, so a dismissDialog call arriving
			// during showLoading still finds it.
			dialogRef = new WeakReference(loadingDialog);
			loadingDialog.setCancelable(isCancelable);
			loadingDialog.setCanceledOnTouchOutside(isCancelable);
			loadingDialog.showLoading(activity, true);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
