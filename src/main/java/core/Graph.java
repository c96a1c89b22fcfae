package core;

import java.util.ArrayList;

import util.Array;
import util.RND;
import util.Throw;
import util.Utils;

/**
 *
 * 
 * <p>
 * Graph instance (G, y), describing a graph G with output value y.<br>
 *
 *
 */
public class Graph {

   double y = Double.NaN;        // output label 

   double [][][] x;              // x[node][node][component]

   int [][] adj;                 // adj[i] = {j_1, j_2, ...} list of neighbors of i

   int n_nodes;                  // number of nodes

   int n_edges;                  // number of edges


	
	
	
	
	/**
	 * Constructor (no output label).
	 */
   public Graph(double [][][] x) {
      this.x = x;
      init();
   } 
	
	
	/**
	 * Constructor.
	 */
   public Graph(double [][][] x, double y) {
      this.x = x;
      this.y = y;
      init();
   }
	
	
	
   /**
    * Private constructor.
    */ 
   private Graph() {}
	
	
	
	/**
	 * Initializes class members.
	 */
   private void init() {
      if (x == null || x.length == 0) {
         // A null or empty matrix becomes a 1-node graph with no attribute, so n_nodes is never 0.
         x = new double[ 1 ][ 1 ][ ];
      }   
      n_nodes = x.length;
      n_edges = 0;
      adj = new int[ n_nodes ][ ];
      ArrayList<Integer> list = new ArrayList<Integer>(n_nodes);
      for (int i = 0; i < n_nodes; i++) {
         list.clear();
         for (int j = 0; j < n_nodes; j++) {
            // Diagonal entries are node attributes, so they never count as neighbors; every
            // non-zero off-diagonal entry counts as a directed edge.
            if (!Array.zero(x[ i ][ j ]) && i != j) {
               list.add(j);
            }
            
            // If x_ij and x_ji are the same array object, x_ji gets its own copy, so that in-place
            // changes to one edge do not change the other.
            if (x[ i ][ j ] == x[ j ][ i ] && x[ i ][ j ] != null && i != j) {
               x[ j ][ i ] = Array.cp( x[ i ][ j ] );
            }
            
         }
         adj[ i ] = Array.toIntArray(list);
         // n_edges counts directed entries, so an undirected edge stored both ways counts twice.
         n_edges += adj[ i ].length;
      }   
   } // init()
	

	
	/**
	 * Returns a copy of this graph.
	 */
   public Graph cp() {
      Graph g = new Graph();
      g.y = y;
      g.x = Array.cp(x);
      g.adj = Array.cp(adj);
      g.n_nodes = n_nodes;
      g.n_edges = n_edges;
      
      return g;
   }
	
	
	
	/**
	 * Returns true if this equals o.
	 */
   @Override
   public boolean equals(Object o) {
      if (o instanceof Graph) {
         return Array.equals(this.x, ((Graph)o).x);
      }
      return false;
   } 
	
	
	
	/**
	 * Returns number of nodes.
	 */
	public int nodes() {
		return n_nodes;
	}
	
	
	
	/**
	 * Returns number of edges.
	 */
	public int edges() { 
		return n_edges;
	}
	
	
	

	public int deg(int i) {
		if (i < 0 || n_nodes <= i)
			return 0;
		return adj[i].length;
	}
	
	
	/**
	 * Returns x.
	 */
	public double[][][] matrix() {
		return x;
	}
	
	/**
	 * Returns adjacency list.
	 */
	public int [][] adjacencyList() {
		return adj;
	}
	

	
	/**
	 * Returns int(y).
	 */
	public int classlabel() {
		if (Utils.isMissingValue(y))
			Throw.error("Missing class label y.");
		
		return (int)y;
	}
	

	/**
	 * Returns y.
	 */
	public double outputlabel() {
		if (Utils.isMissingValue(y))
			Throw.error("Missing value y.");
		
		return y;
	}
	
	
	/**
	 * Returns true if this graph has a label.
	 */
	public boolean hasLabel() {
		return ! Utils.isMissingValue( y );
	}
	

	/**
	 * Returns dimension of node attributes x_i.
	 */
   public int dimNodes() {
      for (int i = 0; i < n_nodes; i++) {
         // Only the first node with a non-zero attribute decides the dimension; 0 means every node
         // attribute is zero.
         if (!Array.zero( x[ i ][ i ] )) {
            return x[ i ][ i ].length;
         }
      }
      return 0;
   } 
   

	
	/**
	 * Returns dimension of edge attributes x_ij.
	 */
   public int dimEdges() {
      for (int i = 0; i < n_nodes; i++) {
         for (int j = 0; j < n_nodes; j++) {
            if (! Array.zero( x[ i ][ j ] ) && i != j) {
               return x[ i ][ j ].length;
            }
         }   
      }   
      return 0;
   }
	

	
	/*
	 * Returns true if x_i and x_ij are zero for 
	 * each i and j.
	 */
	public boolean isZero() {
		for (int i = 0; i < n_nodes; i++) {
			if ( ! Array.zero( x[ i ][ i ] ) ) {
				return false;
			}

			int degree = adj[ i ].length;
			for (int j = 0; j < degree; j++) {
				int j0 = adj[ i ][ j ];
				if ( ! Array.zero( x[ i ][ j0 ] ) ) {
					return false;

				}
			}
		}
		return true;
	} 

	
	
