/*
 * Stand-in for the GPNS push client (package com.ixtefen.android.gpns), which no registry serves and whose
 * push service cannot be reached. The settings the app gives the client before it asks for a token.
 */
package com.ixtefen.android.gpns.utility;

public final class CONSTANT {
    private CONSTANT() {
    }

    public static final class CONFIG {
        /** The app's id at the push service. */
        public static String PUSH_ID;
        /** The package the push service delivers to. */
        public static String PUSH_PACKAGE;

        private CONFIG() {
        }
    }
}
