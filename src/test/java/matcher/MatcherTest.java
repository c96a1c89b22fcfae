/*
 * Builds a four-node graph with distinct node values and distinct edge values, so only one node
 * mapping turns it into a given permuted copy. GA is expected to recover that mapping, also
 * between graphs of unequal size in both directions, and ID keeps node order. Munkres is checked
 * against hand-worked optima on square, wide and tall matrices. Alignment.add and the L1 and L2
 * node and edge scores are checked as well.
 */
package matcher;

import static org.junit.Assert.*;

import core.Graph;
import core.GraphSet;

import distance.Distance;
import distance.L1Norm;
import distance.L2Norm;

import org.junit.Test;

public class MatcherTest {

	/** 4 nodes with values 1..4, edges 0-1, 1-2, 1-3, 2-3 with distinct values, stored both ways. */
	static Graph graph() {
		double[][][] x = new double[4][4][];
		for (int i = 0; i < 4; i++) {
			x[i][i] = new double[]{i + 1};
		}
		int[][] edges = {{0, 1}, {1, 2}, {1, 3}, {2, 3}};
		for (int e = 0; e < edges.length; e++) {
			// Edge e gets 0.5 + e in both directions: 0.5, 1.5, 2.5 and 3.5.
			x[edges[e][0]][edges[e][1]] = new double[]{0.5 + e};
			x[edges[e][1]][edges[e][0]] = new double[]{0.5 + e};
		}
		return new Graph(x, 0);
	}

	@Test
	public void gaFindsThePermutationOfACopy() {
		Graph X = graph();
		int[] p = {2, 0, 3, 1};
		Graph Y = X.cp().permute(p);
		Matcher m = new GA();
		Alignment a = m.align(X, Y);
		// f[i] is expected to be the node of Y matched to node i of X, which is where permute sent
		// it.
		assertArrayEquals(p, a.f());
		// A perfect match makes the aligned graphs equal, the distance zero and the
		// cross-similarity equal to X's self-similarity.
		assertEquals(a.alignedTarget(), a.alignedSource());
		assertEquals(0, a.dis(), 1e-12);
		assertEquals(0, m.dis(X, Y), 1e-12);
		assertEquals(m.sim(X), m.sim(X, Y), 1e-9);
	}

	@Test
	public void gaAlignsGraphsOfUnequalSizesBothWays() {
		Graph X = graph();
		int[] p = {3, 0, 4, 1, 2};
		// The added empty node ends up at p[4] = 2. Only the first four entries of f are checked,
		// since the fifth row belongs to padding.
		Graph Y = X.cp().grow(5).permute(p);
		Matcher m = new GA();

		int[] f = m.align(X, Y).f();
		assertEquals(5, f.length);
		for (int i = 0; i < 4; i++) {
			assertEquals(p[i], f[i]);
		}
		assertEquals(0, m.dis(X, Y), 1e-12);

		Alignment back = m.align(Y, X);
		for (int i = 0; i < 4; i++) {
			// Aligning back gives the inverse: node p[i] of Y maps to node i of X.
			assertEquals(i, back.f()[p[i]]);
		}
		assertEquals(0, m.dis(Y, X), 1e-12);
		assertEquals(back.alignedTarget(), back.alignedSource());
	}

	@Test
	public void munkresIsOptimalWhereGreedyIsNot() {
		// greedy takes the cheapest cell (0,0) first and pays 101; the optimum pays 4
		double[][] C = {{1, 2}, {2, 100}};
		// The answer pays C[0][1] + C[1][0] = 2 + 2 = 4.
		assertArrayEquals(new int[]{1, 0}, Munkres.computeAssignments(C, 1e7));

		// 2 x 3: the padding row takes the column that is left
		double[][] wide = {{1, 2, 9}, {2, 100, 9}};
		// Any assignment pays 1e7 for the padding row once, whatever its column, so the real rows'
		// cost of 4 decides.
		assertArrayEquals(new int[]{1, 0, 2}, Munkres.computeAssignments(wide, 1e7));

		// 3 x 2: row 1 goes to the padding column, since rows 0 and 2 cost 2 together
		double[][] tall = {{1, 2}, {2, 100}, {0, 50}};
		// The next best choice, with row 0 on column 0 and row 2 on column 1, pays 1 + 50 = 51.
		assertArrayEquals(new int[]{1, 2, 0}, Munkres.computeAssignments(tall, 1e7));
	}

	@Test
	public void identityMatcherOnSetsAndPairs() {
		Graph X = graph();
		Graph Z = X.cp().scale(2);
		GraphSet set = new GraphSet();
		set.add(X);
		set.add(Z);
		Matcher m = new ID();

		assertArrayEquals(new int[]{0, 1, 2, 3}, m.align(X, Z).f());
		double d = m.dis(X, Z);
		// The distance is expected to be the square root of the alignment's dis.
		assertEquals(Math.sqrt(new ID().align(X, Z).dis()), d, 1e-12);
		double[][] D = m.dis(set);
		assertArrayEquals(new double[]{0, d}, D[0], 1e-12);
		assertArrayEquals(new double[]{d, 0}, D[1], 1e-12);
		assertArrayEquals(new double[]{d, 0}, m.dis(Z, set), 1e-12);
		// ID is expected to ignore the empty node added by grow, giving distance zero.
		assertEquals(0, m.dis(X, X.cp().grow(5)), 0);

		double[][] S = m.sim(set);
		assertEquals(m.sim(X), S[0][0], 1e-12);
		// Similarity is expected to scale linearly, so sim(X, 2X) = 2 sim(X).
		assertEquals(2 * m.sim(X), S[0][1], 1e-12);
		assertEquals(S[0][1], S[1][0], 0);
		assertArrayEquals(S[0], m.sim(X, set), 1e-12);
		// An empty set is rejected.
		assertThrows(IllegalArgumentException.class, () -> m.dis(new GraphSet()));
	}

	@Test
	public void alignmentAddWeighsSourceAndTarget() {
		Graph X = graph();
		Graph Y = X.cp().scale(3);
		Y.setClassLabel(7);
		// With Y = 3X, 0.5X + 0.5·3X = 2X; the sum takes Y's label 7 and leaves Y unchanged.
		Graph sum = new ID().align(X, Y).add(0.5, 0.5);
		assertEquals(7, sum.classlabel());
		assertEquals(X.cp().scale(2), sum);
		assertEquals(3, Y.matrix()[0][0][0], 0);
	}

	@Test
	public void distances() {
		double[] x = {0, 0}, y = {3, 4};
		Distance l1 = L1Norm.getInstance(), l2 = L2Norm.getInstance();
		// L1 gives 3 + 4 = 7; L2 gives the squared distance 9 + 16 = 25.
		assertEquals(7, l1.node_dis(x, y), 0);
		assertEquals(25, l2.edge_dis(x, y), 0);
		// a missing vector counts as the zero vector, scored by the dot product
		assertEquals(25, l1.node_dis(null, y), 0);
		assertEquals(25, l2.node_dis(y, null), 0);
		assertEquals(0, l1.node_sim(x, null), 0);
		// 1·3 + 2·4 = 11.
		assertEquals(11, l2.edge_sim(new double[]{1, 2}, y), 0);
		// Vectors of different lengths throw.
		assertThrows(RuntimeException.class, () -> l2.node_dis(x, new double[]{1}));
		assertThrows(IllegalArgumentException.class, () -> l1.edge_sim(x, new double[]{1}));
	}
}
