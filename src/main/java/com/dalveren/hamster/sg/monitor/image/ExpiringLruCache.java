/*
 * Bounded key-value cache that evicts in least-recently-used order and can drop entries after a
 * per-entry timeout. Values live in map, use order in queue (head oldest, tail newest) and
 * absolute nanoTime deadlines in deadlines. put, remove and timed expiry update these under the
 * write lock, while get holds only the read lock and reorders the queue. Expiry runs on a
 * three-thread scheduler that calls removeExpired once an entry's timeout has passed.
 */
package com.dalveren.hamster.sg.monitor.image;

import com.dalveren.hamster.base.log.HamsterLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ExpiringLruCache<K,V> {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock writeLock = lock.writeLock();
    private final Lock readLock = lock.readLock();

    private final ConcurrentHashMap<K, V> map;
    /**
     * Holds absolute System.nanoTime() deadlines only for keys put with a positive expireTime.
     */
    private final ConcurrentHashMap<K, Long> deadlines = new ConcurrentHashMap<K, Long>();
    private final ConcurrentLinkedQueue<K> queue;
    private final int capacity;
    private final ScheduledExecutorService scheduler;

    public ExpiringLruCache(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal max capacity: "
                    + capacity);
        }
        this.capacity = capacity;
        map = new ConcurrentHashMap<K, V>(capacity);
        queue = new ConcurrentLinkedQueue<K>();
        scheduler = Executors.newScheduledThreadPool(3);
    }

    private void removeExpired(Object key) {
        writeLock.lock();
        try {
            Long deadline = deadlines.get(key);
            // Skips keys with no deadline or a deadline still ahead, so a stale task leaves a
            // re-put key alone. Example: put with 10000 ms at t, removed at t+2s, re-put with
            // 10000 ms at t+5s; the first task fires at t+10s, sees 5s left and returns. Comparing
            // the difference rather than the raw values stays correct if nanoTime wraps.
            if (deadline == null || deadline - System.nanoTime() > 0) {
                return;
            }
            deadlines.remove(key);
            map.remove(key);
            queue.remove(key);
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime removeAfterExpireTime failed, " + e.getMessage());
        }finally {
            writeLock.unlock();
        }
    }

    private void moveToTail(K key) {
        try {
            // Only re-appends a key that was actually in the queue, so a key removed concurrently
            // is not brought back.
            if (queue.remove(key)) {
                queue.add(key);
            }
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime moveToTailOfQueue failed, " + e.getMessage());
        }

    }

    private void scheduleExpiry(K key, long expireTime) {
        // The stored deadline is what removeExpired checks, letting an old scheduled task tell
        // that its entry has since been removed or replaced.
        deadlines.put(key, System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(expireTime));
        scheduler.schedule(() -> removeExpired(key),expireTime,TimeUnit.MILLISECONDS);
    }

    private void removeOldest() {
        try {
            // The queue head is the key least recently put or read.
            K oldestKey = queue.poll();
            if (oldestKey != null) {
                map.remove(oldestKey);
                deadlines.remove(oldestKey);
            }
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime removeOldestKey failed, " + e.getMessage());
        }

    }

    public V get(K key){
        readLock.lock();
        try {
            // Several gets can run at once under the shared read lock; reordering then depends on
            // the concurrent queue, not on this lock.
            if(!map.containsKey(key)){
                return null;
            }
            moveToTail(key);
            return map.get(key);
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime get failed, " + e.getMessage());
        }finally {
            readLock.unlock();
        }
        return null;
    }

    public void put(K key,V value,long expireTime){
        writeLock.lock();
        try {
            // An existing key is left as is: its value, queue position and deadline are not
            // replaced.
            if(map.containsKey(key)){
                return;
            }
            // When full, the oldest key is evicted first, e.g. 512 of 512 becomes 511 before
            // adding. With capacity 0 nothing can be polled, so the second check rejects the put.
            if(map.size() == capacity){
                removeOldest();
            }
            if(map.size() == capacity){
                return;
            }
            queue.add(key);
            map.put(key, value);
            // expireTime is in milliseconds; zero or less keeps the entry until it is evicted or
            // removed.
            if(expireTime>0){
                scheduleExpiry(key, expireTime);
            }
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime put failed, " + e.getMessage());
        }finally {
            writeLock.unlock();
        }
    }

    public V remove(K key){
        writeLock.lock();
        try {
            // Clears the key from all three structures; an expiry task scheduled for it later
            // finds no deadline and does nothing.
            if(!map.containsKey(key)){
                return null;
            }
            queue.remove(key);
            deadlines.remove(key);
            return map.remove(key);
        }catch (Throwable e){
            HamsterLogger.error("ApmLruCacheWithExpireTime", "ApmLruCacheWithExpireTime remove failed, " + e.getMessage());
        }finally {
            writeLock.unlock();
        }
        return null;
    }

}
