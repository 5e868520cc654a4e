/*
 * Java wrapper over one native transport context. The constructor creates and configures it, open
 * starts a URL, read copies data out through a 1 MB direct buffer, and close releases it. Native
 * errors are caught and printed, and open and read return -1 when that happens.
 */
package com.dalveren.sz.ssztransport;

import android.util.Log;

import com.dalveren.sz.country.CountryDomainUtil;

import java.nio.ByteBuffer;

public class SSZTransportHttpDataSource {
    private static final int readBufferDefultLength = 1 * 1024 * 1024; //传递给底层数据 缓冲区最大长度
    private long mNativeContext;// used by native method

    SSZAVTransport sszavTransporter = new SSZAVTransport();

    /**
     * Set by open and cleared after the first read, so the time to first data is logged once per
     * open.
     */
    long startOpenTime;

    /**
     * Direct buffer that the native read fills; it stays null if the constructor failed.
     */
    private ByteBuffer readBuffer = null;

    public static boolean isIsLoadSoWin() {
        return SSZAVTransport.isIsLoadSoWin();
    }

    public SSZTransportHttpDataSource(int appId, int httpCacheTime, int p2pCacheTime, int quickOffset) {
        try {
            String rootDomain = CountryDomainUtil.getDomain("wss://livetech").replace("https://","").replace("http://","");
            String url = rootDomain + "p2papi/v1/websocket";
            mNativeContext = sszavTransporter.createContext(appId, url);
            sszavTransporter.setHttpToP2PCacheTime(mNativeContext, httpCacheTime, p2pCacheTime);
            sszavTransporter.setP2pQuickOffset(mNativeContext, quickOffset);
            readBuffer = ByteBuffer.allocateDirect(readBufferDefultLength);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    public void close() {
        try {
            sszavTransporter.nativeClose(mNativeContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public long open(String url) {

        try {
            startOpenTime = System.currentTimeMillis();
            return sszavTransporter.nativeOpen(mNativeContext, url);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Requests above 1 MB are split into chunks: a 2.5 MB request reads 1 MB, 1 MB, then 0.5 MB,
     * and each chunk is copied to buffer at seekOffset plus the bytes already read. The loop stops
     * at the first result that is not positive and returns the total so far, which is 0 if the
     * first chunk fails. seekOffset goes to the native read and is also used as the destination
     * offset.
     */
    public int read(byte[] buffer, int seekOffset, int bufferSize) {
        int size = -1;
        try {
            if (bufferSize > readBufferDefultLength) {
                //底层c++使用自定义byteBuffer ,缓冲区大小为固定值1M。工程上要实现大缓冲读取。需要循环读
                int currentOffset = 0;
                while (currentOffset < bufferSize) {
                    int currentSize = (bufferSize - currentOffset) < readBufferDefultLength ? (bufferSize - currentOffset) : readBufferDefultLength;
                    size = (int) sszavTransporter.nativeRead(mNativeContext, readBuffer, seekOffset, currentSize);
                    if (size > 0) {
                        // Rewinds to the start because the copy reads from the buffer's current
                        // position.
                        readBuffer.position(0);
                        readBuffer.get(buffer, seekOffset + currentOffset, size);
                        currentOffset += size;
                    } else {
                        //error
                        break;
                    }
                }
                size = currentOffset;
            } else {
                //底层c++使用自定义byteBuffer ,缓冲区大小为固定值1M。
                size = (int) sszavTransporter.nativeRead(mNativeContext, readBuffer, seekOffset, bufferSize);
                if (size > 0) {
                    readBuffer.position(0);
                    readBuffer.get(buffer, seekOffset, size);
                }
            }

            if (startOpenTime != 0) {
                Log.w(bufferSize > readBufferDefultLength ? "SSZTransportHttpDataSource 1" : "SSZTransportHttpDataSource", "数据第一次到来时间 " + (System.currentTimeMillis() - startOpenTime));
                startOpenTime = 0;
            }
            return size;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Integer division truncates, e.g. 2500 ms becomes 2 s.
     */
    public void updateVideoPlayTime(long duration) {
        try {
            //底层合理的单位是 s。 mediaplayer 回传的时间单位为ms。需要除1000得到单位s。
            sszavTransporter.updateVideoPlayTime(mNativeContext, duration / 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
