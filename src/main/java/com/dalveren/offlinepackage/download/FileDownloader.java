/*
 * Downloads a URL into a file on an OkHttp worker thread, using the shared NetworkClient client,
 * and reports through DownloadCallback2. Events arrive in this order: onStart, onProgress for each
 * chunk read, then onDownloaded or onError, with onFinish last on every path through onResponse. A
 * transport failure produces only onError and onFinish.
 */
package com.dalveren.offlinepackage.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.dalveren.offlinepackage.network.NetworkClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

  public static void download(
      String url, final String dirPath, final String fileName, final DownloadCallback2 callback) {
    Request request = new Request.Builder().url(url).build();
    Call call = NetworkClient.getClient().newCall(request);
    // enqueue returns at once, and both callbacks below run on an OkHttp background thread, so
    // callback code must not assume it is on the caller's thread.
    call.enqueue(
        new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            if (callback != null) {
              callback.onError(e != null ? e.getMessage() : "download failed");
              callback.onFinish();
            }
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
              is = response.body().byteStream();
              // The body stream is taken before this check so that the finally block also closes
              // it for error statuses. A non-2xx code becomes an IOException and is reported
              // through onError.
              if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
              }
              // contentLength is -1 when the server sends no length, so onProgress can receive a
              // total of -1.
              long total = response.body().contentLength();
              File file = new File(dirPath, fileName);
              file.deleteOnExit();
              if (callback != null) {
                callback.onStart(file.getAbsolutePath());
              }

              fos = new FileOutputStream(file);
              long sum = 0;
              while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                // Example: a 10,000-byte body read in full 4096-byte chunks gives progress calls
                // with sum 4096, 8192, then 10000.
                sum += len;
                if (callback != null) {
                  callback.onProgress(sum, total);
                }
              }
              fos.flush();

              if (callback != null) {
                callback.onDownloaded(dirPath, file.getAbsolutePath());
              }
            } catch (Throwable throwable) {
              if (callback != null) {
                callback.onError(throwable.getMessage());
              }

            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (Throwable ex) {
                }
              }
              if (fos != null) {
                try {
                  fos.close();
                } catch (Throwable ex) {
                }
              }

              if (callback != null) {
                callback.onFinish();
              }
            }
          }
        });
  }
}
