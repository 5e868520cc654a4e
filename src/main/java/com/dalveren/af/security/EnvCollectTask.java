/*
 * Runs in the background to ask AcMgr for native environment info and stores any non-empty result
 * as the full environment info. A class-wide lock together with AcMgr's running flag stops two
 * runs from collecting at once. A run that finds the flag already set returns straight away
 * without collecting.
 */
package com.dalveren.af.security;

import android.content.Context;
import android.os.AsyncTask;

import com.dalveren.antifraud.AcMgr;

public class EnvCollectTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    
    public EnvCollectTask(final Context context) {
        this.context = context;
    }
    
    @Override
    protected Object doInBackground(final Object... array) {
        synchronized (EnvCollectTask.class) {
            if (AcMgr.getInstance().isRunning()) {
                return null;
            }
            AcMgr.getInstance().setRunning(true);
            try {
                final String nativeEnvInfo = AcMgr.getInstance().getNativeEnvInfo(this.context, false);
                if (nativeEnvInfo != null && nativeEnvInfo.length() > 0) {
                    AcMgr.getInstance().setFullEnvInfo(nativeEnvInfo);
                }
            }
            catch (Throwable t) {}
            // Runs after the try, so the flag is cleared even when collection throws, because
            // every Throwable is caught above.
            AcMgr.getInstance().setRunning(false);
            return null;
        }
    }
}
