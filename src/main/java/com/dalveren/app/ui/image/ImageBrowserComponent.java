/*
 * Injection component for the image screens, extending ActivityHost, with one inject method per
 * activity, view or fragment.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.activity.ActivityHost;

public interface ImageBrowserComponent extends ActivityHost {
    void injectBrowserActivity(ImageBrowserActivity activity);

    void injectBrowserView(ImageBrowserView view);

    void injectBrowserFragment(ImageSearchView browserFragment);

    void injectCameraActivity(CameraActivity2 camera);
}
