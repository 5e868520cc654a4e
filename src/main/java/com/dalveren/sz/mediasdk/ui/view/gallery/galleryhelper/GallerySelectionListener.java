/*
 * Callbacks a gallery helper uses to request, add and remove selections, and to ask for selection
 * order, counts, the limit and whether a file exists at a cover path.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

public interface GallerySelectionListener {
    void onSelectRequest(SSZLocalMedia media, int position);

    void onDeselect(SSZLocalMedia media, int position);

    void onSelect(SSZLocalMedia media, int position);

    int getSelectIndex(String path);

    int getTotalSelectCount();

    int getMaxSelectNum();

    boolean canSelect(SSZLocalMedia media);

    boolean isFileExists(String path);
}
