/*
 * Uploads one file in chunks of 262144 bytes, resumes after failures, and then reports the result
 * to a log-info endpoint. upload() either clears the config through deleteInvalidConfig when the
 * path is empty, or starts prepareUpload on an IO thread. prepareUpload counts chunks, loads saved
 * progress and sends the first chunk. Each accepted chunk's response sends the next one from the
 * OkHttp callback, until the server marks the upload finished and finishUpload posts the file URL.
 * Progress lives in instance fields and in two PreferenceStore keys, so one instance runs one
 * upload at a time and a later run can resume.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.loguploader.PreferenceStore;
import com.dalveren.sz.loguploader.TaskManager;
import com.dalveren.sz.loguploader.UrlConfig;
import com.dalveren.sz.loguploader.net.NetClient;
import com.dalveren.sz.loguploader.net.UrlUtils;
import com.dalveren.sz.loguploader.utils.SignUtils;
import com.dalveren.sz.loguploader.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager2 {

    private static final String TAG = "d";

    /**
     * Set once per class load from the clock, and used only in the media type of each chunk's file
     * part.
     */
    static String boundary = "----------" + System.currentTimeMillis();

    private static final MediaType multipartType = MediaType.parse("multipart/form-data;boundary=" + boundary);

    public final static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Server-assigned id that ties the chunks together. It is 0 until the first accepted chunk
     * returns one.
     */
    private int uploadId = 0;

    private int configId;

    /**
     * The chunk count and each chunk's file offset both derive from this value.
     */
    private int chunkSize = 256 * 1024;

    private int chunkCount;

    /**
     * Next chunk to send. It advances only after the server accepts a chunk, and it is saved under
     * KEY_LAST_CHUNK.
     */
    private int chunkIndex;

    private String filePath;

    /**
     * Set from the final chunk's response, and sent by finishUpload.
     */
    private String uploadUrl;

    private File file;

    private final NetClient httpClient;

    private UploadListener listener;

    /**
     * Sent as the name of every chunk's file part, whatever the real file is called.
     */
    private String fileName = "xlog.zip";

    private final PreferenceStore kvStore;

    public UploadManager2(Context context, NetClient httpClient) {
        // Progress survives restarts in this store under KEY_LAST_CHUNK and KEY_LAST_UPLOAD_ID.
        kvStore = PreferenceStore.createNamed(context, "UPLOADMANAGER_LOG_NAME");
        this.httpClient = httpClient;
    }

    /**
     * Posts upload id -1 and an empty URL for this config to the log-info endpoint. Success is
     * reported to the listener as an upload success with the empty path. Failures are only logged
     * and never reach the listener.
     */
    private void  deleteInvalidConfig() {
        UploadBean bean = new UploadBean();
        bean.setConfigId(configId);
        bean.setUploadId(-1);
        bean.setUrl("");

        String data = (new Gson()).toJson(bean);

        RequestBody requestBody = RequestBody.create(jsonType, data);

        String nonsr = SignUtils.generateNonce(20);
        String timestamp = TimeUtils.getTimestamp();
        HashMap<String, Object> query = new HashMap<>();
        query.put("access_key", SignKeys.getAccessKey());
        query.put("timestamp", timestamp);
        query.put("nonstr", nonsr);
        // The signature is computed over access_key, nonstr and timestamp in sorted order. It is
        // added to the query afterwards, so it is not part of the signed text.
        String signatureUrl = UrlUtils.buildSortedQuery(query);
        String signature = SignUtils.sign(signatureUrl, SignKeys.getSecretKey());
        ShopeeLog.info(TAG, "delete signatureUrl =" + signatureUrl + ",signature =" + signature);
        query.put("signature", signature);
        String requestUrl = UrlUtils.appendQuery(UrlConfig.getLogCollectorConfigUrl() + "app/upload_log_info", query);
        Request request = new Request.Builder().url(requestUrl).post(requestBody).build();
        httpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.info(TAG, "delete invalid config  fail");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // close() only releases the body; isSuccessful still reads the status code that
                // was already received.
                response.close();
                if (response.isSuccessful()) {
                    ShopeeLog.info(TAG, "delete invalid config  success");
                    if(listener != null) {
                        listener.onUploadSuccess(filePath);
                    }
                } else {
                    ShopeeLog.info(TAG, "delete invalid config  fail");
                }
            }
        });
    }

    /**
     * Posts the config id, upload id and final URL to the same endpoint, signed the same way. Both
     * failure paths report onUploadFailure and leave the saved progress in place.
     */
    private void finishUpload() {
        UploadBean bean = new UploadBean();
        bean.setConfigId(configId);
        bean.setUploadId(uploadId);
        bean.setUrl(uploadUrl);

        String data = (new Gson()).toJson(bean);

        RequestBody requestBody = RequestBody.create(jsonType, data);


        String nonsr = SignUtils.generateNonce(20);
        String timestamp = TimeUtils.getTimestamp();
        HashMap<String, Object> query = new HashMap<>();
        query.put("access_key", SignKeys.getAccessKey());
        query.put("timestamp", timestamp);
        query.put("nonstr", nonsr);
        String signatureUrl = UrlUtils.buildSortedQuery(query);
        String signature = SignUtils.sign(signatureUrl, SignKeys.getSecretKey());
        ShopeeLog.info(TAG, "finishUpload signatureUrl =" + signatureUrl + ",signature =" + signature);
        query.put("signature", signature);
        String requestUrl = UrlUtils.appendQuery(UrlConfig.getLogCollectorConfigUrl() + "app/upload_log_info", query);
        Request request = new Request.Builder().url(requestUrl).post(requestBody).build();
        httpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.error(TAG, "finishUpload onFailure");
                if(listener != null) {
                    listener.onUploadFailure();
                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    ShopeeLog.info(TAG, "finishUpload onResponse successful");
                    // Saved progress is reset. After that, the
                    // next upload starts at chunk 0 without an id.
                    kvStore.putInt2("KEY_LAST_CHUNK", 0);
                    kvStore.putInt2("KEY_LAST_UPLOAD_ID", 0);
                    if(listener != null) {
                        listener.onUploadSuccess(filePath);
                    }
                } else {
                    ShopeeLog.info(TAG, "finishUpload onResponse fail");
                    if(listener != null) {
                        listener.onUploadFailure();
                    }
                }
            }
        });
    }

    private void prepareUpload(){
        try {
            file = new File(filePath);

            // This is ceiling division. For example, 600000 bytes gives two full chunks of 262144
            // plus one of 75712, so 3 chunks, while exactly 524288 bytes gives 2.
            if (file.length() % chunkSize == 0) {
                chunkCount = (int) file.length() / chunkSize;
            } else {
                chunkCount = (int) file.length() / chunkSize + 1;
            }
            // resume from the chunk and upload id saved by an earlier attempt
            chunkIndex = kvStore.getInt("KEY_LAST_CHUNK", 0);
            uploadId = kvStore.getInt("KEY_LAST_UPLOAD_ID", 0);

            // A saved index at or beyond this file's chunk count cannot apply to it, so the upload
            // starts over without an id.
            if (chunkIndex >= chunkCount) {
                chunkIndex = 0;
                uploadId = 0;
            }

            ShopeeLog.info(TAG, "chuncks size  is =" + chunkCount);

            // The saved index replaces the 0 that upload() set before this ran.
            uploadChunk(chunkIndex);
        } catch (Exception e) {
            // An exception here is only printed, and the listener is not told.
            e.printStackTrace();
        }
    }

    private void uploadChunk(final int index) {
        // Byte offset of the chunk. For example, index 2 starts at 524288.
        int bitIndex = index * chunkSize;
        byte[] buffer = FileChunkReader.readChunk(bitIndex, file, chunkSize);
        if (buffer == null) {
            // A null read, from an I/O or allocation error or a start past the end, stops the
            // upload here without calling the listener.
            return;
        }
        MultipartBody.Builder requestBuilder = new
                MultipartBody.Builder().setType(MultipartBody.FORM);
        //添加其它信息
        RequestBody fileBody = RequestBody.create(multipartType, buffer);
        requestBuilder.addFormDataPart("file", fileName, fileBody);
        requestBuilder.addFormDataPart("part_index", String.valueOf(index));
        requestBuilder.addFormDataPart("part_number", String.valueOf(chunkCount));
        requestBuilder.addFormDataPart("upload_id", String.valueOf(uploadId));


        String nonsr = SignUtils.generateNonce(20);
        String timestamp = TimeUtils.getTimestamp();

        HashMap<String, Object> query = new HashMap<>();
        query.put("access_key", SignKeys.getUploadAccessKey());
        query.put("timestamp", timestamp);
        query.put("nonstr", nonsr);
        String uploadQueryStr = UrlUtils.buildSortedQuery(query);
        // The chunk request uses the same signing scheme as the log-info calls, but with the
        // upload key pair, and it is sent to getLogUploadConfigUrl instead of
        // getLogCollectorConfigUrl.
        query.put("signature", SignUtils.sign(uploadQueryStr, SignKeys.getUploadSecretKey()));

        String requestUrl = UrlUtils.appendQuery(UrlConfig.getLogUploadConfigUrl() + "multipart_upload", query);
        Request request = new Request.Builder().url(requestUrl).post(requestBuilder.build()).build();
        httpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure saves the index for resume. The listener is told.
                kvStore.putInt2("KEY_LAST_CHUNK", index);
                // Only the index is written here, so the upload id saved by the last accepted
                // chunk stays.
                ShopeeLog.error(TAG, "onFailure :" + e.toString());
                if (listener != null) {
                    listener.onUploadFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ShopeeLog.info(TAG, "startUpload onResponse " + response.isSuccessful() + ", code " + response.code());
                try {
                    if (response.isSuccessful()) {
                        String msg = "{}";
                        if (response.body() != null) {
                            msg = response.body().string();
                        }
                        ShopeeLog.info(TAG, "upload log onResponse success msg " + msg);
                        // An empty body parses to code 0 with null data. The resulting exception
                        // is caught below and reported to the listener.
                        UploadFileRsp uploadFileRsp = (new Gson()).fromJson(msg, UploadFileRsp.class);
                        if (uploadFileRsp.getCode() == UploadFileRsp.SUCCESS_CODE) {
                            // The index is advanced before it is saved, so a resume starts at the
                            // next chunk with the id the server just returned. For example, after
                            // index 1 of 3 chunks is accepted, 2 is saved and sent next.
                            chunkIndex += 1;
                            uploadId = uploadFileRsp.getData().uploadId;
                            kvStore.putInt2("KEY_LAST_CHUNK", chunkIndex);
                            kvStore.putInt2("KEY_LAST_UPLOAD_ID", uploadId);
                            ShopeeLog.info(TAG, "upload log onResponse success chunck = " + chunkIndex + ",uploadID =" + uploadId);
                            if (uploadFileRsp.getData().finished) {
                                uploadUrl = uploadFileRsp.getData().url;
                                // Finishing depends on the server's flag, not on chunkIndex
                                // reaching chunkCount.
                                finishUpload();
                            } else {
                                // The next chunk is sent from this callback, so chunks go out one
                                // at a time and in order.
                                uploadChunk(chunkIndex);
                            }
                        } else {
                            // For a rejected chunk, the unchanged index and id are saved, so a
                            // retry resends the same chunk.
                            kvStore.putInt2("KEY_LAST_CHUNK", chunkIndex);
                            kvStore.putInt2("KEY_LAST_UPLOAD_ID", uploadId);
                            if (listener != null) {
                                listener.onUploadFailure();
                            }
                        }
                    } else {
                        response.close();
                        kvStore.putInt2("KEY_LAST_CHUNK", chunkIndex);
                        kvStore.putInt2("KEY_LAST_UPLOAD_ID", uploadId);
                        if (listener != null) {
                            listener.onUploadFailure();
                        }
                    }
                }catch (Exception e) {
                    // Nothing more is saved here, so the stored progress stays at what the last
                    // save wrote.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onUploadFailure();
                    }
                }
            }
        });
    }


    public void upload(String filePath, int configID) {
        this.filePath = filePath;
        this.configId = configID;
        // For a null or empty path, the config is cleared instead of uploaded, and the path stays
        // stored for the success callback.
        if (TextUtils.isEmpty(filePath)) {
            deleteInvalidConfig();
            ShopeeLog.info(TAG, "doUpload return cause filePath is empty");
            return;
        }
        ShopeeLog.info(TAG, "doUpload ");
        chunkIndex = 0;
        // Reading the file and sending the first request happen off the calling thread, and the
        // remaining steps follow from OkHttp callbacks.
        TaskManager.runOnIoThread(() -> prepareUpload());
    }

    public void setListener(UploadListener listener) {
        // The listener is read on OkHttp callback threads, so it must be set before upload() to
        // receive results.
        this.listener = listener;
    }

    /**
     * Success carries the path given to upload(). Failure carries no detail, because the cause is
     * only logged.
     */
    public interface UploadListener {
        void onUploadSuccess(String filePath);

        void onUploadFailure();
    }
}
