package graphs;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class represents the nodes.
 * 
 *
 */

public class Node {

	/** ID and array for the attributes. */
	int id;
	Attribute[] attributes;
	
	/** List for the edges of the node. */
	LinkedList<Edge> edges;
	
	/**
	 * Constructor without ID; the ID stays 0.
	 * @param attributes
	 */
	public Node(Attribute[] attributes) {
		// The id stays 0, so several nodes built this way share one id, which Converter uses as
		// its key.
		this.attributes = attributes;
		this.edges = new LinkedList<>();
	}
	
	/**
	 * Constructor.
	 * @param id
	 * @param attributes
	 */
	public Node(int id, Attribute[] attributes) {
		this.id = id;
		this.attributes = attributes;
		this.edges = new LinkedList<>();
	}
	
	/**
	 * Adds a new edge to the node.
	 * @param edge
	 */
	public void addEdge(Edge edge) {
		edges.add(edge);
	}
	
	/**
	 * Gets the ID of the node.
	 * @return ID
	 */
	public int id() {
		return id;
	}
	
	/**
	 * Gets attributes.
	 * @return The attributes.
	 */
	public Attribute[] attributes() {
		return attributes;
	}
	
	/**
	 * Gets the edges.
	 * @return all edges of the node as an array.
	 */
	public Edge[] edges() {
		// This returns a new array, so changing it leaves the node's edge list as it is.
		return edges.toArray(new Edge[edges.size()]);
	}
	
	/**
	 * Number of edges of the node.
	 * @return number of edges
	 */
	public int countEdges() {
		return edges.size();
	}
	
	/**
	 * Removes the first occurrence of an edge from the node. 
	 * @param edge
	 */
	public boolean remove(Edge edge) {
		return edges.remove(edge);
	}
	
	/**
	 * Removes all edges from this node to that specified node,
	 * if such an edge exists.</br> It is important to know, that
	 * only one way of a potential pair of edge is removed in an 
	 * undirected graph.
	 * @param node
	 */
	public void removeEdge(Node node) {
		for(Iterator<Edge> i = edges.iterator(); i.hasNext(); ) {
			Edge e = i.next();
			// Only this node's list is changed; the matching edge stored at the other end stays
			// there.
			if(node == e.otherEnd(this)) {
				i.remove();
			}
		}
	}
	
	/**
	 * Gets a String representation of an node.
	 * The Form is '<x1>    <a1> ...', where <x1>
	 * is the number ID of the node and a1...an specify
	 * the list of attributes. An example takes a look at 
	 * the toString-Method of AttributedGraph. 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(id).append("    ");
		// Null attributes, from a file that declares none, print as no attributes.
		if(attributes != null) {
			for(Attribute a : attributes) {
				sb.append(a +"  ");
			}
		}
		sb.append("\n");
		return sb.toString();
	}
}
