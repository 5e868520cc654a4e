package com.dalveren.sz.mediasdk.widget.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Matrix;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    /** A layout's image source inflates, and the image is centred in the padded content. */
    @Test
    public void inflatesWithSourceAndCentresWithinPadding() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/media_sdk_seek_bar")
                .build();
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication(), attrs);
        assertNotNull(view.getDrawable());

        view.setPadding(40, 0, 0, 0);
        view.layout(0, 0, 200, 200);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        float imageWidth = view.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
        assertEquals((160 - imageWidth) / 2f, values[Matrix.MTRANS_X], 0.5f);
    }
}
