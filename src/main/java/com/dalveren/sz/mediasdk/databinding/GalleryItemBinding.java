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

/**
 * Holds typed references to the gallery item layout (media_sdk_gallery_item), whose root is a
 * RelativeLayout.
 */
public final class GalleryItemBinding {

    private final RelativeLayout rootView;

    public final ImageView thumbnail;

    public final RelativeLayout overlayLayout;

    public final LinearLayout contentLayout;

    public final TextView nameText;

    public final TextView sizeText;

    public final TextView dateText;

    public final TextView durationText;

    private GalleryItemBinding(RelativeLayout rootView, ImageView thumbnail, RelativeLayout overlayLayout,
            LinearLayout contentLayout, TextView nameText, TextView sizeText, TextView dateText,
            TextView durationText) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.overlayLayout = overlayLayout;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.durationText = durationText;
    }

    /**
     * Lookups run in a fixed order and the exception names the first missing id.
     */
    public static GalleryItemBinding bind(View rootView) {
        int id = IdRes.thumbnail;
        ImageView thumbnail = (ImageView) rootView.findViewById(id);
        if (thumbnail != null) {
            id = IdRes.overlayLayout;
            RelativeLayout overlayLayout = (RelativeLayout) rootView.findViewById(id);
            if (overlayLayout != null) {
                id = IdRes.contentLayout;
                LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
                if (contentLayout != null) {
                    id = IdRes.nameText;
                    TextView nameText = (TextView) rootView.findViewById(id);
                    if (nameText != null) {
                        id = IdRes.sizeText;
                        TextView sizeText = (TextView) rootView.findViewById(id);
                        if (sizeText != null) {
                            id = IdRes.dateText;
                            TextView dateText = (TextView) rootView.findViewById(id);
                            if (dateText != null) {
                                id = IdRes.durationText;
                                TextView durationText = (TextView) rootView.findViewById(id);
                                if (durationText != null) {
                                    return new GalleryItemBinding((RelativeLayout) rootView, thumbnail,
                                            overlayLayout, contentLayout, nameText, sizeText, dateText,
                                            durationText);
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

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.galleryItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
