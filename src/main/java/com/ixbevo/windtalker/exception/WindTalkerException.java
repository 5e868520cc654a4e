package com.ixbevo.windtalker.exception;

/**
 * A failed WindTalker call, with the reason as a {@link WindTalkerErrorType}.
 */
public class WindTalkerException extends Exception {
    private final WindTalkerErrorType errorType;

    public WindTalkerException(WindTalkerErrorType errorType) {
        super(errorType.name() + " (" + errorType.getCode() + ")");
        this.errorType = errorType;
    }

    public WindTalkerErrorType getErrorType() {
        return errorType;
    }
}
