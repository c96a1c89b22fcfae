/*
 * Runs the program's entry points with standard output captured and checks the printed report by
 * finding titled blocks of number rows. numbers turns one printed line into doubles, block
 * collects the rows under an exact title line up to the next blank line, and std reads the value
 * after the standard deviation prefix. The first test compares each graph block with the graphs
 * loaded from Main.file and checks the shapes of the mean and distance blocks. The second checks
 * the two-graph example's mean diagonal, deviation and distances.
 */
package app.flies;

import static org.junit.Assert.*;

import core.GraphSet;

import io.GraphParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import util.Capture;

public class AppTest {

	/** Numbers of a printed line. */
	static double[] numbers(String line) {
		// Trimming comes first, because splitting a line that starts with spaces on \s+ gives an
		// empty first token, which parseDouble rejects.
		return Arrays.stream(line.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
	}

	/** The non-blank lines after the line equal to title, up to the next blank line. */
	static List<double[]> block(String[] lines, String title) {
		// indexOf needs the whole line to equal the title, so a title followed by a stray "\r"
		// from splitting on "\n" alone would not be found.
		int i = Arrays.asList(lines).indexOf(title);
		assertTrue("missing: " + title, i >= 0);
		List<double[]> rows = new ArrayList<>();
		// Starts on the line after the title and stops at the first blank or whitespace-only line
		// or at the end of output, so a title followed directly by a blank line gives an empty
		// list.
		for (i++; i < lines.length && !lines[i].isBlank(); i++) {
			rows.add(numbers(lines[i]));
		}
		return rows;
	}

	static double std(String[] lines) {
		for (String line : lines) {
			// 21 is the length of "standard deviation = ".
			if (line.startsWith("standard deviation = "))
				return Double.parseDouble(line.substring(21).trim());
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("no standard deviation");
		return 0;
	}

	@Test
	public void mainPrintsTheMeanOfTheGraphsInItsFile() {
		String[] lines = Capture.out(Main::run).split("\n");
		GraphSet graphs = GraphParser.load(Main.file);
		// Each graph block is expected to hold a header row and then largest rows.
		int n = graphs.size(), largest = 5;

		// one aligned block per graph; the row labelled k holds node k of that graph
		for (int b = 0; b < n; b++) {
			List<double[]> rows = block(lines, "graph " + (b + 1));
			assertEquals(largest + 1, rows.size());
			double[][][] x = graphs.get(b).matrix();
			for (int i = 0; i < largest; i++) {
				double[] row = rows.get(i + 1);
				// row[0] is a 1-based node label. A label past the graph's size expects 0; for
				// example, label 4 of a 3-node graph gives k = 3, which is not below x.length.
				int k = (int) row[0] - 1;
				double expected = k < x.length ? x[k][k][0] : 0;
				assertEquals(expected, row[i + 1], 0.051);
			}
		}

		List<double[]> mean = block(lines, "mean graph");
		assertEquals(largest, mean.size());
		for (double[] row : mean) {
			assertEquals(largest, row.length);
		}
		assertTrue(std(lines) > 0);
		assertEquals(n, block(lines, "distances of graphs from mean graph:").get(0).length);

		List<double[]> d = block(lines, "pairwise distance matrix of graphs");
		assertEquals(n, d.size());
		for (int i = 0; i < n; i++) {
			// Diagonal must be exactly zero and the matrix exactly symmetric.
			assertEquals(0, d.get(i)[i], 0);
			for (int j = 0; j < n; j++) {
				assertEquals(d.get(i)[j], d.get(j)[i], 0);
			}
		}
	}

	@Test
	public void examplePrintsTheMeanOfItsTwoGraphs() {
		String[] lines = Capture.out(Example::run).split("\n");
		List<double[]> mean = block(lines, "mean graph");
		double[] diagonal = {mean.get(0)[0], mean.get(1)[1]};
		// Sorting makes the check independent of the order of the mean graph's nodes.
		Arrays.sort(diagonal);
		assertArrayEquals(new double[]{1.5, 2.5}, diagonal, 0);
		assertEquals(0.71, std(lines), 0);
		double[] dis = block(lines, "distances of graphs from mean graph:").get(0);
		assertEquals(dis[0], dis[1], 0);
	}
}
