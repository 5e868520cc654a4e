package com.dalveren.app.react.modules.base;

/**
 * The state a native React module keeps for one screen. The screen's React host holds one helper
 * per module name (ReactHostView.registerModule/findModule); a helper that holds resources also
 * implements ReactDestroyable.
 */
public abstract class ReactBaseHelper {
}
