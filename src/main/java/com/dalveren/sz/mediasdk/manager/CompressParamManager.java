/*
 * Keeps one process-wide instance that holds compression parameters read from a bundled JSON
 * asset. Call loadCompressParam first; getAndroidParam returns null until a load succeeds. A parse
 * result is cached only when it has an android section, so a failed or incomplete load is retried
 * on the next call.
 */
package com.dalveren.sz.mediasdk.manager;

import android.content.Context;

import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 压缩配置参数管理
 */
public class CompressParamManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static CompressParamManager sCompressParamManager;

    public static CompressParamManager getInstance() {
        if (sCompressParamManager == null) {
            synchronized (CompressParamManager.class) {
                if (sCompressParamManager == null) {
                    sCompressParamManager = new CompressParamManager();

                }
            }
        }
        return sCompressParamManager;
    }

    private SSZMediaCompressParam compressParam;

    public SSZMediaCompressParam.Platform getAndroidParam() {
        if (compressParam != null) {
            return compressParam.getAndroid();
        }
        return null;
    }

    /**
     * Returns the cached value once set, so the asset is read and parsed at most once after a
     * successful load.
     */
    public SSZMediaCompressParam loadCompressParam(Context context) {
        if (compressParam != null) {
            return compressParam;
        }
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader br = null;

        try {
            inputStream = context.getAssets().open("media-sdk-compress-config.json");
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are joined without separators; JSON parses the same either way.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            SSZMediaCompressParam paramTemp = JsonUtil.fromJson(builder.toString(), SSZMediaCompressParam.class);
            // Leaving compressParam unchanged keeps it null, so the method returns null and the
            // next call tries the asset again.
            if (paramTemp != null && paramTemp.getAndroid() != null) {
                compressParam = paramTemp;
            }

        } catch (Exception e) {
            MediaLog.e(e, "SSZMediaCompressParam loadLocalMediaCompressParams error");
        } finally {
            // Both the stream and the reader are closed, since either may be open when an
            // exception interrupts setup.
            IOUtils.close(inputStream);
            IOUtils.close(br);
        }
        return compressParam;
    }
}
