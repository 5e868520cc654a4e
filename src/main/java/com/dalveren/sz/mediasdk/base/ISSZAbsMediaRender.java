/*
 * Base for media renderers in which every method is a no-op or default, apart from the stored
 * time-line list. The default duration is 0, and the default output spec is a fresh
 * SSZMediaOutputSpec on each call.
 */
package com.dalveren.sz.mediasdk.base;

import java.util.ArrayList;

public abstract class ISSZAbsMediaRender {
    protected ArrayList<SSZMediaTimeLineRange> timeLineRanges=new ArrayList<SSZMediaTimeLineRange>();
    public void init(){

    }

    /**
     * Stores the given list itself, replacing the initial empty one; getTimeLine returns that same
     * object, so a null here makes getTimeLine return null.
     */
    public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> timeLineRanges) {
        this.timeLineRanges = timeLineRanges;
    }

    public int getDurationMicroTime() {
        return 0;
    }

    public void updateInputTexture(int index, int textureId, int textureWidth, int textureHeight) {

    }

    public SSZMediaOutputSpec getOutputSpec(){
        return new SSZMediaOutputSpec();
    }

    public void render(float presentTimeSeconds,SSZMediaOutputInfo outputInfo) {

    }
    public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
        return timeLineRanges;
    }

    public synchronized void release(){

    }
}
