package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.cover.ChooseCoverCallback;
import com.dalveren.sz.mediasdk.cover.SSZMECustomVideoCoverConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SSZMediaChooseCoverActivityTest {

    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int shown(SSZMediaChooseCoverActivity page) {
        return ((BitmapDrawable) page.chosenCoverView.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void chooserOpensThePageWhichShowsTheStripTakesTheDraggedFrameAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = File.createTempFile("cover", ".mp4");
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // The strip: 9960 ms (the last 40 cut) in ten steps, then the very end.
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * 996_000L, frame(0xFF000000 + i));
        }
        ShadowMediaMetadataRetriever.addFrame(path, 10_000_000L, frame(0xFF00FF00));
        ShadowMediaMetadataRetriever.addFrame(path, 4_980_000L, frame(0xFF0000FF));
        ShadowMediaMetadataRetriever.addFrame(path, 2_490_000L, frame(0xFFFF0000));

        String jobId = SSZMediaManager.getInstance().createMediaJob(new SSZMediaGlobalConfig());
        File cover = new File(app.getCacheDir(), "covers/" + jobId + ".jpg");
        final List<String> saved = new ArrayList<>();
        ChooseCoverCallback callback = new ChooseCoverCallback() {
            @Override
            public void onCancel() {
                saved.add("cancel");
            }

            @Override
            public void onCoverSaved(String coverPath) {
                saved.add(coverPath);
            }

            @Override
            public void onCoverSaveFailed(String coverPath) {
                saved.add("failed");
            }
        };
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SSZMediaManager.getInstance().getCoverChooser().chooseCover(caller,
                new SSZMECustomVideoCoverConfig(jobId, path, 4980, "file://" + cover.getAbsolutePath(), callback),
                "add_caption_page");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(SSZMediaChooseCoverActivity.class.getName(), opened.getComponent().getClassName());

        SSZMediaChooseCoverActivity page =
                Robolectric.buildActivity(SSZMediaChooseCoverActivity.class, opened).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(9960, page.adjustedDurationMillis);

        // The strip fills from its keyframes, the end of the video in the last slot; the
        // configured time stands in the cover view.
        waitFor(() -> page.thumbnailAdapter.thumbnails.size() == 11
                && !page.dataProvider.loadingKeyframes
                && page.chosenCoverView.getBackground() != null);
        assertEquals(0xFF00FF00, page.thumbnailAdapter.thumbnails.get(10).getPixel(0, 0));
        assertEquals(0xFF0000FF, shown(page));

        // A quarter along the strip takes the frame a quarter into the video.
        int thumb = page.thumbnailAdapter.thumbnailWidth;
        float x = thumb / 2f + 0.25f * thumb * 10;
        page.overlayThumbnailView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(2490, page.lastSeekMillis);
        waitFor(() -> shown(page) == 0xFFFF0000);

        // Save writes the chosen frame where the config said and answers with the path as given.
        page.findViewById(R.id.tv_save).performClick();
        assertTrue(page.isFinishing());
        waitFor(() -> !saved.isEmpty());
        assertEquals("file://" + cover.getAbsolutePath(), saved.get(0));
        assertTrue(cover.length() > 0);
    }

    @Test
    public void cancelTellsTheCallerAndWritesNoCoverAndAJobWithoutAConfigClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = File.createTempFile("cover", ".mp4");
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        String jobId = SSZMediaManager.getInstance().createMediaJob(new SSZMediaGlobalConfig());
        File cover = new File(app.getCacheDir(), "covers/cancel-" + jobId + ".jpg");
        final List<String> heard = new ArrayList<>();
        ChooseCoverCallback callback = new ChooseCoverCallback() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onCoverSaved(String coverPath) {
                heard.add(coverPath);
            }

            @Override
            public void onCoverSaveFailed(String coverPath) {
                heard.add("failed");
            }
        };
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SSZMediaManager.getInstance().getCoverChooser().chooseCover(caller,
                new SSZMECustomVideoCoverConfig(jobId, path, 0, cover.getAbsolutePath(), callback), "");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        SSZMediaChooseCoverActivity page =
                Robolectric.buildActivity(SSZMediaChooseCoverActivity.class, opened).setup().get();
        assertEquals("add_caption_page", page.prePage);

        page.findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
        assertEquals("cancel", heard.get(0));
        assertFalse(cover.exists());

        // A job the chooser holds no cover config for: the page closes before it builds anything.
        Intent unknown = new Intent(opened).putExtra("choose_cover_job_id", "no-such-job");
        SSZMediaChooseCoverActivity closed =
                Robolectric.buildActivity(SSZMediaChooseCoverActivity.class, unknown).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(null, closed.dataProvider);
    }
}
