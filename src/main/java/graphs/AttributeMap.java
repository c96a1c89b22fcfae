package graphs;

import java.util.LinkedHashMap;

/**
 * This class represents a map <code>LinkedHashMap&#60;Attribute, Integer&#62;</code>.
 * The integer index is determined by the number
 * of already stored entries, hence starts with 0 and leads gapless
 * up to <code>size()-1</code>. Numerical type values share a single
 * <code>null</code> entry with index <code>0</code>.
 * 
 *
 */

public class AttributeMap extends LinkedHashMap<Attribute, Integer> {

	/**
	 * Adds a nominal attribute if it is not already added.
	 * For an attribute of numerical type only a <code>null</code>
	 * entry with index 0 is stored.<br>
	 * A nominal attribute gets its index by the current size of the map.
	 * @param attr
	 */
	public void add(Attribute attr) {
		// Every numeric attribute shares one null key at index 0, because its value goes straight
		// into one slot.
		if (attr.isNumber()) {
			put(null, 0);
		} else if (!containsKey(attr)) {
			// Indices are given in order of first insertion without gaps. This depends on keys
			// never being removed.
			put(attr, size());
		}
	}
	

	/**
	 * This method returns the index of an attribute.
	 * An attribute with a numerical type value has always
	 * index 0.
	 * @param attr - attribute to find the index
	 * @return index of the attribute
	 * @exception RuntimeException, if the attribute is nominal and inexistent
	 */
	public int getIndex(Attribute attr) {
		if (attr.type() == AttributeType.STR) {
			Integer idx = get(attr);
			if(idx==null) {
				throw new RuntimeException("Unknown attribute");
			}else {
				return idx;
			}
				
		}
		// Numeric attributes always map to index 0, matching the single null entry.
		return 0;
	}
	
	/**
	 * An offset, the sum of the sizes of all maps before position
	 * <code>pos</code>, makes it possible to get a distinct index
	 * over the whole array of maps.
	 * @param attrMap - the array of maps of the node or edge attributes 
	 * @param attr - the attribute to find index
	 * @param pos - the position in the array attrMap
	 * @return the index of the attribute, or -1 if attrMap is null
	 */
	public static int getIndex(AttributeMap[] attrMap, Attribute attr, int pos) {
		// Earlier maps give an offset. Example: sizes {3,1}, pos 1, numeric attribute gives 3 + 0
		// = 3.
		if (attrMap == null) return -1;
		int index = 0;
		for (int i=0; i<pos; i++) {
			index += attrMap[i].size();
		}
		index += attrMap[pos].getIndex(attr);
		return index;
	}
	
	/**
	 * Gets the dimension of the feature space as the sum of
	 * the sizes of all maps.
	 * @param attrMap - the array of maps of the node or edge attributes
	 * @return dimension of feature space, or -1 if attrMap is null
	 */
	public static int getDimension(AttributeMap[] attrMap) {
		if (attrMap == null) return -1;
		int n = attrMap.length;
		int dim = 0;
		for (int i=0; i<n; i++) {
			dim += attrMap[i].size();
		}
		return dim;
	}
}
