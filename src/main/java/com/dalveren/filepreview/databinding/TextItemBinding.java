/*
 * Wraps a layout whose root is itself a TextView, so the root and textView fields refer to the
 * same object. inflate creates PreviewLayouts.text_item without attaching, optionally adds it to
 * the parent, then calls bind, which casts the root.
 */
package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.filepreview.PreviewLayouts;

public final class TextItemBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextItemBinding(@NonNull TextView rootView,
                            @NonNull TextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent
    ) {
        // Attach is false so the returned root is the TextView itself; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(PreviewLayouts.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // Rejects a null root before the cast with a NullPointerException named rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        TextView textView = (TextView) rootView;
        return new TextItemBinding(textView, textView);
    }
}
