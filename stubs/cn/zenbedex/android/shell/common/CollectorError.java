package cn.zenbedex.android.shell.common;

/**
 * Stand-in for the fingerprint SDK's (native, not served) error record: what a collector met,
 * written as "Type:message".
 */
public final class CollectorError {
    private final String type;
    private final String message;

    private CollectorError(Throwable t) {
        type = t == null ? "Unknown" : t.getClass().getSimpleName();
        message = t == null || t.getMessage() == null ? "" : t.getMessage();
    }

    public static CollectorError catchErr(Throwable t) {
        return new CollectorError(t);
    }

    @Override
    public String toString() {
        return type + ":" + message;
    }
}
