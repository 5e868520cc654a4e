/*
 * Injection contract adding image activity and image view injection to ActivityHost.
 */
package com.dalveren.app.ui.image.icimage;

import com.dalveren.app.activity.ActivityHost;

public interface IcImageInjector extends ActivityHost {
  void injectImageActivity(ImageActivity imageActivity);
  
  void injectImageView(ImageView imageView);
}
