package com.dalveren.sz.chatbot.window;

/**
 * What can be done with the chat bubble's window: show it, move it (x alone or x and y) and take
 * it off the screen. The manager forwards each call to the active window.
 */
public interface WindowController {

    void show();

    /** Shows the window unless it is showing already. */
    void checkAndShow();

    void updateX(int x);

    void updatePosition(int x, int y);

    void removeView();
}
