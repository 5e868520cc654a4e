/*
 * Adapts an RxJava DisposableObserver to upload callbacks. Each item goes to onUploadSuccess, an
 * error goes to onUploadFail, completion is ignored, and byte counts are turned into a percentage.
 */
package com.dalveren.bke.lib.net.upload;

import io.reactivex.observers.DisposableObserver;

public abstract class FileUploadObserver<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        onUploadFail(throwable);
    }

    @Override
    public void onNext(T t) {
        onUploadSuccess(t);
    }

    /**
     * 上传失败回调
     *
     * @param throwable
     */
    public abstract void onUploadFail(Throwable throwable);

    /**
     * 上传成功的回调
     *
     * @param t 响应体
     */
    public abstract void onUploadSuccess(T t);


    /**
     * 上传进度回调
     *
     * @param progress 当前进度 0-100
     */
    public abstract void onProgress(int progress);

    public void onProgressChange(long currentLength, long totalLenth) {
        // Multiplying before dividing keeps precision: 512 of 2048 gives 51200 / 2048 = 25. A
        // total of zero throws ArithmeticException.
        onProgress((int) (currentLength * 100 / totalLenth));
    }
}
