package com.dalveren.app.ui.chat2.product;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that assign the package-private fields of ProductListCell one by one.
 */
public final class ProductListCellMembersInjector implements MembersInjector<ProductListCell> {
    public static void injectActivity(ProductListCell productListCell, Activity activity) {
        productListCell.activity = activity;
    }

    public static void injectPresenter(ProductListCell productListCell, ProductListPresenter productListPresenter) {
        productListCell.presenter = productListPresenter;
    }

    public static void injectDataHelper(ProductListCell productListCell, PresenterScope presenterScope) {
        productListCell.dataHelper = presenterScope;
    }
}
