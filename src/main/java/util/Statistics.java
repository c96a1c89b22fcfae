package util;

/**
 * Basic descriptive statistics
 *
 */
public class Statistics {

	/**
	 * Null counts as empty, so the statistics return 0 or null instead of dividing by zero.
	 */
	private static boolean isEmpty(double[] x) {
		if (x == null || x.length == 0)
			return true;
		return false;
	}

	/**
	 * Only row 0 is checked; every row is assumed to have at least as many columns as row 0.
	 */
	private static boolean isEmpty(double[][] x) {
		if (x == null || x.length == 0 || x[0] == null || x[0].length==0)
			return true;
		return false;
	}

	/**
	 * Computes the sample mean.
	 * @param x input samples
	 * @return sample mean
	 */
	public static double mean(double[] x) {
		if (isEmpty(x)) 
			return 0;
		return Array.sum(x) / x.length;
	}
	
	/**
	 * Computes the sample mean for each column of the input matrix.
	 * @param x input samples
	 * @return vector of sample means
	 */
	public static double[] mean(double[][] x) {
		if(isEmpty(x)) 
			return null;
		
		final int n = x.length;
		final int dim = x[0].length;
		
		double[] m = new double[dim];
		
		for (int j=0; j<dim; ++j) {
			for (int i=0; i<n; ++i) {
				m[j] += x[i][j];
			}
			m[j]/=n;
		}
		return m;
	}
	
	/**
	 * Population variance, dividing by n rather than n-1; {1,3} gives mean 2 and variance 1.
	 */
	public static double variance(double[] x) {
		if (isEmpty(x)) 
			return 0;
		final double m = mean(x);
		double v = 0;
		final int n = x.length;
		for (int i=0; i<n; ++i) {
			v += Math.pow(x[i] - m, 2);
		}
		return v/n;
	}
	
	public static double variance(double[] x, double mean) {
		if (isEmpty(x)) 
			return 0;
		double v = 0;
		final int n = x.length;
		for (int i=0; i<n; ++i) {
			v += Math.pow(x[i] - mean, 2);
		}
		return v/n;
	}
	
	public static double[] variance(double[][] x) {
		if(isEmpty(x)) 
			return null;
		
		final int n = x.length;
		final int dim = x[0].length;
		
		final double[] m = mean(x);
		
		double[] v = new double[dim];
		
		for (int j=0; j<dim; ++j) {
			for (int i=0; i<n; ++i) {
				v[j] += Math.pow(x[i][j] - m[j],2);
			}
			v[j]/=n;
		}
		return v;
	}
	
	/**
	 * A null mean or one whose length differs from the column count falls back to computing column
	 * means.
	 */
	public static double[] variance(double[][] x, double[] mean) {
		if(isEmpty(x)) 
			return null;
		
		final int n = x.length;
		final int dim = x[0].length;
		
		if (mean==null) return variance(x);
		if (mean.length!=dim) return variance(x);
		
		double[] v = new double[dim];
		
		for (int j=0; j<dim; ++j) {
			for (int i=0; i<n; ++i) {
				v[j] += Math.pow(x[i][j] - mean[j],2);
			}
			v[j]/=n;
		}
		return v;
	}
	
	
	public static double std(double[] x) {
		return Math.sqrt(variance(x));
	}
	
	public static double std(double[] x, double mean) {
		return Math.sqrt(variance(x, mean));
	}
	
	public static double[] std(double[][] x) {
		return Array.sqrt(variance(x));
	}
	
	public static double[] std(double[][] x, double[] mean) {
		return Array.sqrt(variance(x, mean));
	}
}
