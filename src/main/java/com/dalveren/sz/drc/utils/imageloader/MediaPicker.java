/*
 * Lists the device's media folders for a picker after checking storage permissions. A click on the
 * trigger view starts the permission check; if nothing needs asking, or the request is granted,
 * LocalMediaLoader runs. Its progressive and final results are passed to MediaPickerCallback, with
 * the first folder treated as the one to show. Once a final image list has been delivered to a
 * callback, hasLoaded stops all later results.
 */
package com.dalveren.sz.drc.utils.imageloader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.autotracker.AutoTracker;
import com.dalveren.sz.drc.data.picture.LocalMedia;
import com.dalveren.sz.drc.data.picture.LocalMediaFolder;
import com.dalveren.sz.drc.data.picture.LocalMediaLoader;
import com.dalveren.sz.drc.utils.PermissionUtils;
import com.dalveren.sz.drc.utils.permissions.PermissionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaPicker {

    private Context context;
    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    private List<LocalMedia> images = new ArrayList<>();
    private boolean hasLoaded;
    MediaPickerCallback callback;
    TextView triggerView;
    private LocalMediaLoader loader;
    PermissionHelper permissionRequester;

    /**
     * The context is cast to Activity and to FragmentActivity, so it must be both. Without a
     * trigger view, loading starts only through requestPermissionsAndLoad.
     */
    public MediaPicker(Context context, TextView view, long fileSizeLimit) {
        super();
        this.context = context;
        this.permissionRequester = new PermissionHelper((Activity) this.context);
        this.triggerView = view;
        loader = new LocalMediaLoader((FragmentActivity) context, 0, false, fileSizeLimit, 0L);
        if (triggerView != null) triggerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPermissionsAndLoad();
            }
        });
    }

    private void notifyEmpty() {
        if (this.callback != null) this.callback.onEmpty();
    }

    private void loadMedia() {
        loader.loadPhoneMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> resultList) {
                // After one final delivery, both listener methods ignore any further results.
                if (hasLoaded) return;
                // The folder list is replaced each time rather than added to.
                clearFolders();
                if (resultList.size() > 0) {
                    folders.addAll(resultList);
                    if (callback != null) callback.onFoldersLoaded(folders);
                    LocalMediaFolder folder = resultList.get(0);
                    String folderName = folder.getName();
                    List<LocalMedia> localMedia = folder.getImages();
                    if (localMedia.size() > 0) {
                        // A final result replaces the images only if it has more items. For
                        // example, with 10 images held, a new result of 8 returns without any
                        // callback.
                        if (localMedia.size() <= images.size()) return;
                        images = localMedia;
                        // hasLoaded is set only when a callback exists, so results that arrive
                        // before setCallback do not block later ones.
                        if (callback != null) {
                            hasLoaded = true;
                            callback.onImagesLoaded(folderName, images);
                        }
                    } else {
                        notifyEmpty();
                    }
                } else {
                    notifyEmpty();
                }
            }

            @Override
            public void loadProgressive(List<LocalMediaFolder> resultList) {
                // Progressive results never update images or hasLoaded, and an empty progressive
                // result gives no onEmpty.
                if (hasLoaded) return;
                clearFolders();
                if (resultList.size() > 0) {
                    folders.addAll(resultList);
                    if (callback != null) callback.onFoldersProgressive(folders);
                    LocalMediaFolder folder = resultList.get(0);
                    String folderName = folder.getName();
                    List<LocalMedia> localMedia = folder.getImages();
                    if (localMedia.size() > 0) {
                        if (callback != null) callback.onImagesProgressive(folderName, localMedia);
                    }
                }
            }
        });
    }

    private void clearFolders() {
        if (this.folders != null) this.folders.clear();
    }

    public boolean hasFolders() {
        return (this.folders != null && this.folders.size() > 0);    }

    public void requestPermissionsAndLoad() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.Companion companion = PermissionUtils.Companion;
        // An empty map means nothing needs to be requested, so media loads at once.
        LinkedHashMap<String, Boolean> rationalePermissions = companion.getPermissionsWithRationale((Activity) this.context, permissions, AutoTracker.getPageViewId(this.context));
        if (rationalePermissions.size() == 0) {
            loadMedia();
        } else {
            ArrayList<String> permissionKeys = companion.extractPermissionKeys(rationalePermissions);
            permissionRequester.requestPermissions(permissionKeys.toArray(new String[permissionKeys.size()])).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean result) {
                    // The request is tracked before loading or denial, whatever the answer was.
                    companion.trackPermissionRequest((Activity) context, permissionKeys, rationalePermissions, AutoTracker.getPageViewId(context));
                    if (result) {
                        loadMedia();
                    } else {
                        callback.onPermissionDenied();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    public void setCallback(MediaPickerCallback callback) {
        this.callback = callback;
    }

    public interface MediaPickerCallback {
        void onPermissionDenied();

        void onFoldersLoaded(List<LocalMediaFolder> folders);

        void onImagesLoaded(String folder, List<LocalMedia> images);

        void onFoldersProgressive(List<LocalMediaFolder> folders);

        void onImagesProgressive(String folder, List<LocalMedia> images);

        void onEmpty();
    }
}
