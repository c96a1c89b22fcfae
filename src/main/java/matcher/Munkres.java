package matcher;

import java.util.Arrays;

/**
 * The Hungarian method (Munkres) for the linear assignment problem, in its
 * shortest augmenting path form with row and column potentials.
 */
public final class Munkres {

    /**
     * Compute an assignment of minimum total cost for the cost matrix
     * <code>C</code>. A non-square matrix is padded to an n x n matrix with
     * n = max(rows, columns), whose padding cells cost <code>padCost</code>.
     *
     * @param C        the cost matrix
     * @param padCost  the cost of the padding cells
     * @return  the assignment f of length n, where f[i] is the column
     *          assigned to row i, padding rows included
     */
    public static int[] computeAssignments(final double[][] C, final double padCost) {
        // An empty matrix has no first row to read, so n becomes 0 and an empty assignment is
        // returned.
        final int nX = C.length;
        final int nY = (nX == 0) ? 0 : C[0].length;
        final int n  = Math.max(nX, nY);
        // row and column potentials, 1-based; index 0 is a virtual column
        final double[] u = new double[n + 1];
        final double[] v = new double[n + 1];
        // p[j] is the row matched to column j, way[j] the previous column on
        // the augmenting path
        final int[] p   = new int[n + 1];
        final int[] way = new int[n + 1];

        for (int i = 1; i <= n; i++) {
            // The virtual column 0 holds the row being inserted, so the search tree for row i
            // starts from it.
            p[0] = i;
            int j0 = 0;
            // minv and used are reset for each row, because the tree is rebuilt from scratch for
            // every new row.
            final double[] minv = new double[n + 1];
            final boolean[] used = new boolean[n + 1];
            Arrays.fill(minv, Double.POSITIVE_INFINITY);
            // grow a tree of tight edges from row i until it reaches a free column
            do {
                used[j0] = true;
                final int i0 = p[j0];
                double delta = Double.POSITIVE_INFINITY;
                int j1 = 0;
                for (int j = 1; j <= n; j++) {
                    if (used[j]) { continue; }
                    // Reduced cost of the edge (i0, j), converted from 1-based to 0-based indices;
                    // it is never negative for unused columns.
                    final double c = cost(C, nX, nY, padCost, i0 - 1, j - 1) - u[i0] - v[j];
                    if (c < minv[j]) { minv[j] = c; way[j] = j0; }
                    if (minv[j] < delta) { delta = minv[j]; j1 = j; }
                }
                for (int j = 0; j <= n; j++) {
                    // Raising u on tree rows and lowering v on tree columns by the same delta
                    // keeps every tree edge tight. It also adds the new tight edge to j1.
                    if (used[j]) { u[p[j]] += delta; v[j] -= delta; }
                    else         { minv[j] -= delta; }
                }
                j0 = j1;
            } while (p[j0] != 0);
            // flip the matching along the augmenting path
            do {
                final int j1 = way[j0];
                p[j0] = p[j1];
                j0 = j1;
            } while (j0 != 0);
        }

        final int[] f = new int[n];
        // After n insertions every column holds a row, so f is a permutation of 0..n-1.
        for (int j = 1; j <= n; j++) { f[p[j] - 1] = j - 1; }
        return (f);
    }

    /**
     * Return the cost of cell (i, j) of the padded matrix.
     */
    private static double cost(final double[][] C, final int nX, final int nY,
            final double padCost, final int i, final int j) {
        // Cells outside the real matrix cost padCost, whatever their row and column.
        return (i < nX && j < nY) ? C[i][j] : padCost;
    }
}
