package com.dalveren.sz.mmsplayer.endpointservice.utils;

import android.content.Context;

import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last endpoint answer as its protobuf bytes in the app's files folder, so that a new
 * start has endpoints before the first request returns. The file is written to a temporary name
 * first and then renamed, so a reader never sees half of it.
 */
public final class PbFileUtils {

  static final String FILE_NAME = "mms_player_endpoints.pb";

  private PbFileUtils() {
  }

  private static File getFile() {
    Context context = MmsPlayerManager.getAppContext();
    return context == null ? null : new File(context.getFilesDir(), FILE_NAME);
  }

  public static synchronized Data readFromFile() {
    File file = getFile();
    if (file == null || !file.isFile()) {
      return null;
    }
    byte[] bytes = new byte[(int) file.length()];
    try (FileInputStream in = new FileInputStream(file)) {
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) {
          break;
        }
        read += n;
      }
      return new Wire().parseFrom(bytes, Data.class);
    } catch (IOException | RuntimeException e) {
      MmsPlayerLogger.logException(e, "read endpoint file");
      return null;
    }
  }

  public static synchronized boolean writeToFile(Data data) {
    File file = getFile();
    if (data == null || file == null) {
      return false;
    }
    File tmp = new File(file.getPath() + ".tmp");
    try (FileOutputStream out = new FileOutputStream(tmp)) {
      out.write(data.toByteArray());
    } catch (IOException e) {
      MmsPlayerLogger.logException(e, "write endpoint file");
      tmp.delete();
      return false;
    }
    return tmp.renameTo(file);
  }
}
