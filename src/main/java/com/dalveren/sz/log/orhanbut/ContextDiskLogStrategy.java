package com.dalveren.sz.log.orhanbut;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Disk strategy for the CSV log: lines are appended, on one background thread, to
 * logs_N.csv in the app's "szlog" folder; a new file starts once the current one passes 500 KB.
 */
public class ContextDiskLogStrategy implements LogStrategy {
  private static final int MAX_BYTES = 500 * 1024;

  private final DiskLogStrategy delegate;

  public ContextDiskLogStrategy(Context context) {
    File base = context.getExternalFilesDir(null);
    if (base == null) {
      base = context.getFilesDir();
    }
    HandlerThread thread = new HandlerThread("SZDiskLogger");
    thread.start();
    delegate = new DiskLogStrategy(new WriteHandler(thread.getLooper(), new File(base, "szlog")));
  }

  @Override
  public void log(int priority, String tag, String message) {
    delegate.log(priority, tag, message);
  }

  static class WriteHandler extends Handler {
    private final File folder;

    WriteHandler(Looper looper, File folder) {
      super(looper);
      this.folder = folder;
    }

    @Override
    public void handleMessage(Message msg) {
      if (!folder.exists() && !folder.mkdirs()) {
        return;
      }
      int index = 0;
      File file = new File(folder, "logs_0.csv");
      while (file.exists() && file.length() >= MAX_BYTES) {
        file = new File(folder, "logs_" + (++index) + ".csv");
      }
      try (FileWriter writer = new FileWriter(file, true)) {
        writer.append(String.valueOf(msg.obj));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
