package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

/**
 * 描述: 缓存配置JSON的写入器 (type 1001, stored at the resource root; SSZMediaCacheManager reads it
 * back on start).
 */
public class SSZMediaConfigJsonWriter extends SSZMediaObjectWriter {

    public SSZMediaConfigJsonWriter() {
        super(1001);
    }
}
