/*
 * Abstract upload strategy that stores a SignatureBean. Subclasses receive start and chunk calls
 * carrying the bean, extendId, appId, bucket and file paths, then one success, failure or cancel
 * notification.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

abstract public class UploadTask {

    private SignatureBean signatureBean;

    public SignatureBean getSignatureBean() {
        return signatureBean;
    }

    public void setSignatureBean(SignatureBean signatureBean) {
        this.signatureBean = signatureBean;
    }

    public abstract void onUploadStart(SignatureBean signatureBean, String extendId,
            String appId,
            String bucket, String videoPath, String coverPath);

    public abstract void onChunkUpload(SignatureBean signatureBean, String extendId, String appId,
            String bucket, String videoPath, long uploadLength, String coverPath);

    public abstract void onUploadSuccess();

    public abstract void onUploadFailure();

    public abstract void onUploadCancel();
}
