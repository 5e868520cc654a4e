/*
 * Builds a vertical list of tappable text options for the sheet body. populate runs once, in
 * onCreateView, and walks the items in order: each option becomes a 48 dp row, and each divider
 * item becomes a 10 dp spacer. A 1 px line goes between two options that follow each other with no
 * spacer between them. Tapping a row runs its listener and then dismisses the attached fragment.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.ui.component.bottomsheet.SheetViewHelper;
import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.ixbevo.uicomponent.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OptionListContent extends BaseBottomSheetContent {

    private final List<OptionItem> items;

    private int itemHeight;
    private int separatorHeight;

    public OptionListContent() {
        super();
        this.items = new ArrayList<>();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container,
            @Nullable Bundle arguments
    ) {
        // Built in code, not inflated, and attached to the container below as the fragment
        // requires.
        LinearLayout layoutView = new LinearLayout(inflater.getContext());
        layoutView.setOrientation(LinearLayout.VERTICAL);
        populate(layoutView);
        container.addView(layoutView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        return layoutView;
    }

    /**
     * Rows get their listeners while being built, so nothing is left to bind.
     */
    @Override
    public void bindViews(SheetViewHelper viewHelper) {
        // do nothing
    }

    private View createDivider(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        ));
        divider.setBackgroundColor(context.getResources().getColor(R.color.divider));
        return divider;
    }

    private View createSpacer(Context context) {
        View spacer = new View(context);
        spacer.setBackgroundResource(R.color.spacer_background);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                separatorHeight
        ));
        return spacer;
    }

    private View createItemView(Context context, OptionItem item) {
        // Divider items turn into spacers and get no text or listener.
        if (item.isDivider) {
            return createSpacer(context);
        }
        TextView option = new TextView(context);
        option.setGravity(Gravity.CENTER);
        option.setTextSize(16);
        option.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight
        ));
        if (item.useDefaultColor) {
            // Overwrites the item's stored color each time the view is built, so the
            // DEFAULT_TEXT_COLOR fallback only applies when useDefaultColor is false.
            item.textColor = AttrUtils.getCachedAttrId(context);
        }
        option.setTextColor(item.textColor);
        // A non-zero resource id wins over the raw text.
        if (item.textResId != 0) {
            option.setText(item.textResId);
        } else {
            option.setText(item.text);
        }
        option.setOnClickListener(v -> onItemClicked(item, v));
        return option;
    }

    private void populate(LinearLayout parent) {
        Context context = parent.getContext();
        // Sizes are computed here, before any row or spacer is created, because the create methods
        // read them.
        separatorHeight = DisplayUtils.dpToPx(context, 10);
        itemHeight = DisplayUtils.dpToPx(context, 48);
        int continuousOption = 0;
        for (OptionItem item : items) {
            // continuousOption counts options since the last spacer. For option A, option B,
            // divider, option C, the result is A, line, B, spacer, C: C gets no line because the
            // spacer reset the count.
            if (continuousOption > 0 && !item.isDivider) {
                View divider = createDivider(context);
                parent.addView(divider);
            }
            if (item.isDivider) {
                continuousOption = 0;
            } else {
                continuousOption++;
            }
            View itemView = createItemView(context, item);
            parent.addView(itemView);
        }
    }

    private void onItemClicked(OptionItem item, View v) {
        if (item.listener != null) {
            // The sheet is dismissed even when the item has no listener.
            item.listener.onClick(v);
        }
        // Null if the content was never attached to a fragment, and then the sheet stays open.
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public OptionListContent addText(String text, View.OnClickListener listener) {
        // Raw text options always use the color from AttrUtils.
        addTextItem(text, listener, true);
        return this;
    }

    public OptionListContent addDivider() {
        this.items.add(new OptionItem());
        return this;
    }

    public OptionListContent addResource(int resId) {
        // Has no listener and keeps DEFAULT_TEXT_COLOR, so tapping only dismisses.
        addResourceItem(resId, null, false);
        return this;
    }

    public OptionListContent addResourceItem(int resId, View.OnClickListener listener, boolean useDefaultColor) {
        this.items.add(new OptionItem(resId).setClickListener(listener).setUseDefaultColor(useDefaultColor));
        return this;
    }

    public OptionListContent addTextItem(String text, View.OnClickListener listener, boolean useDefaultColor) {
        this.items.add(new OptionItem(text).setClickListener(listener).setUseDefaultColor(useDefaultColor));
        return this;
    }

    public static class OptionItem {

        /**
         * Black with alpha 222 out of 255.
         */
        private static final int DEFAULT_TEXT_COLOR = Color.argb(222, 0, 0, 0);
        private String text;
        private int textResId = 0;
        private int textColor = DEFAULT_TEXT_COLOR;

        private boolean isDivider = false;
        private View.OnClickListener listener;

        private boolean useDefaultColor = false;

        public OptionItem(String text) {
            this.text = text;
        }

        public OptionItem(int textResId) {
            this.textResId = textResId;
        }

        /**
         * Private, so divider items can only be added through addDivider.
         */
        private OptionItem() {
            this.isDivider = true;
        }

        public OptionItem setClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public OptionItem setUseDefaultColor(boolean useDefaultColor) {
            this.useDefaultColor = useDefaultColor;
            return this;
        }
    }

}
