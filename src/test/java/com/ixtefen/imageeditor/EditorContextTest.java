package com.ixtefen.imageeditor;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.ixtefen.imageeditor.filter.BaseFilter;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.preset.Preset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorContextTest {

    private EditorContext editor() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return new EditorContext(context, new GPUImage(context));
    }

    @Test
    public void sliderPreviewIsCancelledBackToItsStartAndACommitIsRecordedForUndo() {
        EditorContext editor = editor();
        BaseFilter saturation = editor.getFilter(FilterType.SATURATION);
        List<Integer> undoSizes = new ArrayList<>();
        editor.getUndoStack().setListener(new com.ixtefen.imageeditor.undo.UndoStack.UndoStackListener() {
            @Override public void onUndoSizeChanged(int size) { undoSizes.add(size); }
            @Override public void onRedoSizeChanged(int size) { }
            @Override public void onUndoSizeRestored(int size) { }
        });

        saturation.getController().apply(saturation.paramsFromProgress(100));
        assertEquals(2f, saturation.getParams().getFloat("saturation"), 0f);
        saturation.getController().cancel();
        assertEquals(50, saturation.getProgress());

        saturation.getController().apply(saturation.paramsFromProgress(25));
        saturation.getController().getSession().commit();
        saturation.getController().cancel();
        assertEquals(25, saturation.getProgress());
        assertEquals(List.of(1), undoSizes);
    }

    @Test
    public void presetCarriesItsFullSizeLookupTable() {
        GPUImageLookupFilter preset = (GPUImageLookupFilter) Preset.C.createFilter(RuntimeEnvironment.getApplication());
        assertEquals(512, preset.getBitmap().getWidth());
    }
}
