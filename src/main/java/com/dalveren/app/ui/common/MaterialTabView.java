/*
 * TabView with a shadow helper that every constructor injects through the Context and then gives a
 * default top offset. The setters delegate directly to that helper, so they rely on construction
 * having filled it.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.util.Provider2;

public class MaterialTabView extends TabView {

    ShadowLayout shadowHelper;

    public MaterialTabView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ((MaterialTabViewInjector) ((Provider2)(context)).get2()).inject9(this);
        shadowHelper.setShadowTopOffset(SpacingConstants.baseUnit * 4);
    }

    public void setShadowVisibility(boolean isShown, boolean redrawToo) {
        shadowHelper.setShadowVisible(isShown, redrawToo);
    }

    public void setShadowOffset(int top) {
        shadowHelper.setShadowTopOffset(top);
    }

    public static interface MaterialTabViewInjector {
        public void inject9(MaterialTabView materialTabView);
    }

    public MaterialTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
