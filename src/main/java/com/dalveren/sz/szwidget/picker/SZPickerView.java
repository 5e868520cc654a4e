/*
 * Public picker with the base behaviour, plus a setter for the colour of the two selection lines.
 */
package com.dalveren.sz.szwidget.picker;

import android.content.Context;
import android.util.AttributeSet;

public class SZPickerView extends BasePickerView {
  public SZPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDecorColor(int color) {
    decorPaint.setColor(color);
  }
}
