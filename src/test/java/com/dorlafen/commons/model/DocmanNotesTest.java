package com.dorlafen.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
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
		DocmanNotes.writeNotesToStream(List.of(note("T<7>", "Mon, 7 Mar 2026 10:00:00", "Called member\nleft message"),
				note("T8", "Tue, 8 Mar 2026 11:00:00", "Done &amp; here")), out);
		File file = new File(dir, "RPT01000042.xml");
		Files.write(file.toPath(), out.toByteArray());

		Vector<?> notes = new DocmanNotesXMLParser().parseNotes(new StringBuffer(out.toString()));
		assertEquals(2, notes.size());
		DocmanNote first = (DocmanNote) notes.get(0);
		assertEquals("T<7>", first.getTeller());
		assertEquals("Called member<br>left message", first.getInfo().toString());
		assertEquals("Done &amp; here", ((DocmanNote) notes.get(1)).getInfo().toString());

		DocmanNotes docman = new DocmanNotes(null);
		String html = docman.getLocalNotesForDocument(file.getPath());
		assertEquals(docman.noteBeginning + "<hr>Teller:    <b>T&lt;7&gt;</b><br>Date Time: <b>Mon, 7 Mar 2026 10:00:00</b><br>"
				+ "Called member<br>left message<hr>Teller:    <b>T8</b><br>Date Time: <b>Tue, 8 Mar 2026 11:00:00</b><br>Done &amp; here"
				+ docman.noteEnding, html);
		assertNull(docman.getLocalNotesForDocument(new File(dir, "none.xml").getPath()));
		assertEquals(0, new DocmanNotesXMLParser().parseNotes(new StringBuffer("<Notes><Note>")).size());

		JScrollPane pane = docman.getNotePane(html);
		JEditorPane editor = (JEditorPane) pane.getViewport().getView();
		assertFalse(editor.isEditable());
		assertTrue(editor.getText().contains("left message"));
	}
}
