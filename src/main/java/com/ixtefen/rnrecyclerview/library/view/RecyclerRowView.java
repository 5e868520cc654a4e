/*
 * A React row container for the recycler. It takes its height from the parent's measure spec, or
 * from a guessed height when the spec size is zero. The guess prefers the row's own last measured
 * height, then the last height measured for any row of the same view type, then the default height
 * from the row's data, and 99 otherwise. updateRow stores the row and data source ids and
 * dispatches a row update event carrying the row's id, data id, view type and state. The row
 * consumes every touch it receives.
 */
package com.ixtefen.rnrecyclerview.library.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerData;
import com.ixtefen.rnrecyclerview.library.scroll.RowUpdateEvent;

import java.util.HashMap;
import java.util.Map;

public class RecyclerRowView extends ViewGroup {

  /**
   * Static, so it is shared by every row in the process. It is keyed by view type, which is null
   * until setViewType is called.
   */
  private static Map<String, Integer> expectedHeightByType = new HashMap<String, Integer>();
  private int innerRowId;
  private String viewType;
  /**
   * 99 serves as the "not measured" marker, so a real height of exactly 99 is also treated as
   * unset.
   */
  private int heightOverride = 99;
  private int cachedHeight;
  private String dataSourceId = "";
  final EventDispatcher eventDispatcher;

  public RecyclerRowView(Context context) {
    super(context);
    setClickable(false);
    setFocusable(false);
    setFocusableInTouchMode(false);
    eventDispatcher =
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
  }

  public void updateRow(int rowId, ReactRecyclerData data) {
    innerRowId = rowId;
    dataSourceId = data.dataSourceId;
    cachedHeight = data.defaultHeight;
    // The event carries viewType as currently set, so setViewType has to be called before
    // updateRow for the type to be included.
    eventDispatcher.dispatchEvent(RowUpdateEvent.obtainUpdate(getId(),
        innerRowId,
        data.id,
        viewType,
        data.state));
  }

  public String getDataSourceId() {
    return dataSourceId;
  }

  public int getExpectedHeight() {
    int height = heightOverride;
    // Example: when unmeasured, with the type cached at 120 and a data default of 80, the result
    // is 120. With no cache entry it is 80. With neither it stays 99.
    if (height == 99 && expectedHeightByType.get(viewType) != null) {
      height = expectedHeightByType.get(viewType);
    } else if (height == 99 && cachedHeight != 0) {
      height = cachedHeight;
    }
    return height;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // logic happens in onMeasure
  }

  /**
   * Uses the given height, or the expected height when none is given, and caches it
   * per view type.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // A zero size, as an UNSPECIFIED spec can give, falls back to the expected height.
    if (height == 0) {
      height = getExpectedHeight();
    }
    // Only a changed height is written to the type cache, so the row of that type measured most
    // recently sets the guess for new rows of the same type.
    if (height != heightOverride) {
      heightOverride = height;
      // caching row height based on view type
      expectedHeightByType.put(viewType, height);
    }
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning true consumes every touch that reaches the row itself.
    return true;
  }

  public int getInnerRowId() {
    return innerRowId;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  public String getViewType() {
    return viewType;
  }

}
