/*
 * Screen for choosing a value for one product attribute. injectComponent builds the product-add
 * component, keeps it as the Provider2 value and calls its onSelected with this activity.
 * onCreateContent then builds the list view from the attr fields, and configureActionBar titles
 * the bar with the attribute name.
 */
package com.dalveren.app.ui.product.attributes;

import android.os.Bundle;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.product.add.ProductAddComponent;
import com.dalveren.app.ui.product.add.ProductAddView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class AttributeSelectActivity extends BaseActivity2
    implements Provider2<ProductAddView>
{

    public interface AttributeCallback {

        void onSelected(AttributeSelectActivity activity);
    }

    /**
     * Read by onCreateContent and configureActionBar; nothing in this class assigns them except
     * isRequired's default.
     */
    int attrId;
    String attrName;
    int attrType;
    String attrValue;
    byte[] imageData;
    int maxLength;
    boolean isRequired = false;

    private ProductAddView presenter;

    @Override
    public ProductAddView get() {
        return presenter;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        ProductAddComponent.ProductAddComponentBuilder builder = ProductAddComponent.builder();
        builder.userComponent(userComponent);
        builder.activity(new ActivityModule(this));
        presenter = builder.build();
        presenter.onSelected(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstance) {
        setMainView(AttributeListView_.build(this, attrId, attrValue, attrType, imageData, maxLength, isRequired));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        // Attribute types below 20 get bar type 1. Types 20 and above get bar type 2 plus a search
        // placeholder naming the attribute, so type 25 for "Color" gets the placeholder.
        if (attrType < 20) {
            config.setType(1);
        } else {
            config.setType(2);
            config.setSearchPlaceholder(ResourceHelper.getFormattedString(R.string.sp_search_for_x, attrName));
        }

        // The title is the label string, one space, then the attribute name.
        StringBuilder builder = new StringBuilder(ResourceHelper.getString(R.string.sp_label_set))
            .append(" ").append(attrName);
        config.setStyle(0);
        config.setTitle(builder.toString());

    }
}
