package com.dalveren.app.react.util.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.react.protocol.ImageData;
import com.dalveren.app.ui.base.ActivityComponentImpl;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.base.ProxyActivityHost;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.photo.PhotoProxyActivity;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.Provider2;

import org.androidannotations.api.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The picker of React and web pages: it runs the photo picker with the options of its own intent,
 * then saves each picked image scaled to fit {@link #width} x {@link #height} as a JPEG of
 * {@link #quality}, and answers RESULT_OK with them under {@link #RESULT_IMAGE_DATA} (path and
 * size). No pick answers RESULT_CANCELED. It shows only its loading overlay while the images are saved.
 * It is the image proxy of the proxy screens' component ({@link ProxyActivityHost#bindImageProxy}).
 */
public class ReactPhotoProxyActivity extends BaseActivity2 implements Provider2<ProxyActivityHost> {
    public static final String RESULT_IMAGE_DATA = "IMAGE_DIMENSION_DATA";
    private static final int REQUEST_PICK = 1;

    /** The largest size of a saved image; 0 keeps the picked size. */
    int width;
    int height;
    /** The JPEG quality (1-100); 0 is full quality. */
    int quality;

    /** Shown while the picked images are saved (MediaControllerProxyActivityInjector). */
    LoadingOverlay loadingOverlay;

    private ProxyActivityHost component;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ActivityComponentImpl.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
        component.bindImageProxy(this);
    }

    @Override
    public ProxyActivityHost get() {
        return component;
    }

    /** No action bar: only the photo picker shows. */
    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(new FrameLayout(this));
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, PhotoProxyActivity_.class).putExtras(getIntent()), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final ArrayList<String> picked = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(PhotoProxyActivity.RESULT_IMAGES) : null;
        if (picked == null || picked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (loadingOverlay != null) {
            loadingOverlay.show();
        }
        BackgroundExecutor.execute(() -> {
            final ArrayList<ImageData> images = new ArrayList<>();
            for (String uri : picked) {
                ImageData image = save(Uri.parse(uri));
                if (image != null) {
                    images.add(image);
                }
            }
            runOnUiThread(() -> {
                if (loadingOverlay != null) {
                    loadingOverlay.hide();
                }
                if (images.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_IMAGE_DATA, images));
                }
                finish();
            });
        });
    }

    /** The image scaled and saved among the app's images; null if it cannot be read or written. */
    private ImageData save(Uri uri) {
        Bitmap bitmap = ImageProcessor.getInstance().loadScaledBitmap(uri,
                width > 0 ? width : Integer.MAX_VALUE, height > 0 ? height : Integer.MAX_VALUE);
        if (bitmap == null) {
            return null;
        }
        File output = new File(BBPathManager.getInstance().getImageDir() + System.currentTimeMillis() + "_" + uri.hashCode() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : 100, out);
        } catch (IOException e) {
            return null;
        }
        return new ImageData(output.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight());
    }
}
