/*
 * A search bar that shows either a single line of text (a title or the current search keyword) or
 * a horizontally scrolling row of removable tag chips. setTags copies the list and builds one chip
 * per tag. Tapping a chip's cross removes that tag, joins the remaining tags into one query string
 * and posts it on the UI event bus. The child view fields must be bound, as SearchBarDisplayView
 * does, before these methods run.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class SearchBarView extends FrameLayout implements View.OnClickListener {

  View searchContainer;
  HorizontalScrollView tagScrollView;
  LinearLayout tagContainer;
  ActionImageView searchIcon;
  TextView titleText;
  private List<String> tags;
  private int style = 0;

  /**
   * Turns raw touches from the tag scroll area into a single tap, which is re-dispatched as a
   * click on the whole bar, so scrolling the tags does not count as a click.
   */
  final GestureDetector gestureDetector =
      new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          SearchBarView.this.performClick();
          return true;
        };
      });

  public SearchBarView(Context context) {
    super(context);
  }

  // Called once the views are bound; does nothing by default.
  void onViewsBound() {
  }

  private void refreshTags() {
    // Clears and rebuilds all chips each time. Every chip carries its tag string as its view tag,
    // which onClick reads back to know which tag to remove.
    tagContainer.removeAllViews();
    for (String tag : tags) {
      SearchTagItemView crossItemView = SearchTagItemDisplayView.create(getContext());
      crossItemView.setText(tag);
      crossItemView.setTag(tag);
      crossItemView.setCrossClickListener(this);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.rightMargin = SpacingConstants.leftPadding;
      tagContainer.addView(crossItemView, params);
    }
    // A fixed-width spacer after the last chip adds trailing room at the end of the scroll row.
    View space = new View(getContext());
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(SpacingConstants.tagListEndSpacing, ViewGroup.LayoutParams.MATCH_PARENT);
    tagContainer.addView(space, params);
  }

  public void applyIconLayout(int iconLayout) {
    // A zero layout leaves the icon untouched; any non-zero value applies the same size, margins
    // and grey tint, and the value is not otherwise used.
    if (iconLayout != 0) {
      titleText.setTextColor(ResourceHelper.getColor(R.color.primary));
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(
              SpacingConstants.searchIconSize + SpacingConstants.actionPaddingSmall,
              SpacingConstants.searchIconSize + SpacingConstants.actionPaddingSmall);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.leftMargin =
          SpacingConstants.actionPaddingSmall + SpacingConstants.leftPadding;
      params.rightMargin = SpacingConstants.leftPadding;
      searchIcon.setLayoutParams(params);

      searchIcon.setPadding(0, SpacingConstants.iconTopPadding, 0, 0);

      searchIcon.setColor(ResourceHelper.getColor(R.color.black26));
    }
  }

  boolean handleTouch(View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public void onClick(View v) {
    String tag = (String) v.getTag();
    // Removes only the first equal entry, so with duplicate tags one copy stays.
    tags.remove(tag);
    StringBuilder builder = new StringBuilder();
    for (String tagText : this.tags) {
      // Multi-word tags are quoted to keep them as one phrase, e.g. tags [red, long dress] become:
      // red "long dress".
      if (tagText.trim().contains(" ")) {
        builder.append("\"").append(tagText).append("\"").append(" ");
      } else {
        builder.append(tagText).append(" ");
      }
    }
    String keywords = builder.toString().trim();
    EventBus.post("SEARCH_TAG_REMOVED", new EventBusEvent(keywords), EventBus.BusType.UI_BUS);
    refreshTags();
  }

  public void setTags(List<String> tags) {
    // Copies the list so that removals in onClick do not change the caller's list.
    this.tags = new ArrayList<>(tags);
    titleText.setVisibility(GONE);
    tagScrollView.setVisibility(VISIBLE);
    refreshTags();
  }

  public void setTitle(String title) {
    titleText.setVisibility(VISIBLE);
    titleText.setTextColor(ResourceHelper.getColor(R.color.primary));
    tagScrollView.setVisibility(GONE);
    titleText.setText(title);
  }

  public void setTitleColor(String hexColor) {
    if (!TextUtils.isEmpty(hexColor)) {
      try {
        int color = Color.parseColor(hexColor);
        titleText.setTextColor(color);
      } catch (Exception exc) {
        // do nothing to prevent crash
      }
    }
  }

  public void setSearchText(String keyword) {
    titleText.setVisibility(VISIBLE);
    titleText.setTextColor(ResourceHelper.getColor(R.color.black87));
    tagScrollView.setVisibility(GONE);
    titleText.setText(keyword);
  }

  public void setStyle(int style) {
    // Only style 1 is handled, and the stored style changes only then; any other value leaves the
    // bar as it is.
    if (this.style != style) {
      if (style == 1) {
        this.style = style;
        titleText.setTextColor(ResourceHelper.getColor(R.color.white));
        searchContainer.setBackgroundResource(R.drawable.search_box_secondary_dark);
        searchIcon.setColor(ResourceHelper.getColor(R.color.white));
      }
    }
  }
}
