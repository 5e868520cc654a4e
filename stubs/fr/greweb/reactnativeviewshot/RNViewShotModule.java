/*
 * Stand-in for react-native-view-shot's module (npm only): "RNViewShot" draws a shown React view
 * into a PNG or JPEG file and answers its path. The host app names the file through
 * customFilePathFunc (by the file extension); without it the file goes to the cache folder.
 */
package fr.greweb.reactnativeviewshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RNViewShotModule extends ReactContextBaseJavaModule {

    /** Gives the file a capture is written to, for its extension ("png", "jpg"); null for none. */
    public interface CustomFilePath {
        File get(String extension);
    }

    public static CustomFilePath customFilePathFunc;

    public RNViewShotModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }

    /** options: format "png" (default) or "jpg", quality 0..1. Answers the written file's path. */
    @ReactMethod
    public void captureRef(int tag, ReadableMap options, Promise promise) {
        String format = options != null && options.hasKey("format") ? options.getString("format") : "png";
        double quality = options != null && options.hasKey("quality") ? options.getDouble("quality") : 1.0;
        UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            promise.reject("E_UNABLE_TO_SNAPSHOT", "No UI manager");
            return;
        }
        uiManager.addUIBlock(hierarchy -> {
            View view = hierarchy.resolveView(tag);
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                promise.reject("E_UNABLE_TO_SNAPSHOT", "No view with a size found with reactTag: " + tag);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            boolean jpeg = "jpg".equals(format) || "jpeg".equals(format);
            try {
                File file = outputFile(jpeg ? "jpg" : "png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                            (int) (quality * 100), out);
                }
                promise.resolve(file.getAbsolutePath());
            } catch (IOException e) {
                promise.reject("E_UNABLE_TO_SNAPSHOT", e);
            } finally {
                bitmap.recycle();
            }
        });
    }

    private File outputFile(String extension) throws IOException {
        File file = customFilePathFunc == null ? null : customFilePathFunc.get(extension);
        if (file == null) {
            file = File.createTempFile("ReactNative-snapshot-image", "." + extension,
                    getReactApplicationContext().getCacheDir());
        }
        return file;
    }
}
