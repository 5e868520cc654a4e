/*
 * Turns source callbacks into numbered push events. Open success and failure for types 0 and 1 map
 * to plus or minus 8001 and 8002, and record failure for type 0 maps to -8003. Generic source
 * events carry their data in a Bundle under the keys ATYPE and ACTION.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;

import java.io.Serializable;

public class SourceEventForwarder extends PushEventDispatcher implements SourceCallback {
    public SourceEventForwarder(Handler handler) {
        super(handler);
    }

    @Override
    public void onSourceOpenSuccess(int type) {
        if (type == 0) {
            postEvent(8001, null);
        } else if (type == 1) {
            postEvent(8002, null);
        }
    }

    @Override
    public void onSourceOpenFail(int type) {
        if (type == 0) {
            postEvent(-8001, null);
        } else if (type == 1) {
            postEvent(-8002, null);
        }
    }

    @Override
    public void onSourceRecordFail(int type) {
        if (type == 0) {
            postEvent(-8003, null);
        }
    }

    @Override
    public void onSourceEvent(int what, int type, Object pobj) {
        // For type 1, pobj must be a Long. The cast and unboxing throw on any other object or on
        // null.
        if (type == 1) {
            Bundle b = new Bundle();
            b.putInt("ATYPE", type);
            b.putLong("ACTION", (Long) pobj);
            postEvent(9000, b);
        } else if (type == 2) {
            Bundle b = new Bundle();
            b.putInt("ATYPE", type);
            b.putSerializable("ACTION", (Serializable) pobj);
            postEventDelayed(9001, b, 100L);
        }
    }

    public void postSourceReady(int type) {
        // MediaPublisher calls this with 1 when the first frame renders, which posts 8003.
        if (type == 1) {
            postEvent(8003, null);
        }
    }
}
