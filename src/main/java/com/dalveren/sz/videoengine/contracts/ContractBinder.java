/*
 * Utility class holding a static bind method whose body is empty.
 */
package com.dalveren.sz.videoengine.contracts;

public final class ContractBinder {
    public static void bind(FrameSource fs, RenderOutput out) {
    }
}
