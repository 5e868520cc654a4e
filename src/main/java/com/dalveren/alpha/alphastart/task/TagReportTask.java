package com.dalveren.alpha.alphastart.task;

/**
 * Tags the launch report: whether the user jumped away from the home page (a deep link or push)
 * before the launch finished, which makes its timings no plain launch.
 */
public class TagReportTask {
    private static volatile boolean jumped;

    public static void setJumped(boolean jumped) {
        TagReportTask.jumped = jumped;
    }

    public static boolean isJumped() {
        return jumped;
    }
}
