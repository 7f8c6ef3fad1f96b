/*
 * Holds only int constants: scalar fields and arrays, with no methods and no other state. Each
 * scalar is an int literal, so it is a compile-time constant and javac copies its value into any
 * class that reads it; changing one here reaches those classes only after they are recompiled. The
 * arrays are built once, when the class is initialized. final fixes each array reference but not
 * its elements, so a write to an element is seen by every reader of that array. Within each array
 * the values are in strictly ascending order, with no repeats.
 */
package d;

public final class j_2 {
  /**
   * Twenty-nine elements, so valid indexes run from 0 to 28; index 29 or any negative index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] a = new int[] { 2130903118, 2130903125, 2130903126, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903412, 2130903439, 2130903440, 2130903474, 2130903599, 2130903607, 2130903613, 2130903614, 2130903618, 2130903638, 2130903663, 2130903789, 2130903921, 2130903976, 2130903995, 2130903996, 2130904128, 2130904132, 2130904275, 2130904289 };

  /**
   * Many scalars share a value, so a value alone never tells which constant supplied it; for
   * example A, A3, I, R, W and d are all 2.
   */
  public static final int A = 2;

  public static final int A0 = 1;

  public static final int A1 = 4;

  public static final int A2 = 13;

  public static final int A3 = 2;

  public static final int B = 3;

  /**
   * B0 is 86, well above most scalars here, which stay under 30 except for the C0 to M0 run.
   */
  public static final int B0 = 86;

  public static final int B1 = 5;

  public static final int C = 4;

  /**
   * C0 through M0 run in steps of one, from 116 up to 126.
   */
  public static final int C0 = 116;

  public static final int C1 = 6;

  public static final int C2 = 0;

  public static final int D = 5;

  public static final int D0 = 117;

  public static final int D1 = 7;

  public static final int D2 = 1;

  public static final int E0 = 118;

  public static final int E1 = 8;

  public static final int E2 = 2;

  public static final int F0 = 119;

  public static final int F1 = 9;

  public static final int F2 = 3;

  public static final int G = 0;

  public static final int G0 = 120;

  public static final int G1 = 10;

  /**
   * G2 through L2 equal G1 through L1 pair by pair, 10 through 15, so the two names in each pair
   * read back as the same number.
   */
  public static final int G2 = 10;

  public static final int H = 1;

  public static final int H0 = 121;

  public static final int H1 = 11;

  public static final int H2 = 11;

  public static final int I = 2;

  public static final int I0 = 122;

  public static final int I1 = 12;

  public static final int I2 = 12;

  public static final int J = 3;

  public static final int J0 = 123;

  public static final int J1 = 13;

  public static final int J2 = 13;

  public static final int K = 4;

  public static final int K0 = 124;

  public static final int K1 = 14;

  public static final int K2 = 14;

  public static final int L = 5;

  public static final int L0 = 125;

  public static final int L1 = 15;

  public static final int L2 = 15;

  public static final int M = 6;

  /**
   * M0 is 126, the largest scalar in the class; y0 has 127 elements, so 126 is also the last valid
   * index of y0.
   */
  public static final int M0 = 126;

  public static final int M1 = 16;

  public static final int N = 7;

  public static final int N1 = 17;

  public static final int N2 = 0;

  /**
   * O0, Q0, V0 and Z0 are all 0, like G, U, Z, b and several others, so a comparison against any
   * of them matches the same value.
   */
  public static final int O0 = 0;

  public static final int O1 = 18;

  public static final int O2 = 2;

  public static final int P1 = 19;

  public static final int P2 = 3;

  public static final int Q = 1;

  public static final int Q0 = 0;

  public static final int Q1 = 20;

  public static final int Q2 = 4;

  public static final int R = 2;

  public static final int R0 = 1;

  public static final int R1 = 21;

  public static final int R2 = 5;

  public static final int S = 3;

  public static final int S0 = 2;

  public static final int S1 = 22;

  public static final int S2 = 6;

  public static final int T0 = 3;

