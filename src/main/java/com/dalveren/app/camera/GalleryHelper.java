package com.dalveren.app.camera;

import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Puts pictures the app saved in its own folders into the device's gallery.
 */
public final class GalleryHelper {

    private GalleryHelper() {
    }

    /**
     * Copies the picture at the path into the media store under its file name, so that it shows in
     * the gallery; returns the gallery entry's address (null if the store refused it). Runs the copy
     * on the calling thread: callers call it off the main thread.
     *
     * @throws IllegalStateException if there is no file at the path
     */
    public static String addToGallery(String path) {
        File file = new File(path);
        try {
            return MediaStore.Images.Media.insertImage(ShopeeApplication.getAppContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("no picture at " + path, e);
        }
    }
}
