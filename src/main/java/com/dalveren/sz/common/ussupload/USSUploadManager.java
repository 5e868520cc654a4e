/*
 * Uploads one media file (a video, or else a voice clip) and an optional cover image to a
 * sliced-upload service, and reports progress and the outcome through one caller-supplied
 * callback. The caller must first call setUpParams, which stores the paths and ids, reads the
 * signature bean and creates the result object, then set a callback, then call upload(). upload()
 * checks the inputs and starts the main file upload; that upload's success listener starts the
 * cover upload when a cover path is set. Every stage writes into the one shared PublishResult. The
 * callback is cleared after the first completion report, so later listener events report nothing.
 */
package com.dalveren.sz.common.ussupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.common.ussupload.bean.SignatureBean;
import com.dalveren.sz.common.ussupload.listener.USSUploaderListener;
import com.dalveren.sz.common.ussupload.parser.USFileResult;
import com.dalveren.sz.common.ussupload.ussupload.USSFileSliceUpload;
import com.dalveren.sz.common.ussupload.utils.StringUtils;

import java.io.File;

public class USSUploadManager {
    public static final String TAG = "USSUploadManager";

    /**
     * Main file path; when both this and mVoicePath are set, this one is uploaded and the voice
     * path is ignored.
     */
    private String mVideoPath;
    private String mVoicePath;
    private String mCoverPath;
    private String mDomain;
    /**
     * Holds a file-name suffix such as ".mp4", not a name; it is appended to the returned file id
     * to build the public URL.
     */
    private String mVideoName;
    private String mCoverName;
    private String mVoiceName;

    /**
     * One result object per setUpParams call, filled in by the upload listeners and handed to
     * onPublishComplete; upload() does nothing while it is null.
     */
    private UploadDef.PublishResult mPublishResult;

    /**
     * Fallback id used when mVid is empty; -1 means no id, and with no vid either the upload is
     * refused.
     */
    private long mMid;
    private String mVid;

    private Context mContext;
    private String mSignature;
    private SignatureBean mSignatureBean;
    /**
     * Set to null once a completion has been reported, so each upload reports completion at most
     * once.
     */
    private UploadDef.UploadVideoCallback mUploadVideoCallback;
    // 视频（或语音）文件大小
    private long mVideoFileSize = 0;
    // 封面文件大小
    private long mCoverFileSize = 0;

    /**
     * Uploader that cancle() stops; it is replaced each time an upload, main or cover, is started.
     */
    private USSFileSliceUpload mUssFileSliceUpload = null;

    public USSUploadManager(Context con) {
        mContext = con;
    }

    /**
     * Stores the upload inputs and picks the URL suffixes; signatureBean must not be null, since
     * its token and domain are read at once.
     */
    public void setUpParams(SignatureBean signatureBean, String filePath
            , String audioPath
            , String coverPath
            , String videoName
            , String voiceName
            , String coverName
            , String vid
            , long mid
    ) {
        mSignatureBean = signatureBean;
        mVoiceName = voiceName;
        mVoicePath = audioPath;
        mMid = mid;
        mVideoPath = filePath;
        mCoverPath = coverPath;
        mSignature = signatureBean.getToken();
        mDomain = signatureBean.getDomain();
        mVid = vid;

        // Video wins over voice: with a video path only mVideoName becomes ".mp4" and mVoiceName
        // keeps the passed voiceName; ".aac" is set only when there is a voice path and no video
        // path.
        if (!StringUtils.isEmpty(mVideoPath)) {
            mVideoName = ".mp4";
        } else if (!StringUtils.isEmpty(mVoicePath)) {
            mVoiceName = ".aac";
        }

        if (!StringUtils.isEmpty(mCoverPath)) {
            mCoverName = ".jpg";
        }
        // Logs the arguments as passed, not the suffixes stored above.
        Log.e(TAG, "mVideoName   mCoverName   mVoiceName: " + videoName + "   " + coverName + "  " + voiceName);

        // Created last, so upload() stays a no-op until setup has finished.
        mPublishResult = new UploadDef.PublishResult();
    }

    /**
     * Must be set before upload() to receive any event; since it is cleared after completion, set
     * it again for each new upload.
     */
    public void setUploadVideoCallback(UploadDef.UploadVideoCallback callback) {
        mUploadVideoCallback = callback;
    }

