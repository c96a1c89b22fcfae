/*
 * Marks missing numbers as NaN, which == cannot detect but Double.isNaN can.
 */
package util;

public class Utils {
	public static final double MISSING_VALUE = Double.NaN;
	
	public static final boolean isMissingValue(double value) {
		if (Double.isNaN(value)) {
			return true;
		}
		return false;
	}
}
