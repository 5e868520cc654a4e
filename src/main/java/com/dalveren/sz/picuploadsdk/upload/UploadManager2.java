/*
 * Uploads a batch of local images one at a time. It first obtains an upload signature for the
 * whole batch, then for each image it optionally compresses a copy, transfers it through the
 * uploader and notifies the server before moving to the next index. requestUpload and uploadImages
 * fetch the signature with retries and hand it to an UploadSignatureCallback. startUpload then
 * needs signatureInfo, which only initUploadParams sets, and a reporter, which only requestUpload
 * creates. Progress is driven by callbacks: a transfer result with code 0 leads to notifyServer,
 * whose success stores the URL and calls uploadImageAt for the next index, and the last success
 * passes every URL to the listener. currentIndex, the retry counters and the volatile flags are
 * shared by these callbacks, and each stage fills numbered keys in the reporter's data before
 * reporting.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.ReportManager;
import com.dalveren.sz.picuploadsdk.strategy.EndPointStrategy;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * All batch state lives in instance fields that each new run overwrites, so two overlapping
 * batches on one instance would share currentIndex, the counters and the flags.
 */
public class UploadManager2 {
    /**
     * Index into signatureInfo's services, chosen by startUpload as the first service whose id
     * equals its literal; it stays at its previous value when none matches, and uploadImageAt
     * reuses it without searching again.
     */
    int serviceIndex = 0;
    /**
     * Position of the image in flight; it indexes imagePaths, uploadedUrls, compressedPaths and
     * the signature's image ids in parallel, and reportCompress reads it instead of taking an
     * index argument.
     */
    int currentIndex;
    /**
     * Built once in the constructor; setup and setListener are called on it again for every image
     * and every retry.
     */
    private UssUploadManager uploader;
    private Context context;
    private ReportManager reporter;
    private UploadListener callback;
    /**
     * uploadImages allocates uploadedUrls and compressedPaths to match this array's length, while
     * initUploadParams replaces only this array.
     */
    private String[] imagePaths;
    /**
     * Filled slot by slot as each notify succeeds; the final result receives this array object
     * itself.
     */
    private String[] uploadedUrls;
    /**
     * Holds the path of each compressed copy, or null when that image was sent as is;
     * reportCompress reads it for the after-size.
     */
    private String[] compressedPaths;
    /**
     * Stays -1 only until the constructor sets it; it selects the retry limit and the compression
     * settings, and it is written into request bodies and report key 25.
     */
    private int bizType = -1;
    /**
     * Assigned only by initUploadParams; startUpload and uploadImageAt read its services and image
     * ids, so it must be set before startUpload.
     */
    private UploadSignatureInfo signatureInfo;

    // 重试次数
    private int signatureRetryCount = 0;
    /**
     * Each counter is compared with selectRetryCount(bizType): a value of n means n retries were
     * made, so a limit of 2 allows three attempts. signatureRetryCount is reset by requestUpload;
     * this counter and notifyRetryCount are reset once an image's transfer succeeds.
     */
    private int transformRetryCount = 0;
    private int notifyRetryCount = 0;

    /**
     * volatile so a write on one thread is seen by the callbacks; when it is true, the stages
     * still write report data but substitute a fixed result code, and they stop before retrying or
     * advancing.
     */
    private volatile boolean cancelled = false;
    /**
     * Lets the startUpload listener send a single transfer report for a cancelled run, however
     * many results arrive afterwards.
     */
    private volatile boolean firstCancelReport = true;
    /**
     * Limits the transfer report for codes 4001 and 4002 to one per attempt sequence; it is set
     * back to true when uploadImageAt starts and after a successful transfer.
     */
    private volatile boolean firstFailedReport = true;

    /**
     * Set in onStartPublish and subtracted in onPublishFailure to give the transfer duration for
     * key 19; both sides use the elapsedRealtime clock.
     */
    private long publishStartTime;

    /**
     * Receives the signature outcome once a request succeeds or the retries run out; the retry
     * check treats retCode 0 as success.
     */
    public interface UploadSignatureCallback {
        void onSignatureResult(UploadSignatureInfo info, int retCode);
    }

    /**
     * The uploader is built here with this bizType; later changes through setBizType or
     * requestUpload affect retries, compression and request bodies, but not the uploader.
     */
    public UploadManager2(Context context, int bizType) {
        this.context = context;
        this.bizType = bizType;
        initUploader();
    }

