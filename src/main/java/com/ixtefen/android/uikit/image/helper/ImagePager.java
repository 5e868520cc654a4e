/*
 * Lets a touch image view claim horizontal drags by reporting whether it can still scroll by dx.
 * Any other view falls back to the pager's default check.
 */
package com.ixtefen.android.uikit.image.helper;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.BBTouchViewPager;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;

public class ImagePager extends BBTouchViewPager {

    public ImagePager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        if(view instanceof GTouchImageLoadingView) {
            return ((GTouchImageLoadingView) view).canScrollBy(dx);
        }

        return super.canScroll(view, checkV, dx, x, y);
    }

}
