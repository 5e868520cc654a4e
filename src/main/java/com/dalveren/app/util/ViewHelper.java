/*
 * View helpers: a click listener wrapper that adds action and page tracking, image loading with a
 * placeholder, and a boolean to visibility mapping.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BaseActivity3;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.BaseRequestBuilder;
import com.dalveren.core.imageloader.RequestBuilder;

public class ViewHelper{

    public static void setTrackedClickListener(View view, View.OnClickListener listener,
                                               boolean needTrack, String category, String action, String actionLabel,
                                               String eventName, String fromPage, String subTab){
        // The wrapped listener runs first and must not be null, or the click throws before any
        // tracking.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);

                // Action tracking runs only when needTrack is set and category, action and label
                // are all non-empty; eventName, fromPage and subTab are not sent here.
                if (needTrack && !TextUtils.isEmpty(category)
                        && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionLabel)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("category", category);
                    data.addProperty("label", actionLabel);
                    ShopeeApplication.get().getComponent().actionTracker().trackAction(action, data);
                }
                Context context = view.getContext();
                // Page tracking needs the view's context to be a BaseActivity3 itself; any other
                // context skips it.
                if (context instanceof BaseActivity3) {
                    BaseActivity3 activity = (BaseActivity3) context;
                    if (!TextUtils.isEmpty(fromPage)) {
                        TrackingV3Tracker tracker = activity.getTracker();
                        // Without an event name a plain click is logged, otherwise an action of
                        // type CLICK with that name; a missing sub tab is sent as an empty string.
                        if (TextUtils.isEmpty(eventName)) {
                            tracker.logClick(fromPage, TextUtils.isEmpty(subTab) ? "" : subTab);
                        } else {
                            tracker.logAction(fromPage, TextUtils.isEmpty(subTab) ? "" : subTab, TrackingV3Tracker.CLICK, eventName);
                        }
                    }
                }
            }
        });
    }

    public static void loadImage(ImageView imageView, String url) {
        // An empty or null URL loads nothing and leaves the current image in place.
        if (!TextUtils.isEmpty(url)) {
            BaseRequestBuilder builder = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2()
                    .with(ShopeeApplication.get()).load(url);
            builder.fallbackRes(R.drawable.me_page_option_place_holder);
            // The builder must be a RequestBuilder for centerInside and intoImageView; another
            // type throws here.
            RequestBuilder requestBuilder = (RequestBuilder) builder;
            requestBuilder.centerInside();
            requestBuilder.intoImageView(imageView);
        }
    }

    public static int toVisibility(boolean condition) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        return condition ? View.VISIBLE : View.GONE;
    }
}
