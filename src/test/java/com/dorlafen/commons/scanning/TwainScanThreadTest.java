/*
 * Drives the TwainScanThread singleton with a comma-separated source list taken from the
 * twain.sources system property. An unknown scanner name gives no image and SCANNER_NOT_AVAILABLE,
 * while a known source matched regardless of case scans successfully, and scans can repeat. The
 * finally block stops the thread even when an assertion fails.
 */
package com.dorlafen.commons.scanning;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;

import org.junit.jupiter.api.Test;

class TwainScanThreadTest {

	@Test
	void scansFromAKnownSourceAndRefusesAnUnknownOne() {
		System.setProperty("twain.sources", "HP PhotoSmart S10/S20 Scanner, " + BaseScanThread.SCANSHELL_800N);
		TwainScanThread scanner = TwainScanThread.getInstance();
		try {
			scanner.selectScanner("No Such Scanner");
			scanner.scan();
			assertNull(scanner.getImage());
			assertEquals(BaseScanThread.SCANNER_NOT_AVAILABLE, scanner.checkErrorCode());

			scanner.selectScanner(BaseScanThread.SCANSHELL_800N.toLowerCase());
			scanner.setWidth(4);
			scanner.setLength(2);
			scanner.scan();
			Image image = scanner.getImage();
			assertEquals(BaseScanThread.SCAN_SUCCESSFUL, scanner.checkErrorCode());
			// Width 4 and length 2 give a 512 by 256 image, 128 pixels per unit on each side.
			assertEquals(512, image.getWidth(null));
			assertEquals(256, image.getHeight(null));
			scanner.scan();
			assertNotNull(scanner.getImage());

			// Going back to an unknown name after a success must report the error again, not keep
			// the earlier result.
			scanner.selectScanner("No Such Scanner");
			scanner.scan();
			assertEquals(BaseScanThread.SCANNER_NOT_AVAILABLE, scanner.checkErrorCode());
		} finally {
			scanner.setRunning(false);
		}
	}
}
