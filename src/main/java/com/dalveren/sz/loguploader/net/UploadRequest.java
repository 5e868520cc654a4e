package com.dalveren.sz.loguploader.net;

/**
 * A request to upload the logs ({@code LiveLogManager.uploadLogs}); what is uploaded comes from the
 * server's configs for the current user.
 */
public class UploadRequest {
}
