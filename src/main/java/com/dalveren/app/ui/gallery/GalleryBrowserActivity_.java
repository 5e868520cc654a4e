package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;

/**
 * The gallery browser as the album view opens it: GalleryActivity (which hosts the browser view)
 * with its fields filled from the intent. The album view names them items, selectionState (the
 * album to reload, -99 for the given items only), maxCount, checkedCount, currentItem and sessionId.
 */
public final class GalleryBrowserActivity_ extends GalleryActivity {
  public static final String ITEMS_EXTRA = "items";
  public static final String SELECTION_STATE_EXTRA = "selectionState";
  public static final String MAX_COUNT_EXTRA = "maxCount";
  public static final String CHECKED_COUNT_EXTRA = "checkedCount";
  public static final String CURRENT_ITEM_EXTRA = "currentItem";
  public static final String SESSION_ID_EXTRA = "sessionId";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    injectExtras_();
    super.onCreate(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      extras_.setClassLoader(GalleryData.class.getClassLoader());
      if (extras_.containsKey(ITEMS_EXTRA)) {
        ArrayList<GalleryData> items = extras_.getParcelableArrayList(ITEMS_EXTRA);
        imageList = items == null ? new ArrayList<>() : items;
      }
      if (extras_.containsKey(SELECTION_STATE_EXTRA)) {
        albumId = extras_.getLong(SELECTION_STATE_EXTRA);
      }
      if (extras_.containsKey(MAX_COUNT_EXTRA)) {
        selectedCount = extras_.getInt(MAX_COUNT_EXTRA);
      }
      if (extras_.containsKey(CHECKED_COUNT_EXTRA)) {
        selectedIndex = extras_.getInt(CHECKED_COUNT_EXTRA);
      }
      if (extras_.containsKey(CURRENT_ITEM_EXTRA)) {
        selectedImage = extras_.getParcelable(CURRENT_ITEM_EXTRA);
      }
      if (extras_.containsKey(SESSION_ID_EXTRA)) {
        filterKeyword = extras_.getString(SESSION_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, GalleryBrowserActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ items(ArrayList<GalleryData> items) {
      intent.putParcelableArrayListExtra(ITEMS_EXTRA, items);
      return this;
    }

    public IntentBuilder_ selectionState(long selectionState) {
      return super.extra(SELECTION_STATE_EXTRA, selectionState);
    }

    public IntentBuilder_ maxCount(int maxCount) {
      return super.extra(MAX_COUNT_EXTRA, maxCount);
    }

    public IntentBuilder_ checkedCount(int checkedCount) {
      return super.extra(CHECKED_COUNT_EXTRA, checkedCount);
    }

    public IntentBuilder_ currentItem(GalleryData currentItem) {
      return super.extra(CURRENT_ITEM_EXTRA, currentItem);
    }

    public IntentBuilder_ sessionId(String sessionId) {
      return super.extra(SESSION_ID_EXTRA, sessionId);
    }
  }
}
