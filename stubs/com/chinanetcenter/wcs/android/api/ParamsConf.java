package com.chinanetcenter.wcs.android.api;

/**
 * Stand-in for the WCS upload SDK (not served): the stored object's key and MIME type.
 */
public class ParamsConf {
    public String keyName;
    public String fileName;
    public String mimeType;
}
