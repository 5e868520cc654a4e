package com.dalveren.sz.mediasdk.trim.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoParamsTest {

    /** Trim parameters sent on as a Parcel keep the crop and the moved-thumb mark. */
    @Test
    public void aParcelKeepsTheCropAndTheMovedThumb() {
        TrimVideoParams params = new TrimVideoParams();
        params.setTitle("clip");
        params.setVisualCropRect(new SerializableRect(10, 20, 110, 220));
        params.setMoveThumb(true);

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TrimVideoParams read = TrimVideoParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("clip", read.getTitle());
        assertEquals(20, read.getVisualCropRect().top);
        assertEquals(100, read.getVisualCropRect().width());
        assertTrue(read.isMoveThumb());
    }
}
