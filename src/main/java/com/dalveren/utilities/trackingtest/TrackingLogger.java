/*
 * Declares a logging callback that takes a priority, a prefix, a message and arguments, with a
 * nested holder singleton.
 */
package com.dalveren.utilities.trackingtest;

public interface TrackingLogger
{

    public static final class SingletonHolder {
      static final SingletonHolder INSTANCE = new SingletonHolder();

      private SingletonHolder() { }
    }


    void log(int priority, String prefix, String msg, Object args);

}
