/*
 * Turns a URL into a cold Observable that, once subscribed, fetches the body on the RxJava IO
 * scheduler, stores it at a target path and emits the caller's verdict on the stored file. The
 * body is written to a ".temp" sibling first and then renamed into place, so the target name
 * appears only after the write has completed.
 */
package com.dalveren.sz.szwidget.roboto.download;

import com.dalveren.sz.szwidget.utils.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Download files using Retrofit and RxJava.
 */

public class RetrofitDownloader {

    /**
     * Built once per instance with the RxJava 2 call adapter, which lets the API interface return
     * Observables.
     */
    public Retrofit retrofit;

    public RetrofitDownloader(String baseUrl, OkHttpClient client) {
        initRetrofit(baseUrl, client);
    }

    private void initRetrofit(String baseUrl, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }

    public Observable<Boolean> downloadFile(String url, final File targetFile, final DownloadCallback2 callback) {
        return retrofit.create(DownloadApi.class).download(url)
                .map(new io.reactivex.functions.Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) throws Exception {
                        try {
                            // Example: a target of fonts.zip is written as fonts.zip.temp in the
                            // same directory.
                            File tempFile = new File(targetFile.getParent(), targetFile.getName() + ".temp");
                            FileUtils2.writeBody(responseBody, tempFile);
                            if (!FileUtils2.renameFile(tempFile, targetFile)) {
                                throw new Exception("rename file error");
                            }
                            // The callback runs on the same IO thread, and its return value is the
                            // Boolean the Observable emits.
                            return callback.onFileReady(targetFile.getAbsolutePath());
                        } catch (Throwable t) {
                            // Any failure in writing, renaming or the callback reaches the
                            // subscriber as an error signal.
                            throw new Exception("Download file error: " + t.getMessage(), t.getCause());
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }


    public interface DownloadCallback2 {
        boolean onFileReady(String filePath);
    }
}
