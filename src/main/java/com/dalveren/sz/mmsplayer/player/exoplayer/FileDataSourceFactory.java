/*
 * DataSource.Factory that returns the same FileDataSource instance on every createDataSource call,
 * so PlayerPool.prepareNext can reuse the source it has already checked.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public final class FileDataSourceFactory implements DataSource.Factory {

    public final FileDataSource dataSource;

    public FileDataSourceFactory(final FileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource createDataSource() {
        return dataSource;
    }
}
