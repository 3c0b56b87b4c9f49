/*
 * Round-trips a string and a byte array through EncryptDecrypt with an eight-character key, and
 * expects decrypting with a different key to throw.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EncryptDecryptTest {

	@Test
	void desRoundTripOfTextAndBytes() throws Exception {
		String encrypted = EncryptDecrypt.encrypt("workkey1", "1234-5678 PIN");
		assertNotEquals("1234-5678 PIN", encrypted);
		assertEquals("1234-5678 PIN", EncryptDecrypt.decrypt("workkey1", encrypted));

		byte[] bytes = {0, 1, 2, (byte) 0xff, 42};
		byte[] enc = EncryptDecrypt.encrypt("workkey1", bytes);
		assertArrayEquals(bytes, EncryptDecrypt.decrypt("workkey1", enc));
		// Any exception type is accepted, since only the failure to decrypt is being checked.
		assertThrows(Exception.class, () -> EncryptDecrypt.decrypt("otherkey", enc));
	}
}
