/*
 * Chooses an UploadTask implementation from the service id of a signature bean, with one branch
 * each for "txcloud", "wscloud", "shopeeuss" and "awscloud", and returns null for any other id.
 * Only the txcloud branch adapts the callbacks: it wraps the PublishListener in a
 * TxCloudUploadManager.Listener and converts each TxCloudResult into a PublishResult. The other
 * three uploaders get the PublishListener as it is. Callers must handle a null result, and
 * signatureBean must be non-null because it is dereferenced at once.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.content.Context;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.awscloud.AwsUploadVideoManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploader;
import com.dalveren.video.feedvideolibrary.videoupload.TxCloudResult;
import com.dalveren.video.feedvideolibrary.videoupload.TxCloudUploadManager;
import com.dalveren.video.feedvideolibrary.wscloud.WsCloudUploader;

public class SDKUploadManagerFactory {

    public static UploadTask createUploadManager(final SignatureBean signatureBean,
            Context context, final PublishListener listener) {
        // Calling equals on the constant keeps a null service id from throwing, and such an id
        // falls through to the final null.
        if ("txcloud".equals(signatureBean.getServiceid())) {
            boolean txsdk = false;
            try {
                // Checks whether the cloud SDK class is on the classpath, because Class.forName
                // throws when it is absent, and the catch then returns null instead of building an
                // uploader.
                Class<?> cosServiceClass = Class.forName("com.tencent.cos.xml.CosXmlService");
                txsdk = cosServiceClass != null;
            } catch (Throwable e) {
                ShopeeLog.logInfo("SDKUploadManagerFactory", "createUploadManager "
                        + " Serviceid  tx no sdk");
                e.printStackTrace();
                return null;
            }

            if (!txsdk) {
                ShopeeLog.logInfo("SDKUploadManagerFactory", "createUploadManager "
                        + " Serviceid tx no sdk");
                return null;
            }

            TxCloudUploadManager uploadManager = new TxCloudUploadManager(context);
            uploadManager.setSignatureBean(signatureBean);
            // This adapter forwards only start, pause, progress, completion and failure, so
            // onResumePublish and onUploadResult are never called on this path. Every method
            // checks listener because the caller may pass null.
            uploadManager.setListener(new TxCloudUploadManager.Listener() {
                @Override
                public void onStartPublish() {
                    if (listener != null) {
                        // Reports the literal service id instead of reading it from the bean.
                        listener.onStartPublish("txcloud");
                    }
                }

                @Override
                public void onPausePublish() {
                    if (listener != null) {
                        listener.onPausePublish();
                    }
                }

                @Override
                public void onPublicProgress(long currentSize, long totalSize) {
                    if (listener != null) {
                        listener.onPublicProgress(currentSize, totalSize);
                    }
                }

                @Override
                public void onPublishComplete(TxCloudResult result) {
                    if (listener != null) {
                        // A null TxCloudResult is forwarded as a null PublishResult.
                        PublishResult publishResult = null;
                        if (result != null) {
                            publishResult = new PublishResult();
                            // Only these fields are copied; sdkCode, uploadTime, MD5, size and
                            // media info keep their defaults.
                            publishResult.retCode = result.retCode;
                            publishResult.descMsg = result.descMsg;
                            publishResult.videoId = result.videoId;
                            publishResult.videoURL = result.videoURL;
                            publishResult.coverURL = result.coverURL;
                            publishResult.connectionIp = result.connectionIp;
                            publishResult.serverId = signatureBean.getServiceid();
                            publishResult.mid = result.mid;
                            publishResult.vid = result.vid;
                            publishResult.smid = result.smid;
                        }
                        listener.onPublishComplete(publishResult);
                    }
                }

                @Override
                public void onPublishFailure(int errorCode) {
                    if (listener != null) {
                        listener.onPublishFailure(errorCode);
                    }
                }
            });
            ShopeeLog.logInfo("SDKUploadManagerFactory", "createUploadManager " + " Serviceid:"
                    + uploadManager.getSignatureBean().getServiceid());
            return uploadManager;
        } else if ("wscloud".equals(signatureBean.getServiceid())) {
            WsCloudUploader uploader = new WsCloudUploader(context);
            uploader.setSignatureBean(signatureBean);
            // Each uploader uses its own setter name, but all of them receive the same
            // PublishListener.
            uploader.setCallback(listener);
            return uploader;
        } else if ("shopeeuss".equals(signatureBean.getServiceid())) {
            UssUploader uploader = new UssUploader(context);
            uploader.setSignatureBean(signatureBean);
            uploader.setUploadCallback(listener);
            return uploader;
        } else if ("awscloud".equals(signatureBean.getServiceid())) {
            AwsUploadVideoManager awsUploadVideoManager = new AwsUploadVideoManager(context);
            awsUploadVideoManager.setSignatureBean(signatureBean);
            awsUploadVideoManager.setListener(listener);
            return awsUploadVideoManager;
        }

        return null;
    }
}
