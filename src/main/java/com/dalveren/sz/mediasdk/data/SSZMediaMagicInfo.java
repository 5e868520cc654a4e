package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * The magic a video was recorded with on the camera page: its id, whether it is an MMC coin game
 * (leaving the edit page then asks about the game's score) and its settings for the edit page.
 */
public class SSZMediaMagicInfo implements Serializable {

    private String magicId = "";
    private boolean isMMCCoinGame;
    private MagicConfig magicConfig;

    public String getMagicId() {
        return magicId;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId == null ? "" : magicId;
    }

    public boolean isMMCCoinGame() {
        return isMMCCoinGame;
    }

    public void setMMCCoinGame(boolean MMCCoinGame) {
        isMMCCoinGame = MMCCoinGame;
    }

    public MagicConfig getMagicConfig() {
        return magicConfig;
    }

    public void setMagicConfig(MagicConfig magicConfig) {
        this.magicConfig = magicConfig;
    }

    /** The magic's own settings; editConfig is what it allows on the edit page. */
    public static class MagicConfig implements Serializable {
        private EditConfig editConfig;

        public EditConfig getEditConfig() {
            return editConfig;
        }

        public void setEditConfig(EditConfig editConfig) {
            this.editConfig = editConfig;
        }
    }

    /**
     * The state of the edit page's music and trim buttons under this magic; 3 hides the button (the
     * magic's video must keep its own sound or length).
     */
    public static class EditConfig implements Serializable {
        private int musicBtnState;
        private int trimmerBtnState;

        public int getMusicBtnState() {
            return musicBtnState;
        }

        public void setMusicBtnState(int musicBtnState) {
            this.musicBtnState = musicBtnState;
        }

        public int getTrimmerBtnState() {
            return trimmerBtnState;
        }

        public void setTrimmerBtnState(int trimmerBtnState) {
            this.trimmerBtnState = trimmerBtnState;
        }
    }
}
