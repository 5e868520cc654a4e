/*
 * Component interface for the product-add screens. It combines the activity host and the attribute
 * callbacks with one injection method for each Facebook page-picker class: header, list view,
 * activity and page row.
 */
package com.dalveren.app.ui.product.add;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.product.attributes.AttributeInputView;
import com.dalveren.app.ui.product.attributes.AttributeListView;
import com.dalveren.app.ui.product.attributes.AttributeSelectActivity;

public interface ProductAddView
    extends ActivityHost, AttributeListView.AttributeListComponent, AttributeSelectActivity.AttributeCallback, AttributeInputView.InputRegistrar
{

    void injectAddActivity(FacebookHeaderBase facebookHeaderBase);

    void injectProductPresenter(FacebookPageListView pageListView);

    void injectAddDialog(BaseFacebookPageActivity baseFacebookPageActivity);

    void injectAddView(PageItemView pageItemView);

}
