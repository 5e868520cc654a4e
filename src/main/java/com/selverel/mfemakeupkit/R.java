package com.selverel.mfemakeupkit;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2114125824;

        private string() {
        }
    }
}
