package com.dalveren.sz.sharedcomponent.exception;

import com.dalveren.sz.sharedcomponent.BizId;

/**
 * <p>BaseBizException represents a exception of business logic.</p>
 */
public class BaseBizException extends BaseException {

    private BizId bizId;

    /**
     * Passes no code or message, so getMessage returns null here rather than the cause's text.
     */
    public BaseBizException(Throwable cause) {
        super(cause);
    }
}
