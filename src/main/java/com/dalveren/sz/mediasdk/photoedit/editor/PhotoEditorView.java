package com.dalveren.sz.mediasdk.photoedit.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The edit page's media view: after {@link #init()} it holds one {@link MediaPreviewLayout}, the
 * source that shows the picked image or plays the picked video, filling this view.
 */
public class PhotoEditorView extends FrameLayout {

    private MediaPreviewLayout source;

    public PhotoEditorView(Context context) {
        super(context);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Creates the source once; later calls keep the one there is. */
    public void init() {
        if (source != null) {
            return;
        }
        source = new MediaPreviewLayout(getContext());
        addView(source, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MediaPreviewLayout getSource() {
        return source;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        if (source != null) {
            source.setVideoEventListener(videoEventListener);
        }
    }

    /** Releases the source's player; the view can show media again after a new setVideo. */
    public void release() {
        if (source != null) {
            source.release();
        }
    }
}
