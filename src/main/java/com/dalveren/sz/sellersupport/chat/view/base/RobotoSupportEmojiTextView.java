package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;

/**
 * Custom TextView that extends Roboto Font, and supports android Unicode emoji
 */
public class RobotoSupportEmojiTextView extends androidx.emoji.widget.g {

    public RobotoSupportEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Roboto is applied only at runtime, so the layout editor preview keeps the base typeface.
        if (!isInEditMode()) {
            RobotoTypefaces.applyTypeface(this, context, attrs);
        }
    }
}
