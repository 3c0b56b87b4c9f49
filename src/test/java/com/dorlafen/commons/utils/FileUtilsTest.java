/*
 * Checks FileUtils copies from byte arrays, paths, streams and URLs, recursive directory deletion,
 * and SimpleFileFilter name matching, all inside a JUnit temporary directory. A missing source
 * makes the copy methods return false rather than throw.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@Test
	void copiesDeletesAndDownloadsLocalFiles(@TempDir File dir) throws Exception {
		File source = new File(dir, "note.txt");
		assertTrue(FileUtils.copyFile("teller note".getBytes(), source));
		File copy = new File(dir, "copy.txt");
		assertTrue(FileUtils.copyFile(source.getPath(), copy.getPath()));
		assertEquals("teller note", Files.readString(copy.toPath()));
		assertFalse(FileUtils.copyFile(new File(dir, "none").getPath(), copy.getPath()));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(FileUtils.copyFile(source, out));
		assertEquals("teller note", out.toString());
		// A buffer of 2 is smaller than the 3-byte input, yet the whole input must still come
		// back.
		assertArrayEquals("abc".getBytes(), FileUtils.copyStreamToByteArray(new ByteArrayInputStream("abc".getBytes()), 2));

		File downloaded = new File(dir, "down.txt");
		assertTrue(FileUtils.copyFile(source.toURI().toURL(), downloaded));
		assertEquals("teller note", Files.readString(downloaded.toPath()));
		assertFalse(FileUtils.copyFile(new File(dir, "none").toURI().toURL(), downloaded));

		File tree = new File(dir, "a/b");
		assertTrue(tree.mkdirs());
		assertTrue(new File(tree, "c.txt").createNewFile());
		// The directory holds a subfolder and a file, so deletion has to recurse.
		FileUtils.deleteDirectory(new File(dir, "a"));
		assertFalse(new File(dir, "a").exists());
	}

	@Test
	void fileNameFilter(@TempDir File dir) throws Exception {
		for (String name : new String[] {"RPT_2026_final.PDF", "rpt_2026.pdf", "rpt_2026_final.txt", "other_final.pdf"})
			assertTrue(new File(dir, name).createNewFile());
		assertTrue(new File(dir, "rpt_dir_final.pdf").mkdir());

		// With the fourth argument false, the upper-case RPT and PDF name matches. The directory
		// rpt_dir_final.pdf and names without final are left out.
		assertArrayEquals(new String[] {"RPT_2026_final.PDF"}, dir.list(new SimpleFileFilter("rpt", "final", "pdf", false)));
		// With a leading dot in the extension argument, nothing matches.
		assertEquals(0, dir.list(new SimpleFileFilter("rpt", "final", ".pdf")).length);
		// Empty middle and extension leave only the lower-case rpt prefix; the upper-case RPT file
		// and the directory are not listed.
		String[] reports = dir.list(new SimpleFileFilter("rpt", "", ""));
		Arrays.sort(reports);
		assertArrayEquals(new String[] {"rpt_2026.pdf", "rpt_2026_final.txt"}, reports);
		// The no-argument filter lists all four files but not the directory.
		assertEquals(4, dir.list(new SimpleFileFilter()).length);
	}
}
