package com.dorlafen.commons.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * A secret key given as text, with the name of its algorithm ("aes").
 */
public class SecretKeyCode {

	private String secretKeyAlgorithm;
	private String secretKeyData;

	public void setSecretKeyAlgorithm(String secretKeyAlgorithm) {
		this.secretKeyAlgorithm = secretKeyAlgorithm;
	}

	public void setSecretKeyData(String secretKeyData) {
		this.secretKeyData = secretKeyData;
	}

	/**
	 * The key text is hashed with SHA-256 and its first 16 bytes make a 128-bit key, so any text
	 * is accepted and the same text always gives the same key.
	 */
	SecretKeySpec getSecretKey() throws NoSuchAlgorithmException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(secretKeyData.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(hash, 16), secretKeyAlgorithm.toUpperCase());
	}
}
