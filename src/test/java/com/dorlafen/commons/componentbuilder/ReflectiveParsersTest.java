/*
 * Tests the two reflective XML parser bases with small subclasses. The SAX handler gets start and
 * end methods named after each tag. The JDOM parser calls start and end methods for an element
 * that has children, and for a leaf it calls a process method or a setter on the object being
 * built. A failed parse is reported as false. Reading a file into a string is checked too.
 */
package com.dorlafen.commons.componentbuilder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.jdom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

class ReflectiveParsersTest {

	public static class TellerHandler extends SaxReflectiveHandlerBase {
		final List<String> seen = new ArrayList<>();

		public void startTeller(Attributes attrs) {
			seen.add("teller " + attrs.getValue("id"));
		}

		/**
		 * currentData holds the element's text when its end method runs, so here it is Ann.
		 */
		public void endName() {
			seen.add("name " + currentData);
		}

		public void startBad(Attributes attrs) {
			throw new IllegalStateException("bad drawer");
		}
	}

	private static TellerHandler sax(String xml) throws Exception {
		TellerHandler handler = new TellerHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		return handler;
	}

	@Test
	void saxHandlersAreFoundByTagAndErrorsCarryTheLocation() throws Exception {
		// The NAME element reaches endName, so a tag is matched to its method name whatever the
		// case.
		assertEquals(List.of("teller 7", "name Ann"), sax("<Teller id='7'><NAME>Ann</NAME></Teller>").seen);

		// The handler's exception comes out as a SAXParseException. Its line is that of the bad
		// element, the third line of the text, and its message keeps the original message.
		SAXParseException e = assertThrows(SAXParseException.class, () -> sax("<teller id='7'>\n\n<bad/></teller>"));
		assertEquals(3, e.getLineNumber());
		assertTrue(e.getMessage().contains("bad drawer"), e.getMessage());
	}

	public static class Account {
		String number;
		String owner;

		public void setNumber(String number) {
			this.number = number;
		}
	}

	public static class AccountParser extends JDOMReflectiveParserBase {
		final List<String> groups = new ArrayList<>();

		AccountParser() {
			// The object has to be set before parsing, because Number is applied through its
			// setter and processOwner casts it.
			setObjectToBuild(newObjectToBuild());
		}

		protected Object newObjectToBuild() {
			return new Account();
		}

		protected void invoke(Method m, Object object, Object[] args) throws java.lang.reflect.InvocationTargetException, IllegalAccessException {
			m.invoke(object, args);
		}

		public void startGroupHolders(Element e) {
			groups.add("start " + e.getName());
		}

		public void endGroupHolders(Element e) {
			groups.add("end " + e.getName());
		}

		public void processOwner(Element e) {
			((Account) getObjectToBuild()).owner = currentData.toUpperCase();
		}
	}

	@Test
	void jdomElementsReachTheirHandlersOnce(@TempDir File dir) throws Exception {
		AccountParser parser = new AccountParser();
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE account SYSTEM \"account.dtd\">"
				+ "<account><Number>123</Number><holders><owner>ann</owner></holders></account>";
		assertTrue(parser.processXMLData(xml));
		Account account = (Account) parser.getObjectToBuild();
		assertEquals("123", account.number);
		// Number has no process method, so setNumber receives its text. owner goes through
		// processOwner, which upper-cases it.
		assertEquals("ANN", account.owner);
		assertEquals(List.of("start holders", "end holders"), parser.groups);
		// An unclosed element fails to parse, and branch has neither a handler nor a setter on
		// Account. Both cases give false.
		assertFalse(new AccountParser().processXMLData("<account>"));
		assertFalse(new AccountParser().processXMLData("<account><branch>7</branch><Number>123</Number></account>"));

		File file = new File(dir, "account.xml");
		Files.writeString(file.toPath(), xml);
		assertEquals(xml, JDOMReflectiveParserBase.buildStringFromFile(file.getPath()));
		assertNull(JDOMReflectiveParserBase.buildStringFromFile(new File(dir, "none.xml").getPath()));
	}
}
