package com.dalveren.sz.mediasdk.editpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity;
import com.dalveren.sz.mediasdk.editpage.menu.SSZSMenuContainerView;
import com.dalveren.sz.mediasdk.effects.multiple.SSZMultipleEffectActivity;
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SSZMultipleEditActivityTest {

    private SSZMediaGlobalConfig config;

    /** The album hands the page its picks as startFromAlbum does: the page it starts, for request 105. */
    private SSZMultipleEditActivity openFromAlbum() throws Exception {
        SSZMediaGeneralConfig general = new SSZMediaGeneralConfig();
        general.setBusinessId("12");
        // The business names the post button and the menus (sound, effects) of its edit page.
        SSZMediaEditConfig edit = new SSZMediaEditConfig();
        edit.setPostButtonTxt("Post");
        edit.setMenuArrays(new int[]{1, 9});
        config = new SSZMediaGlobalConfig.Builder().setGeneralConfig(general).setEditConfig(edit).build();
        String jobId = SSZMediaManager.getInstance().createMediaJob(config);

        String clip = File.createTempFile("clip", ".mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        SSZLocalMedia media = new SSZLocalMedia(null, 1, 0, "video/mp4", 1080, 1920);
        media.setPath(clip);
        media.setDuration(10_000);
        ArrayList<SSZLocalMedia> picks = new ArrayList<>();
        picks.add(media);

        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        SSZMultipleEditActivity.Companion.startFromAlbum(album, picks, config, null, "media_library_page");
        assertEquals(1, EditSessionCache.getInstance().getComposeEntity(jobId).getMedias().size());
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(105, started.requestCode);
        return Robolectric.buildActivity(SSZMultipleEditActivity.class, started.intent).setup().get();
    }

    @Test
    public void theAlbumsPicksOpenThePageWhoseEffectsMenuOpensTheEffectsPageAndBackLeaves() throws Exception {
        SSZMultipleEditActivity page = openFromAlbum();
        SSZEditPageComposeView composeView = page.findViewById(R.id.edit_compose_view);
        assertNotNull(composeView);
        assertNotNull(page.getVideoPlayer());
        assertSame(composeView.getVideoContainer(), page.getVideoPlayer().getContainer());

        // The effects menu (9) answers 8: the effects page opens for this job, its result to come as 109.
        SSZSMenuContainerView menu = composeView.findViewById(R.id.menu_container);
        SSZSMenuContainerView.handleMenuClick(menu, SSZMenuEntity.create(9));
        ShadowActivity.IntentForResult effects = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(109, effects.requestCode);
        assertEquals(SSZMultipleEffectActivity.class.getName(), effects.intent.getComponent().getClassName());
        assertEquals(config.getJobId(),
                ((SSZMediaGlobalConfig) effects.intent.getParcelableExtra("global_config")).getJobId());

        // Nothing was changed: back leaves at once.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void afterAnEditBackAsksFirstAndLeavesOnlyOnLeave() throws Exception {
        SSZMultipleEditActivity page = openFromAlbum();
        EventBus.getDefault().post(new MediaEditResourceChangeEvent());

        page.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(page.isFinishing());

        page.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(again != ask && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
