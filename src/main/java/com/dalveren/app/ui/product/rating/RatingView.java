/*
 * Component that injects the image activity and registers its image viewer.
 */
package com.dalveren.app.ui.product.rating;

import com.dalveren.app.activity.ActivityHost;

public interface RatingView extends ActivityHost {

    void registerImageView(RatingImageView view);

    void inject(RatingImageActivity activity);
}
