package com.dalveren.hamster.sg.monitor.bugsnag.ndk

/**
 * Bridge to the crash monitor's native library, used to raise a native crash on purpose (test
 * receiver). Where the library is absent, the call fails with UnsatisfiedLinkError.
 */
class NativeBridge {
    external fun testNativeCrash()

    private companion object {
        init {
            System.loadLibrary("bugsnag-ndk")
        }
    }
}
