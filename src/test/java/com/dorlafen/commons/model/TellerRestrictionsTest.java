package com.dorlafen.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.utils.TestConnectionManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TellerRestrictionsTest {

	private TestConnectionManager fcm;

	@BeforeEach
	void host() throws Exception {
		fcm = new TestConnectionManager("teller.test");
		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement()) {
			st.execute("create schema if not exists qs36f");
			st.execute("create table qs36f.tlex (txtelr char(4), txacct decimal(9, 0))");
			st.execute("create table qs36f.tliq (iqtelr char(4), iqacct decimal(9, 0))");
			st.execute("create table qs36f.rddetl (rdpath varchar(40), rdrkey varchar(10), rdseq int, rdnote char(1))");
			st.execute("insert into qs36f.tlex values ('T7', 1001), ('T7', 1002), ('T8', 2001)");
			st.execute("insert into qs36f.tliq values ('T7', 3001), ('T9', 4001)");
			st.execute("insert into qs36f.rddetl values ('/docs', 'RPT01', 42, 'N'), ('/docs', 'RPT01', 43, 'N'), ('docs', 'RPT01', 42, 'N')");
		}
	}

	@AfterEach
	void drop() throws Exception {
		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement()) {
			st.execute("drop schema qs36f cascade");
		}
		fcm.unregister();
	}

	@Test
	void accountsAndInquiriesLandInTheirOwnTables() throws Exception {
		TellerUser teller = new TellerUser();
		teller.setTellerID("T7");
		teller.setRestrictedAccounts(new Hashtable());
		teller.setRestrictedInqueries(new Hashtable());
		new RestrictedAccountsAccessor(fcm).getRestrictedAccounts(teller);
		new RestrictedInqueryAccessor(fcm).getRestrictedInqueries(teller);
		assertEquals(Map.of(1001, 1001, 1002, 1002), teller.getRestrictedAccounts());
		assertEquals(Map.of(3001, 3001), teller.getRestrictedInqueries());
	}

	@Test
	void noteFlagsTheDocumentsDetailRow() throws Exception {
		new DocmanNotes(fcm).updateRddetl("/docs/RPT01000042.xml");
		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select rdpath, rdseq, rdnote from qs36f.rddetl order by rdpath, rdseq")) {
			StringBuilder rows = new StringBuilder();
			while (rs.next())
				rows.append(rs.getString(1)).append(rs.getInt(2)).append(rs.getString(3)).append(' ');
			assertEquals("/docs42Y /docs43N docs42N ", rows.toString());
		}
		assertThrows(RuntimeException.class, () -> new DocmanNotes(fcm).updateRddetl("/docs/RPT.xml"));
	}
}
