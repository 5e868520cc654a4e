/*
 * Uploads a local video to cloud storage through FileUploader's sliced upload, then optionally
 * uploads a cover image. Each upload's returned hash is checked against a locally computed etag,
 * and a PublishResult is filled in and delivered once through PublishListener.onPublishComplete.
 * Either onUploadStart or onChunkUpload must run first, because they set the token, keys and paths
 * and create a fresh result. onUploadCancel then starts publishing through publishVideo, whose
 * asynchronous listener chains into uploadCover when a cover path is set. The videoSize and
 * coverSize fields are shared between the two phases to compute overall progress, and
 * onUploadFailure clears cached upload state for the video file.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.chinanetcenter.wcs.android.api.FileUploader;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.upload.PublishListener;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadTask;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.util.StringUtil;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public class WsCloudUploader extends UploadTask {
    private PublishResult result;
    private PublishListener callback;
    /**
     * videoSize comes from the total reported by the slice upload and coverSize is measured in
     * onUploadCancel; their sum is the progress total used by both the video phase and the cover
     * phase.
     */
    private long videoSize = 0L;
    private long coverSize = 0L;
    private String videoFilePath;
    private String coverFilePath; // local path
    private String uploadDomain;
    private long mediaDuration;
    private String fileTag;

    private String token;
    private Context context;
    private String videoKey;//视频文件在Bucket中的Key
    private String coverKey;//封面文件在Bucket中的Key
    /**
     * fileKey takes priority over fileTag as result.videoId on every failure path and on cover
     * success; onChunkUpload resets it to empty.
     */
    private String fileKey;

    /**
     * fallbackKey and rawVideoPath are set only by onChunkUpload; publishVideo and onUploadFailure
     * use them only when videoKey or videoFilePath is empty.
     */
    private String fallbackKey;
    private String rawVideoPath;

    public WsCloudUploader(Context context) {
        this.context = context;
        // The block configuration goes through a static setter on FileUploader rather than on this
        // instance.
        FileUploader.setBlockConfigs(4, 512);
    }

    @Override
    public void onUploadStart(SignatureBean signatureBean, String videoFilePath, String coverFilePath, String uploadFilePath, String uploadCoverPath, String uploadFileId) {
        // Clears the chunk-path fields so that publishVideo and onUploadFailure take videoFilePath
        // and videoKey; mediaDuration is reset to -1, and that value is copied into result.mid.
        fallbackKey = "";
        rawVideoPath = "";
        mediaDuration = -1;

        // 手机视频文件完整路径
        this.videoFilePath = videoFilePath;
        // 手机视频封面图片完整路径
        this.coverFilePath = coverFilePath;

        // 上传鉴权token
        this.token = signatureBean.getToken();

        // 访问上传的视频文件时，视频URL需要拼装的videoHost，上传成功后下发URL为 videoHost + 上传成功的key
        this.uploadDomain = signatureBean.getDomain();

        // 视频文件上传成功后在Bucket中的Key
        this.videoKey = uploadFilePath;

        // 封面文件上传成功后在Bucket中的Key
        this.coverKey = uploadCoverPath;

        this.fileKey = uploadFileId;

        // A new result is created for each upload; onUploadCancel returns early while result is
        // still null.
        result = new PublishResult();

        // When the signature carries no domain, a fixed play host is used instead; this domain
        // prefixes both the video URL and the cover URL.
        if (StringUtil.isEmpty(this.uploadDomain)) {
            this.uploadDomain = "http://play-video.example";
        }
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadFailure() {
        // 清除上传的缓存
        FileUploader.clearMemoryCache(context);
        // Prefers videoFilePath and falls back to rawVideoPath, mirroring publishVideo; the slice
        // cache is keyed by the file name, so the same name clears the same entry.
        File file = null;
        if (!TextUtils.isEmpty(videoFilePath)) {
            file = new File(videoFilePath);
        } else if (!TextUtils.isEmpty(rawVideoPath)) {
            file = new File(rawVideoPath);
        }

        if (file != null) {
            clearSliceCache(file.getName());
        }
    }

    @Override
    public void onUploadCancel() {
        // Nothing is published until onUploadStart or onChunkUpload has created a result.
        if (result == null) {
            return;
        }
        // The cover is measured before upload so the progress total includes it; a missing cover
        // path or file leaves coverSize at 0.
        coverSize = 0L;
        if (!StringUtil.isEmpty(coverFilePath)) {
            File coverfile = new File(coverFilePath);
            if (coverfile.exists() && coverfile.isFile()) {
                coverSize = coverfile.length();
                ShopeeLog.warn("WSUploadVideoManager", "coverfileSize " + coverSize);
            } else {
                ShopeeLog.warn("WSUploadVideoManager", "file doesn't exist or is not a file " + coverFilePath);
            }
        }
        // Without a signature bean, failure code 1012 is reported, the same code publishVideo
        // returns for an empty token.
        if (getSignatureBean() == null) {
            if (callback != null) {
                callback.onPublishFailure(1012);
            }
            return;
        }
        if (callback != null) {
            callback.onStartPublish(getSignatureBean().getServiceid());
        }
        // publishVideo returns 0 as soon as the upload is handed to FileUploader, and the real
        // outcome arrives later through onPublishComplete; only a nonzero result from its
        // synchronous checks is reported here.
        int publishRet = publishVideo();
        if (publishRet != 0) {
            if (callback != null) {
                callback.onPublishFailure(publishRet);
            }
        }
    }

    @Override
    public void onChunkUpload(SignatureBean signatureBean, String mVideoPath, String mCoverPath, String mUploadFilePath, String mUploadCoverPath, long mMediaDuration, String mUploadSmallId) {
        // Clears the start-path fields so that publishVideo and onUploadFailure fall back to
        // rawVideoPath and fallbackKey.
        videoKey = "";
        videoFilePath = "";
        fileKey = "";

        this.rawVideoPath = mVideoPath;
        this.coverFilePath = mCoverPath;

        // 上传鉴权token
        this.token = signatureBean.getToken();

        // 访问上传的视频文件时，视频URL需要拼装的videoHost，上传成功后下发URL为 videoHost + 上传成功的key
        this.uploadDomain = signatureBean.getDomain();

        // 视频文件上传成功后在Bucket中的Key
        this.fallbackKey = mUploadFilePath;

        // 封面文件上传成功后在Bucket中的Key
        this.coverKey = mUploadCoverPath;

        this.mediaDuration = mMediaDuration;
        this.fileTag = mUploadSmallId;

        result = new PublishResult();

        if (StringUtil.isEmpty(this.uploadDomain)) {
            this.uploadDomain = "http://play-video.example";
        }
    }

    public void setCallback(PublishListener callback) {
        this.callback = callback;
    }

    /**
     * Expects exactly three colon-separated segments; a token that splits into two or four
     * segments yields an empty scope. The token must be non-null because split is called on it.
     */
    private static String parseScope(String token) {
        String[] segments = token.split(":");
        int len = segments.length;

        if (len != 3) {
            return "";
        }

        // The third segment is URL-safe decoded and parsed as JSON, and its "scope" field is read;
        // a parse failure is printed and leaves the scope empty.
        String decodedPutPolicyStr = com.chinanetcenter.wcs.android.utils.EncodeUtils.urlsafeDecodeString(segments[2]);
        String scope = "";

        try {
            JSONObject json = new JSONObject(decodedPutPolicyStr);
            scope = json.optString("scope", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scope;
    }

    /**
     * Sets the upload host, client timeouts and retries, and the key and mime params, all through
     * static FileUploader setters; it must run before the upload call it prepares.
     * getSignatureBean must be non-null here.
     */
    private void configureUpload(String uploadKey) {
        if (!StringUtil.isEmpty(getSignatureBean().getUploaddomain())) {
            FileUploader.setUploadUrl(getSignatureBean().getUploaddomain());
        } else {
            FileUploader.setUploadUrl("http://upload-video.example");
        }

        // 上传客户端配置
        com.chinanetcenter.wcs.android.ClientConfig uploadSettings = new com.chinanetcenter.wcs.android.ClientConfig();
        uploadSettings.setMaxErrorRetry(3);
        uploadSettings.setSocketTimeout(60 * 1000);
        uploadSettings.setMaxConcurrentRequest(2);
        uploadSettings.setConnectionTimeout(30 * 1000);
        FileUploader.setClientConfig(uploadSettings);


        com.chinanetcenter.wcs.android.api.ParamsConf callRet = new com.chinanetcenter.wcs.android.api.ParamsConf();

        // 上传文件在云端的Key
        callRet.keyName = uploadKey;
        //根据文件后缀的名称设置上传文件的类型
        if (uploadKey.contains(".mp4")) {
            callRet.mimeType = "video/mp4";
        } else if (uploadKey.contains(".aac")) {
            callRet.mimeType = "audio/aac";
        } else {
            callRet.mimeType = "image/jpeg";
        }

        FileUploader.setParams(callRet);
    }

    private void clearSliceCache(String fileName) {
        // The cache key is the file name joined to the token's scope; for example, "clip.mp4" with
        // scope "s" gives "clip.mp4:s".
        String scope = parseScope(token);
        String fileHash = fileName + ":" + scope;
        com.chinanetcenter.wcs.android.entity.SliceCache cache = com.chinanetcenter.wcs.android.entity.SliceCacheManager.getInstance().getSliceCache(fileHash);
        ShopeeLog.warn("WSUploadVideoManager", "sliceCache  " + cache + "  fileHash  " + fileHash);
        com.chinanetcenter.wcs.android.entity.SliceCacheManager.getInstance().removeSliceCache(cache);
    }

    private void uploadCover() {
        String coverLocalPath = coverFilePath;
        ShopeeLog.info("WSUploadVideoManager", "test slice path " + coverLocalPath);

        final File file = new File(coverLocalPath);
        ShopeeLog.info("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead());
        // Reconfigures FileUploader for the cover key, replacing the settings that publishVideo
        // applied for the video.
        configureUpload(coverKey);

        FileUploader.upload(context, token, file, null, new com.chinanetcenter.wcs.android.listener.FileUploaderListener() {
            @Override
            public void onProgress(com.chinanetcenter.wcs.android.internal.UploadFileRequest evt, long completedBytes, long totalBytes) {
                // Cover progress is offset by the full video size so the reported total keeps
                // rising; for example, with a 900-byte video, a 100-byte cover and 40 cover bytes
                // sent, it reports 940 of 1000.
                ShopeeLog.debug("WSUploadVideoManager", "cover uploaded: " + completedBytes + ", mCoverFileSize: " + totalBytes + ", videoandcover size: " + (videoSize + coverSize) + "\r\n");
                if (callback != null) {
                    callback.onPublicProgress(completedBytes + videoSize, videoSize + coverSize);
                }

            }

            @Override
            public void onFailure(com.chinanetcenter.wcs.android.entity.OperationMessage errorInfo) {
                // A cover failure reports 1004 with an empty cover URL, while the video fields
                // written on video success stay in the result.
                result.serverId = getSignatureBean().getServiceid();
                result.coverURL = "";
                result.retCode = 1004;
                result.descMsg = errorInfo.getMessage();
                if (!TextUtils.isEmpty(fileKey)) {
                    result.videoId = fileKey;
                } else if (!TextUtils.isEmpty(fileTag)) {
                    result.videoId = fileTag + "";
                }
                result.vid = fileKey;
                result.mid = mediaDuration;
                result.smid = fileTag;
                if (callback != null) {
                    callback.onPublishComplete(result);
                    // The callback is cleared after the first completion, so each listener
                    // receives at most one onPublishComplete.
                    callback = null;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseJSON) {
                String key = responseJSON.optString("hash");
                String fileHash = com.chinanetcenter.wcs.android.utils.WetagUtil.getEtagHash(file);
                ShopeeLog.debug("WSUploadVideoManager", "responseCoverJSON : " + responseJSON.toString() + " fileHash: " + fileHash);
                // The server's hash must equal the local etag of the cover file; a mismatch
                // reports 1010 with a one-entry message set.
                if (!TextUtils.equals(fileHash, key)) {
                    HashSet<String> errMessage = new HashSet<>();
                    errMessage.add(String.format("[%s] %s", -1, "err cover hash verification"));

                    result.serverId = getSignatureBean().getServiceid();
                    result.coverURL = "";
                    result.retCode = 1010;
                    if (!TextUtils.isEmpty(fileKey)) {
                        result.videoId = fileKey;
                    } else if (!TextUtils.isEmpty(fileTag)) {
                        result.videoId = fileTag + "";
                    }
                    result.vid = fileKey;
                    result.mid = mediaDuration;
                    result.smid = fileTag;
                    result.descMsg = errMessage.toString();
                    if (callback != null) {
                        callback.onPublishComplete(result);
                        callback = null;
                    }
                    return;
                }

                result.serverId = getSignatureBean().getServiceid();
                // 封面URL为 uploadDomain + 上传成功的key
                result.coverURL = uploadDomain + "/" + coverKey;
                result.retCode = 0;
                // Overwrites the videoHash that video success stored in videoId whenever fileKey
                // or fileTag is non-empty.
                if (!TextUtils.isEmpty(fileKey)) {
                    result.videoId = fileKey;
                } else if (!TextUtils.isEmpty(fileTag)) {
                    result.videoId = fileTag + "";
                }
                result.vid = fileKey;
                // smid is not set here; it keeps the fileTag value written on video success.
                result.mid = mediaDuration;
                if (callback != null) {
                    callback.onPublishComplete(result);
                    callback = null;
                }
            }
        });
    }

    private int publishVideo() {
        // Uses videoFilePath if set, otherwise rawVideoPath, otherwise an empty path that fails
        // the check below.
        String videoPath = !TextUtils.isEmpty(videoFilePath)
                ? videoFilePath
                : (!TextUtils.isEmpty(rawVideoPath) ? rawVideoPath : "");

        ShopeeLog.info("WSUploadVideoManager", "test slice path " + videoPath);

        // The checks run in this order: token, path, video file, then cover. The first one that
        // fails returns 1012, 1013, 1014 or 1016.
        if (TextUtils.isEmpty(token)) {
            ShopeeLog.error("WSUploadVideoManager", "publishVideo invalid UGCSignature");
            return 1012;
        }

        if (TextUtils.isEmpty(videoPath)) {
            ShopeeLog.error("WSUploadVideoManager", "publishVideo invalid filePath");
            return 1013;
        }

        // 视频文件上传成功后在Bucket中的Key
        String uploadKey = "";
        boolean ret = false;
        String fileName = "";

        try {
            File file = new File(videoPath);
            fileName = file.getName();
            // Drops any slice cache stored for this file name and scope, so no cached slice state
            // from an earlier attempt is carried into this upload.
            clearSliceCache(fileName);
            ShopeeLog.info("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead() + " fileName: " + fileName);
            // ret becomes true only for an existing regular file; an exception thrown above also
            // leaves it false, which leads to 1014.
            if (file.isFile() && file.exists()) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!ret) {
            return 1014;
        }

        // The cover is validated only when a path is given; an empty cover path skips both this
        // check and uploadCover.
        if (!TextUtils.isEmpty(coverFilePath)) {
            // 判断封面的合法性
            File coverFile = new File(coverFilePath);
            if (!coverFile.exists()) {
                return 1016;
            }
        }

        final com.chinanetcenter.wcs.android.api.ParamsConf callRet = new com.chinanetcenter.wcs.android.api.ParamsConf();

        // videoKey takes priority over fallbackKey; if both are empty, uploadKey stays empty,
        // configureUpload is not called and the mime type below falls to image/jpeg.
        if (!TextUtils.isEmpty(videoKey)) {
            configureUpload(videoKey);
            uploadKey = videoKey;
        } else if (!TextUtils.isEmpty(fallbackKey)) {
            configureUpload(fallbackKey);
            uploadKey = fallbackKey;
        }

        // 上传文件在云端的Key
        callRet.keyName = uploadKey;
        //根据文件后缀的名称设置上传文件的类型
        if (uploadKey.contains(".mp4")) {
            callRet.mimeType = "video/mp4";
        } else if (uploadKey.contains(".aac")) {
            callRet.mimeType = "audio/aac";
        } else {
            callRet.mimeType = "image/jpeg";
        }

        final File videoFile = new File(videoPath);

        // Passes the same fileName that was used to clear the slice cache above, together with
        // callRet.
        FileUploader.sliceUpload(fileName, context, token, videoFile, null, new com.chinanetcenter.wcs.android.listener.SliceUploaderListener() {
            @Override
            public void onProgress(long completedBytes, long totalBytes) {
                // videoSize tracks the latest total reported by the slice upload, so
                // onUploadCancel's coverSize plus this total forms the progress denominator.
                videoSize = totalBytes;
                ShopeeLog.debug("WSUploadVideoManager", "uploaded: " + completedBytes + ", mVideoFileSize: " + totalBytes + ", videoandcover size: " + (videoSize + coverSize) + "\r\n");
                if (callback != null) {
                    callback.onPublicProgress(completedBytes, videoSize + coverSize);
                }
            }

            @Override
            public void onSliceUploadSucceed(JSONObject responseJSON) {
                // "key" builds the video URL, and "hash" is checked against the local etag and
                // becomes result.videoId on success.
                String key = responseJSON.optString("key");
                String videoHash = responseJSON.optString("hash");
                String fileHash = com.chinanetcenter.wcs.android.utils.WetagUtil.getEtagHash(videoFile);
                ShopeeLog.debug("WSUploadVideoManager", "responseJSON : " + responseJSON.toString() + " fileHash: " + fileHash);

                // A hash mismatch reports 1009 and stops, so the cover is not uploaded.
                if (!TextUtils.equals(fileHash, videoHash)) {
                    HashSet<String> errMessage = new HashSet<>();
                    errMessage.add(String.format("[%s] %s", -1, "err video hash verification"));
                    result.serverId = getSignatureBean().getServiceid();
                    result.videoURL = "";
                    result.retCode = 1009;
                    result.descMsg = errMessage.toString();
                    result.videoSize = videoSize;
                    if (!TextUtils.isEmpty(fileKey)) {
                        result.videoId = fileKey;
                    } else if (!TextUtils.isEmpty(fileTag)) {
                        result.videoId = fileTag + "";
                    }
                    result.vid = fileKey;
                    result.mid = mediaDuration;
                    result.smid = fileTag;
                    if (callback != null) {
                        callback.onPublishComplete(result);
                        callback = null;
                    }
                    return;
                }

                result.serverId = getSignatureBean().getServiceid();
                // 访问上传的视频文件需要拼装的videoHost + 上传成功的key
                result.videoURL = uploadDomain + "/" + key;
                result.retCode = 0;
                result.videoId = videoHash;
                result.videoSize = videoSize;
                result.vid = fileKey;
                result.mid = mediaDuration;
                result.smid = fileTag;

                // When a cover path is set, completion is deferred to uploadCover, whose callbacks
                // deliver this same result with the cover fields added.
                if (!StringUtil.isEmpty(coverFilePath)) {
                    uploadCover();
                } else {
                    if (callback != null) {
                        callback.onPublishComplete(result);
                        callback = null;
                    }
                }
            }

            @Override
            public synchronized void onSliceUploadFailured(HashSet<String> errMessage) {
                ShopeeLog.error("WSUploadVideoManager", "errorMessage : " + errMessage.toString());
                result.serverId = getSignatureBean().getServiceid();
                result.videoURL = "";
                // A slice upload failure reports 1003 and uses the library's error set as descMsg.
                result.retCode = 1003;
                result.descMsg = errMessage.toString();
                result.videoSize = videoSize;
                if (!TextUtils.isEmpty(fileKey)) {
                    result.videoId = fileKey;
                } else if (!TextUtils.isEmpty(fileTag)) {
                    result.videoId = fileTag + "";
                }
                result.vid = fileKey;
                result.mid = mediaDuration;
                result.smid = fileTag;
                if (callback != null) {
                    callback.onPublishComplete(result);
                    callback = null;
                }
            }
        }, callRet);

        // Returns 0 right after the asynchronous upload starts; success or failure is reported
        // later through the listener.
        return 0;
    }
}
