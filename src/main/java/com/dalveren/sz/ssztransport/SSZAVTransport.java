/*
 * Loads the native transport libraries once, when the class is initialised, and records whether
 * that worked. It also forwards P2P tracking reports and network checks to LiveTechTracker and
 * declares the native calls used by SSZTransportHttpDataSource. The native methods work on a
 * context handle returned by createContext, which every other native call takes as its first
 * argument.
 */
package com.dalveren.sz.ssztransport;

import android.util.Log;

import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.sz.utils.CpuUsageMonitor;

import java.nio.ByteBuffer;

public class SSZAVTransport {
    /**
     * True only after both libraries have loaded; a failure on either one leaves it false.
     */
    private static boolean isLoadSoWin = false;
    private static boolean isTriedLoadSo = false;

    static {
        loadSoFiles();
    }
    public static boolean isIsLoadSoWin() {
        return isLoadSoWin;
    }
    public static boolean isIsTriedLoadSo() {
        return isTriedLoadSo;
    }

    public static boolean isWifi() {
        return LiveTechTracker.getInstance(null).getNetworkType() == 1;// wifi
    }
    public static void reportActionEvent(int sceneId, String jsonString){
        LiveTechTracker.getInstance(null).reportP2pText(sceneId, jsonString);
    }

    public static void reportActionEventFromByteBody(int sceneId, byte[] jsonBytes){
        Log.e("reportActionEvent", "  type " +sceneId + " msg  " +jsonBytes + "   " +jsonBytes.length );
        LiveTechTracker.getInstance(null).reportP2pBytes(sceneId, jsonBytes);
    }

    public static float app_cpu_usage() {
        return CpuUsageMonitor.getCpuUsage();
    }

    /**
     * load dynamic so.
     */
    public static void loadSoFiles() {
        // isTriedLoadSo is set before the attempt, so it is true even when loading throws.
        // Throwable is caught so that an UnsatisfiedLinkError does not break class initialisation.
        try {
            isLoadSoWin = false;
            isTriedLoadSo = true;
            System.loadLibrary("sszrtc");
            System.loadLibrary("ssztransportsdk");
            isLoadSoWin = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class DataSourceType {
        /**
         * 未知类型
         */
        public static final int SOURCE_NONE = -1;
        /**
         * 纯http类型渠道
         */
        public static final int SOURCE_HTTP = 0;
        /**
         * 走PCDN渠道
         */
        public static final int SOURCE_P2P = 1;
        /**
         * 本地文件，不走下载渠道
         */
        public static final int SOURCE_FILE = 2;
    }

    /**
     * Returns the native context handle; SSZTransportHttpDataSource passes an app id as the first
     * argument.
     */
    public native long createContext(int isDebug, String host);

    public native long nativeOpen(long mNativeContext, String url);

    public native long nativeRead(long mNativeContext, ByteBuffer buffer, int seekOffset, int bufferSize);

    public native void nativeClose(long mNativeContext);

    public native void setHttpToP2PCacheTime(long mNativeContext, int httpTime, int p2pTime);

    public native void setP2pQuickOffset(long mNativeContext, int mP2pQuickOffset);

    public native void updateVideoPlayTime(long mNativeContext, long lastDuration);
}
