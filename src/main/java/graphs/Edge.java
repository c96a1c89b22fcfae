package graphs;

import util.Throw;

/**
 * This class represents the edges.
 *
 */

public class Edge {

	/**
	 * Source node, target node and array for the edges attributes. 
	 */
	Attribute[] attributes;
	Node source;
	Node target;

	/**
	 * Constructor.
	 */
	public Edge(Node source, Node target, Attribute[] attributes) {
		if(source == null || target == null) {
			// Both ends must be non-null; attributes may be null.
			Throw.illegalArgs("End node is null.");
		}
		this.source = source;
		this.target = target;
		this.attributes = attributes;	
	}

	/**
	 * Gets the other end of the edge. If the given node is not an end of
	 * the edge, the method return null.
	 * @param node - end of the edge.
	 * @return The other end or null.
	 */
	public Node otherEnd(Node node) {
		// Ends are compared by identity. For a self-loop, source is returned first and the result
		// is the same node.
		if(node == source) {
			return target;
		}else if(node == target) {
			return source;
		}
		return null;
	}

	/**
	 * Gets the source Node of the edge, the source node is
	 * where the edge starts.
	 * @return Source node.
	 */
	public Node source() {
		return source;
	}

	/**
	 * Source node ID of the edge.
	 * @return Source node ID.
	 */
	public int sourceId() {
		return source.id();
	}

	/**
	 * Gets the target Node of the edge, the target node is
	 * where the edge ends.
	 * @return Target node.
	 */
	public Node target() {
		return target;
	}

	/**
	 * Target node ID of the edge.
	 * @return Target node ID.
	 */
	public int targetId() {
		return target.id();
	}

	/**
	 * Get the edges attributes.
	 * @return attributes
	 */
	public Attribute[] attributes() {
		return attributes;
	}
	
	/**
	 * This method returns a String representation of an edge.
	 * It has the form '<x1> <x2>    <a1> ... ', where <x1> and <x2>
	 * are the number IDs of the nodes, where the edge starts and ends.
	 * Moreover, a1..an specifies the list of attributes of the edge.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The form is source and target ids, then attributes, each followed by two spaces.
		sb.append(source.id()).append(" ").append(target.id()).append("    ");
		if(attributes != null) {
			for(Attribute a : attributes) {
				sb.append(a +"  ");
			}
		}
		sb.append("\n");
		return sb.toString();
	}
}
