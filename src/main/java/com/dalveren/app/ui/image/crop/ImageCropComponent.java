package com.dalveren.app.ui.image.crop;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.actionbar.SearchView;

/**
 * The graph DaggerImageCropComponent builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface ImageCropComponent extends
        ActivityHost {
    void inject(SearchView p1);

    void inject(CropActivity p1);

    void inject(CropFragment p1);
}
