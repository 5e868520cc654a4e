package com.dalveren.app.manager.file;

import com.beetalklib.network.file.client.UploadCallback;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends the app's files (chat images and videos, uploads by id) to the file server. The file goes
 * up in one multipart POST ("id", "userid", "file"), read in pieces of the caller's buffer size so
 * that the callback sees the progress; its outcome reaches the callback once: onFinish, or onError
 * with one of the codes below. Each transfer runs on its own thread. When the network goes away,
 * the running transfers are cancelled and fail with {@link #ERROR_DISCONNECTED}, so no caller
 * waiting for a result hangs.
 */
public final class FileManager {
    public static final FileManager INSTANCE = new FileManager();

    /** The file to send is missing or cannot be read. */
    public static final int ERROR_FILE = 3;
    /** The connection failed or was cancelled. */
    public static final int ERROR_DISCONNECTED = 4;
    /** The server answered with an error status. */
    public static final int ERROR_SERVER = 5;

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Call> running = new ConcurrentHashMap<>();

    private FileManager() {
    }

    public void upload(final String url, final String uploadId, final String path, final String userId,
                       final int bufferSize, final UploadCallback callback) {
        executor.execute(() -> transfer(url, uploadId, path, userId, bufferSize, callback));
    }

    /** Cancels every running transfer. */
    public void onDisconnected() {
        for (Call call : running.values()) {
            call.cancel();
        }
    }

    private void transfer(String url, String uploadId, String path, String userId, int bufferSize, UploadCallback callback) {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            Logger2.log("FileManager: no file to send for %s", uploadId);
            callback.onError(ERROR_FILE);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", uploadId)
                .addFormDataPart("userid", userId)
                .addFormDataPart("file", uploadId, new ProgressFileBody(file, bufferSize, callback))
                .build();
        Call call = client.newCall(new Request.Builder().url(withScheme(url)).post(body).build());
        running.put(uploadId, call);
        try (Response response = call.execute()) {
            if (response.isSuccessful()) {
                callback.onFinish();
            } else {
                Logger2.log("FileManager: %s refused with HTTP %d", uploadId, response.code());
                callback.onError(ERROR_SERVER);
            }
        } catch (IOException e) {
            Logger2.log("FileManager: sending %s failed: %s", uploadId, e.getMessage());
            callback.onError(ERROR_DISCONNECTED);
        } finally {
            running.remove(uploadId, call);
        }
    }

    /** Server settings may name the file server as host:port only: it is reached over HTTP. */
    private static String withScheme(String url) {
        return url.contains("://") ? url : "http://" + url;
    }

    /** The file's bytes, written in pieces of the given size with the progress after each. */
    private static final class ProgressFileBody extends RequestBody {
        private final File file;
        private final int bufferSize;
        private final UploadCallback callback;

        ProgressFileBody(File file, int bufferSize, UploadCallback callback) {
            this.file = file;
            this.bufferSize = Math.max(bufferSize, 1);
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            int total = (int) file.length();
            int sent = 0;
            byte[] buffer = new byte[bufferSize];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    callback.onProgress(sent, total);
                }
            }
        }
    }
}
