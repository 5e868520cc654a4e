/*
 * Maps source callbacks to listener event codes by sourceType. Open success and open failure
 * handle types 0 and 1, record failure reacts only to 0, and first frame reacts only to 1. Any
 * other type sends nothing.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Handler;

import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;

public class SSZSourceMonitorImpl extends AbstractMonitor implements SSZSourceMonitor {
    public SSZSourceMonitorImpl(Handler mHandler) {
        super(mHandler);
    }

    /**
     * source记录失败的回调
     * @param sourceType source类型
     */
    @Override
    public void onSourceRecordFail(int sourceType) {
        if (sourceType == 0) {
            sendMsg(-1311, null);
        }
    }
    @Override
    public void onSourceOpenFail(int sourceType) {
        if (sourceType == 0) {
            sendMsg(-1302, null);
        } else if (sourceType == 1) {
            sendMsg(-1301, null);
        }
    }

    /**
     * 视频开始拍照的回调
     */
    @Override
    public void onSourceFirstFrame(int sourceType) {
        if (sourceType == 1) {
            sendMsg(1007, null);
        }
    }

    /**
     * source打开成功的回调
     *
     * @param sourceType source类型
     */
    @Override
    public void onSourceOpenSuccess(int sourceType) {
        // For example, a type 1 open posts 1003 and a type 0 open posts 4009.
        if (sourceType == 0) {
            sendMsg(4009, null);
        } else if (sourceType == 1) {
            sendMsg(1003, null);
        }
    }
}
