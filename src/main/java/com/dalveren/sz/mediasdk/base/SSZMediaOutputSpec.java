package com.dalveren.sz.mediasdk.base;

/**
 * The frame size a render produces. A new spec has no size (0 x 0) until it is set.
 */
public class SSZMediaOutputSpec {
    private int outputWidth;
    private int outputHeight;

    public SSZMediaOutputSpec() {
    }

    public SSZMediaOutputSpec(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
