/*
 * Static helpers that print arrays to standard output, one line for each one-dimensional array or
 * matrix row. The plain versions put a space after each element, including the last one. The
 * versions taking a format string pass each element to System.out.format, which then controls all
 * spacing. A null array prints [null] and an empty one prints [], each on its own line, in place
 * of the data.
 */
package io;

public class Printer {
	
	public static void out(boolean[] x) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			// Booleans print as bits, so {true, false} gives "1 0 ".
			int bit = (x[i])? 1 : 0;
			System.out.print(bit + " ");
		}
		System.out.println();
	}
	
	public static void out(int[] x) {
		if (empty(x))
			return;
			
		for (int i = 0; i < x.length; i++) {
			System.out.print(x[i] + " ");
		}
		System.out.println();
	}
	
	public static void out(int[][] x) {
		if (empty(x))
			return;
			
		for (int i = 0; i < x.length; i++) {
			// empty itself prints [null] or [] for a null or empty row, so such rows still appear
			// as a line of output.
			if (!empty(x[i])) {
				for (int j = 0; j < x[i].length; j++) {
					System.out.print(x[i][j] + " ");
				}
				System.out.println();
			}
		}
	}

	public static void out(double[] x) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			// String concatenation uses Double.toString, so 0.1 prints as 0.1 and 0.00001 prints
			// as 1.0E-5.
			System.out.print(x[i] + " ");
		}
		System.out.println();
	}
	
	public static void out(double[][] x) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			if (!empty(x[i])) {
				for (int j = 0; j < x[i].length; j++) {
					System.out.print(x[i][j] + " ");
				}
				System.out.println();
			}
		}
	}
	
	public static void out(int[] x, String format) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			// The format must carry its own separator; with %4d, {1, 23} prints "   1  23".
			System.out.format(format, x[i]);
		}
		System.out.println();	
	}

	public static void out(int[][] x, String format) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			if (!empty(x[i])) {
				for (int j = 0; j < x[i].length; j++) {
					System.out.format(format, x[i][j]);
				}
				System.out.println();
			}
		}
	}
	
	public static void out(double[] x, String format) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			System.out.format(format, x[i]);
		}
		System.out.println();	
	}

	public static void out(double[][] x, String format) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			if (!empty(x[i])) {
				for (int j = 0; j < x[i].length; j++) {
					System.out.format(format, x[i][j]);
				}
				System.out.println();
			}
		}
	}
	
	public static void out(String[] x) {
		if (empty(x))
			return;
		
		for (int i = 0; i < x.length; i++) {
			// A null element prints as the word null.
			System.out.print(x[i] + " ");
		}
		System.out.println();
	}
	
	/**
	 * Prints the marker as a side effect, so a caller adds nothing more when this returns true.
	 */
	private static boolean empty(boolean[] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	} 
	
	private static boolean empty(int[] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	}
	
	private static boolean empty(int[][] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	}

	
	private static boolean empty(double[] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	}
	
	private static boolean empty(double[][] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	}
	
	private static boolean empty(String[] x) {
		if (x == null) {
			System.out.println("[null]");
			return true;
		}
		
		if (x.length == 0) {
			System.out.println("[]");
			return true;
		}
		
		return false;
	}
}
