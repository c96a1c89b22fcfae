package util;

import core.Graph;

import java.util.Collection;

/**
 * Throw runtime exceptions 
 */
public final class Throw {

	/**
	 * Throws error by string template message.
	 * @param msg string template message
	 * @param args template arguments
	 */
	public static final void error(String msg, Object ... args) {
		throw new RuntimeException(String.format(msg, args));
	}
	
	/**
	 * Throws illegal argument error by string template message.
	 * @param msg string template message
	 * @param args template arguments
	 */
	public static final void illegalArgs(String msg, Object ... args) {
		throw new IllegalArgumentException(String.format(msg, args));
	}

	/**
	 * Throws null pointer error by string template message.
	 * @param msg string template message
	 * @param args template arguments
	 */
	public static final void isNull(String msg, Object ... args) {
		throw new NullPointerException(String.format(msg, args));
	}
	
	/**
	 * Check that a graph is not empty
	 * @param X input graph
	 */
	public static final void empty(Graph X) {
		// A null graph is reported the same as a graph with no nodes.
		if (X == null || X.nodes() == 0)
			throw new IllegalArgumentException("Graph is empty.");
	}
	
	public static final <T> void empty(Collection<T> coll) {
		if (coll == null || coll.isEmpty())
			throw new IllegalArgumentException("Collection is empty.");
	}
	
}
