/*
 * Component contract that injects the gallery activity and attaches the gallery view.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.dalveren.app.activity.ActivityHost;

public interface InstagramGalleryComponent extends ActivityHost {
    void inject(InstagramGalleryActivity context);

    void attachView(InstagramGalleryBaseView view);
}
