package com.dorlafen.commons.utils;

public class EncryptDecrypt 
{
    public static String encrypt (String encryptKey, String value) throws Exception 
    { 
        String encrypted = "";
        DesEncrypter encrypter = new DesEncrypter(encryptKey); 
        encrypted = encrypter.encrypt(value); 
        return encrypted;
    } 

    public static String decrypt (String decryptKey, String value) throws Exception 
    { 
    	String decrypted = "";
    	DesEncrypter encrypter = new DesEncrypter(decryptKey);
        decrypted = encrypter.decrypt (value); 
        return decrypted;
    } 
	/**
	 * @param encryptKey work key
	 * @param value value to encrypt
	 */
    public static byte[] encrypt (String encryptKey, byte[] value) throws Exception 
    { 
        byte[] encrypted = null;
        DesEncrypter encrypter = new DesEncrypter(encryptKey); 
        encrypted = encrypter.encrypt(value); 
        return encrypted;
    } 
    
	/**
	 * @param encryptKey work key
	 * @param value value to decrypt
	 */
    public static byte[] decrypt (String encryptKey, byte[] value) throws Exception 
    { 
    	byte[] decrypted = null;
    	DesEncrypter decrypter = new DesEncrypter(encryptKey);
    	decrypted = decrypter.decrypt (value); 
        return decrypted;
    } 


}
