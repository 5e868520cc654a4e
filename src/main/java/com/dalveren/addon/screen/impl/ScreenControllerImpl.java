/*
 * A concrete screen addon that cannot be extended and adds nothing to what ScreenAddon defines.
 */
package com.dalveren.addon.screen.impl;

import com.dalveren.addon.screen.ScreenAddon;

public final class ScreenControllerImpl extends ScreenAddon {

}
