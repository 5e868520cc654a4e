/*
 * The base for windows that host the chat entry view. It keeps the view and treats "showing" as
 * the view being non-null and VISIBLE, which checkAndShow relies on.
 */
package com.dalveren.sz.chatbot.window;

import android.app.Activity;
import android.view.View;

public abstract class BaseChatWindow implements WindowController {
    protected View view;

    public boolean isShowing() {
        // A view that is INVISIBLE or GONE, or that was never set, counts as not showing.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setView(View floatingView) {
        this.view = floatingView;
    }

    public abstract void attach(Activity activity);

    public abstract void hide();

    /** Shows the view unless it is showing already. */
    @Override
    public void checkAndShow() {
        if (!isShowing()) {
            show();
        }
    }
}
