/*
 * Countdown widget made of a title plus an hours, minutes and seconds row; SZFlashSaleView sets
 * the title and digits and hides the row when no timer should show.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;

import java.text.DecimalFormat;

class SZFlashSaleCountDownView extends LinearLayout {
  private TextView titleText;
  private LinearLayout container;
  private TextView hoursText;
  private TextView minutesText;
  private TextView secondsText;

  /**
   * Pads each part to at least two digits, so 7 becomes 07, while 100 hours still prints as 100.
   */
  private DecimalFormat mFormat = new DecimalFormat("00");

  public SZFlashSaleCountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(LayoutIds.sz_flash_sale_count_down, this, true);
    titleText = findViewById(ViewIds.count_down_title);
    container = findViewById(ViewIds.count_down_container);
    hoursText = findViewById(ViewIds.count_down_hours);
    minutesText = findViewById(ViewIds.count_down_minutes);
    secondsText = findViewById(ViewIds.count_down_seconds);
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  /**
   * Splits a second count into parts: 3725 becomes 62 minutes and 5 seconds, then 62 minutes
   * becomes 1 hour and 2 minutes, shown as 01 02 05. Values under 60 skip both divisions and go
   * straight to the seconds field.
   */
  public void setCountDown(long seconds) {
    long hour = 0;
    long minute = 0;
    long second = seconds;

    if (seconds >= 60) {
      minute = seconds / 60;
      second = seconds % 60;
    }

    if (minute >= 60) {
      hour = minute / 60;
      minute = minute % 60;
    }

    String hourText = hour == 0 ? "00" : mFormat.format(hour);
    String minuteText = minute == 0 ? "00" : mFormat.format(minute);
    String secondText = second == 0 ? "00" : mFormat.format(second);

    hoursText.setText(hourText);
    minutesText.setText(minuteText);
    secondsText.setText(secondText);
  }

  public void setContainerVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden row takes no space and the title stands alone.
    container.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
