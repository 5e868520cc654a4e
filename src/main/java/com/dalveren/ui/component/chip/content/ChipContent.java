package com.dalveren.ui.component.chip.content;

import android.view.View;

/**
 * Supplies the popup body view; null means nothing to show.
 */
public interface ChipContent {
    /**
     * @return To be displayed view
     */
    View getView();
}
