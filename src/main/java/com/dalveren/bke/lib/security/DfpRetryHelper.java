/*
 * Polls DfpManager on the main thread every two seconds until a fingerprint value appears, then
 * calls the ReadyCallback. startCheck stores the callback and schedules the first check. Each
 * check lowers the shared retryCount. The check that brings it to zero reads the raw security data
 * and finishes whether or not that is empty. Also offers an MD5 hex digest of a password.
 */
package com.dalveren.bke.lib.security;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.MainHandler;

public class DfpRetryHelper {
    public static String TAG = "a";
    public ReadyCallback listener;
    /**
     * startCheck does not reset this, so a later startCheck on the same instance continues from
     * whatever count remains.
     */
    public int retryCount = 3;

    public interface ReadyCallback {
        void onReady();
    }

    public void startCheck(ReadyCallback listener) {
        this.listener = listener;
        scheduleDfpCheck();
    }

    /** The password as the login request carries it when digests are asked for: MD5 in lower-case hex. */
    public String encrypt(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0–255 so each prints as two hex digits,
                // for example -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasDfp() {
        return !TextUtils.isEmpty(DfpManager.getInstance().getDfpSafe());
    }

    public final void scheduleDfpCheck() {
        MainHandler.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount--;

                // On the last attempt fall back to the raw security data
                String dfp;
                if (retryCount == 0) {
                    dfp = DfpManager.getInstance().getSecData();
                } else {
                    dfp = DfpManager.getInstance().getDfpSafe();
                }
                // Starting from 3, the runs at 2 and 1 reschedule when the value is empty. The run
                // at 0 calls onReady regardless, about six seconds after startCheck.
                if (TextUtils.isEmpty(dfp) && retryCount > 0) {
                    LogFacade.debug(TAG, "The dfp still is empty when delay 2s:" + retryCount);
                    scheduleDfpCheck();
                } else {
                    if (listener != null) {
                        listener.onReady();
                    }
                }
            }
        }, 2000);
    }

}
