/*
 * Covers teller notes kept beside a document: writing them as XML, parsing them back, turning a
 * note file into HTML and showing that HTML in a read-only pane. It also covers marking the
 * document's detail row in the database as having a note.
 */
package com.dorlafen.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.utils.TestConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocmanNotesTest {

	private static DocmanNote note(String teller, String time, String info) {
		DocmanNote note = new DocmanNote();
		note.setTeller(teller);
		note.setDataTime(time);
		note.setInfo(new StringBuffer(info));
		return note;
	}

	@Test
	void notesWrittenToAFileAreReadBackAsHtml(@TempDir File dir) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The teller holds angle brackets and the info holds a newline, to show how each is
		// escaped or converted on the way back.
		DocmanNotes.writeNotesToStream(List.of(note("T<7>", "Mon, 7 Mar 2026 10:00:00", "Called member\nleft message"),
				note("T8", "Tue, 8 Mar 2026 11:00:00", "Done &amp; here")), out);
		File file = new File(dir, "RPT01000042.xml");
		Files.write(file.toPath(), out.toByteArray());

		Vector<?> notes = new DocmanNotesXMLParser().parseNotes(new StringBuffer(out.toString()));
		assertEquals(2, notes.size());
		DocmanNote first = (DocmanNote) notes.get(0);
		assertEquals("T<7>", first.getTeller());
		// The parser returns the newline in the info as <br>.
		assertEquals("Called member<br>left message", first.getInfo().toString());
		assertEquals("Done &amp; here", ((DocmanNote) notes.get(1)).getInfo().toString());

		DocmanNotes docman = new DocmanNotes(null);
		String html = docman.getLocalNotesForDocument(file.getPath());
		// Lists the process's open file descriptors on Linux; none of them may still point at the
		// note file once it has been read.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
		// Each note adds <hr>, the teller HTML-escaped in bold, the date time in bold and the info
		// as parsed. The notes sit between the fixed beginning and ending.
		assertEquals(docman.noteBeginning + "<hr>Teller:    <b>T&lt;7&gt;</b><br>Date Time: <b>Mon, 7 Mar 2026 10:00:00</b><br>"
				+ "Called member<br>left message<hr>Teller:    <b>T8</b><br>Date Time: <b>Tue, 8 Mar 2026 11:00:00</b><br>Done &amp; here"
				+ docman.noteEnding, html);
		assertNull(docman.getLocalNotesForDocument(new File(dir, "none.xml").getPath()));
		assertEquals(0, new DocmanNotesXMLParser().parseNotes(new StringBuffer("<Notes><Note>")).size());
		// A note without Info still counts and gets empty info, and a note without a teller is
		// kept too.
		notes = new DocmanNotesXMLParser().parseNotes(new StringBuffer("<Notes><Note><Teller>T7</Teller></Note><Note><Info>x</Info></Note></Notes>"));
		assertEquals("", ((DocmanNote) notes.get(0)).getInfo().toString());
		assertEquals(2, notes.size());

		JScrollPane pane = docman.getNotePane(html);
		JEditorPane editor = (JEditorPane) pane.getViewport().getView();
		assertFalse(editor.isEditable());
		assertTrue(editor.getText().contains("left message"));
	}

	@Test
	void noteFlagsTheDocumentsDetailRow() throws Exception {
		TestConnectionManager fcm = new TestConnectionManager("docman.test");
		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement()) {
			st.execute("create schema if not exists qs36f");
			st.execute("create table qs36f.rddetl (rdpath varchar(40), rdrkey varchar(10), rdseq int, rdnote char(1))");
			st.execute("insert into qs36f.rddetl values ('/docs', 'RPT01', 42, 'N'), ('/docs', 'RPT01', 43, 'N'), ('docs', 'RPT01', 42, 'N')");
			// The file name splits into key RPT01 and sequence 000042, that is 42, under folder
			// /docs. Only the row that matches all three is set to Y.
			new DocmanNotes(fcm).updateRddetl("/docs/RPT01000042.xml");
			ResultSet rs = st.executeQuery("select rdpath, rdseq, rdnote from qs36f.rddetl order by rdpath, rdseq");
			StringBuilder rows = new StringBuilder();
			while (rs.next())
				rows.append(rs.getString(1)).append(rs.getInt(2)).append(rs.getString(3)).append(' ');
			assertEquals("/docs42Y /docs43N docs42N ", rows.toString());
			// A name that cannot be split that way fails with a RuntimeException.
			assertThrows(RuntimeException.class, () -> new DocmanNotes(fcm).updateRddetl("/docs/RPT.xml"));
		} finally {
			fcm.unregister();
		}
	}
}
