/*
 * Turns notes XML text into DocmanNote objects with JDOM, one per child of the root, each carrying
 * its Teller, DateTime and Info text. Results collect in the notes vector, which parseNotes
 * returns. A parse failure prints the stack trace and returns what was collected, often nothing.
 */
package com.dorlafen.commons.model;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class DocmanNotesXMLParser {
	/**
	 * This vector is never cleared, so a second parseNotes call on the same instance adds to the
	 * earlier results.
	 */
	Vector notes;

	public DocmanNotesXMLParser() {
		super();
		this.notes = new Vector();

	}

	public Vector parseNotes(StringBuffer sbNotes) {

		try {

			SAXBuilder builder = new SAXBuilder();
			// External entities are never resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			org.jdom.Document doc = builder.build(new StringReader(sbNotes
					.toString()));

			Element root = doc.getRootElement();

			// Each child of the root is one note
			List children = root.getChildren();

			for (Iterator i = children.iterator(); i.hasNext();) {
				Element note = (Element) i.next();
				addNoteToVector(note);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return notes;
	}

	private void addNoteToVector(Element note) {

		DocmanNote n = new DocmanNote();

		n.setTeller(note.getChildText("Teller"));
		n.setDataTime(note.getChildText("DateTime"));
		// A Note without Info gets empty info.
		n.setInfo(new StringBuffer(StringUtils.defaultString(note.getChildText("Info"))));
		
		notes.add(n);
	}
}
