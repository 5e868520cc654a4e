/*
 * Carries the storage path and downloader that OfflinePackageManager.init consumes. Values come
 * from the nested Builder, whose fields are copied in by the private constructor. The path stays
 * mutable so that init can replace an empty one with the app's files directory.
 */
package com.dalveren.offlinepackage;

import com.dalveren.offlinepackage.download.Downloader;

public class OfflineConfig {
    /**
     * Handed to DownloadManager2 during OfflinePackageManager.init.
     */
    private Downloader downloadConfig;
    //离线包文件存储的绝对路径,示例：/data/data/app_packagename/files/  ,  建议默认files
    private String path;

    private OfflineConfig(Builder builder) {
        String moduleName = builder.moduleName;
        long version = builder.version;
        boolean enabled = builder.enabled;
        String name = builder.name;
        path = builder.path;
        downloadConfig = builder.downloadConfig;
    }

    public Downloader getDownloadConfig() {
        return downloadConfig;
    }

    public String getPath() {
        return path;
    }

    /**
     * OfflinePackageManager.checkConfig calls this to fill in the files directory when the path is
     * null or empty.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public static class Builder {
        private String moduleName;
        private long version;
        private boolean enabled;
        private String name;
        private String path;
        private Downloader downloadConfig;

        /**
         * Each call creates a new config from the builder's current field values.
         */
        public OfflineConfig build() {
            return new OfflineConfig(this);
        }
    }
}
