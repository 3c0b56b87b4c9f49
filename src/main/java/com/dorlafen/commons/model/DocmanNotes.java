/*
 * Keeps the notes for each document as a small XML file on an IBM i system, reached through the
 * toolbox connection from the FlexConnectionManager, and renders them as HTML. Adding a note reads
 * the raw file, cuts it before the first closing Notes tag, appends one Note element and writes
 * the whole text back. It can then flag the document's RDDETL row, and it grants *RW data
 * authority on the file. Reading parses the file with DocmanNotesXMLParser and wraps one block per
 * note in noteBeginning and noteEnding.
 */
package com.dorlafen.commons.model;

import com.dorlafen.commons.persistence.Configuration;
import com.dorlafen.commons.utils.CalendarUtils;
import com.dorlafen.commons.utils.FlexConnectionManager;
import com.dorlafen.commons.utils.Utils;
import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.Permission;
import com.ibm.as400.access.RootPermission;
import com.ibm.as400.access.SystemStatus;

import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class DocmanNotes {

	/**
	 * These wrap every rendered note list, so each listing sits in one 400-pixel-wide table cell.
	 */
	public String noteBeginning = "<table width=400><tr><td>";
	public String noteEnding = "</td></tr></table>";

	private FlexConnectionManager fcm = null;

	public DocmanNotes(FlexConnectionManager fcm) {
		this.fcm = fcm;
	}

	public String getNotesForDocument(String pathForNotes) {
		StringBuffer sb = readNoteFile(pathForNotes);
		if (sb != null)
			return sb.toString();
		else
			return null;
	}
	
	public String getLocalNotesForDocument(String pathForNotes) {
		StringBuffer sb = readLocalNoteFile(pathForNotes);
		if (sb != null)
			return sb.toString();
		else
			return null;
				
	}

	public void addNotes(String pathForNotes, String teller, String note,
			boolean updateRDDETL) {
		try {
			addNotesToDocument(pathForNotes, teller, note, updateRDDETL);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void addNotesToDocument(String pathForNotes, String teller,
			String note, boolean updateRDDETL) throws Exception {
		// The timestamp comes from the connected system's status, so notes from different clients
		// share the server clock.
		SystemStatus ss = new SystemStatus(fcm.getToolboxConnection());

		Date d = null;

		try {
			d = ss.getDateAndTimeStatusGathered();
		} catch (Exception e) {
			/* Fall back to the local date if the system time is unavailable */
			d = CalendarUtils.getToday();
		}

		addNotesForDocument(pathForNotes, teller, note, d, updateRDDETL);
	}

	public void addNotes(String pathForNotes, String teller, String note,
			Date d) {
		try {
			addNotesForDocument(pathForNotes, teller, note, d, true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void addNotesForDocument(String pathForNotes, String teller,
			String note, Date date, boolean updateRDDETL) throws Exception {
		System.out.println(Utils.getTimestampWithOffset()
				+ " Notes file to add to: " + pathForNotes);
		// The pattern gives weekday, day, month name, year and 24-hour time in the default locale,
		// stored as text in DateTime.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");

		
		StringBuffer sbNoteRead = rawNoteFile(pathForNotes);
		StringBuffer sbNoteToWrite = new StringBuffer();

		if (sbNoteRead != null) {
			// An existing file must contain a closing Notes tag, or indexOf returns -1 and
			// substring throws. Anything after the first such tag is dropped before the new note
			// and closing tag are appended.
			sbNoteToWrite.append(sbNoteRead.substring(0, sbNoteRead.toString()
					.indexOf("</Notes>")));
		} else {
			sbNoteToWrite.append("<Notes>\n");
		}

		sbNoteToWrite.append(" <Note>\n");
		sbNoteToWrite.append("  <Teller>" + escapeText(teller) + "</Teller>\n");
		sbNoteToWrite.append("  <DateTime>" + escapeText(sdf.format(date))
				+ "</DateTime>\n");
		// Newlines become <br> because the readers append Info unescaped as HTML. escapeCdata
		// keeps a "]]>" in the note from ending the section early.
		sbNoteToWrite.append("  <Info><![CDATA["
				+ escapeCdata(Utils.replaceStrings(note, "\n", "<br>")) + "]]></Info>\n");
		sbNoteToWrite.append(" </Note>\n");
		sbNoteToWrite.append("</Notes>\n");

		IFSFile fileNote = new IFSFile(fcm.getToolboxConnection(), pathForNotes);
		IFSFile parentFile = new IFSFile(fcm.getToolboxConnection(), fileNote
				.getParent());

		IFSFileOutputStream fos = null;
		try {
			parentFile.mkdirs();

			if (!fileNote.exists()) {
				fileNote.createNewFile();
			}

			// This stream rewrites the file from the start with the full text built above.
			fos = new IFSFileOutputStream(fileNote);
			fos.write(sbNoteToWrite.toString().getBytes());
		} finally {
			try {
				// fos is still null if mkdirs, createNewFile or the constructor threw; that close
				// error is swallowed, so the original failure propagates.
				fos.close();
			} catch (Exception e) {
			}

		}

		if (updateRDDETL) {
			updateRddetl(pathForNotes);
		}

		Permission perm = new Permission(fileNote);

		// Each entry is cast to RootPermission. Every user except JAVAUSER gets *RW data
		// authority, and nothing changes on the system until commit.
		Enumeration enumer = perm.getUserPermissions();

		while (enumer.hasMoreElements()) {
			RootPermission rootPerm = (RootPermission) enumer.nextElement();

			if (!rootPerm.getUserID().equals("JAVAUSER")) {
				rootPerm.setDataAuthority("*RW");
			}
		}

		perm.commit();
	}

	/**
	 * Returns the raw file text, or null when the file is missing. A read error is rethrown, so
	 * that addNotesForDocument does not write over notes it could not read.
	 */
	private StringBuffer rawNoteFile(String pathForNotes) {

		try {
			IFSFile fileNote = new IFSFile(fcm.getToolboxConnection(),
					pathForNotes);

			if (!fileNote.exists()) {
				System.err.println(Utils.getTimestampWithOffset() + " "
						+ getClass().getName()
						+ ":rawNoteFile::Notes file not found.");
				return null;
			}

			IFSFileInputStream fis = new IFSFileInputStream(fileNote);

			StringBuffer fileData = new StringBuffer();
			BufferedInputStream bis = new BufferedInputStream(fis);

			byte[] buffer = new byte[4096];
			int len;

			try {
				while ((len = bis.read(buffer)) != -1) {
					String s = new String(buffer, 0, len);
					fileData.append(s);
				}
			} finally {
				bis.close();
			}
			return fileData;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Reads a file from the local file system instead of the IFS. A missing or unreadable file
	 * prints a stack trace and returns null instead of throwing.
	 */
	public StringBuffer readLocalNoteFile(String pathForNotes) {
		StringBuffer note = new StringBuffer(noteBeginning);
	
		File noteFile = new File(pathForNotes);
		FileInputStream fis = null;
		try { 
			fis = new FileInputStream(noteFile);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	
		StringBuffer fileData = new StringBuffer();

		byte[] buffer = new byte[4096];
		int len;
		try {
		while ((len = fis.read(buffer)) != -1) {
			String s = new String(buffer, 0, len);
			fileData.append(s);
		}
		} catch(IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try { fis.close(); } catch(IOException e) { }
		}
		
		DocmanNotesXMLParser xml = new DocmanNotesXMLParser();

		Vector notes = xml.parseNotes(fileData);
		
		for (Iterator i = notes.iterator(); i.hasNext();) {

			DocmanNote n = (DocmanNote) i.next();

			note.append("<hr>Teller:    <b>" + escapeText(n.getTeller()) + "</b><br>");
			note.append("Date Time: <b>" + escapeText(n.getDataTime()) + "</b><br>");
			// Info is appended unescaped because it holds stored HTML, such as the <br> tags
			// written for newlines.
			note.append(n.getInfo().toString());
		}

		note.append(noteEnding);
		return note;		
	}
	
	/**
	 * Returns null only when the IFS file is missing; other failures become a RuntimeException. An
	 * unparsable file yields just the empty wrapper.
	 */
	public StringBuffer readNoteFile(String pathForNotes) {

		StringBuffer note = new StringBuffer(noteBeginning);

		try {
			IFSFile fileNote = new IFSFile(fcm.getToolboxConnection(),
					pathForNotes);

			if (!fileNote.exists())
				return null;

			IFSFileInputStream fis = new IFSFileInputStream(fileNote);

			StringBuffer fileData = new StringBuffer();
			BufferedInputStream bis = new BufferedInputStream(fis);

			byte[] buffer = new byte[4096];
			int len;

			try {
				while ((len = bis.read(buffer)) != -1) {
					String s = new String(buffer, 0, len);
					fileData.append(s);
				}
			} finally {
				bis.close();
			}

			DocmanNotesXMLParser xml = new DocmanNotesXMLParser();

			Vector notes = xml.parseNotes(fileData);

			for (Iterator i = notes.iterator(); i.hasNext();) {

				DocmanNote n = (DocmanNote) i.next();

				note
						.append("<hr>Teller:    <b>" + escapeText(n.getTeller())
								+ "</b><br>");
				note.append("Date Time: <b>" + escapeText(n.getDataTime()) + "</b><br>");
				note.append(n.getInfo().toString());
			}

			note.append(noteEnding);

			return note;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The 435-pixel width leaves room beside the 400-pixel note table. Horizontal scrolling is off
	 * and vertical scrolling is always shown.
	 */
	public JScrollPane getNotePane(String s) {

		JEditorPane noteArea = new JEditorPane("text/html", s);
		noteArea.setText(s);
		noteArea.setEditable(false);

		JScrollPane jsp = new JScrollPane();
		jsp.getViewport().add(noteArea);
		jsp.setPreferredSize(new Dimension(435, 500));
		jsp
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		return jsp;
	}

	/**
	 * Splits a file name laid out as report key, six-digit sequence and extension, then sets
	 * RDNOTE to 'Y' on the matching row. Example: "/rpt/daily/LOANRPT000042.pdf" gives path
	 * "/rpt/daily", key "LOANRPT" and sequence 42.
	 */
	public void updateRddetl(String pathToDocument) {
		boolean leadingSlash = false;

		if (pathToDocument.substring(0, 1).equals("/")) {
			leadingSlash = true;
		}

		String path = "";

		StringTokenizer st = new StringTokenizer(pathToDocument, "/");

		String s[] = new String[st.countTokens()];

		for (int i = 0; i < s.length; i++)
			s[i] = st.nextToken();

		int z = 0;
		if (s[0].equals("")) {
			z = 1;
		}

		for (int i = z; i < s.length - 1; i++) {
			path += "/" + s[i];
		}

		if (!leadingSlash) {
			path = path.substring(1);
		}

		// The name needs a dot with at least six digits before it, or substring or the Integer
		// constructor throws.
		String fileName = s[s.length - 1].substring(0, s[s.length - 1]
				.indexOf("."));
		String rptType = fileName.substring(0, fileName.length() - 6);
		Integer seqNum = new Integer(fileName.substring(
				fileName.length() - 6));

		try {
			StringBuffer query = new StringBuffer();
			query.append("UPDATE ").append(
					Configuration.getDatabaseLibrary());
			query.append(".RDDETL SET RDNOTE = 'Y' WHERE TRIM(RDPATH)='");
			// Single quotes are doubled so the path and key stay inside their SQL string literals.
			query.append(path.replace("'", "''"));
			query.append("' AND TRIM(RDRKEY)='");
			query.append(rptType.replace("'", "''"));
			query.append("' AND RDSEQ=");
			query.append(seqNum.toString());

			fcm.executeUpdate(query.toString());

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replaces the note file with exactly the given list. The old file is deleted first, so an
	 * empty list leaves no file.
	 */
	public static void saveNotesToISeries(List notes,
			String absolutePathToNoteFile, AS400 system) throws IOException,
			AS400SecurityException {
		IFSFile noteFile = new IFSFile(system, absolutePathToNoteFile);

		if (!noteFile.getParentFile().exists()) {
			noteFile.getParentFile().mkdirs();
		}

		if (noteFile.exists()) {
			noteFile.delete();
		}

		if (notes.size() == 0)
			return;

		IFSFileOutputStream fos = null;

		try {
			fos = new IFSFileOutputStream(noteFile);
			writeNotesToStream(notes, fos);
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the same layout that addNotesForDocument builds, encoding bytes with the platform
	 * default charset.
	 */
	public static void writeNotesToStream(List notes, OutputStream fos)
			throws IOException {
		fos.write("<Notes>\n".getBytes());

		for (int i = 0; i < notes.size(); i++) {
			DocmanNote note = (DocmanNote) notes.get(i);

			fos.write(" <Note>\n".getBytes());
			fos.write(("  <Teller>" + escapeText(note.getTeller()) + "</Teller>\n")
					.getBytes());
			fos.write(("  <DateTime>" + escapeText(note.getDataTime()) + "</DateTime>\n")
					.getBytes());
			fos.write(("  <Info><![CDATA["
					+ escapeCdata(Utils.replaceStrings(note.getInfo().toString(), "\n",
							"<br>")) + "]]></Info>\n").getBytes());
			fos.write(" </Note>\n".getBytes());
		}

		fos.write("</Notes>".getBytes());
	}

	/**
	 * The ampersand is replaced first so the entities added next are not escaped twice, and a null
	 * becomes the text "null". Example: "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeText(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Splits "]]>" across two CDATA sections: "a]]>b" becomes "a]]]]><![CDATA[>b", which a parser
	 * reads back as "a]]>b".
	 */
	private static String escapeCdata(String s) {
		return String.valueOf(s).replace("]]>", "]]]]><![CDATA[>");
	}
}
