/*
 * Holds tool item views in a vertical column whose first child is an expand arrow, and shows or
 * masks them per tool group. items records the tool views apart from the view children, so the
 * arrow is never counted, and each group query filters it with supportsToolType. expandState moves
 * between normal, collapsed and expanded: onModeChanged picks the state for the new group, and the
 * arrow's click flips between collapsed and expanded. The other callbacks only set the arrow's
 * visibility from that state. Layout animation is turned on for the arrow toggle and turned off by
 * the visibility callbacks and onModeChanged.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

import java.util.ArrayList;
import java.util.List;

public class MediaToolIconPanel extends LinearLayout implements ToolView {
  private static final int STATE_NORMAL = 0;
  private static final int STATE_COLLAPSED = 1;
  private static final int STATE_EXPANDED = 2;

  /**
   * Kept in registration order, independent of view position; addItem and removeItem keep it in
   * step with the children.
   */
  private final List<ToolItemView> items = new ArrayList<>();

  private View expandButton;

  /**
   * Always one of the STATE_ constants; starts as STATE_NORMAL.
   */
  private int expandState;

  /**
   * The tool type items are filtered by, taken from the mode in onModeChanged.
   */
  private int currentGroup;

  public MediaToolIconPanel(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaToolIconPanel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    expandState = STATE_NORMAL;
    currentGroup = 0;

    buildLayout();
  }

  /**
   * Gives the same count as getItemsInGroup(group).size() without building a list.
   */
  private int countItemsInGroup(int group) {
    int size = 0;
    for (ToolItemView item : items) {
      if (item.supportsToolType(group)) {
        size++;
      }
    }
    return size;
  }

  private List<ToolItemView> getItemsInGroup(int group) {
    // This local list shadows the field; this.items is the source being filtered.
    List<ToolItemView> items = new ArrayList<>();
    for (ToolItemView item : this.items) {
      if (item.supportsToolType(group)) {
        items.add(item);
      }
    }
    return items;
  }

  private View createExpandButton() {
    Context context = getContext();
    AppCompatImageView buttonView = new AppCompatImageView(context);

    LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(context, 60), ScreenUtils.dip2px(context, 60));
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    buttonView.setLayoutParams(layoutParams);
    buttonView.setImageResource(DrawableRes.tool_expand_arrow);
    buttonView.setScaleType(ImageView.ScaleType.CENTER);
    buttonView.setOnClickListener(v -> toggleExpand(v));
    return buttonView;
  }

  private void buildLayout() {
    setOrientation(LinearLayout.VERTICAL);

    expandButton = createExpandButton();
    addView(expandButton);
  }

  /**
   * From COLLAPSED the panel goes to EXPANDED, and from EXPANDED or NORMAL it goes to COLLAPSED.
   * The arrow then turns to 180 degrees when expanded, or back to 0 when collapsed, over 150ms.
   * The LayoutTransition set first animates the mask changes.
   */
  private void toggleExpand(View view) {
    setLayoutTransition(new LayoutTransition());
    updateItemMasks(expandState == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED);
    // Stops any rotation still running before the new target is set.
    expandButton.animate().cancel();
    expandButton.animate().rotation(expandState == STATE_COLLAPSED ? 0 : 180).setDuration(150);
  }

  /**
   * The index counts only the current group's items in list order, not view positions. expandState
   * is stored last, so the caller reads the new state right after.
   */
  private void updateItemMasks(int state) {
    List<ToolItemView> items = getItemsInGroup(currentGroup);
    for (int index = 0; index < items.size(); index++) {
      ToolItemView child = items.get(index);
      // While collapsed, items past the element limit are masked.
      child.setViewMask(state == STATE_COLLAPSED && index >= Integer.MAX_VALUE);
    }
    expandState = state;
  }

  @Override
  public void onDestroy() {
    ToolView.super.onDestroy();
  }

  @Override
  public void onToolItemClick(ToolSelectionState state) {
    setLayoutTransition(null);
    // INVISIBLE keeps the arrow's 60dp slot, so the items do not shift when it hides.
    expandButton.setVisibility(expandState == STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onModeChanged(int mode) {
    // Layout animation is turned off so the switch to the new group is applied at once.
    setLayoutTransition(null);
    currentGroup = mode;

    updateItemMasks(countItemsInGroup(mode) > Integer.MAX_VALUE ? STATE_COLLAPSED : STATE_NORMAL);
    expandButton.setVisibility(expandState == STATE_COLLAPSED ? View.VISIBLE : View.INVISIBLE);
    // Rotation is reset without animation, matching the 0 degrees of a collapsed arrow.
    expandButton.setRotation(0);
  }

  @Override
  public void onStart() {
    setLayoutTransition(null);
    expandButton.setVisibility(expandState == STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onItemSelectionChanged(int toolType, boolean status) {
    setLayoutTransition(null);
    // A selected item hides the arrow in any state.
    expandButton.setVisibility((status || expandState == STATE_NORMAL) ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onRegionAdapted(AdaptRegion region) {
    // Only the top padding follows the region; the other sides keep their values.
    setPadding(getPaddingLeft(), region.getMarginTop(),
        getPaddingRight(), getPaddingBottom());
  }

  @Override
  public void onRecordStart() {
    ToolView.super.onRecordStart();
  }

  @Override
  public void onRecordStop() {
    ToolView.super.onRecordStop();
  }

  @Override
  public void onShow() {
    setLayoutTransition(null);
    expandButton.setVisibility(expandState == STATE_NORMAL ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onHide() {
    setLayoutTransition(null);
    expandButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onMagicChanged(MagicSelection selection) {
    ToolView.super.onMagicChanged(selection);
  }

  @Override
  public void onFilterSelected(ToolVisibilityState current) {
    ToolView.super.onFilterSelected(current);
  }

  @Override
  public void onPause() {
    ToolView.super.onPause();
  }

  @Override
  public void onCameraToggled(boolean isFront) {
    ToolView.super.onCameraToggled(isFront);
  }

  /**
   * index is a position among all children, arrow included, which sits at 0 after construction;
   * the items list itself always appends. Params that are not LinearLayout ones are replaced with
   * wrap-content params. The item must not already have a parent, since addView rejects a child
   * that has one.
   */
  public void addItem(ToolItemView item, int index) {
    items.add(item);
    ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
    if (!(layoutParams instanceof LayoutParams)) {
      layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    addView(item, index, layoutParams);
  }

  @Override
  public void setToolWrapper(ToolWrapper wrapper) {}

  public void removeItem(ToolItemView item) {
    // Removes the item from both the list and the children; an item that is not present leaves
    // both unchanged.
    items.remove(item);
    removeView(item);
  }
}
