/*
 * Wraps a natively managed ring buffer of fixed capacity and exposes it to Java as a ByteBuffer
 * obtained from native code. Writing, consuming and clearing happen in native methods, after which
 * the Java side updates the ByteBuffer's position and limit. Once release runs the ByteBuffer
 * reference is dropped; from then on write, writeDirect and consumer return -1 and clear does
 * nothing.
 */
package com.dalveren.sz.utils;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

import java.nio.ByteBuffer;

public class SSZRingByteBuffer {
    private long mNativeContext = 0L;
    private ByteBuffer byteBuffer = null;
    /**
     * Capacity passed at construction; getDataSize subtracts the native free space from it.
     */
    private final int maxSize;
    /**
     * write, writeDirect and clear copy this field and position onto the ByteBuffer after the
     * native call.
     */
    private int limit;
    private int position;

    static {
        // Runs when the class initializes, before any native method here can be called; its return
        // value is ignored.
        NativeLibraryLoader.isLibraryAvailable();
    }

    public SSZRingByteBuffer(int size) {
        this.maxSize = size;
        this.byteBuffer = nativeNewDisposableByteBuffer(size);
    }

    /**
     * Frees native memory if the object is collected without an explicit release.
     */
    @Override
    protected void finalize() {
        release();
    }

    /**
     * Nulling the reference is what the null checks in the other methods rely on to stop further
     * use.
     */
    public void release() {
        nativeFree();
        this.byteBuffer = null;
    }

    public int write(ByteBuffer buffer, int index, int length) {
        int result = -1;
        if (this.byteBuffer != null) {
            result = nativeWrite(buffer, index, length);
            this.byteBuffer.position(position);
            this.byteBuffer.limit(limit);
        }
        return result;
    }

    public int writeDirect(long inPointer, int index, int length) {
        int result = -1;
        if (this.byteBuffer != null) {
            result = nativeWriteDirect(inPointer, index, length);
            this.byteBuffer.position(position);
            this.byteBuffer.limit(limit);
        }
        return result;
    }

    public int consumer(int size) {
        if (this.byteBuffer == null) {
            return -1;
        }
        // Only a positive result moves the ByteBuffer's position; zero or a negative result is
        // passed back unchanged.
        int newPosition = nativeConsumeData(size);
        if (newPosition > 0) {
            byteBuffer.position(newPosition);
        }
        return newPosition;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public void clear() {
        if (byteBuffer != null) {
            nativeClear();
            byteBuffer.position(position);
            byteBuffer.limit(limit);
        }
    }

    /**
     * buffer中剩余可读数据长度
     */
    public int getDataSize() {
        // Example: with 4096 bytes of capacity and 1000 free, 3096 bytes are readable.
        return maxSize - nativeGetFreeSpace();
    }

    /**
     * buffer中剩余空间可用长度
     */
    public int getFreeSpace() {
        return nativeGetFreeSpace();
    }

    private native ByteBuffer nativeNewDisposableByteBuffer(int size);

    private native void nativeFree();

    private native int nativeWrite(ByteBuffer inBuffer, int index, int length);

    private native int nativeWriteDirect(long iNPointer, int index, int length);

    private native int nativeConsumeData(int size);

    private native void nativeClear();

    private native int nativeGetFreeSpace();
}
