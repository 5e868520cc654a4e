/*
 * Builds a VoucherInfoView in code and binds its views. init_ registers the view as a listener on
 * its own notifier. build calls onFinishInflate, which inflates voucher_view into the view the
 * first time and then fires the notifier. onViewChanged then assigns the title, code, description
 * and copy button fields. The copy click is not wired here: it comes later through bindVoucher.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoucherInfoViewImpl extends VoucherInfoView implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating voucher_view a second time when onFinishInflate runs again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VoucherInfoViewImpl(Context context) {
    super(context);
    init_();
  }

  public static VoucherInfoView build(Context context) {
    VoucherInfoViewImpl instance = new VoucherInfoViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Registers this view on its own notifier, then puts back the previous global notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.voucher_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Only assigns fields. The voucher data and the copy click come later through bindVoucher.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = (TextView) hasViews.internalFindViewById(R.id.text_voucher_title);
    codeView = (TextView) hasViews.internalFindViewById(R.id.text_voucher_code);
    descView = (TextView) hasViews.internalFindViewById(R.id.text_voucher_desc);
    copyButton = (Button) hasViews.internalFindViewById(R.id.btn_copy_code);
  }
}
