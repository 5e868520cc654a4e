package com.dalveren.pluginmediabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.addon.AddonHost;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.sz.library.mediabridge.sql.SqlHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TriggerHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A page picks two videos; the second one's compressed file comes back first and is stored under its own id. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectCompressTest {

    private static SSZMediaResultFile video(int index, String compressed) {
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.sourceIndex = index;
        file.isVideo = true;
        file.originalUri = "file:///dcim/" + index + ".mp4";
        file.compressedUri = compressed;
        return file;
    }

    @Test
    public void aCompressedVideoIsStoredUnderItsOwnPick() throws Exception {
        // The app's SDK modules, as the app holds them (an earlier test may replace them); a media page an
        // earlier test left open still holds the SDK's open-job trigger (its pause frees it).
        ShopeeSdkManager.getInstance().injectComponent();
        TriggerHelper.setCanOpenJob(true);
        AddonHost host = new AddonHost();
        host.loadPage(new MediaBridgeFeatureProvider().provideWebBridgePackages(host.activity).get(0));
        host.callFromPage("mediaSelect", "{\"mediaType\":2,\"maxSelectCount\":2,\"bizIdForMediaSDK\":\"ab\"}");
        Intent page = Shadows.shadowOf(host.activity).getNextStartedActivity();
        assertNotNull("the pick opens the media page", page);
        String jobId = new NavigationIntent(page).getData().get("jobId").getAsString();
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);

        ArrayList<SSZMediaResultFile> files = new ArrayList<>();
        files.add(video(0, null));
        files.add(video(1, null));
        job.mediaDidCompleteFromPage(new SSZMediaResult(files));
        Matcher ids = Pattern.compile("\\\\?\"id\\\\?\":\\\\?\"(\\w+)").matcher(host.lastPageMessage());
        assertTrue(ids.find());
        String first = ids.group(1);
        assertTrue(ids.find());
        String second = ids.group(1);

        // As CompressTask reports a finished video: the file, then status 0.
        job.mediaDidCompleteCompress(video(1, "file:///out/1.mp4"), 0);

        assertEquals("file:///out/1.mp4", SqlHelper.getInstance().queryById(second).getVideoFilePath());
        assertEquals("file:///dcim/0.mp4", SqlHelper.getInstance().queryById(first).getVideoFilePath());
    }
}
