/*
 * Uploads one video or audio file, and optionally a cover image, by HTTP PUT to URLs taken from a
 * SignatureBean, reporting progress and a single PublishResult to a PublishListener. A caller
 * first fills the state with onUploadStart for video or onChunkUpload for audio; either method
 * also creates a fresh result. The caller then calls onUploadCancel, which measures the cover,
 * validates the paths and queues the media upload. The media upload runs on a shared single-thread
 * executor, and on success it queues the cover upload on the same thread, so the cover is sent
 * after the media.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.upload.PublishListener;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadNetworkWorker;
import com.dalveren.video.feedvideolibrary.upload.UploadTask;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AwsUploadVideoManager extends UploadTask
{
    private String uploadUrl; //视频上传地址
    private String coverUploadUrl;   //封面上传地址
    private PublishResult result;               // 用于回调结果
    /**
     * Cleared after onPublishComplete, so a finished upload reports to it at most once until
     * setListener is called again.
     */
    private PublishListener listener;

    private String videoPath; // 文件路径
    private String coverPath;
    private String audioPath;
    private String remoteFileName;

    /**
     * Holds the media file's full length once the first progress callback arrives and is 0 until
     * then. Both the progress totals and result.videoSize read it.
     */
    private long videoSize = 0;
    /**
     * Set from the cover file's length in onUploadCancel before the upload starts; it is 0 when
     * there is no readable cover.
     */
    private long coverSize = 0;
    private long audioDuration; // 音频时长

    private String videoId;
    private String audioId;
    private String domain;

    /**
     * Static, so every instance queues its work on one shared thread and uploads from different
     * instances run one after another. onUploadFailure shuts it down, and the upload methods
     * recreate it.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The context is not kept; all state arrives through onUploadStart or onChunkUpload.
     */
    public AwsUploadVideoManager(Context context)
    {

    }

    /**
     * Called only from the media upload's success branch, after result already holds the media
     * fields. It adds the cover URL and then completes the listener on success or failure.
     */
    private void uploadCover()
    {
        final File file = new File(coverPath);
        ShopeeLog.debug("AWSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead());

        //使用线程池,上传过程不是ui线程也就是非主线程
        if(executor.isShutdown() || executor == null){
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient client = UploadNetworkWorker.createHttpClient();

                // Progress continues where the media left off: cover bytes are added to the media
                // length and measured against media plus cover. Example: a 1000-byte media file
                // and a 200-byte cover with 100 cover bytes sent give 1100 of 1200, logged as 91%.
                ProgressRequestBody.ProgressListener2 listener2 = new ProgressRequestBody.ProgressListener2() {
                    @Override
                    public void onProgress(final long uploadBytes, final long totalBytes) {
                        if (listener != null) {
                            listener.onPublicProgress(videoSize + uploadBytes,coverSize + videoSize);
                        }
                        if (totalBytes > 0) {
                            long Progress = (videoSize + uploadBytes) * 100 / (coverSize + videoSize);
                            ShopeeLog.info("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  progress:" + Progress + "%");
                        }
                    }
                };
                RequestBody requestBody = new ProgressRequestBody(MediaType.parse("image/jpeg"), file,listener2);

                Request.Builder builder = new Request.Builder();
                builder.url(coverUploadUrl);  //以put方式上传，这里要写 file上传url
                builder.put(requestBody);
                Request request = builder.build();

                Response response = null;

                try {
                    // A network error leaves response null and falls through to the failure branch
                    // with code 1004 and no descMsg.
                    response = client.newCall(request).execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (response != null && response.isSuccessful()) {
                    result.serverId = getSignatureBean().getServiceid();
                    result.retCode = 0;
                    // The cover URL is the signature's domain joined to remoteFileName with a
                    // slash.
                    result.coverURL = domain + "/" + remoteFileName;
                    // videoId takes precedence over audioId, so an audio upload is reported under
                    // its audio id when no video id is set.
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId =  "" + audioId;
                    }
                    result.vid = videoId;
                    result.mid = audioDuration;
                    result.smid = audioId;
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoURL = domain + "/" + videoId + ".ori.mp4";
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoURL = domain + "/" + audioId + ".ori.aac";
                    } else {
                        ShopeeLog.error("AWSUploadVideoManager","url cannot be fetched.");
                    }

                    if (listener != null) {
                        listener.onPublishComplete(result);
                        listener = null;
                    }
                } else {
                    // The media fields are set again here because the failure still goes out
                    // through onPublishComplete, with retCode 1004, rather than through
                    // onPublishFailure.
                    result.serverId = getSignatureBean().getServiceid();
                    result.coverURL = "";
                    result.retCode = 1004;
                    if (response != null)
                    {
                        result.descMsg = response.message();
                    }
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId =  "" + audioId;
                    }
                    result.vid = videoId;
                    result.mid = audioDuration;
                    result.smid = audioId;
                    if (listener != null) {
                        listener.onPublishComplete(result);
                        listener = null;
                    }
                }
                // Closed after the listener has run, whichever branch was taken.
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Validates synchronously and returns a nonzero code without queuing anything when the upload
     * URL, the file path, the media file or a given cover is missing. A return of 0 only means the
     * upload was queued; its outcome arrives later through the listener.
     */
    private int uploadVideo()
    {
        String filePath = "";
        // A video path takes precedence; onUploadStart and onChunkUpload each clear the other
        // kind's path.
        if (!TextUtils.isEmpty(videoPath))
        {
            filePath = videoPath;
        }
        else if (!TextUtils.isEmpty(audioPath))
        {
            filePath = audioPath;
        }
        if (TextUtils.isEmpty(uploadUrl))
        {
            ShopeeLog.error("AWSUploadVideoManager", "publishVideo invalid UGCSignature");
            return 1012;
        }

        if (TextUtils.isEmpty(filePath))
        {
            ShopeeLog.error("AWSUploadVideoManager", "publishVideo invalid filePath");
            return 1013;
        }

        File file = null;
        boolean fileExist = false;

        try {
            file = new File(filePath);
            String fileName = file.getName();
            ShopeeLog.debug("AWSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead() + " fileName: " + fileName);
            // An exception while inspecting the file is treated like a missing file and yields
            // 1014.
            fileExist = file.isFile() && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            fileExist = false;
        }
        if (!fileExist)
        {
            return 1014;
        }
        // A cover is optional, but when a path is given its file must exist, or the upload is
        // refused with 1016 before any network work.
        if (!TextUtils.isEmpty(coverPath))
        {
            final File coverFile = new File(coverPath);
            if (!coverFile.exists())
            {
                return 1016;
            }
        }

        //使用线程池,上传过程不是ui线程，也就是非主线程
        if(executor.isShutdown() || executor == null){
            executor = Executors.newSingleThreadExecutor();
        }
        final File videoFile = file;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient client = UploadNetworkWorker.createHttpClient();

                // The first argument is the bytes sent so far and the second the file's full
                // length, as ProgressRequestBody passes them; the length is stored in videoSize.
                // For video the total includes coverSize, so progress reaches 100% only after the
                // cover; for audio the total is the file alone. Example: a 1000-byte video and a
                // 200-byte cover with 500 bytes sent report 500 of 1200, logged as 41%.
                ProgressRequestBody.ProgressListener2 listener2 = new ProgressRequestBody.ProgressListener2() {
                    @Override
                    public void onProgress(final long totalLen, final long consumedLen) {

                        videoSize = consumedLen;
                        if (listener != null) {
                            if (!TextUtils.isEmpty(videoPath)) {
                                listener.onPublicProgress(totalLen,coverSize + videoSize);
                            } else {
                                listener.onPublicProgress(totalLen, videoSize);
                            }

                        }

                        if (consumedLen > 0) {
                            if (!TextUtils.isEmpty(videoPath)) {
                                long Progress = totalLen * 100 / (coverSize + videoSize);
                                ShopeeLog.info("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + totalLen + " totalBytes: " + consumedLen + "  progress:mCoverFileSize: " + coverSize + " " + Progress + "%");
                            } else {
                                long Progress = totalLen * 100 / videoSize;
                                ShopeeLog.info("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + totalLen + " totalBytes: " + consumedLen + "  progress: " + Progress + "%");
                            }
                        }
                    }
                };
                RequestBody requestBody = null;
                // The media type follows the same video-first rule as the path choice.
                if(!TextUtils.isEmpty(AwsUploadVideoManager.this.videoPath)){
                    requestBody = new ProgressRequestBody(MediaType.parse("video/mp4"), videoFile,listener2);
                }else {
                    requestBody = new ProgressRequestBody(MediaType.parse("audio/aac"), videoFile,listener2);
                }

                Request.Builder builder = new Request.Builder();
                builder.url(uploadUrl);  //以put方式上传，这里要写 file上传url
                builder.put(requestBody);
                Request request = builder.build();

                Response response = null;

                try {
                    response = client.newCall(request).execute();
                } catch (IOException ex) {
                    ShopeeLog.error("AWSUploadVideoManager", "request failed.");
                    ex.printStackTrace();
                }
                // On success the media fields are filled in. The result is completed here only
                // when there is no cover to send; otherwise uploadCover completes it.
                if (response != null && response.isSuccessful()) {
                    result.serverId = getSignatureBean().getServiceid();
                    result.retCode = 0;
                    result.videoSize = videoSize;
                    result.vid = videoId;
                    result.mid = audioDuration;
                    result.smid = audioId;
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId =  "" + audioId;
                    }
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoURL = domain + "/" + videoId + ".ori.mp4";
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoURL = domain + "/" + audioId + ".ori.aac";
                    } else {
                        ShopeeLog.error("AWSUploadVideoManager","url cannot be fetched.");
                    }

                    // Both a cover path and a cover upload URL are needed; if either is missing,
                    // the cover is skipped and the media result is final.
                    if (!StringUtil.isEmpty(coverPath) && !StringUtil.isEmpty(coverUploadUrl))
                    {
                        // Queued on the same single thread, so it starts after this task has
                        // closed its response.
                        uploadCover();
                    }
                    else
                    {
                        if (listener != null) {
                            listener.onPublishComplete(result);
                            listener = null;
                        }
                    }
                }
                else
                {
                    // A media failure is reported through onPublishComplete with retCode 1003 and
                    // an empty video URL, and the cover is not attempted.
                    result.serverId = getSignatureBean().getServiceid();
                    result.videoURL = "";
                    result.retCode = 1003;
                    if (response != null)
                    {
                        result.descMsg = response.message();
                    }
                    result.videoSize = videoSize;
                    result.vid = videoId;
                    result.mid = audioDuration;
                    result.smid = audioId;

                    if (listener != null) {
                        listener.onPublishComplete(result);
                        listener = null;
                    }
                }
                if (response != null) {
                    response.close();
                }
            }
        });
        return 0;
    }

    @Override
    public void onUploadStart(SignatureBean bean, String mPath, String mCoverPath, String title, String remoteFileName, String videoId) {
        audioPath = "";
        audioDuration = -1;
        videoPath = mPath;
        coverPath = mCoverPath;
        uploadUrl = bean.getToken();
        coverUploadUrl = bean.getCovertoken();
        domain = bean.getDomain();
        this.remoteFileName = remoteFileName;
        this.videoId = videoId;
        // 创建一个PublishResult对象，用于上层回调判断结果。
        result = new PublishResult();
    }

    @Override
    public void onChunkUpload(SignatureBean bean, String audioPath, String coverPath, String title, String remoteFileName, long duration, String audioId) {
        videoPath = "";
        videoId = "";
        this.audioPath = audioPath;
        this.coverPath = coverPath;
        uploadUrl = bean.getToken();
        coverUploadUrl = bean.getCovertoken();
        domain = bean.getDomain();
        this.remoteFileName = remoteFileName;
        audioDuration = duration;
        this.audioId = audioId;
        // 创建一个PublishResult对象，用于上层回调判断结果。
        result = new PublishResult();
    }

    @Override
    public void onUploadFailure() {
        try {
            if (executor != null) {
                executor.shutdownNow();
            }
        } catch (Exception ex) {
            ShopeeLog.error("AWSUploadVideoManager", ex.getMessage());
        }
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadCancel() {
        PublishResult result = this.result;
        if (result == null) {
            return;
        }
        // The cover size is measured before uploadVideo because the progress totals are divided by
        // it.
        coverSize = 0;
        if (!StringUtil.isEmpty(coverPath)) {
            File fileCover = new File(coverPath);
            if (fileCover.exists() && fileCover.isFile()) {
                coverSize = fileCover.length();
                ShopeeLog.info("AWSUploadVideoManager", "coverfileSize " + coverSize);
            } else {
                ShopeeLog.info("AWSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
            }
        }
        if (getSignatureBean() == null) {
            if (listener != null) {
                listener.onPublishFailure(1012);
            }
            return;
        }
        if (listener != null) {
            listener.onStartPublish(getSignatureBean().getServiceid());
        }
        int ret = uploadVideo();
        if (ret != 0)
        {
            if (listener != null)
            {
                listener.onPublishFailure(ret);
            }
        }
    }

    /**
     * Replaces the listener; it must be set before onUploadCancel to receive the start, progress
     * and completion events.
     */
    public void setListener(PublishListener l)
    {
        listener = l;
    }
}
