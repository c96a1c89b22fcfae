package util;

import core.Graph;

import java.util.Arrays;
import java.util.Random;

/**
 * pseudo-random number generator.
 */
public class RND extends Random {
	
	private static final RND rd = new RND();
	
	protected RND() { super(); }
		
	public static double next_sign(){
		return rd.nextBoolean() ? 1 : -1;
	}
	
	/**
     * Get a random uniformely distributed integer.
     * @return A new pseudo-random number
     */
	public static int next_int() {
		return rd.nextInt();
	}
	
	public static int next_int(int n){
		return rd.nextInt(n);
	}
	
	/**
     * Get a random uniformely distributed double
     * in the range [0,1).
     * @return A new pseudo-random number
     */
	public static double next_double(){
		return rd.nextDouble();
	}
		
	
	/**
	 * Get a vector of random uniformely distributed
	 * nonnegative integers in range [0, max).
	 * @param n number of values
	 * @param max upper bound
	 * @return A new pseudo-random vector
	 */
	public static int[] next_int(int n, int max) {
		return next_int(n, 0, max);
	}
	
	/**
	 * Get a vector of random uniformely distributed
	 * integers in range [min, max).
	 * @param n number of values
	 * @param min lower bound 
	 * @param max upper bound
	 * @return A new pseudo-random vector
	 */
	public static int[] next_int(int n, int min, int max) {
		// Returns null rather than throwing when n < 1 or max < min.
		if (n<1 || max < min) return null;
		// When max equals min the range is widened to 1 so nextInt gets a positive bound and every
		// value equals min.
		final int d = Math.max(1, max-min);
		int[] x = new int[n];
		for (int i = 0; i < n; ++i) {
			x[i] = min + rd.nextInt(d);
		}
		return x;
	}
	
	/**
	 * Get a vector of uniformly distributed random values
	 * in range [min, max)
	 * @param n number of values
	 * @param min lower bound
	 * @param max upper bound
	 * @return A new pseudo-random vector
	 */
	public static double[] next_double(int n, double min, double max) {
		if (n<1 || max < min) return null;
		double d = max-min;
		double[] x = new double[n];
		for (int i = 0; i < n; ++i) {
			x[i] = min + d * rd.nextDouble();
		}
		return x;
	}
	
	/**
	 * Get a matrix of uniformly distributed random values
	 * in range [min, max)
	 * @param m number of rows
	 * @param n number of columns
	 * @param min lower bound
	 * @param max upper bound
	 * @return A new pseudo-random matrix
	 */
	public static double[][] next_double(int m, int n, double min, double max) {
		if (m<1 || n<1 || max < min) return null;
		double d = max-min;
		double[][] x = new double[m][n];
		for (int i = 0; i < m; ++i) {
			for (int j=0; j<n; ++j)
				x[i][j] = min + d * rd.nextDouble();
		}
		return x;
	}
	
	/**
	 * Get a vector of uniformely distributed 
	 * real values in range [0,1).
	 * @param n number of values
	 * @return A new pseudo-random vector
	 */
	public static double[] next_double(int n) {
		return next_double(n,0.0,1.0);
	}
	
	
	/**
	 * Get a vector of normally distributed values
	 * @param n number of values
	 * @param mu mean vector
	 * @param sigma standard deviation
	 * @return A new pseudo-random vector
	 */
	public static double[] next_gaussian(int n, double[] mu, double sigma) {
		// mu must have at least n entries; sigma of 0 returns the mean.
		if (n < 1 || sigma<0) return null;
		double[] x = new double[n];
		for (int i=0; i<n; ++i) {
			x[i] = mu[i] + sigma * rd.nextGaussian();
		}
		return x;
	}
	

	
	/**
	 * Get a vector of normally distributed values with mean vector 0
	 * @param n number of values
	 * @param sigma standard deviation
	 * @return A new pseudo-random vector
	 */
	public static double[] next_gaussian(int n, double sigma) {
		return next_gaussian(n, new double[n], sigma);
	}
	
	/**
	 * Get a vector of normally distributed values with mean vector 0
	 * and unit covariance matrix.
	 * @param n number of values
	 * @return A new pseudo-random vector
	 */
	public static double[] next_gaussian(int n) {
			return next_gaussian(n, new double[n], 1.0);
	}
	
	/**
	 * Get a matrix whose elements are random values 
	 * from the N(0,1) Gaussian distribution. 
	 * @param m number of rows
	 * @param n number of columns
	 * @return A new pseudo-random matrix
	 */
	public static double[][] next_gaussian(int m, int n) {
		if (m<1 || n<1) return null;
		double[][] x = new double[m][n];
		for (int i=0; i<m; ++i) {
			for (int j=0; j<n; ++j)
				x[i][j] = rd.nextGaussian();
		}
		return x;
	}
	
		
	/**
	 * Get a vector of integers containing a random 
	 * permutation of values i for i = 0,...,n-1.
	 * @param n no. values
	 * @return A new pseudo-random integer vector
	 */
	public static int[] next_permutation(int n){
		// Returns null for n <= 0; n == 1 yields {0} directly.
		if (n <= 0) return null;
		if (n == 1) return new int[n];
		int[] x = Array.array(0, 1, n-1);
		return permute(x);
	}
	
