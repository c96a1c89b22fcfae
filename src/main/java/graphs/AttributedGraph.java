package graphs;

import java.util.LinkedList;

/**
 * This class represents a directed or undirected
 * graph with nodes and edges as objects with 
 * attributes. <code>LinkedList&#60;Node&#62;</code> 
 * is the inherited backbone to store the nodes, but the 
 * edges are stored in the nodes itself as a 
 * <code>LinkedList&#60;Edge&#62;</code>. Each graph has an Id and a label. 
 * 
 *
 */

@SuppressWarnings("serial")
public class AttributedGraph extends LinkedList<Node> {
	
	private final String id;
	private Attribute label; 
	
	/**
	 * Constructor.
	 */
	public AttributedGraph(String id) {
		this.id = id;
	}
	
	/**
	 * Number of nodes in the graph.
	 * @return The number of nodes.
	 */
	public int nodes() {
		return this.size();
	}
	
	/**
	 * Number of edges in the graph.
	 * @return The number of edges.
	 */
	public int edges() {
		int count = 0;
		for(Node node : this) {
			count += node.countEdges();
		}
		return count;
	}
	
	/**
	 * The Id of this graph.
	 * @return Id of the graph.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Gets the label of the graph.
	 * @return the label
	 */
	public Attribute getLabel() {
		return label;
	}
	
	/**
	 * Removes a node and removes all edges to that specified node.
	 * @param node - Node to remove.
	 */
	public boolean remove(Node node) {
		// Edges pointing at the node are dropped from every node first, so no edge is left
		// referring to a removed node.
		for(Node n : this) {
			n.removeEdge(node);
		}
		// Removal is by equals on Node, which is not overridden, so it matches by identity.
		return super.remove(node);
	}
	
	/**
	 * Sets the label of the graph.
	 * @param label
	 */
	public void setLabel(Attribute label) {
		this.label = label;
	}
	
	/**
	 * This method gives a String representation of the graph.
	 * Example:<br>
	 * 
	 * <div style="border:1px black solid; padding:10px;"><code>
	 * graph test<br>
	 * label Good<br>
	 * nodes 2<br>
	 * edges 3<br><br>
	 * nodes:<br>
	 * 0    a  b<br>
	 * 1    c  d<br><br>
	 * edges:<br>
	 * 0 1    a  d<br>
	 * 0 1    a  b<br>
	 * 0 0    f  g<br>
	 * ************************************************
	 * </code></div>
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("graph ").append(id).append("\n");
		// The label may be null; it is then printed as "null".
		sb.append("label ").append(label).append("\n");
		
		sb.append("nodes ").append(nodes()).append("\n");
		sb.append("edges ").append(edges()).append("\n");
		sb.append("\n");
		
		sb.append("nodes:\n");
		for(Node n : this) {
			sb.append(n);
		}
		sb.append("\n");
		
		sb.append("edges:\n");
		for(Node n : this) {
			// Each edge prints once per node that stores it. An undirected pair stored on both
			// ends appears twice.
			for(Edge e : n.edges()) {
				sb.append(e);
			}
		}
		
		for(int i=0;i<80;i++) {
			sb.append("*");
		}
		sb.append("\n");
		return sb.toString();
	}
}
