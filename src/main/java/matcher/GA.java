package matcher;

import core.Graph;

import distance.Distance;

/**
 * Graduated assignment.
 */
public class GA extends Matcher {
    // the name of the matcher
    private static final String name = "graduated assignment";
    // initial inverse temperature
    private          double     opt_b0  = 0.5;
    // final inverse temperature
    private          double     opt_bf = 10;
    // inverse temperature growth rate
    private          double     opt_br = 1.075;
    // max number of loop iterations
    private          int        opt_I0      = 4;
    // max number of loop iterations
    private          int        opt_I1      = 30;
    // outer loop convergence limit
    private          double     opt_eps0 = 0.5;
    // inner loop convergence limit
    private          double     opt_eps1 = 0.05;
    // the inverse temperature
    private          double     b;
    // the match matrix
    private          double[][]       M;
    // the affinity matrix
    private          double[][][][] A;
    // the prior assignment
    private          double[][]     a;
    // a boolean parameter set true if the two graphs are swapped
    private          boolean        swapped;

    /**
     * Create a new instance of the graduated assignment matcher.
     */
    public GA() { }

    /**
     * Constructor.
     *
     * @param measure  the distance measure
     */
    public GA(Distance measure) {
        super(measure);
    }

    /**
     * Constructor. Create a new instance of the graduated assignment matcher.
     *
     * @param measure the distance measure
     * @param b0   initial inverse temperature
     * @param bf   final inverse temperature
     * @param br   inverse temperature growth rate per iteration
     * @param I0   max number of loop iterations in the outer loop
     * @param I1   max number of loop iterations in the inner loop
     * @param eps0 convergence limit for outer loop
     * @param eps1 convergence limit for inner loop
     */
    public GA(Distance measure, final double b0, final double bf, final double br,
            final int I0, final int I1, final double eps0, final double eps1) {
        super(measure);
        opt_b0 = b0; opt_bf= bf; opt_br= br; opt_I0= I0; opt_I1= I1;
        opt_eps0= eps0; opt_eps1= eps1;
    }

    /**
     * Create a copy of this graduated assignment matcher.
     */
    @Override
    public Object clone() {
        GA matcher = (GA)super.clone();
        // Clears the per-match state so a clone does not share matrices with the original.
        matcher.b = 0; matcher.M = null; matcher.A = null; matcher.a = null;
        matcher.swapped= false;
        return (matcher);
    }

    /**
     * Perform graduated assignment optimization.
     */
    @Override
    protected void match() {
        init();

        final int nX = X.nodes();
        final int nY = Y.nodes();
        final int[][] adjX = X.adjacencyList();
        final int[][] adjY = Y.adjacencyList();
        // the parallel association graph
        final double[][] Q = new double[nX][nY];

        // match matrices
        final double[][] M0= new double[nX + 1][nY + 1];
        // M0 holds M as it was before an outer step and M1 as it was before an inner step; both
        // are needed for the convergence checks.
        final double[][] M1= new double[nX + 1][nY + 1];

        // main annealing loop
        for (b= opt_b0; b < opt_bf; b*= opt_br) {
            for (int t0= 0; t0 < opt_I0; t0++) {
                // copy M->M0
                for (int i= 0; i < nX + 1; ++i) {
                    System.arraycopy(M[i], 0, M0[i], 0, nY + 1);
                }
                // compute Q
                for (int i= 0; i < nX; i++) {
                    for (int j= 0; j < nY; j++) {
                        // Q starts from the node affinity, then adds edge affinities weighted by
                        // the previous match between the two neighbours.
                        Q[i][j]= a[i][j];
                        for (int k = 0, degX = X.deg(i); k < degX; k++) {
                        	for (int l = 0, degY = Y.deg(j); l < degY; l++) {
                                Q[i][j]+= A[i][j][k][l] * M0[adjX[i][k]][adjY[j][l]];
                        	}
                        }
                        // Only the first nX rows and nY columns are recomputed; the slack row and
                        // column keep their earlier values.
                        M[i][j]= Math.exp(b * Q[i][j]);
                    }
                }
                // inner iterations
                for (int t1= 0; t1 < opt_I1; ++t1) {
                    // copy M->M1
                    for (int i = 0; i < nX + 1; i++) {
                        System.arraycopy(M[i], 0, M1[i], 0, nY + 1);
                    }
                    // row normalization
                    for (int i= 0; i < nX + 1; i++) {
                        double row_sum= 0;
                        for (int j= 0; j < nY + 1; j++) {
                            row_sum+= M[i][j];
                        }
                        for (int j= 0; j < nY + 1; j++) {
                            M[i][j]/= row_sum;
                        }
                    }
                    // column normalization
                    for (int j= 0; j < nY + 1; j++) {
                        double col_sum= 0;
                        for (int i= 0; i < nX + 1; i++) {
                            col_sum+= M[i][j];
                        }
                        for (int i= 0; i < nX + 1; i++) {
                            M[i][j]/= col_sum;
                        }
                    }
                    // check for convergence
                    if (isStable(M, M1, opt_eps1)) { break; }
                }
                // check for convergence
                if (isStable(M, M0, opt_eps0)) { break; }
            }
        }
        // turn the match matrix into the final assignment
        cleanup();
    }

