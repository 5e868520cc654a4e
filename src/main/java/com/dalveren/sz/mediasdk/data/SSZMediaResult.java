package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

/**
 * What a media job hands back when its page completes: the job and its compressed files in page
 * order. It also travels as JSON in the result extra "media_select_result_data".
 */
public class SSZMediaResult {

    private String jobId;
    private final ArrayList<SSZMediaResultFile> files;

    public SSZMediaResult(ArrayList<SSZMediaResultFile> files) {
        this.files = files;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public ArrayList<SSZMediaResultFile> getFiles() {
        return files;
    }
}
