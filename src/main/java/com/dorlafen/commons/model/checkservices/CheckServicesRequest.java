/*
 * Base for encrypted requests to a remote check service. execute serializes the request to XML
 * with XStream and AES-encrypts it as hex with a per-cuid key. It then calls hostName plus the
 * subclass's service path with that packet and the cuid, and parses a 200 reply into a
 * CheckOrderResponse. Keys are derived from the static masterKey and cached in keyMap. masterKey
 * and hostName are static, so one setting applies to every request, and decryptDataPacket reverses
 * the packet step.
 */
package com.dorlafen.commons.model.checkservices;

import com.dorlafen.commons.crypto.AESEncryptor;
import com.dorlafen.commons.crypto.CMCEncryptor;
import com.dorlafen.commons.crypto.SecretKeyCode;
import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CheckServicesRequest{
	
	public static final String DEFAULT_HOSTNAME = "https://www.service.example/checkservices/";

	/**
	 * Shared by every request in the JVM; setMasterKey must run before the first key is derived.
	 */
	protected static String masterKey;
	protected static HashMap keyMap = new HashMap();
	protected static String hostName = DEFAULT_HOSTNAME;
	
	protected String cuid;
	protected String requester;
	
	/**
	 * Replacing the cache drops keys derived from the previous master key.
	 */
	public static void setMasterKey(String key){
		masterKey = key;
		keyMap = new HashMap();
	}
	
	public static void setHostName(String name){
		hostName = name;
	}
	
	protected abstract String getServicePath();
	
	/**
	 * A cached key is returned directly; otherwise cuid is encrypted by CMCEncryptor under the AES
	 * master key, and that text becomes the cuid's key.
	 */
	public static String getEncryptionKey(String cuid) {
		if(keyMap.containsKey(cuid)){
			return (String)keyMap.get(cuid);
		}
		
		try{
			SecretKeyCode skc = new SecretKeyCode();
			skc.setSecretKeyAlgorithm("aes");
			skc.setSecretKeyData(masterKey);
			CMCEncryptor cmc = new CMCEncryptor(skc);
			String key = cmc.getEncryptedText(cuid);
			keyMap.put(cuid, key);
			return key;
			 
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public String getEncryptedPacket(String cuid) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		return CheckServicesRequest.getEncryptedPacket(cuid, this);
	}

	public static String getEncryptedPacket(String cuid, CheckServicesRequest dataPacket) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		
		// The same cuid-derived key serves both this method and decryptDataPacket, so both sides
		// must use the same cuid and master key.
		AESEncryptor aes = new AESEncryptor(getEncryptionKey(cuid));
		XStream xs = getXStream();
		String data = xs.toXML(dataPacket);
		String encryptedData = aes.getAESEncryptedTextAsHex(data);
		return encryptedData;
	}
	
	/**
	 * The caller casts the result to the concrete subclass it expects.
	 */
	public static CheckServicesRequest decryptDataPacket(String cuid, String encryptedData) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		
		AESEncryptor aes = new AESEncryptor(getEncryptionKey(cuid));
		
		String decryptedData = aes.getAESDecryptedText(encryptedData);
		XStream xs = getXStream();
		CheckServicesRequest packet = (CheckServicesRequest)xs.fromXML(decryptedData);
		return packet;
	}
	
	/**
	 * The three request subclasses are explicitly allowed; both "DataPacket" and "CheckView"
	 * decode to CheckViewRequest.
	 */
	private static XStream getXStream(){
	
		XStream xs = new XStream();
		xs.allowTypes(new Class[]{CheckViewRequest.class, CheckOrderRequest.class, CheckOrderInfoRequest.class});
		xs.alias("DataPacket", CheckViewRequest.class);
		xs.alias("CheckView", CheckViewRequest.class);
		xs.alias("CheckOrder", CheckOrderRequest.class);
		xs.alias("CheckOrderInfo", CheckOrderInfoRequest.class);
		return xs;
	}
	
	
	public CheckOrderResponse execute() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, IOException{
		
		HttpURLConnection connection = getConnection();
		CheckOrderResponse response = getCheckOrderResponse(connection);

		return response;
	}
	
	/**
	 * A status other than 200, or an empty body, becomes a STATUS_ERROR response rather than an
	 * exception; e.g. 404 gives "Server returned invalid http status code: 404".
	 */
	protected CheckOrderResponse getCheckOrderResponse(HttpURLConnection connection) throws IOException{
		CheckOrderResponse result = null;
		int code = connection.getResponseCode();
		if(code == HttpURLConnection.HTTP_OK){
			String response = readInputStream(connection.getInputStream());
			if(response == null){
				result = new CheckOrderResponse(CheckServicesStatusCodes.STATUS_ERROR, 
												"No response body from server");
			}else{
				result = CheckOrderResponse.fromXML(response);
			}
		}else{
			result = new CheckOrderResponse(CheckServicesStatusCodes.STATUS_ERROR, 
											"Server returned invalid http status code: " + code);
		}
		return result;
	}
	
	/**
	 * Lines are rejoined with CRLF; an empty body yields null, which getCheckOrderResponse turns
	 * into an error response.
	 */
	protected String readInputStream(InputStream is) throws IOException{
		BufferedReader input = new BufferedReader(new InputStreamReader(is));
		String line = null;
		String result = "";
		try {
			while((line = input.readLine()) != null){
				result = result + line + "\r\n";
			}
		} finally {
			input.close();
		}
		return result.length() == 0 ? null : result;
	}
	
	protected HttpURLConnection getConnection()
	 throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		// The plain cuid travels next to the packet because decrypting it needs the key derived
		// from that cuid.
		URL url = new URL(hostName + getServicePath() + "?data=" + getEncryptedPacket(getCuid()) + "&cuid=" + getCuid());
		// setFollowRedirects is static, so this turns off redirects for every HttpURLConnection in
		// the JVM.
		HttpURLConnection.setFollowRedirects(false);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);
        return connection;
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;

	}
		

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}
}
