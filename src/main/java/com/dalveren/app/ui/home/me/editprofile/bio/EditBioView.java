/*
 * Provides the bio editing view: an edit text limited to maxLength characters, an optional counter
 * hint, and the save and discard paths that end the host activity with a result. The constructor
 * injects dependencies through the host context. Once the layout's views are bound, setupView
 * attaches the presenter, lays out the counter, loads the initial text and installs the length
 * filter. submit returns the trimmed text under TEXT_DATA with RESULT_OK, while confirmDiscard
 * ends with RESULT_CANCELED and asks first when the text has changed.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.RobotoClearableEditText;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.MaterialDialogCallbacks;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

public class EditBioView extends LinearLayout {

  BioPresenter presenter;
  PresenterScope viewBinder;
  Activity activity;
  LoadingOverlay toastHelper;
  Navigator viewHelper;
  UsernameTracking trackingHelper;
  RobotoClearableEditText editText;
  TextView hintView;
  private final String initialText;
  private final int counterPluralRes;
  private boolean showKeyboard;
  private boolean autoFocus;
  private final int errorPluralRes;
  private final int counterRes;
  private final int maxLength;
  private final int errorRes;
  private final int counterMode;

  public EditBioView(Context context, String initialText, int maxLength, int errorRes,
      int counterRes, int counterMode, boolean autoFocus, boolean showKeyboard, int errorPluralRes,
      int counterPluralRes) {
    super(context);

    this.maxLength = maxLength;
    this.initialText = initialText;
    this.errorRes = errorRes;
    this.counterMode = counterMode;
    this.counterRes = counterRes;
    this.autoFocus = autoFocus;
    this.showKeyboard = showKeyboard;
    this.errorPluralRes = errorPluralRes;
    this.counterPluralRes = counterPluralRes;

    injectIntoHost(context);
  }

  /**
   * Needs editText and hintView bound. Both branches cast the edit text's layout params to the
   * RelativeLayout kind, so its parent in the layout must be a RelativeLayout. A nonzero
   * counterPluralRes gets maxLength as both the plural quantity and the format argument, so 500
   * picks the plural form and fills in 500.
   */
  private void updateCounter() {
    // 0 hides the counter and lets the edit text fill the view
    if (counterMode == 0) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
      layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
      editText.setLayoutParams(layoutParams);
      hintView.setVisibility(View.GONE);
    } else {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
      layoutParams.topMargin = SpacingConstants.DEFAULT_SPACING;
      editText.setLayoutParams(layoutParams);

      editText.setClearButtonEnabled(true);
      hintView.setVisibility(View.VISIBLE);

      if (counterPluralRes != 0) {
        hintView.setText(getResources()
            .getQuantityString(counterPluralRes, maxLength, maxLength));
      } else {
        hintView.setText(ResourceHelper.getFormattedString(counterRes, maxLength));
      }
    }
  }

  /**
   * The context must implement Provider2 and return a BioComponent from get2, or the casts throw.
   * Running this in the constructor fills presenter, viewBinder and trackingHelper before
   * setupView reads them.
   */
  private void injectIntoHost(Context context) {
    ((BioComponent) ((Provider2) context).get2()).inject(this);
  }

  public void confirmDiscard() {
    String changedText = editText.getText().toString();

    // The comparison is exact, so an added trailing space counts as a change and brings up the
    // dialog, even though submit would trim it away.
    if (!initialText.equals(changedText)) {
      DialogHelper.showConfirmDialog(getContext(), R.string.sp_edit_profile_discard,
          R.string.sp_label_no_capital, R.string.sp_label_discard, new DialogHelper.DialogCallback() {
        @Override
        public void onNegative() {
        }

        @Override
        public void onPositive() {
          activity.setResult(Activity.RESULT_CANCELED);
          activity.finish();
        }

        @Override
        public void onShow(MaterialDialog dialog) {
          MaterialDialogCallbacks.onShow(this, dialog);
        }

        @Override
        public void onDismiss(MaterialDialog dialog) {
          MaterialDialogCallbacks.onDismiss(this, dialog);
        }
      });
    } else {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
    }
  }

  public void submit() {
    String changedText = editText.getText().toString();
    // The trimmed text must be non-empty, so text made only of spaces takes the else branch and
    // the activity stays open.
    if (!TextUtils.isEmpty(changedText) && !TextUtils.isEmpty(changedText.trim())) {
      Intent intent = new Intent();
      intent.putExtra("TEXT_DATA", changedText.trim());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else {
      showMaxLengthToast();
    }
  }

  void setupView() {
    viewBinder.bind(presenter);
    presenter.attach(this);

    updateCounter();

    // The text is set before the filter is installed, so an initial bio longer than maxLength is
    // kept whole. setFilters also replaces any filters the layout set.
    editText.setText(initialText);
    editText.setSelection(initialText.length());
    editText.setFilters(new InputFilter[]{
        new LengthLimitFilter(this)
    });

    KeyboardHelper.showKeyboard(editText);

    if (autoFocus) {
      trackingHelper.trackEditProfileChange(showKeyboard);
    }
  }

  // Cuts input at maxLength and shows the length error, at most once every few seconds.
  private class LengthLimitFilter implements InputFilter {

    private int lastToastTime;
    private int lastLength;

    public LengthLimitFilter(View view) {
      this.lastToastTime = 0;
      new WeakReference<>(view);
      this.lastLength = 0;
    }

    /**
     * A message is allowed only when the window has passed and the refused part grew. After a
     * message at second 100, a call at 102 fails because 2 is not above 2, and one at 103 passes.
     * With lastLength at 1, typing one more character at the limit gives 1, which is not above 1,
     * so repeated typing shows only one message until resetCount.
     */
    private boolean shouldShowToast(int appendedLength) {
      int lastLength = this.lastLength;
      this.lastLength = appendedLength;
      if (BBTimeHelper.currentTimeSeconds() - lastToastTime > 2 && appendedLength > lastLength) {
        this.lastToastTime = BBTimeHelper.currentTimeSeconds();
        return true;
      } else {
        return false;
      }
    }

    private void resetCount() {
      this.lastLength = 0;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      // This is the room left once the replaced range is removed: with maxLength 500, a dest of
      // 498 characters and 5 characters inserted at a caret, it gives 500 - 498 = 2, so only the
      // first 2 are kept.
      int avaliablelength = EditBioView.this.maxLength - (dest.length() - (dend - dstart));
      if (avaliablelength <= 0) {
        if (shouldShowToast(end - start)) {
          showMaxLengthToast();
        }
        return "";
      } else if (avaliablelength >= end - start) {
        resetCount();
        // null accepts the whole insertion, and clearing lastLength lets the next refusal show a
        // message.
        return null;
      } else {
        end = avaliablelength + start;
        // don't split a surrogate pair
        if (Character.isHighSurrogate((source.charAt(end - 1)))) {
          --end;
          if (end == start) {
            return "";
          }
        }
        if (shouldShowToast(end - start)) {
          showMaxLengthToast();
        }

        return source.subSequence(start, end);
      }
    }
  }

  /**
   * Used both by the length filter and by submit for blank text. A nonzero errorPluralRes takes
   * the place of errorRes, with maxLength as both quantity and argument.
   */
  public void showMaxLengthToast() {
    String desc;
    if (errorPluralRes != 0) {
      desc = getResources().getQuantityString(errorPluralRes, maxLength, maxLength);
    } else {
      desc = ResourceHelper.getFormattedString(errorRes, maxLength);
    }

    ToastManager.getInstance().showToast(desc);
  }

  public interface BioComponent {

    void inject(EditBioView v);
  }
}
