package com.dorlafen.commons.model;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Model object that represents a document stored on the disk.
 * 
 * <p>
 * Note: This object implements Cloneable.
 * </p>
 */
public class Document implements Cloneable {

	private String documentKey = null;
	private Date documentTime = null;
	private String documentPath = null;
	private Date archivedTime = null;
	private String archiveVolume = null;
	private String documentExtension = null;
	private int numberOfPages = 0;
	private int sequenceNumber = 0;
	private int flexRelease = 0;
	private int accountNumber = 0;
	private int suffix = 0;
	private String documentDescription = null;
	private String documentGroup = null;
	/**
	 * "undefined" is the value getDocumentURL checks for.
	 */
	private String documentURL = "undefined";
	private String host = "undefined";
	private String indexA1 = null;
	private String indexA2 = null;
	private double indexN1 = 0;
	private double indexN2 = 0;
	private Vector imagePathVector = new Vector();
	private String systemIPAddress = "";
	private String note = "";
	private Integer tellerSecurityLevel = new Integer("0");

	public Integer getTellerSecurityLevel() {
		return tellerSecurityLevel;
	}

	/**
	 * A null or non-numeric value falls back to 1, unlike the field's initial 0.
	 */
	public void setTellerSecurityLevel(String tellerSecurityLevel) {
		try {
			this.tellerSecurityLevel = new Integer(tellerSecurityLevel);
		} catch (NumberFormatException e) {

			/* Falls back to teller security level 1 */
			this.tellerSecurityLevel = new Integer("1");
		}
	}

	/**
	 * Returns a name to a physical document. The method uses the Document's
	 * information to created the file name.
	 * 
	 * @return name of physical document
	 */
	public String computeFileName() {
		StringBuffer sb = new StringBuffer("");

		// Example: path "DOCS/RPT", key "RPT01", sequence 42 and no extension give
		// "/DOCS/RPT/RPT01000042.PDF". Archived on volume "VOL1 ", the result is
		// "/qopt/VOL1/DOCS/RPT/RPT01000042.PDF".
		String path = "/" + getSQLPath();
		// archiveVolume must be set, even if blank, because isArchived trims it.
		if (isArchived()) {
			path = "/qopt/" + getArchiveVolume().trim() + path;
		}

		sb.append(path);
		sb.append("/" + getDocumentKey());
		
		// Pads to at least six digits. Values above 999999 print in full.
		DecimalFormat number = new DecimalFormat("000000");		
		sb.append(number.format(getSequenceNumber()));
		sb.append("." + getDocumentExtension());

		return sb.toString();
	}

	/**
	 * Returns the document path without a leading slash.
	 * 
	 * @return path to document from a SQL request
	 */
	protected String getSQLPath() {
		// documentPath must be non-null.
		String pathFromSQL = getDocumentPath();

		/*
		 * Reports Beginning with '/' are truncated to a relative path
		 */
		if (pathFromSQL.startsWith("/")) {
			pathFromSQL = pathFromSQL.substring(1, pathFromSQL.length());
		}

		/*
		 * A leading TOMCAT/WEBAPPS/DOCMAN directory is changed to lower case.
		 */
		if (pathFromSQL.startsWith("TOMCAT/WEBAPPS/DOCMAN")) {
			// 21 is the length of "TOMCAT/WEBAPPS/DOCMAN". Example: "TOMCAT/WEBAPPS/DOCMAN/RPT"
			// becomes "tomcat/webapps/docman/RPT".
			pathFromSQL = pathFromSQL.substring(0, 21).toLowerCase()
					+ pathFromSQL.substring(21, pathFromSQL.length());
		}
		return pathFromSQL;
	}

	/**
	 * Returns the account number stored in the report information. Zero(0) is
	 * returned if the field is not defined.
	 * 
	 * @return account number (or 0 if not defined)
	 */
	public int getAccountNumber() {
		return accountNumber;
	}

