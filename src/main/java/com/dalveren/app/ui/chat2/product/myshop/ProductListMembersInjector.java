package com.dalveren.app.ui.chat2.product.myshop;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for ProductListBaseView. The PresenterScope goes into the field named dataManager,
 * which afterViews registers the presenter with.
 */
public final class ProductListMembersInjector
    implements dagger.b<ProductListBaseView>
{

    public static void injectActionBar(ProductListBaseView productListBaseView, ActionBarController actionbarcontroller)
    {
        productListBaseView.actionBar = actionbarcontroller;
    }

    public static void injectActivity(ProductListBaseView productListBaseView, Activity activity)
    {
        productListBaseView.activity = activity;
    }

    public static void injectPresenter(ProductListBaseView productListBaseView, ProductListPresenter productlistpresenter)
    {
        productListBaseView.presenter = productlistpresenter;
    }

    public static void injectPresenterScope(ProductListBaseView productListBaseView, PresenterScope presenterscope)
    {
        productListBaseView.dataManager = presenterscope;
    }
}
