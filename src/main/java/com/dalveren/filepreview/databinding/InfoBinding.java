/*
 * Binds a layout whose three TextViews, title, subtitle and caption, are inflated straight into a
 * caller-supplied parent. inflate adds PreviewLayouts.info to that parent and then binds the
 * parent itself, so the binding's root is the parent rather than a new view. bind resolves the ids
 * in a fixed order and throws with the resource name of the first one not found.
 */
package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.filepreview.PreviewIds;
import com.dalveren.filepreview.PreviewLayouts;

public final class InfoBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    private InfoBinding(@NonNull View rootView,
                        @NonNull TextView titleText,
                        @NonNull TextView subtitleText,
                        @NonNull TextView captionText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @NonNull
    public static InfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check turns a null parent into a NullPointerException named parent before
        // inflation, since the annotation alone does not enforce it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the new views to parent; if parent already holds views
        // with the same ids, the lookups in bind may return those instead.
        inflater.inflate(PreviewLayouts.info, parent);
        return bind(parent);
    }

    @NonNull
    public static InfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to that lookup's id, so with title
        // present and subtitle absent the message names subtitle_text and caption is never
        // checked.
        missingId:
        {
            id = PreviewIds.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = PreviewIds.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = PreviewIds.caption_text;
            TextView captionText = rootView.findViewById(id);
            if (captionText == null) {
                break missingId;
            }

            return new InfoBinding(rootView, titleText, subtitleText,
                    captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