	/**
	 * Returns the time document was archived.
	 * 
	 * @return time archived
	 */
	public Date getArchivedTime() {
		return archivedTime;
	}

	/**
	 * Returns the volume id to which the document was archived.
	 * 
	 * @return Volume Id that the documents were archived
	 */
	public String getArchiveVolume() {
		return archiveVolume;
	}

	/**
	 * Returns the flex release number that created this document.
	 * 
	 * @return flex release version that created this document
	 */
	public int getFlexRelease() {
		return flexRelease;
	}

	/**
	 * Returns the host name where the actual physical document resides.
	 * 
	 * @return host name where the actual physical document
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Returns the number of pages for the document.
	 * 
	 * @return number of pages for the document
	 */
	public int getNumberOfPages() {
		return numberOfPages;
	}

	/**
	 * Returns the description of the document. This is prettified description
	 * of report key.
	 * 
	 * @return description of the document
	 */
	public String getDocumentDescription() {
		return documentDescription;
	}

	/**
	 * Returns the document group of the document.
	 * 
	 * @return group to which the document belongs
	 */
	public String getDocumentGroup() {
		return documentGroup;
	}

	/**
	 * Returns document key. In the case of a report the key is stored in the
	 * RDRKEY field of the RDDETL record.
	 * 
	 * @return document key
	 */
	public String getDocumentKey() {
		return documentKey;
	}

	/**
	 * Returns document path, the directory where the document is stored.
	 * 
	 * @return path to document
	 */
	public String getDocumentPath() {
		return documentPath;
	}

	/**
	 * Returns time document was created.
	 * 
	 * @return date time stamp from when the document was created
	 */
	public Date getDocumentTime() {
		return documentTime;
	}

	/**
	 * Returns document URL.
	 * <p>
	 * For a JSP document with a defined URL, the image paths are appended to
	 * the URL as signature parameters.
	 * 
	 * @return document URL
	 */
	public String getDocumentURL() {
		String tempDocumentURL = documentURL;

		// Non-JSP documents, or those without a set URL, return the stored URL unchanged.
		if (documentURL.equals("undefined")
				|| (!getDocumentExtension().toUpperCase().equals("JSP"))) {
			return tempDocumentURL;
		}

		/*
		 * Images are sent to the JSP viewer in the form of signatureN=pathTo
		 * Image, where N = 1, 2, 3,... etc. The signatures are separated by
		 * an ampersand(&) character.
		 */
		Iterator imageIter = getImagePathVector().iterator();
		int count = 0;

		while (imageIter.hasNext()) {
			if (count == 0) {
				tempDocumentURL += "?";
			} else {
				tempDocumentURL += "&";
			}

			count++;
			tempDocumentURL += "signature";
			tempDocumentURL += new Integer(count).toString();
			tempDocumentURL += "=";
			// Image paths are appended as stored, with no URL encoding. Example: "view.jsp" with
			// "a.gif" and "b.gif" gives "view.jsp?signature1=a.gif&signature2=b.gif".
			tempDocumentURL += (String) imageIter.next();
		}

		return tempDocumentURL;
	}

	/**
	 * Returns the sequence number of the document. In the file name this
	 * number follows the document key as six digits.
	 * 
	 * @return sequence number of the document
	 */
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Sets account number.
	 * 
	 * @param newAccountNumber
	 *            account number
	 */
	public void setAccountNumber(int newAccountNumber) {
		accountNumber = newAccountNumber;
	}

	/**
	 * Sets the time document was archived.
	 * 
	 * @param newArchivedTime
	 *            time archived
	 */
	public void setArchivedTime(Date newArchivedTime) {
		archivedTime = newArchivedTime;
	}

	/**
	 * Sets the volume id to which the document was archived.
	 * 
	 * @param newArchiveVolume
	 *            Volume Id that the documents were archived
	 */
	public void setArchiveVolume(String newArchiveVolume) {
		archiveVolume = newArchiveVolume;
	}

