package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.filepreview.PreviewIds;
import com.dalveren.filepreview.PreviewLayouts;

/**
 * Binding for the preview of a file that cannot be shown, added straight into a caller's parent:
 * the file's name, its size and the line that opens it in another app.
 */
public final class UnsupportedPreviewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final TextView subtitleText;

    private UnsupportedPreviewBinding(@NonNull View rootView,
                                      @NonNull TextView fileName,
                                      @NonNull TextView fileSize,
                                      @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UnsupportedPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(PreviewLayouts.unsupported_preview, parent);
        return bind(parent);
    }

    @NonNull
    public static UnsupportedPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = PreviewIds.file_name;
            TextView fileName = rootView.findViewById(id);
            if (fileName == null) {
                break missingId;
            }
            id = PreviewIds.file_size;
            TextView fileSize = rootView.findViewById(id);
            if (fileSize == null) {
                break missingId;
            }
            id = PreviewIds.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }
            return new UnsupportedPreviewBinding(rootView, fileName, fileSize, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
