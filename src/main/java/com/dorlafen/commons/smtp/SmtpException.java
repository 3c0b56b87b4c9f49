package com.dorlafen.commons.smtp;

/**
 * This class is a class to represent exceptions of the SMTP
 * class.<br>
 *
 */
public class SmtpException extends Exception {
	String lastCmd = null;
	int errorCode = -1;
	String errorMsg = null;

	/**
	 * Constructor for SmtpException.
	 */
	public SmtpException(String lastCommand, int errorCode, String errorMsg) {
		lastCmd = lastCommand;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Gives "Error while executing cmd " then lastCmd:errorCode-errorMsg. No message is passed
		// to the superclass, so getMessage() stays null.
		StringBuffer buff = new StringBuffer();

		buff.append(
			"Error while executing cmd "
				+ lastCmd
				+ ":"
				+ errorCode
				+ "-"
				+ errorMsg);

		return buff.toString();
	}

}
