/*
 * Checks FlexConnectionManager's per-host instances, its separate monitor and main toolbox
 * connections, the server-availability switch, dropped-connection detection and AS400 message
 * text. It also checks SQL through a TestConnectionManager, the posting-job lookup through program
 * CT1385R, and library-list, data-queue and IFS helpers that fail without a reachable host. Each
 * test that builds a TestConnectionManager calls unregister in finally so that later tests do not
 * see it.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.model.TellerUser;
import com.dorlafen.commons.persistence.Configuration;
import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

import java.io.IOException;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class FlexConnectionManagerTest {

	@Test
	void instancesConnectionsAndMessages() throws Throwable {
		FlexConnectionManager first = FlexConnectionManager.getInstance("ibmi-a.test");
		// getInstance keeps one manager per host name.
		assertSame(first, FlexConnectionManager.getInstance("ibmi-a.test"));
		assertNotSame(first, FlexConnectionManager.getInstance("ibmi-b.test"));
		AS400 monitor = first.getMonitorToolboxConnection();
		assertSame(monitor, first.getMonitorToolboxConnection());
		AS400 main = first.getToolboxConnection();
		assertNotSame(main, monitor);
		// Asking for the main connection does not replace the monitor connection.
		assertSame(monitor, first.getMonitorToolboxConnection());
		first.disconnect();
		// disconnect drops the main connection, so the next call builds a new one for the same
		// host.
		assertNotSame(main, first.getToolboxConnection());
		assertEquals("ibmi-a.test", first.getToolboxConnection().getSystemName());
		assertEquals("dorlafen", first.getFirstProgramLibrary());

		// The availability flag is static; while it is false getInstance throws, so finally turns
		// it back on.
		FlexConnectionManager.setServerAvailable(false);
		try {
			assertThrows(RuntimeException.class, () -> FlexConnectionManager.getInstance("ibmi-a.test"));
		} finally {
			FlexConnectionManager.setServerAvailable(true);
		}
		FlexConnectionManager.clearInstance("ibmi-a.test");
		FlexConnectionManager second = FlexConnectionManager.getInstance("ibmi-a.test");
		assertNotSame(first, second);
		// Finalizing the discarded first instance must not remove the second one now held for the
		// same host.
		first.finalize();
		assertSame(second, FlexConnectionManager.getInstance("ibmi-a.test"));
		FlexConnectionManager.disconnectAll();

		// Only a SocketException saying Connection reset counts; the same text on a plain
		// IOException does not, while a ConnectionDroppedException does.
		assertTrue(FlexConnectionManager.isConnectionDroppedException(new SocketException("Connection reset")));
		assertFalse(FlexConnectionManager.isConnectionDroppedException(new SocketException("Connection refused")));
		assertFalse(FlexConnectionManager.isConnectionDroppedException(new IOException("Connection reset")));
		assertTrue(FlexConnectionManager.isConnectionDroppedException(
				(Exception) PrivateAccessor.invokePrivateConstructor(ConnectionDroppedException.class, new Object[] {Integer.valueOf(2)})));

		AS400Message message = (AS400Message) PrivateAccessor.invokePrivateConstructor(AS400Message.class,
				new Object[] {"CPF2110", "Library QS36F not found."});
		AS400Message[] messages = {message};
		// An empty array gives null; one message gives a newline followed by the message, which is
		// also printed.
		assertNull(FlexConnectionManager.getAS400Messages(new AS400Message[0]));
		assertTrue(DebugTest.captured(() -> assertEquals("\n" + message, FlexConnectionManager.getAS400Messages(messages)))
				.contains("Library QS36F not found."));
		assertTrue(DebugTest.captured(() -> FlexConnectionManager.outputAS400Messages(messages)).contains("Library QS36F not found."));

		// Expected to report false within the 500 timeout when no database answers on localhost.
		assertFalse(FlexConnectionManager.pingAS400Database("localhost", 500));
	}

	@Test
	void sqlThroughTheToolboxConnection() throws Exception {
		TestConnectionManager fcm = new TestConnectionManager("sql.test");
		try {
			// getInstance for the test host reaches the same database as fcm; execute returns
			// false for a statement with no result set.
			assertFalse(FlexConnectionManager.getInstance("sql.test").execute("create table drawer (teller char(4), cash int)"));
			assertEquals(1, fcm.executeUpdate("insert into drawer values ('T7', 500)"));
			assertEquals(1, fcm.executeUpdate("insert into drawer values ('T8', 300)"));
			assertEquals(800, fcm.executeCountQuery("select sum(cash) from drawer"));
			// A query that returns no row yields -1.
			assertEquals(-1, fcm.executeCountQuery("select cash from drawer where teller = 'T9'"));
			assertThrows(java.sql.SQLException.class, () -> fcm.executeUpdate("insert into nothing values (1)"));
		} finally {
			fcm.unregister();
		}
	}

	/** CT1385R as the host would answer it: the output parameters name the posting job. */
	static class PostingJobProgram extends ProgramCall {
		/**
		 * Program path passed to run, kept for the assertion.
		 */
		String program;
		/**
		 * Name, user and number, written into output parameters 4, 5 and 6 with lengths 10, 10 and
		 * 6.
		 */
		String[] job = {"POSTING", "QUSER", "123456"};
		boolean succeeds = true;

		PostingJobProgram(AS400 system) {
			super(system);
		}

		@Override
		public boolean run(String program, ProgramParameter[] parameters) {
			this.program = program;
			// When succeeds is false the loop writes nothing and run returns false.
			for (int i = 0; succeeds && i < 3; i++)
				PrivateAccessor.invokePrivateMethod(parameters[4 + i], "setOutputData",
						new Object[] {new AS400Text(i == 2 ? 6 : 10).toBytes(job[i])});
			return succeeds;
		}
	}

	@Test
	void postingJobComesFromCT1385R() throws Exception {
		TestConnectionManager fcm = new TestConnectionManager("posting.test");
		try {
			PostingJobProgram call = new PostingJobProgram(fcm.system);
			fcm.programCall = call;
			Job job = fcm.getPostingJob();
			assertEquals("/QSYS.LIB/%LIBL%.LIB/CT1385R.PGM", call.program);
			// AS400Text pads the name to its ten-character length.
			assertEquals("POSTING   ", job.getName());
			assertEquals("QUSER     ", job.getUser());
			assertEquals("123456", job.getNumber());
			call.job = new String[] {"POSTING   ", "QUSER     ", "123456"};
			// Values equal after padding give back the same Job object; a different number gives a
			// new one.
			assertSame(job, fcm.getPostingJob());
			call.job = new String[] {"POSTING", "QUSER", "123457"};
			assertNotSame(job, fcm.getPostingJob());
			call.job = new String[] {"", "", ""};
			// Blank output, or a failed call below, makes getPostingJob return null.
			assertNull(fcm.getPostingJob());
			call.succeeds = false;
			assertNull(fcm.getPostingJob());
		} finally {
			fcm.unregister();
		}
	}

	@Test
	void tellerSecurityAppliesTheLibraryListThroughItsOwnManager() {
		TestConnectionManager fcm = new TestConnectionManager("security.test");
		try {
			// The constructor throws here, yet it has already set the library list once on fcm's
			// system.
			assertThrows(Exception.class, () -> new FlexSystemUtils(fcm));
			assertEquals(1, fcm.libraryListsSet.size());
			assertSame(fcm.system, fcm.libraryListsSet.get(0));
			RetrieveCuInfo info = new RetrieveCuInfo(fcm.system);
			// Without a host, all three values read back empty.
			assertEquals("", info.getQs36f() + info.getFlexRelease() + info.getLibContainingCUInfo());
		} finally {
			fcm.unregister();
		}
	}

	@Test
	void signatureCaptureMessageForTheDataQueue() {
		TestConnectionManager fcm = new TestConnectionManager(Configuration.getServerAddress());
		try {
			String err = DebugTest.captured(() -> assertFalse(DataQueueUtils.writeMessageToESFPostDataQueue("CU07", " WS1 ", 1234, 5)));
			// The write fails, and the logged text contains the whole message it tried to send.
			assertTrue(err.contains("Error with message: PST0001WS1       /flex/forms/CU07/output/00000123405"), err);
			assertFalse(new DataQueueUtils().dataQueueWriter("/QSYS.LIB/QS36F.LIB/SIGCAPTURE.DTAQ", "SYSTEM    ", "x", "", "u", "p"));
		} finally {
			fcm.unregister();
		}
	}

	@Test
	void ifsFilesWithoutAHost() throws Exception {
		TestConnectionManager fcm = new TestConnectionManager(Configuration.getServerAddress());
		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement()) {
			st.execute("create schema if not exists qs36f");
			st.execute("create table qs36f.rddetl (rdpath varchar(40), rdrkey varchar(10), rdseq int, rdnote char(1))");
			st.execute("insert into qs36f.rddetl values ('/docman/rpt', 'RPT01', 42, 'N')");
			// The delete fails and the rddetl row is still there.
			assertFalse(Utils.deleteDocument("/docman/rpt/RPT01000042.pdf", fcm, new TellerUser()));
			assertEquals(1, fcm.executeCountQuery("select count(*) from qs36f.rddetl"));
			st.execute("drop table qs36f.rddetl");

			// Without a host, IFS deletion returns false, remote copies return null and an IFS
			// copy throws.
			assertFalse(FileUtils.deleteIFSDirectoryOrFile(fcm.system, "/docman/rpt"));
			assertNull(FileUtils.copyRemoteFileToLocalComputer("/docman/rpt/RPT01000042.pdf"));
			assertNull(FileUtils.copyRemoteFileToLocalComputer("/docman/rpt/README"));
			assertThrows(Exception.class, () -> FileUtils.copyIFSFile(fcm.system, "/a.pdf", "/b.pdf"));
		} finally {
			fcm.unregister();
		}
	}

	@Test
	void sharedInMemoryDatabase() throws Exception {
		// getH2Connection returns the same connection each time, so a table made through one
		// handle is visible through the next.
		Connection first = FlexConnectionManager.getH2Connection();
		assertSame(first, FlexConnectionManager.getH2Connection());
		try (Statement st = first.createStatement()) {
			st.execute("create table shared_note (id int)");
			st.execute("insert into shared_note values (7)");
		}
		try (Statement st = FlexConnectionManager.getH2Connection().createStatement();
				java.sql.ResultSet rs = st.executeQuery("select id from shared_note")) {
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
		}
	}
}
