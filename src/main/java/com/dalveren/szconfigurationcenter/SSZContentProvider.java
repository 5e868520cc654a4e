/*
 * A content provider used for its onCreate hook, which runs at process start. It records the
 * application context and starts the delayed config load. Every data operation returns null or 0.
 */
package com.dalveren.szconfigurationcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SSZContentProvider extends ContentProvider {
  @Override
  public boolean onCreate() {
    // Set context.
    Context context = getContext().getApplicationContext();
    // Must run before loadConfig, because the delayed loader and file paths read the context
    // through AppHolder.getApp().
    AppHolder.getOrCreateApp(context);

    // Read configuration file local at first.
    ConfigManager.getInstance().loadConfig();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
