/*
 * Binds the three text views of an info-text layout, which ProgressPagerBinding binds from its
 * included IdRes.infoInclude view. bind checks firstText, secondText and thirdText in that order
 * and throws a NullPointerException naming the first one not found. Once all three exist, it casts
 * the root to ConstraintLayout.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class InfoTextBinding {

    public final RobotoTextView firstText;

    public final RobotoTextView secondText;

    public final RobotoTextView thirdText;

    /**
     * The root view itself, cast in bind, not a child looked up by id; the constructor's rootView
     * argument is the same object.
     */
    public final ConstraintLayout containerLayout;

    private InfoTextBinding(ConstraintLayout rootView, RobotoTextView firstText, RobotoTextView secondText, RobotoTextView thirdText, ConstraintLayout containerLayout) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.containerLayout = containerLayout;
    }

    /**
     * Precondition: the passed view must be a ConstraintLayout, or the cast after the third lookup
     * throws ClassCastException.
     */
    public static InfoTextBinding bind(View rootView) {
        int id = IdRes.firstText;
        RobotoTextView firstText = (RobotoTextView) rootView.findViewById(id);
        if (firstText != null) {
            id = IdRes.secondText;
            RobotoTextView secondText = (RobotoTextView) rootView.findViewById(id);
            if (secondText != null) {
                id = IdRes.thirdText;
                RobotoTextView thirdText = (RobotoTextView) rootView.findViewById(id);
                if (thirdText != null) {
                    ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                    return new InfoTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, containerLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
