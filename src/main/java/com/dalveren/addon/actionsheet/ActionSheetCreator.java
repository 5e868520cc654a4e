/*
 * Contract for building an action sheet dialog from a request, with results delivered through the
 * passed callback.
 */
package com.dalveren.addon.actionsheet;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.addon.actionsheet.proto.ActionSheetRequest;

public interface ActionSheetCreator {
    Dialog createActionSheet(Context context, ActionSheetRequest actionSheetRequest, ActionSheetCallback onCreateActionSheetResult);
}
