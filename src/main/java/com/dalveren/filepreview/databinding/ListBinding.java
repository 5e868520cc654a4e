/*
 * Binds a layout holding a ProgressBar and a RecyclerView that is inflated directly into a
 * caller-supplied parent. inflate adds PreviewLayouts.list to the parent and binds the parent as
 * root, so no separate root view is created. bind looks up progress_bar first and then
 * recycler_view, throwing with the resource name of the first id it cannot find.
 */
package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.filepreview.PreviewIds;
import com.dalveren.filepreview.PreviewLayouts;

public final class ListBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private ListBinding(@NonNull View rootView,
                        @NonNull ProgressBar progressBar,
                        @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent up front with a NullPointerException named parent, as the
        // annotation is not enforced at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Two-argument inflate attaches to parent, which is why bind searches parent rather than a
        // returned view.
        inflater.inflate(PreviewLayouts.list, parent);
        return bind(parent);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup skip construction while id keeps the failing value,
        // e.g. a missing RecyclerView reports recycler_view even though progress_bar was found.
        missingId:
        {
            id = PreviewIds.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = PreviewIds.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListBinding(rootView, progressBar, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
