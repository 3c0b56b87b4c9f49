/*
 * Static wrappers that build a new DesEncrypter from the given key on every call and hand the
 * value to it. The String overloads delegate to its String methods and the byte array overloads to
 * its byte array methods. Nothing is kept between calls, and any exception from DesEncrypter
 * reaches the caller.
 */
package com.dorlafen.commons.utils;

public class EncryptDecrypt 
{
    public static String encrypt (String encryptKey, String value) throws Exception 
    { 
        DesEncrypter encrypter = new DesEncrypter(encryptKey); 
        return encrypter.encrypt(value);
    } 

    public static String decrypt (String decryptKey, String value) throws Exception 
    { 
    	DesEncrypter encrypter = new DesEncrypter(decryptKey);
        return encrypter.decrypt (value);
    } 
	/**
	 * @param encryptKey work key
	 * @param value value to encrypt
	 */
    public static byte[] encrypt (String encryptKey, byte[] value) throws Exception 
    { 
        DesEncrypter encrypter = new DesEncrypter(encryptKey); 
        return encrypter.encrypt(value);
    } 
    
	/**
	 * @param encryptKey work key
	 * @param value value to decrypt
	 */
    public static byte[] decrypt (String encryptKey, byte[] value) throws Exception 
    { 
    	DesEncrypter decrypter = new DesEncrypter(encryptKey);
    	return decrypter.decrypt (value);
    } 


}
