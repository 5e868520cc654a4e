package com.ixtefen.android.appkit.btmsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen across its width. Dragging the content down (while its
 * scrolling view is at the top) or touching outside closes it.
 */
public class BottomSheet extends Dialog {

    BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private View contentView;
        private View scrollingView;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** The view inside the content that scrolls; a drag closes the sheet only once it is at its top. */
        public Builder setScrollingView(View view) {
            this.scrollingView = view;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(context, theme);
            ClosableSlidingLayout layout = new ClosableSlidingLayout(context, null);
            if (contentView != null) {
                layout.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            layout.scrollableChild = scrollingView;
            layout.setSlideListener(sheet::dismiss);
            sheet.setContentView(layout);
            sheet.setCanceledOnTouchOutside(true);
            sheet.setOnDismissListener(dismissListener);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }

        public BottomSheet show() {
            BottomSheet sheet = build();
            sheet.show();
            return sheet;
        }
    }
}
