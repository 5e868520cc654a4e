/*
 * Touch handling for a TextView with link spans that also detects taps outside the drawn text. On
 * ACTION_UP it converts the touch into layout coordinates and finds the line under the touch. If
 * the x lies before the line start or past the line's width, it tells an ExpandableTextView about
 * a blank press and consumes the event. Any other touch goes to LinkMovementMethod, so span clicks
 * keep working.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.rn.expandText.ExpandableTextView;

public class ExpandLinkMovementMethod extends LinkMovementMethod {

  private String describeEvent(MotionEvent motionEvent) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("action: ")
      .append(actionName(motionEvent))
      .append("  [x:y]  ")
      .append(motionEvent.getX()).append(" ").append(motionEvent.getY())
      .append("  [rawX:rawY]  ")
      .append(motionEvent.getRawX()).append(" ").append(motionEvent.getRawY());
    return stringBuilder.toString();
  }


  /**
   * Converts view y to layout y by removing the top padding and adding the vertical scroll.
   */
  private int toLayoutY(int y, TextView textView) {
    return y - textView.getTotalPaddingTop() + textView.getScrollY();
  }

  private boolean isClickOnBlankArea(final TextView textView, int x, int y) {
    Layout layout = textView.getLayout();
    if (layout != null) {
      int line = layout.getLineForVertical(toLayoutY(y, textView));
      float lineWidth = layout.getLineWidth(line);
      float leftPadding = textView.getTotalPaddingLeft();
      float layoutX = x - leftPadding + textView.getScrollX();
      Logger2.warn("MoreLinkMovementMethod",
        "isClickBlankArea line: " + line + " lineWidth: " + lineWidth + " x: " + x);
      if (layoutX > lineWidth || layoutX < 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Other TextView types get no notification, but onTouchEvent still consumes their blank-area
   * ACTION_UP.
   */
  private void notifyBlankAreaClick(TextView textView) {
    if (textView instanceof ExpandableTextView) {
      ((ExpandableTextView) textView).dispatchPressBlankBackground();
    }
  }

  /**
   * Unlisted actions, including codes that carry pointer index bits, appear as their raw integer.
   */
  private String actionName(MotionEvent event) {
    String actionName = String.valueOf(event.getAction());
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      actionName = "down";
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      actionName = "move";
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      actionName = "up";
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      actionName = "cancel";
    }

    return actionName;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer,
                              MotionEvent event) {
    Logger2.warn("MoreLinkMovementMethod", describeEvent(event));

    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (isClickOnBlankArea(widget, (int) event.getX(), (int) event.getY())) {
        notifyBlankAreaClick(widget);
        Logger2.warn("MoreLinkMovementMethod", "click blank area");
        // Returning true here skips LinkMovementMethod, so a tap past the line end never triggers
        // a link click.
        return true;
      }
    }
    boolean isHandled = super.onTouchEvent(widget, buffer, event);
    Logger2.warn("MoreLinkMovementMethod",
      actionName(event) + " isHandled: " + isHandled);

    return isHandled;
  }
}
