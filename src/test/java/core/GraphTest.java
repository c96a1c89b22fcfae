/*
 * Builds a three-node path graph by hand and checks Graph and GraphSet through their public
 * methods: edge counting, splitting of shared cells, deep copy and equality, permutation, growing
 * and shrinking, in-place scaling, labels, and GraphSet sublists and argument checks. Each test
 * starts from a fresh path(), so changes made in one test never reach another.
 */
package core;

import static org.junit.Assert.*;

import org.junit.Test;

public class GraphTest {

	/** Path 0 - 1 - 2 with node values 1, 2, 3 and edge values 10, 20, stored both ways. */
	static Graph path() {
		// Cells left null are absent; (0,2) gets an explicit zero vector to check that a zero cell
		// is not counted as an edge.
		double[][][] x = new double[3][3][];
		x[0][0] = new double[]{1};
		x[1][1] = new double[]{2};
		x[2][2] = new double[]{3};
		x[0][1] = new double[]{10};
		// (1,0) shares the array of (0,1); the assertNotSame below expects the constructor to give
		// each cell its own array.
		x[1][0] = x[0][1];
		x[1][2] = new double[]{20};
		x[2][1] = new double[]{20};
		x[0][2] = new double[]{0};
		// The second argument is the class label, which graphSetSubListsAndChecks reads back as 1.
		return new Graph(x, 1);
	}

	@Test
	public void zeroCellsAreNoEdgesAndSharedCellsAreSplit() {
		Graph g = path();
		// Four directed cells count: (0,1), (1,0), (1,2) and (2,1); the diagonal and the zero cell
		// (0,2) do not.
		assertEquals(4, g.edges());
		assertEquals(0, g.deg(3));
		// Node 0 lists only node 1, since its cell to node 2 holds zero.
		assertArrayEquals(new int[]{1}, g.adjacencyList()[0]);
		assertNotSame(g.matrix()[0][1], g.matrix()[1][0]);
		assertEquals(1, g.dimNodes());
		assertEquals(1, g.dimEdges());
	}

	@Test
	public void copyIsDeepAndEquals() {
		Graph g = path();
		Graph c = g.cp();
		assertEquals(g, c);
		// Changing the copy's matrix and adjacency list leaves the original as it was, which shows
		// both are copied deeply.
		c.matrix()[1][2][0] = 5;
		c.adjacencyList()[0][0] = 2;
		assertNotEquals(g, c);
		assertEquals(20, g.matrix()[1][2][0], 0);
		assertEquals(1, g.adjacencyList()[0][0]);
	}

	@Test
	public void permuteMovesEachConnection() {
		// Node i moves to p[i]: 0 to 2, 1 to 0, 2 to 1. So edge (0,1) lands at (2,0) and edge
		// (2,1) at (1,0). The zero cell (0,2) would land at (2,1), which is expected to be null.
		Graph g = path().permute(new int[]{2, 0, 1});
		double[][][] x = g.matrix();
		assertEquals(1, x[2][2][0], 0);
		assertEquals(2, x[0][0][0], 0);
		assertEquals(3, x[1][1][0], 0);
		assertEquals(10, x[2][0][0], 0);
		assertEquals(20, x[1][0][0], 0);
		assertNull(x[2][1]);
		// The new node 0 is the old node 1, whose neighbours 0 and 2 become 2 and 1.
		assertArrayEquals(new int[]{2, 1}, g.adjacencyList()[0]);
	}

	@Test
	public void growAndShrink() {
		// grow(5) adds two nodes with null diagonals and no edges; asking for fewer nodes than
		// present returns the same graph unchanged.
		Graph g = path().grow(5);
		assertEquals(5, g.nodes());
		assertEquals(4, g.edges());
		assertNull(g.matrix()[4][4]);
		assertEquals(0, g.deg(4));
		assertSame(g, g.grow(2));
		assertEquals(5, g.nodes());

		// Keeping nodes 0 and 1 leaves only the edge pair (0,1)/(1,0). Shrinking to the current
		// size or to zero is rejected.
		g.shrink(2);
		assertEquals(2, g.nodes());
		assertEquals(2, g.edges());
		assertEquals(2, g.matrix()[1][1][0], 0);
		assertThrows(IllegalArgumentException.class, () -> g.shrink(2));
		assertThrows(IllegalArgumentException.class, () -> g.shrink(0));
	}

	@Test
	public void scaleWorksInPlace() {
		Graph g = path();
		// Scaling multiplies nodes and edges in place, for example 2 to 4 and 20 to 40; a factor
		// of 0 makes the graph zero.
		assertSame(g, g.scale(2));
		assertEquals(4, g.matrix()[1][1][0], 0);
		assertEquals(40, g.matrix()[2][1][0], 0);
		assertFalse(g.isZero());
		assertTrue(g.scale(0).isZero());
	}

	@Test
	public void labels() {
		// The one-argument constructor leaves the graph without a label, so both label getters
		// throw until setClassLabel is called.
		Graph g = new Graph(path().matrix());
		assertFalse(g.hasLabel());
		RuntimeException e = assertThrows(RuntimeException.class, g::classlabel);
		assertEquals("Missing class label y.", e.getMessage());
		assertThrows(RuntimeException.class, g::outputlabel);
		g.setClassLabel(3);
		assertEquals(3, g.classlabel());
	}

	@Test
	public void graphSetSubListsAndChecks() {
		GraphSet X = new GraphSet();
		// Adding an empty set reports false.
		assertFalse(X.add(new GraphSet()));
		for (int i = 0; i < 3; i++) {
			X.add(path());
		}
		// Half-open range [1, 3) that shares the graph objects, while cp() copies them.
		GraphSet sub = X.subList(1, 3);
		assertEquals(2, sub.size());
		assertSame(X.get(2), sub.get(1));
		assertNotSame(X.get(0), X.cp().get(0));
		assertEquals(1, X.classlabel(0));
		assertEquals(3, X.toArray().length);
		// Empty ranges, ranges past the size, out-of-range indices and null graphs are each
		// rejected.
		assertThrows(IllegalArgumentException.class, () -> X.subList(2, 2));
		assertThrows(IllegalArgumentException.class, () -> X.subList(0, 4));
		assertThrows(IllegalArgumentException.class, () -> X.classlabel(3));
		assertThrows(IllegalArgumentException.class, () -> X.add((Graph) null));
	}
}
