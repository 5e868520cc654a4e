/*
 * Reads one byte range of a file into a new array for chunked upload, and returns null on any
 * failure.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileChunkReader {
    //file表示待读取的文件 start表示待读取文件的开始位置 len表示待读取文件的长度
    public static byte[] readChunk(long start, File file, int len) {
        RandomAccessFile raf=null;
        byte []buffer=null;
        try {
            raf = new RandomAccessFile(file,"r");
            raf.seek(start);
            // These are the bytes left from start, and the buffer takes the smaller of this and
            // len. For example, a 600000-byte file read at 524288 with len 262144 leaves 75712
            // bytes.
            long blockSize = raf.length() - start;
            if(blockSize >= len) {
                buffer = allocateBuffer(len);
            } else {
                buffer = allocateBuffer((int) blockSize);
            }
            // A null buffer from allocateBuffer makes read throw. A start past the end makes
            // blockSize negative, so allocation throws. Both cases end in the catch and return
            // null.
            int byteCount = raf.read(buffer);
            if(byteCount == -1) {
                return null;
            } else if(byteCount == len) {
                return buffer;
            } else {
                // A short read, including a short final chunk such as the 75712 bytes above, is
                // copied into an array of exactly byteCount bytes.
                byte []dst = allocateBuffer(byteCount);
                System.arraycopy(buffer, 0, dst, 0, byteCount);
                return dst;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(raf != null){
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static byte[] allocateBuffer(int size) {
        try{
            return new byte[size];
        }catch (OutOfMemoryError e){
            // Asks for a garbage collection and tries once more. It returns null if the second
            // attempt also runs out of memory.
            System.gc();
            try{
                return new byte[size];
            }catch (OutOfMemoryError error){
                error.printStackTrace();
                return null;
            }
        }
    }
}
