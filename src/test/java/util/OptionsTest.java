/*
 * Checks Options parsing of a command line in which each token starting with "-" opens a flag and
 * the tokens up to the next flag are its values. Also checks the typed getters with their count
 * and range checks, and filter together with set.
 */
package util;

import static org.junit.Assert.*;

import org.junit.Test;

public class OptionsTest {

	@Test
	public void parsesFlagsWithTheirValues() {
		Options opt = new Options("-a -b 1 2 1 -c f 1 2 3 -x");
		// -a, -b, -c and -x; -a and -x carry no values.
		assertEquals(4, opt.getFlags().length);
		assertTrue(opt.has("-a"));
		assertArrayEquals(new int[]{1, 2, 1}, opt.getIntArray("-b"));
		// The second argument is the expected number of values; -b has three here, while -n with
		// one value fails for 2 below.
		assertArrayEquals(new double[]{1, 2, 1}, opt.getDoubleArray("-b", 3), 0);
		assertEquals("f", opt.getString("-c"));
		assertEquals(0, opt.getStringArray("-x").length);
		assertFalse(new Options(null).has("-x"));
	}

	@Test
	public void gettersCheckCountAndRange() {
		Options opt = new Options("-n 4 -x");
		// The range is inclusive, so 4 passes [0, 4] and fails [5, 9].
		assertEquals(4, opt.getInt("-n", 0, 4));
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
			() -> opt.getInt("-n", 5, 9));
		assertEquals("value 4 outside range [5, 9]", e.getMessage());
		// -x has no value to read, and a flag that is absent gives a null array.
		assertThrows(IllegalArgumentException.class, () -> opt.getDouble("-x"));
		assertThrows(IllegalArgumentException.class, () -> opt.getIntArray("-n", 2));
		assertNull(opt.getIntArray("-missing"));
		// Input must start with a flag, and a bare "-" is not one.
		assertThrows(IllegalArgumentException.class, () -> new Options("n 4"));
		assertThrows(IllegalArgumentException.class, () -> new Options("- 4"));
	}

	@Test
	public void filterRoundTrips() {
		Options opt = new Options("-a -b 1 2 -c x y");
		opt.set("-d", new double[]{0.5, 2});
		opt.set("-e", new int[]{7, 8});
		// Only listed flags that are present are kept, so -z is dropped and four remain; values
		// given through set read back as arrays.
		Options f = opt.filter(new String[]{"-a", "-c", "-d", "-e", "-z"});
		assertEquals(4, f.size());
		assertFalse(f.has("-b"));
		assertEquals(0, f.getStringArray("-a").length);
		assertArrayEquals(new String[]{"x", "y"}, f.getStringArray("-c"));
		assertArrayEquals(new double[]{0.5, 2}, f.getDoubleArray("-d"), 0);
		assertArrayEquals(new int[]{7, 8}, f.getIntArray("-e"));
	}
}
