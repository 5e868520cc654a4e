/*
 * Forwards each click it receives to the static KeyboardBaseView.dispatchConfirmClick, passing the
 * keyboard view given at construction together with the clicked view.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.view.View;

import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

public final class BaseViewClickListener implements SeabankClickListener {
  public final KeyboardBaseView keyboardView;

  public BaseViewClickListener(KeyboardBaseView keyboardView) {
    this.keyboardView = keyboardView;
  }


  @Override
  public final void onSeabankClick(View v) {
    KeyboardBaseView.dispatchConfirmClick(this.keyboardView, v);
  }
}
