package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import com.dalveren.app.util.EventBusHelper;

public final class PageCellMembersInjector implements dagger.b<MediaMoreItemView> {

  /**
   * Writes the bus straight into the view's uiEventBus field.
   */
  public static void injectDataHelper(MediaMoreItemView instance, EventBusHelper bus) {
    instance.uiEventBus = bus;
  }
}
