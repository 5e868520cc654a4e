package com.dalveren.app.data.viewmodel;

/**
 * The unread notifications of the notification folders, as a folder counts its badge:
 * {@link ActionRequiredCounter} per folder type, {@link ActivityCounter} for the activity folder.
 */
public interface ActionUnreadCounter {
    /** The unread count of the folder of {@code folderType}. */
    int getCount(int folderType);

    /** All unread notifications this counter keeps. */
    int getCount();
}
