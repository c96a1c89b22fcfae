/*
 * Computes an L1 distance and a dot-product similarity between feature vectors through one eagerly
 * created shared instance, using the same two helpers for node and edge vectors alike.
 */
package distance;

import util.Throw;

/**
 * Singleton <code>L1Norm</code> class that implements 
 * abstract methods of the parent class <code>Distance</code>. 
 * 
 *
 */

public class L1Norm extends Distance {
	private static final String name = "l1 norm";
	private static Distance l1norm = new L1Norm();

	/** Constructor. */
	private L1Norm() {}
	
	/**
	 * The instance is created at class load, and the private constructor leaves this as the only
	 * source.
	 */
	public static Distance getInstance() {
		return l1norm;
	}
	
	/**
	 * Sums absolute coordinate differences; for x={1,2}, y={4,0} it gives 3+2=5. Vectors of
	 * unequal length raise a RuntimeException.
	 */
	double dis(double[] x, double[] y) {
		if(x==null) return sim(y, y);
		if(y==null) return sim(x, x);
		int n = x.length;
		if (n != y.length) throw new RuntimeException("Incompatible length of args");
		
		double dis = 0;
		for (int i=0; i<n; i++) {
			dis += Math.abs(x[i] - y[i]);
		}
		return dis;
	}
	
	/**
	 * Dot product, 0 when either side is null; for {1,2} and {3,4} it gives 3+8=11.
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
