package com.dalveren.sz.drc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.start.StartApp;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sz.drc.activity.ChooseEvidenceActivity;
import com.dalveren.sz.drc.activity.ChoosePhotoActivity;
import com.dalveren.sz.drc.data.picture.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * The dispute-evidence picker, as a page opens it: the seller-support plug-in the app starts from
 * its plug-in list registers the route; the screen offers camera, video and album, and answers the
 * page through the navigator.
 */
@RunWith(StartApp.Runner.class)
public class DrcEvidenceTest {

    /** The SDK facade is static: other tests leave their own modules there, the app's are put back. */
    @Before
    public void useTheAppsSdkModules() {
        ShopeeSdkManager.getInstance().injectComponent();
    }

    /**
     * FileProvider keeps each authority's roots statically, made from the first context that asked: an
     * earlier test's data folder. The camera's file lies in this test's folder, so the roots are made anew.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        synchronized (roots) {
            roots.clear();
        }
    }

    private static JsonObject answerOf(Activity screen) {
        Intent result = shadowOf(screen).getResultIntent();
        assertNotNull("the screen answered nothing", result);
        return new NavigationIntent(result).getData();
    }

    @Test
    public void thePluginsRouteOpensThePickerAndClosingTheSheetAnswersCancel() throws Exception {
        Activity screen = StartApp.start("n/DRC_CHOOSE_EVIDENCE");
        assertEquals(ChooseEvidenceActivity.class, screen.getClass());
        // the same plug-in start registered the seller-support chat cards (1013: voucher)
        assertNotNull(ChatManager.getInstance().getMessageCache().getEntry(1013));

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        for (String option : new String[]{"Take Photo", "Record Video", "Choose from Album", "Cancel"}) {
            assertNotNull(option, find(sheet.getWindow().getDecorView(), option));
        }

        sheet.findViewById(ViewIds.title).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(2, answerOf(screen).get("code").getAsInt());
    }

    @Test
    public void aPhotoTheCameraLeftEmptyIsAnsweredAsAnInvalidFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = StartApp.start("n/DRC_CHOOSE_EVIDENCE");
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet, "Take Photo");

        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        JsonObject answer = answerOf(screen);
        assertEquals(1, answer.get("code").getAsInt());
        JsonArray items = answer.getAsJsonArray("data");
        assertEquals(1, items.size());
        assertEquals(5, items.get(0).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void anEmptyAlbumSaysSoAndClosingItIsACancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = StartApp.start("n/DRC_CHOOSE_EVIDENCE");
        clickText(ShadowDialog.getLatestDialog(), "Choose from Album");
        Intent albumIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoosePhotoActivity.class.getName(), albumIntent.getComponent().getClassName());

        Activity album = Robolectric.buildActivity(ChoosePhotoActivity.class, albumIntent).setup().get();
        View empty = album.findViewById(ViewIds.ll_empty);
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No photos or videos", ((TextView) album.findViewById(ViewIds.tv_empty)).getText().toString());

        album.findViewById(ViewIds.iv_close).performClick();
        assertTrue(album.isFinishing());
        Intent picked = shadowOf(album).getResultIntent();
        assertEquals(2, picked.getIntExtra("code", 0));
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        assertEquals(2, answerOf(screen).get("code").getAsInt());
    }

    @Test
    public void anEmptyVideoFromTheAlbumIsAnsweredAsAnInvalidFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = StartApp.start("n/DRC_CHOOSE_EVIDENCE");
        clickText(ShadowDialog.getLatestDialog(), "Choose from Album");
        Intent albumIntent = shadowOf(screen).getNextStartedActivity();

        File video = new File(screen.getCacheDir(), "entrega.mp4");
        assertTrue(video.createNewFile());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(video.getPath(), true, 5000, 0, 0));
        Intent result = new Intent().putExtra("code", 1).putParcelableArrayListExtra("media_list", picked);
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, result);
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(screen.isFinishing());
        JsonObject answer = answerOf(screen);
        assertEquals(1, answer.get("code").getAsInt());
        JsonArray items = answer.getAsJsonArray("data");
        assertEquals(1, items.size());
        assertEquals(5, items.get(0).getAsJsonObject().get("code").getAsInt());
    }

    private static void clickText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no option " + text, found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
