/*
 * Serves the image manager module: it saves an image through an injected ImageSaveInteractor,
 * asking for storage permission first when needed, and opens an image browser for a list of URLs.
 * A save stores the caller's promise in pendingPromise. The result arrives later as an event,
 * which the registrar forwards to onImageSaveResult; that call settles the promise and clears it.
 * Lifecycle callbacks forward to the registrar, so results reach this class only between onInit
 * and onDestroy. imageSaveInteractor is assigned by the members injector, not the constructor, and
 * stays null until then.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.Manifest.permission;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.util.ReactDestroyable;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.ImageBrowserView;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class ImageManagerHelper extends ReactBaseHelper implements ReactDestroyable {

	/**
	 * Package-private so the generated members injector in this package can assign it directly.
	 */
	ImageSaveInteractor imageSaveInteractor;

	private EventBusRegistration eventRegistrar;
	private static String[] storagePermissions;

	private Promise pendingPromise;

	public ImageManagerHelper(ReactHostView reactHost) {
		reactHost.getModuleRegistry().attachImageManager(this);
		// The registrar is only created here; it starts listening when onInit calls register.
		this.eventRegistrar = EventHandlerFactory.forImageManagerHelper(this);
	}

	static {
		// On API 30 and above only read access is requested; older versions also request write
		// access.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			storagePermissions = new String[]{
					permission.READ_EXTERNAL_STORAGE,
			};
		} else {
			storagePermissions = new String[]{
					permission.READ_EXTERNAL_STORAGE,
					permission.WRITE_EXTERNAL_STORAGE,
			};
		}
	}

	private void requestStoragePermission(Activity activity, final String imageUrl, final String fileName) {
		final String[] permissions = storagePermissions;
		// The save starts only from permissionAction; the two popup callbacks leave all state
		// unchanged.
		PermissionUtils.requestPermissionsWithDialog(activity, permissions, 512, 0,
				R.string.msg_permission_gallery, R.string.sp_no_storage_access, R.string.sp_to_allow_gallery_hint, new PermissionUtils.PermissionCallback() {
			@Override
			public void permissionAction() {
				imageSaveInteractor.execute(imageUrl, fileName, false);
			}

			@Override
			public void onPopupNegative() {

			}

			@Override
			public void onPopupPositive() {

			}
		});
	}

	/**
	 * This is called to pass the result of the background image save task back.
	 * @param result The result of the image save task, where first is the cancel flag and second is the success flag.
	 */
	void onImageSaveResult(Pair<Boolean, Boolean> result) {
		boolean cancel = result.first;
		boolean success = result.second;
		// A cancelled result leaves the promise pending. For example, (false, true) resolves with
		// 1, (false, false) rejects, and (true, anything) does nothing.
		if (pendingPromise != null && !cancel) {
			if (success) {
				pendingPromise.resolve(1);
			} else {
				pendingPromise.reject(new Exception("Image failed to save in the background task."));
			}
			// Cleared after settling, so any further result with no new save in between is
			// ignored.
			pendingPromise = null;
		}
	}

	public void saveImage(Activity activity, String imageUrl, String fileName, Promise promise) {
		// Stored before branching, so a second save that begins before the first result arrives
		// replaces the earlier promise, and this class never settles the earlier one.
		pendingPromise = promise;
		// On API 23 and above, lacking system-settings write permission sends the call through the
		// permission dialog; otherwise the save starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
			requestStoragePermission(activity, imageUrl, fileName);
		} else {
			imageSaveInteractor.execute(imageUrl, fileName, false);
		}
	}

	public void browseImages(Activity activity, ReadableArray imageURLs, int index, Promise promise) {
		List<MediaData> mediaList = new ArrayList<>();
		for(int i = 0; i < imageURLs.size(); i += 1) {
			// Every URL becomes an image entry with a null second argument; an empty array yields
			// an empty list.
			mediaList.add(MediaData.newImageData(imageURLs.getString(i), null));
		}
		// The list is handed over through a static field before the activity starts, and the
		// promise resolves with 1 as soon as the launch is requested, not when browsing ends.
		ImageBrowserView.sharedMediaList = mediaList;
		ImageBrowserActivity_.intent(activity).startIndex(index).start();
		promise.resolve(1);
	}

	@Override
	public void onDestroy() {
		eventRegistrar.unregister();
	}

	@Override
	public void onInit() {
		eventRegistrar.register();
	}

	@Override
	public void onPause() {
		eventRegistrar.unregisterUI();
	}

	@Override
	public void onResume() {
		eventRegistrar.registerUI();
	}

}
