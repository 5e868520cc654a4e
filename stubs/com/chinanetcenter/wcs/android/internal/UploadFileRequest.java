package com.chinanetcenter.wcs.android.internal;

import java.io.File;

/**
 * Stand-in for the WCS upload SDK (not served): the upload a progress event belongs to.
 */
public class UploadFileRequest {
    private final File file;
    private final String uploadUrl;

    public UploadFileRequest(File file, String uploadUrl) {
        this.file = file;
        this.uploadUrl = uploadUrl;
    }

    public File getFile() {
        return file;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
