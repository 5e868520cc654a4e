/*
 * Holds the upload endpoint and content-delivery base address as static strings.
 */
package com.ixtefen.videolib;

public class ServerUrls {
    public static String UPLOAD_URL = "https://upload.videohost.example/rup";

    public static String CDN_URL = "http://cdn.videohost.example";
}
