package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixtefen.imageeditor.filter.preset.Preset;
import com.dalveren.app.ui.image.editor.item.view.PresetItemView;
import com.dalveren.app.ui.image.editor.item.view.PresetItemView_;

/**
 * The editor's row of colour presets (PresetToolbar_ binds its row): one item per preset, the
 * chosen one marked selected; a tap tells the listener.
 */
public class PresetToolbarBase extends HorizontalScrollView implements View.OnClickListener {

    /** Hears the preset the user picked. */
    public interface OnPresetSelectedListener {
        void onPresetSelected(Preset preset);
    }

    /** The row that holds the preset items; bound from the layout before afterViewBinding runs. */
    LinearLayout container;

    private OnPresetSelectedListener listener;

    public PresetToolbarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void afterViewBinding() {
        container.removeAllViews();
        for (Preset preset : Preset.values()) {
            PresetItemView item = PresetItemView_.build(getContext());
            item.setPreset(preset);
            item.setText(preset == Preset.ORIGINAL ? "Original" : preset.name().replace('_', ' '));
            item.setOnClickListener(this);
            container.addView(item);
        }
        select(Preset.ORIGINAL);
    }

    public void setOnPresetSelectedListener(OnPresetSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Preset preset = ((PresetItemView) v).getPreset();
        select(preset);
        if (listener != null) {
            listener.onPresetSelected(preset);
        }
    }

    private void select(Preset preset) {
        for (int i = 0; i < container.getChildCount(); i++) {
            PresetItemView item = (PresetItemView) container.getChildAt(i);
            item.setSelected(item.getPreset() == preset);
        }
    }
}
