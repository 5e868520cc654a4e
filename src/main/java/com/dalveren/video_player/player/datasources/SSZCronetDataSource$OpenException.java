package com.dalveren.video_player.player.datasources;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

/**
 * Failure to open a connection, always typed TYPE_OPEN, carrying the Cronet connection status the
 * caller supplies.
 */
public final class SSZCronetDataSource$OpenException extends HttpDataSource.HttpDataSourceException {

  /** The status of the connection. */
  public final int cronetConnectionStatus;

  /**
   * Creates an OpenException for the given {@link IOException} cause and {@link
   * DataSpec}.
   *
   * @param cause The error that caused the open to fail.
   * @param dataSpec The {@link DataSpec} of the data being read.
   * @param cronetConnectionStatus The status of the connection.
   */
  public SSZCronetDataSource$OpenException(
      IOException cause, DataSpec dataSpec, int cronetConnectionStatus) {
    super(cause, dataSpec, TYPE_OPEN);
    // Stored as given, with no range check.
    this.cronetConnectionStatus = cronetConnectionStatus;
  }

  /**
   * Creates an OpenException for the given error message and {@link DataSpec}.
   *
   * @param errorMessage The error message.
   * @param dataSpec The {@link DataSpec} of the data being read.
   * @param cronetConnectionStatus The status of the connection.
   */
  public SSZCronetDataSource$OpenException(String errorMessage, DataSpec dataSpec, int cronetConnectionStatus) {
    super(errorMessage, dataSpec, TYPE_OPEN);
    this.cronetConnectionStatus = cronetConnectionStatus;
  }
}