  public static final int T2 = 7;

  public static final int U = 0;

  public static final int U1 = 1;

  public static final int U2 = 8;

  public static final int V = 1;

  public static final int V0 = 0;

  public static final int V1 = 5;

  public static final int V2 = 9;

  public static final int W = 2;

  public static final int W0 = 1;

  public static final int W1 = 7;

  public static final int W2 = 10;

  public static final int X = 3;

  public static final int X0 = 2;

  public static final int X1 = 8;

  public static final int X2 = 11;

  public static final int Y0 = 3;

  public static final int Y2 = 12;

  public static final int Z = 0;

  public static final int Z1 = 0;

  public static final int Z2 = 13;

  public static final int a0 = 1;

  public static final int a2 = 2;

  public static final int a3 = 14;

  public static final int b = 0;

  public static final int b0 = 2;

  public static final int b1 = 0;

  public static final int b3 = 15;

  public static final int c = 1;

  public static final int c0 = 3;

  public static final int c1 = 1;

  public static final int c3 = 16;

  public static final int d = 2;

  public static final int d0 = 4;

  public static final int d1 = 2;

  public static final int d2 = 0;

  public static final int d3 = 17;

  public static final int e = 3;

  public static final int e0 = 5;

  public static final int e1 = 3;

  public static final int e2 = 1;

  public static final int e3 = 18;

  /**
   * f is 7 and g is 9; the sequence b through e runs 0 to 3 and then skips to 7, so the letters
   * are not numbered consecutively.
   */
  public static final int f = 7;

  public static final int f0 = 6;

  public static final int f1 = 4;

  public static final int f3 = 19;

  public static final int g = 9;

  public static final int g1 = 5;

  public static final int g3 = 20;

  public static final int h = 10;

  public static final int h0 = 1;

  public static final int h1 = 6;

  public static final int h2 = 0;

  public static final int h3 = 21;

  public static final int i = 12;

  public static final int i0 = 2;

  public static final int i1 = 7;

  public static final int i2 = 1;

  public static final int i3 = 22;

  public static final int j = 13;

  public static final int j0 = 3;

  public static final int j1 = 8;

  public static final int j2 = 2;

  public static final int j3 = 23;

  public static final int k = 14;

  public static final int k0 = 4;

  public static final int k2 = 3;

  public static final int k3 = 24;

  public static final int l = 15;

  public static final int l0 = 5;

  public static final int l2 = 4;

  public static final int l3 = 25;

  public static final int m = 17;

  public static final int m0 = 6;

  public static final int m1 = 0;

  public static final int m3 = 26;

  public static final int n = 20;

  public static final int n0 = 7;

  public static final int n1 = 1;

  public static final int n2 = 0;

  public static final int n3 = 27;

  public static final int o = 22;

  public static final int o0 = 8;

  public static final int o2 = 1;

  public static final int o3 = 28;

  public static final int p = 25;

  public static final int p0 = 9;

  public static final int p1 = 0;

  public static final int p2 = 2;

  public static final int p3 = 29;

  public static final int q = 26;

  public static final int q0 = 10;

  public static final int q1 = 1;

  public static final int q2 = 3;

  public static final int r = 27;

  public static final int r0 = 11;

  public static final int r1 = 2;

  public static final int r2 = 4;

  /**
   * r3 is 0, and s3 jumps to 4 while t3 and v3 are not scalars, so this family is not a contiguous
   * run.
   */
  public static final int r3 = 0;

  public static final int s = 28;

  public static final int s0 = 12;

  public static final int s1 = 3;

  public static final int s2 = 5;

  public static final int s3 = 4;

  public static final int t0 = 13;

  public static final int t1 = 4;

  public static final int t2 = 6;

  /**
   * One element, so 0 is the only valid index.
   */
  public static final int[] t = new int[] { 16842931 };

  /**
   * Three elements, indexes 0 to 2.
   */
  public static final int[] t3 = new int[] { 16842964, 2130903127, 2130903128 };

  public static final int u = 0;

