/*
 * Runs one FileSliceUploader upload per publish call and reports it as a PublishResult. publish
 * checks the signature and announces the start. startUpload validates the token and file and
 * applies slice size, concurrency and retries from EndPointStrategy. The adapter listener then
 * fills the result from the signature, key and file size. Each outcome reaches the outer listener
 * once, and the listener is then nulled.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;
import com.dalveren.sz.picuploadsdk.strategy.EndPointStrategy;
import com.dalveren.sz.picuploadsdk.upload.PublishResult;

import java.io.File;

/**
 * Turns FileSliceUploader results into a PublishResult for the UploadListener (onPublishFailure carries every PublishResult, success included). setup must run
 * before publish, or publish returns without any callback.
 */
public class UssUploadManager {

  /**
   * Created by setup and filled in place by each outcome path rather than replaced.
   */
  private PublishResult uploadResult;

  private SignatureBean signature;

  private String filePath;
  private String fileKey;

  private long fileSize;

  private com.dalveren.sz.picuploadsdk.upload.UploadListener listener;

  /**
   * Checks in order: an empty token gives 1012, an empty path 1013, a missing file 4002, else 0.
   * fileSize is recorded only for an existing regular file, so a directory passes with fileSize
   * unchanged.
   */
  private int checkParam() {

    if (TextUtils.isEmpty(getSignature().getToken())) {
      Log.e("USSUploadManager","publishVideo invalid UGCSignature");
      return 1012;
    }

    if (TextUtils.isEmpty(filePath)) {
      Log.e("USSUploadManager","publishVideo invalid filePath");
      return 1013;
    }

    if (!TextUtils.isEmpty(filePath)) {
      File file = new File(filePath);
      if (file.exists()) {

        if (file.isFile()) {
          fileSize = file.length();
        }

      }

      if (!file.exists()) {
        return 4002;
      }
    }

    return 0;
  }

  public UssUploadManager(Context ctx, int type) {

  }


  /**
   * Returns a nonzero code only from checkParam; upload errors arrive later through the adapter
   * listener.
   */
  private int startUpload() {
    int result = 0;

    Log.i("USSUploadManager","test slice path " + filePath);

    result = checkParam();
    if (result != 0) {
      return result;
    }

    FileSliceUploader up = new FileSliceUploader();
    EndPointData.Upload config = EndPointStrategy.getInstance().getUpload();
    if (config != null) {
      // Server settings apply only when slice size and concurrency are both positive; otherwise
      // the uploader keeps its own defaults.
      if (config.slice > 0 && config.concurrency > 0) {
        up.setUploadConfig(config.slice, config.concurrency,config.retry_count);
      }

    }


    // The upload domain serves as base URL, and fileKey, set from setup's coverPath, becomes the
    // object key.
    up.startUpload(getSignature().getUploaddomain(), getSignature().getToken(),
        getSignature().getBucket(), filePath, fileKey, new UploadListener() {
          @Override
          public void onProgress(long currentSize, long totalSize) {
            Log.d("USSUploadManager", "onProgress");
            if (listener != null) {
              listener.onPublicProgress(currentSize, totalSize);
            }

          }

          @Override
          public synchronized void onError(int errorCode, String errorMessage) {

            Log.e("USSUploadManager", "errorMessage : " + errorMessage);
            if (listener != null) {

              uploadResult.imgId = fileKey;
              uploadResult.serverId = getSignature().getServiceid();
              uploadResult.videoUrl = "";
              uploadResult.retCode = 4001;
              uploadResult.sdkCode = errorCode;
              uploadResult.descMsg = errorMessage;
              uploadResult.videoSize = fileSize;
              Log.e("USSUploadManager", "errorMessage NO_ERROR");
              listener.onPublishFailure(uploadResult);

              // Nulling makes any later error or success from the same upload silent.
              listener = null;

            }

          }

          @Override
          public synchronized void onSuccess(UploadResponse responseJSON) {
            Log.d("USSUploadManager", "responseJSON : " + responseJSON.toString());
            uploadResult.serverId = getSignature().getServiceid();
            // Play domain "d" and key "abc" give the URL "d/abc".
            uploadResult.videoUrl = getSignature().getPlaydomain()+ "/" + fileKey;
            uploadResult.retCode = 0;
            uploadResult.videoId = responseJSON.fid;
            uploadResult.imgId = fileKey;
            uploadResult.videoSize = fileSize;
            uploadResult.finishTime = System.currentTimeMillis();
            if (listener != null) {
              Log.e("USSUploadManager", "responseJSON NO_ERROR");
              listener.onPublishFailure(uploadResult);
              listener = null;
            }
          }
        });

    return 0;
  }

  public SignatureBean getSignature() {
    return signature;
  }

  public void setup(String videoPath, String coverPath, SignatureBean signature) {
    fileKey = coverPath;
    filePath = videoPath;
    this.signature = signature;
    uploadResult = new PublishResult();
  }

  public void setListener(com.dalveren.sz.picuploadsdk.upload.UploadListener listener) {
    this.listener = listener;
  }

  public void publish() {
    if (uploadResult == null) {
      return;
    }

    // A null signature reports retCode 4001 without starting.
    if (getSignature() == null) {
      if (listener != null) {
        Log.e("USSUploadManager","ERR_UPLOAD_IMAGE_FAILED");
        uploadResult.retCode = 4001;
        listener.onPublishFailure(uploadResult);
      }
      return;
    }

    if (listener != null) {
      listener.onStartPublish(getSignature().getServiceid());
    }


    int result = startUpload();
    // A validation code such as 1013 is reported here with a finish time; upload errors never
    // reach this branch.
    if (result != 0 && listener != null) {

      uploadResult.retCode = result;
      uploadResult.serverId = getSignature().getServiceid();
      uploadResult.imgId = fileKey;
      Log.e("USSUploadManager","NO_ERROR");
      uploadResult.finishTime = System.currentTimeMillis();
      listener.onPublishFailure(uploadResult);
    }
  }


}
