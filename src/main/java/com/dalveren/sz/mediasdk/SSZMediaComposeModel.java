package com.dalveren.sz.mediasdk;

/**
 * An upload of a job's composed media, as {@link SSZMediaCallBack#mediaDidCompleteUpload} reports
 * it. Nothing in the tree starts such an upload or reads the model yet, so it carries no data of
 * its own.
 */
public class SSZMediaComposeModel {
}