	/**
	 * Get a new vector containing a random permutation
	 * of the input vector x.
	 * @param x input vector
	 * @return A new pseudo-random vector
	 */
	public static int[] permute(int[] x) {
		if (x == null) return null;
		int n = x.length;
		int y[] = Arrays.copyOf(x, n);
		// Fisher-Yates shuffle on a copy: swapping i with a uniform j in [0, i] gives each
		// permutation equal probability.
		for(int i = 0; i < n; ++i){
			int j = rd.nextInt(i+1);
			int temp = y[j]; y[j] = y[i]; y[i] = temp;
		}
		return y;
	}
	
	/**
	 * Randomly choses k elements, without replacement, 
	 * from the set {0, 1, 2, ..., n-1}.
	 * @param k number of chosen elements
	 * @param n total number of elements to chose from
	 * @return new vector of chosen elements
	 */
	public static int[] choose(int k, int n) {
		if (k<0) return null;
		if (k==0) return new int[]{};
		// With n == 1 the answer is {0} whatever k is, including k > 1.
		if(n==1) return new int[1];
		if (k==n) return Array.array(0, 1, n-1);
		int[] set = Array.array(0, 1, n-1);
		if (k>=n) return set;
		int[] result = new int[k];
		// Partial Fisher-Yates: the chosen slot is refilled with the last unchosen value, so no
		// value repeats.
		for (int i=0; i<k; ++i) {
			int index = rd.nextInt(n-i);
			result[i] = set[index];
			set[index] = set[n-i-1];
		}
		return result;	
	}
	
	/**
	 * Each off-diagonal entry is present with probability connectivity; absent edges stay null.
	 * Undirected graphs draw only the upper triangle and mirror a copy.
	 */
	public static Graph next_uniformGraph(boolean undirected, int nodes, int dimNode, int dimEdge, double connectivity, double min, double max) {
		if (nodes <= 0)
			return null;
		double[][][] x = new double[nodes][nodes][];
		for (int i=0; i<nodes; ++i) {
			x[i][i] = next_double(dimNode,min,max);
			int start = undirected ? i+1 : 0;
			for (int j=start; j<nodes; ++j) {
				if (i!=j && rd.nextDouble() < connectivity) {
					x[i][j] = next_double(dimEdge,min,max);
					if (undirected) x[j][i] = Array.cp(x[i][j]);
				}
			}
		}
		return new Graph(x);
	}
	
	public static Graph next_gaussian(boolean undirected, int nodes, int dim, double connectivity, double[] mean, double sigma) {
		if (nodes <= 0)
			return null;
		if (mean == null)
			mean = new double[dim];
		// A mean of the wrong length is replaced by zeros rather than rejected.
		if (mean.length!=dim)
			mean = new double[dim];
		// Inner arrays are preallocated, so unselected edges hold zero vectors rather than null.
		double[][][] x = new double[nodes][nodes][dim];
		for (int i=0; i<nodes; ++i) {
			x[i][i] = next_gaussian(dim,mean,sigma);
			int start = undirected ? i+1 : 0;
			for (int j=start; j<nodes; ++j) {
				if (i!=j && rd.nextDouble() < connectivity) {
					x[i][j] = next_gaussian(dim,mean,sigma);
					if (undirected) x[j][i] = Array.cp(x[i][j]);
				}
			}
		}
		return new Graph(x);
	}
	
	/**
	 * Adds Gaussian noise of standard deviation sigma to a copy of x's matrix; x itself is left
	 * unchanged.
	 */
	public static Graph perturbe(Graph x, boolean undirected, double sigma) {
		if (x == null) return null;
		final int nodes = x.nodes();
		final int dimNodes = x.dimNodes();
		final int dimEdges = x.dimEdges();
		double[][][] m = x.matrix();
		int adj[][] = x.adjacencyList();
		double[][][] perturbed = Array.cp(m);
		for (int i = 0; i < nodes; ++i) {
			perturbed[i][i] = Array.add(perturbed[i][i], RND.next_gaussian(dimNodes, sigma));
			// edges
			final int deg = x.deg(i);
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				// Undirected pairs are handled once, from the lower index, and the reverse entry is
				// copied from the forward one; each directed edge gets noise of its own.
				if (undirected && neighbor <= i) continue;
				perturbed[i][neighbor] = Array.add(perturbed[i][neighbor], RND.next_gaussian(dimEdges, sigma));
				if (undirected) perturbed[neighbor][i] = Array.cp(perturbed[i][neighbor]);
				
			}
		}
		return new Graph(perturbed);
	}
	
	
}
