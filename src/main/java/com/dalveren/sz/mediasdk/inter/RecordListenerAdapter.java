/*
 * Gives empty bodies for five RecordCallback methods, so subclasses override only the events they
 * need. The class is abstract, so any RecordCallback method it does not implement falls to
 * subclasses.
 */
package com.dalveren.sz.mediasdk.inter;

import com.dalveren.sz.mediacamera.contracts.channel.RecordCallback;

import java.io.IOException;

public abstract class RecordListenerAdapter implements RecordCallback {
    @Override
    public void onRecordTimestamp(long timestamp, int timeLineVideoCount) {

    }

    @Override
    public void onRecordIOException(IOException e) {

    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {

    }

    @Override
    public void onRecordStarted(String filename) {

    }

    @Override
    public void onRecordResume() {

    }
}
