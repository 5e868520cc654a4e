/*
 * Receives progress updates and a completion status from a running function.
 */
package com.dalveren.sz.mediasdk.function.base;

public interface FunctionCallback {

    void onProgressUpdate(float progress);

    void onComplete(int status);

    final class CompleteDefaults {

        /**
         * Bit 0 of it asks for the default status. For example, it=1 with status=5 reports
         * onComplete(0), while it=2 keeps 5. A non-null obj throws UnsupportedOperationException
         * before any callback runs.
         */
        public static void onCompleteDefault(FunctionCallback functionCallback, int status, int it, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onComplete");
            } else {
                if ((it & 1) != 0) {
                    status = 0;
                }

                functionCallback.onComplete(status);
            }
        }
    }

    final class Singleton {

        final static Singleton instance = new Singleton();

        private Singleton() {
        }
    }
}
