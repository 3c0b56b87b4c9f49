/*
 * Result of a check-services call: an integer status, as in CheckServicesStatusCodes, and a data
 * string. XStream converts it to and from XML under the root element name CheckOrderResponse.
 */
package com.dorlafen.commons.model.checkservices;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

public class CheckOrderResponse {

	private int status;
	private String data;
	
	public CheckOrderResponse(int code, String data){
		this.status = code;
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	public static String toXML(CheckOrderResponse res){
		XStream xs = getXStream();
		
		return xs.toXML(res);
	}
	
	public String toXML(){
		return toXML(this);
	}
	
	public static CheckOrderResponse fromXML(String xml){
		XStream xs = getXStream();
		
		return (CheckOrderResponse)xs.fromXML(xml);
	}
	
	/**
	 * A fresh XStream per call that first denies all types, then allows null, primitives,
	 * CheckOrderResponse and String, so fromXML rejects XML that names any other class.
	 */
	private static XStream getXStream(){
		XStream xs = new XStream();
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypes(new Class[]{CheckOrderResponse.class, String.class});
		xs.alias("CheckOrderResponse",CheckOrderResponse.class);
		return xs;
	}

}