  public static final int u0 = 14;

  public static final int u1 = 5;

  public static final int u2 = 7;

  public static final int u3 = 0;

  public static final int v0 = 15;

  public static final int v2 = 8;

  public static final int v3 = 1;

  /**
   * One element, like t, but holding a different value.
   */
  public static final int[] v = new int[] { 16843071 };

  public static final int w = 0;

  public static final int w0 = 18;

  public static final int w1 = 0;

  public static final int w2 = 9;

  public static final int w3 = 2;

  /**
   * Empty: its length is 0, so a loop over it runs zero times and any indexed read throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] x = new int[0];

  public static final int x0 = 19;

  public static final int x1 = 1;

  public static final int x2 = 10;

  /**
   * Three elements; values recur across arrays, as 16842960 is also in o1 and v1, and 16842994
   * opens F.
   */
  public static final int[] x3 = new int[] { 16842960, 16842994, 16842995 };

  /**
   * Six elements, indexes 0 to 5; it shares its first two values, 2130903118 and 2130903125, and
   * its last, 2130904289, with a.
   */
  public static final int[] y = new int[] { 2130903118, 2130903125, 2130903281, 2130903599, 2130904132, 2130904289 };

  public static final int y1 = 2;

  public static final int y2 = 11;

  public static final int y3 = 0;

  public static final int z = 0;

  public static final int z0 = 0;

  public static final int z1 = 3;

  public static final int z2 = 12;

  public static final int z3 = 1;

  /**
   * Two elements, indexes 0 and 1.
   */
  public static final int[] E = new int[] { 2130903505, 2130903645 };

  /**
   * Eight elements, indexes 0 to 7.
   */
  public static final int[] F = new int[] { 16842994, 2130903193, 2130903196, 2130903778, 2130903779, 2130903917, 2130904067, 2130904075 };

  /**
   * A second empty array; it is a separate allocation, so O == x is false even though both have
   * length 0.
   */
  public static final int[] O = new int[0];

  /**
   * Four elements, indexes 0 to 3.
   */
  public static final int[] P = new int[] { 16843033, 2130904098, 2130904272, 2130904273 };

  /**
   * Four elements, indexes 0 to 3.
   */
  public static final int[] T = new int[] { 16843074, 2130904266, 2130904267, 2130904268 };

  /**
   * Seven elements, indexes 0 to 6.
   */
  public static final int[] Y = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

  /**
   * Twenty-two elements, indexes 0 to 21.
   */
  public static final int[] g0 = new int[] { 16842804, 2130903111, 2130903112, 2130903113, 2130903114, 2130903115, 2130903452, 2130903453, 2130903454, 2130903455, 2130903457, 2130903458, 2130903459, 2130903460, 2130903478, 2130903540, 2130903576, 2130903585, 2130903692, 2130903771, 2130904181, 2130904236 };

  /**
   * The longest array here: 127 elements, indexes 0 to 126. Its first two values are below the
   * rest, as ascending order requires.
   */
  public static final int[] y0 = new int[] { 16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903080, 2130903084, 2130903085, 2130903086, 2130903087, 2130903109, 2130903166, 2130903185, 2130903186, 2130903187, 2130903188, 2130903189, 2130903198, 2130903199, 2130903227, 2130903238, 2130903294, 2130903295, 2130903296, 2130903298, 2130903299, 2130903300, 2130903301, 2130903326, 2130903328, 2130903350, 2130903381, 2130903430, 2130903435, 2130903436, 2130903442, 2130903447, 2130903465, 2130903466, 2130903470, 2130903471, 2130903473, 2130903613, 2130903632, 2130903774, 2130903775, 2130903776, 2130903777, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903951, 2130903952, 2130903953, 2130903975, 2130903977, 2130904003, 2130904005, 2130904006, 2130904007, 2130904032, 2130904037, 2130904039, 2130904040, 2130904086, 2130904087, 2130904144, 2130904204, 2130904206, 2130904207, 2130904208, 2130904210, 2130904211, 2130904212, 2130904213, 2130904224, 2130904225, 2130904292, 2130904293, 2130904295, 2130904296, 2130904336, 2130904351, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904357, 2130904358, 2130904359, 2130904360 };

