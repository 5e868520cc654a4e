/*
 * Route for PHOTO_RATING. It deserializes the JSON data into photo rating page data with the
 * navigator's shared Gson, then copies the fields into the rating image activity intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.product.rating.RatingImageActivity_;
import com.dalveren.app.web.protocol.PhotoRatingPageData;
import com.dalveren.navigator.GsonProvider;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class PhotoRatingRoute extends NavigationRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("PHOTO_RATING");
  }

  @Override
  public Class<RatingImageActivity_> getActivity() {
    // No activity class is returned here; the intent is built in getLaunchIntent.
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean data1) {
    try {
      // The shop and item IDs, comments-only flag, type, image index and comment index all come
      // from the parsed object. Malformed data or any failure while reading it is logged and
      // turned into null.
      PhotoRatingPageData photoRatingPageData =
          GsonProvider.gson.fromJson(data, PhotoRatingPageData.class);
      return RatingImageActivity_.intentBuilder(currentActivity)
          .shopId(photoRatingPageData.getShopID())
          .itemId(photoRatingPageData.getItemID())
          .withCommentsOnly(photoRatingPageData.withCommentsOnly())
          .type(photoRatingPageData.getType())
          .imageIndex(photoRatingPageData.getImageIndex())
          .commentIndex(photoRatingPageData.getCommentIndex())
          .get();
    } catch (Exception e) {
      Logger2.logException(e);
      return null;
    }
  }
}
