package graphs;

import util.Throw;

/**
 * Attribute of a (vertex or edge) node or a graph label.
 * 
 *
 */

public class Attribute implements Comparable<Attribute> {

	private static final double EPS = 1e-10;
	private final double nval;
	private final String sval;
	private final AttributeType type;
	
	/**
	 * Constructor for double values.
	 * @param val
	 */
	public Attribute(double val) {
		nval = val;
		// Values within 1e-10 of their int cast print without a fraction, so 3.0 becomes "3". Two
		// numbers with the same text are then equal and hash alike.
		if (Math.abs(val - (int)val) < EPS) sval =  Integer.toString((int)nval); 
		else sval = Double.toString(val);
		type = AttributeType.NUM;
	}
	
	/**
	 * Constructor for String values.
	 * @param val
	 */
	public Attribute(String val) {
		// Strings are trimmed, so " a" and "a" give equal attributes.
		sval = (val != null ? val.trim() : null);
		nval = 0;
		type = AttributeType.STR;
	}
	
	/**
	 * Checks if the attribute is of numerical type.
	 * @return true if attribute is of numerical type, o/w returns false
	 */
	public boolean isNumber() {
		if(type == AttributeType.NUM) return true;
		return false;
	}
	
	/**
	 * Checks if the attribute is of String type.
	 * @return true if attribute is of String type, o/w returns false
	 */
	public boolean isString() {
		if(type == AttributeType.STR) return true;
		return false;
	}
	
	/**
	 * Gets the type of the attribute.
	 * @return type of attribute
	 */
	public AttributeType type() {
		return type;
	}
	
	/**
	 * Gets the attributes value if the attribute is of numerical type.
	 * @return numerical attributes value 
	 * @exception RuntimeException
	 */
	public double numValue() {
		// Only numeric attributes have a meaningful numeric value; a string one would otherwise
		// report 0.
		if(type == AttributeType.STR) Throw.error("Attribute is of type 'STR'.");
		return nval;
	}
	
	/**
	 * Gets the attributes String value.
	 * @return String attributes value
	 */
	public String strValue() {
		return sval;
	}
	
	/**
	 * Returns a String representation of the attribute.
	 */
	@Override
	public String toString() {
		return sval;
	}
	
	/**
	 * Compares attributes by the ordering of their String values.
	 */
	@Override
	public int compareTo(Attribute attr) {
		if(attr == null) throw new NullPointerException();
		// Comparison is by text only, so the numbers order lexically: "10" comes before "9".
		return sval.compareTo(attr.sval);
	}
	
	/**
	 * If the specified object is an Attribute with an equal String value,
	 * or an object equal to this attribute's String value, the method
	 * returns true.
	 * @param o - object to compare
	 * @return true, if the objects are not distinct
	 */
	@Override
	public boolean equals(Object o) {
		// Equality uses the text alone, so the number 1 equals the string "1", and an Attribute
		// equals a plain String with the same text.
		if (o instanceof Attribute) {
			return sval.equals(((Attribute)o).sval);
		}
		return sval.equals(o);
	}
	
	/**
	 * Returns the hash code of the attributes String representation.
	 * @return hash code
	 */
	@Override
	public int hashCode() {
		return sval.hashCode();
	}

}
