/*
 * Writes arrays and strings to one text file through a single FileWriter opened in the
 * constructor. Each array goes on its own line and every write flushes at once, so output reaches
 * the file even if close is never called.
 */
package io;

import java.io.FileWriter;
import java.io.IOException;

import util.Array;

public class ArrayWriter {

	/**
	 * Five decimals followed by three spaces per value, so 0.5 becomes "0.50000   ".
	 */
	private static final String FORMAT_FLOAT = "%1.5f   ";
	private static final String ERROR_MSG = "Error! Writing to file failed.";
	
	private FileWriter fw;
	
	public ArrayWriter(String file) {
		// If the file cannot be opened, the program ends with a failure status.
		fw = openf(file);
	}
	
	public void close() {
		try {
			if (fw != null) fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void write(double[][] x) {
		try {
			fw.write(Array.toString(x, FORMAT_FLOAT) + "\n");
			fw.flush();
		} catch (IOException e) {
			System.err.println(ERROR_MSG);
			// Unlike the other writers, a failed matrix write ends the program, with a failure
			// status.
			System.exit(-1);
		}
	}
	
	public void write(double[] x) {
		try {
			fw.write(Array.toString(x, FORMAT_FLOAT) + "\n");
			fw.flush();
		} catch (IOException e) {
			System.err.println(ERROR_MSG);
			e.printStackTrace();
		}
	}
	
	public void write(int[] x) {
		try {
			fw.write(Array.toString(x) + "\n");
			fw.flush();
		} catch (IOException e) {
			System.err.println(ERROR_MSG);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Appends the string as it is, with no newline added, and a failure prints only the message,
	 * without a stack trace.
	 */
	public void write(String s) {
		try {
			fw.append(s);
			fw.flush();
		} catch (IOException e) {
			System.err.println(ERROR_MSG);
		}
	}
	
	/**
	 * Sets the field as well as returning it, and a failure to open ends the program, so a
	 * returned writer is never null.
	 */
	private FileWriter openf(String file) {
		fw = null;
		try {
			fw = new FileWriter(file);
		} catch (IOException e) {
			System.err.println(ERROR_MSG);
			e.printStackTrace();
			System.exit(-1);
		}
		
		return fw;
	}
}
