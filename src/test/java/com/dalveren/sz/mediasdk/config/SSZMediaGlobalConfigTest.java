package com.dalveren.sz.mediasdk.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSZMediaGlobalConfigTest {

    @Test
    public void aJobConfigSurvivesTheIntentParcelAndItsCheckMendsOutOfRangeValues() {
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setCameraType(7);
        camera.setMinDuration(10);
        camera.setMaxDuration(5);
        SSZMediaAlbumConfig album = new SSZMediaAlbumConfig();
        album.setMaxCount(0);
        album.setAlbumFolderName("Chat");
        SSZMediaEditConfig edit = new SSZMediaEditConfig();
        edit.setVideoMenus(new int[]{1});
        edit.setPostButtonTxt("Send");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig.Builder()
                .setCameraConfig(camera).setAlbumConfig(album).setEditConfig(edit).build();
        config.setJobId("job-1");

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SSZMediaGlobalConfig copy = SSZMediaGlobalConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("job-1", copy.getJobId());
        assertEquals("Chat", copy.getAlbumConfig().getAlbumFolderName());
        assertEquals("Send", copy.getEditConfig().getPostButtonTxt());
        copy.checkParams();
        assertEquals(3, copy.getCameraConfig().getCameraType());
        assertEquals(10000, copy.getCameraConfig().getMaxDuration());
        assertEquals(1, copy.getAlbumConfig().getMaxCount());
        assertArrayEquals(new int[]{1}, copy.getEditConfig().getMenuArrays());
    }
}
