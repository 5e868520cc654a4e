/*
 * Binds the views of a frame-layout item holding a rounded image, a plain image, an info layout, a
 * divider and a label. inflate builds LayoutIds.roundedImageItem and passes the root to bind. bind
 * casts the root to FrameLayout, checks five ids in order and throws a NullPointerException naming
 * the first missing one. The root is stored both as container and as the value getRoot returns.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding {

    public final TextView labelText;

    /**
     * The same object as the root, not a child found by id.
     */
    public final FrameLayout container;

    public final RoundedImageView roundedImage;

    public final RelativeLayout infoLayout;

    public final View dividerView;

    private final FrameLayout rootView;

    private RoundedImageBinding(FrameLayout rootView, FrameLayout container, RoundedImageView roundedImage, ImageView imageView, RelativeLayout infoLayout, View dividerView, TextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.roundedImage = roundedImage;
        this.infoLayout = infoLayout;
        this.dividerView = dividerView;
        this.labelText = labelText;
    }

    /**
     * The cast runs before any lookup, so a root that is not a FrameLayout fails with
     * ClassCastException first. id tracks the current lookup, so if IdRes.infoLayout is absent,
     * the divider and label are never queried and the message names IdRes.infoLayout.
     */
    public static RoundedImageBinding bind(View rootView) {
        FrameLayout frameLayout = (FrameLayout) rootView;
        int id = IdRes.roundedImage;
        RoundedImageView roundedImage = (RoundedImageView) rootView.findViewById(id);
        if (roundedImage != null) {
            id = IdRes.itemImage;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView != null) {
                id = IdRes.infoLayout;
                RelativeLayout infoLayout = (RelativeLayout) rootView.findViewById(id);
                if (infoLayout != null) {
                    id = IdRes.itemDivider;
                    View dividerView = rootView.findViewById(id);
                    if (dividerView != null) {
                        id = IdRes.labelText;
                        TextView labelText = (TextView) rootView.findViewById(id);
                        if (labelText != null) {
                            return new RoundedImageBinding(frameLayout, frameLayout, roundedImage, imageView, infoLayout, dividerView, labelText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToRoot is false so the returned view is the item root; a true attachToParent needs a
     * non-null parent.
     */
    public static RoundedImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.roundedImageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
