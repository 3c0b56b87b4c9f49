/*
 * Checks MailAddress formatting with and without a real name, null output once the address is
 * cleared, and SmtpException's toString built from command, code and text while getMessage stays
 * null.
 */
package com.dorlafen.commons.smtp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MailAddressTest {

	@Test
	void addressesAndErrorText() {
		MailAddress address = MailAddress.parseAddress("teller@cu.example");
		assertEquals("<teller@cu.example>", address.toString());
		address.setRealName("Ann Lee");
		assertEquals("\"Ann Lee\" <teller@cu.example>", address.toString());
		address.setAddress(null);
		assertNull(address.toString());

		SmtpException e = new SmtpException("RCPT TO", 550, "mailbox unavailable");
		assertEquals("Error while executing cmd RCPT TO:550-mailbox unavailable", e.toString());
		assertNull(e.getMessage());
	}
}
