package com.dalveren.bke.lib.media.imagepicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.media.imagepicker.util.DisplayUtils;
import com.dalveren.bke.lib.media.imagepicker.util.ImageUtils2;
import com.dalveren.co.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picker's crop screen: the picture ({@link #KEY_IMAGE_PATH}, a file path or content URI,
 * turned upright by its EXIF orientation when {@link #KEY_IMAGE_ROTATION} is set) is shown whole;
 * "use" keeps its centred square (the largest that fits) as a JPEG in the crop folder and answers
 * RESULT_OK with that file as the {@link BaseActivity#EXTRA_RESULT_ITEMS} item, as the camera and
 * the album answer an uncropped pick; back or "cancel" answers nothing.
 */
public class ImageCropActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ImageCropActivity.class.getSimpleName();
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final String KEY_IMAGE_ROTATION = "key_iamge_rotation";

    private Bitmap picture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seabank_sdk_activity_image_crop);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        String path = getIntent().getStringExtra(KEY_IMAGE_PATH);
        picture = loadPicture(path, getIntent().getBooleanExtra(KEY_IMAGE_ROTATION, false));
        if (picture == null) {
            LogFacade.debugFormatted(TAG, "cannot read picture %s", path);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(picture);
    }

    private Bitmap loadPicture(String path, boolean rotate) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = path.startsWith("content") || path.startsWith("file")
                ? getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (bitmap == null || !rotate) {
            return bitmap;
        }
        int degree = ImageUtils2.readPictureDegree(this, path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            File cropped = saveCrop();
            if (cropped != null) {
                ImageItem item = new ImageItem();
                item.path = cropped.getAbsolutePath();
                item.size = cropped.length();
                item.mimeType = "image/jpeg";
                item.addTime = System.currentTimeMillis();
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_ITEMS, item);
                setResult(RESULT_OK, data);
            }
            finish();
        } else if (v.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    /** The centred square of the picture as a JPEG in the crop folder; null when it cannot be written. */
    File saveCrop() {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        File file = new File(DisplayUtils.getCropTempDir(this), "crop-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            LogFacade.debugFormatted(TAG, "cannot write crop %s", e.getMessage());
            return null;
        }
    }
}
