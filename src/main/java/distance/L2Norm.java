/*
 * Computes a squared Euclidean distance and a dot-product similarity between feature vectors,
 * served from one eager shared instance to both the node and edge methods.
 */
package distance;

import util.Throw;

/**
 * Singleton <code>L2Norm</code> class that implements 
 * abstract methods of the parent class <code>Distance</code>.
 * 
 *
 */

public class L2Norm extends Distance {

	private static final String name = "l2 norm";
	private static Distance l2norm = new L2Norm();
	
	private L2Norm() {}
	
	public static Distance getInstance() {
		return l2norm;
	}
	
	/**
	 * No square root is taken: x={1,2}, y={4,6} gives 9+16=25, not 5. A null side acts as the zero
	 * vector, giving the other vector's dot product with itself; two nulls give 0.
	 */
	double dis(double[] x, double[] y) {
		if(x==null) return sim(y, y);
		if(y==null) return sim(x, x);
		int n = x.length;
		if (n != y.length) throw new RuntimeException("Incompatible length of args");
		
		double dis = 0;
		for (int i=0; i<n; i++) {
			dis += Math.pow(x[i] - y[i], 2);
		}
		return dis;
	}
	
	/**
	 * Dot product; either null gives 0, and unequal lengths are reported with both lengths via
	 * Throw.illegalArgs.
	 */
	double sim(double[] x, double[] y) {
		if(x==null||y==null) return 0;
		int n = x.length;
		if (n != y.length) {
			String msg = "Incompatible length of arrays: %s vs. %s";
			Throw.illegalArgs(msg, x.length, y.length);
		}
		
		double sim = 0;
		for (int i=0; i<n; i++) {
			sim += x[i] * y[i];
		}
		return sim;
	}

	@Override
	public double node_dis(double[] x, double[] y) {
		return dis(x, y);
	}

	@Override
	public double node_sim(double[] x, double[] y) {
		return sim(x, y);
	}

	@Override
	public double edge_dis(double[] x, double[] y) {
		return dis(x, y);
	}

	@Override
	public double edge_sim(double[] x, double[] y) {
		return sim(x, y);
	}
	
	@Override
	public String getName() {
		return name;
	}
}
