package matcher;

import core.Graph;
import core.GraphSet;

import distance.Distance;
import distance.L2Norm;

import util.Throw;

/**
 * Matchers designed to align <code>Graph</code> objects and inspect the
 * similarity between other <code>Graph</code> objects in <code>GraphSet</code>
 * instances.
 */
public abstract class Matcher implements Cloneable {
    // the distance measure
	Distance measure;
    // the first graph
    Graph X;
    // the second graph
    Graph Y;
    // the underlying mapping
    int[] f;

    /**
     * Constructor. Create a new instance of the matcher with the L2 norm as
     * idiosyncratic distance measure.
     */
    public Matcher() { measure = L2Norm.getInstance(); }

    /**
     * Constructor. Create a new instance of the matcher with the
     * idiosyncratic distance measure specified as an argument.
     *
     * @param measure  the distance measure
     */
    public Matcher(Distance measure) {
        this.measure = measure;
    }

    /**
     * Create a new copy of this matcher.
     */
    @Override
    public Object clone() {
        Matcher matcher = null;
        try {
            matcher         = (Matcher)super.clone();
            // The measure is shared, not copied, between the original and the clone.
            matcher.measure = measure;
            // Graphs and mapping are per-call state, so a clone starts without them.
            matcher.X       = null;
            matcher.Y       = null;
            matcher.f       = null;
        } catch(CloneNotSupportedException e) { e.printStackTrace(); }
        return (matcher);
    }

    /**
     * This is the key method of a matcher. The implementation of this method
     * describes how to align the two <code>Graph</code> objects of this
     * matcher. Basically, the method aims at finding the optimal assignment of
     * the second graph objects to the first graph, that is to say an array f of
     * indices such as f[i] corresponds to the index of the graph in Y that is
     * "mapped" to the graph in X at index i.
     */
    protected abstract void match();

    // ========================= all public methods below =========================

    /**
     * Align the first graph of the matcher to the second graph.
     *
     * @param X  the first graph
     * @param Y  the second graph
     * @return   the graph alignment
     */
    public Alignment align(Graph X, Graph Y) {
        init(X, Y);
        match();
        // The Alignment keeps a reference to f, so a later match on this matcher must build a new
        // array rather than refill it.
        return (new Alignment(X, Y, f, measure));
    }

    /**
     * Compute and return the similarity measure between the graph passed in as
     * an argument with itself.
     *
     * @param Z  a graph
     * @return   the similarity measure between the graph and itself
     */
    public double sim(final Graph Z) {
        final int nZ = Z.nodes();
        final double[][][] x = Z.matrix();
        final int[][] adj = Z.adjacencyList();
        double len = 0;
        for (int i= 0; i < nZ; i++){
            len += measure.node_sim(x[i][i], x[i][i]);
            final int deg = Z.deg(i);
            for (int j= 0; j < deg; j++) {
                final int j0 = adj[i][j];
                len += measure.edge_sim(x[i][j0], x[i][j0]);
            }
        }
        return (len);
    }

    /**
     * Align the two graphs and return the similarity measure of this matcher.
     *
     * @param X  a graph
     * @param Y  graph with which <code>X</code> is aligned
     * @return   the similarity measure between the two graphs
     */
    public double sim(Graph X, Graph Y) {
        init(X, Y);
        match();
        return (sim());
    }

    /**
     * Align and compute the similarity between all pairs of graphs.
     *
     * @param data  a set of graphs
     * @return      the similarity measure between all pair of graphs
     */
    public double[][] sim(GraphSet data) {
        Throw.empty(data);
        final int n = data.size();
        final double[][] s= new double[n][n];
        for (int i= 0; i < n; i++) {
            final Graph Xi = data.get(i);
            // The diagonal holds each graph's self-similarity, which is not produced by matching.
            s[i][i]= sim(Xi);
            for (int j= i+1; j < n; j++) {
                s[i][j]= sim(Xi, data.get(j));
                // The matrix is filled symmetrically from one match per pair, so the matcher is
                // assumed symmetric.
                s[j][i]= s[i][j];
            }
        }
        return (s);
    }

