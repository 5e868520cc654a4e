/*
 * Text view that sets its typeface from XML attributes through the shared Roboto helper in every
 * constructor. The one-argument form passes null attributes, which selects the normal style.
 * Layout editor previews skip the lookup.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoTextView extends AppCompatTextView {
  public RobotoTextView(final Context context) {
    this(context, null);
  }

  public RobotoTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    if (!isInEditMode()) RobotoTypefaces2.applyTypeface(this, context, attrs);
  }

  public RobotoTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    if (!isInEditMode()) RobotoTypefaces2.applyTypeface(this, context, attrs);
  }
}