	/**
	 * Sets class label.
	 */
	public void setClassLabel(int classLabel) {
		y = classLabel;
	}
	
	
	/**
	 * Sets y.
	 */
	public void setValue(double y) {
		this.y = y; 
	}
	

	/**
	 * Multiplies x_i and x_ij with c.
	 */
	public Graph scale(double c) {
      for (int i = 0; i < n_nodes; i++) {
         // Only diagonal entries and entries listed in adj are scaled; this works in place and
         // returns this for chaining.
         x[ i ][ i ] = Array.mult(c, x[ i ][ i ]);
         int degree = adj[ i ].length;
         for (int j = 0; j < degree; j++) {
            int j0 = adj[ i ][ j ];
            x[ i ][ j0 ] = Array.mult(c, x[ i ][ j0 ]);
         }
      }
		
		
		return this;		
	}

	
	/**
	 * Shuffles nodes of this graph according to permutation f, 
	 * so that each connection from i to j becomes a connection from f(i) to f(j).
	 */
	public Graph permute(int [] f) {
		double [][][] _x = new double[ n_nodes ][n_nodes][];
		int [][] _adj = new int[ n_nodes ][];
		for (int i = 0; i < n_nodes; i++) {
			int fi = f[ i ];
			int degree = adj[ i ].length;
			// Entries that are not listed in adj stay null in the permuted matrix, even if they
			// were zero arrays before.
			_x[ fi ][ fi ] = x[ i ][ i ];
			_adj[ fi ] = new int[ degree ] ;
			for (int j = 0 ; j < degree; j++) {
				int j0 = adj[ i ][ j ];
				int fj = f[ j0 ];
				_x[ fi ][ fj ] = x[ i ][ j0 ];
				// Neighbor order is kept, so _adj[f(i)] lists the images of adj[i] in the same
				// order.
				_adj[ fi ][ j ] = fj;
			} 
		} 
		x = _x;
		adj = _adj;
		return this;
	} 

	/**
	 * Shuffles nodes of this graph according to a random permutation, 
	 * so that each connection from i to j becomes a connection from f(i) to f(j).
	 */
	public Graph permute() {
		int [] f = new int[ n_nodes ];
		for (int i = 0; i < n_nodes; i++) {
			f[ i ] = i;
		}
		f = RND.permute(f);
		permute(f);
		return this;
	} 


	
	/**
	 * Resizes this graph to size, size > n_nodes by adding 
	 * zero nodes x_i and connections x_ij.
	 */
	public Graph grow(int size) {
		if (size <= n_nodes)
			return this;
		
		// New rows and columns stay null and the new nodes get empty neighbor lists; n_edges stays
		// the same.
		double [][][] _x = new double[ size ][ size ][];
		int [][] _adj = new int[ size ][ 0 ];
		for (int i = 0; i < n_nodes; i++) {
         _adj[ i ] = adj[ i ];
         for (int j = 0; j < n_nodes; j++) {
            _x[ i ][ j ] = x[ i ][ j ];
         }
      }
		x = _x;
		n_nodes = size;
		adj = _adj;
		return this;
	}
	
	
	
	
	/**
	 * Resizes this graph to size, 1 <= size < n_nodes by removing 
	 * nodes with indices size, ..., n_nodes - 1 and corresponding
	 * rows from the adjacency matrix x.
	 */
	public Graph shrink(int size) {
		// Because size == n_nodes is rejected here, the equality check below never returns.
		if (size < 1 || n_nodes <= size)
			Throw.illegalArgs("Invalid size: %d", size);
	 
		if (size == n_nodes)
			return this;
		
		double [][][] _x = new double[ size ][ size ][];
		for (int i = 0; i < size; i++) {
         for (int j = 0; j < size; j++) {
            _x[ i ][ j ] = x[ i ][ j ];
         }
      }
		x = _x;
		// Adjacency and edge count are rebuilt, since edges to removed nodes disappear.
		init();
		return this;		
	}
	
	
	
	@Override
	public String toString() {
		String format = "%1.3f  ";

		StringBuilder s = new StringBuilder();
		s.append("graph \n")
		 .append("\t").append("nodes = ").append( n_nodes ).append("\n")
		 .append("\t").append("edges = ").append( edges() ).append("\n")
		 .append("\t").append("class = ").append( y ).append("\n");

		s.append("nodes:\n");

		for (int i = 0; i < n_nodes; i++) {
			s.append("\t[").append(i).append("] : ");
			s.append(Array.toString(x[ i ][ i ], format));
			s.append("\n");
		}


		s.append("edges:\n");
		for (int i = 0; i < n_nodes; i++) {
			int deg = adj[ i ].length;
			for (int j = 0; j < deg; j++) {
				int j0 = adj[ i ][ j ];
				s.append("\t[").append(i).append(", ").append(j0).append("] : ");
				s.append(Array.toString(x[ i ][ j0 ], format));
				s.append("\n");
			}
		}

		s.append("** ** **\n");
		return s.toString();
	}
	

	
} // Graph
