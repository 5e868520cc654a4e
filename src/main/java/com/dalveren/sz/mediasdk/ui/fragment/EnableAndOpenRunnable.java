/*
 * Re-enables the fragment's download button and opens the checked template; it is posted when a
 * cache check succeeds.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

class EnableAndOpenRunnable implements Runnable {
  final TemplateCheckCallback callback;

  EnableAndOpenRunnable(TemplateCheckCallback checkCallback) {
    this.callback = checkCallback;
  }

  public void run() {
    this.callback.fragment.downloadButton.setClickable(true);
    this.callback.fragment.openTemplate(this.callback.wrapper);
  }
}
