package org.dalrorel.util;

import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;

import org.junit.Test;

/** ProcessHandler's result, which FileSystem's copy reads to tell success from failure. */
public class ProcessHandlerTest {

	@Test
	public void aCommandThatCannotStartIsNotReportedAsSuccess() {
		ProcessResult result = new ProcessHandler(new String[] { "no-such-command" }, new HashMap(), ".").execute();
		assertNotEquals(0, result.getExitValue());
	}
}
