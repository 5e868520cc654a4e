/*
 * Gson model for the config-list response parsed in LogUploadManager.parseConfigData: top-level
 * code, data and msg, where data holds a list of configuration entries. Entry fields are bound to
 * snake_case JSON keys through SerializedName, while the top-level fields and configs match their
 * Java names. Each entry names a target user by user_id or phone, and gives a log time window, a
 * log level and an id used when uploading.
 */
package com.dalveren.sz.loguploader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

class UploadConfigParam implements Serializable {

    private int code;
    private Data data;
    private String msg;


    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }


    public String getMsg() {
        return msg;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class Data implements Serializable {
        /**
         * Bound by field name to the JSON key configs.
         */
        private List<Configs> configs;

        public List<Configs> getConfigs() {
            return configs;
        }

        public void setConfigs(List<Configs> configs) {
            this.configs = configs;
        }

        public static class Configs implements Serializable {

            @SerializedName("app_bundle_id")
            private String appBundleId;
            /**
             * Seconds, not milliseconds: LogUploadManager multiplies start and end by 1000 before
             * formatting them into the window passed to the file filter.
             */
            @SerializedName("end_time")
            private long endTime;
            @SerializedName("extend")
            private String extend;
            /**
             * Server-side id of the entry; it is passed to the transmitter together with the zip
             * path.
             */
            @SerializedName("id")
            private int configId;
            /**
             * Kept as a string and converted with Integer.parseInt before it is set on XlogConfig,
             * so it needs to hold a decimal integer.
             */
            @SerializedName("log_level")
            private String logLevel;
            /**
             * Alternative match key: an entry applies if either this or user_id equals the current
             * user's value.
             */
            @SerializedName("phone")
            private String phone;
            @SerializedName("start_time")
            private long startTime;
            @SerializedName("user_id")
            private String userId;

            public String getAppBundleId() {
                return appBundleId;
            }

            public void setAppBundleId(String appBundleId) {
                this.appBundleId = appBundleId;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getExtend() {
                return extend;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public int getConfigId() {
                return configId;
            }

            public void setConfigId(int configId) {
                this.configId = configId;
            }

            public String getLogLevel() {
                return logLevel;
            }

            public void setLogLevel(String logLevel) {
                this.logLevel = logLevel;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;

            }


        }
    }


}
