/*
 * Shows a popup list of action items. A DropDownBuilder collects DropDownItem entries and the
 * click and show listeners, and build hands it to the constructor. The constructor creates the
 * PopupWindow, inflates the container layout and adds one ActionDropDownItemView row per item in
 * list order. Each row carries its item's id and tag as a Pair. showAt opens the popup at an
 * anchor view, and a row click dismisses it and passes that id and tag on. Rows exist only for
 * items present at build time, while listeners are read from the builder when shown or clicked.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu implements View.OnClickListener {
    protected DropDownBuilder builder;
    protected LinearLayout itemContainer;
    protected PopupWindow popupWindow;
    protected View rootView;

    public static class DropDownBuilder {
        ItemClickListener itemClickListener;
        List<DropDownItem> items = new ArrayList();
        ShowListener showListener;

        /**
         * The int icon picks the (int, int, Object, int) constructor, so iconRes is stored in
         * subtitleRes, which populateItems shows as a drawable icon.
         */
        public DropDownBuilder addItemRes(int titleRes, int id, int iconRes) {
            this.items.add(new DropDownItem(id, titleRes, null, iconRes));
            return this;
        }

        /**
         * The URL lands in the String subtitle field, which populateItems loads as an icon URL.
         */
        public DropDownBuilder addItemText(int titleRes, int id, String iconUrl) {
            this.items.add(new DropDownItem(id, titleRes, null, iconUrl));
            return this;
        }

        public DropDownMenu build(Context context) {
            return new DropDownMenu(context, this);
        }

        public DropDownBuilder setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public DropDownBuilder setShowListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public DropDownBuilder addItem(DropDownItem dropDownItem) {
            this.items.add(dropDownItem);
            return this;
        }
    }

    public static class DropDownItem {
        public int id;
        public int subtitleRes;
        public String subtitle;
        public Object tag;
        public String title;
        public int titleRes;

        public DropDownItem(int id, int titleRes, Object tag, String subtitle) {
            this.id = id;
            this.titleRes = titleRes;
            this.tag = tag;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            // A nonzero titleRes takes priority over title; with neither set the result is the
            // empty string, never null.
            int i = this.titleRes;
            if (i != 0) {
                return ResourceHelper.getString(i);
            }
            if (!TextUtils.isEmpty(this.title)) {
                return this.title;
            }
            return "";
        }

        public boolean hasSubtitle() {
            // True for a non-empty subtitle or a positive subtitleRes; a zero or negative resource
            // counts as absent.
            return !TextUtils.isEmpty(this.subtitle) || this.subtitleRes > 0;
        }

        public DropDownItem(int id, String title, Object tag) {
            this.id = id;
            this.title = title;
            this.tag = tag;
        }

        public DropDownItem(int id, String title, Object tag, String subtitle) {
            this.id = id;
            this.title = title;
            this.tag = tag;
            this.subtitle = subtitle;
        }

        public DropDownItem(int id, int titleRes, Object tag, int subtitleRes) {
            this.id = id;
            this.titleRes = titleRes;
            this.tag = tag;
            this.subtitleRes = subtitleRes;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int id, Object tag);
    }

    public interface ShowListener {
        void onShown(boolean shown);
    }

    public DropDownMenu(Context context, DropDownBuilder dropDownBuilder) {
        this.builder = dropDownBuilder;
        // The popup must exist before initView configures it, and initView must run before
        // populateItems, which adds rows to itemContainer.
        this.popupWindow = new PopupWindow(context);
        initView(context);
        populateItems(context);
    }

    protected void populateItems(Context context) {
        int i = 0;
        for (DropDownItem dropDownItem : this.builder.items) {
            ActionDropDownItemView actionDropDownItemView = new ActionDropDownItemView(context);
            actionDropDownItemView.bindMenuItem(dropDownItem);
            boolean showDivider = true;
            // Only the last row hides its divider: with 3 items, rows 0 and 1 show it and row 2
            // does not, since 2 >= 3 - 1.
            if (i >= this.builder.items.size() - 1) {
                showDivider = false;
            }
            actionDropDownItemView.setDividerVisibility(showDivider);
            int subtitleRes = dropDownItem.subtitleRes;
            // A positive subtitleRes is shown as an icon resource and wins over subtitle, which is
            // loaded as an icon URL; with neither set, the row gets no icon call.
            if (subtitleRes > 0) {
                actionDropDownItemView.showIcon(subtitleRes);
            } else if (!TextUtils.isEmpty(dropDownItem.subtitle)) {
                actionDropDownItemView.loadIconUrl(dropDownItem.subtitle);
            }
            // onClick reads this Pair back to recover the item's id and tag.
            actionDropDownItemView.setTag(new Pair(Integer.valueOf(dropDownItem.id), dropDownItem.tag));
            actionDropDownItemView.setOnClickListener(this);
            // Rows fill the width and are 2 × ITEM_SPACING high.
            this.itemContainer.addView(actionDropDownItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SpacingConstants.ITEM_SPACING * 2));
            i++;
        }
    }

    protected void initView(Context context) {
        this.rootView = View.inflate(context, R.layout.action_drop_down_layout, null);
        this.itemContainer = (LinearLayout) this.rootView.findViewById(R.id.container);
        // WRAP_CONTENT, so the popup sizes itself to its rows.
        this.popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setContentView(this.rootView);
        // Focusable lets the popup receive key events, including Back.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAt(View view) {
        // Offsets are from the anchor's bottom-left corner: for an anchor 100 px wide and 40 px
        // high the popup starts 50 px left and 40 px up, level with the anchor's top, then moved
        // by POPUP_OFFSET; an unmeasured anchor gives 0 for both sizes.
        this.popupWindow.showAsDropDown(view, -(view.getMeasuredWidth() / 2),
                -view.getMeasuredHeight() + SpacingConstants.POPUP_OFFSET);
        this.popupWindow.update();
        ShowListener showListener = this.builder.showListener;
        if (showListener != null) {
            showListener.onShown(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismiss first, then hand the row's id and tag to the item listener, which has to be set
        // on the builder before any row is clicked.
        this.popupWindow.dismiss();
        Pair pair = (Pair) view.getTag();
        this.builder.itemClickListener.onItemClick(((Integer) pair.first).intValue(), pair.second);
    }
}
