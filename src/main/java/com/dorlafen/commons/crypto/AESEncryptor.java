/*
 * Turns the key text into an AES key once, at construction, through SecretKeyCode, which hashes
 * the text so that a key of any length works. Each encryption draws a fresh random IV and puts it
 * in front of the cipher text before hex encoding. Decryption reads the IV back from the front of
 * the decoded bytes. A new Cipher is made on each call, so an instance holds only the key.
 */
package com.dorlafen.commons.crypto;

import com.dorlafen.commons.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC) encryption of text to hex and back. The hex text is the random IV followed by the
 * cipher text.
 */
public class AESEncryptor {

	private static final int IV_LENGTH = 16;
	private final SecretKeySpec key;

	public AESEncryptor(String key) throws NoSuchAlgorithmException {
		SecretKeyCode skc = new SecretKeyCode();
		skc.setSecretKeyAlgorithm("aes");
		skc.setSecretKeyData(key);
		this.key = skc.getSecretKey();
	}

	public String getAESEncryptedTextAsHex(String text) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		// Sixteen bytes is the AES block size, which CBC requires of its IV.
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] data = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		// The IV goes first, so getAESDecryptedText can split off the first IV_LENGTH bytes
		// without any separator.
		return Utils.toHexString(iv) + Utils.toHexString(data);
	}

	public String getAESDecryptedText(String hex) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		byte[] all = Utils.toByteArray(hex);
		byte[] iv = Arrays.copyOf(all, IV_LENGTH);
		// A text that decodes to fewer than IV_LENGTH bytes makes copyOfRange throw
		// IllegalArgumentException, because its start would lie past its end.
		byte[] data = getCipher(Cipher.DECRYPT_MODE, iv).doFinal(Arrays.copyOfRange(all, IV_LENGTH, all.length));
		return new String(data, StandardCharsets.UTF_8);
	}

	private Cipher getCipher(int mode, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(iv));
		return cipher;
	}
}
