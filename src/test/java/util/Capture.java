package util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs code and returns what it printed to standard output.
 */
public class Capture {

	public static String out(Runnable code) {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes sure everything printed reaches the buffer.
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			// Standard output is restored even when the code throws.
			System.setOut(old);
		}
		return buffer.toString();
	}
}
