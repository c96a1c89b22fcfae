/*
 * Checks GraphMath's sum, in-place scaling, norms, sign and positive part on unlabelled two-node
 * graphs built by graph(), with two node vectors and one directed edge.
 */
package util;

import static org.junit.Assert.*;

import core.Graph;

import org.junit.Test;

public class GraphMathTest {

	/** Two nodes without label: values {a, b} and {c, d}, and edge 0 -> 1 with value {e}. */
	static Graph graph(double a, double b, double c, double d, double e) {
		double[][][] x = new double[2][2][];
		x[0][0] = new double[]{a, b};
		x[1][1] = new double[]{c, d};
		x[0][1] = new double[]{e};
		return new Graph(x);
	}

	@Test
	public void addsUnlabelledGraphs() {
		// Every node and edge vector is added component-wise, and the result carries no label.
		Graph sum = GraphMath.add(graph(1, 2, 3, 4, 5), graph(10, 20, 30, 40, 50));
		assertEquals(graph(11, 22, 33, 44, 55), sum);
		assertFalse(sum.hasLabel());
	}

	@Test
	public void scaleChangesTheGraphItself() {
		Graph X = graph(1, 2, 3, 4, 5);
		// scale changes and returns its own argument.
		assertSame(X, GraphMath.scale(2, X));
		assertEquals(graph(2, 4, 6, 8, 10), X);
	}

	@Test
	public void norms() {
		Graph X = graph(3, -4, 0, 0, -2);
		// |3| + |-4| + |-2| = 9; the squared L2 norm is 9 + 16 + 4 = 29.
		assertEquals(9, GraphMath.l1norm(X), 0);
		assertEquals(29, GraphMath.squared_l2norm(X), 0);
		assertEquals(Math.sqrt(29), GraphMath.l2norm(X), 0);
	}

	@Test
	public void positiveAndSign() {
		Graph X = graph(2, -0.5, 0, 0, -3);
		// Each nonzero component becomes ±3 by its sign. Node 1, all zeros, is expected to become
		// null, and X stays unchanged.
		Graph s = GraphMath.sign(X, 3);
		assertArrayEquals(new double[]{3, -3}, s.matrix()[0][0], 0);
		assertArrayEquals(new double[]{-3}, s.matrix()[0][1], 0);
		assertNull(s.matrix()[1][1]);
		assertEquals(graph(2, -0.5, 0, 0, -3), X);

		Graph p = GraphMath.positive(X);
		// Negatives become 0: {2, -0.5} gives {2, 0} and the edge -3 gives 0.
		assertEquals(graph(2, 0, 0, 0, 0), p);
	}
}
