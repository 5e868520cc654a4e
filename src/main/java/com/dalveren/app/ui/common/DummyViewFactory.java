/*
 * Builds placeholder layouts for the home and pre-search screens, either synchronously or, for a
 * second home layout, through AsyncLayoutInflater. Inflating with no parent means the root's XML
 * layout params are not applied.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.dalveren.app.util.theme.StatusBarHelper;
import com.dalveren.co.R;

public class DummyViewFactory {

    public View inflateHomeLayout(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.dummy_home, null);
    }

    public View inflatePreSearchLayout(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.dummy_pre_search, null);
        final View searchBar = v.findViewById(R.id.search_bar_dummy);
        final ViewGroup.LayoutParams params = searchBar.getLayoutParams();
        final int statusBar = StatusBarHelper.getStatusBarHeight(context);
        // Search bar height is the status bar height plus 56 dp; with a 72 px status bar at
        // density 3 that is 72 + 168 = 240 px.
        params.height = statusBar + DisplayUtils.getInstance().dpToPixel(56);
        return v;
    }

    public void inflateHomeLayoutAsync(Context context, AsyncLayoutInflater.OnInflateFinishedListener onInflateFinishedListener) {
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(context);
        // Inflation runs off the main thread, and the listener gets the finished view back on the
        // main thread.
        layoutInflater.inflate(R.layout.dummy_home2, null, onInflateFinishedListener);
    }

}
