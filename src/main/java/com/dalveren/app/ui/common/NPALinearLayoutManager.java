/*
 * LinearLayoutManager with predictive item animations turned off and guarded vertical scrolling.
 * Any exception thrown during a scroll step is logged, and that step reports zero pixels scrolled.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger2;

public class NPALinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public NPALinearLayoutManager(Context context) {
        super(context);
    }

    public NPALinearLayoutManager(Context context, AttributeSet atrs, int defStyleAttr, int defStyleRes) {
        super(context, atrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // Returning 0 tells RecyclerView that the failed step consumed no distance.
        return 0;
    }
}
