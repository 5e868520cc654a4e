package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Camera page settings: which media it takes (cameraType 1 photo, 2 video, 3 both), the tab selected first, the facing (0 back, 1 front), the video mode, the tools shown and the video duration limits in seconds.
 */
public class SSZMediaCameraConfig implements Parcelable {

    private int cameraType = 3;
    private int cameraSelectedMode = 0;
    private int cameraFacing = 0;
    private int videoMode = 0;
    private boolean segmentMode;
    private int minDuration = 3;
    private int maxDuration = 60;
    private String albumFolderName;
    private int[] toolArrays;
    private int[] toolsSupportModes;
    private int leftToolType = 0;
    private int leftToolSupportMode = 0;
    private boolean autoOpenMagicPanel;
    private boolean defaultBeautifyDisabled;

    public SSZMediaCameraConfig() {
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getCameraSelectedMode() {
        return cameraSelectedMode;
    }

    public void setCameraSelectedMode(int cameraSelectedMode) {
        this.cameraSelectedMode = cameraSelectedMode;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isSegmentMode() {
        return segmentMode;
    }

    public void setSegmentMode(boolean segmentMode) {
        this.segmentMode = segmentMode;
    }

    /** In milliseconds, as the pages compare it with media and recording lengths; set in seconds. */
    public int getMinDuration() {
        return minDuration * 1000;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** In milliseconds, like {@link #getMinDuration()}. */
    public int getMaxDuration() {
        return maxDuration * 1000;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public int[] getToolArrays() {
        return toolArrays;
    }

    public void setToolArrays(int[] toolArrays) {
        this.toolArrays = toolArrays;
    }

    public int[] getToolsSupportModes() {
        return toolsSupportModes;
    }

    public void setToolsSupportModes(int[] toolsSupportModes) {
        this.toolsSupportModes = toolsSupportModes;
    }

    public int getLeftToolType() {
        return leftToolType;
    }

    public void setLeftToolType(int leftToolType) {
        this.leftToolType = leftToolType;
    }

    public int getLeftToolSupportMode() {
        return leftToolSupportMode;
    }

    public void setLeftToolSupportMode(int leftToolSupportMode) {
        this.leftToolSupportMode = leftToolSupportMode;
    }

    public boolean isAutoOpenMagicPanel() {
        return autoOpenMagicPanel;
    }

    public void setAutoOpenMagicPanel(boolean autoOpenMagicPanel) {
        this.autoOpenMagicPanel = autoOpenMagicPanel;
    }

    public boolean isDefaultBeautifyDisabled() {
        return defaultBeautifyDisabled;
    }

    public void setDefaultBeautifyDisabled(boolean defaultBeautifyDisabled) {
        this.defaultBeautifyDisabled = defaultBeautifyDisabled;
    }

    public void checkParams() {
        if (cameraType < 1 || cameraType > 3) {
            MediaLog.w("media_sdk", "cameraType " + cameraType + " out of range, set to 3");
            cameraType = 3;
        }
        if (minDuration < 0) {
            minDuration = 0;
        }
        if (maxDuration < minDuration) {
            MediaLog.w("media_sdk", "camera maxDuration " + maxDuration + " below minDuration " + minDuration);
            maxDuration = minDuration;
        }
        if (toolsSupportModes == null || toolArrays == null || toolsSupportModes.length != toolArrays.length) {
            toolsSupportModes = toolArrays == null ? null : new int[toolArrays.length];
            if (toolsSupportModes != null) {
                java.util.Arrays.fill(toolsSupportModes, 3);
            }
        }
    }

    protected SSZMediaCameraConfig(Parcel in) {
        this.cameraType = in.readInt();
        this.cameraSelectedMode = in.readInt();
        this.cameraFacing = in.readInt();
        this.videoMode = in.readInt();
        this.segmentMode = in.readByte() != 0;
        this.minDuration = in.readInt();
        this.maxDuration = in.readInt();
        this.albumFolderName = in.readString();
        this.toolArrays = in.createIntArray();
        this.toolsSupportModes = in.createIntArray();
        this.leftToolType = in.readInt();
        this.leftToolSupportMode = in.readInt();
        this.autoOpenMagicPanel = in.readByte() != 0;
        this.defaultBeautifyDisabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cameraType);
        dest.writeInt(this.cameraSelectedMode);
        dest.writeInt(this.cameraFacing);
        dest.writeInt(this.videoMode);
        dest.writeByte((byte) (this.segmentMode ? 1 : 0));
        dest.writeInt(this.minDuration);
        dest.writeInt(this.maxDuration);
        dest.writeString(this.albumFolderName);
        dest.writeIntArray(this.toolArrays);
        dest.writeIntArray(this.toolsSupportModes);
        dest.writeInt(this.leftToolType);
        dest.writeInt(this.leftToolSupportMode);
        dest.writeByte((byte) (this.autoOpenMagicPanel ? 1 : 0));
        dest.writeByte((byte) (this.defaultBeautifyDisabled ? 1 : 0));
    }

    public static final Parcelable.Creator<SSZMediaCameraConfig> CREATOR = new Parcelable.Creator<SSZMediaCameraConfig>() {
        @Override
        public SSZMediaCameraConfig createFromParcel(Parcel source) {
            return new SSZMediaCameraConfig(source);
        }

        @Override
        public SSZMediaCameraConfig[] newArray(int size) {
            return new SSZMediaCameraConfig[size];
        }
    };
}
