package com.dalveren.sz.math;

import java.util.Arrays;

/**
 * 4x4 float matrix in OpenGL's column-major order (val[col * 4 + row]), handed to shaders as is.
 * rotate, scale and translate multiply on the right: the new step acts first on a vector.
 */
public class SSZMatrix4 {
    public final float[] val = new float[16];

    public SSZMatrix4() {
        idt();
    }

    public SSZMatrix4(SSZMatrix4 other) {
        set(other);
    }

    public SSZMatrix4 idt() {
        Arrays.fill(val, 0.0F);
        val[0] = val[5] = val[10] = val[15] = 1.0F;
        return this;
    }

    public SSZMatrix4 set(SSZMatrix4 other) {
        return set(other.val);
    }

    public SSZMatrix4 set(float[] values) {
        System.arraycopy(values, 0, val, 0, 16);
        return this;
    }

    /** this = this × other. */
    public SSZMatrix4 mul(SSZMatrix4 other) {
        mul(val, other.val);
        return this;
    }

    /** this = other × this. */
    public SSZMatrix4 mulLeft(SSZMatrix4 other) {
        float[] tmp = other.val.clone();
        mul(tmp, val);
        return set(tmp);
    }

    /** a = a × b (column-major). */
    public static void mul(float[] a, float[] b) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += a[k * 4 + row] * b[col * 4 + k];
                }
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, a, 0, 16);
    }

    /** Inverts m in place; returns false and leaves m as it was when m is singular. */
    public static boolean inv(float[] m) {
        float[] inv = new float[16];
        // cofactors along the columns (adjugate), then divide by the determinant
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
        float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
        if (det == 0.0F) {
            return false;
        }
        for (int i = 0; i < 16; i++) {
            m[i] = inv[i] / det;
        }
        return true;
    }

    /**
     * Projects numVecs points (x, y, z at vecs[offset + i * stride]) through mat in place,
     * dividing by w.
     */
    public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) {
            int p = offset + i * stride;
            float x = vecs[p], y = vecs[p + 1], z = vecs[p + 2];
            float w = mat[3] * x + mat[7] * y + mat[11] * z + mat[15];
            vecs[p] = (mat[0] * x + mat[4] * y + mat[8] * z + mat[12]) / w;
            vecs[p + 1] = (mat[1] * x + mat[5] * y + mat[9] * z + mat[13]) / w;
            vecs[p + 2] = (mat[2] * x + mat[6] * y + mat[10] * z + mat[14]) / w;
        }
    }

    /** Perspective projection, fovy in degrees. */
    public SSZMatrix4 setToProjection(float near, float far, float fovy, float aspectRatio) {
        idt();
        float f = (float) (1.0 / Math.tan(Math.toRadians(fovy) / 2.0));
        val[0] = f / aspectRatio;
        val[5] = f;
        val[10] = (far + near) / (near - far);
        val[11] = -1.0F;
        val[14] = 2.0F * far * near / (near - far);
        val[15] = 0.0F;
        return this;
    }

    public SSZMatrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        idt();
        val[0] = 2.0F / (right - left);
        val[5] = 2.0F / (top - bottom);
        val[10] = -2.0F / (far - near);
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -(far + near) / (far - near);
        return this;
    }

    /** View matrix of an eye at position looking at target. */
    public SSZMatrix4 setToLookAt(SSZVector3 position, SSZVector3 target, SSZVector3 up) {
        SSZVector3 f = new SSZVector3().set(target).sub(position).nor();
        SSZVector3 s = new SSZVector3().set(f).crs(up).nor();
        SSZVector3 u = new SSZVector3().set(s).crs(f);
        idt();
        val[0] = s.x; val[4] = s.y; val[8] = s.z;
        val[1] = u.x; val[5] = u.y; val[9] = u.z;
        val[2] = -f.x; val[6] = -f.y; val[10] = -f.z;
        val[12] = -s.dot(position);
        val[13] = -u.dot(position);
        val[14] = f.dot(position);
        return this;
    }

    public SSZMatrix4 translate(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[12 + row] += val[row] * x + val[4 + row] * y + val[8 + row] * z;
        }
        return this;
    }

    public SSZMatrix4 scale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[row] *= x;
            val[4 + row] *= y;
            val[8 + row] *= z;
        }
        return this;
    }

    /** Rotates by degrees (counter-clockwise) around axis. */
    public SSZMatrix4 rotate(SSZVector3 axis, float degrees) {
        SSZVector3 a = new SSZVector3().set(axis).nor();
        double rad = Math.toRadians(degrees);
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad), t = 1.0F - c;
        SSZMatrix4 r = new SSZMatrix4();
        float[] m = r.val;
        m[0] = t * a.x * a.x + c;       m[4] = t * a.x * a.y - s * a.z; m[8] = t * a.x * a.z + s * a.y;
        m[1] = t * a.x * a.y + s * a.z; m[5] = t * a.y * a.y + c;       m[9] = t * a.y * a.z - s * a.x;
        m[2] = t * a.x * a.z - s * a.y; m[6] = t * a.y * a.z + s * a.x; m[10] = t * a.z * a.z + c;
        return mul(r);
    }

    /**
     * Makes the transform act around the texture centre (0.5, 0.5) instead of the origin, for
     * matrices applied to texture coordinates in [0, 1].
     */
    public SSZMatrix4 adjustOrigin() {
        SSZMatrix4 centred = new SSZMatrix4().translate(0.5F, 0.5F, 0.0F);
        centred.mul(this).translate(-0.5F, -0.5F, 0.0F);
        return set(centred);
    }

    @Override
    public String toString() {
        return Arrays.toString(val);
    }
}
