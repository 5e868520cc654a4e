/*
 * Binds a loading variant of the list layout: a title TextView, a ProgressBar and a RecyclerView
 * inflated straight into a caller-supplied parent. inflate adds PreviewLayouts.loading_list to the
 * parent and then binds the parent, so the parent serves as the root. bind resolves the title,
 * then the progress bar, then the recycler view, and throws with the resource name of the first
 * missing one.
 */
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

public final class LoadingListBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private LoadingListBinding(@NonNull View rootView,
                               @NonNull TextView titleText,
                               @NonNull ProgressBar progressBar,
                               @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException named parent instead of inside the
        // inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaching to parent means bind must search parent, where pre-existing views with the
        // same ids could be found first.
        inflater.inflate(PreviewLayouts.loading_list, parent);
        return bind(parent);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup control breaks out with id holding that lookup's id; for example, a
        // missing RecyclerView yields a message naming loading_recycler_view.
        missingId:
        {
            id = PreviewIds.loading_title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Unlike the title and recycler lookups, which use loading_ ids, this reuses the
            // progress_bar id that ListBinding also looks up.
            id = PreviewIds.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = PreviewIds.loading_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new LoadingListBinding(rootView, titleText, progressBar,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
