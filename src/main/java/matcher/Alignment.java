package matcher;

import core.Graph;

import distance.Distance;

import util.Array;

/**
 * Representation of an alignment between two graphs.
 */
public final class Alignment {
    // the distance measure
    private                  Distance measure;
    // the two graphs
    private final            Graph    X;
    private final            Graph    Y;
    private                  Graph    aX;
    private                  Graph    aY;
    // the mapping
    private final            int[]    f;

    /**
     * Create an <code>Alignment</code> object from the two graphs
     * <code>X</code> and <code>Y</code> with underlying mapping <code>f</code>.
     *
     * @param X        the source graph
     * @param Y        the target graph
     * @param f        the underlying mapping
     * @param measure  the distance measure
     */
    protected Alignment(
        Graph    X,
        Graph    Y,
        int[]    f,
        Distance measure
    ) {
        this.X = X; this.Y = Y; this.f = f; this.measure = measure;
        // The target is padded to the source's node count so both aligned graphs share one index
        // range; assumes X has at least as many nodes as Y or grow leaves the size alone.
        aY = Y.cp(); aY = aY.grow(X.nodes());
    }

    /**
     * Return the underlying mapping <code>f</code>.
     *
     * @return  the underlying mapping
     */
    public int[] f() { return (f); }

    /**
     * Return the <i>aligned</i> source graph.
     *
     * @return  the <i>aligned</i> source graph
     */
    public Graph alignedSource() {
        // Built lazily and cached, so the copy, growth and permutation by f happen only once per
        // alignment.
        if (aX == null) { aX = X.cp(); aX.grow(Y.nodes()); aX.permute(f); }
        return (aX);
    }

    /**
     * Return the <i>aligned</i> target graph.
     *
     * @return  the <i>aligned</i> target graph
     */
    public Graph alignedTarget() { return (aY); }

    /**
     * Compute the overall dissimilarity between the two graphs based on
     * idiosyncratic distance measure.
     *
     * @return  the overall dissimilarity between the two graphs
     */
    public double dis() {
        // Forces the lazy source build; dis compares node i of the aligned source with node i of
        // aY, so both must already be permuted and sized alike.
        aX = alignedSource();
        int n = aX.nodes();
        double dis = 0;
        double[][][] x = aX.matrix();
        double[][][] y = aY.matrix();
        for (int i = 0; i < n; i++) {
            dis += measure.node_dis(x[i][i], y[i][i]);
            // Visits each unordered pair once and adds both directions, so directed edge features
            // count separately and the diagonal is never treated as an edge.
            for (int j = i + 1; j < n; j++) {
                dis += measure.edge_dis(x[i][j], y[i][j]);
                dis += measure.edge_dis(x[j][i], y[j][i]);
            }
        }
        return (dis);
    }

    /**
     * Compute the overall similarity between two graphs based on idiosyncratic
     * distance measure.
     *
     * @return  the overall similarity
     */
    public double sim() {
        int nX = X.nodes();
        double[][][] x = X.matrix();
        double[][][] y = aY.matrix();
        // Only edges present in X are scored; edges of Y with no counterpart in X add nothing to
        // the similarity.
        int[][] adjX = X.adjacencyList();
        double sim = 0;
        for (int i = 0; i < nX; i++) {
            int fi = f[i];
            sim += measure.node_sim(x[i][i], y[fi][fi]);
            int degX = X.deg(i);
            for (int j = 0; j < degX; j++) {
                int j0 = adjX[i][j];
                // Edge (i, j0) in X is compared with edge (f[i], f[j0]) in the target, so f must
                // map every source index into the target's range.
                sim += measure.edge_sim(x[i][j0], y[fi][f[j0]]);
            }
        }
        return (sim);
    }

    /**
     * Align and fuse <code>X</code> and <code>Y</code> to produce their weighted
     * feature matrix.
     *
     * @param ax  the weight assigned to X
     * @param ay  the weight assigned to Y
     * @return    the fused graph
     */
    public Graph add(double ax, double ay) {
        // Writes straight into aY's matrix, so calling add alters the aligned target held by this
        // alignment and the returned graph shares it.
        final double[][][] y = aY.matrix();
        final double[][][] x = X.matrix();
        final int[][] adjX = X.adjacencyList();
        final int nX = X.nodes();

        for (int i = 0; i < nX; i++) {
            int fi = f[i];
            y[fi][fi] = add(ax, x[i][i], ay, y[fi][fi]);
            final int degree = X.deg(i);
            for (int j = 0; j < degree; j++) {
                final int j0 = adjX[i][j];
                final int fj = f[j0];
                // Only target cells reached by a source edge are reweighted; every other target
                // cell keeps its old value without being scaled by ay.
                y[fi][fj] = add(ax, x[i][j0], ay, y[fi][fj]);
            }
        }
        return (Y.hasLabel() ? new Graph(y, Y.classlabel()) : new Graph(y));
    }

    /**
     * Add the features <code>x</code> and <code>y</code> with respective
     * weight coefficients <code>ax</code> and <code>ay</code>. Store the
     * resulting addition in <code>y</code>.
     *
     * @param ax the weight to be assigned to x
     * @param x  the feature to be added to y
     * @param ay the weight to be assigned to y
     * @param y  the float array where resides the accumulated feature addition
     * @return the accumulated feature addition
     */
    private static double[] add(
        final double ax,
        final double[] x,
        final double ay,
        double[] y)
    {
    	// With both features absent the cell stays empty rather than becoming a zero vector.
    	if (x == null && y == null) return null;
        // A missing source feature contributes nothing, so only the target is scaled, e.g. ay =
        // 0.5 and y = {2, 4} gives {1, 2}.
        if (x == null) return (Array.mult(ay, y));
        final int n = x.length;
        // A missing target feature counts as zeros, so the result is ax times x.
        if (y == null) y = new double[n];
        // The result is written back into y, so the caller's array is updated in place.
        for (int i = 0; i < n; i++) y[i] = ax * x[i] + ay * y[i];
        return (y);
    }
}
