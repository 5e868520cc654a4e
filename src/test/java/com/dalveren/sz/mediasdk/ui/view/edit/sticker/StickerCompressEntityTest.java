package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StickerCompressEntityTest {

    /** A sticker sent on as a Parcel keeps its play range, its text look and the player's extra info. */
    @Test
    public void aParcelKeepsThePlayRangeTextLookAndExtraInfo() {
        StickerCompressEntity entity = new StickerCompressEntity("/tmp/sticker_mask.png");
        TrimVideoParams range = new TrimVideoParams();
        range.setChooseLeftTime(1000);
        range.setChooseRightTime(4000);
        entity.setStickerTrimParams(range);
        entity.setTextFont(18);
        entity.setTextColor("#FFFF0000");
        entity.fontType = 2;
        entity.setIsUseEffectiveDuration(1);
        SSZCrossPlatformExtraInfo extraInfo = new SSZCrossPlatformExtraInfo();
        extraInfo.text = "Hola";
        entity.setExtraInfo(extraInfo);

        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StickerCompressEntity read = StickerCompressEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        TrimVideoParams readRange = ReflectionHelpers.getField(read, "stickerTrimParams");
        assertEquals(1000, readRange.getChooseLeftTime());
        assertEquals(4000, readRange.getChooseRightTime());
        assertEquals(18, (int) ReflectionHelpers.getField(read, "textFont"));
        assertEquals("#FFFF0000", ReflectionHelpers.getField(read, "textColor"));
        assertEquals(2, read.fontType);
        assertEquals(1, (int) ReflectionHelpers.getField(read, "isUseEffectiveDuration"));
        assertEquals("Hola", read.getExtraInfo().text);
    }
}
