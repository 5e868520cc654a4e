package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.l;

/**
 * Hands out the same FileDataSource on every call, so all readers share that already-opened
 * instance.
 */
public final class FileDataSourceFactory implements l.a {

    public final FileDataSource dataSource;

    public FileDataSourceFactory(final FileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final l a() {
        return dataSource;
    }
}
