/*
 * Reads a whitespace-separated text file of attributed graphs into an AttributedGraphSet, and load
 * converts that set to a GraphSet. All parsing shares one Scanner and a one-token lookahead held
 * in token. First header reads the edge type, the node and edge attribute types and the label
 * type. Then data reads graphs one by one until input runs out. Keyword sections are gathered by
 * read into args, which init and create_graph consume and then clear. Each graph has the form
 * "graph name label value nodes ... edges ... #", and the header must be fully read before any
 * attribute value can be typed.
 */
package io;

import core.GraphSet;

import graphs.Attribute;
import graphs.AttributeType;
import graphs.AttributedGraph;
import graphs.AttributedGraphSet;
import graphs.Converter;
import graphs.Edge;
import graphs.Node;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import util.Throw;

public class GraphParser {
	private static final String VOID = "";
	private static final String HEADER = "@header";
	private static final String DATA = "@data";	
	private static final String EDGE_TYPE = "edge_type";
	private static final String NODE_ATTR = "node_attr";
	private static final String EDGE_ATTR = "edge_attr";
	private static final String LABELS = "labels";
	private static final String GRAPH = "graph";
	private static final String LABEL = "label";
	private static final String NODES = "nodes";
	private static final String EDGES = "edges";
	private static final String END_GRAPH =  "#";
	private static final String DIRECTED = "directed";
	private static final String UNDIRECTED = "undirected";
	private static final String NUMBER = "number";
	private static final String STRING = "string";
	private static final String DISCRETE = "discrete";
	private static final String CONTINUOUS = "continuous";	
	
	private static String err = "Error while reading file. ";
	
	private Scanner sc;
	/**
	 * Lookahead holding the last token taken by next, lowercased, or VOID once input ends; each
	 * section parser expects it to already hold its own keyword.
	 */
	private String token;
	
	private AttributedGraphSet graphSet;
	private AttributedGraph graph;
	/**
	 * Values gathered by read, keyed by section keyword; filled once for the header and again for
	 * each graph, and cleared after each use.
	 */
	private HashMap<String, String[]> args;
	
	public static AttributedGraphSet loadAttributedGraphs(String file) {
		GraphParser parser = new GraphParser(file);
		return parser.loadAttributedGraphs();
	}
	
	public static GraphSet load(String file) {
		return Converter.transform(loadAttributedGraphs(file));
	}
	
