package com.dalveren.sz.sharedcomponent;

/**
 * Names the business a BaseBizException belongs to.
 */
public final class BizId {
    private final String id;

    public BizId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
