package com.dalveren.app.application;

import android.content.Context;
import android.net.Uri;

import com.dalveren.addon.filepreview.FilePreviewService;
import com.dalveren.filepreview.FilePreviewManager;

/** File previews of the pages: the file opens in the viewer the device has for it. */
public class AppFilePreviewServiceFactory implements FilePreviewService.FilePreviewServiceFactory {

    @Override
    public FilePreviewService create(Context context) {
        FilePreviewManager manager = new FilePreviewManager(context.getPackageName() + ".fileprovider");
        return (url, fileName, callback) -> manager.launchViewIntent(context, Uri.parse(url));
    }
}
