/*
 * Checks Printer against captured standard output and ArrayWriter against a temporary file, both
 * by their exact text.
 */
package io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.Capture;

public class OutputTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printerWritesToStandardOutput() {
		String out = Capture.out(() -> {
			Printer.out(new double[][]{{1, 2}, {}, {3, 4}}, "%3.1f|");
			Printer.out(new int[]{1, 2});
			Printer.out(new boolean[]{true, false});
			Printer.out((String[]) null);
			Printer.out(new double[0]);
		});
		// Carriage returns are dropped so the text matches whichever line separator is in use. An
		// empty row prints as [], ints and booleans end with a space, booleans print as 1 and 0,
		// and a null array prints as [null].
		assertEquals("1.0|2.0|\n[]\n3.0|4.0|\n1 2 \n1 0 \n[null]\n[]\n", out.replace("\r", ""));
	}

	@Test
	public void arrayWriterWritesToAFile() throws Exception {
		File f = tmp.newFile();
		ArrayWriter w = new ArrayWriter(f.getPath());
		w.write(new double[][]{{1, 2}, {3, 4}});
		w.write(new double[]{0.5});
		w.write(new int[]{1, 2, 3});
		w.write("end");
		w.close();
		// Doubles get five decimals and trailing padding, one row per line; ints are joined by
		// single spaces, and the final string has no newline after it.
		assertEquals("1.00000   2.00000   \n3.00000   4.00000   \n0.50000   \n1 2 3\nend",
			Files.readString(f.toPath()));
	}
}
