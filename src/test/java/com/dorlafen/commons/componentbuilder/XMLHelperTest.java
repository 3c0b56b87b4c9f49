/*
 * Tests the XML text helper, DTD stripping, loading a document from a class resource and the
 * helper's demo output. It also tests XSL transforms with the stylesheet given as text, as a file,
 * through a relative import and through an http import.
 */
package com.dorlafen.commons.componentbuilder;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.utils.DebugTest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.xml.transform.TransformerException;

import org.jdom.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLHelperTest {

	@Test
	void tagsAttributesAndCData() {
		XMLHelper xml = new XMLHelper();
		xml.addAttribute("seqNo", "AD1");
		// With false, no newline follows the tag; the default form below appends one.
		assertEquals("<Address seqNo=\"AD1\">", xml.createStartTag("Address", false));
		assertEquals("<Line seqNo=\"AD1\">44 S</Line>", xml.createTag("Line", "44 S"));
		// CDATA keeps the text raw, so the < is not escaped.
		assertEquals("<Note seqNo=\"AD1\"><![CDATA[a < b]]></Note>", xml.createTagWithCData("Note", "a < b"));
		assertEquals("<Empty seqNo=\"AD1\"/>", xml.createSelfTerminatingTag("Empty"));
		// reset drops the attributes, so the tags that follow have none.
		xml.reset();
		assertEquals("<A>\n", xml.createStartTag("A"));
		assertEquals("</A>", xml.createEndTag("A", false));
		assertEquals("<B>b</B>\n", xml.createTag("B", "b", true));
	}

	@Test
	void dtdReferenceRemovedAndDocumentsLoaded() throws Exception {
		assertEquals("<?xml version=\"1.0\"?><a/>", XMLHelper.removeDTDReference("<?xml version=\"1.0\"?><!DOCTYPE a SYSTEM \"a.dtd\"><a/>"));
		assertEquals("<a/>", XMLHelper.removeDTDReference("<!DOCTYPE a><a/>"));
		assertEquals("<a/>", XMLHelper.removeDTDReference("<a/>"));
		// A DOCTYPE with an internal subset in brackets, which itself holds quotes and angle
		// brackets, is removed whole.
		assertEquals("<a/>", XMLHelper.removeDTDReference("<!DOCTYPE a [<!ELEMENT a EMPTY> <!ATTLIST a id CDATA \"1\">]><a/>"));

		// sample.xml is looked up next to this test class on the class path.
		Document doc = XMLHelper.getJDomDocument(XMLHelperTest.class, "sample.xml");
		assertEquals("branch", doc.getRootElement().getName());
		assertEquals("Main", doc.getRootElement().getChildText("name"));
		assertEquals("44 S 2nd E\nAPT 4", doc.getRootElement().getChildText("address"));
	}

	@Test
	void mainPrintsSampleXml() {
		assertTrue(DebugTest.captured(() -> XMLHelper.main(new String[0])).contains("<AddressLine1 seqNo=\"AD2563\" type=\"ATNT\" base=\"string\">44 S 2nd E APT 4</AddressLine1>"));
	}

	@Test
	void xslTransformsWithStylesheetsFromTextAndFile(@TempDir File dir) throws Exception {
		String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:output method='text'/><xsl:template match='/'>Teller <xsl:value-of select='teller/@id'/></xsl:template></xsl:stylesheet>";
		StringBuffer source = new StringBuffer("<teller id='7'/>");
		assertEquals("Teller 7", new XSLTransformer().transformXML(source, new StringBuffer(xsl)).toString());
		File file = new File(dir, "teller.xsl");
		Files.writeString(file.toPath(), xsl);
		assertEquals("Teller 7", new XSLTransformer().transformXML(source, file).toString());

		String importing = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'><xsl:import href='%s'/></xsl:stylesheet>";
		Files.writeString(new File(dir, "importing.xsl").toPath(), String.format(importing, "teller.xsl"));
		// The import names teller.xsl by a relative path, which is resolved against the folder of
		// the importing file.
		assertEquals("Teller 7", new XSLTransformer().transformXML(source, new File(dir, "importing.xsl")).toString());
		// Port zero lets the system pick a free port, and the server listens on the loopback
		// address only.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/teller.xsl", exchange -> {
			// The body length sent in the header is the char count, which equals the byte count
			// because the stylesheet is all ASCII.
			exchange.sendResponseHeaders(200, xsl.length());
			exchange.getResponseBody().write(xsl.getBytes());
			exchange.close();
		});
		server.start();
		try {
			String remote = String.format(importing, "http://127.0.0.1:" + server.getAddress().getPort() + "/teller.xsl");
			// The test expects the import by http URL to end in a TransformerException rather than
			// the served stylesheet being applied.
			assertThrows(TransformerException.class, () -> new XSLTransformer().transformXML(source, new StringBuffer(remote)));
		} finally {
			// This runs in finally so the server stops even when the assertion fails.
			server.stop(0);
		}
	}
}