    /**
     * Return the name and parameter settings of this graduated assignment
     * matcher.
     *
     * @return the name and parameter settings of this graduated assignment
     *         matcher
     */
    @Override
    public String toString() {
        StringBuilder s= new StringBuilder();
        s.append(name + "\n");
        s.append("\t-b0 " + opt_b0 + "\n");
        s.append("\t-bf " + opt_bf + "\n");
        s.append("\t-br " + opt_br + "\n");
        s.append("\t-I0 " + opt_I0 + "\n");
        s.append("\t-I1 " + opt_I1 + "\n");
        s.append("\t-eps0 " + opt_eps0 + "\n");
        s.append("\t-eps1 " + opt_eps1 + "\n");

        return (s.toString());
    }

    // ========================= all private methods below =========================
    
    /**
     * Initialize the graph match process.
     */
    private void init() {
        b= opt_b0;
        // swap the graphs if the first graph of the match has more nodes than
        // the last graph
        swapped = false;
        M= null; A = null; a= null;
        // The matcher expects the smaller graph as X, so larger sources are swapped here and
        // swapped back in cleanup.
        if (X.nodes() > Y.nodes()) {
            swap();
            swapped = true;
        }
        // initialize the match matrix with a constant value
        initializeMatchMatrix();
        // setup the association graph (affinity matrix)
        setAssociationGraph();
    }

    /**
     * Implicitly compute the affinity matrix used by the graduated assignment
     * optimization process.
     */
    private void setAssociationGraph() {
        final double[][][] x = X.matrix();
        final double[][][] y = Y.matrix();

        final int[][] adjX = X.adjacencyList();
        final int[][] adjY = Y.adjacencyList();

        // the maximum absolute value of the affinity matrix (maintained to
        // normalize the affinities)
        double scale= 0;
        final int nX = X.nodes();
        final int nY = Y.nodes();
        // Affinities are stored per node pair and per neighbour pair only, not as a full nX*nY by
        // nX*nY matrix.
        A = new double[nX][nY][][];
        a = new double[nX][nY];

        for (int i= 0; i < nX; i++) {
        	final int degX = X.deg(i);
            for (int j= 0; j < nY; j++) {
            	final int degY = Y.deg(j);
            	a[i][j]= measure.node_sim(x[i][i], y[j][j]);
                scale= Math.max(Math.abs(a[i][j]), scale);
                A[i][j] = new double[degX][degY];
                for (int k = 0; k < degX; k++) {
                	final int k0 = adjX[i][k];
                    for (int l= 0; l < degY; l++) {
                    	final int l0 = adjY[j][l];
                    	A[i][j][k][l]= measure.edge_sim(x[i][k0], y[j][l0]);
                        scale= Math.max(Math.abs(A[i][j][k][l]), scale);
                    }
                }
            }
        }
        // When every affinity is zero, dividing would produce NaN, so the values are left as they
        // are.
        if (scale == 0) return;

        // scale the affinity values to [-1; 1]
        for (int i= 0; i < nX; i++) {
            for (int j= 0; j < nY; j++) {
                // Dividing by the largest absolute value keeps every affinity in [-1, 1] so
                // exp(b*Q) stays bounded.
                a[i][j]= a[i][j] / scale;
            	final int degX = X.deg(i);
                for (int k= 0; k < degX; k++) {
                	final int degY = Y.deg(j);
                    for (int l= 0; l < degY; l++) {
                        A[i][j][k][l] = A[i][j][k][l] / scale;
                    }
                }
            }
        }
    }

    /**
     * Initialize the match matrix to constant 1.0001 for all its
     * elements, for a perfect symmetric initial assignment.
     */
    private void initializeMatchMatrix() {
        final int nX = X.nodes();
        final int nY = Y.nodes();
        M = new double[nX + 1][nY + 1];
        for(int i = 0; i < nX + 1; i++) {
            for(int j = 0; j < nY + 1; j++) {
                // A uniform start gives no node pair a head start over another.
                M[i][j] = 1.0001;
            }
        }
    }

    /**
     * Create the final assignment matrix C and invokes the Munkres solver.
     */
    private void cleanup() {
        final int nX = X.nodes();
        final int nY = Y.nodes();
        final double[][] C = new double[nX][nY];
        for (int i= 0; i < nX; i++) {
            for (int j= 0; j < nY; j++) {
                // Costs are 1 minus the match weight, so the assignment solver favours pairs with
                // high M.
                C[i][j]= 1 - M[i][j];            	
            }
        }
        f = Munkres.computeAssignments(C, 1e7);
        if (swapped) {
        	final int[] g= new int[nY];
        	// Inverts the mapping computed on swapped graphs so f again runs from the caller's X
        	// to the caller's Y.
        	for (int i= 0; i < nY; i++) { g[f[i]]= i; }
        	f= g;
        	swap();
        }
    }

    /**
     * Swap the source and target graphs.
     */
    private void swap() {
        Graph tmp = X;
        X         = Y;
        Y         = tmp;
    }

    /**
     * Return true if the mean absolute difference between two matrices falls
     * below the given threshold.
     *
     * @param M1  a match matrix
     * @param M2  another match matrix
     * @param eps the threshold of convergence
     * @return true if the iterations for convergence have settled
     */
    private boolean isStable(final double [][] M1, final double [][] M2, final double eps) {
        final int nX = X.nodes();
        final int nY = Y.nodes();
        double err = 0;
        for(int i = 0; i < nX; i++) {
        	final double[] M1_i = M1[i];
        	final double[] M2_i = M2[i];
            for(int j = 0; j < nY; j++) {
                err += Math.abs(M1_i[j] - M2_i[j]);
            }
        }
        // Averaged over the real nX*nY entries only, ignoring the slack row and column.
        err/= nX * nY;
        if (err < eps) { return true; }
        else           { return false; }
    }
}
