/*
 * Checks that ErrorOutput and DebugOutput write through Log to the stream given to
 * Log.attachOutput, that ErrorOutput drops messages below Log.LOG_ERROR_PRINTLEVEL, and that a
 * null output silences it. Log's level and output are static, so restore() resets both after each
 * test.
 */
package org.daldador.io.log;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LogTest
{
	@AfterEach
	void restore()
	{
		Log.LOG_ERROR_PRINTLEVEL = ErrorOutput.ErrorLevel.Low;
		Log.attachSystemOutput();
	}

	@Test
	void levelFiltersAndAttachedOutputReceives()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Log.attachOutput(out);
		// With the threshold at Medium, the Low and Warning messages below must not reach the
		// stream, while the Medium and High ones do.
		Log.LOG_ERROR_PRINTLEVEL = ErrorOutput.ErrorLevel.Medium;

		ErrorOutput.println(ErrorOutput.ErrorLevel.Low, "dropped");
		ErrorOutput.printf(ErrorOutput.ErrorLevel.Warning, "dropped too");
		ErrorOutput.println(ErrorOutput.ErrorLevel.Medium, "kept");
		ErrorOutput.printStack(ErrorOutput.ErrorLevel.High, new RuntimeException("boom"), "failed");
		DebugOutput.print("debug");

		String text = out.toString();
		assertFalse(text.contains("dropped"));
		assertTrue(text.contains("kept"));
		assertTrue(text.contains("Error: failed"));
		assertTrue(text.contains("boom"));
		assertTrue(text.contains("debug"));

		// Once the output is detached, even a Critical message must leave the old stream
		// unchanged.
		Log.attachOutput(null);
		ErrorOutput.println(ErrorOutput.ErrorLevel.Critical, "nowhere");
		assertFalse(out.toString().contains("nowhere"));
	}
}
