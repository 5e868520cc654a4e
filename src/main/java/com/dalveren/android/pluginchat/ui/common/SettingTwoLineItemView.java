/*
 * A settings row with primary, secondary and tertiary text, a switch, an arrow and dividers,
 * configured from XML attributes. The constructor first reads the styled attributes into the
 * public fields. It then inflates its layout, binds the child views, fails with a
 * NullPointerException naming the first missing one, and applies the fields to the views. Row
 * clicks pass through onClick, which either forwards them to the caller's listener or toggles the
 * switch.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;

import com.dalveren.co.R;
import com.dalveren.sdk.util.ViewFinder;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;

public class SettingTwoLineItemView extends FrameLayout implements View.OnClickListener {
  /**
   * Stays true unless the XML attribute sets it; the other flags start false.
   */
  public boolean enabled = true;
  public String primaryLabel;
  public String secondaryLabel;

  public boolean secondaryVisible;
  public boolean checkboxVisible;
  public String tertiaryLabel;
  public boolean iconVisible;
  public boolean topDividerVisible;

  public OnClickListener clickListener;

  public SwitchCompat checkbox;
  public AppCompatTextView primaryText;
  public AppCompatTextView secondaryText;
  public AppCompatTextView tertiaryText;
  public ImageView arrow;
  public View topDivider;
  public View bottomDivider;

  public SettingTwoLineItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, BusinessTrackHelper.SETTING_TWO_LINE_ITEM_ATTRS);
    int n = a.getIndexCount();
    for (int i = 0; i < n; ++i) {
      int attr = a.getIndex(i);
      // Each index is a position in the styleable array, and unlisted indices are ignored.
      // getBoolean defaults apply only when an attribute is present, so an absent
      // secondary-visible attribute leaves secondaryVisible false, not true.
      if (attr == 3) {
        primaryLabel = a.getString(attr);
      } else if (attr == 4) {
        secondaryLabel = a.getString(attr);
      } else if (attr == 7) {
        secondaryVisible = a.getBoolean(attr, true);
      } else if (attr == 6) {
        checkboxVisible = a.getBoolean(attr, false);
      } else if (attr == 2) {
        enabled = a.getBoolean(attr, true);
      } else if (attr == 1) {
        tertiaryLabel = a.getString(attr);
      } else if (attr == 5) {
        iconVisible = a.getBoolean(attr, false);
      } else if (attr == 8) {
        topDividerVisible = a.getBoolean(attr, false);
      }
    }
    // The TypedArray must be recycled before the method can exit, including through the throw
    // below.
    a.recycle();

    setBackgroundResource(R.drawable.cpl_read_bg_with_highlight_new);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflates directly into this FrameLayout, so the lookups below search this view's own
    // children.
    inflater.inflate(R.layout.cpl_setting_two_line_item_layout, this);
    // Bind the child views; the id of the first missing one is reported below.
    int missingId = R.id.action_text;
    AppCompatTextView actionView = (AppCompatTextView) ViewFinder.findChildViewById(this, R.id.action_text);
    if (actionView != null) {
      missingId = R.id.arrow;
      ImageView arrowView = (ImageView) ViewFinder.findChildViewById(this, R.id.arrow);
      if (arrowView != null) {
        missingId = R.id.barrier;
        // Barrier, forth_text and third_text are only checked for presence and are never stored.
        if ((Barrier) ViewFinder.findChildViewById(this, R.id.barrier) != null) {
          missingId = R.id.bottom_divider;
          View bottomDividerView = ViewFinder.findChildViewById(this, R.id.bottom_divider);
          if (bottomDividerView != null) {
            missingId = R.id.checkbox;
            SwitchCompat checkboxView = (SwitchCompat) ViewFinder.findChildViewById(this, R.id.checkbox);
            if (checkboxView != null) {
              missingId = R.id.forth_text;
              if ((AppCompatTextView) ViewFinder.findChildViewById(this, R.id.forth_text) != null) {
                missingId = R.id.primary_text;
                AppCompatTextView primaryView = (AppCompatTextView) ViewFinder.findChildViewById(this,
                    R.id.primary_text);
                if (primaryView != null) {
                  missingId = R.id.secondary_text;
                  AppCompatTextView secondaryView = (AppCompatTextView) ViewFinder.findChildViewById(this,
                      R.id.secondary_text);
                  if (secondaryView != null) {
                    missingId = R.id.third_text;
                    if ((AppCompatTextView) ViewFinder.findChildViewById(this, R.id.third_text) != null) {
                      missingId = R.id.top_divider;
                      View topDividerView = ViewFinder.findChildViewById(this, R.id.top_divider);
                      if (topDividerView != null) {
                        primaryText = primaryView;
                        secondaryText = secondaryView;
                        checkbox = checkboxView;
                        // The tertiary label is shown in the action_text view, not in third_text.
                        tertiaryText = actionView;
                        arrow = arrowView;
                        topDivider = topDividerView;
                        bottomDivider = bottomDividerView;
                        checkbox.setOnCheckedChangeListener(new CheckboxCheckedChangeListener(this));
                        setTextPrimary(primaryLabel);
                        setTextSecondary(secondaryLabel);
                        secondaryText.setVisibility(secondaryVisible ? VISIBLE : GONE);
                        checkbox.setVisibility(checkboxVisible ? VISIBLE : GONE);
                        // Hidden when the label is null or empty, visible otherwise.
                        tertiaryText.setVisibility(TextUtils.isEmpty(tertiaryLabel) ? GONE : VISIBLE);
                        tertiaryText.setText(tertiaryLabel);
                        arrow.setVisibility(iconVisible ? VISIBLE : GONE);
                        // Called only after the fields are bound, because setViewEnabled and
                        // setTopDividerVisible dereference primaryText, checkbox and topDivider.
                        setViewEnabled(enabled);
                        setTopDividerVisible(topDividerVisible);
                        return;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onClick(View view) {
    // With a listener set and the switch hidden, the click is forwarded. With the switch visible,
    // or with no listener, the switch toggles instead.
    if (clickListener != null && !checkboxVisible) {
      clickListener.onClick(view);
    } else {
      checkbox.toggle();
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    clickListener = l;
    // Registers this view rather than l, so every row click is routed through onClick.
    super.setOnClickListener(this);
  }

  public void setTopDividerVisible(boolean visible) {
    topDividerVisible = visible;
    topDivider.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setViewEnabled(boolean isEnabled) {
    enabled = isEnabled;
    setEnabled(isEnabled);
    // Skipped in the layout editor; primary text uses black87 when enabled and black26 when
    // disabled.
    if (!isInEditMode()) {
      primaryText.setTextColor(com.chinanetcenter.wcs.android.entity.c.l(isEnabled ? R.color.black87 : R.color.black26));
    }
    // Reads isEnabled() after setEnabled, so the switch matches the argument.
    checkbox.setEnabled(isEnabled());
  }

  /**
   * Changes colours only, not the enabled field or setEnabled. The switch follows the view's real
   * enabled state, not the argument.
   */
  public void setViewVisualEnabled(boolean isEnabled) {
    primaryText.setTextColor(com.chinanetcenter.wcs.android.entity.c.l(isEnabled ? R.color.black87 : R.color.black26));
    secondaryText.setTextColor(com.chinanetcenter.wcs.android.entity.c.l(isEnabled ? R.color.black65 : R.color.black26));
    checkbox.setEnabled(isEnabled());
  }

  public final boolean isChecked() {
    return checkbox.isChecked();
  }

  public void setCheckboxClickable(boolean clickable) {
    checkbox.setClickable(clickable);
  }

  public void setCheckboxOnClickListener(OnClickListener listener) {
    // This is the switch's own listener and is separate from the row listener handled in onClick.
    checkbox.setOnClickListener(listener);
  }

  public void setChecked(boolean checked) {
    checkbox.setChecked(checked);
  }

  public void setTextPrimary(String text) {
    primaryText.setText(text);
  }

  public void setTextPrimaryColor(int color) {
    primaryText.setTextColor(color);
  }

  public void setTextSecondary(String text) {
    secondaryText.setText(text);
  }
}