	/**
	 * Sets the flex release number that created this document.
	 * 
	 * @param newFlexRelease
	 *            flex release version that created this document
	 */
	public void setFlexRelease(int newFlexRelease) {
		flexRelease = newFlexRelease;
	}

	/**
	 * Sets the host name where the actual physical document resides.
	 * 
	 * @param newHost
	 *            host name where the actual physical document resides
	 */
	public void setHost(String newHost) {
		host = newHost;
	}

	/**
	 * Sets the number of pages for the document.
	 * 
	 * @param newNumberOfPages
	 *            number of pages for the document
	 */
	public void setNumberOfPages(int newNumberOfPages) {
		numberOfPages = newNumberOfPages;
	}

	/**
	 * Sets the description of the document. This is prettified description of
	 * report key.
	 * 
	 * @param newReportDescription
	 *            document description
	 */
	public void setDocumentDescription(String newReportDescription) {
		documentDescription = newReportDescription;
	}

	/**
	 * Sets the document group of the document.
	 * 
	 * @param newReportGroup
	 *            document group
	 */
	public void setDocumentGroup(String newReportGroup) {
		documentGroup = newReportGroup;
	}

	/**
	 * Sets document key.
	 * 
	 * @param newReportKey
	 *            document key
	 */
	public void setDocumentKey(String newReportKey) {
		documentKey = newReportKey;
	}

	/**
	 * Sets the path to document, the directory where the document is stored.
	 * 
	 * @param newReportPath
	 *            document path
	 */
	public void setDocumentPath(String newReportPath) {
		documentPath = newReportPath;
	}

	/**
	 * Sets the time document was created. This method tries to create a new
	 * Date based on the newReportTime.
	 * 
	 * @param newReportTime
	 *            time document created
	 */
	public void setDocumentTime(String newReportTime) {
		
		try {
			// Uses the default locale's short date-time pattern. Null or unparseable text lands in
			// the catch below.
			DateFormat df = DateFormat.getInstance();
			documentTime = df.parse(newReportTime);
		} catch (Exception e) {
			/* If error occurs set to current system time */
			documentTime = new Date();
		}
	}

	/**
	 * Sets the time document was created.
	 * 
	 * @param newReportTime
	 *            time document created
	 */
	public void setDocumentTime(Date newReportTime) {
		documentTime = newReportTime;
	}

	/**
	 * Sets document URL.
	 * 
	 * @param newReportURL
	 *            DocumentURL
	 */
	public void setDocumentURL(String newReportURL) {
		documentURL = newReportURL;
	}

	/**
	 * Sets the sequence number of the document.
	 * 
	 * @param newSequenceNumber
	 *            sequence number
	 */
	public void setSequenceNumber(int newSequenceNumber) {
		sequenceNumber = newSequenceNumber;
	}

	/**
	 * Prints object information to string
	 * 
	 * @return Document object as string
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\nDocument... ");
		sb.append("\nDocument Key: " + getDocumentKey());
		sb.append("\n\tDescription: " + getDocumentDescription());
		sb.append("\n\tGroup: " + getDocumentGroup());
		sb.append("\n\tSequence Number : " + getSequenceNumber());
		sb.append("\n\tAccount Number: " + getAccountNumber());
		sb.append("\n\tDocument Path: " + getDocumentPath());
		sb.append("\n\tDocument Time: " + getDocumentTime());
		sb.append("\n\tArchivedTime: " + getArchivedTime());
		sb.append("\n\tArchive Volume: " + getArchiveVolume());
		sb.append("\n\tFlex Release: " + getFlexRelease());
		sb.append("\n\tNumber Of Pages: " + getNumberOfPages());
		sb.append("\n\tAlpha Index 1: " + getIndexA1());
		sb.append("\n\tAlpha Index 2: " + getIndexA2());
		sb.append("\n\tNumeric Index 1: " + getIndexN1());
		sb.append("\n\tNumeric Index 2 " + getIndexN2());
		sb.append("\n\tDocument URL: " + getDocumentURL());
		// Dates above print in this default zone.
		sb.append("\n\tTimeZone: " + TimeZone.getDefault().getDisplayName());
		return sb.toString();
	}

	/**
	 * Checks whether the physical document exists
	 * 
	 * @return true if the document is found on disk, otherwise false.
	 */
	public boolean exists() {
		boolean exists = false;

		// Checked on the local file system with java.io.File, not through the IFS.
		String fileName = computeFileName();

		File fileToVerify = new File(fileName);

		exists = fileToVerify.exists();

		return exists;
	}

