package com.dalveren.app.helper;

/**
 * What a screen's graph hands a {@link BottomSheetClient} as its way to the screen's UI bus: the chat
 * graph an {@link EventHelper}, the home graph a {@link UiEventHelper}. The client reads nothing
 * of it.
 */
public interface BottomSheetGateway {
}
