/*
 * One tutorial slide: an image loaded from a resource through the app image loader, plus a start
 * button that stays hidden until showButton is called. The start button logs a click, clears the
 * login store's pending state and finishes the host activity. The color setters let the pager
 * restyle the button.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.StartupTracker;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.BaseRequestBuilder;
import com.dalveren.core.imageloader.RequestBuilder;

public class TutorialItemView extends RelativeLayout {
   ImageView imageView;
   Button actionButton;

   public TutorialItemView(Context context) {
      super(context);
   }

   void configureButton() {
      this.actionButton.setText(R.string.sp_label_start);
      this.actionButton.setAllCaps(ClientHelper.ToggleOn.INSTANCE.isEnabled());
      // Every slide starts with the button hidden; TutorialView reveals it only on the edge
      // position.
      this.actionButton.setVisibility(View.GONE);
   }

   void onStartClicked() {
      StartupTracker.logWelcomeStartClick();
      // The view's context must be an Activity, because the statement that follows casts it to
      // finish the screen.
      ShopeeApplication.getAppComponentHolder().getAppComponent().loginStore().clearPending();
      ((Activity)this.getContext()).finish();
   }

   public void setBtnBackground(int color) {
      this.actionButton.setBackgroundColor(color);
   }

   public void setBtnTextColor(int color) {
      this.actionButton.setTextColor(color);
   }

   public void setImage(int imageRes) {
      BaseRequestBuilder request = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(this.getContext()).loadResourceId(imageRes);
      request.centerInside();
      ((RequestBuilder)request).intoImageView(this.imageView);
   }

   public void showButton() {
      this.actionButton.setVisibility(View.VISIBLE);
   }
}
