/*
 * Stand-in for the old support library's AppCompatAutoCompleteTextView (com.android.support:appcompat-v7), which
 * material-edittext 2.1.4 extends and no registry here serves (no jetifier under Maven): the same
 * widget as androidx's AppCompatAutoCompleteTextView, with the constructors material-edittext calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatAutoCompleteTextView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    public AppCompatAutoCompleteTextView(Context context) {
        super(context);
    }

    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
