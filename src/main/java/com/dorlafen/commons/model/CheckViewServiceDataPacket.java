/*
 * Carries account, transaction and image-display fields, and turns a packet into an encrypted hex
 * string and back. A per-cuid key is derived by encrypting the cuid with CMCEncryptor under the
 * static master key, and it is cached in keyMap. getEncryptedPacket writes the packet to XML with
 * XStream under the alias DataPacket and AES-encrypts it, and decryptDataPacket reverses those
 * steps. setMasterKey must be called before any key is derived, and it discards the cached keys.
 */
package com.dorlafen.commons.model;

import com.dorlafen.commons.crypto.AESEncryptor;
import com.dorlafen.commons.crypto.CMCEncryptor;
import com.dorlafen.commons.crypto.SecretKeyCode;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CheckViewServiceDataPacket {

	private String cuid;
	private String routingAndTransitNumber;
	private String accountMicrNumber;
	private Date effectiveDate;
	private Date transactionDate;
	private String amount;
	private String side;
	private String traceNumber;
	/**
	 * Static, so one value is shared by every packet; XStream skips static fields, so it is never
	 * written into the XML.
	 */
	private static String masterKey;
	private String referenceNumber;
	private int maxImageWidth;
	private int scaledImageWidth;
	private boolean rotate;

	/**
	 * Maps each cuid to its derived key. Only successful derivations are stored, so a failed one
	 * is tried again on the next call.
	 */
	private static HashMap keyMap = new HashMap();

	public String getCuid()
	{
		return cuid;
	}

	/**
	 * @param cuid the cuid to set
	 */
	public void setCuid( String cuid )
	{
		this.cuid = cuid;
	}

	/**
	 * @return the routingAndTransitNumber
	 */
	public String getRoutingAndTransitNumber()
	{
		return routingAndTransitNumber;
	}

	/**
	 * @param routingAndTransitNumber the routingAndTransitNumber to set
	 */
	public void setRoutingAndTransitNumber( String routingAndTransitNumber )
	{
		this.routingAndTransitNumber = routingAndTransitNumber;
	}

	/**
	 * @return the accountMicrNumber
	 */
	public String getAccountMicrNumber()
	{
		return accountMicrNumber;
	}

	/**
	 * @param micrNumber the accountMicrNumber to set
	 */
	public void setAccountMicrNumber( String micrNumber )
	{
		accountMicrNumber = micrNumber;
	}

	/**
	 * @return the effectiveDate
	 */
	public Date getEffectiveDate()
	{
		return effectiveDate;
	}

	/**
	 * @param effectiveDate the effectiveDate to set
	 */
	public void setEffectiveDate( Date effectiveDate )
	{
		this.effectiveDate = effectiveDate;
	}

	/**
	 * @return the transactionDate
	 */
	public Date getTransactionDate()
	{
		return transactionDate;
	}

	/**
	 * @param transactionDate the transactionDate to set
	 */
	public void setTransactionDate( Date transactionDate )
	{
		this.transactionDate = transactionDate;
	}

	/**
	 * @return the amount
	 */
	public String getAmount()
	{
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount( String amount )
	{
		this.amount = amount;
	}

	/**
	 * @return the side
	 */
	public String getSide()
	{
		return side;
	}

	/**
	 * @param side the side to set
	 */
	public void setSide( String side )
	{
		this.side = side;
	}

	/**
	 * @return the traceNumber
	 */
	public String getTraceNumber()
	{
		return traceNumber;
	}

	/**
	 * @param traceNumber the traceNumber to set
	 */
	public void setTraceNumber( String traceNumber )
	{
		this.traceNumber = traceNumber;
	}

	/**
	 * @param key the masterKey to set
	 */
	public static void setMasterKey( String key )
	{
		masterKey = key;
		keyMap = new HashMap(); // clear the key map when the master key is reset
	}

	public String getReferenceNumber()
	{
		return referenceNumber;
	}

	public void setReferenceNumber( String referenceNumber )
	{
		this.referenceNumber = referenceNumber;
	}

	/**
	 * @return the maxImageWidth
	 */
	public int getMaxImageWidth()
	{
		return maxImageWidth;
	}

	/**
	 * @param maxImageWidth the maxImageWidth to set
	 */
	public void setMaxImageWidth( int maxImageWidth )
	{
		this.maxImageWidth = maxImageWidth;
	}

	/**
	 * @return the scaledImageWidth
	 */
	public int getScaledImageWidth()
	{
		return scaledImageWidth;
	}

	/**
	 * @param imageWidth the scaledImageWidth to set
	 */
	public void setScaledImageWidth( int imageWidth )
	{
		scaledImageWidth = imageWidth;
	}

	/**
	 * @return the rotate
	 */
	public boolean isRotate()
	{
		return rotate;
	}

	/**
	 * @param rotate the rotate to set
	 */
	public void setRotate( boolean rotate )
	{
		this.rotate = rotate;
	}

	public static String getEncryptionKey( String cuid )
	{
		if( keyMap.containsKey( cuid ) )
		{
			return (String) keyMap.get( cuid );
		}
		else
		{
			try
			{
				// Derives the key by encrypting the cuid itself with an AES SecretKeyCode built
				// from masterKey.
				SecretKeyCode skc = new SecretKeyCode();
				skc.setSecretKeyAlgorithm( "aes" );
				skc.setSecretKeyData( masterKey );
				CMCEncryptor cmc = new CMCEncryptor( skc );
				String key = cmc.getEncryptedText( cuid );
				keyMap.put( cuid, key );
				return key;
			}
			catch( Exception e )
			{
				// On failure it prints the trace and returns null instead of throwing, so callers
				// then get a null key.
				e.printStackTrace();
				return null;
			}
		}
	}

	public static String getEncryptedPacket( String cuid, CheckViewServiceDataPacket dataPacket )
		throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
			   BadPaddingException, InvalidAlgorithmParameterException
	{
		// Both directions must use the same cuid and master key, because the AES key comes from
		// getEncryptionKey(cuid).
		AESEncryptor aes = new AESEncryptor( getEncryptionKey( cuid ) );
		XStream xs = new XStream();
		// The alias names the root element DataPacket, and decryptDataPacket registers the same
		// alias to read it back.
		xs.alias( "DataPacket", CheckViewServiceDataPacket.class );
		String data = xs.toXML( dataPacket );
		String encryptedData = aes.getAESEncryptedTextAsHex( data );
		return encryptedData;
	}

	public static CheckViewServiceDataPacket decryptDataPacket( String cuid, String encryptedData )
		throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
			   BadPaddingException, InvalidAlgorithmParameterException
	{
		AESEncryptor aes = new AESEncryptor( getEncryptionKey( cuid ) );
		String decryptedData = aes.getAESDecryptedText( encryptedData );
		XStream xs = new XStream();
		// Starts with no types permitted, then allows null, primitives and the listed classes,
		// which cover every instance field type of this class. fromXML rejects XML that names any
		// other type.
		xs.addPermission( NoTypePermission.NONE );
		xs.addPermission( NullPermission.NULL );
		xs.addPermission( PrimitiveTypePermission.PRIMITIVES );
		xs.allowTypes( new Class[] { CheckViewServiceDataPacket.class, String.class, Date.class,
									 java.sql.Date.class, java.sql.Timestamp.class, java.sql.Time.class } );
		xs.alias( "DataPacket", CheckViewServiceDataPacket.class );
		// The cast assumes the root element maps to this class through the DataPacket alias.
		CheckViewServiceDataPacket packet = (CheckViewServiceDataPacket) xs.fromXML( decryptedData );
		return packet;
	}
}