  /**
   * One element, so 0 is the only valid index.
   */
  public static final int[] N0 = new int[] { 2130903091 };

  /**
   * Four elements, indexes 0 to 3.
   */
  public static final int[] P0 = new int[] { 16843016, 2130903224, 2130903225, 2130903226 };

  /**
   * Four elements, indexes 0 to 3.
   */
  public static final int[] U0 = new int[] { 16843015, 2130903190, 2130903200, 2130903201 };

  /**
   * Eight elements, indexes 0 to 7.
   */
  public static final int[] Z0 = new int[] { 2130903104, 2130903105, 2130903146, 2130903293, 2130903456, 2130903592, 2130904085, 2130904247 };

  /**
   * Nine elements, indexes 0 to 8.
   */
  public static final int[] a1 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903440, 2130903445, 2130903854, 2130904061 };

  /**
   * Four elements; its first value, 16842931, is the single value held by t.
   */
  public static final int[] k1 = new int[] { 16842931, 16842996, 16842997, 16843137 };

  /**
   * Two elements, indexes 0 and 1.
   */
  public static final int[] l1 = new int[] { 16843436, 16843437 };

  /**
   * Six elements, indexes 0 to 5; v1 holds the first five of these values but not 16843232.
   */
  public static final int[] o1 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

  /**
   * Twenty-three elements, indexes 0 to 22.
   */
  public static final int[] v1 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903093, 2130903365, 2130903625, 2130903626, 2130903929, 2130904059, 2130904298 };

  /**
   * Nine elements, indexes 0 to 8.
   */
  public static final int[] T1 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903992, 2130904122 };

  /**
   * Three elements, indexes 0 to 2.
   */
  public static final int[] Y1 = new int[] { 16843126, 16843465, 2130903940 };

  /**
   * One element, so 0 is the only valid index.
   */
  public static final int[] b2 = new int[] { 2130904108 };

  /**
   * Two elements, indexes 0 and 1.
   */
  public static final int[] c2 = new int[] { 2130903942, 2130903949 };

  /**
   * Twenty-nine elements, indexes 0 to 28, the same length as a.
   */
  public static final int[] f2 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903097, 2130903098, 2130903110, 2130903117, 2130903127, 2130903274, 2130903355, 2130903422, 2130903594, 2130903598, 2130903606, 2130903627, 2130903694, 2130904000, 2130904001, 2130904029, 2130904030, 2130904031, 2130904127, 2130904136, 2130904330, 2130904342 };

  /**
   * Five elements, indexes 0 to 4.
   */
  public static final int[] g2 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903976 };

  /**
   * Fourteen elements, indexes 0 to 13.
   */
  public static final int[] m2 = new int[] { 16843044, 16843045, 16843074, 2130904066, 2130904092, 2130904140, 2130904141, 2130904145, 2130904258, 2130904259, 2130904260, 2130904303, 2130904315, 2130904316 };

  /**
   * Sixteen elements, indexes 0 to 15.
   */
  public static final int[] B2 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903576, 2130903585, 2130904181, 2130904236 };

  /**
   * Thirty elements, indexes 0 to 29; it holds the run 2130903366 to 2130903371, which a also
   * holds.
   */
  public static final int[] M2 = new int[] { 16842927, 16843072, 2130903191, 2130903282, 2130903283, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903789, 2130903791, 2130903846, 2130903855, 2130903918, 2130903919, 2130903976, 2130904128, 2130904130, 2130904131, 2130904275, 2130904279, 2130904280, 2130904281, 2130904282, 2130904283, 2130904284, 2130904286, 2130904287 };

  /**
   * Five elements, indexes 0 to 4.
   */
  public static final int[] q3 = new int[] { 16842752, 16842970, 2130903944, 2130903947, 2130904246 };
}
