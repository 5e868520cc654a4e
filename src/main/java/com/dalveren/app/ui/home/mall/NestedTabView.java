/*
 * A tab view whose page keys combine its view id with the page position.
 */
package com.dalveren.app.ui.home.mall;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.uikit.tab.TabView;

public class NestedTabView extends TabView {

    public NestedTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object getPageKey(int position) {
        // The key is the id's digits followed by the position, so id 42 and position 3 give "423".
        return String.valueOf(getId()) + position;
    }
}
