/*
 * Reads the pre_char and end_char attributes of the MitraText styleable and wraps a TextView's
 * current text with them.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalveren.co.R;

public class TextPreEndUtil {

    public static void initPreEndChar(TextView textView,Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MitraText);
        String pre_char = a.getString(R.styleable.MitraText_pre_char);
        String end_char = a.getString(R.styleable.MitraText_end_char);
        if (!TextUtils.isEmpty(pre_char)) {
            // The prefix is applied first and then the suffix, so with pre_char "(" and end_char
            // ")" the text "5" becomes "(5)".
            textView.setText(pre_char + textView.getText().toString());
        }
        if (!TextUtils.isEmpty(end_char)) {
            textView.setText(textView.getText().toString() + end_char);
        }
        // The TypedArray is recycled only after both attributes have been read.
        a.recycle();
    }

}
