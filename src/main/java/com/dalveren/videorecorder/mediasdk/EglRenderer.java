package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of RGBA offscreen targets for one GL thread: obtain one to draw into, recycle it when its
 * texture is no longer read.
 */
public class EglRenderer {
    private final List<EglRenderer2> free = new ArrayList<>();
    private final List<EglRenderer2> all = new ArrayList<>();

    /**
     * A target of the size whose texture is none of {@code inputTextures}, so that a pass never
     * draws into a texture it reads.
     */
    public EglRenderer2 obtain(int width, int height, int... inputTextures) {
        EglRenderer2 target = null;
        for (int i = 0; i < free.size() && target == null; i++) {
            if (!reads(free.get(i).getTextureId(), inputTextures)) {
                target = free.remove(i);
            }
        }
        if (target == null) {
            target = new EglRenderer2(GLES20.GL_RGBA);
            all.add(target);
        }
        target.setSize(width, height);
        return target;
    }

    private static boolean reads(int texture, int[] inputTextures) {
        for (int input : inputTextures) {
            if (input == texture) {
                return true;
            }
        }
        return false;
    }

    public void recycle(EglRenderer2 target) {
        if (target != null && all.contains(target) && !free.contains(target)) {
            free.add(target);
        }
    }

    public void release() {
        for (EglRenderer2 target : all) {
            target.release();
        }
        all.clear();
        free.clear();
    }
}
