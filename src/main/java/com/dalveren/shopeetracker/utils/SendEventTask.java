/*
 * Runs EventSenderManager.sendEvents on an AsyncTask background thread and logs any exception at
 * debug level; the Boolean parameters are ignored.
 */
package com.dalveren.shopeetracker.utils;

import android.os.AsyncTask;

import com.dalveren.shopeetracker.eventhandler.EventSenderManager;

@Deprecated
public class SendEventTask extends AsyncTask<Boolean, Void, Void> {

    @Override
    protected Void doInBackground(Boolean... params) {
        try {
            EventSenderManager.INSTANCE.sendEvents();
        } catch (Exception e) {
            Logger.debug(e);
        }
        return null;
    }
}
