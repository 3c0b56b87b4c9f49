/*
 * Checks that a key derived by encrypting an id under a master key is stable and changes when
 * either input changes, and that AES text round-trips through hex under that key.
 */
package com.dorlafen.commons.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CryptoTest {

	private static String perCuidKey(String master, String cuid) throws Exception {
		SecretKeyCode skc = new SecretKeyCode();
		skc.setSecretKeyAlgorithm("aes");
		skc.setSecretKeyData(master);
		return new CMCEncryptor(skc).getEncryptedText(cuid);
	}

	@Test
	void perCuidKeyIsStableAndAesTextComesBackFromHex() throws Exception {
		String key = perCuidKey("master", "cu01");
		assertEquals(key, perCuidKey("master", "cu01"));
		assertNotEquals(key, perCuidKey("master", "cu02"));
		assertNotEquals(key, perCuidKey("other", "cu01"));

		AESEncryptor aes = new AESEncryptor(key);
		String hex = aes.getAESEncryptedTextAsHex("<DataPacket>x</DataPacket>");
		assertTrue(hex.matches("[0-9a-f]+"));
		// A separate instance decrypts the text, since the IV travels inside the hex.
		assertEquals("<DataPacket>x</DataPacket>", new AESEncryptor(key).getAESDecryptedText(hex));
	}
}
