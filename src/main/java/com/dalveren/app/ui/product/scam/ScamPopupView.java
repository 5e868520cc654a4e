/*
 * Holds the actions behind the scam-report popup: closing the dialog it sits in, and opening the
 * report for a fixed id through an injected Navigator.
 */
package com.dalveren.app.ui.product.scam;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

public class ScamPopupView extends RelativeLayout {

  Navigator popupHelper;

  private final String reportId;
  private Dialog dialog;

  /**
   * The context must implement Provider2, and its get2 must return a ScamPopupComponent, or the
   * casts throw ClassCastException.
   */
  public ScamPopupView(Context context, String reportId) {
    super(context);
    this.reportId = reportId;
    ((ScamPopupComponent) ((Provider2) context).get2()).inject8(this);
  }

  void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  void submitReport() {
    if (dialog != null) {
      dialog.dismiss();
    }
    popupHelper.openScamReport(reportId);
  }

  /**
   * Until this is called, both button actions skip the dismiss step.
   */
  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  public interface ScamPopupComponent {

    void inject8(ScamPopupView view);
  }
}
