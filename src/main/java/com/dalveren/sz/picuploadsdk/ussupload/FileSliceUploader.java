/*
 * Uploads one file in slices and then merges them on the server. startUpload checks the path and
 * token, splits the file with FileSlicer and queues each slice on a single-thread executor. Each
 * slice task waits on a semaphore of concurrency plus one permits, loads the slice data and passes
 * the request to FileSliceRequest. sliceCallback counts slices whose returned etag matches and
 * resends a mismatched slice. After the last match it reports success directly for a one-slice
 * file, or submits a FileMergeTask once. Most error paths null the listener after reporting so
 * later ones stay silent.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.picuploadsdk.UploadConfig;
import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;
import com.dalveren.sz.picuploadsdk.network.ProgressRequest2;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;
import com.dalveren.sz.picuploadsdk.slice.FileSlicer;
import com.dalveren.sz.picuploadsdk.slice.ProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.Slice2;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class FileSliceUploader {

    String authToken;
    String bucket;
    String baseUrl;
    /**
     * Package-visible so FileMergeTask and FileMergeCallback can report through it and null it.
     */
    UploadListener listener;
    FileSlicer sliceManager;
    /**
     * Acquired before every slice or merge send and released when its reply arrives; shared with
     * FileMergeTask and FileMergeCallback.
     */
    Semaphore permits;
    private ExecutorService executor;
    private UploadConfig config = new UploadConfig();
    FileSliceRequest requestClient;
    /**
     * Matched-slice count, reset to 0 by startUpload and changed only inside sliceCallback's
     * synchronized methods.
     */
    final int[] successCounts = {0};
    /**
     * Not reset by startUpload; only a merge reply carrying an etag sets it back to 0.
     */
    int mergeRetryCount = 0;
    private String fileKey;
    private ProgressTracker progressReporter;
    /**
     * Keeps the merge from being submitted twice when more replies arrive after the count is
     * reached.
     */
    private volatile boolean mergeStarted = false;
    ResponseCallback2<ProgressRequest2, UploadResponse> sliceCallback = null;

    public FileSliceUploader() {
        executor = Executors.newSingleThreadExecutor();
        requestClient = new FileSliceRequest(config);
    }

    final String getContentType() {

        return "image/jpeg";
    }

    /**
     * One slice is sent as image/jpeg and several as application/octet-stream; e.g. a count of 3
     * gives application/octet-stream.
     */
    private String getSliceContentType(int sliceCount) {

        String contentType = "image/jpeg";
        if (sliceCount > 1) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * size is the slice count; the work runs later on the single-thread executor, so this method
     * returns before any permit is taken.
     */
    private void uploadSlice(final Slice2 slice, final int sliceIndex, final int size, final String key) {

        final String contentType  = getSliceContentType(size);

        executor.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.w("USSFileSliceUpload", "uploadSlice acquire wite sliceIndex " + sliceIndex + " " + key);
                    // Waiting here blocks the single executor thread, so later slices and any
                    // merge stay queued until a permit frees.
                    permits.acquire();
                    Log.w("USSFileSliceUpload", "uploadSlice start sliceIndex " + sliceIndex);
                    String url = baseUrl + "/api/v3/" + bucket + "/" + key;

                    ProgressRequest2 request = new ProgressRequest2();
                    request.setContentType("POST");
                    request.setUrl(url);
                    // sliceCallback uses this index to find the slice in its list.
                    request.sequence = sliceIndex;

                    // 每个分片的数据要加载到内存
                    sliceManager.loadSlice(slice);
                    request.setBody(slice.getData());
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Etag", slice.getEtag());
                    headers.put("Authorization", authToken);
                    headers.put("Content-Length", "" + slice.getSize());

                    // Request ids are 1-based for multi-slice files: key "abc" at index 0 of 3
                    // gives X-Request-Id "abc1" and X-Slice-Index "1". A single slice gives "abc0"
                    // and no index header.
                    if (size > 1) {
                        headers.put("X-Request-Id", key + (sliceIndex + 1));
                        headers.put("X-Slice-Index", sliceIndex + 1 + "");
                    } else {
                        headers.put("X-Request-Id", key + "0");
                    }

                    headers.put("Content-Type", contentType);

                    request.setHeaders(headers);
                    request.setProgressCallback(new ProgressCallback<ProgressRequest2>() {
                        @Override
                        public void onProgress(ProgressRequest2 request,
                                               long currentSize, long totalSize) {
                            Log.w("USSFileSliceUpload", "  " + request.sequence + " currentSize  " +
                                    currentSize + " totalSize  " + totalSize);
                           progressReporter.addProgress(currentSize);
                        }
                    });

                    // sliceCallback is assigned in startUpload before any slice is queued, so it
                    // is set by the time this runs.
                    requestClient.sendSliceRequest(request, sliceCallback);
                } catch (InterruptedException e) {
                    Log.w("USSFileSliceUpload", " InterruptedException  "  + slice.getIndex());
                    e.printStackTrace();
                } catch (Exception ex) {
                    // Any other failure cancels the whole upload and reports 2003.
                    shutdown();
                    if (listener != null) {
                        Log.e("USSFileSliceUpload","onSliceUploadFailured 1");
                        listener.onError(2003, Log.getStackTraceString(ex));
                        listener = null;
                    }

                }

            }
        });


    }

    /**
     * Slices are numbered by list position from 1, not by getIndex(); two slices with etags x and
     * y give { "merge_etag":[{"index":1,"etag":"x"},{"index":2,"etag":"y"}]}.
     */
    final String buildMergeBody(List<Slice2> slices)
    {
        int i = 0;
        //{ "merge_etag":[ {"index":1,"etag":"aaa"}, {"index":2,"etag":"aaa"}, {"index":3,"etag":"aaa"} ]}
        String etagStr = "[";
        for (Slice2 s : slices)
        {
            String item = "{\"index\":"+ (i + 1) +",\"etag\":\""+ s.getEtag()+"\"}";
            if (i != slices.size() -1)
            {
                etagStr +=  item + "," ;
            }
            else {
                etagStr +=  item + "]" ;

            }

            i++;
        }

        etagStr = "{ \"merge_etag\":"+ etagStr +"}";
        return etagStr;
    }

    /**
     * Uses the same single-thread executor as the slices, so the merge waits behind any queued
     * slice work; after shutdown, submit throws RejectedExecutionException.
     */
    final void submitMerge(String key) {

        executor.submit(new FileMergeTask(this, key));
    }


    /**
     * shutdownNow interrupts the running slice task and drops queued ones before the in-flight
     * requests are cancelled; startUpload makes a new executor when it finds this one shut down.
     */
    public void shutdown() {
        executor.shutdown();
        executor.shutdownNow();

        requestClient.cancelAll();
    }

    /**
     * Changes reach the next startUpload, which reads the block size and concurrency; the request
     * client's pool and retry limit are rebuilt at once.
     */
    public void setUploadConfig(int sliceSize, int concurrency, int retryCount) {
        config.setBlockSize(sliceSize);
        config.setConcurrency(concurrency);
        config.setRetryCount(retryCount);

        if (requestClient != null) {
            requestClient.reconfigure(config);
        }

    }

    /***
     * 上传流程
     *  1、slice
     *  2、并发上传slice
     *  3、所有分片都上传完后，merge分片
     *
     * @param baseUrl
     * @param secToken
     * @param bucket
     * @param filePath
     * @param key a key (like pic id, which is the end point in url like https://.../xxxx.jpg) to upload the file
     * @param listener the call back listener
     */
    public void startUpload(String baseUrl, String secToken, String bucket, String filePath,
                            String key, UploadListener listener) {

        this.baseUrl = baseUrl;
        this.authToken = secToken;
        this.bucket = bucket;
        this.listener = listener;
        this.fileKey = key;
        this.mergeStarted = false;

        // Path, existence and readability failures all report 1014, and an empty token reports
        // 1012; the message is the set's text, e.g. "[[1014] file no exists]".
        if (TextUtils.isEmpty(filePath)  || filePath.length() == 0) {

            if (listener != null) {
                Set<String> allErrorMessage = new HashSet<>();
                allErrorMessage.add(String.format("[%s] %s", 1014,
                        "file no exists"));
                listener.onError(1014, allErrorMessage.toString());
            }

            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {

            if (listener != null) {
                Set<String> allErrorMessage = new HashSet<>();
                allErrorMessage.add(String.format("[%s] %s", 1014,
                        "file no exists"));
                listener.onError(1014, allErrorMessage.toString());
            }

            return;
        }

        if (!file.canRead()) {

            if (listener != null) {
                Set<String> allErrorMessage = new HashSet<>();
                allErrorMessage.add(String.format("[%s] %s", 1014,
                        "access file denied."));
                listener.onError(1014, allErrorMessage.toString());
            }

            return;
        }

        if (TextUtils.isEmpty(secToken)) {
            if (listener != null) {

                Set<String> allErrorMessage = new HashSet<>();
                allErrorMessage.add(String.format("[%s] %s", 1012,
                        "param invalidate"));
                listener.onError(1012, allErrorMessage.toString());
            }

            return;

        }

        int con = 2;
        sliceManager = new FileSlicer(file, config.getBlockSize(), con);
        progressReporter = new ProgressTracker(sliceManager.getFileSize(), listener);

        // config is assigned once at construction, so the concurrency branch is always taken; e.g.
        // concurrency 3 gives 4 permits.
        int threeCount = config == null ? 1 : config.getConcurrency();
        permits = new Semaphore(threeCount + 1);
        successCounts[0] = 0;
        final List<Slice2> slices = sliceManager.getSlices();


        // Both methods are synchronized on this callback, so replies update the slice states and
        // successCounts one at a time.
        sliceCallback = new ResponseCallback2<ProgressRequest2, UploadResponse>() {
                @Override
                public synchronized void onFailure(ProgressRequest2 request, UploadResponse response) {

                    // Any failed slice ends the whole upload: one error, then shutdown of all
                    // work, then the permit returns.
                    Slice2 slice = slices.get(request.sequence);
                    int errCode = 0;
                    slice.setState(0);

                    if (FileSliceUploader.this.listener != null) {
                        errCode = response.getCode();

                        int errorSlice = response.code2;
                        if (errorSlice > 0) {
                            errCode = errorSlice;
                        }

                        Log.e("USSFileSliceUpload","onSliceUploadFailured 10");
                        FileSliceUploader.this.listener.onError(errCode, response.getBody());
                        FileSliceUploader.this.listener = null;


                    }

                    shutdown();
                    permits.release();
                    Log.w("USSFileSliceUpload", "onFailure  " + request.sequence);

                }

                @Override
                public synchronized void onSuccess(ProgressRequest2 request, UploadResponse response) {

                    final Slice2 slice = slices.get(request.sequence);
                    // State counts mismatched replies for the slice: it rises on each reply and
                    // drops to 0 on a match. With getThreadCount() 2, a first mismatch resends and
                    // a second shuts down and reports 2004.
                    slice.setState(slice.getState() + 1);

                    if (response.etag !=null && response.etag.equals(slice.getEtag())) {
                        
                        slice.setState(0);
                        successCounts[0]++;
                        // The returned fid is kept on the slice as its etag hint.
                        slice.setEtagHint(response.fid);
                        Log.w("USSFileSliceUpload", "uploadSlice  " + slices.size() + " onSuccess   " + request.sequence + " "
                                + successCounts[0] + " " + mergeStarted + " " +  Thread.currentThread().getName()
                                + "  " + this.toString());
                        if (successCounts[0] >= slices.size()) {

                            // A one-slice file needs no merge, so this slice's reply is the final
                            // result.
                            if (slices.size() == 1 ) {

                                if (listener != null) {
                                    listener.onSuccess(response);
                                }

                            } else if (mergeStarted == false ) {

                                Log.w("USSFileSliceUpload", "uploadSlice  megerFile start " + request.sequence);
                                submitMerge(fileKey);
                                mergeStarted = true;
                            } else {
                                Log.w("USSFileSliceUpload", "already uploadSlice  megerFile " + request.sequence);
                            }

                        }

                        // The loaded bytes are dropped once the slice is confirmed, so only slices
                        // in flight hold data in memory.
                        slice.setData(null);
                        request.setBody(null);

                    } else {

                        Log.w("USSFileSliceUpload", "uploadSlice start sliceIndex " + request.sequence +
                                "  sliceRetry: " + slice.getState() + "  SliceRetryCount: " +
                                sliceManager.getThreadCount());

                        if (slice.getState() >= sliceManager.getThreadCount()) {
                            shutdown();

                            if (listener != null) {
                                listener.onError(2004,"slice etag not equal fid:" + response.fid);
                            }

                        } else {

                            Log.w("USSFileSliceUpload", "retry----" + request.sequence + " " + slices.size());
                            // The resend reloads the data and waits for a fresh permit; this
                            // reply's permit is released below.
                            uploadSlice(slice, request.sequence, slices.size(),fileKey);
                        }

                    }

                    permits.release();

                }
            };



        // A shutdown from an earlier upload leaves the executor unusable, so a new one is made
        // before queuing.
        for (int i = 0; i < slices.size(); i++) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }


            uploadSlice(slices.get(i), i, slices.size(), key);
        }


    }

}
