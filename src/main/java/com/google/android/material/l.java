/*
 * Holds fixed int data and nothing else: scalar constants whose values all lie between 0 and 64,
 * and int arrays of assorted lengths, with no methods. Each scalar has a literal initializer,
 * which makes it a compile-time constant. Code that reads one gets the literal copied in when it
 * is compiled, so that code must be rebuilt if a value here changes. The arrays are built once,
 * when the class initializes, and are read by reference. Runs of consecutive scalar names rise in
 * value and stay below the length of the array whose name comes just before the run, and most such
 * runs start at 0; for example b through i hold 0 to 7 against the eight entries of a.
 */
package com.google.android.material;

public final class l {
    /**
     * Scalars are declared in name order, not value order, so the members of one run sit apart in
     * the file; A through L carry on the run begun by v, w, x, y and z, at 5 through 16.
     */
    public static final int A = 5;
    /**
     * A0 at 37 is followed by B0 at 39, and no scalar in the P to D0 run holds 38, so that index
     * of the 42-entry O has no constant here.
     */
    public static final int A0 = 37;
    public static final int A1 = 2;
    /**
     * A2 and B2, D2 and E2, and G2 and H2 each hold 0 and 1, covering the two entries of z2, C2
     * and F2 in turn.
     */
    public static final int A2 = 0;
    public static final int A3 = 6;
    public static final int A4 = 6;
    /**
     * A5 through E5 hold 60 to 64, the top of the run that starts at u4; E5 at 64 is the last
     * index of the 65-entry t4.
     */
    public static final int A5 = 60;
    public static final int B = 6;
    public static final int B0 = 39;
    public static final int B1 = 3;
    public static final int B2 = 1;
    public static final int B3 = 7;
    public static final int B4 = 7;
    public static final int B5 = 61;
    public static final int C = 7;
    public static final int C0 = 40;
    public static final int C1 = 4;
    public static final int C4 = 8;
    public static final int C5 = 62;
    public static final int D = 8;
    public static final int D0 = 41;
    public static final int D1 = 5;
    /**
     * D3 through c4 step by one from 0 to 25, every index of the 26-entry C3.
     */
    public static final int D2 = 0;
    public static final int D3 = 0;
    public static final int D4 = 9;
    public static final int D5 = 63;
    public static final int E = 9;
    public static final int E1 = 6;
    public static final int E2 = 1;
    public static final int E3 = 1;
    public static final int E4 = 10;
    public static final int E5 = 64;
    public static final int F = 10;
    /**
     * F0 through L0 hold 0 to 6, every index of the seven-entry E0.
     */
    public static final int F0 = 0;
    public static final int F1 = 7;
    public static final int F3 = 2;
    public static final int F4 = 11;
    public static final int G = 11;
    public static final int G0 = 1;
    public static final int G1 = 8;
    public static final int G2 = 0;
    public static final int G3 = 3;
    public static final int G4 = 12;
    /**
     * G5, H5 and I5 hold 0, 1 and 2, the three indexes of F5.
     */
    public static final int G5 = 0;
    public static final int H = 12;
    public static final int H0 = 2;
    public static final int H1 = 9;
    public static final int H2 = 1;
    public static final int H3 = 4;
    public static final int H4 = 13;
    public static final int H5 = 1;
    public static final int I = 13;
    public static final int I0 = 3;
    public static final int I1 = 10;
    public static final int I3 = 5;
    public static final int I4 = 14;
    public static final int I5 = 2;
    public static final int J = 14;
    public static final int J0 = 4;
    public static final int J1 = 11;
    /**
     * J2, K2 and L2 cover the three entries of I2, as N2, O2 and P2 do for M2, and R2, S2 and T2
     * for Q2.
     */
    public static final int J2 = 0;
    public static final int J3 = 6;
    public static final int J4 = 15;
    public static final int K = 15;
    public static final int K0 = 5;
    public static final int K1 = 12;
    public static final int K2 = 1;
    public static final int K3 = 7;
    public static final int K4 = 16;
    public static final int L = 16;
    public static final int L0 = 6;
    public static final int L1 = 13;
    public static final int L2 = 2;
    public static final int L3 = 8;
    public static final int L4 = 17;
    public static final int M1 = 14;
    public static final int M3 = 9;
    public static final int M4 = 18;
    /**
     * N at 3 stands alone as one index within the 13 entries of M, where most runs here start at
     * 0.
     */
    public static final int N = 3;
    /**
     * N0 and O0 cover both entries of M0, and Q0, R0 and S0 cover the three entries of P0.
     */
    public static final int N0 = 0;
    public static final int N1 = 15;
    public static final int N2 = 0;
    public static final int N3 = 10;
    public static final int N4 = 19;
    public static final int O0 = 1;
    public static final int O1 = 16;
    public static final int O2 = 1;
    public static final int O3 = 11;
    public static final int O4 = 20;
    /**
     * P through Z, then a0 through D0, count up from 0 across the 42 entries of O.
     */
    public static final int P = 0;
    public static final int P1 = 19;
    public static final int P2 = 2;
    public static final int P3 = 12;
    public static final int P4 = 21;
    public static final int Q = 1;
    public static final int Q0 = 0;
    public static final int Q1 = 20;
    public static final int Q3 = 13;
    public static final int Q4 = 22;
    public static final int R = 2;
    public static final int R0 = 1;
    public static final int R2 = 0;
    public static final int R3 = 14;
    public static final int R4 = 23;
    public static final int S = 3;
    public static final int S0 = 2;
    /**
     * S1, T1 and U1 hold 0 to 2, the three indexes of R1.
     */
    public static final int S1 = 0;
    public static final int S2 = 1;
    public static final int S3 = 15;
    public static final int S4 = 24;
    public static final int T = 4;
    public static final int T1 = 1;
    public static final int T2 = 2;
    public static final int T3 = 16;
    public static final int T4 = 25;
    public static final int U = 5;
    /**
     * U0 and V0 hold 0 and 1, the two indexes of T0.
     */
    public static final int U0 = 0;
    public static final int U1 = 2;
    public static final int U3 = 17;
    public static final int U4 = 26;
    public static final int V = 6;
    public static final int V0 = 1;
    /**
     * V2 and X2 each hold 0, the sole index of the one-entry U2 and W2 respectively.
     */
    public static final int V2 = 0;
    public static final int V3 = 18;
    public static final int V4 = 27;
    public static final int W = 7;
    /**
     * W1 through Z1 hold 1 to 4 and a2 through d2 hold 6 to 9 against the ten entries of V1, so
     * indexes 0 and 5 of V1 have no constant here.
     */
    public static final int W1 = 1;
    public static final int W3 = 19;
    public static final int W4 = 28;
    public static final int X = 8;
    public static final int X0 = 0;
    public static final int X1 = 2;
    public static final int X2 = 0;
    public static final int X3 = 20;
    public static final int X4 = 29;
    public static final int Y = 9;
    public static final int Y0 = 1;
    public static final int Y1 = 3;
    public static final int Y3 = 21;
    public static final int Y4 = 30;
    public static final int Z = 10;
    public static final int Z0 = 2;
    public static final int Z1 = 4;
    /**
     * Z2 and then a3 through i3 hold 0 to 9, every index of the ten-entry Y2.
     */
    public static final int Z2 = 0;
    public static final int Z3 = 22;
    public static final int Z4 = 31;
    public static final int a0 = 11;
    public static final int a1 = 3;
    public static final int a2 = 6;
    public static final int a3 = 1;
    public static final int a4 = 23;
    public static final int a5 = 32;
    /**
     * b through i hold 0 to 7, every index of the eight-entry a.
     */
    public static final int b = 0;
    public static final int b0 = 12;
    public static final int b1 = 4;
    public static final int b2 = 7;
    public static final int b3 = 2;
    public static final int b4 = 24;
    public static final int b5 = 33;
    public static final int c = 1;
    public static final int c0 = 13;
    public static final int c1 = 5;
    public static final int c2 = 8;
    public static final int c3 = 3;
    public static final int c4 = 25;
    public static final int c5 = 34;
    public static final int d = 2;
    public static final int d0 = 14;
    public static final int d1 = 6;
    public static final int d2 = 9;
    public static final int d3 = 4;
    public static final int d5 = 35;
    public static final int e = 3;
    public static final int e0 = 15;
    public static final int e1 = 7;
    public static final int e3 = 5;
    /**
     * e4 through o4 hold 0 to 10, then p4 and q4 hold 12 and 14, against the 16 entries of d4.
     */
    public static final int e4 = 0;
    public static final int e5 = 36;
    public static final int f = 4;
    public static final int f0 = 16;
    /**
     * f1 jumps from the 7 of e1 to 17, and the run that starts at X0 ends with k1 and l1 at 24 and
     * 25, the last index of the 26-entry W0.
     */
    public static final int f1 = 17;
    /**
     * f2 through o2 hold 0 to 9, every index of the ten-entry e2.
     */
    public static final int f2 = 0;
    public static final int f3 = 6;
    public static final int f4 = 1;
    public static final int f5 = 37;
    public static final int g = 5;
    public static final int g0 = 17;
    public static final int g1 = 18;
    public static final int g2 = 1;
    public static final int g3 = 7;
    public static final int g4 = 2;
    public static final int g5 = 38;
    public static final int h = 6;
    public static final int h0 = 18;
    public static final int h1 = 19;
    public static final int h2 = 2;
    public static final int h3 = 8;
    public static final int h4 = 3;
    public static final int h5 = 39;
    public static final int i = 7;
    public static final int i0 = 19;
    public static final int i1 = 20;
    public static final int i2 = 3;
    public static final int i3 = 9;
    public static final int i4 = 4;
    public static final int i5 = 40;
    public static final int j0 = 20;
    public static final int j1 = 21;
    public static final int j2 = 4;
    public static final int j4 = 5;
    public static final int j5 = 41;
    /**
     * k and l hold 0 and 1, both indexes of j.
     */
    public static final int k = 0;
    public static final int k0 = 21;
    public static final int k1 = 24;
    public static final int k2 = 5;
    public static final int k3 = 0;
    public static final int k4 = 6;
    public static final int k5 = 42;
    public static final int l = 1;
    public static final int l0 = 22;
    public static final int l1 = 25;
    public static final int l2 = 6;
    public static final int l3 = 1;
    public static final int l4 = 7;
    public static final int l5 = 43;
    public static final int m0 = 23;
    public static final int m2 = 7;
    public static final int m3 = 2;
    public static final int m4 = 8;
    public static final int m5 = 44;
    /**
     * n through t hold 0 to 6, every index of the seven-entry m.
     */
    public static final int n = 0;
    public static final int n0 = 24;
    /**
     * n1 at 0 is the only index of the one-entry m1, while p1 and q1 cover the two entries of o1.
     */
    public static final int n1 = 0;
    public static final int n2 = 8;
    public static final int n3 = 3;
    public static final int n4 = 9;
    public static final int n5 = 45;
    public static final int o = 1;
    public static final int o0 = 25;
    public static final int o2 = 9;
    public static final int o3 = 4;
    public static final int o4 = 10;
    public static final int o5 = 46;
    public static final int p = 2;
    public static final int p0 = 26;
    public static final int p1 = 0;
    public static final int p3 = 5;
    public static final int p4 = 12;
    public static final int p5 = 47;
    public static final int q = 3;
    public static final int q0 = 27;
    public static final int q1 = 1;
    /**
     * q2 through w2 hold 0 to 6, then x2 and y2 hold 10 and 11, against the twelve entries of p2.
     */
    public static final int q2 = 0;
    public static final int q3 = 6;
    public static final int q4 = 14;
    public static final int q5 = 48;
    public static final int r = 4;
    public static final int r0 = 28;
    public static final int r2 = 1;
    /**
     * After q3 at 6 the run that starts at k3 skips to r3 and s3 at 9 and 10; s3 is the last index
     * of the eleven-entry j3.
     */
    public static final int r3 = 9;
    public static final int r5 = 49;
    public static final int s = 5;
    public static final int s0 = 29;
    public static final int s1 = 0;
    public static final int s2 = 2;
    public static final int s3 = 10;
    /**
     * s4 at 0 is the only index of the one-entry r4.
     */
    public static final int s4 = 0;
    public static final int s5 = 50;
    public static final int t = 6;
    public static final int t0 = 30;
    public static final int t1 = 1;
    public static final int t2 = 3;
    public static final int t5 = 51;
    public static final int u0 = 31;
    public static final int u1 = 2;
    public static final int u2 = 4;
    /**
     * u3 through B3 hold 0 to 7, every index of the eight-entry t3.
     */
    public static final int u3 = 0;
    /**
     * u4 starts the longest run, rising by one up to w5 at 54 and resuming with x5 at 57, so
     * indexes 55 and 56 of t4 have no constant here.
     */
    public static final int u4 = 0;
    public static final int u5 = 52;
    /**
     * v through L hold 0 to 16 against the 18 entries of u, so its last index, 17, has no constant
     * here.
     */
    public static final int v = 0;
    public static final int v0 = 32;
    public static final int v2 = 5;
    public static final int v3 = 1;
    public static final int v4 = 1;
    public static final int v5 = 53;
    public static final int w = 1;
    public static final int w0 = 33;
    /**
     * w1 at 0 is the only index of the one-entry v1.
     */
    public static final int w1 = 0;
    public static final int w2 = 6;
    public static final int w3 = 2;
    public static final int w4 = 2;
    public static final int w5 = 54;
    public static final int x = 2;
    public static final int x0 = 34;
    public static final int x2 = 10;
    public static final int x3 = 3;
    public static final int x4 = 3;
    public static final int x5 = 57;
    public static final int y = 3;
    public static final int y0 = 35;
    /**
     * y1 through O1 hold 0 to 16, then P1 and Q1 hold 19 and 20, against the 21 entries of x1.
     */
    public static final int y1 = 0;
    public static final int y2 = 11;
    public static final int y3 = 4;
    public static final int y4 = 4;
    public static final int y5 = 58;
    public static final int z = 4;
    public static final int z0 = 36;
    public static final int z1 = 1;
    public static final int z3 = 5;
    public static final int z4 = 5;
    public static final int z5 = 59;
    /**
     * Each array is sorted in ascending order, and any of the smaller values an array holds come
     * before its larger ones. Entries repeat across arrays; for instance 2130969780 and 2130969783
     * both appear in u, O, W0, x1, p2, F2, j3 and t4.
     */
    public static final int[] a = {16842964, 16843919, 16844096, 2130969074, 2130969099, 2130969377, 2130969378, 2130969864};
    public static final int[] j = {2130969375, 2130969376};
    public static final int[] m = {2130968662, 2130968675, 2130968677, 2130969237, 2130969472, 2130969595, 2130970113};
    /**
     * u has 18 entries: two from the smaller range, then sixteen from the larger.
     */
    public static final int[] u = {16843039, 16843840, 2130968671, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130969205, 2130969607, 2130969609, 2130969610, 2130969613, 2130969780, 2130969783};
    public static final int[] M = {16843071, 16843072, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816, 2130968930, 2130968931, 2130968933, 2130968934, 2130968936};
    /**
     * O holds 42 entries, seven from the smaller range followed by 35 from the larger.
     */
    public static final int[] O = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968823, 2130968824, 2130968827, 2130968828, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968846, 2130968847, 2130968848, 2130968850, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130969088, 2130969225, 2130969241, 2130969245, 2130969709, 2130969780, 2130969783, 2130969799, 2130970003, 2130970010};
    public static final int[] E0 = {2130968822, 2130968842, 2130968843, 2130968844, 2130969771, 2130969817, 2130969818};
    public static final int[] M0 = {2130968856, 2130968859};
    public static final int[] P0 = {2130968857, 2130969464, 2130969773};
    public static final int[] T0 = {2130968683, 2130968684};
    public static final int[] W0 = {16842766, 2130968671, 2130968672, 2130968694, 2130969074, 2130969088, 2130969116, 2130969117, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969137, 2130969138, 2130969139, 2130969225, 2130969238, 2130969477, 2130969658, 2130969709, 2130969780, 2130969783, 2130969799, 2130970102};
    public static final int[] m1 = {2130968683};
    public static final int[] o1 = {2130969289, 2130969384};
    public static final int[] r1 = {16843017, 16843264, 2130969188};
    public static final int[] v1 = {16843296};
    public static final int[] x1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968948, 2130969074, 2130969239, 2130969242, 2130969243, 2130969244, 2130969246, 2130969247, 2130969709, 2130969780, 2130969783, 2130969895, 2130969896};
    public static final int[] R1 = {2130968821, 2130969771, 2130969818};
    public static final int[] V1 = {16843277, 2130969025, 2130969026, 2130969027, 2130969028, 2130969587, 2130969691, 2130970147, 2130970148, 2130970149};
    public static final int[] e2 = {16843191, 16843192, 16843193, 16843194, 2130969273, 2130969282, 2130969283, 2130969290, 2130969291, 2130969295};
    public static final int[] p2 = {16843237, 2130968813, 2130968823, 2130968825, 2130968826, 2130968827, 2130969709, 2130969780, 2130969783, 2130969860, 2130969895, 2130969896};
    public static final int[] z2 = {2130968738, 2130970103};
    /**
     * C2 holds the same two values, in the same order, as z2, but its own initializer makes it a
     * separate array object, so the two compare unequal by reference.
     */
    public static final int[] C2 = {2130968738, 2130970103};
    public static final int[] F2 = {2130969780, 2130969783};
    public static final int[] I2 = {16843958, 16844159, 2130969382};
    public static final int[] M2 = {16842804, 16844159, 2130969382};
    public static final int[] Q2 = {2130969582, 2130969901, 2130970034};
    public static final int[] U2 = {2130969464};
    public static final int[] W2 = {2130968690};
    /**
     * Y2 steps by one from 2130968943 to 2130968953 but skips 2130968948, giving ten entries.
     */
    public static final int[] Y2 = {2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953};
    public static final int[] j3 = {2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969780, 2130969783, 2130969895, 2130969896};
    public static final int[] t3 = {16843039, 2130968615, 2130968641, 2130968668, 2130968671, 2130968672, 2130969074, 2130969470};
    /**
     * C3 steps by one from 2130969942 to 2130969964, skips 2130969965, then ends at 2130969968,
     * for 26 entries in all.
     */
    public static final int[] C3 = {2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969966, 2130969967, 2130969968};
    public static final int[] d4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969176, 2130969185, 2130969977, 2130970007};
    public static final int[] r4 = {2130970005};
    /**
     * With 65 entries t4 is the longest array here, and its last index, 64, is also the highest
     * scalar value in this class.
     */
    public static final int[] t4 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969100, 2130969220, 2130969221, 2130969222, 2130969223, 2130969231, 2130969232, 2130969233, 2130969234, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969641, 2130969642, 2130969643, 2130969653, 2130969654, 2130969655, 2130969780, 2130969783, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969905, 2130969906, 2130969907};
    public static final int[] F5 = {16842804, 2130969086, 2130969087};
}
