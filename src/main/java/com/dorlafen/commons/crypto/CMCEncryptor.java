package com.dorlafen.commons.crypto;

import com.dorlafen.commons.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Encrypts text under a SecretKeyCode. No random part is used (ECB), so the same text and key
 * always give the same hex text; callers use it as a derived key.
 */
public class CMCEncryptor {

	private final SecretKeyCode secretKeyCode;

	public CMCEncryptor(SecretKeyCode secretKeyCode) {
		this.secretKeyCode = secretKeyCode;
	}

	public String getEncryptedText(String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeyCode.getSecretKey());
		return Utils.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
