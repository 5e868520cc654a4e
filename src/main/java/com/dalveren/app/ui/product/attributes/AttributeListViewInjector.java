/*
 * Writes each collaborator straight into the matching package-private field of an
 * AttributeListView through static setters. injectMembers does nothing, so these setters are the
 * only shown way to fill activity, adapter, searchBar, attributeController, contextHelper and
 * dataHelper. They must run before setupList or showOptions use those fields.
 */
package com.dalveren.app.ui.product.attributes;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class AttributeListViewInjector implements MembersInjector<AttributeListView> {
  /**
   * Sets nothing; fields are filled only through the static setters below.
   */
  @Override
  public void injectMembers(AttributeListView instance) {}

  public static void setActivity(AttributeListView instance, Activity activity) {
    instance.activity = activity;

  }

  public static void setAdapter(AttributeListView instance, AttributeAdapter adapter) {
    instance.adapter = adapter;

  }

  public static void setActionBar(AttributeListView instance, ActionBarController searchBar) {
    instance.searchBar = searchBar;

  }

  public static void setController(AttributeListView instance,
      AttributeSelectPresenter attributeController) {
    instance.attributeController = attributeController;

  }

  public static void setContextHelper(AttributeListView instance, LoadingOverlay contextHelper) {
    instance.contextHelper = contextHelper;

  }

  public static void setDataHelper(AttributeListView instance, PresenterScope dataHelper) {
    instance.dataHelper = dataHelper;

  }
}
