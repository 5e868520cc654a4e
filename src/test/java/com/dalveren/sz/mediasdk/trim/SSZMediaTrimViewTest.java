package com.dalveren.sz.mediasdk.trim;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSZMediaTrimViewTest {

    /** The trim screen's top bar reaches the screen: done confirms, close closes. */
    @Test
    public void topBarTapsReachTheTrimListener() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        SSZMediaTrimView trimView = new SSZMediaTrimView(RuntimeEnvironment.getApplication(), null);
        List<String> heard = new ArrayList<>();
        trimView.setOnMediaTrimViewListener(new SSZMediaTrimView.TrimViewListener() {
            @Override
            public void onClose() {
                heard.add("close");
            }

            @Override
            public void onConfirm() {
                heard.add("confirm");
            }
        });

        trimView.findViewById(IdRes.ivDone).performClick();
        trimView.findViewById(IdRes.ivClose).performClick();

        List<String> expected = new ArrayList<>();
        expected.add("confirm");
        expected.add("close");
        assertEquals(expected, heard);
    }
}
