/*
 * Wraps a CardView-rooted item layout together with its one required AspectRatioImageView child.
 * inflate builds the view from PreviewLayouts.image_item and passes it to bind, which looks the
 * child up by PreviewIds.document_preview and either returns the binding or throws naming the
 * missing resource.
 */
package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dalveren.filepreview.PreviewIds;
import com.dalveren.filepreview.PreviewLayouts;
import com.dalveren.filepreview.pdf.AspectRatioImageView;

public final class ImageItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AspectRatioImageView imageView;

    private ImageItemBinding(@NonNull CardView rootView,
                             @NonNull AspectRatioImageView imageView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent
    ) {
        // Inflating with attach set to false and adding by hand keeps the returned root as the
        // item view itself; when attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(PreviewLayouts.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = PreviewIds.document_preview;
            AspectRatioImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CardView; any other root type throws
            // ClassCastException.
            return new ImageItemBinding((CardView) rootView, imageView);
        }
        // Reached only through the break, so id still holds the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