    /**
     * Compute the similarity between a graph <code>X</code> with a collection
     * of graphs <code>data</code>.
     *
     * @param X     a graph
     * @param data  a collection of graphs
     * @return      the similarity between X and the graphs of data
     */
    public double[] sim(Graph X, GraphSet data) {
        Throw.empty(X);
        Throw.empty(data);
        final int n = data.size();
        final double[] s = new double[n];
        for (int i= 0; i < n; i++) { s[i]= sim(X, data.get(i)); }
        return (s);
    }

    /**
     * Align the two graphs and return the dissimilarity measure of this
     * matcher.
     *
     * @param X  a graph
     * @param Y  graph with which <code>X</code> is aligned
     * @return   the dissimilarity measure between the two graphs
     */
    public double dis(Graph X, Graph Y) {
        init(X, Y);
        match();
        return (dis());
    }

    /**
     * Align and compute the dissimilarity between all pairs of graphs.
     *
     * @param data  a set of graphs
     * @return      the dissimilarity measure between all pair of graphs
     */
    public double[][] dis(GraphSet data) {
        Throw.empty(data);
        final int n= data.size();
        final double[][] d= new double[n][n];
        // The diagonal is left at 0, the distance of a graph to itself.
        for (int i= 0; i < n; i++) {
            final Graph Xi = data.get(i);
            for (int j= i+1; j < n; j++) {
                d[i][j]= dis(Xi, data.get(j));
                d[j][i]= d[i][j];
            }
        }
        return (d);
    }

    /**
     * Return the distances from input <code>X</code> to all graphs in graph set
     * <code>data</code>.
     *
     * @param X     a graph
     * @param data  a collection of graphs
     * @return      the dissimilarity measure between X and other graphs
     */
    public double[] dis(Graph X, GraphSet data) {
        Throw.empty(X);
        Throw.empty(data);
        final int n = data.size();
        final double[] d = new double[n];
        for (int i= 0; i < n; i++) { d[i]= dis(X, data.get(i)); }

        return (d);
    }

    // ========================= all private methods below =========================

    /**
     * Compute the overall similarity between two graphs.
     *
     * @return  the overall similarity
     */
    private double sim() {
        final int nX = X.nodes();
        final int nY = Y.nodes();
        final double[][][] x = X.matrix();
        final double[][][] y = Y.matrix();
        final int[][] adjX = X.adjacencyList();

        double sim = 0;
        for (int i= 0; i < nX; i++) {
            final int fi= f[i];
            // Indices at or beyond nY point to padding nodes with no counterpart, so they add
            // nothing.
            if (fi < nY) {
                sim += measure.node_sim(x[i][i], y[fi][fi]);
                final int degX = X.deg(i);
                for (int j= 0; j < degX; j++) {
                    final int j0 = adjX[i][j];
                    if (f[j0] < nY) {
                        sim+= measure.edge_sim(x[i][j0], y[fi][f[j0]]);
                    }
                }
            }
        }
        return (sim);
    }

    /**
     * Compute the overall dissimilarity between two graphs.
     *
     * @return  the overall dissimilarity
     */
    private double dis() {
        final int nX = X.nodes();
        final int nY = Y.nodes();
        // Both graphs are padded to the larger node count so f can address every index.
        final int n = Math.max(X.nodes(), Y.nodes());
        final Graph aX = nX < n ? X.cp().grow(n) : X;
        final Graph aY = nY < n ? Y.cp().grow(n) : Y;

        double dis = 0;
        double[][][] x = aX.matrix();
        double[][][] y = aY.matrix();
        for (int i= 0; i < n; i++) {
            // f must have at least n entries here; a mapping covering only the smaller graph would
            // run out of range.
            final int fi= f[i];
            dis += measure.node_dis(x[i][i], y[fi][fi]);
            for (int j= i + 1; j < n; j++) {
                final int fj= f[j];
                dis += measure.edge_dis(x[i][j], y[fi][fj]);
                dis += measure.edge_dis(x[j][i], y[fj][fi]);
            }
        }
        // The square root is taken only here; Alignment.dis returns the raw sum.
        return(Math.sqrt(dis));
    }

    /**
     * Initialize the two graphs of the matcher.
     *
     * @param X  the first graph
     * @param Y  the second graph
     */
    private void init(final Graph X, final Graph Y) {
    	// Rejects empty graphs before any matcher uses their node counts.
    	Throw.empty(X);
    	Throw.empty(Y);
        this.X = X;
        this.Y = Y;
    }
}
