/*
 * Attribute array holding the typeface attribute, plus the index used to read it.
 */
package com.dalveren.sz.szwidget;

public final class AttrIds {
  public static final int DEFAULT_FONT_INDEX = 0;

  public static final int[] FONT_ATTRS = {R.attr.robotoTypeface};
}
