/*
 * Provides arithmetic on graphs whose matrix holds one value vector per node on the diagonal and
 * one per edge off it, with edges found through the adjacency list. The norms, positive and sign
 * walk the matrix the same way: for each node i they visit x[i][i] with dimNodes components, then
 * x[i][neighbor] with dimEdges components for each neighbor in adj[i]. scale writes into the array
 * it got from X and returns X, positive wraps its modified array in a new Graph, and sign fills a
 * fresh array.
 */
package util;

import core.Graph;

import matcher.Alignment;
import matcher.ID;
import matcher.Matcher;

public class GraphMath {
	
	/**
	 * Aligns X with Y through a matcher and returns the alignment's add with both weights set to
	 * 1.0.
	 */
	public static Graph add(Graph X, Graph Y) {
		Matcher m = new ID();
		Alignment a = m.align(X, Y);
		return a.add(1.0, 1.0);
	}
	
	public static Graph scale(double a, Graph X) {
		double[][][] x = X.matrix();
		int adj[][] = X.adjacencyList();
		int numNodes = X.nodes();
		for (int i=0; i<numNodes; ++i) {
			// self-loops
			x[i][i] = Array.mult(a, x[i][i]);
			// edges
			int deg = adj[i].length;
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				x[i][neighbor] = Array.mult(a, x[i][neighbor]); 
			}
		}	
		// Returns X itself rather than a new Graph, so callers get the same object back.
		return X;
	}
	
	/**
	 * Sums the absolute components of every node and edge vector; e.g. node vector (1, -2) plus
	 * one edge vector (-3) gives 6.
	 */
	public static double l1norm(Graph X) {
		double[][][] x = X.matrix();
		int adj[][] = X.adjacencyList();
		int dimN = X.dimNodes();
		int dimE = X.dimEdges();
		int numNodes = X.nodes();
		
		double sum = 0;
		// self loops
		for (int i = 0; i < numNodes; ++i) {
			if (!Array.zero(x[i][i])) {
				for (int d=0; d<dimN; ++d) {
					sum += Math.abs(x[i][i][d]);
				}
			}
			// edges
			int deg = adj[i].length;
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				if (Array.zero(x[i][neighbor]))
					continue;
				for (int d = 0; d < dimE; ++d) {
					sum += Math.abs(x[i][neighbor][d]);
				}
			}
		}
		return sum;
	}
	
	/**
	 * E.g. a graph whose only nonzero components are 3 and 4 has squared norm 25 and norm 5.
	 */
	public static double l2norm(Graph x) {
		return Math.sqrt(squared_l2norm(x));
	}
	
	public static double squared_l2norm(Graph x) {
		double m[][][] = x.matrix();
		int adj[][] = x.adjacencyList();
		int dimN = x.dimNodes();
		int dimE = x.dimEdges();
		int numNodes = x.nodes();
		
		double sum = 0;
		// self loops
		for (int i = 0; i < numNodes; ++i) {
			if (!Array.zero(m[i][i])) {
				for (int d=0; d<dimN; ++d) {
					sum += Math.pow(m[i][i][d],2);
				}
			}
			// edges
			int deg = adj[i].length;
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				if (Array.zero(m[i][neighbor]))
					continue;
				for (int d = 0; d < dimE; ++d) {
					sum += Math.pow(m[i][neighbor][d],2);
				}
			}
		}
		return sum;
	}
	
	
	public static Graph positive(Graph X) {
		double[][][] x = X.matrix();
		int adj[][] = X.adjacencyList();
		int dimN = X.dimNodes();
		int dimE = X.dimEdges();
		int numNodes = X.nodes();
		
		// self loops
		for (int i = 0; i < numNodes; ++i) {
			if (Array.zero(x[i][i]))
				continue;
			// nodes
			for (int d=0; d<dimN; ++d) {
				// Clamps each negative component to 0, e.g. (-1, 2) becomes (0, 2).
				x[i][i][d] = Math.max(x[i][i][d],0);
			}
			// edges
			int deg = adj[i].length;
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				if (Array.zero(x[i][neighbor]))
					continue;
				for (int d = 0; d < dimE; ++d) {
					x[i][neighbor][d] = Math.max(x[i][neighbor][d],0);
				}
			}
		}
		return new Graph(x);
	}
	
	public static Graph sign(Graph X, double a) {
		double x[][][] = X.matrix();
		int adj[][] = X.adjacencyList();
		int dimN = X.dimNodes();
		int dimE = X.dimEdges();
		int numNodes = X.nodes();
		
		// Inner vectors start null and are allocated only for entries that receive a sign, so
		// skipped entries stay null in the result.
		double[][][] z = new double[numNodes][numNodes][];
		
		// self loops
		for (int i = 0; i < numNodes; ++i) {
			if (Array.zero(x[i][i]))
				continue;
			// nodes
			z[i][i] = new double[dimN];
			for (int d=0; d<dimN; ++d) {
				// Math.signum yields -1, 0 or 1, so a = 0.5 turns (-3, 0, 2) into (-0.5, 0, 0.5).
				z[i][i][d] = a * Math.signum(x[i][i][d]);
			}
			// edges
			int deg = adj[i].length;
			for (int j=0; j< deg ; ++j) {
				int neighbor = adj[i][j];
				if (Array.zero(x[i][neighbor])) 
					continue;
				z[i][neighbor] = new double[dimE];
				for (int d = 0; d < dimE; ++d) {
					z[i][neighbor][d] = a * Math.signum(x[i][neighbor][d]);
				}
			}
		}
		return new Graph(z);
	}
	
}
