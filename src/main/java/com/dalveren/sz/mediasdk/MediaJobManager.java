/*
 * Adds locking, finishing and conditional removal of jobs on top of the SSZMediaManager job
 * lookup; each method does nothing when getJob finds no job for the id.
 */
package com.dalveren.sz.mediasdk;

public class MediaJobManager extends SSZMediaManager {

    /**
     * Casts the shared instance, so this throws ClassCastException unless that instance is a
     * MediaJobManager.
     */
    public static MediaJobManager getMediaJobManager() {
        return (MediaJobManager) SSZMediaManager.getInstance();
    }

    public void lockJob(String jobId) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.requireLock();
        }
    }


    /**
     * Marks the job finished before locking it, and is synchronized on the manager, unlike
     * lockJob.
     */
    public synchronized void finishJob(String jobId) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.markFinish();
            job.requireLock();
        }
    }

    /* 仅当 requireRemoveLock() 返回 true 时移除该 Job */
    public void removeJobIfUnlocked(String jobId) {
        SSZMediaJob job = getJob(jobId);
        if (job != null && job.requireRemoveLock()) {
            removeJob(jobId);
        }
    }
}
