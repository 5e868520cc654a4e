/*
 * Answers a WebView file-chooser request by sending image and video requests to a photo activity
 * and all other requests to the file-picker addon, then hands the chosen file URI back to the
 * pending WebView callback. openFileChooser stores the callback and picks the route.
 * onActivityResult, onSelected and onError each deliver a URI or null and then clear the callback,
 * so a callback is answered at most once. When the permission service has been injected, a storage
 * permission request runs before the picker opens; otherwise the picker opens directly.
 */
package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.addon.filepicker.FilePicker;
import com.dalveren.addon.filepicker.proto.FileData;
import com.dalveren.addon.filepicker.proto.FilePickerCallback;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileChooserHandler implements FilePickerCallback {

    private final Activity activity;
    private ValueCallback<Uri> singleUriCallback;
    /**
     * Pending callback set by openFileChooser; it is set to null after each delivery, so a later
     * result finds nothing to answer.
     */
    private ValueCallback<Uri[]> multiUriCallback;
    private final FilePicker filePickerAddon;

    /**
     * Package-visible so FileChooserHandler_MembersInjector can assign it; while it is null,
     * openFileChooser opens the picker without asking for permission.
     */
    PermissionService permissionsAddon;

    public FileChooserHandler(Activity activity) {
        this.filePickerAddon = ShopeeApplication.get().getComponent()
                .filePickerAddon().getProvider();
        this.activity = activity;
        // Registers this handler with the activity's component only when the activity is a
        // Provider2 whose component is a CallbackRegistry; other activities get no registration.
        if (activity instanceof Provider2) {
            Object object = ((Provider2) activity).getComponent();
            if (object instanceof CallbackRegistry) {
                ((CallbackRegistry) object).bindWebPresenter(this);
            }
        }
    }

    /**
     * Opens the picker whatever the outcome; the granted and denied groups and the tap action are
     * not consulted.
     */
    private void onPermissionResult(
            final List<String> accepts,
            List<Boolean> acceptedGroups,
            List<Integer> deniedGroups,
            PopupTapAction action) {
        launchPicker(accepts);
    }

    /**
     * Maps one accept entry to 0 for image, 1 for video and -1 otherwise. An entry without '/' is
     * treated as a file extension and looked up as a MIME type, so png gives image/png and thus 0;
     * an unknown extension yields null and then -1.
     */
    private int getMediaType(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return -1;
        }
        if (!ext.contains("/")) {
            ext = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(kotlin.text.StringsKt.substringAfterLast(ext, '.', ext));
        }
        if (ext == null) {
            return -1;
        }
        if (ext.contains("image")) {
            return 0;
        }
        if (ext.contains("video")) {
            return 1;
        }
        return -1;
    }

    // 0 = images only, 1 = videos only, 2 = images and videos, -1 = anything else
    private int getMediaKind(String[] accepts) {

        // A null or empty accept list means no media restriction, so the file-picker route is
        // used.
        if (accepts == null || accepts.length == 0) {
            return -1;
        }

        int total = accepts.length;
        int imageCount = 0;
        int videoCount = 0;

        int type;

        for (String accept : accepts) {

            type = getMediaType(kotlin.text.StringsKt.substringAfterLast(accept, '.', accept));

            switch (type) {
                case 0:
                    imageCount++;
                    break;
                case 1:
                    videoCount++;
                    break;
                default:
                    return -1;
            }

        }

        if (imageCount == total) {
            return 0;
        }
        if (videoCount == total) {
            return 1;
        }
        return 2;

    }

    private void launchPicker(List<String> accepts) {
        filePickerAddon.pickFiles(this.activity, accepts, false, this);
    }

    @Override
    public void onSelected(List<FileData> fileDataList) {
        // Only the first selected file is delivered, so the list must be non-empty while a
        // callback is pending.
        if (singleUriCallback != null) {
            singleUriCallback.onReceiveValue(Uri.parse(fileDataList.get(0).getUri()));
            singleUriCallback = null;
        }
        if (multiUriCallback != null) {
            multiUriCallback.onReceiveValue(new Uri[]{Uri.parse(fileDataList.get(0).getUri())});
            multiUriCallback = null;
        }
    }

    public void onActivityResult(int resultCode, List<String> paths) {
        // paths is read only when resultCode is RESULT_OK, and only its first entry is used as the
        // URI.
        if (resultCode == Activity.RESULT_OK && paths.size() > 0) {
            Uri uri = Uri.parse(paths.get(0));
            // Broadcasts a media-scan request for the returned URI before the callbacks receive
            // it.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            activity.sendBroadcast(mediaScanIntent);

            if (singleUriCallback != null) {
                singleUriCallback.onReceiveValue(uri);
                singleUriCallback = null;
            }
            if (multiUriCallback != null) {
                multiUriCallback.onReceiveValue(new Uri[]{uri});
                multiUriCallback = null;
            }
        } else {
            // A cancelled or empty result answers every pending callback with null.
            if (multiUriCallback != null) {
                multiUriCallback.onReceiveValue(null);
                multiUriCallback = null;
            }
            if (singleUriCallback != null) {
                singleUriCallback.onReceiveValue(null);
                singleUriCallback = null;
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes) {

        this.multiUriCallback = uploadMsg;

        // Image and video types go through the photo picker
        final int mediaType = getMediaKind(acceptTypes);
        // Starts the photo activity for a result, passing the media kind. multiUriCallback stays
        // pending until onActivityResult, onSelected or onError answers it.
        if (mediaType != -1) {
            PhotoProxyActivity_.intent(activity)
                    .fromWebView(true)
                    .mediaType(mediaType)
                    .startForResult(8772);
            return;
        }

        // fall back to filepicker addon
        final List<String> accepts = acceptTypes == null ?
                Collections.emptyList() : Arrays.asList(acceptTypes);
        // When the permission service is present, the storage group is requested first and the
        // picker opens from the permission result.
        if (permissionsAddon != null) {
            permissionsAddon.requestPermissions(activity,
                    new PermissionRequest2(Collections.singletonList("storage")),
                    (acceptedGroups, deniedGroups, action) ->
                            onPermissionResult(accepts, acceptedGroups, deniedGroups, action));
        } else {
            launchPicker(accepts);
        }

    }

    @Override
    public void onError(int code, String message) {
        if (multiUriCallback != null) {
            multiUriCallback.onReceiveValue(null);
            multiUriCallback = null;
        }
        if (singleUriCallback != null) {
            singleUriCallback.onReceiveValue(null);
            singleUriCallback = null;
        }
        // Every error code answers the callbacks with null; code 2 also shows the
        // unsupported-file-type toast.
        if (code == 2) {
            ToastManager.getInstance().showToastWithIcon(ResourceHelper.getString(R.string.sp_label_file_type_unsupported),
                    R.drawable.ic_notice_error);
        }
    }
}
