package com.dalveren.app.ui.product.add;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that fill the package-visible fields of FacebookPageListView. helper, presenter,
 * adapter and navigator must be set before setUp, and activity before returnResult.
 */
public final class FacebookPageListViewInjector implements MembersInjector<FacebookPageListView> {
    public static void injectPresenter(FacebookPageListView instance, FacebookPagePresenter presenter){
        instance.presenter=presenter;
    }

    public static void injectNavigator(FacebookPageListView instance, LoadingOverlay navigator){
        instance.navigator=navigator;
    }

    public static void injectAdapter(FacebookPageListView instance, FacebookPageListView.PageItemFactory adapter){
        instance.adapter=adapter;
    }

    public static void injectActivity(FacebookPageListView instance, Activity activity){
        instance.activity=activity;
    }

    public static void injectHelper(FacebookPageListView instance, PresenterScope helper){
        instance.helper=helper;
    }
}
