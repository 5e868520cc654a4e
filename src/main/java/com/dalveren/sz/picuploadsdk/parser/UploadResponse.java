/*
 * Adds the JSON result fields code2, message, fid, etag and bucketName to HttpResponseData.
 */
package com.dalveren.sz.picuploadsdk.parser;

public class UploadResponse extends HttpResponseData {
    public String fid;
    public String bucketName;
    public String etag;
    public int code2;
    public String message;
}
