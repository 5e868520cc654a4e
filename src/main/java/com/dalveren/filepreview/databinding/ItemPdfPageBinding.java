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

/**
 * Binding for one page of the PDF list: a CardView holding the page image.
 */
public final class ItemPdfPageBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final AspectRatioImageView page;

    private ItemPdfPageBinding(@NonNull CardView rootView, @NonNull AspectRatioImageView page) {
        this.rootView = rootView;
        this.page = page;
    }

    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent
    ) {
        View root = inflater.inflate(PreviewLayouts.item_pdf_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPdfPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = PreviewIds.page;
            AspectRatioImageView page = rootView.findViewById(id);
            if (page == null) {
                break missingId;
            }
            return new ItemPdfPageBinding((CardView) rootView, page);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
