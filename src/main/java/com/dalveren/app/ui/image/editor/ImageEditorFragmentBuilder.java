package com.dalveren.app.ui.image.editor;

import android.content.Context;

/**
 * Builds the editor page for a picture; the context is the editor activity, whose component the
 * page is injected from.
 */
public final class ImageEditorFragmentBuilder {

    private ImageEditorFragmentBuilder() {
    }

    public static ImageEditorFragment build(Context context, String imageUri) {
        return new ImageEditorFragment(context, imageUri);
    }
}
