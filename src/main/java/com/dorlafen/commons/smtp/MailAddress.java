package com.dorlafen.commons.smtp;

/**
 * Abstraction on the SMTP email address.<br>
 *
 * Holds an address part and an optional "real name" part.
 *
 */
public class MailAddress {
	private String address = null;
	private String realName = null;

	/**
	 * Returns the address part of the email address.
	 * @return String
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Returns the "real name" part of the mail address.<br>
	 * Return null if the address contains no real name part.
	 * @return String
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * Returns a MailAddress object whose address part is the given
	 * string as is; no real name part is set.
	 * @param address String
	 * @return MailAddress
	 */
	public static MailAddress parseAddress(String address) {
		MailAddress addr = new MailAddress();
		// No parsing or checking is done; the string, null included, becomes the address.
		addr.setAddress(address);

		return addr;
	}

	/**
	 * @param address The address to set.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param realName The realName to set.
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();

		if (realName != null) {
			buff.append("\"" + realName + "\" ");
		}

		if (address != null) {
			buff.append("<" + address + ">");
		} else {
			// Without an address the whole result is null, even when a real name is set.
			return null;
		}

		return buff.toString();
	}
}
