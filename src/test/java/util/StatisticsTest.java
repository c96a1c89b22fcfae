/*
 * Checks mean, variance and standard deviation of vectors and of matrix columns, with and without
 * a given mean.
 */
package util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatisticsTest {

	@Test
	public void ofVectors() {
		double[] x = {1, 3};
		assertEquals(2, Statistics.mean(x), 0);
		// Variance divides by n: around 2 it is (1 + 1)/2 = 1, and around 3 it is (4 + 0)/2 = 2.
		assertEquals(1, Statistics.variance(x), 0);
		assertEquals(2, Statistics.variance(x, 3), 0);
		assertEquals(1, Statistics.std(x), 0);
		assertEquals(Math.sqrt(2), Statistics.std(x, 3), 0);
		// An empty vector has mean 0, and a null vector has deviation 0.
		assertEquals(0, Statistics.mean(new double[0]), 0);
		assertEquals(0, Statistics.std((double[]) null), 0);
	}

	@Test
	public void ofMatrixColumns() {
		double[][] x = {{1, 10}, {3, 30}};
		assertArrayEquals(new double[]{2, 20}, Statistics.mean(x), 0);
		// Columns {1, 3} and {10, 30} give variances 1 and 100; around 3 and 30 they give 2 and
		// 200.
		assertArrayEquals(new double[]{1, 100}, Statistics.variance(x), 0);
		assertArrayEquals(new double[]{1, 10}, Statistics.std(x), 0);
		assertArrayEquals(new double[]{2, 200}, Statistics.variance(x, new double[]{3, 30}), 0);
		// a mean of the wrong length falls back to the column means
		assertArrayEquals(new double[]{1, 10}, Statistics.std(x, new double[]{0}), 0);
		// A matrix with no rows gives null.
		assertNull(Statistics.std(new double[0][]));
	}
}
