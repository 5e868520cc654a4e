package com.dalveren.app.ui.image.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.ixtefen.imageeditor.filter.preset.Preset;
import com.dalveren.app.ui.image.editor.adapter.RotateToolAdapter;
import com.dalveren.app.ui.image.editor.item.data.EditAction;
import com.dalveren.app.ui.image.editor.item.data.FilterItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The editor's rotate menu hands the tapped tool to its binder; the preset row reports and marks the picked preset. */
@RunWith(RobolectricTestRunner.class)
public class EditorMenusTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ToolsConfig.application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rotateMenuTapReachesBinderWithThatTool() {
        SubToolMenu_ menu = new SubToolMenu_(context, null);
        menu.onFinishInflate();
        menu.setAdapter(new RotateToolAdapter());
        List<Integer> positions = new ArrayList<>();
        List<FilterItem> items = new ArrayList<>();
        menu.setBinder((EditorContract.ItemBinder<FilterItem>) (position, view, data, parent) -> {
            positions.add(position);
            items.add(data);
        });

        assertEquals(4, menu.container.getChildCount());
        menu.container.getChildAt(2).performClick();

        assertEquals(1, positions.size());
        assertEquals(2, (int) positions.get(0));
        assertTrue(((EditAction) items.get(0).getAction()).isFlipHorizontal());
    }

    @Test
    public void presetTapIsReportedAndOnlyItIsEnabled() {
        PresetToolbar_ row = new PresetToolbar_(context, null);
        row.onFinishInflate();
        List<Preset> picked = new ArrayList<>();
        row.setOnPresetSelectedListener(picked::add);

        assertEquals(Preset.values().length, row.container.getChildCount());
        row.container.getChildAt(Preset.B.ordinal()).performClick();

        assertEquals(1, picked.size());
        assertEquals(Preset.B, picked.get(0));
        assertTrue(row.container.getChildAt(Preset.B.ordinal()).isSelected());
        assertFalse(row.container.getChildAt(Preset.ORIGINAL.ordinal()).isSelected());
    }

    /** On the screen, as a finger taps (a shown, enabled item), one preset after another is picked. */
    @Test
    public void theUserTapsOnePresetAfterAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PresetToolbar_ row = new PresetToolbar_(activity, null);
        row.onFinishInflate();
        activity.setContentView(row);
        List<Preset> picked = new ArrayList<>();
        row.setOnPresetSelectedListener(picked::add);

        ShadowView.clickOn(row.container.getChildAt(Preset.B.ordinal()));
        ShadowView.clickOn(row.container.getChildAt(Preset.ORIGINAL.ordinal()));

        assertEquals(Arrays.asList(Preset.B, Preset.ORIGINAL), picked);
    }
}
