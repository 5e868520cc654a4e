/*
 * Builds a toast-style vertical stack: an icon image centred above a white message line whose
 * width is bounded. Callers set the message with setText and can drop the icon with
 * setIconVisible.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraToastLayout extends LinearLayout {
  private ImageView icon;
  private TextView messageView;

  public CameraToastLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraToastLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    buildLayout();
  }

  private ImageView createIcon() {
    Context context = getContext();
    AppCompatImageView iconView = new AppCompatImageView(context);
    // The icon box is 36dp by 40.5dp, with 6dp of space below it.
    LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(context, 36), ScreenUtils.dip2px(context, 40.5f));
    layoutParams.bottomMargin = ScreenUtils.dip2px(context, 6);
    iconView.setBackgroundResource(DrawableRes.camera_toast_icon);
    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    iconView.setLayoutParams(layoutParams);
    return iconView;
  }

  private TextView createMessageView() {
    Context context = getContext();
    TextView messageView = new RobotoTextView(context);
    messageView.setGravity(Gravity.CENTER);
    // Width stays between 120dp and 300dp, with the 12dp side padding inside that range; longer
    // text wraps within 300dp.
    messageView.setMinWidth(ScreenUtils.dip2px(context, 120));
    messageView.setMaxWidth(ScreenUtils.dip2px(context, 300));
    messageView.setMinHeight(ScreenUtils.dip2px(context, 16));
    messageView.setPadding(ScreenUtils.dip2px(context, 12), 0,
        ScreenUtils.dip2px(context, 12), 0);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    messageView.setTextColor(Color.WHITE);

    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    messageView.setLayoutParams(layoutParams);
    return messageView;
  }

  private void buildLayout() {
    setOrientation(LinearLayout.VERTICAL);
    // Only horizontal centring is set; vertical position comes from the parent.
    setGravity(Gravity.CENTER_HORIZONTAL);

    icon = createIcon();
    addView(icon);

    messageView = createMessageView();
    addView(messageView);
  }

  public void setIconVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the message moves up into the icon's space, including its 6dp
    // bottom margin.
    icon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setText(String text) {
    messageView.setText(text);
  }
}
