package com.dalveren.sz.common.ussupload.parser;

/** The service's answer to an upload or merge: code 0 with the stored file's id and etag. */
public class USFileResult extends USSResult {
    public int code;
    public String message;
    public String fid;
    public String etag;
    public String bucketName;

    @Override
    public String toString() {
        return "USFileResult{code=" + code + ", message='" + message + "', fid='" + fid + "', etag='" + etag
                + "', bucketName='" + bucketName + "', statusCode=" + getStatusCode() + '}';
    }
}
