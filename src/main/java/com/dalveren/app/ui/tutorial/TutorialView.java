/*
 * Swipeable tutorial. Slides come from a resource image array unless the tutorial specs fetched at
 * construction supply their own. Each slide is a TutorialItemView, and a circle indicator sits at
 * the bottom. The adapter also handles page changes, hiding the indicator on the edge slide, the
 * same slide that shows the start button. In right-to-left layouts the slide list is reversed and
 * the pager opens on the last index.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.appkit.ui.view.BBCirclePageIndicator;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ViewUtil;
import com.dalveren.co.R;
import com.dalveren.intercom.ModuleCall;
import com.dalveren.intercomprotocol.TutorialSpecs;
import com.dalveren.intercomprotocol.TutorialSpecsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TutorialView extends FrameLayout {
   RegionConfig regionConfig;
   ViewPager viewPager;
   private TutorialPagerAdapter pagerAdapter;
   private BBCirclePageIndicator pageIndicator;
   /**
    * Null when the ModuleCall failed. Every reader checks it and each nullable getter, falling
    * back to resource or fixed values.
    */
   private TutorialSpecs tutorialSpecs;

   public TutorialView(Context context, boolean flag) {
      super(context);
      ((TutorialComponent)((Provider2)context).get2()).injectTutorialView(this);

      // The specs are fetched by module and method name. Any Throwable is logged and not rethrown,
      // leaving tutorialSpecs null so the defaults apply.
      try {
         this.tutorialSpecs = (TutorialSpecs)(new ModuleCall<>("TutorialModule", "getTutorialSpecs", new TutorialSpecsParams(this.getContext()))).invoke();
      } catch (Throwable error) {
         Logger2.logError(error);
      }

   }

   private void setupIndicator() {
      BBCirclePageIndicator indicator = new BBCirclePageIndicator(this.getContext(), null, R.style.circle_pager_indicator);
      this.pageIndicator = indicator;
      indicator.setViewPager(this.viewPager, 0);
      this.pageIndicator.setRadius(SpacingConstants.indicatorRadius);
      TutorialSpecs specs = this.tutorialSpecs;
      int fillColor;
      // An active color from the specs replaces the fixed fallback fill of -1.
      if (specs != null && specs.getIndicatorActiveColor() != null) {
         fillColor = this.tutorialSpecs.getIndicatorActiveColor();
      } else {
         fillColor = -1;
      }

      this.pageIndicator.setFillColor(fillColor);
      this.pageIndicator.setPageColor(ResourceHelper.getColor(R.color.color_intro_indicator_inactive));
      this.pageIndicator.setStrokeColor(0);
      this.pageIndicator.setCentered(true);
      // The adapter must already exist, as setupPager ensures, because it is registered here as
      // the page-change listener.
      this.pageIndicator.setOnPageChangeListener(this.pagerAdapter);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = 81;
      params.bottomMargin = SpacingConstants.indicatorBottomMargin;
      this.addView(this.pageIndicator, params);
   }

   private List<SlideItem> buildSlides() {
      List<SlideItem> slides = new ArrayList<>();
      TypedArray images = this.getResources().obtainTypedArray(R.array.slide_intro_images);
      TutorialSpecs specs = this.tutorialSpecs;
      // When the specs supply images, the resource array is recycled before being replaced, so
      // only one TypedArray stays in use.
      if (specs != null && specs.getImages() != null) {
         images.recycle();
         images = this.tutorialSpecs.getImages();
      }

      for(int index = 0; index < images.length(); ++index) {
         int resourceId = images.getResourceId(index, 0);
         // Entries that do not resolve to a resource read as 0 and are skipped; an array of 4 with
         // one such entry yields 3 slides.
         if (resourceId != 0) {
            SlideItem slide = new SlideItem();
            slide.imageResId = resourceId;
            slides.add(slide);
         }
      }

      // The array actually used, resource or specs, is recycled here and must not be read after
      // this call.
      images.recycle();
      return slides;
   }

   void setupPager() {
      // The adapter is created before setupIndicator, which registers it as the indicator's
      // page-change listener.
      this.pagerAdapter = new TutorialPagerAdapter();
      List<SlideItem> slides = this.buildSlides();
      this.pagerAdapter.setSlides(slides);
      this.viewPager.setAdapter(this.pagerAdapter);
      this.setupIndicator();
      if (ViewUtil.isRtl) {
         // Reverses in place the same list the adapter already holds, then opens on the last
         // index. With slides A, B, C the order becomes C, B, A and the pager starts on index 2,
         // slide A.
         Collections.reverse(slides);
         this.pagerAdapter.setSlides(slides);
         this.viewPager.setCurrentItem(slides.size() - 1);
      }

   }

   /**
    * Holds one slide's image resource id.
    */
   private static class SlideItem {
      public int imageResId;
   }

   /**
    * Supplies slide views and reacts to page selection, reading tutorialSpecs and pageIndicator
    * from the enclosing view.
    */
   private class TutorialPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
      private List<TutorialView.SlideItem> slides;

      private TutorialPagerAdapter() {
         this.slides = new ArrayList<>();
      }

      // The last page in reading order: the first one in right-to-left layouts
      private boolean isEdgePosition(int position) {
         // With 3 slides the edge is position 2 left-to-right and position 0 right-to-left.
         if (ViewUtil.isRtl) {
            if (position == 0) {
               return true;
            }
         } else if (position == this.slides.size() - 1) {
            return true;
         }

         return false;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View)object);
      }

      @Override
      public int getCount() {
         return this.slides.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         TutorialView.SlideItem slide = this.slides.get(position);
         // A new item view is built for each instantiation and removed in destroyItem;
         // isViewFromObject matches it back by identity.
         TutorialItemView itemView = TutorialItemViewImpl.build(container.getContext());
         itemView.setImage(slide.imageResId);
         // Only the edge slide shows the start button, and each specs color that is present
         // restyles it separately.
         if (this.isEdgePosition(position)) {
            itemView.showButton();
            if (TutorialView.this.tutorialSpecs != null) {
               if (TutorialView.this.tutorialSpecs.getBtnTextColor() != null) {
                  itemView.setBtnTextColor(TutorialView.this.tutorialSpecs.getBtnTextColor());
               }

               if (TutorialView.this.tutorialSpecs.getBtnBgColor() != null) {
                  itemView.setBtnBackground(TutorialView.this.tutorialSpecs.getBtnBgColor());
               }
            }
         }

         // The background defaults to the primary color unless the specs give one, and every slide
         // gets the same color.
         int backgroundColor = ResourceHelper.getColor(R.color.primary);
         if (TutorialView.this.tutorialSpecs != null && TutorialView.this.tutorialSpecs.getBgColor() != null) {
            backgroundColor = TutorialView.this.tutorialSpecs.getBgColor();
         }

         itemView.setBackgroundColor(backgroundColor);
         container.addView(itemView);
         return itemView;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         return view == object;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
         // The indicator is made INVISIBLE, keeping its space, on the edge slide and VISIBLE on
         // every other page.
         if (this.isEdgePosition(position)) {
            TutorialView.this.pageIndicator.setVisibility(View.INVISIBLE);
         } else {
            TutorialView.this.pageIndicator.setVisibility(View.VISIBLE);
         }

      }

      public void setSlides(List<TutorialView.SlideItem> slides) {
         this.slides = slides;
      }
   }
}
