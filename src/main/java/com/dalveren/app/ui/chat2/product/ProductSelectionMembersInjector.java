package com.dalveren.app.ui.chat2.product;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that write the view's package-visible fields one at a time. Each one only assigns
 * the value and checks nothing for null.
 */
public final class ProductSelectionMembersInjector
    implements dagger.b<ProductSelectionView>
{

    public static void injectActionBar(ProductSelectionView productSelectionView, ActionBarController actionbarcontroller)
    {
        productSelectionView.actionBar = actionbarcontroller;
    }

    public static void injectPresenter(ProductSelectionView productSelectionView, ProductSelectionPresenter productSelectionPresenter)
    {
        productSelectionView.presenter = productSelectionPresenter;
    }

    public static void injectPresenterScope(ProductSelectionView productSelectionView, PresenterScope presenterscope)
    {
        productSelectionView.presenterScope = presenterscope;
    }

    public static void injectUserInfo(ProductSelectionView productSelectionView, UserInfo userinfo)
    {
        productSelectionView.userInfo = userinfo;
    }
}
