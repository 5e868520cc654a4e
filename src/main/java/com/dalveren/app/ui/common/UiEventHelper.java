package com.dalveren.app.ui.common;

import com.dalveren.app.util.EventBusHelper;

/** The chat graph's name for the {@link TagInputView} listener (ChatComponentImpl injects it). */
public class UiEventHelper extends EventBarHelper {
  public UiEventHelper(EventBusHelper eventBus) {
    super(eventBus);
  }
}
