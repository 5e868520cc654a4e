/*
 * A callback that receives a navigation path, its JSON parameters and the jump options for one
 * jump.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.JumpOption;

public interface JumpHandler {
    void onJump(NavigationPath path, JsonObject params, JumpOption jumpOption);
}
