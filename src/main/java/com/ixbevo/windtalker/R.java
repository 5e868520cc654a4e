package com.ixbevo.windtalker;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int left = 0x7a090088;

        public static final int bottom = 0x7a09001b;

        public static final int content = 0x7a090035;

        public static final int none = 0x7a0900a8;

        public static final int action_container = 0x7a09000b;

        public static final int message = 0x7a090097;

        public static final int container = 0x7a090033;

        public static final int middle = 0x7a090098;

        public static final int top = 0x7a0900e5;

        public static final int line1 = 0x7a09008a;

        public static final int line3 = 0x7a09008c;

        public static final int normal = 0x7a0900a9;

        public static final int title = 0x7a0900df;

        public static final int selected = 0x7a0900cd;

        public static final int guideline = 0x7a090060;

        public static final int image = 0x7a090065;

        public static final int right = 0x7a0900c2;

        public static final int checkbox = 0x7a09002d;

        private id() {
        }

    }

}
