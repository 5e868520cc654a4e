/*
 * Wraps an ErrorView built from the level, tag and throwable in a full-screen, title-less black
 * dialog, and hands the view this dialog through setDialog.
 */
package com.ixtefen.reactpush.devsupport;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class CrashDialog extends Dialog {
    public CrashDialog(Context context, int level, String tag, Throwable throwable) {
        super(context, android.R.style.Theme_Black);
        // The title feature has to be dropped before setContentView, because a window feature
        // cannot be requested once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.ixtefen.reactpush.devsupport.ErrorView errorView = new ErrorView(context, level, tag, throwable);
        errorView.setDialog(this);
        this.setContentView(errorView);
    }
}
