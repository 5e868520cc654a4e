/*
 * Maps an option's viewType to its row view: 0 and 2 become read-only items, 1 becomes the
 * self-define input, and any other value yields null.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.base.ItemFactory;

public class AttributeViewFactory implements ItemFactory<AttributeOption> {

    @Override
    public View createItemView(Context context, int type) {
        switch (type) {
            case 0:
            case 2:
                return SimpleAttributeItemView.build(context);
            case 1:
                return SelfDefineAttributeInputView.build(context);
        }
        return null;
    }

    @Override
    public int getItemType(AttributeOption item, int position) {
        return item.viewType;
    }

    @Override
    public int getItemCount() {
        // AttributeAdapter uses this as its view type count, so viewType must stay between 0 and
        // 2.
        return 3;
    }
}
