package com.dalveren.videorecorder.report;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.ssztracking.SSZTracker;

import org.json.JSONObject;

/**
 * The report of the current recording or transcode: the workers put their values (result code
 * under 14, its message under 13, timings, formats) into the map; the finished job sends them
 * to the tracker once and clears the map for the next job. The tracking ids of this event are
 * named nowhere: the media SDK's events 10050/10051 of scene 11 are followed by 10052.
 */
public class SSZVideoRecorderReport {
    static final int SCENE_ID = 11;
    static final int EVENT_ID = 10052;
    private static final String TAG = "SSZVideoRecorderReport";

    private static volatile SSZVideoRecorderReport instance;

    private final SSZVideoRecorderReportMap reportMap = new SSZVideoRecorderReportMap();

    /** The one report of the process; the context is not needed to read it (callers pass null). */
    public static SSZVideoRecorderReport getInstance(Context context) {
        if (instance == null) {
            synchronized (SSZVideoRecorderReport.class) {
                if (instance == null) {
                    instance = new SSZVideoRecorderReport();
                }
            }
        }
        return instance;
    }

    public SSZVideoRecorderReportMap getReportMap() {
        return reportMap;
    }

    /** Sends the job's values to the tracker. */
    public void reportInteractVideoRecorederEvent() {
        try {
            String json = new JSONObject(reportMap.toMap()).toString();
            SSZTracker.reportEvent(SCENE_ID, EVENT_ID, System.currentTimeMillis(), json);
        } catch (RuntimeException e) {
            MediaLog.e(TAG, "report failed: " + e.getMessage());
        }
    }

    /** Ends the job: its values are dropped so that the next job starts empty. */
    public void onDestory() {
        reportMap.clear();
    }
}
