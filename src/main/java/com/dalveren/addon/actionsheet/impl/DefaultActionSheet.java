/*
 * Action sheet addon preset to use the built-in provider implementation, needing no constructor
 * arguments.
 */
package com.dalveren.addon.actionsheet.impl;

import com.dalveren.addon.actionsheet.ActionSheetAddon;

public final class DefaultActionSheet extends ActionSheetAddon {
    public DefaultActionSheet() {
        super(new ActionSheetProviderImpl());
    }
}
