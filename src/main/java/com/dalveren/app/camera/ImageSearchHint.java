package com.dalveren.app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dalveren.co.R;

/**
 * The line under the search tabs that offers a search with a photo; the search view opens the
 * image search when it is tapped.
 */
public class ImageSearchHint extends TextView {

    public ImageSearchHint(Context context) {
        super(context);
        init();
    }

    public ImageSearchHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSearchHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setText(R.string.sp_image_search_hint);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }
}
