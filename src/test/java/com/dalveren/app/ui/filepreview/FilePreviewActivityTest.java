package com.dalveren.app.ui.filepreview;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewActivityTest {

    /** The file preview opened without a file address closes again instead of crashing. */
    @Test
    public void withoutAFileThePreviewCloses() {
        ActivityController<FilePreviewActivity_> controller = Robolectric.buildActivity(FilePreviewActivity_.class).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
