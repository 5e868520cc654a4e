/*
 * Downloads a URL into a file through Retrofit with RxJava2 and returns an Observable that emits
 * the saved file's absolute path. The constructor builds one HTTP client and one Retrofit
 * instance. Each download creates the service proxy and writes the body to a temporary sibling
 * file, then renames it onto the target. The request runs on the given scheduler and the result is
 * delivered on the Android main thread.
 */
package com.dalveren.sz.szemoji.download;

import com.dalveren.sz.szemoji.utils.FileUtils2;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 资源文件下载器
 */
public class EmojiDownloader {
  public Retrofit retrofit;

  public EmojiDownloader(String baseUrl) {
    // Connect, write and read each time out after 30 seconds, and failed connections are retried.
    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build();
    initRetrofit(baseUrl, okHttpClient);
  }

  private void initRetrofit(String baseUrl, OkHttpClient okHttpClient) {
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl(baseUrl);
    retrofitBuilder.client(okHttpClient);
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    retrofit = retrofitBuilder.build();
  }

  public Observable<String> download(String url,
                    final File file,
                    Scheduler downloadScheduler) {
    DownloadService api = retrofit.create(DownloadService.class);
    return api.downloadFile(url)
        .map(new Function<ResponseBody, String>() {
          @Override
          public String apply(ResponseBody responseBody) throws Exception {
            try {
              // Writing to a ".temp" sibling and renaming it afterwards keeps a partial download
              // off the target name.
              File tempFile = new File(file.getParent(), file.getName() + ".temp");
              FileUtils2.writeToFile(responseBody, tempFile);
              if (!FileUtils2.renameFile(tempFile, file)) {
                throw new Exception("rename file error");
              }
              return file.getAbsolutePath();
            } catch (Throwable e) {
              throw new Exception("Download file error: " + e.getMessage(), e);
            }
          }
        }).subscribeOn(downloadScheduler)
        .observeOn(AndroidSchedulers.mainThread());
  }

}
