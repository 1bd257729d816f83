package org.dalrorel.log;

/**
 * Logs what went wrong to the standard error stream.
 */
public class Logger {
	public static void log(Throwable t) {
		// Nothing is rethrown, so callers carry on after logging.
		t.printStackTrace();
	}
}
