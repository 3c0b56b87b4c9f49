package com.dorlafen.commons.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption under a work key. Text is encrypted from UTF-8 and given back as Base64, so it
 * can be stored and sent as text.
 */
public class DesEncrypter {

	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	/**
	 * @param key the work key; its first 8 bytes make the DES key (a shorter key is padded with
	 *            zeros)
	 */
	public DesEncrypter(String key) throws GeneralSecurityException {
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
	}

	public String encrypt(String value) throws GeneralSecurityException {
		return Base64.getEncoder().encodeToString(encrypt(value.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String value) throws GeneralSecurityException {
		return new String(decrypt(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
	}

	public byte[] encrypt(byte[] value) throws GeneralSecurityException {
		return encryptCipher.doFinal(value);
	}

	public byte[] decrypt(byte[] value) throws GeneralSecurityException {
		return decryptCipher.doFinal(value);
	}
}
