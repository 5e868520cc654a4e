package com.dalveren.sz.mediasdk.editpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The edit page's view model, made by the page's factory and given the page's player. */
@RunWith(RobolectricTestRunner.class)
public class SSZEditPageViewModelTest {

    private String jobId;
    private SSZMediaGlobalConfig config;

    private SSZEditPageComposeEntity startJob(String path, String pictureType) {
        SSZMediaGeneralConfig general = new SSZMediaGeneralConfig();
        general.setBusinessId("12");
        // The businesses name the post button (chat: "send"), as the page's menu shows it, and its menus.
        SSZMediaEditConfig edit = new SSZMediaEditConfig();
        edit.setPostButtonTxt("Next");
        edit.setMenuArrays(new int[]{1, 2, 7});
        config = new SSZMediaGlobalConfig.Builder().setGeneralConfig(general).setEditConfig(edit).build();
        jobId = SSZMediaManager.getInstance().createMediaJob(config);
        SSZEditPageMediaEntity media = new SSZEditPageMediaEntity();
        media.setPath(path);
        media.setPictureType(pictureType);
        media.setDuration(10_000);
        media.setVideoEndTime(10_000);
        ArrayList<SSZEditPageMediaEntity> medias = new ArrayList<>();
        medias.add(media);
        SSZEditPageComposeEntity compose = new SSZEditPageComposeEntity();
        compose.setMedias(medias);
        EditSessionCache.getInstance().putComposeEntity(jobId, compose);
        return compose;
    }

    private SSZEditPageViewModel viewModel() {
        return new ViewModelProvider(new ViewModelStore(), new SSZEditPageViewModelFactory("video_library_page", config))
                .get(SSZEditPageViewModel.class);
    }

    @Test
    public void aChosenMusicPlaysWithTheVideoFromItsPlaceAndLeavesWithIt() {
        SSZEditPageComposeEntity compose = startJob("/sdcard/clip.mp4", "video/mp4");
        SSZEditPageViewModel vm = viewModel();
        SSZBusinessVideoPlayer player = new SSZBusinessPlayerConfig.Builder().build()
                .createPlayer(RuntimeEnvironment.getApplication(), compose);
        vm.setPlayer(player);

        MusicInfo music = new MusicInfo();
        music.musicPath = "/sdcard/song.mp3";
        music.durationMs = 30_000;
        vm.musicSelected(true, music, false, false);

        // The music is the job's now, tagged as chosen here, and plays whole from the video's start.
        assertEquals(music, compose.getMusicInfo());
        assertEquals("media_edit", music.fromSource);
        assertEquals(30_000, music.trimAudioParams.getTrimDuration());
        assertEquals("/sdcard/song.mp3", player.getBgm().mPath);
        assertEquals(0, player.getBgm().mStartTime);
        SSPEditorTimeline timeline = (SSPEditorTimeline) player.getExtra(SSZBusinessVideoPlayer.COMMAND_TIMELINE);
        assertEquals(1, timeline.getClipsByType(1).size());

        // Confirmed from the music cut, the place the user set on the video is kept.
        music.trimAudioParams.setMusicPlayTimeOffsetVideo(3_000);
        vm.musicSelected(true, music, true, false);
        assertEquals(3_000, player.getBgm().mStartTime);
        assertEquals(3.0, timeline.getClipsByType(1).get(0).getDisplayRange().getStart(), 0.001);

        vm.musicSelected(false, null, false, false);
        assertNull(compose.getMusicInfo());
        assertNull(player.getBgm());
        assertTrue(timeline.getClipsByType(1).isEmpty());
    }

    @Test
    public void aDuetsVolumeMenuTakesTheSoundMenusPlaceAndSaysSoWhenThereIsNoSoundToSet() {
        SSZEditPageComposeEntity compose = startJob("/sdcard/clip.mp4", "video/mp4");
        MediaDuetEntity duet = new MediaDuetEntity();
        duet.setVideoId("duet-1");
        compose.setMediaDuetEntity(duet);
        SSZEditPageViewModel vm = viewModel();

        // Trim and music are off (their switches are), the sound menu gives way to the duet's volume.
        List<SSZMenuEntity> menus = vm.getMenuArray();
        assertEquals(1, menus.size());
        assertEquals(100, menus.get(0).getId());

        // The duet is silent and the video's own sound is not kept: the menu is unusable and only says so.
        compose.getAudioAttribute().setKeepVideoSound(false);
        vm.updateVolumeUsable();
        assertFalse(menus.get(0).getUsable());
        vm.showVolumePanelOrToast(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(-1), vm.getVisibleState().getValue());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dalveren.co.R.id.toast_message);
        assertEquals("The duet video has no sound to adjust.", toast.getText().toString());

        // With the duet's sound, the duet volume panel (7) opens.
        duet.setDuetLoudness(-20f);
        vm.updateVolumeUsable();
        vm.showVolumePanelOrToast(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(7), vm.getVisibleState().getValue());
    }

    @Test
    public void aPictureIsCompressedForTheJobAndThePageStopsLoading() throws Exception {
        File picture = File.createTempFile("pick", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        startJob(picture.getPath(), "image/jpeg");
        List<SSZMediaResultFile> files = new ArrayList<>();
        List<Integer> statuses = new ArrayList<>();
        List<String> events = new ArrayList<>();
        SSZMediaManager.getInstance().registerObserver(jobId, new SSZMediaCallBack() {
            @Override
            public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {
            }

            @Override
            public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile result, int status) {
                files.add(result);
                statuses.add(status);
            }

            @Override
            public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel uploadTask) {
            }

            @Override
            public void mediaDidReceiveUploadProcess(String jobId, String taskId, float uploadProcess) {
            }

            @Override
            public void mediaDidReceiveEvent(String jobId, String eventName, Object data) {
                events.add(eventName);
            }

            @Override
            public boolean shouldInterceptMediaOperation(android.content.Context context, int operation, String jobId,
                    Object data) {
                return false;
            }
        });
        SSZEditPageViewModel vm = viewModel();

        vm.doCompress();
        assertTrue(vm.getLoadingState().getValue());
        long deadline = System.currentTimeMillis() + 10_000;
        while (vm.getLoadingState().getValue() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse(vm.getLoadingState().getValue());
        assertEquals(1, files.size());
        assertEquals(Integer.valueOf(0), statuses.get(0));
        assertFalse(files.get(0).isVideo);
        assertNotNull(files.get(0).compressedUri);
        assertTrue(new File(android.net.Uri.parse(files.get(0).compressedUri).getPath()).exists());
        assertTrue(events.contains("event_compress_completed"));
    }
}
