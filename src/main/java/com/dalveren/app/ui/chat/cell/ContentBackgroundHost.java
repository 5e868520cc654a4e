/*
 * Lets a chat cell set its content background, either from a drawable resource id or from a color
 * value.
 */
package com.dalveren.app.ui.chat.cell;

public interface ContentBackgroundHost {
    void setContentBackground(int resId);
    void setContentBackgroundColor(int color);
}
