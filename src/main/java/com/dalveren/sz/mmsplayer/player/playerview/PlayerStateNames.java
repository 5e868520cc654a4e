/*
 * Turns an integer player state code into a readable label for logging. Codes 2 through 7 have
 * names, and any other code comes back as its decimal digits.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

public class PlayerStateNames {
    public PlayerStateNames() {
    }

    public static String stateName(int state) {
        switch (state) {
            case 2:
                return "BUFFERING_START";
            case 3:
                return "BUFFERING_END";
            case 4:
                return "END";
            case 5:
                return "ERROR";
            case 6:
                return "PLAYING";
            case 7:
                return "PAUSING";
            default:
                return String.valueOf(state);
        }
    }
}
