package com.dalveren.sz.mediaplayer.player.errorhandler;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfigOptions;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Load-error retry policy for ExoPlayer data sources, driven by {@link PlayerConfigOptions}.
 */
public class SszLoadErrorPolicy implements LoadErrorHandlingPolicy {
    private final PlayerConfigOptions retryConfig;

    /**
     * Reads getRetryCount() and getReconnectCount() at once for the log line, so construction
     * needs a non-null config.
     */
    public SszLoadErrorPolicy(PlayerConfigOptions config) {
        this.retryConfig = config;
        MediaLog.d("ROWAN", "SSZLoadErrorHandlePolicy: retryCount:"
                + config.getRetryCount() + " ,retryInterval:" + config.getReconnectCount());
    }

    @Override
    public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Fatal HTTP response codes map to a fixed 60 s duration.
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            // Only 404, 410 and 416 get the fixed 60 s. Any other code, or any other exception
            // type, falls through to C.TIME_UNSET.
            if (responseCode == 404 || responseCode == 410 || responseCode == 416) {
                return 60_000L;
            }
        }
        return -9223372036854775807L; // C.TIME_UNSET
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        // If an explicit retry count was supplied via PlayerConfigOptions, honour it.
        if (retryConfig != null) {
            // The configured count plus one; a retryCount of 2 returns 3.
            return retryConfig.getRetryCount() + 1;
        }
        // No config: 6 attempts for data type 7, 3 for all other types.
        return dataType == 7 ? 6 : 3;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // No retry for parse errors, missing files, unexpected loader errors, or once the retry budget is used up.
        if (exception instanceof ParserException
                || exception instanceof FileNotFoundException
                || exception instanceof Loader.UnexpectedLoaderException
                || errorCount == retryConfig.getRetryCount() + 1) {
            return -9223372036854775807L; // C.TIME_UNSET
        }

        if (retryConfig != null) {
            // Use configured reconnect delay between attempts.
            return retryConfig.getReconnectCount() * 1000;
        }

        // Linear back-off, capped at 5 s.
        return Math.min((errorCount - 1) * 1000, 5000);
    }
}