    /**
     * Pre-upload errors go to onPublishFailure; errors during the transfer arrive later through
     * onPublishComplete with a non-zero retCode.
     */
    public void upload() {
        if (mPublishResult == null) {
            return;
        }
        Log.e(TAG, "startUpload   " + "mVideoPath"
                + "   " + ": " + mVideoPath + "  " + "mCoverPath" + " " + mCoverPath + "  " + "mVoicePath" + " " + mVoicePath);

        File f = null;
        // Reset per call; stays 0 when there is no cover or the path is not a regular file, so the
        // progress total then counts only the main file.
        mCoverFileSize = 0;
        if (!StringUtils.isEmpty(mCoverPath)) {
            f = new File(mCoverPath);
            if (f.exists() && f.isFile()) {
                mCoverFileSize = f.length();
                Log.w(TAG, "coverfileSize " + mCoverFileSize);
            } else {
                Log.w(TAG, "file doesn't exist or is not a file " + mCoverPath);
            }
        }

        if (getSignatureBean() == null) {
            int errCode = UploadDef.ERR_UGC_INVALID_SIGNATURE;
            if (mUploadVideoCallback != null) {
                mUploadVideoCallback.onPublishFailure(errCode);
            }
            return;
        } else {
            // onStartPublish is told the signature's service id before any check on the files.
            String serverId = getSignatureBean().getServiceid();
            if (mUploadVideoCallback != null) {
                mUploadVideoCallback.onStartPublish(serverId);
            }
        }
        int error = realUpload();
        if (error != 0) {
            if (mUploadVideoCallback != null) {
                mUploadVideoCallback.onPublishFailure(error);
            }
            return;
        }
    }

    public void resume() {
    }

