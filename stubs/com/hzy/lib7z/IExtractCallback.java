/*
 * Stand-in for the callback of AndroidP7zip's com.hzy.lib7z (a native 7-Zip binding that no registry serves):
 * the members SoLoadWrapper implements.
 */
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long progress);

    void onError(int errorCode, String message);

    void onSucceed();
}
