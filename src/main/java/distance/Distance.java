package distance;

/**
 * Abstract class that represents a distance between two feature vectors.
 * 
 *
 */

public abstract class Distance {

	/**
	 * Distance between two node feature vectors.
	 * 
	 * @param x  - a-th node feature vector
	 * @param y  - b-th node feature vector
	 * @return distance
	 */
	public abstract double node_dis(double[] x, double[] y);
	
	/**
	 * Similarity between two node feature vectors.
	 * 
	 * @param x - a-th node feature vector
	 * @param y - b-th node feature vector
	 * @return similarity
	 */
	public abstract double node_sim(double[] x, double[] y);
	
	/**
	 * Distance between two edge feature vectors.
	 * 
	 * @param x  - a-th edge feature vector
	 * @param y  - a b-th edge feature vector
	 * @return distance
	 */
	public abstract double edge_dis(double[] x, double[] y);
	
	/**
	 * Similarity between two edge feature vectors.
	 * 
	 * @param x  - a-th edge feature vector
	 * @param y  - a b-th edge feature vector
	 * @return similarity
	 */
	public abstract double edge_sim(double[] x, double[] y);
	
	/**
	 * Gets distance name.
	 * @return distance name
	 */
	public abstract String getName();

}
