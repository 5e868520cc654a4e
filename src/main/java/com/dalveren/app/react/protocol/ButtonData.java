/*
 * Holds a button's title, event id, color string and font size. The class has no setters, so any
 * value other than a default must be assigned from outside its own code.
 */
package com.dalveren.app.react.protocol;

import android.graphics.Color;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.co.R;

public class ButtonData {
    private String title;
    private String eventID;
    /**
     * Kept as a string and parsed only when getColor is called.
     */
    private String color = "#ff009688";
    private float fontSize = SpacingConstants.FONT_SIZE;

    public ButtonData() {

    }

    public String getTitle() {
        return title;
    }

    /**
     *
     * @return
     *      the parsed color of the button, or the default link text color
     */
    public int getColor() {
        // Color.parseColor turns "#ff009688" into its ARGB int. Malformed text or a null value
        // throws, and the catch then falls back to the link text color resource.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return ResourceHelper.getColor(R.color.link_text_material_light);
        }
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getEventID() {
        return eventID;
    }
}
