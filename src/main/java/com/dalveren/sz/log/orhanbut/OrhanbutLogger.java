package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.log.TagLogger;

/**
 * Logger2 that registers two adapters when it is constructed. Each adapter is on or off for its
 * whole lifetime, depending on enableLog.
 */
public class OrhanbutLogger implements Logger2 {

  private static class SwitchableDiskAdapter extends DiskLogAdapter {
    private boolean enabled = false;

    public SwitchableDiskAdapter(boolean enabled, FormatStrategy formatStrategy) {
      super(formatStrategy);
      this.enabled = enabled;
    }

    /**
     * Ignores priority and tag. The flag fixed at construction alone decides.
     */
    @Override
    public boolean isLoggable(int priority, String tag) {
      return enabled;
    }
  }

  private static class SwitchableAndroidAdapter extends AndroidLogAdapter {
    private boolean enabled = false;

    public SwitchableAndroidAdapter(boolean enabled, FormatStrategy formatStrategy) {
      super(formatStrategy);
      this.enabled = enabled;
    }

    /**
     * Same rule as the disk adapter: only the constructor flag counts.
     */
    @Override
    public boolean isLoggable(int priority, String tag) {
      return enabled;
    }
  }

  /**
   * Every construction calls Logger.addLogAdapter twice, once per adapter. Both strategies use the same "SZ" tag.
   */
  public OrhanbutLogger(Context context, boolean enableLog) {
    PrettyFormatStrategy.Builder configBuilder = PrettyFormatStrategy.newBuilder();
    configBuilder.showThreadInfo(false);
    configBuilder.methodCount(0);
    configBuilder.methodOffset(7);
    configBuilder.tag("SZ");
    PrettyFormatStrategy config = configBuilder.build();
    Logger.addLogAdapter(new SwitchableAndroidAdapter(enableLog, config));

    CsvFormatStrategy.Builder csvBuilder = CsvFormatStrategy.newBuilder();
    csvBuilder.tag("SZ");
    csvBuilder.logStrategy(new ContextDiskLogStrategy(context));
    CsvFormatStrategy formatStrategy = csvBuilder.build();
    Logger.addLogAdapter(new SwitchableDiskAdapter(enableLog, formatStrategy));
  }

  @Override
  public void debug(String s, Object... objects) {
    // Every logging method catches Throwable and prints it, so a failure inside Logger never propagates
    // to the caller.
    try {
      Logger.d(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void debug(Object o) {
    try {
      Logger.d(o);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void error(Throwable throwable, String s, Object... objects) {
    try {
      Logger.e(throwable, s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void error(String s, Object... objects) {
    try {
      Logger.e(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void warn(String s, Object... objects) {
    try {
      Logger.w(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void info(String s, Object... objects) {
    try {
      Logger.i(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void verbose(String s, Object... objects) {
    try {
      Logger.v(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public TagLogger tag(String tag) {
    return new LoggerWrapper(Logger.t(tag));
  }
}
