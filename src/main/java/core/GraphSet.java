package core;

import java.util.ArrayList;

import util.Throw;

/**
 *
 * 
 * <p>
 * A convenience class extending ArrayList<Graph>.<br>
 * 
 * 
 *
 */
public class GraphSet extends ArrayList<Graph> {
	
	
	
	/**
	 * Adds graphs from graph set X to this graph set
	 * and returns true (as specified by {@link java.util.Collection#add}).
	 * Returns false if X is empty or null.
	 */
	public boolean add(GraphSet X) {
		// Adding an empty set or null leaves this set unchanged and reports false.
		if (X == null || X.isEmpty())
			return false;
		for (Graph x : X)
			add(x);
		return true;
	}
	
	
	
	@Override
	public boolean add(Graph x) {
		// Every add goes through Throw.empty, including adds from add(GraphSet) and subList.
		Throw.empty(x);
		return super.add(x);		
	}
			
	
	
	
	/**
	 * Creates and returns a new graph set containing all graphs of this graph set 
	 * that lie in interval [ from, to ).
	 */
	@Override
	public GraphSet subList(int from, int to) {
		// The interval must be non-empty and inside the set, e.g. [0, size()) selects everything.
		if (from < 0 || to <= from || size() < to) {
			String msg = "Invalid sub-interval: [%d, %d].";
			Throw.illegalArgs(msg, from, to);
		}
		
		GraphSet X = new GraphSet();
		
		for (int i = from; i < to; i++) {
			// Graphs are shared with this set, not copied; cp() makes deep copies.
			X.add( this.get(i) );
		}
		return X;
	} 
	
	
	
	
	/**
	 * Returns a copy of this graph set.
	 */
	public GraphSet cp() {
		GraphSet X = new GraphSet();
		for (Graph x : this) {
			X.add(x.cp());
		}
		return X;
	} // cp()
	
	
	
	/**
	 * Returns class label of i-th graph.
	 * @param index  index of graph
	 */
	public int classlabel(int index) {
		if (index < 0 || size() <= index) {
			Throw.illegalArgs("Invalid index: %d.", index);
		}
		return get(index).classlabel();
	}
	

	
	
	/**
	 * Returns output label of i-th graph.
	 * @param index  index of graph
	 */
	public double outputlabel(int index) {
		if (index < 0 || size() <= index) {
			Throw.illegalArgs("Invalid index: %d.", index);
		}
		return get(index).outputlabel();
	}
	
	
	
	
	/**
	 * Returns array of graphs.
	 */
	@Override
	public Graph[] toArray() {
		// Returns a typed Graph[] in place of the Object[] that ArrayList returns, so callers can
		// index graphs without casting.
		return toArray( new Graph[size()] );
	}
	
	
	
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		int i = 0;
		for (Graph x : this) {
			s.append(""+i+". ");
			s.append(x);
			i++;
		}
		return s.toString();
	}
	
	
	
} // GraphSet
