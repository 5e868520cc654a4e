package com.dalveren.sz.mediasdk.trim;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTrimFrameViewTest {

    /** The trim strip's label shows the chosen span: tenths below 61 s, minutes and seconds from there. */
    @Test
    public void labelShowsTheChosenSpan() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        MediaTrimFrameView frameView = new MediaTrimFrameView(RuntimeEnvironment.getApplication(), null);
        TrimVideoParams params = new TrimVideoParams();
        params.setLeftRange(0);
        params.setRightRange(90000);
        params.setTrimMaxTime(90000);
        params.setChooseLeftTime(2000);
        params.setChooseRightTime(14345);

        frameView.updateTimeLabel(params);
        assertEquals("Selected: 12.3s", frameView.getTvTime().getText().toString());

        params.setChooseRightTime(67000);
        frameView.updateTimeLabel(params);
        assertEquals("Selected: 01:05", frameView.getTvTime().getText().toString());
    }
}
