/*
 * Activity that hosts the list of Facebook pages that listings can be shared to. When the base
 * class asks for injection, it builds the product-add component from the user component and an
 * activity module for itself. It keeps that component as the ProductAddView that get() returns,
 * and injects itself through it. onCreateContent then builds the page list view with pageId as its
 * main view.
 */
package com.dalveren.app.ui.product.add;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class BaseFacebookPageActivity extends BaseActivity2 implements Provider2<ProductAddView> {

    /**
     * Id of the page chosen earlier, filled from the intent extras by the subclass and handed to
     * the list so that this page is marked.
     */
    String pageId;
    private ProductAddView presenter;

    @Override
    public ProductAddView get() {
        return presenter;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        ProductAddComponent.ProductAddComponentBuilder builder = ProductAddComponent.builder();
        builder.userComponent(component);
        builder.activity(new ActivityModule(this));
        presenter = builder.build();
        presenter.injectAddDialog(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        FacebookPageListView nav = FacebookPageListViewImpl.build(this,pageId);
        setMainView(nav);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_share_listings_to);
        config.setStyle(0);
    }
}
