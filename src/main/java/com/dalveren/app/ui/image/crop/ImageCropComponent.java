package com.dalveren.app.ui.image.crop;

import com.dalveren.app.activity.ActivityHost;

/**
 * The graph DaggerImageCropComponent builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface ImageCropComponent extends
        ActivityHost {
    void inject(CropActivity p1);

    void inject(CropFragment p1);
}
