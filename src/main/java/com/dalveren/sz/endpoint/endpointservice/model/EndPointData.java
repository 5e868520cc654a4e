/*
 * Gson target for the endpoint configuration JSON: top-level timing values plus a map from integer
 * ids to Config blocks for compression, upload and endpoint-rewrite settings. Gson fills the
 * public fields by matching JSON keys to field names, except domain_rules, which is bound through
 * SerializedName. Keys missing from the JSON leave int fields at 0 and object fields at null; for
 * example, pull_time stays 0 after parsing the default snapshot. The toString methods only feed
 * logging.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class EndPointData implements Serializable {
    public int ver;
    public int interval; //end_point更新间隔
    public int pull_time;
    public int api_timeout; // api超时时间
    public int ttl;
    /**
     * JSON object keys such as "100" are strings; Gson converts them to Integer keys when filling
     * this map.
     */
    public HashMap<Integer, Config> configs;

    public class Config implements Serializable {
        public Compress compress;
        public Upload upload;
        public Endpoint endpoint;

        /**
         * endpoint is null-checked here because a config block may omit it, while compress and
         * upload are printed directly.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "compress=" + compress.toString() +
                    ", upload=" + upload.toString() +
                    ", endpoint=" + (endpoint == null? "null" : endpoint.toString()) +
                    '}';
        }
    }

    public class Upload implements Serializable {
        public int slice; //上传分片大小
        public int concurrency; //并发上传个数
        public int retry_count; //上传失败重试次数
        public int backoff_time; //retry等待时间
        public int default_img_count; //默认获取img的数量

        @Override
        public String toString() {
            return "Upload{" +
                    "slice=" + slice +
                    ", retry_count=" + retry_count +
                    ", concurrency=" + concurrency +
                    ", backoff_time=" + backoff_time +
                    ", default_img_count=" + default_img_count +
                    '}';
        }
    }

    public class Endpoint implements Serializable {
        /**
         * Binds the JSON key domain_rules to this camel-case field; the other fields keep their
         * JSON spelling.
         */
        @SerializedName("domain_rules")
        public DomainRules domainRules;
        public String default_suffix;
        public String extend_suffix;
    }

    public class DomainRules implements Serializable  {
        public String[] origin_domain;
        public String[] dest_domain;
    }

    public class Compress implements Serializable {
        public int type;
        public int quality;
        public float scale;

        @Override
        public String toString() {
            return "Compress{" +
                    "type=" + type +
                    ", quality=" + quality +
                    ", scale=" + scale +
                    '}';
        }
    }

    /**
     * Each config in the map is printed through the map's own toString, which calls
     * Config.toString per entry.
     */
    @Override
    public String toString() {
        return "EndPointData{" +
                "var=" + ver +
                ", interval=" + interval +
                ", pull_time=" + pull_time +
                ", api_timeout=" + api_timeout +
                ", ttl=" + ttl +
                ", configs=" + configs.toString() +
                '}';
    }

}
