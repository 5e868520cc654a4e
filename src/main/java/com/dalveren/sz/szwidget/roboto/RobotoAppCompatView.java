/*
 * Editable text field that applies the Roboto typeface chosen in its XML attributes, skipping the
 * lookup in the layout editor preview.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RobotoAppCompatView extends AppCompatEditText {
  public RobotoAppCompatView(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (!isInEditMode()) RobotoTypefaces2.applyTypeface(this, context, attrs);
  }
}
