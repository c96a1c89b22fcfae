package graphs;

/**
 * Type of an (integer, real, String) attribute.
 *
 */

public enum AttributeType {
	/**
	 * NUM holds double values; STR holds nominal text values.
	 */
	NUM, STR
}
