/*
 * Holds attributed graphs together with the expected label type, per-position node and edge
 * attribute types and the edge direction, and screens each graph against them when it is added.
 * The setters must be called before any add, since the checks read labelType and the type arrays.
 * Rejection is signalled by the Throw calls inside the checks; check itself returns true once they
 * pass. Converter later reads this metadata to size its attribute maps and to decide whether edges
 * are mirrored.
 */
package graphs;

import java.util.ArrayList;

import util.Throw;

/**
 * A set of Graphs <code>ArrayList&#60;AttributedGraph&#62;</code>
 * and it stores some meta information of the data to describe and
 * check it. The method {@code add(AttributedGraph)} of 
 * {@code ArrayList&#60;AttributedGraph&#62;} is overridden
 * to check each graph against the meta information before adding it.
 * 
 *
 */

@SuppressWarnings("serial")
public class AttributedGraphSet extends ArrayList<AttributedGraph> {

	/**
	 * Position k gives the expected type of every node's k-th attribute; null stands for no node
	 * attributes, so dimNodes gives 0.
	 */
	AttributeType[] nodeAttributeTypes;
	AttributeType[] edgeAttributeTypes;
	AttributeType labelType;
	boolean undirected;
	
	/**
	 * Checks and adds an attributed graph to the list.
	 */
	@Override
	public boolean add(AttributedGraph graph) {
		if(check(graph)) {
			return super.add(graph);
		}
		return false;
	}
	
	public AttributeType[] nodeAttributeTypes() {
		return nodeAttributeTypes;
	}
	
	public AttributeType[] edgeAttributeTypes() {
		return edgeAttributeTypes;
	}
	
	public AttributeType labelType() {
		return labelType;
	}
	
	public int dimNodes() {
		return (nodeAttributeTypes == null ? 0 : nodeAttributeTypes.length);
	}
	
	public int dimEdges() {
		return (edgeAttributeTypes == null ? 0 : edgeAttributeTypes.length); 
	}
	
	public boolean undirected() {
		return undirected;
	}
	
	public void setNodeAttributeType(AttributeType[] nodeAttributeTypes) {
		this.nodeAttributeTypes = nodeAttributeTypes;
	}
	
	public void setEdgeAttributeType(AttributeType[] edgeAttributeTypes) {
		this.edgeAttributeTypes = edgeAttributeTypes;
	}
	
	public void setLabelType(AttributeType labelType) {
		this.labelType = labelType;
	}
	
	public void setEdgeType(boolean undirected) {
		this.undirected = undirected;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(header());
		for(AttributedGraph x : this) {
			sb.append(x).append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * Writes each type list on one line, separated by spaces, then the edge direction and label
	 * type, before the graph data.
	 */
	private String header() {
		StringBuffer sb = new StringBuffer();
		sb.append("*** Metainfo ******************\n");
		
		int n = dimNodes();
		sb.append("node attribute type \t");
		for(int i=0; i<n; i++) {
			sb.append(nodeAttributeTypes[i]).append(" ");
		}
		sb.append("\n");
		
		n = dimEdges();
		sb.append("edge attribute type \t");
		for(int i=0; i<n; i++) {
			sb.append(edgeAttributeTypes[i]).append(" ");
		}
		sb.append("\n");

		String type = (undirected ? "undirected" : "directed");
		sb.append("edge type           \t").append(type).append("\n");
		sb.append("label type          \t").append(labelType).append("\n");
		sb.append("\n");
		sb.append("*** Data").append(" **********************\n\n");
		return sb.toString();
	}

	private boolean check(AttributedGraph graph) {
		if(graph == null) {
			Throw.isNull("Graph is null.");
		}
		checkLabel(graph);
		checkNodes(graph);
		checkEdges(graph);
		return true;
	}
	
	/**
	 * The graph must carry a non-null label whose type equals labelType.
	 */
	private void checkLabel(AttributedGraph graph) {
		Attribute label = graph.getLabel();
		if(!labelType.equals(label.type())) {
			Throw.error("Incompatible label type");
		}
	}
	
	private void checkNodes(AttributedGraph graph) {
		int nNodes = graph.nodes();
		Node node;
		for(int i=0; i<nNodes; i++) {
			node = graph.get(i);
			boolean ok = check(node.attributes(), nodeAttributeTypes);
			if(!ok) {
				Throw.error("Incompatible node attributes");
			}
		}
	}
	
	private void checkEdges(AttributedGraph graph) {
		for(Node n : graph) {
			for(Edge e : n.edges()) {
				boolean ok = check(e.attributes(), edgeAttributeTypes);
				if(!ok) {
					Throw.error("Incompatible edge attributes");
				}
			}
		}
	}
	
	/**
	 * A null attribute array passes, as does an empty one when no types are declared; otherwise
	 * lengths must match and types agree position by position, e.g. values (3, "a") pass against
	 * {NUM, STR} but fail against {STR, NUM} at position 0.
	 */
	private boolean check(Attribute[] attr, AttributeType[] type) {
		if(attr == null) return true;
		if(attr.length == 0 && type == null) {
			return true;
		}
		if(attr.length != type.length) return false;
		
		int dim = type.length;
		for(int i=0; i<dim; i++) {
			if(type[i] != attr[i].type()) return false;
		}
		return true;
	}
}
