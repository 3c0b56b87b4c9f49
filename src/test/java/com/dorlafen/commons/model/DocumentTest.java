/*
 * Checks how a document record builds its file name and URL and when it counts as archived or on
 * ESD. It also checks how the lax setters fall back when given bad text.
 */
package com.dorlafen.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentTest {

	private static Document document(String path) {
		Document doc = new Document();
		doc.setDocumentPath(path);
		doc.setDocumentKey("RPT01");
		doc.setSequenceNumber(42);
		doc.setArchiveVolume(" ");
		return doc;
	}

	@Test
	void fileNamesAndUrls(@TempDir File dir) throws Exception {
		Document doc = document("/TOMCAT/WEBAPPS/DOCMAN/RPT");
		// The sequence is zero-padded to six digits after the key and the blank extension becomes
		// PDF. Only the /TOMCAT/WEBAPPS/DOCMAN part is lower-cased.
		assertEquals("/tomcat/webapps/docman/RPT/RPT01000042.PDF", doc.computeFileName());
		assertFalse(doc.isArchived());
		doc.setArchiveVolume("VOL1 ");
		// A volume alone is not enough; an archived time is also needed.
		assertFalse(doc.isArchived());
		doc.setArchivedTime(new Date());
		assertTrue(doc.isArchived());
		assertFalse(doc.isOnESD());
		assertEquals("/qopt/VOL1/tomcat/webapps/docman/RPT/RPT01000042.PDF", doc.computeFileName());
		doc.setArchiveVolume("ESD.1");
		assertTrue(doc.isOnESD());

		Document jsp = document("DOCS");
		jsp.setDocumentExtension("Jsp");
		assertEquals("undefined", jsp.getDocumentURL());
		jsp.setDocumentURL("view.jsp");
		jsp.setImagePathVector(new Vector<>(java.util.List.of("a.gif", "b.gif")));
		// Image paths are appended as numbered signature parameters, and only for a jsp document.
		assertEquals("view.jsp?signature1=a.gif&signature2=b.gif", jsp.getDocumentURL());
		assertEquals("jsp", jsp.getDocumentExtension());
		Document pdf = (Document) jsp.clone();
		pdf.setDocumentExtension(" ");
		assertEquals("view.jsp", pdf.getDocumentURL());
		assertEquals("PDF", pdf.getDocumentExtension());
		// clone is shallow, so the copy shares the image path vector.
		assertSame(jsp.getImagePathVector(), pdf.getImagePathVector());

		Document local = document(dir.getPath());
		assertFalse(local.exists());
		assertTrue(new File(local.computeFileName()).createNewFile());
		assertTrue(local.exists());

		doc.setTellerSecurityLevel("x");
		// Text that is not a number gives level 1, an unparseable index gives 0 and an unparseable
		// time gives the current time.
		assertEquals(1, doc.getTellerSecurityLevel().intValue());
		doc.setIndexN1("12.5");
		doc.setIndexN2("n/a");
		assertEquals(12.5, doc.getIndexN1());
		assertEquals(0, doc.getIndexN2());
		long before = System.currentTimeMillis();
		doc.setDocumentTime("not a time");
		assertTrue(doc.getDocumentTime().getTime() >= before);
	}
}