	/**
	 * Get a clone of this object.
	 * 
	 * @return a clone of this object.
	 */
	@Override
	public Object clone() {
		// Make a shallow copy
		Document newDocument = null;

		try {
			// The Dates and imagePathVector are shared with the original, so changing them in one
			// copy affects the other.
			newDocument = (Document) super.clone();
		} catch (CloneNotSupportedException cnse) {
			// Not reached because the class implements Cloneable, so clone never returns null.
			cnse.printStackTrace();
		}

		return newDocument;
	}

	public int getSuffix() {
		return suffix;
	}

	public boolean isArchived() {
		// Needs both a non-blank volume and an archive time. A null volume throws.
		if (getArchiveVolume().trim().length() > 0 && getArchivedTime() != null)
			return true;
		else
			return false;
	}

	public boolean isOnESD() {
		String vol = getArchiveVolume();

		// Any dot in the volume name counts. A null volume throws.
		if (vol.indexOf(".") != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void setSuffix(int suffix) {
		this.suffix = suffix;
	}

	public String getIndexA1() {
		return indexA1;
	}

	public String getIndexA2() {
		return indexA2;
	}

	public double getIndexN1() {
		return indexN1;
	}

	public double getIndexN2() {
		return indexN2;
	}

	public void setIndexA1(String indexA1) {
		this.indexA1 = indexA1;
	}

	public void setIndexA2(String indexA2) {
		this.indexA2 = indexA2;
	}

	public void setIndexN1(double indexN1) {
		this.indexN1 = indexN1;
	}

	public void setIndexN1(String indexN1) {
		double newValue = 0;

		// Null or unparseable text gives 0. The same rule applies to setIndexN2.
		try {
			newValue = Double.valueOf(indexN1).doubleValue();
		} catch (Exception e) {
			newValue = 0;
		}

		this.indexN1 = newValue;
	}

	public void setIndexN2(double indexN2) {
		this.indexN2 = indexN2;
	}

	public void setIndexN2(String indexN2) {
		double newValue = 0;

		try {
			newValue = Double.valueOf(indexN2).doubleValue();
		} catch (Exception e) {
			newValue = 0;
		}

		this.indexN2 = newValue;
	}

	public String getDocumentExtension() {
		
		// Null or blank returns "PDF" without storing it.
		if (documentExtension == null) 
			return "PDF";
		
		if (documentExtension.trim().length() <= 0) 
			return "PDF";
		
		// "JSP" in any case is normalised and stored as "jsp", so this getter can change the
		// field. Other values are returned as stored, untrimmed.
		if (documentExtension.trim().toUpperCase().equals("JSP")) 
			documentExtension = "jsp";
		
		return documentExtension;
	}

	public void setDocumentExtension(String documentExtension) {
		this.documentExtension = documentExtension;
	}

	public Vector getImagePathVector() {
		return imagePathVector;
	}

	public void setImagePathVector(Vector imagePathVector) {
		this.imagePathVector = imagePathVector;
	}

	public String getSystemIPAddress() {
		return systemIPAddress;
	}

	public void setSystemIPAddress(String ipAddress) {
		systemIPAddress = ipAddress;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
