/*
 * Checks that Debug filters output by level and that Assert's checks throw AssertionException.
 * captured is public because other tests use it to read console output. It sends both System.out
 * and System.err to one buffer and restores the originals in finally, even if the runnable throws.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class DebugTest {

	/** What r prints to standard output and standard error. */
	public static String captured(Runnable r) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		System.setErr(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString();
	}

	@Test
	void levelsHold() {
		// The level is static and shared, so it is saved here and restored in finally.
		int saved = Debug.getLevel();
		try {
			Debug.setLevel(Debug.DEBUG_LEVEL_VERBOSE);
			assertTrue(captured(() -> Debug.debug("shown")).contains("shown"));
			assertEquals(Debug.DEBUG_LEVEL_VERBOSE, Debug.getLevel());
			assertTrue(captured(() -> Debug.printVerbose("verbose")).contains("verbose"));

			Debug.setLevel(Debug.DEBUG_LEVEL_MINIMUM);
			String out = captured(() -> {
				Debug.printMinimum("min");
				Debug.printNormal("normal");
			});
			assertTrue(out.contains("min"));
			assertFalse(out.contains("normal"));

			assertEquals(Debug.DEBUG_LEVEL_VERBOSE, new Debug(Debug.DEBUG_LEVEL_VERBOSE) {}.getDebugLevel());
			// An out-of-range level such as 99 turns into DEBUG_LEVEL_NONE, which hides both debug
			// and logError output.
			Debug.setLevel(99);
			assertEquals(Debug.DEBUG_LEVEL_NONE, Debug.getLevel());
			assertEquals("", captured(() -> {
				Debug.debug("hidden");
				Debug.logError("hidden", new Exception("x"));
			}));
			// Passing true as the third argument prints even at level NONE.
			assertTrue(captured(() -> Debug.logError("always", new Exception("x"), true)).contains("always"));
			Debug.setLevel(Debug.DEBUG_LEVEL_NORMAL);
			// At normal level, logError prints the exception's class and message.
			assertTrue(captured(() -> Debug.logError("failed", new Exception("boom"))).contains("java.lang.Exception: boom"));
		} finally {
			Debug.setLevel(saved);
		}
	}

	@Test
	void assertionsThrow() {
		Assert.isBetween(5, 0, 10);
		// Both ends are excluded: 0 and 10.0 fail for the range 0 to 10.
		assertThrows(AssertionException.class, () -> Assert.isBetween(0, 0, 10));
		assertThrows(AssertionException.class, () -> Assert.isBetween(10.0, 0.0, 10.0));
		assertThrows(AssertionException.class, () -> Assert.notNull(null));
		assertThrows(AssertionException.class, () -> Assert.notNegative(-1));
		assertThrows(AssertionException.class, () -> Assert.notNegative(Double.valueOf(-0.5)));
		AssertionException e = assertThrows(AssertionException.class, () -> Assert.isKindOf("x", Integer.class));
		assertEquals("class java.lang.String: not a kind of: class java.lang.Integer", e.getMessage());
		Assert.isKindOf(Integer.valueOf(1), Number.class);
		// enabled is a public static switch; while it is false a failing check does not throw, and
		// finally turns it back on for other tests.
		Assert.enabled = false;
		try {
			Assert.notNull(null);
		} finally {
			Assert.enabled = true;
		}
	}
}
