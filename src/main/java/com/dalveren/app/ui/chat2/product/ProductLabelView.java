/*
 * Row view that shows one line of text for several model types. The constructor sizes it for a
 * RecyclerView as full width and content height, and gives it a bottom border background and
 * shared padding; subclasses must assign label before accept is used.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.data.viewmodel.category.CategoryNode;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.co.R;

public class ProductLabelView extends FrameLayout implements DataConsumer<Object> {
    /**
     * Package-private so subclasses in this package, such as ProductHeaderView, can bind it after
     * inflating their layout.
     */
    TextView label;

    public ProductLabelView(Context context) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.bottom_border_no_background);

        int hSpace = SpacingConstants.horizontalPadding;
        int vSpace = SpacingConstants.verticalPadding;

        setPadding(hSpace, vSpace, hSpace, vSpace);
    }

    /**
     * Picks the text by runtime type: item name, offer title, category name or search keyword.
     * Null or any other type leaves the label unchanged, since instanceof is false for them.
     */
    @Override
    public void accept(Object obj) {
        if (obj instanceof ItemDetail) {
            label.setText(((ItemDetail) obj).getItemName());
            return;
        }
        if (obj instanceof VMOfferHistory) {
            label.setText(((VMOfferHistory) obj).getTitle());
            return;
        }
        if (obj instanceof CategoryNode) {
            label.setText(((CategoryNode) obj).getName());
        }
        if (obj instanceof SearchProductItem) {
            label.setText(((SearchProductItem) obj).getKeyword());
        }
    }
}
