package com.dalveren.app.ui.video;

/** Told when a tap on the video shows (true) or hides (false) the player controls. */
public interface TopBarStatusListener {
    void onTopBarStatusChanged(boolean enable);
}