    //真实上传处理
    private int realUpload() {
        // Chooses the video path, else the voice path, else "", which fails the empty-path check
        // below.
        String filePath = !TextUtils.isEmpty(mVideoPath) ? mVideoPath : !TextUtils.isEmpty(mVoicePath) ? mVoicePath : "";
        Log.i(TAG, "test slice path " + filePath);
        String sign = mSignature;
        // Checked before the path, so a missing token reports ERR_UGC_INVALID_SIGNATURE even when
        // the path is also empty.
        if (TextUtils.isEmpty(sign)) {
            Log.e(TAG, "publishVideo invalid UGCSignature");
            return UploadDef.ERR_UGC_INVALID_SIGNATURE;
        }

        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "publishVideo invalid filePath");
            return UploadDef.ERR_UGC_INVALID_VIDOPATH;
        }
        boolean isFileValid = false;
        // The do-while(false) runs exactly once; it only scopes the file check, and any exception
        // from the File calls counts as an invalid file.
        do {
            File f = null;
            try {
                f = new File(filePath);

                String fileName = f.getName();
                Log.i(TAG, "file exists " + f.exists() +
                        " can read " + f.canRead() +
                        " fileName: " + fileName);
                if (f.isFile() && f.exists()) {
                    isFileValid = true;
                } else {
                    isFileValid = false;

                }
            } catch (Exception e) {
                e.printStackTrace();
                isFileValid = false;

            }
        } while (false);
        if (!isFileValid) {
            return UploadDef.ERR_UGC_INVALID_VIDEO_FILE;
        }

        // The cover only has to exist here, unlike the main file, which must also be a regular
        // file.
        if (!TextUtils.isEmpty(mCoverPath)) {
            File f;
            String coverPath = mCoverPath;
            f = new File(coverPath);
            if (false == f.exists()) {
                return UploadDef.ERR_UGC_INVALID_COVER_PATH;
            }
        }

        USSFileSliceUpload uploader = new USSFileSliceUpload();
        {
            // Slice size and pool size are applied only when both are positive; otherwise the
            // uploader keeps its own settings.
            if (mSignatureBean.getSlicesize() > 0 && mSignatureBean.getAndroidpoolsize() > 0) {
                uploader.setClientConfigSlices(mSignatureBean.getSlicesize(), mSignatureBean.getAndroidpoolsize());
            }
            // A non-empty vid selects the "video" upload keyed by vid, even when the file chosen
            // above is the voice path; only without a vid is mid used.
            if (!TextUtils.isEmpty(mVid)) {
                uploader.sliceUpload(mVid, mSignatureBean.getUploaddomain(), mSignature,
                        mSignatureBean.getBucket(), filePath, "video", new USSUploaderListener() {
                            @Override
                            public void onProgress(long uploaded, long total) {
                                // total is the main file's size as the uploader reports it;
                                // mVideoFileSize stays 0 until the first progress event.
                                mVideoFileSize = total;
                                Log.d(TAG, "uploaded: " + uploaded + ", mVideoFileSize: " + total + ", videoandcover size: " + (mVideoFileSize + mCoverFileSize) + "\r\n");
                                if (mUploadVideoCallback != null) {
                                    // Progress counts the cover too: with an 8,000,000-byte video
                                    // and a 200,000-byte cover, halfway reports 4,000,000 of
                                    // 8,200,000.
                                    mUploadVideoCallback.onPublicProgress(uploaded, mVideoFileSize + mCoverFileSize);
                                }
                            }

                            @Override
                            public synchronized void onSliceUploadFailured(int sdkCode, String errorMsg) {
                                Log.e(TAG, "errorMessage : " + errorMsg);
                                if (mUploadVideoCallback != null) {
                                    mPublishResult.serverId = getSignatureBean().getServiceid();
                                    mPublishResult.videoURL = "";
                                    mPublishResult.retCode = UploadDef.ERR_UPLOAD_VIDEO_FAILED;
                                    mPublishResult.sdkCode = sdkCode;
                                    mPublishResult.descMsg = errorMsg;
                                    mPublishResult.videoSize = mVideoFileSize;
                                    mPublishResult.videoId = mVid;
                                    mPublishResult.vid = mVid;
                                    mPublishResult.mid = mMid;
                                    mUploadVideoCallback.onPublishComplete(mPublishResult);
                                    // Clearing the callback stops any later progress or completion
                                    // report from this upload.
                                    mUploadVideoCallback = null;
                                }
                            }

                            @Override
                            public synchronized void onSliceUploadSucceed(USFileResult uploadResult) {
                                Log.d(TAG, "responseJSON : " + uploadResult.toString());
                                mPublishResult.serverId = getSignatureBean().getServiceid();
                                // URL is domain/bucket/fid plus suffix: domain "d", bucket "b",
                                // fid "f1" and a video path give "d/b/f1.mp4"; without a video
                                // path mVoiceName is used.
                                mPublishResult.videoURL = mDomain + "/" + getSignatureBean().getBucket() + "/" + uploadResult.fid
                                        + (!StringUtils.isEmpty(mVideoPath) ? mVideoName : mVoiceName);
                                mPublishResult.retCode = 0;
                                mPublishResult.videoId = uploadResult.fid;
                                mPublishResult.videoSize = mVideoFileSize;
                                mPublishResult.vid = mVid;
                                mPublishResult.mid = mMid;
                                // With a cover the completion report waits until the cover upload
                                // ends, and the result already holds the main file's fields.
                                if (!StringUtils.isEmpty(mCoverPath)) {
                                    uploadCover();
                                } else {
                                    if (mUploadVideoCallback != null) {
                                        mUploadVideoCallback.onPublishComplete(mPublishResult);
                                        mUploadVideoCallback = null;
                                    }
                                }
                            }
                        });
            } else if (mMid != -1) {
                uploader.sliceUpload(mMid, mSignatureBean.getUploaddomain(), mSignature,
                        mSignatureBean.getBucket(), filePath, "voice", new USSUploaderListener() {
                            @Override
                            public void onProgress(long uploaded, long total) {
                                mVideoFileSize = total;
                                Log.d(TAG, "uploaded: " + uploaded + ", mVideoFileSize: " + total + ", videoandcover size: " + (mVideoFileSize + mCoverFileSize) + "\r\n");
                                if (mUploadVideoCallback != null) {
                                    mUploadVideoCallback.onPublicProgress(uploaded, mVideoFileSize + mCoverFileSize);
                                }
                            }

                            @Override
                            public synchronized void onSliceUploadFailured(int sdkCode, String errorMsg) {
                                Log.e(TAG, "errorMessage : " + errorMsg);
                                if (mUploadVideoCallback != null) {
                                    mPublishResult.serverId = getSignatureBean().getServiceid();
                                    mPublishResult.videoURL = "";
                                    mPublishResult.retCode = UploadDef.ERR_UPLOAD_VIDEO_FAILED;
                                    mPublishResult.sdkCode = sdkCode;
                                    mPublishResult.descMsg = errorMsg;
                                    mPublishResult.videoSize = mVideoFileSize;
                                    // With no vid the failure result uses the mid, as text, for
                                    // videoId.
                                    mPublishResult.videoId = "" + mMid;
                                    mPublishResult.vid = mVid;
                                    mPublishResult.mid = mMid;
                                    mUploadVideoCallback.onPublishComplete(mPublishResult);
                                    mUploadVideoCallback = null;
                                }
                            }

                            @Override
                            public synchronized void onSliceUploadSucceed(USFileResult uploadResult) {
                                Log.d(TAG, "responseJSON : " + uploadResult.toString());
                                mPublishResult.serverId = getSignatureBean().getServiceid();
                                // This branch always appends mVoiceName, which is ".aac" only when
                                // there was a voice path and no video path.
                                mPublishResult.videoURL = mDomain + "/" + getSignatureBean().getBucket() + "/" + uploadResult.fid + mVoiceName;
                                mPublishResult.retCode = 0;
                                mPublishResult.videoId = uploadResult.fid;
                                mPublishResult.videoSize = mVideoFileSize;
                                mPublishResult.vid = mVid;
                                mPublishResult.mid = mMid;
                                if (!StringUtils.isEmpty(mCoverPath)) {
                                    uploadCover();
                                } else {
                                    if (mUploadVideoCallback != null) {
                                        mUploadVideoCallback.onPublishComplete(mPublishResult);
                                        mUploadVideoCallback = null;
                                    }
                                }
                            }
                        });
            } else {
                // Neither vid nor a usable mid: upload() passes this code to onPublishFailure.
                return UploadDef.ERR_UPLOAD_VIDEO_FAILED;
            }
        }

        // Stored after sliceUpload returns, so cancle() can reach this uploader.
        mUssFileSliceUpload = uploader;
        return 0;
    }

    private void prepareUpload() {
    }

    /**
     * Uploads the cover as an "image", keyed by both vid and mid; called only from the main
     * upload's success listeners, so PublishResult already holds the main file's URL and id.
     */
    private void uploadCover() {
        {
            String coverPath = mCoverPath;
            {
                Log.i(TAG, "test slice path " + coverPath);
            }
            File f;
            {
                f = new File(coverPath);
                {
                    // Only logs the file state; existence was already checked in realUpload.
                    Log.i(TAG, "file exists " + f.exists() + " can read " + f.canRead());
                }
            }
            USSFileSliceUpload sliceUploader = new USSFileSliceUpload();
            if (mSignatureBean.getSlicesize() > 0 && mSignatureBean.getAndroidpoolsize() > 0) {
                sliceUploader.setClientConfigSlices(mSignatureBean.getSlicesize(), mSignatureBean.getAndroidpoolsize());
            }
            sliceUploader.sliceUpload(mVid, mMid, getSignatureBean().getUploaddomain(), mSignature,
                    mSignatureBean.getBucket(), coverPath, "image", new USSUploaderListener() {
                        @Override
                        public void onProgress(long uploaded, long total) {
                            Log.d(TAG, "cover uploaded: " + uploaded + ", mCoverFileSize: " + total + ", videoandcover size: " + (mVideoFileSize + mCoverFileSize) + "\r\n");
                            if (mUploadVideoCallback != null) {
                                // Cover progress continues after the main file: with 8,000,000
                                // video bytes done and 50,000 of a 200,000-byte cover, it reports
                                // 8,050,000 of 8,200,000.
                                mUploadVideoCallback.onPublicProgress(mVideoFileSize + uploaded, mVideoFileSize + mCoverFileSize);
                            }

                        }

                        @Override
                        public synchronized void onSliceUploadFailured(int sdkCode, String errorMsg) {
                            if (mUploadVideoCallback != null) {
                                mPublishResult.serverId = getSignatureBean().getServiceid();
                                // Only coverURL is cleared; videoURL and videoId from the main
                                // upload stay in the result, so the caller can tell the main file
                                // did upload.
                                mPublishResult.coverURL = "";
                                mPublishResult.retCode = UploadDef.ERR_UPLOAD_COVER_FAILED;
                                mPublishResult.sdkCode = sdkCode;
                                mPublishResult.descMsg = errorMsg;
                                mPublishResult.vid = mVid;
                                mPublishResult.mid = mMid;
                                mUploadVideoCallback.onPublishComplete(mPublishResult);
                                mUploadVideoCallback = null;
                            }
                        }

                        @Override
                        public synchronized void onSliceUploadSucceed(USFileResult uploadResult) {
                            mPublishResult.serverId = getSignatureBean().getServiceid();
                            // mCoverName is ".jpg" here, since it is set under the same non-empty
                            // cover path check that leads to this upload.
                            mPublishResult.coverURL = mDomain + "/" + getSignatureBean().getBucket() + "/" + uploadResult.fid + mCoverName;
                            mPublishResult.videoSize = mVideoFileSize;
                            mPublishResult.retCode = 0;
                            mPublishResult.vid = mVid;
                            mPublishResult.mid = mMid;
                            if (mUploadVideoCallback != null) {
                                mUploadVideoCallback.onPublishComplete(mPublishResult);
                                mUploadVideoCallback = null;
                            }
                        }
                    });
            // Replaces the main uploader, so cancle() from now on stops the cover upload.
            mUssFileSliceUpload = sliceUploader;
        }
    }

    /**
     * Does nothing if no upload has started.
     */
    public void cancle() {
        if (mUssFileSliceUpload != null) {
            mUssFileSliceUpload.cancelUpload();
        }
    }

    /**
     * Stops any running upload when the owner is torn down.
     */
    public void onDestroy() {
        cancle();
    }

    /**
     * Also read by the listeners, which take service id, bucket and upload domain from it.
     */
    public SignatureBean getSignatureBean() {
        return mSignatureBean;
    }

}
