/*
 * Compares WindowsRegistryInfo's processor name, vendor, identifier, speed and installed memory
 * with the values in this machine's /proc/cpuinfo and /proc/meminfo.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class WindowsRegistryInfoTest {

	/**
	 * Returns the trimmed text after the first colon of the first line starting with name, or null
	 * when no line does.
	 */
	private static String field(List<String> lines, String name) {
		for (String line : lines)
			if (line.startsWith(name))
				return line.substring(line.indexOf(':') + 1).trim();
		return null;
	}

	/** Through the reg stand-in (stubs/bin first on PATH), the values are this machine's. */
	@Test
	void processorAndMemoryComeFromTheRegistry() throws Exception {
		List<String> cpu = Files.readAllLines(Path.of("/proc/cpuinfo"));
		WindowsRegistryInfo info = WindowsRegistryInfo.getInstance();
		assertEquals(field(cpu, "model name"), info.getProcessorName());
		assertEquals(field(cpu, "vendor_id"), info.getVendorIdentifier());
		assertTrue(info.getProcessorIdentifier().contains(" Family " + field(cpu, "cpu family") + " Model "));
		// cpu MHz is fractional, so it is truncated to a whole number before the comparison.
		assertEquals((long) Double.parseDouble(field(cpu, "cpu MHz")), info.getCPUSpeed());

		// MemTotal is given in kB, so it is multiplied by 1024 to compare in bytes.
		long total = Long.parseLong(field(Files.readAllLines(Path.of("/proc/meminfo")), "MemTotal").replace(" kB", "")) * 1024;
		assertEquals(total, info.getInstalledMemory());
	}
}
