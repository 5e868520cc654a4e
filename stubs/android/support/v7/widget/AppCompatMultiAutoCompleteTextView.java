/*
 * Stand-in for the old support library's AppCompatMultiAutoCompleteTextView (com.android.support:appcompat-v7), which
 * material-edittext 2.1.4 extends and no registry here serves (no jetifier under Maven): the same
 * widget as androidx's AppCompatMultiAutoCompleteTextView, with the constructors material-edittext calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatMultiAutoCompleteTextView extends androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView {

    public AppCompatMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
