/*
 * Copies the bytes between a ByteBuffer's position and limit into a new heap buffer, positioned at
 * zero and ready to read.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferUtils {

    /**
     * 克隆ByteBuffer剩余的数据
     *
     * @param original 原始ByteBuffer对象
     * @return 复制对象
     */
    public static ByteBuffer clone(ByteBuffer original) {
        ByteBuffer clone = ByteBuffer.allocate(original.remaining()); //初始化一个相同大小的空间
        // put moves the original's position to its limit, so the source reads as fully consumed
        // afterwards.
        clone.put(original); //填充原数据
        ((Buffer) clone).flip();
        return clone;
    }
}
