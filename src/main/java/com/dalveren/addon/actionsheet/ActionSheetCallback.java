package com.dalveren.addon.actionsheet;

/**
 * Told which item of an action sheet was tapped, or that the sheet was cancelled.
 */
public interface ActionSheetCallback {
    void onSelect(int index);

    void onCancel();
}
