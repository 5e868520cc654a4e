package com.dalveren.sz.mediasdk.effects.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editpage.EditSessionCache;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SSZMultipleEffectActivityTest {

    @Test
    public void anEffectPutOnAtThePlayHeadIsKeptOnDoneAndTheEditPageHearsOfIt() throws Exception {
        SSZMediaGeneralConfig general = new SSZMediaGeneralConfig();
        general.setBusinessId("12");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig.Builder().setGeneralConfig(general).build();
        String jobId = SSZMediaManager.getInstance().createMediaJob(config);

        SSZEditPageMediaEntity media = new SSZEditPageMediaEntity();
        String clip = File.createTempFile("clip", ".mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        media.setPath(clip);
        media.setPictureType("video/mp4");
        media.setWidth(1080);
        media.setHeight(1920);
        media.setDuration(10_000);
        media.setVideoStartTime(0);
        media.setVideoEndTime(10_000);
        ArrayList<SSZEditPageMediaEntity> medias = new ArrayList<>();
        medias.add(media);
        SSZEditPageComposeEntity compose = new SSZEditPageComposeEntity();
        compose.setMedias(medias);
        EditSessionCache.getInstance().putComposeEntity(jobId, compose);

        // The edit page opens the effects page for request 109 with the job's config.
        Intent open = new Intent().putExtra("global_config", config).putExtra("pre_sub_page_name", "video_edit_page");
        open.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), SSZMultipleEffectActivity.class.getName());
        SSZMultipleEffectActivity page = Robolectric.buildActivity(SSZMultipleEffectActivity.class, open).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(10_000, page.getViewModel().getEndPosition());

        // A downloaded effect whose video plays 2 s, chosen in the list with the play head at 0.
        File folder = Files.createTempDirectory("effect").toFile();
        File video = new File(folder, "effect.mp4");
        assertTrue(video.createNewFile());
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        SSZMediaMagicEffectEntity magic = new SSZMediaMagicEffectEntity();
        magic.setUuid("fx-1");
        SSZTransitionEffectEntity effect = new SSZTransitionEffectEntity(magic);
        effect.setState(SSZTransitionEffectEntity.STATE_READY);
        effect.setResourcePath(folder.getPath());
        page.getBinding().viewEffectsList.transitionEffectsListener.onEffectSelected(effect, 0);

        assertEquals(1, page.getViewModel().getMSelectEffectsList().size());
        assertEquals(View.VISIBLE, page.getBinding().ivUndo.getVisibility());

        // Done keeps the effect on the job and answers the edit page "edited".
        page.getBinding().effectTopView.getIvDone().performClick();
        ArrayList<SSZTransitionEffectData> kept = compose.getTransitionEffectList();
        assertEquals(1, kept.size());
        assertEquals("fx-1", kept.get(0).getEffectEntity().getEffectId());
        assertEquals(0, kept.get(0).getStartMillTime());
        assertEquals(2000, kept.get(0).getEndMillTime());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("has_edit", false));
    }
}
