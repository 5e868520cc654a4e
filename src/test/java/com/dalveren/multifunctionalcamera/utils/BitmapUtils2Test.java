package com.dalveren.multifunctionalcamera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtils2Test {

    /** A shot whose EXIF says "mirrored" (red left, blue right as stored) comes out turned back: blue left. */
    @Test
    public void aShotTaggedAsMirroredIsDecodedUnmirrored() throws Exception {
        Bitmap shot = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        canvas.drawRect(32, 0, 64, 32, blue);
        File file = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
        exif.saveAttributes();

        Bitmap photo = BitmapUtils2.decodeBitmap2(Files.readAllBytes(file.toPath()), 0, 0, new BitmapFactory.Options(), -1);

        assertFalse(photo.isRecycled());
        assertEquals(64, photo.getWidth());
        int left = photo.getPixel(8, 16);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
    }
}
