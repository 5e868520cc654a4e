package com.dalveren.sz.player.bean;

/** What a player page shows of its media before it plays: the cover picture. */
public class PlayerData {
    public String coverPath;

    public PlayerData() {
    }

    public PlayerData(String coverPath) {
        this.coverPath = coverPath;
    }
}
