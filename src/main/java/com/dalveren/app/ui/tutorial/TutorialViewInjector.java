package com.dalveren.app.ui.tutorial;

import com.dalveren.app.data.store.RegionConfig;

/**
 * Field setter for the package-private regionConfig of TutorialView.
 */
public final class TutorialViewInjector implements dagger.b<TutorialView> {
   public static void injectRegionConfig(TutorialView view, RegionConfig regionConfig) {
      view.regionConfig = regionConfig;
   }
}
