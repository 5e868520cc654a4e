/*
 * Dagger members injector for TutorialView. It holds a RegionConfig provider, and on injectMembers
 * assigns the provided value to the view's package-private regionConfig field through a static
 * setter.
 */
package com.dalveren.app.ui.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.RegionConfig;

public final class TutorialViewInjector implements MembersInjector<TutorialView> {
   private final Provider<RegionConfig> regionConfigProvider;

   public TutorialViewInjector(Provider<RegionConfig> regionConfigProvider) {
      this.regionConfigProvider = regionConfigProvider;
   }

   public static MembersInjector<TutorialView> create(Provider<RegionConfig> regionConfigProvider) {
      return new TutorialViewInjector(regionConfigProvider);
   }

   @Override
   public void injectMembers(TutorialView instance) {
      // The provider is asked once per injected view, at injection time.
      injectRegionConfig(instance, regionConfigProvider.get());
   }

   public static void injectRegionConfig(TutorialView view, RegionConfig regionConfig) {
      view.regionConfig = regionConfig;
   }
}
