/*
 * Builds, in code, a vertically centred stack of a 40dp square icon above a small white caption.
 * It tracks a checked flag that is shown only through the view's alpha. Only the attribute-set
 * constructors exist, so it is created from layout XML or with an AttributeSet.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraNextBtn extends LinearLayout {
  private boolean checked;
  private ImageView icon;
  private TextView label;

  public CameraNextBtn(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public CameraNextBtn(Context context, AttributeSet attr, int defStyleAttr) {
    super(context, attr, defStyleAttr);

    setupViews();
  }

  private ImageView createIcon() {
    Context context = getContext();
    AppCompatImageView icon = new AppCompatImageView(context);
    // 1dp inset on each side, with CENTER_CROP filling the rest of the 40dp box.
    icon.setPadding(
        ScreenUtils.dip2px(context, 1),
        ScreenUtils.dip2px(context, 1),
        ScreenUtils.dip2px(context, 1),
        ScreenUtils.dip2px(context, 1));
    icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    icon.setImageResource(DrawableRes.camera_next_icon);
    return icon;
  }

  private TextView createLabel() {
    Context context = getContext();
    TextView label = new RobotoTextView(context);
    label.setText(ResourceHelper.getString(MediaResourceIds.camera_next_label));
    // A DIP unit means the 10 is not scaled by the user's font-size setting.
    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    label.setTextColor(Color.WHITE);
    return label;
  }

  private void setupViews() {
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);

    icon = createIcon();
    // The icon is added first so it sits above the label; dip2px turns 40dp into pixels for this
    // screen.
    addView(icon, new LayoutParams(ScreenUtils.dip2px(getContext(), 40), ScreenUtils.dip2px(getContext(), 40)));

    label = createLabel();
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // 3dp gap between the icon and the caption.
    layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 3);
    addView(label, layoutParams);
  }

  /**
   * Stores the flag and dims the whole button to 60% opacity when unchecked; nothing in this class
   * changes it on click.
   */
  public void setChecked(boolean checked) {
    this.checked = checked;
    setAlpha(checked ? 1 : 0.6f);
  }

  public boolean isChecked() {
    return checked;
  }
}