	private GraphParser(String file) {
		try {
			// A missing file prints the stack trace and ends the program with a failure status.
			sc = new Scanner(new File(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
		args = new HashMap<String, String[]>();
	}

	private AttributedGraphSet loadAttributedGraphs() {
		header();
		data();
		sc.close();
		
		return graphSet;
	}
	
	/**
	 * Every token is lowercased, so keywords match in any case and graph names and labels are
	 * stored in lower case. The empty string marks end of input, which is why each loop stops on
	 * VOID as well as on its closing keyword.
	 */
	private String next() {
		if (sc.hasNext())
			token = sc.next().toLowerCase();
		else
			token = VOID;
		
		return token;
	}
	
	// Header parsers ----------------------------------------------------------
	private void header() {
		next();

		if (!token.equals(HEADER)) 
			Throw.error(err + "Expected: %s", HEADER);
	
		next();
		// The sections must come in exactly this order, since each read leaves token on the next
		// section's keyword and the last one stops on @data.
		read(EDGE_TYPE, NODE_ATTR);
		read(NODE_ATTR, EDGE_ATTR);
		read(EDGE_ATTR, LABELS);
		read(LABELS, DATA);
		init();
	}
	
	private void data() {
		if (!token.equals(DATA))
			Throw.error(err + "Expected: %s", DATA);
		
		next();
		
		// After a graph's closing #, next moves on to the following graph keyword; end of input
		// ends the loop, so a file with no graphs yields an empty set.
		while (!token.equals(VOID)) {
			graph = init_graph();
			nodes();
			edges();
			graphSet.add(graph);
			next();
		}
	}
	
	// Data parsers ----------------------------------------------------------
	private AttributedGraph init_graph() {		
		graph = null;
		// Example: "graph g1 label A nodes" stores g1 under graph and a under label, leaving token
		// on nodes.
		read(GRAPH, LABEL);
		read(LABEL, NODES);
		create_graph();	
		return graph;
	}
	
	private void nodes() {	
		if (!token.equals(NODES))
			Throw.error(err + "Expected: %s", NODES);
		
		AttributeType[] nodeAttrType = graphSet.nodeAttributeTypes();
		int dimN = graphSet.dimNodes();
		Integer id;
		Attribute[] attr;
		
		next();		
		while (!token.equals(EDGES) && !token.equals(VOID)) {
			// The id is the current token, and exactly dimN attribute values follow it. With one
			// number attribute, "0 1.5 1 2.0" gives node 0 with 1.5 and node 1 with 2.0.
			id = Integer.valueOf(token);
			
			attr = attributes(nodeAttrType, dimN);
			graph.add(new Node(id, attr));
			next();		
		}
	}
	
	private void edges() {
		if (!token.equals(EDGES))
			Throw.error(err + "Expected: %s", EDGES);
		
		AttributeType[] edgeAttrType = graphSet.edgeAttributeTypes();
		int dimE = graphSet.dimEdges();
		Node source;
		Node target;
		Edge edge;
		Attribute[] attr;
		
		next();
		while (!token.equals(END_GRAPH) && !token.equals(VOID)) {
			// Endpoints are looked up by id among this graph's nodes, so an edge must name nodes
			// listed above it; the edge is attached here only to its source node.
			source = graph.get(Integer.valueOf(token));
			next();
			target = graph.get(Integer.valueOf(token));
			
			attr = attributes(edgeAttrType, dimE);
			edge = new Edge(source, target, attr);
			source.addEdge(edge);
			next();
		}
	}
	
	// Common operations ---------------------------------------------------------------
	
	private void read(String key, String nextKey) {
		// Collects every token after key up to nextKey or end of input. An empty section stores an
		// empty array, and a later read of the same key replaces the earlier values.
		if (!token.equals(key))
			Throw.error(err + "Expected: %s", key);
		
		next();
		ArrayList<String> values = new ArrayList<String>();
		while (!token.equals(nextKey) && !token.equals(VOID)) {
			values.add(token);
			next();
		}
		String[] val = values.toArray(new String[values.size()]);
		args.put(key, val);
	}
	
	private Attribute[] attributes(AttributeType[] attrType, int dim) {
		// When no attributes are declared, no values are read and the node or edge gets null.
		if (dim == 0)
			return null;
		
		Attribute[] attr = new Attribute[dim];
		for (int i = 0; i < dim; i++) {
			attr[i] = attribute(attrType[i]);
		}
		return attr;
	}
	
	private final Attribute attribute(AttributeType type) {
		Attribute attr = null;
		
		// Values are taken straight from the scanner, not through next, so they keep their case
		// and leave the lookahead unchanged. Numbers go through Scanner.nextDouble, which follows
		// the default locale's number format.
		if (type == AttributeType.NUM)
			attr = new Attribute(sc.nextDouble());
		else
			attr = new Attribute(sc.next());
		
		return attr;
	}

	
	// Init graphs and data
	private void create_graph() {
		// Only the first value after graph and after label is used; any further values are dropped
		// by clear.
		graph = new AttributedGraph(args.get(GRAPH)[0]);
		graph.setLabel(getLabel());
		args.clear();
	}
	
	private Attribute getLabel() {
		String labelValue = args.get(LABEL)[0];
		
		// A continuous label is parsed as a double, and a discrete or missing label type keeps the
		// string.
		if (graphSet.labelType() == AttributeType.NUM) 
			return new Attribute(Double.parseDouble(labelValue));
		else 
			return new Attribute(labelValue);
	}
	
	private void init() {
		graphSet = new AttributedGraphSet();
		graphSet.setEdgeType(undirected());
		graphSet.setLabelType(label_type());
		graphSet.setNodeAttributeType(attribute_types(NODE_ATTR));
		graphSet.setEdgeAttributeType(attribute_types(EDGE_ATTR));
		args.clear();
	}
	
	// --- Initializers
	private boolean undirected() {	
		// A missing or empty edge_type section means directed; any value other than directed or
		// undirected is reported as an error.
		String[] edgeType = args.get(EDGE_TYPE);	
		
		if (edgeType == null)
			return false;
		
		if (edgeType.length == 0)
			return false;
		
		if (edgeType[0].equals(DIRECTED))
			return false;
		else if (edgeType[0].equals(UNDIRECTED))
			return true;
	
		Throw.error(err + "Expected: %s | %s", DIRECTED, UNDIRECTED);
		return true;
	}

	private AttributeType label_type() {
		String[] label = args.get(LABELS);
		
		if (label == null)
			return null;
		
		if (label.length == 0)
			return null;
		
		// Discrete maps to string labels and continuous to numeric ones; any other value, or none,
		// gives null.
		if (label[0].equals(DISCRETE))
			return AttributeType.STR;
		else if (label[0].equals(CONTINUOUS))
			return AttributeType.NUM;
		
		return null;
	}
	
	private AttributeType[] attribute_types(String key) {
		String[] strType = args.get(key);
		
		if (strType == null)
			return null;
		
		if (strType.length == 0)
			return null;
		
		String msg = err + "Expected " + NUMBER + " | " + STRING;
		int dim = strType.length;
		AttributeType[] type = new AttributeType[dim];
		
		for(int i = 0; i < dim; i++) {
			if (strType[i] == null)
				Throw.isNull(msg);
			// Tokens were lowercased, so Number or STRING are accepted too; for example "number
			// string" gives {NUM, STR}.
			if (strType[i].equals(NUMBER)) 
				type[i] = AttributeType.NUM;
			else if (strType[i].equals(STRING))
				type[i] = AttributeType.STR;
			else
				Throw.error(msg);
		}
		
		return type;
	}
}
