/*
 * Bridges JavaScript to native media picking, image saving and video uploading under the module
 * name "MediaSelect". select parses a JSON parameter and, on the UI thread, opens the media SDK
 * album as a job. The job id keys both a detection manager stored here and the pending promise
 * stored in PendingResolvers. getMediaDetection later finds a picked file by its uri across those
 * managers and hands its promise to the matching one, while upload runs a cover extraction, upload
 * and publish chain whose managers are tracked so clear can cancel them. The detection and upload
 * maps share one lock on the class object, which is common to every instance.
 */
package com.dalveren.feeds.mediapick.rn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.mediastore.MediaStoreUtils;
import com.dalveren.feeds.common.permission.PermissionRequest;
import com.dalveren.feeds.common.permission.PermissionTracker;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.feeds.mediapick.data.PickResultFile;
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.feeds.mediapick.rn.data.MediaSupportSignatureParam;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam;
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem;
import com.dalveren.feeds.mediapick.rn.detection.RnDetectionManager;
import com.dalveren.feeds.mediapick.ui.uti.MediaFileChecker;
import com.dalveren.feeds.mediapick.util.MediaPickDirectory;
import com.dalveren.feeds.mediapick.util.MediaPickLog;
import com.dalveren.feeds.mediapick.util.VideoThumbnailUtil;
import com.dalveren.feeds.mediapick.util.track.RatingTracker;
import com.dalveren.feeds.mediapick.util.track.TrackingRecord;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadCallback;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadManager;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.szthreadkit.ThreadKit;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager;
import com.squareup.picasso.Picasso;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

@ReactModule(name = FeedMediaSelectModule.NAME)
public class FeedMediaSelectModule extends ReactContextBaseJavaModule {

    public static final String TAG = "FeedMediaSelectModule";
    public static final String TAG_SELECT = "MediaSelect";
    public static final String TAG_DETECTION = "MediaDetection";
    public static final String TAG_UPLOAD = "MediaUpload";
    static final String NAME = "MediaSelect";

    /**
     * Used as a set of uploads in flight, with the Integer value always 0. Weak keys let a manager
     * drop out of the map once nothing else references it, so clear may see fewer entries than
     * uploads started.
     */
    private Map<VideoUploadManager, Integer> managers = new WeakHashMap<>(4);
    /**
     * Detection managers keyed by media SDK job id; entries are added in pickMediaFromSdk and read
     * by findJobAndIndex and returnList.
     */
    private Map<String, RnDetectionManager> mediaSdkManagers;
    private PermissionTracker permissionTracker;

