/*
 * Process-wide singleton that keeps endpoint data from EndPointServiceManager and picks
 * per-business compress and upload settings from it. fetchEndPoint must run first: before any
 * successful selection, selectRetryCount returns 3 and needsCompress returns false. Both selection
 * methods overwrite the shared compressConfig and uploadConfig, and getCompress and getUpload
 * return these, so the getters reflect whichever bizId was selected last.
 */
package com.dalveren.sz.picuploadsdk.strategy;

import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;

import java.util.HashMap;

public class EndPointStrategy {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EndPointStrategy instance = null;

    private EndPointData endPointData;

    private EndPointData.Compress compressConfig;

    private EndPointData.Upload uploadConfig;
    private EndPointStrategy(){
    }

    public static EndPointStrategy getInstance() {
        if(instance == null) {
            synchronized (EndPointStrategy.class) {
                if(instance == null) {
                    instance = new EndPointStrategy();
                }
            }
        }
        return instance;
    }

    public EndPointData fetchEndPoint(){
        EndPointServiceManager manager = EndPointServiceManager.getInstance();
        // Each call fetches again and replaces the stored data, including with null.
        endPointData = manager.getEndPoint();
        return endPointData;
    }
    public synchronized int selectRetryCount(int bizId) {
        if (endPointData != null && endPointData.configs != null) {
            HashMap<Integer, EndPointData.Config> configs = endPointData.configs;
            // Lookup order is the exact bizId, then entry 100 as a fallback. If neither exists,
            // the previous selection is kept.
            if (configs.get(bizId) != null) {
                compressConfig = endPointData.configs.get(bizId).compress;
                uploadConfig = endPointData.configs.get(bizId).upload;
            } else if (endPointData.configs.get(100) != null) {
                compressConfig = endPointData.configs.get(100).compress;
                uploadConfig = endPointData.configs.get(100).upload;
            }
        }
        if(uploadConfig != null) {
            return uploadConfig.retry_count;
        } else {
            // Without an upload config the retry count defaults to 3.
            return 3;
        }
    }

    public EndPointData.Compress getCompress () {
        return compressConfig;
    }

    public EndPointData.Upload getUpload () {
        return uploadConfig;
    }
    public synchronized boolean needsCompress(int bizId) {
        if (endPointData != null && endPointData.configs != null) {
            HashMap<Integer, EndPointData.Config> configs = endPointData.configs;
            if (configs.get(bizId) != null) {
                compressConfig = endPointData.configs.get(bizId).compress;
                uploadConfig = endPointData.configs.get(bizId).upload;
            } else if (endPointData.configs.get(100) != null) {
                compressConfig = endPointData.configs.get(100).compress;
                uploadConfig = endPointData.configs.get(100).upload;
            }
        }

        if(compressConfig != null) {
            int type = compressConfig.type;
            // Compress types 1 and 2 turn compression on, and any other value turns it off.
            if(type == 1 || type == 2) {
                return true;
            }
        }
        return false;
    }
}
