/*
 * Resolves a text style number to a typeface, loading a Roboto font file from the app's private
 * files directory when it exists and otherwise substituting a system fallback. Results are kept
 * per style in a static cache, so after its first lookup a style no longer touches the disk. Views
 * call applyTypeface, which reads the style from XML attributes, looks up the typeface, and also
 * turns on anti-aliasing and subpixel text.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.dalveren.sz.szwidget.AttrIds;

import java.io.File;

public final class RobotoTypefaces2 {

  public static String getFontDirectory(Context context) {
    return context.getFilesDir().getPath() + "/sz_live_roboto";
  }

  // In case the desired typeface is missing, we have fallbacks.
  private static Typeface getFallbackTypeface(int style) {
    switch (style) {
      case Typeface.NORMAL:
        return Typeface.DEFAULT;

      // Light
      case 1:
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? Typeface.create(Typeface.DEFAULT, 300, false)
            : Typeface.DEFAULT;

      case Typeface.ITALIC:
        return Typeface.defaultFromStyle(Typeface.ITALIC);

      // Medium
      case 3:
        return Build.VERSION.SDK_INT >= 28
            ? Typeface.create(Typeface.DEFAULT, 800, false)
            : Typeface.DEFAULT;

      // Medium Italic
      case 4:
        return Build.VERSION.SDK_INT >= 28
            ? Typeface.create(Typeface.DEFAULT, 800, true)
            : Typeface.defaultFromStyle(Typeface.ITALIC);

      // Bold
      case 5:
        return Build.VERSION.SDK_INT >= 28
            ? Typeface.create(Typeface.DEFAULT, 900, false)
            : Typeface.defaultFromStyle(Typeface.BOLD);

      // Bold Italic
      case 6:
        return Build.VERSION.SDK_INT >= 28
            ? Typeface.create(Typeface.DEFAULT, 900, true)
            : Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    }

    return Typeface.DEFAULT;
  }

  private static Typeface loadTypeface(Context context, int style) {
    try {
      // Unrecognised style numbers keep this regular font path.
      String fontPath = "fonts/SZ-Roboto-Regular.ttf";

      switch (style) {
        // Light
        case 1:
          fontPath = "fonts/SZ-Roboto-Light.ttf";
          break;
          // Italic
        case 2:
          fontPath = "fonts/SZ-Roboto-Italic.ttf";
          break;
          // Medium
        case 3:
          fontPath = "fonts/SZ-Roboto-Medium.ttf";
          break;
          // Medium Italic
        case 4:
          fontPath = "fonts/SZ-Roboto-MediumItalic.ttf";
          break;
          // Bold
        case 5:
          fontPath = "fonts/SZ-Roboto-Bold.ttf";
          break;
          // Bold Italic
        case 6:
          fontPath = "fonts/SZ-Roboto-BoldItalic.ttf";
          break;
        default:
          // No need to do anything
      }

      String rootPath = getFontDirectory(context);
      File font = new File(rootPath, fontPath);

      // A missing font file yields the style's fallback, while any error thrown during loading
      // yields the plain default face.
      if (!font.exists() || !font.isFile()) {
        return getFallbackTypeface(style);
      }

      return Typeface.createFromFile(new File(rootPath, fontPath));
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return Typeface.DEFAULT;
  }

  /**
   * Holds the result for each style, fallbacks included, so a font file added after a style's
   * first lookup is not picked up.
   */
  private static final SparseArray<Typeface> typefaceCache = new SparseArray<>(5);

  public static Typeface getTypeface(Context context, int textStyle) {
    Typeface t = typefaceCache.get(textStyle);

    if (t == null) {
      t = loadTypeface(context, textStyle);
      typefaceCache.put(textStyle, t);
    }

    return t;
  }

  public static Typeface getTypefaceFromAttrs(Context context, TypedArray attrArray) {
    if (attrArray.hasValue(AttrIds.DEFAULT_FONT_INDEX)) {
      // The attribute's integer value is used directly as the style number; when the attribute is
      // absent, the normal style applies.
      final int typefaceId = attrArray.getInt(AttrIds.DEFAULT_FONT_INDEX, Typeface.NORMAL);
      return getTypeface(context, typefaceId);
    }

    return getTypeface(context, Typeface.NORMAL);
  }

  public static void applyTypeface(TextView view, Context context, AttributeSet attrs) {
    Typeface tf;

    if (attrs != null) {
      // The typed array is recycled in the finally block so it is returned even if the lookup
      // throws.
      final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.FONT_ATTRS);

      try {
        tf = getTypefaceFromAttrs(context, a);
      } finally {
        a.recycle();
      }
    } else {
      tf = getTypeface(context, Typeface.NORMAL);
    }

    applyTypefaceToView(view, tf);
  }

  public static void applyTypefaceToView(final TextView view, final Typeface tf) {
    view.setPaintFlags(view.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    view.setTypeface(tf);
  }
}
