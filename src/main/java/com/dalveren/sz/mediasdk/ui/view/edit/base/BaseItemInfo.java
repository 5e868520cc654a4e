package com.dalveren.sz.mediasdk.ui.view.edit.base;

/**
 * What a {@link DraggableLayout} needs of the item it shows: the size of the area it may be
 * dragged in and a tag naming the item.
 */
public interface BaseItemInfo {

    int getParentWidth();

    int getParentHeight();

    String getTag();
}
