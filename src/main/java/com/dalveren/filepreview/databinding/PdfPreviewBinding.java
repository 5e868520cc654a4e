package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.filepreview.PreviewIds;
import com.dalveren.filepreview.PreviewLayouts;

/**
 * Binding for the PDF preview, added straight into a caller's parent, which then serves as the root
 * view: the page list, its progress bar and the page indicator.
 */
public final class PdfPreviewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView pageIndicator;

    private PdfPreviewBinding(@NonNull View rootView,
                              @NonNull ProgressBar progressBar,
                              @NonNull RecyclerView recyclerView,
                              @NonNull TextView pageIndicator
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.pageIndicator = pageIndicator;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(PreviewLayouts.pdf_preview, parent);
        return bind(parent);
    }

    @NonNull
    public static PdfPreviewBinding bind(@NonNull View rootView) {
        int id;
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
            id = PreviewIds.page_indicator;
            TextView pageIndicator = rootView.findViewById(id);
            if (pageIndicator == null) {
                break missingId;
            }
            return new PdfPreviewBinding(rootView, progressBar, recyclerView, pageIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
