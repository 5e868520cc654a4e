package com.dalveren.app.manager.image;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.util.CryptoHelper;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's local image files: images the user picks or takes are saved under an id made from
 * their content (the hash of the bytes, plus an optional suffix), with their thumbnail under the id
 * plus "_tn", before they are uploaded; images of another file server are kept apart by the
 * server id (see BBPathManager.getImagePath(id, variant)). Remote images can be downloaded under a
 * chosen id.
 */
public class ImageManager {
    private static final String THUMB_SUFFIX = "_tn";
    private static volatile ImageManager instance;

    private final OkHttpClient client;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageManager(OkHttpClient client) {
        this.client = client;
    }

    public static ImageManager getInstance() {
        ImageManager manager = instance;
        if (manager == null) {
            synchronized (ImageManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new ImageManager(new OkHttpClient());
                    instance = manager;
                }
            }
        }
        return manager;
    }

    /** Saves the image and returns its id (the content hash), or null when it cannot be written. */
    public String saveImage(byte[] data) {
        return saveImage(data, "");
    }

    /** Saves the image under its content hash plus {@code suffix}; null when it cannot be written. */
    public String saveImage(byte[] data, String suffix) {
        if (data == null) {
            return null;
        }
        String id = CryptoHelper.hashBytes(data) + (suffix != null ? suffix : "");
        return write(BBPathManager.getInstance().getImagePath(id), data) ? id : null;
    }

    /** Saves an image of another file server; returns its id, or null when it cannot be written. */
    public String saveImageForFileServer(int fileServerId, byte[] data) {
        if (data == null) {
            return null;
        }
        String id = CryptoHelper.hashBytes(data);
        return write(BBPathManager.getInstance().getImagePath(id, fileServerId), data) ? id : null;
    }

    /** Saves the thumbnail of the image with this id. */
    public void saveThumbnail(String imageId, byte[] thumbnail) {
        put(imageId, thumbnail);
    }

    /** Saves the thumbnail of the image with this id; false when it cannot be written. */
    public boolean put(String imageId, byte[] thumbnail) {
        if (imageId == null || thumbnail == null) {
            return false;
        }
        return write(BBPathManager.getInstance().getImagePath(imageId + THUMB_SUFFIX), thumbnail);
    }

    /** Saves the thumbnail of an image of another file server. */
    public void saveThumbnailForFileServer(String imageId, int fileServerId, byte[] thumbnail) {
        if (imageId == null || thumbnail == null) {
            return;
        }
        write(BBPathManager.getInstance().getImagePath(imageId + THUMB_SUFFIX, fileServerId), thumbnail);
    }

    /**
     * Downloads the image at {@code url} in the background and saves it under {@code imageId};
     * {@code onSaved} then runs on the main thread. Nothing runs when the download fails.
     */
    public void downloadImage(final String url, final String imageId, final Runnable onSaved) {
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    if (save(BBPathManager.getInstance().getImagePath(imageId), body.byteStream())
                            && onSaved != null) {
                        mainHandler.post(onSaved);
                    }
                } catch (IOException | RuntimeException e) {
                    Logger2.d(e);
                }
            }
        });
    }

    private static boolean write(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.d(e);
            return false;
        }
    }

    private static boolean save(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
