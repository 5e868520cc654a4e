/*
 * Builds a ScannerView in code by inflating scanner_layout into itself, then binds the barcode
 * view and starts scanning through the AndroidAnnotations view-changed callback. The constructor
 * registers that callback, and create or onFinishInflate triggers the inflation.
 */
package com.dalveren.app.ui.scanner;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

public final class ScannerView2 extends ScannerView
	implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean initialized = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public static ScannerView create(Context context) {
    ScannerView2 emptyView = new ScannerView2(context);
    emptyView.onFinishInflate();
    return emptyView;
  }

  public ScannerView2(Context context) {
    super(context);
    init();
  }

  private void init() {
    // This view's own notifier is made current only long enough to register the listener, then the
    // previous one is restored so other views' registrations stay separate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation and binding happen at most once, even if onFinishInflate is called
    // again.
    if (!this.initialized) {
      this.initialized = true;
      inflate(getContext(), R.layout.scanner_layout, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    this.barcodeView = hasViews.internalFindViewById(R.id.scan_control);
    startScanning();
  }
}
