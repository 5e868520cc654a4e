package com.dalveren.sz.mmsimageprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalveren.sz.mmsplayer.MmsPlayerReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The page's image module, as the MMS React package hands it over: its crop (the part in the asked
 * ratio, placed by the orientation flags) and fill (the whole image on a canvas of that ratio) run on
 * the media SDK's image processor; a check holds the file to its bounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MmsImageProcessorModuleTest {

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void cropAndFillThroughTheMmsImageKit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(context);
        NativeModule module = null;
        for (NativeModule candidate : new MmsPlayerReactPackage().createNativeModules(reactContext)) {
            if ("MmsImageProcessor".equals(candidate.getName())) {
                module = candidate;
            }
        }
        assertTrue(module instanceof MmsImageProcessorModule);

        // 400x200: left half red, right half blue.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);
        File file = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageProcessor processor = new ImageProcessor(context);
        File cropped = new File(context.getCacheDir(), "cropped.png");
        ProcessResult crop = processor.crop(7, new ImageRequest(0, 0, 0, null, 0, 0, null, 0, file.getPath(),
                new AspectRatio(1, 1), 2 /* ORIENTATION_END */, new ImageOutputOptions(cropped.getPath(), 1, 0, 0), 0));
        assertEquals(0, crop.getCode());
        Bitmap croppedBitmap = decode(cropped);
        assertEquals(200, croppedBitmap.getWidth());
        assertEquals(200, croppedBitmap.getHeight());
        assertEquals(Color.BLUE, croppedBitmap.getPixel(10, 100));

        File filled = new File(context.getCacheDir(), "filled.png");
        ProcessResult fill = processor.fill(7, new ImageRequest(0, 0, 0, null, 0, 0, null, 0, file.getPath(),
                new AspectRatio(1, 1), 8 /* ORIENTATION_TOP */, new ImageOutputOptions(filled.getPath(), 1, 0, 0),
                Color.GREEN));
        assertEquals(0, fill.getCode());
        assertEquals(400, fill.getImageData().getWidth());
        assertEquals(400, fill.getImageData().getHeight());
        Bitmap filledBitmap = decode(filled);
        assertEquals(Color.RED, filledBitmap.getPixel(10, 10));
        assertEquals(Color.GREEN, filledBitmap.getPixel(10, 390));

        // Too narrow for a 500 px minimum width: the check names the bound it broke.
        ProcessResult check = processor.check(7, new ImageRequest(0, 500, 0, null, 0, 0, null, 0, file.getPath(),
                null, 0, null, 0));
        assertEquals(-9001, check.getCode());
        assertEquals(-1, processor.check(-3, new ImageRequest()).getCode());
    }
}
