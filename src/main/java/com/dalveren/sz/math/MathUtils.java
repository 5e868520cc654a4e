/*
 * Float math helpers: table-based sine and cosine, a fast arctangent, epsilon comparisons,
 * clamping, and random numbers drawn from one shared static Random.
 */
package com.dalveren.sz.math;

import java.util.Random;

public final class MathUtils
{
    /**
     * Shared by random and randomRange; because it is public and static, replacing it changes both
     * for every caller.
     */
    public static Random random;
    
    static {
        MathUtils.random = new SSZRandomXS128();
    }
    
    // Fast approximation of Math.atan2.
    public static float atan2(final float y, final float x) {
        if (x == 0.0f) {
            if (y > 0.0f) {
                return 1.5707964f;
            }
            if (y == 0.0f) {
                return 0.0f;
            }
            return -1.5707964f;
        }
        else {
            // For |z|<1 the term z/(1+0.28z²) approximates atan(z), shifted by ±π when x<0;
            // otherwise π/2 - z/(z²+0.28) is used. Example: y=1, x=1 gives z=1, so the second
            // branch returns 1.5708 - 1/1.28 = 0.7895 against the exact 0.7854.
            final float z = y / x;
            if (Math.abs(z) < 1.0f) {
                final float atan = z / (0.28f * z * z + 1.0f);
                if (x < 0.0f) {
                    float n;
                    if (y < 0.0f) {
                        n = -3.1415927f;
                    }
                    else {
                        n = 3.1415927f;
                    }
                    return atan + n;
                }
                return atan;
            }
            else {
                final float atan2 = 1.5707964f - z / (z * z + 0.28f);
                if (y < 0.0f) {
                    return atan2 - 3.1415927f;
                }
                return atan2;
            }
        }
    }
    
    public static float cosDegrees(float f) {
        // Adding 90 degrees reads cosine from the sine table, since cos(a) = sin(a + 90°).
        f += 90.0f;
        return SinCosTable.table[(int)(f * 45.511112f) & 0x3FFF];
    }

    public static float cos(float f) {
        f += 1.5707964f;
        return SinCosTable.table[(int)(f * 2607.5945f) & 0x3FFF];
    }

    public static boolean approxEqual(final float a, final float b) {
        return Math.abs(a - b) <= 1.0E-6f;
    }
    
    public static boolean isZero(final float value) {
        return Math.abs(value) <= 1.0E-6f;
    }
    
    public static boolean isWithin(final float value, final float range) {
        return Math.abs(value) <= range;
    }
    
    public static float random() {
        return MathUtils.random.nextFloat();
    }
    
    public static float clamp(final float value, final float min, final float max) {
        // A NaN value fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
    
    public static boolean approxEqual(final float a, final float b, final float epsilon) {
        return Math.abs(a - b) <= epsilon;
    }
    
    public static float randomRange(final float min, final float max) {
        // Maps nextFloat from [0,1) into [min, max) when min < max.
        return min + MathUtils.random.nextFloat() * (max - min);
    }

    public static float sin(final float f)
    {
        // 2607.5945 is 16384/2π entries per radian, and 45.511112 in the degree versions is
        // 16384/360; the 0x3FFF mask keeps the index inside the table for any angle, negative ones
        // included.
        return SinCosTable.table[(int)(f * 2607.5945f) & 0x3FFF];
    }

    public static float sinDegrees(float f) {
        return SinCosTable.table[(int)(f * 45.511112f) & 0x3FFF];
    }

    // Lookup table of 16384 sine samples over one full turn.
    private static class SinCosTable
    {
        static final float[] table;
        
        static {
            table = new float[16384];
            for (int i = 0; i < 16384; ++i) {
                // Each entry samples the middle of its slot, at (i + 0.5)/16384 of a turn.
                SinCosTable.table[i] = (float)Math.sin((i + 0.5f) / 16384.0f * 6.2831855f);
            }
            // Overwrites the entries for 0, 90, 180 and 270 degrees with exact values, so
            // sinDegrees(90) hits index 4096 and returns 1.
            for (int i = 0; i < 360; i += 90) {
                SinCosTable.table[(int)(i * 45.511112f) & 0x3FFF] = (float)Math.sin(i * 0.017453292f);
            }
        }
    }
}
