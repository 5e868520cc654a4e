package com.dalveren.app.ui.photo;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.base.ActivityComponentImpl;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.base.ProxyActivityHost;
import com.dalveren.app.util.Provider2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The photo and video picker the screens start for a result: it opens the device's gallery (one or
 * up to {@link #maxCount} items) or its camera, keeps each pick as a file of this app, and answers
 * RESULT_OK with the images as file URIs under {@link #RESULT_IMAGES} and the videos as file paths
 * under {@link #RESULT_VIDEOS}; a cancelled pick answers RESULT_CANCELED. It shows nothing itself.
 * {@link PhotoProxyActivity_} fills the options from the intent.
 */
public class PhotoProxyActivity extends BaseActivity2 implements Provider2<ProxyActivityHost> {
    public static final String RESULT_IMAGES = "add_product_image_uri_list";
    public static final String RESULT_VIDEOS = "add_product_video_uri_list";

    /** Media kinds: images, videos, or both. */
    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 1;
    public static final int MEDIA_ALL = 2;

    static final int REQUEST_GALLERY = 1;
    static final int REQUEST_CAMERA = 2;
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final String FILE_PROVIDER = ".fileprovider";

    /** Open the camera rather than the gallery. */
    boolean camera;
    int maxCount = 1;
    int mediaType = MEDIA_IMAGE;
    /** A hint shown as the camera opens (0: none). */
    int hintResId;

    LifecycleManager lifecycleObserver;
    UserInfo userInfo;

    private ProxyActivityHost component;
    private File cameraFile;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ActivityComponentImpl.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
        component.bindPhotoProxy(this);
    }

    @Override
    public ProxyActivityHost get() {
        return component;
    }

    /** No action bar: only the device's picker shows. */
    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(new FrameLayout(this));
        if (savedInstanceState != null) {
            // The picker started before a recreation is still open; its result comes back here.
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (camera) {
            openCamera();
        } else {
            openGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    /** The MIME type the gallery is asked for. */
    static String mimeType(int mediaType) {
        switch (mediaType) {
            case MEDIA_VIDEO:
                return "video/*";
            case MEDIA_ALL:
                return "*/*";
            default:
                return "image/*";
        }
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType(mediaType));
        if (mediaType == MEDIA_ALL) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startPicker(intent, REQUEST_GALLERY);
    }

    void openCamera() {
        boolean video = mediaType == MEDIA_VIDEO;
        cameraFile = new File(pickDir(), "capture_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri output = FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER, cameraFile);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (hintResId != 0) {
            Toast.makeText(this, hintResId, Toast.LENGTH_LONG).show();
        }
        startPicker(intent, REQUEST_CAMERA);
    }

    private void startPicker(Intent intent, int requestCode) {
        if (intent.resolveActivity(getPackageManager()) == null) {
            // Nothing on the device can answer: the caller gets a cancelled pick.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> videos = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (cameraFile != null && cameraFile.length() > 0) {
                    addPick(cameraFile, mediaType == MEDIA_VIDEO, images, videos);
                }
            } else if (data != null) {
                for (Uri uri : pickedUris(data, maxCount)) {
                    String type = getContentResolver().getType(uri);
                    boolean video = type != null ? type.startsWith("video/") : mediaType == MEDIA_VIDEO;
                    File copy = copyToApp(uri, video ? ".mp4" : ".jpg");
                    if (copy != null) {
                        addPick(copy, video, images, videos);
                    }
                }
            }
        }
        if (images.isEmpty() && videos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra(RESULT_IMAGES, images)
                    .putStringArrayListExtra(RESULT_VIDEOS, videos));
        }
        finish();
    }

    /** The gallery's picks, one or several, at most {@code maxCount}. */
    static ArrayList<Uri> pickedUris(Intent data, int maxCount) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < Math.max(1, maxCount); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static void addPick(File file, boolean video, ArrayList<String> images, ArrayList<String> videos) {
        if (video) {
            videos.add(file.getAbsolutePath());
        } else {
            images.add(Uri.fromFile(file).toString());
        }
    }

    private File pickDir() {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        return dir;
    }

    /** A copy of the picked item among this app's files, or null when it cannot be read. */
    private File copyToApp(Uri uri, String suffix) {
        File target = new File(pickDir(), "pick_" + System.nanoTime() + suffix);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target;
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
    }
}
