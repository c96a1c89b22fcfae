/*
 * Parses a command-line style string into a map from each flag, kept with its leading dash, to the
 * tokens that follow it, and offers typed getters over those tokens. Parsing runs split, then
 * checkFlag, then splitArgs for each flag. Typed getters run get, then checkArgs, then conversion
 * through Array helpers. Setters store values as strings, so the same getters can read them back.
 */
package util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * 
 * Management of input options.
 * 
 *
 */
public class Options extends HashMap<String, String[]>{
	
	public Options() {
		super();
	}
	
	/**
	 * A null string leaves the map empty.
	 */
	public Options(String args) {
		super();
		split(args);
	}
	
	public boolean has(String flag) {
		return containsKey(flag);
	}
	
	/**
	 * Builds an option string from the listed flags that are present and parses it again, so the
	 * result holds only those flags; this relies on Array.toString producing tokens that split can
	 * read.
	 */
	public Options filter(String[] flags) {
		StringBuilder s = new StringBuilder();
		for (String flag : flags) {
			if (has(flag)) {
				String[] val = getStringArray(flag);
				s.append(flag).append(" ");
				s.append(Array.toString(val)).append(" ");
			}
		}
		return new Options(s.toString());
	}
	
	
	/**
	 * The order follows HashMap iteration, not the order in which flags were parsed or set.
	 */
	public String[] getFlags() {
		String[] flags = new String[size()];
		int i = 0;
		for (String key : keySet()) {
			flags[i] = key;
			++i;
		}
		return flags;
	}
	
	/**
	 * Requires at least one token and returns the first; extra tokens are ignored.
	 */
	public int getInt(String flag) {
		int[] x = getIntArray(flag,1);
		return x[0];
	}
	
	/**
	 * Both bounds are inclusive: with min 1 and max 10, the value 10 passes and 11 throws
	 * IllegalArgumentException.
	 */
	public int getInt(String flag, int min, int max) {
		int[] x = getIntArray(flag,1);
		int x0 = x[0];
		if (x0<min || max<x0) {
			Throw.illegalArgs("value %d outside range [%d, %d]", x0, min, max);
		}
		return x0;
	}
	
	public double getDouble(String flag) {
		double[] x = getDoubleArray(flag,1);
		return x[0];
	}
	
	public String getString(String flag) {
		String[] x = getStringArray(flag,1);
		return x[0];
	}
	
	/**
	 * Passing nArgs as -1 demands no minimum count, because checkArgs fails only when fewer than
	 * nArgs tokens are found.
	 */
	public int[] getIntArray(String flag) {
		return getIntArray(flag,-1);
	}
	
	public int[] getIntArray(String flag, int nArgs) {
		String[] val = get(flag);
		checkArgs(flag, val, nArgs);
		double[] x = Array.toDoubleArray(val);
		return Array.toIntArray(x);
	}
	
	public double[] getDoubleArray(String flag) {
		return getDoubleArray(flag, -1);
	}
	
	public double[] getDoubleArray(String flag, int nArgs) {
		String[] val = get(flag);
		checkArgs(flag, val, nArgs);
		return Array.toDoubleArray(val);
	}

	public String[] getStringArray(String flag) {
		return getStringArray(flag, -1);
	}
	
	public String[] getStringArray(String flag, int nArgs) {
		String[] val = get(flag);
		checkArgs(flag, val, nArgs);
		return val;
	}
	
	public void set(String flag, int args) {
		String strval = String.valueOf(args);
		this.put(flag, new String[]{strval});
	}
	
	public void set(String flag, double args) {
		String strval = String.valueOf(args);
		this.put(flag, new String[]{strval});
	}
	
	public void set(String flag, int[] args) {
		this.put(flag, Array.toStringArray(args));
	}
	
	public void set(String flag, double[] args) {
		this.put(flag, Array.toStringArray(args));
	}
	
	/**
	 * Entries from opts replace any entries here with the same flag.
	 */
	public void set(Options opts) {
		this.putAll(opts);
	}
	
	@Override
	public String toString() {
		String[] keys = getFlags();
		StringBuilder sb = new StringBuilder();
		for(String k : keys) {
			sb.append(k).append(" ").append(Array.toString(get(k))).append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * A missing flag counts as zero tokens, so requesting one or more throws, while nArgs of -1 or
	 * 0 never fails.
	 */
	private void checkArgs(String flag, String[] args, int nArgs) {
		int nargs = args == null ? 0 : args.length; 
		if (nargs < nArgs) {
			String msg = "Missing arguments for option: required = %d, found = %d.";
			Throw.illegalArgs(msg, nArgs, nargs);
		}
	}
	
	private void split(String opts) {
		if(opts==null)
			return;
		Scanner sc = new Scanner(opts);
		// Each pass reads one flag and then its tokens; a repeated flag replaces the earlier
		// entry.
		while(sc.hasNext()) {
			String flag = checkFlag(sc.next());
			String[] args = splitArgs(sc);
			this.put(flag, args);
		}
	}
	
	/**
	 * Requires a dash followed by at least one character, so a lone "-" or a bare value throws.
	 */
	private String checkFlag(String flag) {
		boolean ok = flag!=null && flag.length()>1 && flag.startsWith("-");
		if (!ok) {
			Throw.illegalArgs("Invalid flag format: %s", flag);
		}
		return flag;
	}
	
	private String[] splitArgs(Scanner sc) {
		ArrayList<String> args = new ArrayList<String>();
		// Stops at the next token that starts with a dash, so a value such as -1 is read as a new
		// flag rather than as an argument.
		while(sc.hasNext() && !sc.hasNext("-.*")) {
			args.add(sc.next());
		}
		return args.toArray(new String[args.size()]);
	}
	
	public static void main(String argv[]) {
		// Yields -a and -x with no tokens, -b with 1 2 1, and -c with f 1 2 3.
		Options opt = new Options("-a -b 1 2 1 -c f 1 2 3 -x");
		String[] flag = opt.getFlags();
		for(String f : flag) {
			System.out.println(f + " " + Array.toString(opt.get(f)));
		}
		System.out.println(opt);
		opt = new Options(null);
		// Keys keep their dash, so lookups must use "-x"; here the map is empty and this prints
		// false either way.
		System.out.println(opt.has("x"));
	}
}
