/*
 * Checks RND's random helpers by properties that hold for any draw: permutations hold each index
 * once, choices are distinct and in range, values fall in half-open ranges, undirected random
 * graphs are symmetric, and perturbe returns a changed graph without altering its input.
 */
package util;

import static org.junit.Assert.*;

import core.Graph;

import java.util.Arrays;

import org.junit.Test;

public class RNDTest {

	@Test
	public void permutationsAndChoices() {
		int[] p = RND.next_permutation(7);
		// After sorting, the permutation must be exactly 0..6; a length of 0 gives null.
		Arrays.sort(p);
		assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6}, p);
		assertNull(RND.next_permutation(0));
		int[] x = {5, 6, 7};
		// permute returns a shuffled array and leaves x as it was.
		int[] y = RND.permute(x);
		assertArrayEquals(new int[]{5, 6, 7}, x);
		Arrays.sort(y);
		assertArrayEquals(x, y);

		int[] c = RND.choose(4, 10);
		// Four distinct values in [0, 10). Asking for 5 of 3 returns all three in order, and
		// asking for 0 returns an empty array.
		assertEquals(4, Arrays.stream(c).distinct().filter(v -> 0 <= v && v < 10).count());
		assertArrayEquals(new int[]{0, 1, 2}, RND.choose(5, 3));
		assertEquals(0, RND.choose(0, 3).length);
	}

	@Test
	public void vectorsAndMatricesLieInRange() {
		for (double v : RND.next_double(50, -2, 3)) {
			// The lower bound is included and the upper one excluded; next_int(30, 3, 5) may give
			// only 3 or 4.
			assertTrue(-2 <= v && v < 3);
		}
		double[][] m = RND.next_double(4, 5, 1, 2);
		assertEquals(4, m.length);
		assertEquals(5, m[3].length);
		assertTrue(Arrays.stream(m).flatMapToDouble(Arrays::stream).allMatch(v -> 1 <= v && v < 2));
		assertTrue(Arrays.stream(RND.next_int(30, 3, 5)).allMatch(v -> v == 3 || v == 4));
		// With deviation 0 the draw equals its mean.
		assertArrayEquals(new double[]{1, 2}, RND.next_gaussian(2, new double[]{1, 2}, 0), 0);
		assertNull(RND.next_double(0, 0, 1));
	}

	@Test
	public void randomGraphs() {
		Graph g = RND.next_uniformGraph(true, 6, 2, 1, 0.5, 1, 2);
		double[][][] x = g.matrix();
		assertEquals(6, g.nodes());
		assertEquals(2, x[5][5].length);
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				// Each cell equals its mirror, and a null cell must face a null cell.
				assertArrayEquals(x[i][j], x[j][i], 0);
			}
		}
		assertEquals(0, RND.next_uniformGraph(false, 4, 1, 1, 0, 0, 1).edges());
		Graph h = RND.next_gaussian(true, 3, 2, 1, null, 1);
		// All 3·2 ordered pairs of distinct nodes carry edges, each with two values.
		assertEquals(6, h.edges());
		assertEquals(2, h.dimEdges());
	}

	@Test
	public void perturbeLeavesItsInputUnchanged() {
		Graph g = RND.next_uniformGraph(true, 5, 1, 1, 0.6, 1, 2);
		Graph copy = g.cp();
		Graph p = RND.perturbe(g, true, 0.5);
		// The input still equals its earlier copy, while the result differs from it but keeps the
		// same number of edges and stays symmetric.
		assertEquals(copy, g);
		assertNotEquals(g, p);
		assertEquals(g.edges(), p.edges());
		double[][][] x = p.matrix();
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				assertArrayEquals(x[i][j], x[j][i], 0);
			}
		}
	}

	@Test
	public void perturbeKeepsEachDirectedEdgeApart() {
		double[][][] d = new double[3][3][];
		for (int i = 0; i < 3; i++) {
			d[i][i] = new double[]{0};
		}
		// The two directions of the edge between 0 and 1 hold different values, and (2,0) has no
		// reverse.
		d[0][1] = new double[]{1};
		d[1][0] = new double[]{5};
		d[1][2] = new double[]{2};
		d[2][0] = new double[]{7};
		double[][][] q = RND.perturbe(new Graph(d), false, 1e-3).matrix();
		// With a small perturbation (1,0) stays near 5, so it is not copied from (0,1); the absent
		// (2,1) stays null, and (2,0) is still moved off 7.
		assertEquals(5, q[1][0][0], 0.1);
		assertNull(q[2][1]);
		assertNotEquals(7, q[2][0][0], 0);
	}
}
