package util;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers on arrays. A null array counts as absent: most helpers hand it on as null, and
 * zero and add read it as the zero vector.
 */
public class Array {

	/**
	 * Returns true if x is null, empty, or has only zero components.
	 */
	public static boolean zero(double[] x) {
		// A null vector is read as the zero vector.
		if (x == null)
			return true;
		for (double xi : x) {
			// -0.0 != 0 is false, so negative zero counts as zero, while NaN makes the vector
			// nonzero.
			if (xi != 0)
				return false;
		}
		return true;
	}

	public static double[] cp(double[] x) {
		return (x == null ? null : x.clone());
	}

	/**
	 * Deep copy; null rows stay null.
	 */
	public static int[][] cp(int[][] x) {
		if (x == null)
			return null;
		int[][] y = new int[x.length][];
		for (int i = 0; i < x.length; i++) {
			y[i] = (x[i] == null ? null : x[i].clone());
		}
		return y;
	}

	/**
	 * Deep copy; null cells stay null.
	 */
	public static double[][][] cp(double[][][] x) {
		if (x == null)
			return null;
		double[][][] y = new double[x.length][][];
		for (int i = 0; i < x.length; i++) {
			if (x[i] == null)
				continue;
			y[i] = new double[x[i].length][];
			for (int j = 0; j < x[i].length; j++) {
				y[i][j] = cp(x[i][j]);
			}
		}
		return y;
	}

	/**
	 * Deep equality of the values.
	 */
	public static boolean equals(double[][][] x, double[][][] y) {
		// Doubles are compared bitwise, so NaN equals NaN but 0.0 differs from -0.0.
		return Arrays.deepEquals(x, y);
	}

	/**
	 * Returns the new vector c*x, or null for null x.
	 */
	public static double[] mult(double c, double[] x) {
		if (x == null)
			return null;
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			y[i] = c * x[i];
		}
		return y;
	}

	/**
	 * Returns the new vector x + y, where a null side counts as zero.
	 */
	public static double[] add(double[] x, double[] y) {
		// A copy is returned so the caller can change the sum without touching the other argument.
		// Two nulls give null.
		if (x == null)
			return cp(y);
		if (y == null)
			return cp(x);
		// The length comes from x, so a longer y has its extra components ignored and a shorter y
		// throws.
		double[] z = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			z[i] = x[i] + y[i];
		}
		return z;
	}

	/**
	 * Returns {from, from+step, ..., to}, with to included.
	 */
	public static int[] array(int from, int step, int to) {
		// Integer division drops an unreachable end. array(0, 2, 5) has length 5 / 2 + 1 = 3,
		// giving {0, 2, 4}. A step of 0 throws, and so does array(5, 1, 0), whose length is -4.
		int[] x = new int[(to - from) / step + 1];
		for (int i = 0; i < x.length; i++) {
			x[i] = from + i * step;
		}
		return x;
	}

	public static double sum(double[] x) {
		// An empty array sums to 0. A null array throws.
		double s = 0;
		for (double xi : x) {
			s += xi;
		}
		return s;
	}

	/**
	 * Component-wise square root; null gives null.
	 */
	public static double[] sqrt(double[] x) {
		if (x == null)
			return null;
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			// Negative components give NaN.
			y[i] = Math.sqrt(x[i]);
		}
		return y;
	}

	public static int[] toIntArray(List<Integer> list) {
		int[] x = new int[list.size()];
		for (int i = 0; i < x.length; i++) {
			// A null element throws when it is unboxed.
			x[i] = list.get(i);
		}
		return x;
	}

	/**
	 * Casts each component to int; null gives null.
	 */
	public static int[] toIntArray(double[] x) {
		if (x == null)
			return null;
		int[] y = new int[x.length];
		for (int i = 0; i < x.length; i++) {
			// The cast truncates toward zero, so -1.7 gives -1. NaN gives 0, and values out of
			// range clamp to the int bounds.
			y[i] = (int) x[i];
		}
		return y;
	}

	/**
	 * Parses each string as a double; null gives null.
	 */
	public static double[] toDoubleArray(String[] x) {
		if (x == null)
			return null;
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			// An unparsable entry throws NumberFormatException.
			y[i] = Double.parseDouble(x[i]);
		}
		return y;
	}

	public static String[] toStringArray(int[] x) {
		String[] y = new String[x.length];
		for (int i = 0; i < x.length; i++) {
			y[i] = String.valueOf(x[i]);
		}
		return y;
	}

	public static String[] toStringArray(double[] x) {
		String[] y = new String[x.length];
		for (int i = 0; i < x.length; i++) {
			y[i] = String.valueOf(x[i]);
		}
		return y;
	}

	/**
	 * Each component in the given format, with no separator added; null gives "null".
	 */
	public static String toString(double[] x, String format) {
		if (x == null)
			return "null";
		StringBuilder s = new StringBuilder();
		for (double xi : x) {
			// No separator is inserted, so the format itself must contain any spacing.
			s.append(String.format(format, xi));
		}
		return s.toString();
	}

	/**
	 * The rows as in toString(double[], String), joined by "\n" with no newline at the end.
	 */
	public static String toString(double[][] x, String format) {
		if (x == null)
			return "null";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < x.length; i++) {
			if (i > 0)
				s.append("\n");
			s.append(toString(x[i], format));
		}
		return s.toString();
	}

	/**
	 * The values separated by single spaces, with no brackets.
	 */
	public static String toString(int[] x) {
		if (x == null)
			return "null";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < x.length; i++) {
			s.append(i > 0 ? " " : "").append(x[i]);
		}
		return s.toString();
	}

	/**
	 * The values separated by single spaces, with no brackets.
	 */
	public static String toString(String[] x) {
		return (x == null ? "null" : String.join(" ", x));
	}
}
