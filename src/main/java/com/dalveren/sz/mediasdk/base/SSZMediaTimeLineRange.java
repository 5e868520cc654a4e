/*
 * Describes one asset placed on a time line: a numeric id, a type from the four constants, a
 * string id, a path, and begin and end times as floats. It can be filled through the six-argument
 * constructor or through the setters, and nothing validates the values.
 */
package com.dalveren.sz.mediasdk.base;

public class SSZMediaTimeLineRange {

    /**
     * The type constants run from 0 to 3; setAssetType accepts any int without checking it against
     * them.
     */
    public static final int NONE_ASSET = 0;
    public static final int INTERNAL_VIDEO = 1;
    public static final int INTERNAL_IMAGE = 2;
    public static final int INPUT_ASSET = 3;

    private int id;
    private int assetType;
    private String sId;
    private String assetPath;
    private float timeLineBegin;
    private float timeLineEnd;

    public SSZMediaTimeLineRange() {

    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getAssetType() {
        return assetType;
    }

    public int getId() {
        return id;
    }

    public float getTimeLineBegin() {
        return timeLineBegin;
    }

    /**
     * Derived from the two stored times rather than stored itself: a range from 1.5 to 4.0 gives
     * 2.5. The result is negative if end is set before begin.
     */
    public float getTimeLineDuration() {
        return timeLineEnd - timeLineBegin;
    }

    public float getTimeLineEnd() {
        return timeLineEnd;
    }

    public String getsId() {
        return sId;
    }


    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeLineBegin(float startTime) {
        this.timeLineBegin = startTime;
    }

    public void setTimeLineEnd(float endTime) {
        this.timeLineEnd = endTime;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }


    /**
     * startTime and endTime are stored as timeLineBegin and timeLineEnd.
     */
    public SSZMediaTimeLineRange(int id, int assetType, String sId, String assetPath, float startTime, float endTime) {
        this.id = id;
        this.assetType = assetType;
        this.sId = sId;
        this.assetPath = assetPath;
        this.timeLineBegin = startTime;
        this.timeLineEnd = endTime;
    }
}
