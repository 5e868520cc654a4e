package com.chinanetcenter.wcs.android.listener;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * Stand-in for the WCS upload SDK (not served): outcome of a slice upload.
 */
public abstract class SliceUploaderListener {

    public void onProgress(long uploaded, long total) {
    }

    public abstract void onSliceUploadSucceed(JSONObject responseJson);

    public abstract void onSliceUploadFailured(HashSet<String> errorMessages);
}
