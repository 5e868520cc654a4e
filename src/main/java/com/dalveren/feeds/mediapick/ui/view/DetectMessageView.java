package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.sz.bizcommon.utils.SizeUtils;

/**
 * The hint line over the camera while a person is looked for in the shot: the page's hint until a
 * person is found, then the success line (green). It sits just below the camera area's top.
 */
public class DetectMessageView extends FrameLayout {

  static final int HINT_COLOR = Color.argb(160, 0, 0, 0);
  static final int SUCCESS_COLOR = Color.argb(200, 38, 170, 90);

  private final TextView message;
  private final GradientDrawable background = new GradientDrawable();

  public DetectMessageView(Context context) {
    super(context);
    message = new TextView(context);
    message.setTextColor(Color.WHITE);
    message.setGravity(Gravity.CENTER);
    int padding = SizeUtils.dpToPx(context, 8);
    message.setPadding(padding * 2, padding, padding * 2, padding);
    background.setCornerRadius(SizeUtils.dpToPx(context, 16));
    message.setBackground(background);
    addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL | Gravity.TOP));
  }

  public void showMessage(String text, int top) {
    show(text, top, HINT_COLOR);
  }

  public void showSuccess(String text, int top) {
    show(text, top, SUCCESS_COLOR);
  }

  /** The shown line. */
  public CharSequence getMessage() {
    return message.getText();
  }

  private void show(String text, int top, int color) {
    background.setColor(color);
    message.setText(text);
    LayoutParams params = (LayoutParams) message.getLayoutParams();
    params.topMargin = top + SizeUtils.dpToPx(getContext(), 16);
    message.setLayoutParams(params);
  }
}
