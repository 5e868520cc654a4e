/*
 * Names the view ids that the player looks up after inflation.
 */
package com.ixtefen.videolib;

public final class ViewIds {
    public static final int TEXTURE_VIEW_ID = R.id.surface_view;

    public static final int ASPECT_RATIO_VIEW_ID = R.id.content_frame;
}
