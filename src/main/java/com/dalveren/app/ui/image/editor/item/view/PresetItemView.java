/*
 * A list cell that shows a preset's thumbnail and label and keeps a reference to the Preset it
 * stands for. icon and label start null and are set only once a subclass binds its child views.
 * Every method that uses them depends on that binding having happened.
 */
package com.dalveren.app.ui.image.editor.item.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.imageeditor.filter.preset.Preset;

public class PresetItemView extends RelativeLayout {

    ImageView icon;

    TextView label;

    private Preset preset;

    public PresetItemView(Context context) {
        super(context);
    }

    public Preset getPreset() {
        return preset;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Colour 0 is fully transparent, so the icon shows untinted; DARKEN with gray keeps the
        // darker of each channel, dimming the icon while disabled.
        if (enabled) {
            icon.setColorFilter(0);
        } else {
            icon.setColorFilter(Color.GRAY, PorterDuff.Mode.DARKEN);
        }
        super.setEnabled(enabled);
    }

    public void setIconBitmap(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setPreset(Preset preset) {
        this.preset = preset;
    }

    public void setText(String text) {
        label.setText(text);
    }
}
