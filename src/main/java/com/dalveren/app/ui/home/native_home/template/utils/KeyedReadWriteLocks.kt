/*
 * Gives each string key its own ReentrantReadWriteLock, created on the first acquire and dropped
 * when the last holder releases. A per-key count, changed under this object's monitor, tracks
 * acquires not yet released. At zero the entry leaves the map and returns to a pool that keeps at
 * most 20 for reuse. Each acquire must be paired with a release using the same key and read flag.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

// Per-key read/write locks; entries are reference-counted and recycled through a small pool
class KeyedReadWriteLocks {
    private class LockEntry {
        val lock = ReentrantReadWriteLock()
        /**
         * Counts acquires not yet released, including callers still blocked on the lock, so the
         * entry stays mapped while anyone waits on it.
         */
        var count = 0
    }

    private val entries = ConcurrentHashMap<String, LockEntry>()
    private val pool = LockEntryPool()

    fun acquire(key: String, read: Boolean = false) {
        // The count is raised inside the monitor but the lock is taken outside it, so a caller
        // blocked on a held lock does not stop others from acquiring or releasing keys.
        val entry = synchronized(this) {
            val entry = entries.getOrPut(key) { pool.obtain() }
            entry.count++
            entry
        }
        if (read) {
            entry.lock.readLock().lock()
        } else {
            entry.lock.writeLock().lock()
        }
    }

    fun release(key: String, read: Boolean = false) {
        val entry = synchronized(this) {
            // Releasing a key with no entry returns without unlocking anything.
            val entry = entries[key] ?: return
            entry.count--
            if (entry.count == 0) {
                val remove = entries.remove(key)
                if (remove != null) {
                    pool.recycle(remove)
                }
            }
            entry
        }
        if (read) {
            entry.lock.readLock().unlock()
        } else {
            entry.lock.writeLock().unlock()
        }
    }

    private class LockEntryPool {
        private val queue: Queue<LockEntry> = ArrayDeque<LockEntry>()
        fun obtain(): LockEntry {
            return synchronized(queue) {
                queue.poll() ?: LockEntry()
            }
        }

        fun recycle(entry: LockEntry) {
            synchronized(queue) {
                // Entries beyond 20 are not kept and are left to garbage collection.
                if (queue.size < 20) {
                    queue.offer(entry)
                }
            }
        }
    }
}
