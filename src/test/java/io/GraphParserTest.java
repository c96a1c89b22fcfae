/*
 * Writes a small graph file into a temporary folder, a header naming the edge type and attribute
 * types followed by three graphs, and reads it back both as attributed graphs and as numeric
 * feature matrices. The tests check ids, labels, nodes and edges, one-hot encoding of string
 * attributes, mirroring of undirected edges, label numbering and the rejection of malformed
 * headers. The last test checks that the set refuses graphs whose label or node attribute types
 * differ.
 */
package io;

import static org.junit.Assert.*;

import core.GraphSet;

import graphs.Attribute;
import graphs.AttributedGraph;
import graphs.AttributedGraphSet;
import graphs.Node;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each graph has an id, a label, nodes as index plus attributes, and edges as source, target
	 * and value, ending with "#". g2 has no edges and g3 has a self-loop.
	 */
	static final String DATA = "@data\n"
		+ "graph g1\nlabel b\nnodes\n0 1.5 red\n1 2 blue\nedges\n0 1 3.0\n#\n"
		+ "graph g2\nlabel a\nnodes\n0 4 blue\n1 5 blue\nedges\n#\n"
		+ "graph g3\nlabel b\nnodes\n0 6 red\nedges\n0 0 7\n#\n";

	/**
	 * Only the edge type varies, so a test can read the same graphs as directed or undirected.
	 */
	String file(String edgeType) throws IOException {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), "@header\nedge_type " + edgeType
			+ "\nnode_attr number string\nedge_attr number\nlabels discrete\n" + DATA);
		return f.getPath();
	}

	@Test
	public void readsAttributedGraphs() throws IOException {
		AttributedGraphSet X = GraphParser.loadAttributedGraphs(file("undirected"));
		assertEquals(3, X.size());
		assertTrue(X.undirected());
		// Two raw node attributes (number and string), unlike the three matrix slots after one-hot
		// encoding.
		assertEquals(2, X.dimNodes());
		AttributedGraph g1 = X.get(0);
		assertEquals("g1", g1.getId());
		assertEquals(new Attribute("b"), g1.getLabel());
		// The undirected edge counts once here, although the feature matrix fills both of its
		// cells.
		assertEquals(1, g1.edges());
		assertEquals("red", g1.get(0).attributes()[1].strValue());
		// The edge value is reached through node 0's own edge list.
		assertEquals(3.0, g1.get(0).edges()[0].attributes()[0].numValue(), 0);
	}

	@Test
	public void convertsToFeatureMatrices() throws IOException {
		GraphSet X = GraphParser.load(file("undirected"));
		double[][][] x = X.get(0).matrix();
		// the number stays in slot 0, the string becomes a one-hot slot: red 1, blue 2
		assertArrayEquals(new double[]{1.5, 1, 0}, x[0][0], 0);
		assertArrayEquals(new double[]{2, 0, 1}, x[1][1], 0);
		// An undirected edge fills both cells, each with its own array.
		assertArrayEquals(new double[]{3}, x[0][1], 0);
		assertArrayEquals(new double[]{3}, x[1][0], 0);
		assertNotSame(x[0][1], x[1][0]);
		// a self-loop leaves the node's own features on the diagonal
		assertArrayEquals(new double[]{6, 1, 0}, X.get(2).matrix()[0][0], 0);
		// labels are numbered in order of first appearance: b 0, a 1
		assertEquals(0, X.classlabel(0));
		assertEquals(1, X.classlabel(1));
		assertEquals(0, X.classlabel(2));

		// With a directed header only the listed direction (0,1) is filled.
		double[][][] directed = GraphParser.load(file("directed")).get(0).matrix();
		assertArrayEquals(new double[]{3}, directed[0][1], 0);
		assertNull(directed[1][0]);
	}

	@Test
	public void rejectsMalformedInput() throws IOException {
		File f = tmp.newFile();
		// Data without a header must fail with a message naming the missing section.
		Files.writeString(f.toPath(), DATA);
		RuntimeException e = assertThrows(RuntimeException.class,
			() -> GraphParser.loadAttributedGraphs(f.getPath()));
		assertTrue(e.getMessage().endsWith("Expected: @header"));

		// An unknown edge type is rejected.
		Files.writeString(f.toPath(), "@header\nedge_type sideways\n" + DATA);
		assertThrows(RuntimeException.class, () -> GraphParser.load(f.getPath()));
	}

	@Test
	public void setRefusesGraphsOfOtherTypes() throws IOException {
		AttributedGraphSet X = GraphParser.loadAttributedGraphs(file("undirected"));

		// A numeric label does not fit a set whose labels are strings.
		AttributedGraph label = new AttributedGraph("x");
		label.setLabel(new Attribute(1.0));
		RuntimeException e = assertThrows(RuntimeException.class, () -> X.add(label));
		assertEquals("Incompatible label type", e.getMessage());

		AttributedGraph nodes = new AttributedGraph("y");
		nodes.setLabel(new Attribute("a"));
		// The attributes come in the wrong order, a string then a number.
		nodes.add(new Node(0, new Attribute[]{new Attribute("red"), new Attribute(1.0)}));
		e = assertThrows(RuntimeException.class, () -> X.add(nodes));
		assertEquals("Incompatible node attributes", e.getMessage());
		// Refused adds leave the set at its three graphs.
		assertEquals(3, X.size());
	}
}
