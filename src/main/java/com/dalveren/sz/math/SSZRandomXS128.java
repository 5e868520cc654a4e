package com.dalveren.sz.math;

import java.util.Random;

/**
 * Random source on the xorshift128+ generator, seeded from the clock; MathUtils uses it for its
 * random helpers.
 */
public class SSZRandomXS128 extends Random {
    private long seed0;
    private long seed1;

    public SSZRandomXS128() {
        this(System.nanoTime() ^ 0x5DEECE66DL);
    }

    public SSZRandomXS128(long seed) {
        setSeed(seed);
    }

    @Override
    public synchronized void setSeed(long seed) {
        // Both halves come from a mix of the seed, and never both zero.
        long s0 = mix(seed == 0 ? Long.MIN_VALUE : seed);
        seed0 = s0;
        seed1 = mix(s0);
    }

    private static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        return x ^ (x >>> 33);
    }

    @Override
    public long nextLong() {
        long s1 = seed0;
        long s0 = seed1;
        seed0 = s0;
        s1 ^= s1 << 23;
        seed1 = s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26);
        return seed1 + s0;
    }

    @Override
    protected int next(int bits) {
        return (int) (nextLong() >>> (64 - bits));
    }
}
