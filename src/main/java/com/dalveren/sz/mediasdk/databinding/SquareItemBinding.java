/*
 * Binds the views of an item layout whose root is a SquareRelativeLayout, exposing a thumbnail, an
 * overlay, a content layout and four text views. inflate builds LayoutIds.squareItem and passes
 * the root to bind. bind checks seven ids in order and throws a NullPointerException naming the
 * first missing one. It casts the root only after all seven are found, and getRoot returns that
 * root.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.ui.view.gallery.SquareRelativeLayout;

public final class SquareItemBinding {

    public final TextView nameText;

    public final ImageView thumbnail;

    public final LinearLayout contentLayout;

    public final RelativeLayout overlayLayout;

    /**
     * Filled from the view with IdRes.labelText, an id RoundedImageBinding also looks up in its
     * own layout.
     */
    public final TextView durationText;

    public final TextView sizeText;

    public final TextView dateText;

    private final SquareRelativeLayout rootView;

    private SquareItemBinding(SquareRelativeLayout rootView, TextView nameText, ImageView thumbnail, LinearLayout contentLayout, RelativeLayout overlayLayout, TextView durationText, TextView sizeText, TextView dateText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.thumbnail = thumbnail;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.dateText = dateText;
    }

    /**
     * id is set before each lookup so the exception names the first failure. For example, a
     * missing IdRes.sizeText leaves dateText unqueried and reports IdRes.sizeText. The
     * SquareRelativeLayout cast happens only in the return, so a wrong root type is seen only
     * after all seven views are found.
     */
    public static SquareItemBinding bind(View rootView) {
        int id = IdRes.nameText;
        TextView nameText = (TextView) rootView.findViewById(id);
        if (nameText != null) {
            id = IdRes.thumbnail;
            ImageView thumbnail = (ImageView) rootView.findViewById(id);
            if (thumbnail != null) {
                id = IdRes.itemContentLayout;
                LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
                if (contentLayout != null) {
                    id = IdRes.overlayLayout;
                    RelativeLayout overlayLayout = (RelativeLayout) rootView.findViewById(id);
                    if (overlayLayout != null) {
                        id = IdRes.labelText;
                        TextView durationText = (TextView) rootView.findViewById(id);
                        if (durationText != null) {
                            id = IdRes.sizeText;
                            TextView sizeText = (TextView) rootView.findViewById(id);
                            if (sizeText != null) {
                                id = IdRes.dateText;
                                TextView dateText = (TextView) rootView.findViewById(id);
                                if (dateText != null) {
                                    return new SquareItemBinding((SquareRelativeLayout) rootView, nameText, thumbnail, contentLayout, overlayLayout, durationText, sizeText, dateText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * inflate is called with attachToRoot false so it returns the item root for bind. When
     * attachToParent is true, parent must be non-null for addView.
     */
    public static SquareItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.squareItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public SquareRelativeLayout getRoot() {
        return this.rootView;
    }
}
