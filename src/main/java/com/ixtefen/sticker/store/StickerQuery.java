package com.ixtefen.sticker.store;

import java.util.List;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * A read of the sticker store, run when asked: {@link #toList()} runs it on the calling thread, so the task it
 * returns is already complete; a failed read becomes the task's error.
 */
public final class StickerQuery<T> {
    private final Callable<List<T>> read;

    public StickerQuery(Callable<List<T>> read) {
        this.read = read;
    }

    public Task<List<T>> toList() {
        try {
            return Task.forResult(read.call());
        } catch (Exception e) {
            return Task.forError(e);
        }
    }
}
