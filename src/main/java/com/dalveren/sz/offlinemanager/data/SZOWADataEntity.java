/*
 * Holds a sync status string together with a hasGet flag.
 */
package com.dalveren.sz.offlinemanager.data;

import com.dalveren.sdk.bean.BaseBean;

public class SZOWADataEntity  extends BaseBean {
    /**
     * update data status :  0 Failure  ; 1 success
     */

    private String sync;

    private boolean hasGet;


    public SZOWADataEntity(String sync, boolean hasGet) {
        // Normalises to "1" or "0": "1" stays, while null or any other value such as "2" becomes
        // "0". setSync, by contrast, stores its argument unchanged.
        this.sync = "1".equals(sync) ? sync : "0";
        this.hasGet = hasGet;
    }

    public String getSync() {
        return sync;
    }

    public boolean isHasGet() {
        return hasGet;
    }

    public void setHasGet(boolean hasGet) {
        this.hasGet = hasGet;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
