/*
 * A vertical RecyclerView that acts as a wheel picker. It sizes itself to the adapter's visible
 * row count, draws two lines around the selected row, and after a touch is released snaps the
 * scroll to a whole row. The adapter supplies the row count and the selected index, and restyles
 * the top child as it crosses between the lines. setPickerAdapter must be called before layout,
 * because measuring reads the adapter.
 */
package com.dalveren.sz.szwidget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class BasePickerView extends RecyclerView {
  /**
   * Reposted every 30 ms by snapToItem until two successive readings of the scroll distance match.
   */
  protected Runnable scrollRunnable = () -> snapToItem();

  protected int lastScrollY;
  protected int topLineY;
  protected int bottomLineY;
  protected int itemHeight;

  protected Paint decorPaint;
  protected PickerAdapter adapter;

  public BasePickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView(context);
  }

  private void initView(Context context) {
    setLayoutManager(new LinearLayoutManager(context));
    setOverScrollMode(View.OVER_SCROLL_NEVER);

    decorPaint = new Paint();
    decorPaint.setStrokeWidth(1.5f);
    decorPaint.setColor(Color.parseColor("#80ee4d2d"));
  }

  // Waits until scrolling stops, then aligns the list to the nearest item.
  private void snapToItem() {
    int scrollY = getScrollYDistance();
    if (lastScrollY != scrollY) {
      lastScrollY = getScrollYDistance();
      postDelayed(scrollRunnable, 30);
    } else {
      if (itemHeight > 0) {
        // Example: with itemHeight 60 and a scroll of 130, offset is 10, below half, so the list
        // scrolls back 10 to 120; an offset of 40 would scroll forward 20.
        int offset = lastScrollY % itemHeight;
        if (offset == 0) {
          return;
        }
        if (offset >= itemHeight / 2) {
          smoothScrollBy(0, itemHeight - offset);
        } else if (offset < itemHeight / 2) {
          smoothScrollBy(0, -offset);
        }
      }
    }
  }

  private int getScrollYDistance() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    if (layoutManager == null) {
      return 0;
    }
    int position = layoutManager.findFirstVisibleItemPosition();
    View firstVisibleChildView = layoutManager.findViewByPosition(position);
    if (firstVisibleChildView == null) {
      return 0;
    }
    // Estimates total scroll as rows passed times the first visible row's height, plus how far
    // that row is clipped above the top; this holds only when all rows share one height.
    return (position * firstVisibleChildView.getHeight() - firstVisibleChildView.getTop());
  }

  protected PickerAdapter getPickerAdapter() {
    return adapter;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public void onDraw(Canvas c) {
    super.onDraw(c);

    c.drawLine(0, topLineY, getRight(), topLineY, decorPaint);
    c.drawLine(0, bottomLineY, getRight(), bottomLineY, decorPaint);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // Children are measured against a near-unbounded height so that rows exist before the final
    // height is set to whole rows.
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));

    if (getChildCount() > 0) {
      if (itemHeight == 0) {
        itemHeight = getChildAt(0).getMeasuredHeight();
      }
      // Line positions are set only while one of them is zero; for example, rows 60 high with
      // selected index 2 put the lines at 120 and 180.
      if (topLineY == 0 || bottomLineY == 0) {
        topLineY = itemHeight * getPickerAdapter().getSelectedRowIndex();
        bottomLineY = topLineY + itemHeight;
      }
    }

    setMeasuredDimension(
        widthSpec, itemHeight * getPickerAdapter().getVisibleItemCount());
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    if (getChildCount() > 0) {
      // Only the first child is checked; it counts as in the selection band when its midpoint lies
      // strictly between the two lines.
      float y = getChildAt(0).getTop() + itemHeight / 2.0f;
      adapter.updateItemState(getChildAt(0), topLineY < y && y < bottomLineY);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    if (e.getAction() == MotionEvent.ACTION_UP) {
      lastScrollY = getScrollYDistance();
      postDelayed(scrollRunnable, 30);
    }
    return super.onTouchEvent(e);
  }

  protected void setPickerAdapter(PickerAdapter adapter) {
    this.adapter = adapter;
    setAdapter(adapter);
  }
}
