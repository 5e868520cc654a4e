/*
 * Holds a row's item view together with the pooled content view inside it, and can blank that
 * content's images. On the first releaseImages call where the content has children, views tagged
 * "clear-image" are looked up and cached. Each later call reuses that list and gives every
 * ReactImageView in it an empty source.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.views.image.ReactImageView;
import com.ixtefen.rnrecyclerview.library.binder.ImageBinder;
import com.ixtefen.rnrecyclerview.library.util.ViewFinder;

import java.util.List;

public class ReactViewHolder extends RecyclerView.ViewHolder {

    public final View contentView;
    private List<View> clearableImages;

    public ReactViewHolder(View itemView, View _contentView) {
        super(itemView);
        this.contentView = _contentView;
    }

    private void clearImages() {
        for (View clearableImage : clearableImages) {
            if (clearableImage instanceof ReactImageView) {
                ImageBinder.bindSource((ReactImageView) clearableImage, "");
            }
        }
    }

    public void releaseImages() {
        if (clearableImages != null) {
            clearImages();
        } else if (contentView instanceof ViewGroup) {
            final ViewGroup contentVG = (ViewGroup) contentView;
            // With no children yet, nothing is cached, and the lookup is tried again on the next
            // call.
            if (contentVG.getChildCount() > 0) {
                clearableImages = ViewFinder.findViewsByTag(contentVG, "clear-image");
                clearImages();
            }
        }
    }

}
