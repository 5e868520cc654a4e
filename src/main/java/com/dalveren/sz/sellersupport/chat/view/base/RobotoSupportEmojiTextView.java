package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.emoji.widget.EmojiTextView;

import com.dalveren.sz.szwidget.roboto.RobotoTypefaces2;

/**
 * Custom TextView that extends Roboto Font, and supports android Unicode emoji
 */
public class RobotoSupportEmojiTextView extends EmojiTextView {

    public RobotoSupportEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Roboto is applied only at runtime, so the layout editor preview keeps the base typeface.
        if (!isInEditMode()) {
            RobotoTypefaces2.applyTypeface(this, context, attrs);
        }
    }
}
