package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import com.orhanobut.logger.a;
import com.orhanobut.logger.b;
import com.orhanobut.logger.c;
import com.orhanobut.logger.d;
import com.orhanobut.logger.e;
import com.orhanobut.logger.i;
import com.orhanobut.logger.k;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.log.TagLogger;

/**
 * Logger2 that registers two adapters when it is constructed. Each adapter is on or off for its
 * whole lifetime, depending on enableLog.
 */
public class AndroidDiskLogger implements Logger2 {

  private static class SwitchableDiskAdapter extends c {
    private boolean enabled = false;

    public SwitchableDiskAdapter(boolean enabled, e formatStrategy) {
      super(formatStrategy);
      this.enabled = enabled;
    }

    /**
     * Ignores priority and tag. The flag fixed at construction alone decides.
     */
    @Override
    public boolean a(int priority, String tag) {
      return enabled;
    }
  }

  private static class SwitchableAndroidAdapter extends a {
    private boolean enabled = false;

    public SwitchableAndroidAdapter(boolean enabled, e formatStrategy) {
      super(formatStrategy);
      this.enabled = enabled;
    }

    /**
     * Same rule as the disk adapter: only the constructor flag counts.
     */
    @Override
    public boolean a(int priority, String tag) {
      return enabled;
    }
  }

  /**
   * Every construction calls i.a twice, once per adapter. Both strategies use the same "SZ" tag.
   */
  public AndroidDiskLogger(Context context, boolean enableLog) {
    k.b configBuilder = k.j();
    configBuilder.d(false);
    configBuilder.b(0);
    configBuilder.c(7);
    configBuilder.e("SZ");
    k config = configBuilder.a();
    i.a(new SwitchableAndroidAdapter(enableLog, config));

    b.b csvBuilder = b.b();
    csvBuilder.c("SZ");
    csvBuilder.b(new d(context));
    b formatStrategy = csvBuilder.a();
    i.a(new SwitchableDiskAdapter(enableLog, formatStrategy));
  }

  @Override
  public void d(String s, Object... objects) {
    // Every logging method catches Throwable and prints it, so a failure inside i never propagates
    // to the caller.
    try {
      i.c(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void d(Object o) {
    try {
      i.b(o);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void e(Throwable throwable, String s, Object... objects) {
    try {
      i.e(throwable, s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void e(String s, Object... objects) {
    try {
      i.d(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void w(String s, Object... objects) {
    try {
      i.h(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void i(String s, Object... objects) {
    try {
      i.i(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void v(String s, Object... objects) {
    try {
      i.f(s, objects);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public TagLogger tag(String tag) {
    return new LoggerWrapper(i.g(tag));
  }
}
