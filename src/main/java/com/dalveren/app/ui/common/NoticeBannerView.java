/*
 * Colored banner view with a notice label, an optional left icon and a dismiss button. The
 * attribute-set constructor reads styled attributes into fields, and applyAttributes later copies
 * them onto the child views. The plain-context constructor keeps the defaults of a green
 * background and white text.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.StyleableIds;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

public class NoticeBannerView
  extends FrameLayout
{
  ImageView dismissButton;
  TextView noticeView;
  private int backgroundColor = getResources().getColor(R.color.green_banner);
  /**
   * Stays 0 unless it is set from attributes; applyAttributes uses it as the dismiss icon's color
   * filter when the button is shown.
   */
  private int dismissIconColor;
  private boolean hideDismiss;
  private Drawable leftIcon;
  private String noticeText;
  private int textColor = getResources().getColor(R.color.white);
  
  public NoticeBannerView(Context context)
  {
    super(context);
  }
  
  public NoticeBannerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readAttributes(context, attrs);
  }
  
  private void readAttributes(Context context, AttributeSet attrs)
  {
    // getIndex visits only the attributes actually present in the set, so each missing one keeps
    // its field default.
    TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.toolbarAttrs);
    int count = array.getIndexCount();
    for (int i = 0; i < count; i++)
    {
      int index = array.getIndex(i);
      switch (index)
      {
      case 0: 
        this.backgroundColor = array.getColor(index, getResources().getColor(R.color.green_banner));
        break;
      case 1: 
        this.dismissIconColor = array.getColor(index, getResources().getColor(R.color.white));
        break;
      case 2: 
        this.hideDismiss = array.getBoolean(index, false);
        break;
      case 3: 
        this.leftIcon = array.getDrawable(index);
        break;
      case 4: 
        this.noticeText = array.getString(index);
        break;
      case 5: 
        this.textColor = array.getColor(index, getResources().getColor(R.color.white));
        break;
      default: 
        break;
      }
    }
    // The TypedArray must be released once reading is done.
    array.recycle();
  }
  
  /**
   * noticeView and dismissButton must be assigned first, since both are dereferenced; an empty or
   * absent notice text leaves the label's current text in place.
   */
  void applyAttributes()
  {
    setBackgroundColor(this.backgroundColor);
    this.noticeView.setTextColor(this.textColor);
    if (this.leftIcon != null) {
      setLeftIcon(this.leftIcon);
    }
    if (!TextUtils.isEmpty(this.noticeText)) {
      this.noticeView.setText(this.noticeText);
    }
    // A hidden dismiss button gets no color filter.
    if (this.hideDismiss) {
      this.dismissButton.setVisibility(View.GONE);
    } else {
      this.dismissButton.setColorFilter(this.dismissIconColor);
    }
  }
  
  /**
   * Places the drawable left of the label at its intrinsic size and clears any top, right or
   * bottom drawable.
   */
  public void setLeftIcon(int drawableRes)
  {
    this.noticeView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(drawableRes), null, null, null);
  }
  
  public void setLeftIcon(Drawable drawable)
  {
    this.noticeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }
  
  public void setNotice(String notice)
  {
    this.noticeView.setText(notice);
  }
  
  public void setOnDismissListener(View.OnClickListener listener)
  {
    this.dismissButton.setOnClickListener(listener);
  }
}
