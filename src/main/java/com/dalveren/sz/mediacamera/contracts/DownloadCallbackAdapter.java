/*
 * Gives empty bodies for all four DownLoaderCallback methods, so a subclass overrides only the
 * events it cares about. The class is abstract, so it must be subclassed even when nothing is
 * overridden.
 */
package com.dalveren.sz.mediacamera.contracts;

import com.dalveren.sz.mmceffectsdk.effectmanager.download.DownLoaderCallback;

public abstract class DownloadCallbackAdapter implements DownLoaderCallback {
    /**
     * Called when download succeeded.
     */
    @Override
    public void onSucc() {

    }

    /**
     * 返回进度
     */
    @Override
    public void onDownloaderProgress(Integer... values) {

    }

    /**
     * 在下载失败的时候回调
     *
     * @param retCode 返回错误码
     */
    @Override
    public void onFailed(int retCode) {

    }

    /**
     * 在读取进度时会回调
     */
    @Override
    public void onZipProgress(Integer... values) {
    }
}
