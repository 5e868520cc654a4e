/*
 * Drives media loading for a gallery screen: it picks a MediaLoader from the show type and asks
 * for READ_EXTERNAL_STORAGE. Once the permission is granted it starts the load and forwards the
 * results to a MediaLoadListener. Each result, progressive or final, replaces the stored folder
 * list; the folder named by selectedFolderName, or else the first folder, then supplies the media
 * list that is reported. Permission outcomes go to the tracker, and cancel() makes all later
 * results be ignored. The listener must be set before results arrive, since every callback is
 * skipped while it is null.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.autotracker.AutoTracker;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaLoadManager {
    private String logTag = "SSZLoadMediaManager";
    private Context context;
    /**
     * Once cancel() sets it, nothing clears it, so this manager ignores every later load result.
     */
    private boolean cancelled = false;
    private boolean paused;
    private int mode;
    /**
     * Cleared and refilled on each result, and this same instance is handed to the listener, so
     * its contents change under the listener on the next result.
     */
    private ArrayList<SSZLocalMediaFolder> folders = new ArrayList<SSZLocalMediaFolder>();
    private List<SSZLocalMedia> images = new ArrayList<SSZLocalMedia>();
    private MediaLoader loader;
    /**
     * Empty means the first folder is selected.
     */
    private String selectedFolderName = "";
    private boolean toastOnDeny = true;

    MediaLoadListener callback;
    TextView triggerView;
    public interface MediaLoadListener {
        void onProgressiveFolders(List<SSZLocalMediaFolder> folders);
        void onProgressiveImages(String folderName, List<SSZLocalMedia> images);
        void onFoldersLoaded(List<SSZLocalMediaFolder> folders);
        void onImagesUpdated(String folderName, List<SSZLocalMedia> images, int index);
        /**
         * Called when no folders or no media in the selected folder were found.
         */
        void onLoadEmpty();

        /**
         * Called when the storage permission is granted, before onGrantDone.
         */
        void onGrantStart();
        /**
         * Called when the storage permission is granted.
         *
         * @param goSettings whether the request was allowed to open the settings page
         */
        void onGrantDone(boolean goSettings);
        /**
         * Called when the storage permission is denied.
         * @param important flag passed on by the deny callback
         */
        void onPermissionDenied(boolean important);
    }

    public MediaLoadManager(Context context, TextView triggerView, int showType) {
        this(context, triggerView, showType, "");
    }
    /**
     * The context must be a FragmentActivity, because initLoader casts it, and it must be an
     * Activity for the permission request. cameraFolderName becomes the loader's folder filter.
     */
    public MediaLoadManager(Context context, TextView view, int showType, String cameraFolderName) {
        this.context = context;
        this.triggerView = view;
        this.mode = showType;

        initLoader();
        loader.setFolderFilter(cameraFolderName);
        // Without a trigger view, requestPermission must be called directly to start loading.
        if (triggerView != null) {
            triggerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission(true);
                }
            });
        }
    }

    private void initLoader() {
        // Show type 1 uses DefaultMediaLoader, 2 VideoMediaLoader, 4 MixedMediaLoader, and any
        // other value BundleMediaLoader; all are created with GIFs off and both sizes 0L.
        if (mode == 1)
            loader = new DefaultMediaLoader((FragmentActivity) context, mode, false, 0L, 0L);
        else if (mode == 2)
            loader = new VideoMediaLoader((FragmentActivity) context, mode, false, 0L, 0L);
        else if (mode == 4)
            loader = new MixedMediaLoader((FragmentActivity) context, mode, false, 0L, 0L);
        else loader = new BundleMediaLoader((FragmentActivity) context, mode, false, 0L, 0L);
    }

    private void notifyEmpty() {
        if (callback != null) {
            callback.onLoadEmpty();
        }
    }

    private void clearFolders() {
        if (folders != null)
            folders.clear();
    }

    /**
     * Searches by folder name and returns 0 when no name is selected or none matches. For example,
     * with folders Camera and Download, selecting Download gives 1 and selecting Screenshots gives
     * 0; callers only pass non-empty lists.
     */
    private int findSelectedIndex(List<SSZLocalMediaFolder> tFolders) {
        if (TextUtils.isEmpty(selectedFolderName)) return 0;
        for (int i = 0; i < tFolders.size(); i++) {
            SSZLocalMediaFolder selectedFolder = tFolders.get(i);
            if (selectedFolder.getFolderName().equals(selectedFolderName)) {
                return i;
            }
        }
        return 0;
    }

    public String getSelectedFolderName() {
        return selectedFolderName;
    }

    public boolean hasFolders() {
        return folders != null && folders.size() > 0;
    }

    public void setToastOnDeny(boolean toastShow) {
        this.toastOnDeny = toastShow;
    }

    /**
     * permission request
     */
    public void requestPermission(final boolean goSettings) {
        // A grant calls onGrantStart, then onGrantDone, then loadLocalMedia, so loading begins
        // only once the permission is held.
        PermissionRequest.newRequest((Activity) context).request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).goSettingIfNeed(goSettings)
            .ifGrant(new PermissionRequest.GrantCallback() {
                @Override public void allGranted() {
                    if (callback != null) {
                        callback.onGrantStart();
                        callback.onGrantDone(goSettings);
                    }
                    loadLocalMedia();
                }
            }).ifDeny(new PermissionRequest.DenyCallback() {
            @Override public void anyDenied(boolean important) {
                if (callback != null) {
                    callback.onPermissionDenied(important);
                }

                if (toastOnDeny) {
                    ToastUtils.showShortToast(context, "Permission Denied!");
                }
            }
        }).ifReport(new PermissionRequest.ReportCallback() {
            @Override
            public void onReportResult(int result, LinkedHashMap<String, Boolean> map, List<String> standardResources) {
                String error_code = "";
                // Request results 1, 2 and 3 map to tracker error codes 10, 11 and 2; any other
                // result is reported with an empty code.
                switch (result) {
                    case 1:
                        error_code = "10";
                        break;
                    case 2:
                        error_code = "11";
                        break;
                    case 3:
                        error_code = "2";
                        break;
                    default:
                        error_code = "";
                        break;
                }
                TrackEventSender.getTracker().reportPermissionResult("gallery", AutoTracker.getTrackingId(MediaLoadManager.this), error_code);

            }
            @Override
            public void onShow(LinkedHashMap<String, Boolean> map) {
                // When the request is shown for at least one permission, it is reported with an
                // empty error code.
                if (map != null && map.size() > 0) {
                    TrackEventSender.getTracker().reportPermissionResult("gallery", AutoTracker.getTrackingId(MediaLoadManager.this), "");
                }
            }
        }).apply();
    }

    /**
     * Ignores load results that arrive after this call.
     */
    public void cancel() {
        // Only sets the flag; a load already under way keeps running, and its results are dropped
        // on arrival.
        cancelled = true;
    }

    /**
     * request media
     */
    public void loadLocalMedia() {

        MediaLog.i(logTag, "readLocalMedia | begin");
        loader.load(new MediaLoader.LoaderCallback() {
            @Override
            public void onLoadComplete(List<SSZLocalMediaFolder> tFolders, boolean complete) {
                // Dropped results leave folders and images as they were.
                if (cancelled) return;
                // Each complete result replaces the stored folders rather than merging into them;
                // an empty result leaves the list empty and calls onLoadEmpty.
                clearFolders();
                MediaLog.i(logTag, "loadComplete | folders.size=" + tFolders.size() + " ,flag=" + complete);
                if (tFolders.size() > 0) {
                    folders.addAll(tFolders);
                    if (callback != null) {
                        callback.onFoldersLoaded(folders);
                    }
                    // For show type 4 only the folder list is reported; no folder is selected, and
                    // neither onImagesUpdated nor onLoadEmpty is called.
                    if (mode == 4) {
                        return;
                    }
                    int selected = findSelectedIndex(tFolders);

                    SSZLocalMediaFolder childFolder = tFolders.get(selected);
                    String folderName = childFolder.getFolderName();
                    List<SSZLocalMedia> localImg = childFolder.getMediaList();
                    // A selected folder with no media counts as empty, the same as having no
                    // folders.
                    if (localImg.size() > 0) {
                        images = localImg;
                        if (callback != null) {
                            callback.onImagesUpdated(folderName, images, selected);
                        }

                        if (localImg.size() > images.size()) {
                            MediaLog.i(logTag, "loadComplete | localImg.size=" + localImg.size() + " ," +
                                "flag=" + complete);
                            images = localImg;
                            if (callback != null) {
                                callback.onImagesUpdated(folderName, images, selected);
                            }
                        }
                    } else {
                        notifyEmpty();
                    }
                } else {
                    notifyEmpty();
                }
            }

            @Override
            public void loadProgressive(List<SSZLocalMediaFolder> tFolders) {
                // paused skips progressive updates only; complete results are still handled.
                if (paused) return;
                if (cancelled) return;

                MediaLog.i(logTag, "loadProgressive | folders.size=" + tFolders.size());

                // Unlike onLoadComplete, an empty progressive result clears the folders without
                // calling onLoadEmpty. The folder's media list goes to the listener directly and
                // is not stored in images.
                clearFolders();
                if (tFolders.size() > 0) {
                    folders.addAll(tFolders);

                    if (callback != null) {
                        callback.onProgressiveFolders(folders);
                    }

                    int selected = findSelectedIndex(tFolders);
                    SSZLocalMediaFolder childFolder = tFolders.get(selected);
                    String folderName = childFolder.getFolderName();
                    List<SSZLocalMedia> localImg = childFolder.getMediaList();
                    if (localImg.size() > 0) {
                        MediaLog.i(logTag, "loadProgressive | localImg.size=" + localImg.size());
                        if (callback != null) {
                            callback.onProgressiveImages(folderName, localImg);
                        }
                    }
                }
            }
        });
    }

    public void setSelectedFolderName(String name) {
        selectedFolderName = name;
    }

    public void setCallback(MediaLoadListener callback) {
        this.callback = callback;
    }

}
