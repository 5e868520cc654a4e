/*
 * Uploads a local file to a storage service in slices and, when there is more than one slice, asks
 * the server to merge them. A public sliceUpload overload stores the trace ids, and the private
 * one validates the path and token, splits the file through FileSliceManager and queues one
 * uploadSlice task per slice on a single-thread executor. Each task takes a semaphore permit
 * before sending and gives it back from its completion callback. That callback checks the returned
 * etag and resends a slice whose etag does not match. Once the success count reaches the slice
 * total, it either reports success directly or queues megerFile. The listener field is shared by
 * all callbacks and is set to null after a failure is reported, and cancelUpload stops the
 * executor, the pending requests and the open file.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.common.ussupload.ClientConfig;
import com.dalveren.sz.common.ussupload.callback.USSCompletedCallback;
import com.dalveren.sz.common.ussupload.callback.USSProgressCallback;
import com.dalveren.sz.common.ussupload.listener.USSUploaderListener;
import com.dalveren.sz.common.ussupload.network.USSSliceUploadRequest;
import com.dalveren.sz.common.ussupload.parser.USFileResult;
import com.dalveren.sz.common.ussupload.slice.FileSliceManager;
import com.dalveren.sz.common.ussupload.slice.Slice;
import com.dalveren.sz.common.ussupload.slice.USSProgressNotifier;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class USSFileSliceUpload {
    /**
     * Format for validation error text: the code in brackets, then the message, e.g. 1014 and
     * "file no exists" give "[1014] file no exists".
     */
    public static final String SLICE_UPLOAD_MESSAGE_FORMAT = "[%s] %s";
    private static final String TAG = "USSFileSliceUpload";
    private ClientConfig clientConfig = new ClientConfig();
    private String bucketName;
    /**
     * All slice and merge tasks run one at a time on this thread; cancelUpload shuts it down and
     * the private sliceUpload makes a new one when it finds it shut down.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private String uploaddomain;
    private String uploadToken;
    /**
     * Count of slices whose returned etag matched, held in a one-element array and reset to zero
     * at the start of each upload; reaching the slice total triggers completion or the merge.
     */
    final int[] successCount = new int[]{0};
    /**
     * Created per upload with getMaxConcurrentRequest plus one permits; each slice or merge task
     * takes one before sending and its callback gives it back, which bounds how many sends are
     * outstanding at once.
     */
    private Semaphore sem;
    private FileSliceManager fileSliceManager;
    /**
     * Receives progress, success and failure; set to null after a failure is reported so that
     * later callbacks from other slices send no second failure.
     */
    private USSUploaderListener sliceUSSUploaderListener;
    private USSProgressNotifier ussProgressNotifier;
    private USSFileSliceRequest ussFileSliceRequest;
    /**
     * Trace id sent as traceid and X-Request-Id; an empty vid makes mid be used instead, and a mid
     * of -1 means neither header is sent.
     */
    private String vid;
    private long mid;
    /**
     * Counts merge responses whose etag did not match the whole-file etag; reset on a match and at
     * each new upload.
     */
    private int megerFileRetry = 0;


    public USSFileSliceUpload() {
        // Built from the default config; setClientConfig replaces it when a new config is
        // supplied.
        ussFileSliceRequest = new USSFileSliceRequest(clientConfig);
    }

    /**
     * Maps the upload type to the Content-Type sent with the merge request; any other type gives
     * an empty string.
     */
    private String getMergeFileUploadType(String UploadType) {
        if (TextUtils.equals("video", UploadType)) {
            return "video/mp4";
        } else if (TextUtils.equals("image", UploadType)) {
            return "image/jpeg";
        } else if (TextUtils.equals("voice", UploadType)) {
            return "audio/aac";
        }
        return "";
    }

    /**
     * Builds the merge request body listing each slice's fid by list position, e.g. two slices
     * with fids a and b give { "fids":[{"index":0,"fid":"a"},{"index":1,"fid":"b"}]}.
     */
    private String getSliceResultContext(List<Slice> slices) {
        String context = "[";
        for (int i = 0; i < slices.size(); i++) {
            String context_s = "{\"index\":" + i + ",\"fid\":\"" + slices.get(i).getFid() + "\"}";
            // The last entry closes the array instead of adding a comma.
            if (i != slices.size() - 1) {
                context += context_s + ",";
            } else {
                context += context_s + "]";
            }
        }
        context = "{ \"fids\":" + context + "}";
        return context;
    }


    /**
     * Chooses the Content-Type for a slice upload: a file split into more than one slice sends
     * each part as application/octet-stream, while a single-slice file carries the media type of
     * its upload type; unknown types give an empty string.
     */
    private String getSliceUploadType(int slices_size, String UploadType) {
        if (TextUtils.equals("video", UploadType)) {
            if (slices_size > 1) {
                return "application/octet-stream";
            } else {
                return "video/mp4";
            }
        } else if (TextUtils.equals("image", UploadType)) {
            if (slices_size > 1) {
                return "application/octet-stream";
            } else {
                return "image/jpeg";
            }
        } else if (TextUtils.equals("voice", UploadType)) {
            if (slices_size > 1) {
                return "application/octet-stream";
            } else {
                return "audio/aac";
            }
        }
        return "";
    }

    /**
     * Queues the merge request on the executor; it is reached when every slice of a multi-slice
     * upload has succeeded, and again for each merge retry.
     */
    private void megerFile(final String UploadType) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes a permit the same way a slice upload does; each callback below returns
                    // it.
                    sem.acquire();
                    USSCompletedCallback uSSCompletedCallback = new USSCompletedCallback<USSSliceUploadRequest, USFileResult>() {
                        @Override
                        public void onFailure(USSSliceUploadRequest request, USFileResult result) {
                            if (sliceUSSUploaderListener != null) {
                                int code = result.getStatusCode();
                                // A positive result code takes precedence over the HTTP status
                                // code, e.g. status 500 with code 0 reports 500.
                                if (result.code > 0) {
                                    code = result.code;
                                }
                                sliceUSSUploaderListener.onSliceUploadFailured(code, result.getResponse());
                                // Nulling the listener keeps the failure to a single report.
                                // Unlike a slice failure, a merge failure does not call
                                // cancelUpload.
                                sliceUSSUploaderListener = null;
                            }
                            sem.release();
                            Log.w(TAG, "onFailure  megerFile " + request.sliceIndex + " onFailure  ");

                        }

                        @Override
                        public void onSuccess(USSSliceUploadRequest request, USFileResult result) {
                            Log.w(TAG, "onSuccess megerFile " + request.sliceIndex + " onSuccess fid: " + result.fid + " etag:  " + result.etag + "  FileEtag: " + fileSliceManager.getFileEtag());
                            // Counted before the check; a matching etag resets it, otherwise it is
                            // compared against the same retry limit that slices use.
                            megerFileRetry++;
                            if (result.etag != null && result.etag.equals(fileSliceManager.getFileEtag())) {
                                megerFileRetry = 0;
                                if (sliceUSSUploaderListener != null) {
                                    sliceUSSUploaderListener.onSliceUploadSucceed(result);
                                }
                            } else {
                                Log.w(TAG, " meger etag!= fileetag ");
                                // With a limit of 3, the third mismatching merge response cancels
                                // and reports 2004; the first two queue another merge.
                                if (megerFileRetry >= fileSliceManager.getSliceRetryCount()) {
                                    cancelUpload();
                                    if (sliceUSSUploaderListener != null) {
                                        sliceUSSUploaderListener.onSliceUploadFailured(2004, "meger etag not equal fid:" + result.fid);
                                        sliceUSSUploaderListener = null;
                                    }
                                } else {
                                    // The new merge task takes its own permit; this callback's
                                    // permit is still released below.
                                    megerFile(UploadType);
                                }
                            }
                            sem.release();
                        }
                    };

                    // Merge endpoint for the bucket; the body is the fid list, and the headers
                    // carry the whole-file etag and the file size.
                    String url = uploaddomain + "/api/v2/mergeFiles/" + bucketName;
                    USSSliceUploadRequest USSSliceUploadRequest = new USSSliceUploadRequest();
                    USSSliceUploadRequest.setMethod("POST");
                    USSSliceUploadRequest.setUrl(url);
                    // The file is closed before the merge, since every slice has already been read
                    // and uploaded by this point.
                    fileSliceManager.closFile();
                    String context = getSliceResultContext(fileSliceManager.getmSliceList());
                    Log.w(TAG, "meger context  " + context);
                    USSSliceUploadRequest.setUploadData(context.getBytes());
                    Map headers = new HashMap();
                    headers.put("Etag", fileSliceManager.getFileEtag());
                    Log.w(TAG, "megerFile  " + USSSliceUploadRequest.sliceIndex + " fileSliceManager.getFileEtag()  " + fileSliceManager.getFileEtag() + "  vid " + vid + " mid:" + mid);
                    headers.put("Authorization", uploadToken);
                    headers.put("Content-Length", "" + fileSliceManager.getFileSize());
                    headers.put("Content-Type", getMergeFileUploadType(UploadType));
                    // Same trace header rule as for slice uploads.
                    if (!TextUtils.isEmpty(vid)) {
                        headers.put("traceid", vid);
                        headers.put("X-Request-Id", vid);
                    } else {
                        if (mid != -1) {
                            headers.put("traceid", "" + mid);
                            headers.put("X-Request-Id", "" + mid);
                        }
                    }
                    USSSliceUploadRequest.setHeaders(headers);
                    USSSliceUploadRequest.setProgressCallback(new USSProgressCallback<USSSliceUploadRequest>() {
                        @Override
                        public void onProgress(USSSliceUploadRequest callbackRequest, long currentsize, long totalSize) {
                            Log.w(TAG, "megerFile  " + callbackRequest.sliceIndex + " currentSize  " + currentsize + " totalSize  " + totalSize);
                        }
                    });
                    // The outcome arrives through uSSCompletedCallback, which releases the permit
                    // taken above.
                    ussFileSliceRequest.meger(USSSliceUploadRequest, uSSCompletedCallback);

                } catch (InterruptedException e) {
                    // An interrupt during acquire, as when cancelUpload calls shutdownNow, is only
                    // logged.
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other error while building or sending reports code 2003 with the stack
                    // trace.
                    if (sliceUSSUploaderListener != null) {
                        sliceUSSUploaderListener.onSliceUploadFailured(2003, Log.getStackTraceString(e));
                        sliceUSSUploaderListener = null;
                    }
                }
            }
        });
    }

    /**
     * Queues one slice upload; called once per slice by sliceUpload, and again by its own callback
     * when the returned etag does not match. sliceIndex is the slice's list position and
     * slicelistsize is the total slice count.
     */
    private void uploadSlice(final Slice slice, final int sliceIndex, final int slicelistsize, final String UploadType) {

        // Computed from the total slice count, so every slice of one file gets the same type.
        final String mUploadFileType = getSliceUploadType(slicelistsize, UploadType);

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.w(TAG, "uploadSlice acquire wite " + "sliceIndex " + sliceIndex + " " + UploadType);
                    // Blocks the single executor thread until a permit is free, so later queued
                    // slices wait behind it.
                    sem.acquire();
                    Log.w(TAG, "uploadSlice start " + "sliceIndex " + sliceIndex);
                    USSCompletedCallback uSSCompletedCallback = new USSCompletedCallback<USSSliceUploadRequest, USFileResult>() {
                        @Override
                        public void onFailure(USSSliceUploadRequest request, USFileResult result) {

                            // A transport-level failure is not retried: the counter is reset, the
                            // failure is reported once and the whole upload is cancelled.
                            slice.setmRetry(0);
                            if (sliceUSSUploaderListener != null) {
                                int code = result.getStatusCode();
                                if (result.code > 0) {
                                    code = result.code;
                                }
                                sliceUSSUploaderListener.onSliceUploadFailured(code, result.getResponse());
                                sliceUSSUploaderListener = null;
                            }
                            cancelUpload();
                            sem.release();
                            Log.w(TAG, "onFailure  " + request.sliceIndex);

                        }

                        @Override
                        public void onSuccess(USSSliceUploadRequest request, USFileResult result) {
                            // The attempt counter rises on every success response and is reset
                            // only by a matching etag.
                            slice.setmRetry(slice.getmRetry() + 1);
                            // The server's etag must equal the one held on this slice; otherwise
                            // the slice is resent until the retry limit is reached.
                            if (result.etag != null && result.etag.equals(slice.getEtag())) {

                                slice.setmRetry(0);

                                // Example: with 3 slices, the third matching response makes the
                                // count 3 and starts the merge. Fids are stored on the slice
                                // objects, so the merge body follows list order regardless of
                                // which slice finished last.
                                successCount[0]++;
                                slice.setFid(result.fid);
                                Log.w(TAG, "uploadSlice  " + request.sliceIndex + " onSuccess  ");

                                if (successCount[0] >= slicelistsize) {
                                    //合并文件

                                    if (slicelistsize == 1) {
                                        closeSliceFile();
                                        if (sliceUSSUploaderListener != null) {
                                            sliceUSSUploaderListener.onSliceUploadSucceed(result);

                                        }
                                    } else {
                                        Log.w(TAG, "uploadSlice  " + "megerFile start " + request.sliceIndex);
                                        megerFile(UploadType);
                                    }

                                }
                                //释放分片数据
                                slice.setmData(null);
                                request.setUploadData(null);
                            } else {
                                Log.w(TAG, "uploadSlice start " + "sliceIndex " + sliceIndex + "  sliceRetry: " + slice.getmRetry() + "  SliceRetryCount: " + fileSliceManager.getSliceRetryCount());
                                // With a retry limit of 3, a slice whose etag mismatches three
                                // times in a row cancels the upload with code 2004.
                                if (slice.getmRetry() >= fileSliceManager.getSliceRetryCount()) {
                                    cancelUpload();
                                    if (sliceUSSUploaderListener != null) {
                                        sliceUSSUploaderListener.onSliceUploadFailured(2004, "slice etag not equal fid:" + result.fid);
                                        sliceUSSUploaderListener = null;
                                    }
                                } else {
                                    // Resubmits the same slice; readSliceDataAndGetEtag runs again
                                    // for it when the task starts.
                                    uploadSlice(slice, sliceIndex, slicelistsize, UploadType);
                                }
                            }
                            // Returned on every success path, including the retry and the cancel.
                            sem.release();
                        }
                    };

                    // Upload endpoint for the bucket; each slice is a separate POST with its own
                    // etag and length headers.
                    String url = uploaddomain + "/api/v2/upload/" + bucketName;
                    USSSliceUploadRequest USSSliceUploadRequest = new USSSliceUploadRequest();
                    USSSliceUploadRequest.sliceIndex = sliceIndex;
                    USSSliceUploadRequest.setMethod("POST");
                    USSSliceUploadRequest.setUrl(url);
                    // Must run before the data and etag are taken from the slice below, since the
                    // headers and the later etag check use them.
                    fileSliceManager.readSliceDataAndGetEtag(slice);
                    USSSliceUploadRequest.setUploadData(slice.getmData());
                    Map headers = new HashMap();
                    headers.put("Etag", slice.getEtag());
                    headers.put("Authorization", uploadToken);
                    headers.put("Content-Length", "" + slice.getDataLength());
                    if (!TextUtils.isEmpty(vid)) {
                        headers.put("traceid", vid);
                        headers.put("X-Request-Id", vid);
                    } else {
                        if (mid != -1) {
                            headers.put("traceid", "" + mid);
                            headers.put("X-Request-Id", "" + mid);
                        }
                    }
                    headers.put("Content-Type", mUploadFileType);
                    USSSliceUploadRequest.setHeaders(headers);
                    USSSliceUploadRequest.setProgressCallback(new USSProgressCallback<USSSliceUploadRequest>() {
                        @Override
                        public void onProgress(USSSliceUploadRequest request, long currentsize, long totalSize) {
                            Log.w(TAG, "  " + request.sliceIndex + " currentSize  " + currentsize + " totalSize  " + totalSize);
                            // Every slice reports into one shared notifier that was created with
                            // the total file size.
                            ussProgressNotifier.increaseProgressAndNotify(currentsize);
                        }
                    });
                    // Completion comes back through uSSCompletedCallback, which releases the
                    // permit.
                    ussFileSliceRequest.upload(USSSliceUploadRequest, uSSCompletedCallback);
                } catch (InterruptedException e) {
                    // Reached when shutdownNow interrupts the executor thread while it waits for a
                    // permit; nothing is reported here.
                    Log.w(TAG, " InterruptedException  " + slice.getSliceIndex());
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other error in building or sending cancels the whole upload and reports
                    // 2003.
                    cancelUpload();
                    if (sliceUSSUploaderListener != null) {
                        sliceUSSUploaderListener.onSliceUploadFailured(2003, Log.getStackTraceString(e));
                        sliceUSSUploaderListener = null;
                    }
                }
            }
        });
    }

    /**
     * Stops the upload: shutdownNow drops queued slice tasks and interrupts the running one, then
     * outstanding requests are cancelled and the file is closed. The next sliceUpload replaces the
     * shut-down executor.
     */
    public void cancelUpload() {
        mExecutorService.shutdown();
        mExecutorService.shutdownNow();
        ussFileSliceRequest.cancelRequests();
        closeSliceFile();
    }

    /**
     * Closes the sliced file if an upload was ever started; close errors are only logged so that
     * cancel can finish.
     */
    private void closeSliceFile() {
        if (fileSliceManager == null) {
            return;
        }
        try {
            fileSliceManager.closFile();
        } catch (Exception e) {
            Log.w(TAG, "closFile " + Log.getStackTraceString(e));
        }
    }

    /**
     * Replaces the config and rebuilds the request helper from it, so both use the same settings.
     */
    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        ussFileSliceRequest = new USSFileSliceRequest(clientConfig);
    }

    /**
     * Changes the current config in place; the new slice size and concurrency apply from the next
     * sliceUpload call.
     */
    public void setClientConfigSlices(int SliceSize, int MaxConReq) {
        clientConfig.setSliceSize(SliceSize);
        clientConfig.setMaxConcurrentRequest(MaxConReq);
    }

    /**
     * Trace by vid only; mid is set to -1 so no numeric id is used.
     */
    public void sliceUpload(String vid, String uploaddomain, String uploadToken, String bucketName, String filePath, String UploadType, USSUploaderListener sliceUSSUploaderListener) {
        this.vid = vid;
        this.mid = -1;
        sliceUpload(uploaddomain, uploadToken, bucketName, filePath, UploadType, sliceUSSUploaderListener);
    }

    /**
     * Trace by mid only; vid is emptied so the mid fallback applies.
     */
    public void sliceUpload(long mid, String uploaddomain, String uploadToken, String bucketName, String filePath, String UploadType, USSUploaderListener sliceUSSUploaderListener) {
        this.mid = mid;
        this.vid = "";
        sliceUpload(uploaddomain, uploadToken, bucketName, filePath, UploadType, sliceUSSUploaderListener);
    }

    /**
     * Both ids are set; vid is used for the trace headers unless it is empty.
     */
    public void sliceUpload(String vid, long mid, String uploaddomain, String uploadToken, String bucketName, String filePath, String UploadType, USSUploaderListener sliceUSSUploaderListener) {
        this.vid = vid;
        this.mid = mid;
        sliceUpload(uploaddomain, uploadToken, bucketName, filePath, UploadType, sliceUSSUploaderListener);
    }

    /**
     * Stores the request settings, validates the input and queues every slice. Each failed check
     * reports through the listener and returns before any executor work starts.
     */
    private void sliceUpload(String uploaddomain, String uploadToken, String bucketName, String filePath, String UploadType, USSUploaderListener sliceUSSUploaderListener) {
        this.uploaddomain = uploaddomain;
        this.uploadToken = uploadToken;
        this.bucketName = bucketName;
        this.sliceUSSUploaderListener = sliceUSSUploaderListener;
        // An empty path, a missing file and an unreadable file each report 1014; the message is
        // the set's toString, so "[1014] file no exists" arrives as "[[1014] file no exists]".
        if (filePath == null || filePath.length() == 0) {
            if (sliceUSSUploaderListener != null) {
                HashSet<String> errorMessages = new HashSet<String>();
                errorMessages.add(String.format(SLICE_UPLOAD_MESSAGE_FORMAT, 1014, "file no exists"));
                sliceUSSUploaderListener.onSliceUploadFailured(1014, errorMessages.toString());
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (sliceUSSUploaderListener != null) {
                HashSet<String> errorMessages = new HashSet<String>();
                errorMessages.add(String.format(SLICE_UPLOAD_MESSAGE_FORMAT, 1014, "file no exists"));
                sliceUSSUploaderListener.onSliceUploadFailured(1014, errorMessages.toString());
            }
            return;
        }
        if (!file.canRead()) {
            if (sliceUSSUploaderListener != null) {
                HashSet<String> errorMessages = new HashSet<String>();
                errorMessages.add(String.format(SLICE_UPLOAD_MESSAGE_FORMAT, 1014, "access file denied."));
                sliceUSSUploaderListener.onSliceUploadFailured(1014, errorMessages.toString());
            }
            return;
        }

        // A missing token reports 1012 in the same way.
        if (TextUtils.isEmpty(uploadToken)) {
            if (sliceUSSUploaderListener != null) {
                HashSet<String> errorMessages = new HashSet<String>();
                errorMessages.add(String.format(SLICE_UPLOAD_MESSAGE_FORMAT, 1012, "param invalidate"));
                sliceUSSUploaderListener.onSliceUploadFailured(1012, errorMessages.toString());
            }
            return;
        }

        // Splits the file using the configured slice size; its slice list drives the loop below.
        fileSliceManager = new FileSliceManager(file, clientConfig.getSliceSize(), 2);
        ussProgressNotifier = new USSProgressNotifier(fileSliceManager.getFileSize(), sliceUSSUploaderListener);

        int MaxConcurrentRequest = clientConfig == null ? 1 : clientConfig.getMaxConcurrentRequest();
        // One permit above the configured maximum, e.g. a maximum of 3 gives 4 permits.
        sem = new Semaphore(MaxConcurrentRequest + 1);
        // The counters are reset because this object may be reused for another upload.
        successCount[0] = 0;
        megerFileRetry = 0;
        List<Slice> sliceList = fileSliceManager.getmSliceList();
        for (int i = 0; i < sliceList.size(); i++) {
            // A previous cancel leaves the executor shut down, so a fresh one is created before
            // queuing.
            if (mExecutorService == null || mExecutorService.isShutdown()) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            uploadSlice(sliceList.get(i), i, sliceList.size(), UploadType);
        }
    }

}
