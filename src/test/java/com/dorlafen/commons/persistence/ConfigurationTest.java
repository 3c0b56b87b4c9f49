/*
 * Checks that Configuration getters fall back to defaults, that setters persist through
 * java.util.prefs, and that values read back after the cached static fields are cleared. forget
 * uses PrivateAccessor to null a private static field so that the next getter has to reload from
 * Preferences rather than return the cached value.
 */
package com.dorlafen.commons.persistence;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.utils.PrivateAccessor;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

	private static void forget(String field) {
		PrivateAccessor.setPrivateField(Configuration.class, field, null);
	}

	@Test
	void settingsPersistThroughPreferencesWithDefaults() throws Exception {
		// Clears both user and system nodes so values stored by earlier runs cannot hide the
		// defaults.
		Preferences.userNodeForPackage(Configuration.class).clear();
		Preferences.systemNodeForPackage(Configuration.class).clear();
		for (String field : new String[] {"marquisIntegrationMethod", "cashDispenserBaudRate", "gloryBaudRate", "location"})
			forget(field);

		assertEquals(Configuration.METHOD_TELLERPOP, Configuration.getMarquisIntegrationMethod());
		assertTrue(Configuration.useTellerPopMethod());
		assertEquals("2400", Configuration.getCashDispenserBaudRate());

		Configuration.setMarquisIntegrationMethod(Configuration.METHOD_AUTOLOAD);
		Configuration.setGloryBaudRate("9600");
		Configuration.setCashDispenserBaudRate("19200");
		assertEquals("9600", Configuration.getGloryBaudRate());
		assertEquals("19200", Configuration.getCashDispenserBaudRate());

		// With the cache gone, these values can come only from the stored preferences.
		for (String field : new String[] {"marquisIntegrationMethod", "cashDispenserBaudRate", "gloryBaudRate"})
			forget(field);
		assertEquals("9600", Configuration.getGloryBaudRate());
		assertEquals("19200", Configuration.getCashDispenserBaudRate());
		assertTrue(Configuration.useAutoLoadMethod());
		// The integration method is read from the user node under a key with no getConfigPrefix
		// part, unlike the two keys written directly below.
		assertEquals("AUTO LOAD", Preferences.userNodeForPackage(Configuration.class).get("_configuration_MarquisIntegrationMethod", null));

		Configuration.setServerAddress("as400.cu.example");
		Configuration.setCreditBureauEnvironmentKey("7");
		// Written straight into Preferences, bypassing the setters, to prove the getters read the
		// prefixed keys.
		Preferences.userNodeForPackage(Configuration.class).put(Configuration.getConfigPrefix() + "_configuration_ScannerDriver", "Fujitsu fi-7160");
		Preferences.userNodeForPackage(Configuration.class).put(Configuration.getConfigPrefix() + "_configuration_GloryDeviceType", "USB");
		for (String field : new String[] {"serverAddress", "creditBureauEnvironmentKey", "scannerDriver", "gloryDeviceType"})
			forget(field);
		assertEquals("as400.cu.example", Configuration.getServerAddress());
		// The key set as 7 reads back zero-padded to three digits.
		assertEquals("007", Configuration.getCreditBureauEnvironmentKey());
		assertEquals("Fujitsu fi-7160", Configuration.getScannerDriver());
		assertEquals("USB", Configuration.getGloryDeviceType());
	}
}