    public FeedMediaSelectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mediaSdkManagers = new ConcurrentHashMap<>();
        permissionTracker = new PermissionTracker();
        // Forwards every permission request and result from the tracker to the feature's external
        // PermissionTracker, written with its full name because the imported common
        // PermissionTracker has the same simple name.
        permissionTracker.setListener(new PermissionTracker.TrackerListener() {
            @Override
            public void onPermissionRequested(Activity activity, String source, String permission) {
                com.dalveren.feeds.mediapick.external.PermissionTracker
                        .trackPermissionRequest(activity, source, permission);
            }

            @Override
            public void onPermissionResult(Activity activity, String source, String permission,
                    String result) {
                com.dalveren.feeds.mediapick.external.PermissionTracker
                        .trackPermissionResponse(activity, source, permission, result);
            }
        });
    }

    @Override
    public String getName() {
        return NAME;
    }

    private WritableMap defaultResult(String url) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean(url, false);
        return writableMap;
    }

    /**
     * Runs on the UI thread, which saveImage ensures, because it drives a permission request
     * against the current activity. With no activity the promise resolves at once with the
     * no-argument result, the same one used for failures; otherwise the request is tracked, the
     * rationale is always shown, and only the all-granted path goes on to save.
     */
    private void doSaveImage(final String fileUrl, PromiseResolver<SaveImageRnResult> resolver) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            resolver.resolve(new SaveImageRnResult());
            return;
        }
        permissionTracker.trackPermissionRequest(activity, PermissionRequest.storagePermissions);
        PermissionRequest.Builder builder = PermissionRequest.builder(activity);
        builder.setPermissions(PermissionRequest.storagePermissions);
        builder.setAlwaysShowRationale(true);
        builder.setAllGrantedCallback(new PermissionRequest.AllGrantedListener() {
            @Override
            public void allGranted() {
                doSaveImageWithPermission(activity, fileUrl, resolver);
            }
        });
        builder.setDeniedCallback(new PermissionRequest.DeniedListener() {
            @Override
            public void onDenied() {
                resolver.resolve(new SaveImageRnResult());
            }
        });
        // The response callback only feeds tracking; the promise is resolved from the granted and
        // denied callbacks.
        builder.setResponseCallback(new PermissionRequest.ResponseCallback2() {
            @Override
            public void onResponse(PermissionRequest.ResponseType responseType, ArrayList<String> arrayList) {
                permissionTracker.trackPermissionResponse(activity, responseType, arrayList);
            }
        });
        builder.request();
    }

    /**
     * Loads the image with Picasso's blocking get and writes it on the ThreadKit executor, so
     * network and disk work stay off the UI thread.
     */
    private void doSaveImageWithPermission(final Activity activity, final String fileUrl, final PromiseResolver<SaveImageRnResult> resolver) {
        io.reactivex.Observable.just(0)
                .map(i -> {
                    Bitmap bitmap = null;
                    Picasso picasso = Picasso.with(activity);
                    FileOutputStream outputStream = null;
                    try {
                        bitmap = picasso.load(fileUrl).get();
                        // Each save gets a new random name under the pick directory, so repeated
                        // saves of the same url do not overwrite each other.
                        File saveFile = new File(MediaPickDirectory.getDirPath(activity), UUID.randomUUID().toString() + ".jpg");
                        outputStream = new FileOutputStream(saveFile);
                        // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        // Flush and sync force the bytes to disk before the file is handed to the
                        // media store, so it is not indexed while partly written.
                        outputStream.getFD().sync();
                        // Closed here before indexing. The finally block closes again, which
                        // closeQuietly tolerates, and it also covers the paths where an exception
                        // skips this line.
                        IOUtils.closeQuietly(outputStream);
                        MediaStoreUtils.addToMediaStore(activity, saveFile);
                        // Success is reported with code 0 from inside the worker; the subscriber
                        // below does nothing with the returned string.
                        resolver.resolve(new SaveImageRnResult(0));
                        return "";
                    } catch (Exception e) {
                        // Any exception resolves the promise with the failure result.
                        resolver.resolve(new SaveImageRnResult());
                    } finally {
                        IOUtils.closeQuietly(outputStream);
                    }
                    return "";
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadKit.getExecutor()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {

                }, throwable -> {
                    MediaPickLog.logError(throwable.getMessage(), "Internal error!!!");
                });
    }

    /**
     * Returns null for malformed JSON; other exceptions from Gson still propagate to the caller.
     */
    private <T> T safeFromJson(String json, Class<T> cls) {

        try {

            return JsonUtil.GSON.fromJson(json, cls);

        } catch (JsonSyntaxException e) {

            return null;

        }
    }

    /**
     * The id returned by createMediaJob links the manager stored in mediaSdkManagers, the
     * manager's own job id, and the resolver parked in PendingResolvers. All three are set before
     * openAlbum is called with the manager's callback.
     */
    private void pickMediaFromSdk(RnSelectParam selectParam, PromiseResolver<MediaSelectRnResult> resolver) {
        RnDetectionManager manager = new RnDetectionManager(selectParam);
        SSZMediaGlobalConfig config = manager.buildGlobalConfig(getCurrentActivity());
        SSZMediaManager sdkMgr = SSZMediaManager.getInstance();
        String id = sdkMgr.createMediaJob(config);
        synchronized (FeedMediaSelectModule.class) {
            mediaSdkManagers.put(id, manager);
        }
        manager.setJobId(id);
        PendingResolvers.getInstance().putResolver(id, resolver);
        manager.openAlbum(getCurrentActivity(), id, manager.getMediaCallBack());
    }

    /**
     * Registers an upload so clear can cancel it; the class lock matches the one clear holds while
     * iterating.
     */
    private void putUploadManager(VideoUploadManager uploadManager) {
        synchronized (FeedMediaSelectModule.class) {
            managers.put(uploadManager, 0);
        }
    }

    private void removeUploadManager(VideoUploadManager uploadManager) {
        synchronized (FeedMediaSelectModule.class) {
            managers.remove(uploadManager);
        }
    }

    /**
     * Resolves {fileUrl: false} for an empty url, or for one not found among any job's compressed
     * files. Otherwise it hands the promise to the matching manager together with the file's key
     * in that manager's compressedFiles map.
     */
    @ReactMethod
    public void getMediaDetection(String fileUrl, Promise promise) {
        MediaPickLog.logWarning(TAG, "MediaDetection fileUrl is " + fileUrl);

        if (TextUtils.isEmpty(fileUrl)) {
            promise.resolve(defaultResult(fileUrl));
            return;
        }

        Pair<RnDetectionManager, Integer> pair = findJobAndIndex(fileUrl);
        if (pair.second == -1 || pair.first == null) {
            MediaPickLog.logWarning(TAG, "MediaDetection index error");
            promise.resolve(defaultResult(fileUrl));
            return;
        }

        pair.first.waitForDetection(fileUrl, pair.second, promise);

    }

    /**
     * Always resolves a JSON string rather than a map, reporting that no signature is needed with
     * error 0 and an empty message; source is not read.
     */
    @ReactMethod
    public void needVideoSignature(String source, Promise promise) {
        MediaSupportSignatureParam.SignatureParam param = new MediaSupportSignatureParam.SignatureParam();
        param.setNeedSignature(false);
        MediaSupportSignatureParam result = new MediaSupportSignatureParam();
        result.setData(param);
        result.setError(0);
        result.setErrorMessage("");
        String json = new Gson().toJson(result);
        promise.resolve(json);
    }

    /**
     * Collects the compressed files of only the first manager the iterator yields.
     * ConcurrentHashMap gives no defined order, so when several jobs are stored, which one is read
     * is not fixed. Returns an empty list when no job is stored.
     */
    public List<PickResultFile> returnList() {
        Iterator<Map.Entry<String, RnDetectionManager>> iterator = mediaSdkManagers.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, RnDetectionManager> entry = iterator.next();
            List<PickResultFile> temp = new ArrayList<>();
            for (Map.Entry<Integer, PickResultFile> entry1 : entry.getValue().compressedFiles.entrySet()) {
                temp.add(entry1.getValue());
            }
            return temp;
        } else {
            return new ArrayList<>();
        }
    }

    @ReactMethod
    public void saveImage(final String fileUrl, Promise p) {
        // The permission request needs the UI thread, so the work is posted there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doSaveImage(fileUrl, new PromiseResolver<>(p));
            }
        });
    }

    @ReactMethod
    public void select(String selectParam, final Promise promise) {
        MediaPickLog.logWarning(TAG, "MediaSelect select param: " + selectParam);
        // Malformed JSON yields null, in which case no picker is opened.
        final RnSelectParam param = safeFromJson(selectParam, RnSelectParam.class);

        if (param != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pickMediaFromSdk(param, new PromiseResolver<>(promise));
                }
            });
        }
    }

    @ReactMethod
    public void upload(String params, Promise promise) {
        MediaPickLog.logWarning(TAG, "MediaUpload param: " + params);
        PromiseResolver<UploadRnResult> resolver = new PromiseResolver<>(promise);
        RnUploadParam uploadParam = safeFromJson(params, RnUploadParam.class);
        // Only video uploads for the "tencent" provider are handled; any other request, or
        // unparsable JSON, returns here.
        if (uploadParam == null || !"video".equals(uploadParam.type) ||
                !"tencent".equals(uploadParam.provider)) {
            return;
        }

        // Tracking is reported in three stages: request accepted, cover ready, and upload done
        // before publishing. The record collects timings and the outcome.
        RatingTracker.reportStageOne(uploadParam.sessionId, uploadParam.isRetry);
        TrackingRecord record = new TrackingRecord();
        record.setId(uploadParam.sessionId);
        record.setRetry(uploadParam.isRetry);
        record.setStartTime(System.currentTimeMillis());
        String videoPath = Uri.parse(uploadParam.filePath).getPath();

        if (!MediaFileChecker.exists(videoPath)) {
            record.recordSuccess(1013, " file not exist");
            RatingTracker.reportTrackingEvent(record);
            MediaPickLog.logWarning(TAG, "MediaUpload file not exist");
            resolver.resolve(new UploadRnResult(1013, " file not exist"));
            return;
        }

        // The cover gets a random name in the pick directory: the UUID with its dashes stripped,
        // plus "_cover.jpg".
        final String coverPath = MediaPickDirectory.getFilePath(RatingAppHolder.getInstance().getApplicationContext(), UUID.randomUUID().toString().replace("-", "") + "_cover" + ".jpg");
        // The size argument is 300 * 1024 = 307200. If the frame cannot be saved, no upload starts
        // and code 1 is returned.
        if (VideoThumbnailUtil.saveFrameAsJpeg(videoPath, coverPath, 300 * 1024)) {
            RatingTracker.reportStageTwo(uploadParam.sessionId, uploadParam.isRetry);
            record.setUploadStartTime(System.currentTimeMillis());
            VideoUploadManager uploadManager = new VideoUploadManager(RatingAppHolder.getInstance().getApplicationContext());
            // Tracked so clear can cancel it; each callback below unregisters it first.
            putUploadManager(uploadManager);
            uploadManager.uploadVideo(103, videoPath, coverPath, new VideoUploadCallback() {
                @Override
                public void onSuccess(Object o, String s) {
                    removeUploadManager(uploadManager);
                    record.setUploadEnd(System.currentTimeMillis());
                    PublishResult result = (PublishResult) o;
                    UploadVideoItem item = new UploadVideoItem();
                    item.cover = result.coverURL;
                    item.url = result.videoURL;
                    int width = 0;
                    int height = 0;
                    int duration = 0;
                    int videoBitrate = 0;
                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    try {
                        metadataRetriever.setDataSource(videoPath);
                        // The local names are crossed: height holds the metadata width and width
                        // holds the metadata height, and the assignment to result below crosses
                        // them back. Example: a 1920x1080 recording tagged 90 degrees gives
                        // height=1920 and width=1080, which are swapped to height=1080 and
                        // width=1920, so the result reports 1080 wide and 1920 tall.
                        height = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        width = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        duration = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // Rotation metadata is only read on API 17 and up; below that the
                        // unrotated size is kept.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            String degrees = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            // rotated videos report width and height swapped
                            switch (Integer.parseInt(degrees)) {
                                case 90:
                                case 270:
                                    int tmp;
                                    tmp = height;
                                    height = width;
                                    width = tmp;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The bitrate is integer-divided by 1024, e.g. 2048000 becomes 2000.
                        videoBitrate = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024;
                    } catch (Exception e) {
                        // A missing or non-numeric value resets only the size to 0; duration and
                        // bitrate keep whatever was parsed before the failure.
                        height = 0;
                        width = 0;
                    } finally {
                        // Release failures are swallowed so they cannot stop the publish step.
                        try {
                            metadataRetriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                    // Crossing back here yields width equal to the metadata width and height equal
                    // to the metadata height, after any rotation swap.
                    result.videoWidth = height;
                    result.videoHeight = width;
                    result.duration = duration;
                    result.videoBitrate = videoBitrate;
                    RatingTracker.reportStageThree(uploadParam.sessionId, uploadParam.isRetry);
                    record.setVideoIdStartTime(System.currentTimeMillis());
                    // Publishing turns the uploaded URLs into a video id. Only error code 0
                    // resolves the promise with the item, whose fileId is that id; any other code
                    // is passed to JavaScript with a fixed message.
                    uploadManager.publishVideo(103, result, new UploadVideoManager.UploadResultCallback() {
                        @Override
                        public void onResult(int errorCode, String videoId) {
                            record.setVideoIdEnd(System.currentTimeMillis());
                            if (errorCode == 0) {
                                record.markEnd();
                                RatingTracker.reportTrackingEvent(record);
                                item.fileId = videoId;
                                resolver.resolve(new UploadRnResult(item));
                            } else {
                                record.recordCancel(errorCode, " upload video id failure");
                                RatingTracker.reportTrackingEvent(record);
                                MediaPickLog.logWarning(TAG, "MediaUpload upload video id failure");
                                resolver.resolve(new UploadRnResult(errorCode, " upload video id failure"));
                            }
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // An upload failure passes the uploader's code and message straight to
                    // JavaScript.
                    removeUploadManager(uploadManager);
                    record.recordFailure(i, s);
                    RatingTracker.reportTrackingEvent(record);
                    resolver.resolve(new UploadRnResult(i, s));
                    MediaPickLog.logWarning(TAG, "MediaUpload upload video failed, error hint: " + s);
                }
            });
        } else {
            record.recordSuccess(1, " extract cover failed");
            RatingTracker.reportTrackingEvent(record);
            MediaPickLog.logWarning(TAG, "MediaUpload extract cover failed");
            resolver.resolve(new UploadRnResult(1, " extract cover failed"));
        }
    }

    /**
     * Scans each job's compressedFiles under the class lock and returns the first manager and map
     * key whose file uri equals fileUrl exactly. It returns (null, -1) when nothing matches or no
     * job is stored. With several jobs, which one is searched first is not fixed by
     * ConcurrentHashMap's order.
     */
    private Pair<RnDetectionManager, Integer> findJobAndIndex(String fileUrl) {
        synchronized (FeedMediaSelectModule.class) {
            if (mediaSdkManagers == null || mediaSdkManagers.isEmpty()) {
                return new Pair<>(null, -1);
            }
            for (Map.Entry<String, RnDetectionManager> entry : mediaSdkManagers.entrySet()) {
                RnDetectionManager manager = mediaSdkManagers.get(entry.getKey());
                if (manager == null || manager.compressedFiles == null || manager.compressedFiles.isEmpty()) {
                    continue;
                }
                Iterator<Map.Entry<Integer, PickResultFile>> iterator = manager.compressedFiles.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PickResultFile> item = iterator.next();
                    if (item.getValue() != null && fileUrl.equals(item.getValue().uri)) {
                        return new Pair<>(entry.getValue(), item.getKey());
                    }
                }
            }
            return new Pair<>(null, -1);
        }
    }

    /**
     * Cancels every upload still held in managers, then deletes the pick directories when an
     * activity is present. Any exception is logged rather than passed to JavaScript.
     */
    @ReactMethod
    public void clear() {
        synchronized (FeedMediaSelectModule.class) {
            try {
                Iterator<VideoUploadManager> iterator = managers.keySet().iterator();
                while (iterator.hasNext()) {
                    VideoUploadManager uploadManager = iterator.next();
                    if (uploadManager != null) {
                        uploadManager.cancelUpload();
                        Logger2.warn(TAG_SELECT, "cancel upload VideoUpLoadManager is:" + uploadManager);
                    }
                }
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    MediaPickDirectory.clearDirectories(activity);
                }
            } catch (Exception e) {
                Logger2.error(e, "rating clear exception");
            }
        }
    }
}
