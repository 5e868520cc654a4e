package com.chinanetcenter.wcs.android.api;

import android.content.Context;

import com.chinanetcenter.wcs.android.ClientConfig;
import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.entity.SliceCache;
import com.chinanetcenter.wcs.android.entity.SliceCacheManager;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;
import com.chinanetcenter.wcs.android.listener.FileUploaderListener;
import com.chinanetcenter.wcs.android.listener.SliceUploaderListener;
import com.chinanetcenter.wcs.android.utils.EncodeUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Stand-in for the WCS (ChinaNetCenter cloud storage) upload SDK, which no registry serves.
 * Uploads a file with its upload token as one multipart POST to {@code <upload url>/file/upload}
 * (form fields token, key, mimeType, file), retrying network errors as the client config allows.
 * A slice upload is sent the same way and is remembered in {@link SliceCacheManager} until it
 * succeeds. Listeners are called on the upload's own thread.
 */
public final class FileUploader {

    private static volatile String uploadUrl = "";
    private static volatile ClientConfig clientConfig = new ClientConfig();
    private static volatile ParamsConf params = new ParamsConf();
    private static volatile int blockSizeMb = 4;
    private static volatile int chunkSizeKb = 256;

    private FileUploader() {
    }

    public static void setBlockConfigs(int blockSizeMb, int chunkSizeKb) {
        FileUploader.blockSizeMb = blockSizeMb;
        FileUploader.chunkSizeKb = chunkSizeKb;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url == null ? "" : url;
    }

    public static void setClientConfig(ClientConfig config) {
        if (config != null) {
            clientConfig = config;
        }
    }

    public static void setParams(ParamsConf conf) {
        params = conf == null ? new ParamsConf() : conf;
    }

    /** Forgets every unfinished slice upload. */
    public static void clearMemoryCache(Context context) {
        SliceCacheManager.getInstance().clear();
    }

    public static void upload(Context context, final String token, final File file,
            final Map<String, String> callbackBody, final FileUploaderListener listener) {
        final ParamsConf conf = params;
        final String url = uploadUrl;
        new Thread(() -> {
            UploadFileRequest request = new UploadFileRequest(file, url);
            try {
                Response response = send(url, token, file, conf, callbackBody,
                        (done, total) -> listener.onProgress(request, done, total));
                int status = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (status >= 200 && status < 300) {
                    listener.onSuccess(status, body.isEmpty() ? new JSONObject() : new JSONObject(body));
                } else {
                    listener.onFailure(new OperationMessage(status, body));
                }
            } catch (Exception e) {
                listener.onFailure(new OperationMessage(-1, String.valueOf(e.getMessage())));
            }
        }, "wcs-upload").start();
    }

    /** A slice upload with its own key and MIME type (the set params when null). */
    public static void sliceUpload(final String fileName, Context context, final String token, final File file,
            final Map<String, String> callbackBody, final SliceUploaderListener listener, ParamsConf paramsConf) {
        final ParamsConf conf = paramsConf == null ? params : paramsConf;
        final String url = uploadUrl;
        final SliceCache cache = new SliceCache(fileName + ":" + scopeOf(token));
        SliceCacheManager.getInstance().addSliceCache(cache);
        new Thread(() -> {
            HashSet<String> errors = new HashSet<>();
            try {
                Response response = send(url, token, file, conf, callbackBody, (done, total) -> {
                    cache.setUploadedBytes(done);
                    listener.onProgress(done, total);
                });
                int status = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (status >= 200 && status < 300) {
                    SliceCacheManager.getInstance().removeSliceCache(cache);
                    listener.onSliceUploadSucceed(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                    return;
                }
                errors.add(String.format("[%s] %s", status, body));
            } catch (Exception e) {
                errors.add(String.format("[%s] %s", -1, e.getMessage()));
            }
            listener.onSliceUploadFailured(errors);
        }, "wcs-slice-upload").start();
    }

    private static String scopeOf(String token) {
        String[] segments = token == null ? new String[0] : token.split(":");
        if (segments.length != 3) {
            return "";
        }
        try {
            return new JSONObject(EncodeUtils.urlsafeDecodeString(segments[2])).optString("scope", "");
        } catch (Exception e) {
            return "";
        }
    }

    private interface Progress {
        void onProgress(long done, long total);
    }

    private static Response send(String url, String token, File file, ParamsConf conf,
            Map<String, String> callbackBody, Progress progress) throws IOException {
        ClientConfig config = clientConfig;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        MediaType type = MediaType.parse(conf.mimeType == null ? "application/octet-stream" : conf.mimeType);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (conf.keyName != null) {
            body.addFormDataPart("key", conf.keyName);
        }
        if (conf.mimeType != null) {
            body.addFormDataPart("mimeType", conf.mimeType);
        }
        if (callbackBody != null) {
            for (Map.Entry<String, String> e : callbackBody.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(), new FileBody(file, type, progress));
        Request request = new Request.Builder().url(url + "/file/upload").post(body.build()).build();
        IOException last = null;
        for (int attempt = 0; attempt <= config.getMaxErrorRetry(); attempt++) {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    /** The file, reporting the bytes written in chunks of the configured size. */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final Progress progress;

        FileBody(File file, MediaType type, Progress progress) {
            this.file = file;
            this.type = type;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            long chunk = Math.max(1, chunkSizeKb) * 1024L;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.buffer(), chunk)) != -1) {
                    sink.flush();
                    done += read;
                    progress.onProgress(done, total);
                }
            }
        }
    }
}
