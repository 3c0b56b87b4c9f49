/*
 * Checks that the requested file is the path, a slash, the key, the sequence zero-padded to six
 * digits and the file type: /docs + / + AB + 000042 + .pdf.
 */
package com.dorlafen.commons.utils.DMSCommunication;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MessageTest {

	@Test
	void dmsMessageNamesTheRequestedFile() {
		Message message = new Message();
		message.getRddetail().setRDPATH("/docs");
		message.getRddetail().setRDRKEY("AB");
		message.getRddetail().setRDSEQ(42);
		message.setFileType(".pdf");
		assertEquals("/docs/AB000042.pdf", message.getRequestedFile());
	}
}
