/*
 * Bundles a request type, a note, a file type and the DocumentDetails and UserInfo it concerns.
 * getRequestedFile derives the file name by adding the file type to the details' path.
 */
package com.dorlafen.commons.utils.DMSCommunication;

public class Message {

	private String reqType;
	private String note;
	private String fileType;	//Requested file type like ".pdf" or ".tiff"
	private DocumentDetails rddetail;
	private UserInfo usr;
	
	public Message(){
		// Both parts start as empty objects so getRddetail and getUsr return a non-null object
		// until a setter replaces it.
		rddetail = new DocumentDetails();
		usr = new UserInfo();
	}
	
	public DocumentDetails getRddetail() {
		return rddetail;
	}
	public void setRddetail(DocumentDetails rddetail) {
		this.rddetail = rddetail;
	}
	public UserInfo getUsr() {
		return usr;
	}
	public void setUsr(UserInfo usr) {
		this.usr = usr;
	}
	public String getReqType() {
		return reqType;
	}
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
		
	public String getRequestedFile() {
		// The type is appended with no separator, so it must carry its own dot; a null fileType
		// adds the text "null", and a null rddetail throws NullPointerException.
		return rddetail.getPathToFile() + fileType;
	}
}
