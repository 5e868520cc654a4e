package com.ixtefen.rnrecyclerview.library.binder;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.views.image.ReactImageView;

/**
 * Points a React image view at a new source outside of a JS props update. An empty uri binds an
 * empty source list, which makes the view drop the image it showed.
 */
public class ImageBinder {

    public static void bindSource(ReactImageView imageView, String uri) {
        JavaOnlyArray sources = new JavaOnlyArray();
        if (uri != null && !uri.isEmpty()) {
            sources.pushMap(JavaOnlyMap.of("uri", uri));
        }
        imageView.setSource(sources);
        imageView.maybeUpdateView();
    }
}
