/*
 * Declares injection entry points for the gallery screens, one per view or host type;
 * GalleryTabView reaches it by casting its context's component and calling injectCommonView.
 */
package com.dalveren.app.ui.gallery;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;

public interface GalleryComponent extends ActivityHost {
    void injectCommonView(GalleryTabView galleryTabView);

    void injectGalleryFragment(GalleryFragment galleryFragment);

    void injectGalleryItem(GalleryBrowserView galleryBrowserView);

    void injectGalleryView(GalleryActivity galleryActivity);

    void injectLoginView(GalleryAlbumView galleryAlbumView);

    void injectVideoView(VideoGalleryView videoGalleryView);
}