    /**
     * Deletes the plain files in the upload_img folder under the app's files directory, where
     * createCompressFile writes compressed copies; subfolders are left alone. Called after the
     * last image succeeds and on the terminal failure paths of notifyServer and uploadImageAt.
     */
    private void clearUploadCache() {
        String path = context.getFilesDir() + File.separator + "upload_img";
        ShopeeLog.debug("UploadSDKManager", "PATH: " + path);
        File file = new File(path);
        // isDirectory is false when the folder does not exist, so a batch that never compressed
        // skips the loop.
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (!fileList[i].isDirectory()) {
                    fileList[i].delete();
                }
            }
        }

    }

    /**
     * Sends one token request and, from its callback, either calls itself again with the
     * incremented counter or delivers the result; count is only written to key 43, while the retry
     * decision reads signatureRetryCount.
     */
    private void uploadSignature(String body, UploadSignatureCallback callback, String reqId, int count) {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the measured
        // duration.
        final long start = SystemClock.elapsedRealtime();
        UploadNetworkRequests.requestPreuploadToken(body, new UploadNetworkRequests.TokenCallback() {
            @Override
            public void onResult(UploadSignatureInfo info, int retCode) {
                final long elapsed = SystemClock.elapsedRealtime() - start;
                // Any exception while filling report data, such as imagePaths still being null or
                // an empty services list at get(0), is printed and swallowed, so the retry and
                // callback logic below still runs.
                try {
                    reporter.getData().putLong(31, elapsed);
                    if (cancelled) {
                        reporter.getData().putLong(29, 3002);
                    } else {
                        reporter.getData().putLong(29, retCode);
                    }
                    // The endpoint version is reported only when an endpoint is available.
                    if (EndPointStrategy.getInstance().fetchEndPoint() != null) {
                        reporter.getData().putLong(32, EndPointStrategy.getInstance().fetchEndPoint().ver);
                    }
                    reporter.getData().putLong(30, imagePaths.length);
                    if (info != null && info.getServices() != null) {
                        reporter.getData().putLong(12, info.getServices().size());
                        // Only the first service's id is reported here, while startUpload may
                        // later pick a different index for the transfer.
                        reporter.getData().putString(9, ((SignatureBean) info.getServices().get(0)).getServiceid());
                    } else {
                        reporter.getData().putLong(12, 0);
                        reporter.getData().putString(9, "");
                    }

                    reporter.getData().putInt(43, count);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // A cancelled run sends the report and stops, with no retry and no callback.
                if (cancelled) {
                    reporter.reportPreupload();
                    return;
                }

                // Retries only while the counter is below the limit. With a limit of 2, failures
                // at counter 0 and 1 trigger retries, and the third failure at counter 2 falls
                // through to the callback.
                if (retCode != 0 && signatureRetryCount < EndPointStrategy.getInstance().selectRetryCount(bizType)) {
                    ShopeeLog.debug("UploadSDKManager", "uploadSignatureRetryCount retry: " + signatureRetryCount + " " + EndPointStrategy.getInstance().selectRetryCount(bizType));
                    signatureRetryCount++;
                    // The same body and reqId are reused, so each retry repeats the identical
                    // request.
                    uploadSignature(body, callback, reqId, signatureRetryCount);
                } else {
                    ShopeeLog.debug("UploadSDKManager", "not retry: " + signatureRetryCount + " " + EndPointStrategy.getInstance().selectRetryCount(bizType));
                    // Reached on success or after the last allowed retry; the data filled above
                    // for this final attempt is reported before the callback runs.
                    reporter.reportPreupload();

                    if (callback != null)
                        callback.onSignatureResult(info, retCode);
                }
            }
        }, reqId, reporter.getData());
    }

    private void initUploader() {
        uploader = new UssUploadManager(context, bizType);
    }

    /**
     * Tells the server that one image's transfer finished. On success it records uploadedUrl for
     * currentIndex and either starts the next image or completes the batch; on failure it calls
     * itself again up to the limit, then hands the failure to the listener.
     */
    private void notifyServer(final String body, final String serviceid, final String imgID, final String uploadedUrl) {
        // Checked before sending, so a cancelled run makes no notify request; retries pass through
        // this check too.
        if (cancelled) return;
        ShopeeLog.debug("UploadSDKManager", "notifyServer---");
        final long start = SystemClock.elapsedRealtime();
        UploadNetworkRequests.notifyServer(body, new UploadNetworkRequests.NotifyCallback() {
            @Override
            public void onResult(String message, int ret) {
                final long elapsed = SystemClock.elapsedRealtime() - start;

                try {
                    reporter.getData().putLong(34, elapsed);
                    // Keys 35 and 17 receive the same code, with 5002 substituted for a cancelled
                    // run.
                    if (cancelled) {
                        reporter.getData().putInt(35, 5002);
                        reporter.getData().putInt(17, 5002);
                    } else {
                        reporter.getData().putInt(35, ret);
                        reporter.getData().putInt(17, ret);
                    }
                    reporter.getData().putString(9, serviceid);
                    reporter.getData().putString(22, imgID);
                    if (EndPointStrategy.getInstance().fetchEndPoint() != null) {
                        reporter.getData().putLong(33, EndPointStrategy.getInstance().fetchEndPoint().ver);
                    }
                    reporter.getData().putInt(43, notifyRetryCount);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (cancelled) {
                    reporter.reportNotify();
                    return;
                }

                // The batch advances to the next image only from here, so each image waits for its
                // own notify to succeed before the next compression and transfer begin.
                if (ret == 0) {
                    reporter.reportNotify();
                    notifyRetryCount = 0;
                    transformRetryCount = 0;
                    // currentIndex still points at the image that was just notified, because it
                    // advances only below.
                    uploadedUrls[currentIndex] = uploadedUrl;
                    // With three images, indices 0 and 1 move on to the next image, and index 2
                    // takes the completion branch.
                    if (currentIndex < imagePaths.length - 1) {
                        ShopeeLog.debug("UploadSDKManager", "下一章图片---");
                        currentIndex += 1;
                        uploadImageAt(currentIndex);
                    } else {
                        ShopeeLog.debug("UploadSDKManager", "上传成功---");
                        // Compressed copies are removed before the listener is told the batch
                        // finished.
                        clearUploadCache();
                        if (callback != null) {
                            ShopeeLog.debug("UploadSDKManager", "回调---");
                            ImagePublishResult result = new ImagePublishResult();
                            result.retCode = 0;
                            result.imageUrls = uploadedUrls;
                            callback.onPublishComplete(result);
                        }
                    }

                } else {
                    // Non-zero results retry with the same body and identifiers until the counter
                    // reaches the limit.
                    if (notifyRetryCount < EndPointStrategy.getInstance().selectRetryCount(bizType)) {
                        ShopeeLog.debug("UploadSDKManager", "uploadNotifyRetryCount retry: " + notifyRetryCount);
                        notifyRetryCount++;
                        notifyServer(body, serviceid, imgID, uploadedUrl);
                    } else {
                        // 失败回调
                        clearUploadCache();
                        // The failure report, the counter reset and the callback happen only when
                        // a listener is set; the cache is cleared either way.
                        if (callback != null) {
                            reporter.reportNotify();
                            notifyRetryCount = 0;
                            transformRetryCount = 0;
                            ImagePublishResult result = new ImagePublishResult();
                            result.retCode = ret;
                            result.descMsg = message;
                            callback.onPublishComplete(result);
                        }
                    }
                }

                // Reached after every non-cancelled notify result, whether the batch continues,
                // retries or ends.
                XlogConfig.getInstance().setEnabled(false);
            }
        }, reporter.getData()
        );
    }

    /**
     * Encodes the whole JPEG into memory first, then writes the bytes in one call. Returns false
     * if opening or writing the file throws, and the finally block closes the stream even when the
     * write fails.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File file, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 压缩Bitmap到输出流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        FileOutputStream outputStream = null;
        try {
            // 将输出流中的数据写入文件
            outputStream = new FileOutputStream(file);
            outputStream.write(byteArrayOutputStream.toByteArray());
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Re-encodes the image at originalFile as a JPEG of the given quality; returns false when the
     * path is null or empty, when decoding yields no bitmap, or when writing fails.
     */
    public static boolean compressJpegFile(String originalFile, File file, int quality) {
        if (!TextUtils.isEmpty(originalFile)) {
            Bitmap bitmap = BitmapFactory.decodeFile(originalFile);
            if (bitmap != null && !bitmap.isRecycled()) {
                return saveBitmapAsJpeg(bitmap, file, quality);
            }
        }
        return false;
    }

    /**
     * Fills the compression report for the image at currentIndex and sends it; type is 1 for
     * quality re-encoding and 2 for sampling, matching compress.type.
     */
    private void reportCompress(boolean isCompressed, int type, long elapsed, int quality, float scale) {
        this.reporter.getData().putLong(36, elapsed);
        this.reporter.getData().putFloat(38, scale);
        this.reporter.getData().putInt(41, type);
        this.reporter.getData().putInt(37, quality);

        if (cancelled) {
            this.reporter.getData().putInt(42, 2002);
        } else {
            // 2001 also covers the case where quality or scale was out of range and no compression
            // was tried.
            this.reporter.getData().putInt(42, isCompressed ? 0 : 2001);
        }

        long beforeCompressLength = 0;
        // A missing or non-file original leaves the before-size at 0.
        if (!TextUtils.isEmpty(imagePaths[currentIndex])) {
            File originalFile = new File(imagePaths[currentIndex]);
            if (originalFile.exists() && originalFile.isFile()) {
                beforeCompressLength = originalFile.length();
            }
        }

        long afterCompressedLength = 0;
        // When nothing was compressed, the after-size copies the before-size. For example, a
        // 3,000,000-byte original compressed to 800,000 bytes reports those two sizes, and a
        // skipped compression reports 3,000,000 twice.
        if (!isCompressed) {
            afterCompressedLength = beforeCompressLength;
        } else if (!TextUtils.isEmpty(compressedPaths[currentIndex])) {
            File compressedFile = new File(compressedPaths[currentIndex]);
            if (compressedFile.exists() && compressedFile.isFile()) {
                afterCompressedLength = compressedFile.length();
            }
        }

        this.reporter.getData().putInt(39, (int) beforeCompressLength);
        this.reporter.getData().putInt(40, (int) afterCompressedLength);
        // The image id for the same index is attached, so signatureInfo must already be set.
        this.reporter.getData().putString(23, signatureInfo.getmImgIds()[currentIndex]);

        if (this.reporter != null) {
            this.reporter.reportCompress();
        }
    }

    /**
     * Decodes a reduced-resolution copy, with inSampleSize set to the whole part of 1/scale, and
     * saves it as a JPEG at quality 100. For scale 0.3, 1/0.3 is about 3.33, so sample is 3; 0.5
     * gives 2, and any scale above 0.5 gives 1, which decodes at full size.
     */
    public static boolean compressBySampling(String originalFile, File file, float scale) {
        if (!TextUtils.isEmpty(originalFile)) {
            final int sample = (int) (1.0f / scale);
            try {
                ShopeeLog.debug("UploadSDKManager", "scale: " + scale + " " + sample);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills the dimensions in options and returns no bitmap;
                // the same options are then reused for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(originalFile, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                // If decoding fails, bitmap is null and the compress call below throws; the last
                // catch turns that into false.
                Bitmap bitmap = BitmapFactory.decodeFile(originalFile, options);

                // 保存压缩后的Bitmap为JPEG文件
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // 压缩Bitmap到输出流中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // 将输出流中的数据写入文件
                    outputStream.write(byteArrayOutputStream.toByteArray());
                    outputStream.flush();
                } finally {
                    // The stream is closed even if write or flush throws, and the exception then
                    // reaches the catch blocks below.
                    outputStream.close();
                }
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Prepares an empty file, named after the last '/' segment of the current image path, inside
     * upload_img; returns null if any step throws, and callers then skip both compression and its
     * report.
     */
    private File createCompressFile() {
        String originalPath = imagePaths[currentIndex];
        {
            // A path ending in '/DCIM/a.jpg' yields 'a.jpg', so images with the same name from
            // different folders map to the same cache path.
            String[] list = originalPath.split("/");
            String filename = list[list.length - 1];

            String path = context.getFilesDir() + File.separator + "upload_img";
            ShopeeLog.debug("UploadSDKManager", "PATH: " + path);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.mkdirs();

                String newPath = path + File.separator + filename;
                ShopeeLog.debug("UploadSDKManager", "newPath: " + newPath);
                File newFile = new File(newPath);
                // An earlier copy with the same name is removed so the new file starts empty.
                if (newFile.exists()) {
                    newFile.delete();
                }
                newFile.createNewFile();
                return newFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Starts a new signature round: it clears the cancel flag, creates the reporter on first use
     * and tags the request with a fresh 32-character id, which is a UUID without its four dashes.
     */
    public void requestUpload(int bizType, int count, final UploadSignatureCallback callback) {
        cancelled = false;
        // initReporter runs before bizType is stored and creates a reporter only when none exists,
        // so the reporter keeps the bizType of the first request.
        initReporter(bizType);
        this.bizType = bizType;
        signatureRetryCount = 0;
        String random = UUID.randomUUID().toString().replaceAll("-", "");
        String requestBody = UploadNetworkRequests.buildCountRequestBody(bizType, count, random);
        // The initial counter 0 is passed as the reported attempt number.
        uploadSignature(requestBody, callback, random, signatureRetryCount);
    }

    /**
     * Stores the paths and sizes the result arrays before requesting one signature that covers
     * imagePaths.length images.
     */
    public void uploadImages(int bizType, String[] imagePaths, final UploadSignatureCallback callback) {
        this.imagePaths = imagePaths;
        this.uploadedUrls = new String[imagePaths.length];
        this.compressedPaths = new String[imagePaths.length];
        requestUpload(bizType, imagePaths.length, callback);
    }

    /**
     * Supplies the images and the signature that startUpload needs; a null signature keeps the
     * previous one, and the result arrays are not resized here.
     */
    public void initUploadParams(String[] mImageList, UploadSignatureInfo mUploadSignatureInfo) {
        this.imagePaths = mImageList;
        if (mUploadSignatureInfo != null)
            signatureInfo = mUploadSignatureInfo;
        ShopeeLog.debug("UploadSDKManager", "initUploadParams mVideoPath " + mImageList);
    }

    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Uploads the image at index 0: it resets the per-batch flags, picks the service, compresses
     * if the strategy asks for it, then installs a listener and publishes. Later images go through
     * uploadImageAt.
     */
    public void startUpload() {
        ShopeeLog.debug("UploadSDKManager", "startUpload---");
        currentIndex = 0;
        cancelled = false;
        firstCancelReport = true;
        transformRetryCount = 0;
        firstFailedReport = true;

        // The first matching service wins: with services [a, b, match], serviceIndex becomes 2,
        // and with no match it keeps its previous value (0 on a fresh instance).
        for (int i = 0; i < signatureInfo.getServices().size(); i++) {
            if (TextUtils.equals("shopeeuss", ((SignatureBean) signatureInfo.getServices().get(i)).getServiceid())) {
                serviceIndex = i;
                break;
            }
        }

        // Starts as the original path and is replaced only when compression succeeds, so any
        // compression failure falls back to the original file.
        String publishPath = imagePaths[currentIndex];
        if (EndPointStrategy.getInstance().needsCompress(bizType)) {
            ShopeeLog.debug("UploadSDKManager", "isNeedCompress---");
            // The same compress settings apply to every image; type 1 selects quality re-encoding
            // and type 2 selects sampling.
            EndPointData.Compress compress = EndPointStrategy.getInstance().getCompress();

            // 使用提供的 质量压缩或者采样压缩
            long startCompress = System.currentTimeMillis();
            // The file is created before the type is checked; for types other than 1 and 2 nothing
            // is compressed or reported.
            File file = createCompressFile();
            if (compress.type == 1) {
                ShopeeLog.debug("UploadSDKManager", "compress.type == 1");
                boolean isCompressed = false;
                if (file != null) {
                    int quality = compress.quality;
                    // Only qualities 1 to 99 are applied; 0 or 100 skip compression, and the
                    // attempt is still reported as not compressed.
                    if (quality < 100 && quality > 0) {
                        isCompressed = compressJpegFile(imagePaths[currentIndex], file, quality);
                        if (isCompressed) {
                            compressedPaths[currentIndex] = file.getAbsolutePath();
                            publishPath = compressedPaths[currentIndex];
                        }
                    }

                    // The measured time includes creating the cache file, because startCompress
                    // was taken before createCompressFile.
                    long elapsed = System.currentTimeMillis() - startCompress;
                    reportCompress(isCompressed, 1, elapsed, compress.quality, compress.scale);
                }
            } else if (compress.type == 2) {
                ShopeeLog.debug("UploadSDKManager", "compress.type == 2");
                boolean isCompressed = false;
                if (file != null) {
                    float scale = compress.scale;
                    // Accepts the scale only when it is neither at or above 1 nor at or below 0,
                    // so 0.5 passes while 1.0 and 0 do not.
                    if (!(scale >= 1.0f) && !(scale <= 0.0f)) {
                        isCompressed = compressBySampling(imagePaths[currentIndex], file, scale);
                        if (isCompressed) {
                            compressedPaths[currentIndex] = file.getAbsolutePath();
                            publishPath = compressedPaths[currentIndex];
                        }
                    }

                    long elapsed = System.currentTimeMillis() - startCompress;
                    reportCompress(isCompressed, 2, elapsed, compress.quality, compress.scale);
                }
            }
        }

        // 这里处理上传的 serviceId，获取第一个 shopeeuss 的
        ShopeeLog.debug("UploadSDKManager", "mSdkManagerIndex:---" + serviceIndex);
        uploader.setup(publishPath, signatureInfo.getmImgIds()[currentIndex], (SignatureBean) signatureInfo.getServices().get(serviceIndex));
        // Transfer results, success included, arrive through onPublishFailure; onPublishComplete
        // on this listener is empty.
        uploader.setListener(new UploadListener() {
            @Override
            public void onPublishComplete(ImagePublishResult result) {
            }

            // synchronized on the listener object, so results delivered to this listener are
            // handled one at a time.
            @Override
            public synchronized void onPublishFailure(PublishResult result) {
                ShopeeLog.info("UploadSDKManager", "onPublishComplete 1 " + "\nretCode:" + result.retCode + "\nserverId:" + result.serverId + "\ndescMsg:" + result.descMsg + "\nvideoURL:" + result.videoUrl + "\ncoverURL:" + result.coverUrl + "\nvideoId:" + result.videoId + "\nimgid:" + result.imgId + Thread.currentThread().getName());
                if (result != null) {

                    if (cancelled) {
                        reporter.getData().putInt(15, 4003);
                        reporter.getData().putInt(17, 4003);
                    } else {
                        reporter.getData().putInt(15, result.retCode);
                        reporter.getData().putInt(17, result.retCode);
                    }

                    // The reported service is the one at serviceIndex, which need not be the first
                    // one reported during the signature stage.
                    reporter.getData().putString(9, ((SignatureBean) signatureInfo.getServices().get(serviceIndex)).getServiceid());
                    reporter.getData().putLong(16, serviceIndex);
                    reporter.getData().putString(22, result.imgId);
                    if (EndPointStrategy.getInstance().fetchEndPoint() != null) {
                        reporter.getData().putLong(33, EndPointStrategy.getInstance().fetchEndPoint().ver);
                    }
                    reporter.getData().putString(14, result.imgId);

                    final long elapsed = SystemClock.elapsedRealtime() - publishStartTime;
                    reporter.getData().putLong(19, elapsed);
                    reporter.getData().putInt(18, result.sdkCode);
                    reporter.getData().putInt(25, bizType);
                    reporter.getData().putLong(20, result.videoSize);
                    // Records how many transfer retries preceded this result.
                    reporter.getData().putInt(43, transformRetryCount);

                    // After cancellation only the first result that arrives is reported; later
                    // ones return silently.
                    if (cancelled) {
                        if (firstCancelReport) {
                            firstCancelReport = false;
                            reporter.reportFileTransfer();
                        }
                        return;
                    }

                    // On code 0 the transfer is reported first, then the counters reset and a
                    // notify body is built with a fresh request id plus the server id, image id,
                    // URL, size and finish time from the result.
                    if (result.retCode == 0) {
                        reporter.reportFileTransfer();
                        firstFailedReport = true;
                        String randomReqId = UUID.randomUUID().toString().replaceAll("-", "");
                        String requestBody = UploadNetworkRequests.buildUploadBody(bizType, result.serverId, randomReqId, result.imgId, result.videoUrl, result.videoSize, result.finishTime);
                        notifyRetryCount = 0;
                        transformRetryCount = 0;
                        notifyServer(requestBody, result.serverId, result.imgId, result.videoUrl);
                    } else if (result.retCode == 4001 || result.retCode == 4002) {
                        ShopeeLog.debug("UploadSDKManager", "isFirstFailedReport: " + firstFailedReport);
                        if (firstFailedReport) {
                            reporter.reportFileTransfer();
                            firstFailedReport = false;
                        }
                        notifyRetryCount = 0;
                        transformRetryCount = 0;
                        ImagePublishResult ret = new ImagePublishResult();
                        ret.retCode = result.retCode;
                        ret.descMsg = result.descMsg;
                        callback.onPublishComplete(ret);
                    } else {
                        // Every other non-zero code goes to retryOrFail.
                        retryOrFail(result);
                    }


                }
            }

            // A retry re-runs uploadImageAt for the same index, which compresses again and
            // installs its own listener, so later results for this image are handled there
            // instead.
            public void retryOrFail(PublishResult result) {
                // With a limit of 1, the first failure retries and the second reaches the
                // final-failure branch.
                if (transformRetryCount < EndPointStrategy.getInstance().selectRetryCount(bizType)) {
                    ShopeeLog.debug("UploadSDKManager", "uploadFileTransformCount retry: " + transformRetryCount);
                    transformRetryCount++;
                    uploadImageAt(currentIndex);
                } else if (callback != null) {
                    // 失败回调
                    reporter.reportFileTransfer();
                    notifyRetryCount = 0;
                    transformRetryCount = 0;
                    ImagePublishResult ret = new ImagePublishResult();
                    ret.retCode = result.retCode;
                    ret.descMsg = result.descMsg;
                    callback.onPublishComplete(ret);
                }
                ShopeeLog.info("UploadSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onStartPublish(String serviceId) {
                if (cancelled) return;
                if (callback != null)
                    callback.onStartPublish(serviceId);
                // The clock starts after forwarding, so time spent in the caller's onStartPublish
                // is left out of the reported duration.
                publishStartTime = SystemClock.elapsedRealtime();
                ShopeeLog.info("UploadSDKManager", "onStartPublish serviceid:" + serviceId);
            }

            @Override
            public void onPublicProgress(long uploadBytes, long totalBytes) {
                if (cancelled) return;
                if (callback != null)
                    callback.onPublicProgress(uploadBytes, totalBytes);
                // The guard prevents division by zero; the integer math gives 25 for 512 of 2048
                // bytes.
                if (totalBytes > 0) {
                    ShopeeLog.info("UploadSDKManager", "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  progress:" + uploadBytes * 100 / totalBytes + "%");
                }
            }
        });

        uploader.publish();
    }

    /**
     * Compresses and uploads the image at index, both for the next image after a successful notify
     * and for transfer retries; unlike startUpload, it keeps the existing serviceIndex and does
     * not reset transformRetryCount.
     */
    public void uploadImageAt(int index) {
        ShopeeLog.debug("UploadSDKManager", " startUpload: " + index);
        String publishPath = imagePaths[index];
        // Each new attempt may send its own 4001/4002 report again.
        firstFailedReport = true;
        if (EndPointStrategy.getInstance().needsCompress(bizType)) {
            EndPointData.Compress compress = EndPointStrategy.getInstance().getCompress();

            // 使用提供的 质量压缩或者采样压缩
            long startCompress = System.currentTimeMillis();
            File file = createCompressFile();
            if (compress.type == 1) {
                boolean isCompressed = false;
                if (file != null) {
                    int quality = compress.quality;
                    if (quality < 100 && quality > 0) {
                        isCompressed = compressJpegFile(imagePaths[index], file, quality);
                        if (isCompressed) {
                            compressedPaths[index] = file.getAbsolutePath();
                            publishPath = compressedPaths[index];
                        }
                    }

                    long elapsed = System.currentTimeMillis() - startCompress;
                    reportCompress(isCompressed, 1, elapsed, compress.quality, compress.scale);

                }
            } else if (compress.type == 2) {
                boolean isCompressed = false;
                if (file != null) {
                    float scale = compress.scale;
                    if (!(scale >= 1.0f) && !(scale <= 0.0f)) {
                        isCompressed = compressBySampling(imagePaths[index], file, scale);
                        if (isCompressed) {
                            compressedPaths[index] = file.getAbsolutePath();
                            publishPath = compressedPaths[index];
                        }
                    }

                    long elapsed = System.currentTimeMillis() - startCompress;
                    reportCompress(isCompressed, 2, elapsed, compress.quality, compress.scale);
                }
            }
        }
        // Checked after compression, so a cancelled run may still write and report a compressed
        // copy but never publishes it.
        if (cancelled) return;
        // A fresh listener is installed before setup and publish, replacing the one from
        // startUpload or from an earlier attempt.
        uploader.setListener(new UploadListener() {
            @Override
            public void onPublishComplete(ImagePublishResult result) {
            }

            @Override
            public synchronized void onPublishFailure(PublishResult result) {
                ShopeeLog.info("UploadSDKManager", "onPublishComplete " + "\nretCode:" + result.retCode + "\nserverId:" + result.serverId + "\ndescMsg:" + result.descMsg + "\nvideoURL:" + result.videoUrl + "\ncoverURL:" + result.coverUrl + "\nvideoId:" + result.videoId + "\nimgid:" + result.imgId + Thread.currentThread().getName());

                if (result != null) {
                    // 上传结果上报
                    reporter.getData().putString(9, ((SignatureBean) signatureInfo.getServices().get(serviceIndex)).getServiceid());
                    reporter.getData().putLong(16, serviceIndex);
                    reporter.getData().putString(22, result.imgId);
                    reporter.getData().putInt(17, result.retCode);
                    if (EndPointStrategy.getInstance().fetchEndPoint() != null) {
                        reporter.getData().putLong(33, EndPointStrategy.getInstance().fetchEndPoint().ver);
                    }
                    reporter.getData().putString(14, result.videoId);
                    final long elapsed = SystemClock.elapsedRealtime() - publishStartTime;
                    reporter.getData().putLong(19, elapsed);
                    reporter.getData().putInt(17, result.retCode);
                    reporter.getData().putInt(18, result.sdkCode);
                    reporter.getData().putInt(25, bizType);
                    reporter.getData().putLong(20, result.videoSize);

                    // Key 15 gets 4003 when cancelled, while key 17 above keeps the real code in
                    // this listener.
                    if (cancelled) {
                        reporter.getData().putInt(15, 4003);
                    } else {
                        reporter.getData().putInt(15, result.retCode);
                    }

                    reporter.getData().putInt(43, transformRetryCount);

                    // Unlike the startUpload listener, a cancelled result returns here without a
                    // transfer report.
                    if (cancelled) {
                        return;
                    }

                    if (result.retCode == 0) {
                        firstFailedReport = true;
                        String randomReqId = UUID.randomUUID().toString().replaceAll("-", "");
                        String requestBody = UploadNetworkRequests.buildUploadBody(bizType, result.serverId, randomReqId, result.imgId, result.videoUrl, result.videoSize, result.finishTime);
                        notifyRetryCount = 0;
                        transformRetryCount = 0;
                        // The transfer is reported before notifyServer is called, as in
                        // startUpload's listener.
                        reporter.reportFileTransfer();
                        notifyServer(requestBody, result.serverId, result.imgId, result.videoUrl);
                    } else if (result.retCode == 4001 || result.retCode == 4002) {
                        if (firstFailedReport) {
                            reporter.reportFileTransfer();
                            firstFailedReport = false;
                        }
                        notifyRetryCount = 0;
                        transformRetryCount = 0;
                        ImagePublishResult ret = new ImagePublishResult();
                        ret.retCode = result.retCode;
                        ret.descMsg = result.descMsg;
                        clearUploadCache();
                        if (callback != null)
                            callback.onPublishComplete(ret);
                        XlogConfig.getInstance().setEnabled(false);
                    } else {
                        retryOrFail(result);
                    }
                }
            }

            // Same retry rule as in startUpload's listener, but retries use the captured index; on
            // the final failure the cache is cleared whether or not a listener is set.
            public void retryOrFail(PublishResult result) {
                if (transformRetryCount < EndPointStrategy.getInstance().selectRetryCount(bizType)) {
                    transformRetryCount++;
                    uploadImageAt(index);
                } else {
                    // 失败回调
                    clearUploadCache();
                    if (callback != null) {
                        reporter.reportFileTransfer();
                        notifyRetryCount = 0;
                        ImagePublishResult ret = new ImagePublishResult();
                        ret.retCode = result.retCode;
                        ret.descMsg = result.descMsg;
                        callback.onPublishComplete(ret);
                        XlogConfig.getInstance().setEnabled(false);
                    }
                }
                ShopeeLog.info("UploadSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onStartPublish(String serviceId) {
                if (cancelled) return;
                if (callback != null)
                    callback.onStartPublish(serviceId);
                publishStartTime = SystemClock.elapsedRealtime();
                ShopeeLog.info("UploadSDKManager", "onStartPublish serviceid:" + serviceId);
            }

            @Override
            public void onPublicProgress(long uploadBytes, long totalBytes) {
                if (cancelled) return;
                if (callback != null)
                    callback.onPublicProgress(uploadBytes, totalBytes);
                if (totalBytes > 0) {
                    ShopeeLog.info("UploadSDKManager", "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  progress:" + uploadBytes * 100 / totalBytes + "%");
                }
            }
        });

        // 这里处理上传的 serviceId，获取第一个 shopeeuss 的
        uploader.setup(publishPath, signatureInfo.getmImgIds()[index], (SignatureBean) signatureInfo.getServices().get(serviceIndex));
        uploader.publish();
    }


    public void onPublishStatus(int code, PublishResult result) {
    }

    /**
     * Creates the reporter on the first call only; later calls with another bizType keep the
     * existing one, whose data object is shared by every stage of every batch.
     */
    private void initReporter(int bizType) {
        if (reporter == null) reporter = new ReportManager(context, bizType);
    }

}
