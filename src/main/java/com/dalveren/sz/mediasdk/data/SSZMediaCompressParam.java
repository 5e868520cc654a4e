package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

/**
 * The compression settings read from the bundled "media-sdk-compress-config.json": for each
 * platform, image settings by file size, video bitrates by duration (each list in the order it
 * is to be searched) and the widest video output.
 */
public class SSZMediaCompressParam {

    private Platform android;

    public Platform getAndroid() {
        return android;
    }

    public static class Platform {
        private ArrayList<CompressItem> list = new ArrayList<>();
        private ArrayList<VideoCompressItem> videoList = new ArrayList<>();
        private int maxVideoWidth;

        public ArrayList<CompressItem> getList() {
            return list;
        }

        public ArrayList<VideoCompressItem> getVideoList() {
            return videoList;
        }

        public int getMaxVideoWidth() {
            return maxVideoWidth;
        }
    }

    /** Image setting for files larger than sizeInKB: JPEG quality and output width. */
    public static class CompressItem {
        private long sizeInKB;
        private int compressQuality;
        private int width;

        public long getSizeInKB() {
            return sizeInKB;
        }

        public void setSizeInKB(long sizeInKB) {
            this.sizeInKB = sizeInKB;
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public void setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /** Video bitrate for videos longer than duration. */
    public static class VideoCompressItem {
        private long duration;
        private int bitrate;

        public long getDuration() {
            return duration;
        }

        public int getBitrate() {
            return bitrate;
        }
    }
}
