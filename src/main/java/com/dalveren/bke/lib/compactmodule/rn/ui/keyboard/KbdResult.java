package com.dalveren.bke.lib.compactmodule.rn.ui.keyboard;

/** What the keyboard module answers the page when it shows the keyboard: its height in dp. */
public class KbdResult {
    public int kbdHeight;
}
