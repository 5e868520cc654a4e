/*
 * Base for render inputs. Each subclass fixes an integer type code at construction and decides two
 * things: whether it is valid, and how to build an OfflineRenderer for a given encode size and
 * frame rate.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

/**
 * 可渲染Renderables接口,本质是OfflineRenderer的抽象
 */

public abstract class Renderable {

    public final int renderType;

    public Renderable(int renderType) {
        this.renderType = renderType;
    }

    /** The type code under the name the player's callers read (`info.type`). */
    public int getType() {
        return renderType;
    }

    abstract public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate);
    abstract public boolean isValid();

    /**
     * Final shortcut that builds with frame rate 0, so subclasses that forward the rate receive 0
     * through this path.
     */
    public final OfflineRenderer createRenderer(int encodeWidth, int encodeHeight) {
        return buildRenderer(encodeWidth, encodeHeight, 0);
    }

    /**
     * Unchecked cast to whatever type the caller expects. A wrong choice fails with
     * ClassCastException where the result is used, not inside this method.
     */
    public <T extends Renderable> T self() {
        return (T) this;
    }

}
