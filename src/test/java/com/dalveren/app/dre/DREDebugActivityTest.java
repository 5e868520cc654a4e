package com.dalveren.app.dre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.dre.codepush.debug.CodePushDebugActivity;
import com.dalveren.app.dre.codepush.debug.CodePushMMKVOperationActivity;
import com.dalveren.app.dre.codepush.debug.CodePushPreferenceOperationActivity;
import com.dalveren.co.R;
import com.dalveren.leego.dre.base.log.DRELogger;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DREDebugActivityTest {

    /**
     * The DRE debug page fetches a module's bundle from the typed address (md5 checked), finds the
     * module's page, opens it in the DRE page screen (and the code-push debug menu), and its clear
     * action drops the bundle again.
     */
    @Test
    public void fetchedBundleIsFoundOpenedAndCleared() throws Exception {
        byte[] bundle = "__d(function(){});".getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bundle)));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(bundle)));
        server.start();
        try {
            DREDebugActivity debug = Robolectric.buildActivity(DREDebugActivity.class).setup().get();
            ((EditText) debug.findViewById(R.id.moduleNameView)).setText("searchModule");
            ((EditText) debug.findViewById(R.id.downloadUrlView)).setText(server.url("/file/" + md5).toString());

            debug.findViewById(R.id.downloadButton).performClick();
            for (int i = 0; i < 200 && !"download success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            File file = new File(debug.getCacheDir(), "dynamic_rendering_engine/download/searchModule");
            assertTrue(file.isFile());

            debug.findViewById(R.id.checkButton).performClick();
            assertEquals("存在", ShadowToast.getTextOfLatestToast());

            debug.findViewById(R.id.launchButton).performClick();
            Intent open = shadowOf(debug).getNextStartedActivity();
            DSLRecyclerViewBaseActivity page =
                    Robolectric.buildActivity(DSLRecyclerViewBaseActivity.class, open).setup().visible().get();
            assertFalse(page.isFinishing());
            ViewGroup content = page.findViewById(android.R.id.content);
            RecyclerView list = (RecyclerView) content.getChildAt(0);
            assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("searchModule/PRE_SEARCH"));

            debug.findViewById(R.id.btn_codePush).performClick();
            assertEquals(CodePushDebugActivity.class.getName(),
                    shadowOf(debug).getNextStartedActivity().getComponent().getClassName());

            debug.findViewById(R.id.clearDebugBundleButton).performClick();
            assertFalse(file.exists());
            debug.findViewById(R.id.checkButton).performClick();
            assertEquals("不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }

    /** Confirming an emptied max-log-files field keeps the count instead of crashing the page. */
    @Test
    public void confirmingAnEmptyLogCountKeepsTheCount() {
        DREDebugActivity debug = Robolectric.buildActivity(DREDebugActivity.class).setup().get();
        int count = DRELogger.getMaxFileCount();
        ((EditText) debug.findViewById(R.id.maxLogFileCount)).setText("");

        debug.findViewById(R.id.confirmLogCount).performClick();

        assertFalse(debug.isFinishing());
        assertEquals(count, DRELogger.getMaxFileCount());
    }

    /** The code-push storage pages write the typed value under the typed key, and read it back. */
    @Test
    public void storagePagesWriteTheTypedValue() {
        for (Class<? extends Activity> type :
                List.of(CodePushMMKVOperationActivity.class, CodePushPreferenceOperationActivity.class)) {
            Activity page = Robolectric.buildActivity(type).setup().get();
            ((EditText) page.findViewById(R.id.edit_file_name)).setText("");
            ((EditText) page.findViewById(R.id.edit_key_name)).setText("greeting");
            ((EditText) page.findViewById(R.id.edit_value)).setText("hola");

            page.findViewById(R.id.btn_write).performClick();
            page.findViewById(R.id.btn_read).performClick();

            assertEquals("result: hola", ShadowToast.getTextOfLatestToast());
        }
    }
}
