package com.dalveren.ui.component.chip.content;

import android.view.View;

/**
 * Don't supply a valid view
 */

public class NullChipContent implements ChipContent {

    /**
     * Always null, so a dropdown chip with this opens no popup.
     */
    @Override
    public View getView() {
        return null;
    }
}
