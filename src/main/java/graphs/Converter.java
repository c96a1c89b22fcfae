package graphs;

import core.Graph;
import core.GraphSet;

import java.util.HashMap;

import util.Array;
import util.Throw;

/**
 * Converts an attributed graph set into a graph set of
 * feature matrices.
 */

public class Converter {

	AttributedGraphSet AX;
	AttributeMap labels;
	AttributeMap[] nodeAttr;
	AttributeMap[] edgeAttr;
	
	public static GraphSet transform(AttributedGraphSet X) {
		Converter c = new Converter(X);
		return c.transform();
	}
	
	private Converter(AttributedGraphSet X) {
		this.AX = X;
		this.labels = new AttributeMap();
		nodeAttr = setAttrMap(AX.dimNodes());
		edgeAttr = setAttrMap(AX.dimEdges());
	}
	
	private GraphSet transform() {
		// All maps must be filled from every graph first, so indices and dimensions are fixed
		// before any matrix is built.
		collectData();
		
		GraphSet X = new GraphSet();
		for(AttributedGraph x : AX) {
			X.add(toGraph(x));
		}
		return X;
	}
	
	private void collectData() {
		for(AttributedGraph x : AX) {
			if(x == null) {
				Throw.isNull("Graph is null.");
			}
			labels.add(x.getLabel());
			collectNodeData(x);
			collectEdgeData(x);
		}
	}
	
	private void collectNodeData(AttributedGraph ax) {
		int nNodes = ax.nodes();
		Node node;
		for(int i=0; i<nNodes; i++) {
			node = ax.get(i);
			collectData(node.attributes(), AX.nodeAttributeTypes(), nodeAttr);
		}
	}
	
	private void collectEdgeData(AttributedGraph ax) {
		for(Node n : ax) {
			for(Edge e : n.edges()) {
				collectData(e.attributes(), AX.edgeAttributeTypes(), edgeAttr);
			}
		}
	}
	
	private void collectData(Attribute[] attr, AttributeType[] type, AttributeMap[] map) {
		// Attributes beyond type.length are ignored. A shorter array throws on index.
		if(attr == null || type == null) return;
		int dim = type.length;
		for(int i=0; i<dim; i++) {
			map[i].add(attr[i]);
		}
	}
	
	private AttributeMap[] setAttrMap(int n) {
		AttributeMap[] map = new AttributeMap[n];
		for(int i=0; i<n; i++) {
			map[i] = new AttributeMap();
		}
		return map;
	}
	
	private Graph toGraph(AttributedGraph ax) {
		if(ax == null) return null;
		double[][][] m = matrix(ax);
		m = symmetrify(m);
		Graph x = new Graph(m);
		x.setClassLabel(getLabel(ax));
		return x;
	}
	
	private int getLabel(AttributedGraph ax) {
		return labels.getIndex(ax.getLabel());
	}
	
	private double[][][] matrix(AttributedGraph ax) {
		int nNodes = ax.nodes();
		// Diagonal cells hold node feature vectors and off-diagonal cells hold edge vectors. A
		// null cell means there is no edge.
		double[][][] m = new double[nNodes][nNodes][];
		
		/* Dimension of node feature space */
		final int node_dim = AttributeMap.getDimension(nodeAttr);
		
		/* Dimension of edge feature space */
		final int edge_dim = AttributeMap.getDimension(edgeAttr);

		int dimN = AX.dimNodes();
		int dimE = AX.dimEdges();
		
		/* This HashMap maps node Ids to matrix indices in list order. */ 
		HashMap<Integer, Integer> node_id = new HashMap<>(ax.nodes(), 1f);
		for(Node node : ax) {
			// Matrix indices follow list order. A repeated node id overwrites the earlier one,
			// leaving a row unused.
			node_id.put(node.id(), node_id.size());
		}
		
		for(Node node : ax) {
			int i = node_id.get(node.id());
			// String attributes become one-hot positions inside the global feature space, while
			// numeric ones keep their raw value at the shared index.
			m[i][i] = new double[node_dim];
			
			/* Loading of node attributes */
			Attribute[] n_attr = node.attributes();
			for(int k=0; k<dimN; k++) {
				int index = AttributeMap.getIndex(
					nodeAttr, n_attr[k], k);
				
				/* If the attribute is of numerical type
				 * the value of the attribute is used directly. */
				if(n_attr[k].isNumber()) {
					m[i][i][index] = n_attr[k].numValue();
				}else {
					m[i][i][index] = 1;
				} 
			}
			
			/* Loading of edge information */
			for(Edge e : node.edges()) {
				// A self-loop gives j == i; it is skipped, since the diagonal holds the node vector.
				int j = node_id.get(e.otherEnd(node).id());
				if(j == i) continue;
				// Several edges between the same pair keep only the last edge's vector.
				m[i][j] = new double[edge_dim];
				
				/* Loading of edge attributes */
				Attribute[] e_attr = e.attributes();
				for(int k=0; k<dimE; k++) {
					int index = AttributeMap.getIndex(
						edgeAttr, e_attr[k], k);
					
					/* If the attribute is of numerical type
					 * the value of the attribute is used directly. */
					if(e_attr[k].isNumber()) {
						m[i][j][index] = e_attr[k].numValue();
					}else {
						m[i][j][index] = 1;
					} 
				}
			}
		}
		return m;
	}
	
	private double[][][] symmetrify(double[][][] x) {
		// Directed sets are returned unchanged.
		if(x == null || !AX.undirected()) return x;
		int n = x.length;
		for(int i=0; i<n; i++) {
			for(int j=i+1; j<n; j++) {
				if(x[i][j] == null && x[j][i] != null) {
					// The vector is copied, not shared, so the two directions can be changed on
					// their own.
					x[i][j] = Array.cp(x[j][i]);
				}
				
				if(x[i][j] != null && x[j][i] == null) {
					x[j][i] = Array.cp(x[i][j]);
				}
			}
		}
		return x;
	}
}
