package com.dalveren.filepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.co.R;
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewManagerTest {

    @Test
    public void fileOfAnUnknownTypeGetsTheUnsupportedViewWithItsNameAndSize() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "report.docx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }

        View preview = new FilePreviewManager("com.dalveren.co.fileprovider")
                .createPreview(activity, activity.getLifecycle(), file.getPath());

        assertTrue(preview instanceof UnsupportedPreviewView);
        assertEquals("report.docx", ((TextView) preview.findViewById(R.id.file_name)).getText().toString());
        assertEquals(android.text.format.Formatter.formatFileSize(activity, 2048), ((TextView) preview.findViewById(R.id.file_size)).getText().toString());
    }
}
