/*
 * Tests the two accessors that load a teller's restricted accounts and restricted inquiries from
 * their own tables into the teller's maps. Each test runs against a schema built fresh.
 */
package com.dorlafen.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.utils.TestConnectionManager;

import java.sql.Connection;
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
			// Account numbers are decimal(9, 0) yet come back as Integer keys, as the maps
			// compared below show.
			st.execute("create table qs36f.tlex (txtelr char(4), txacct decimal(9, 0))");
			st.execute("create table qs36f.tliq (iqtelr char(4), iqacct decimal(9, 0))");
			st.execute("insert into qs36f.tlex values ('T7', 1001), ('T7', 1002), ('T8', 2001)");
			st.execute("insert into qs36f.tliq values ('T7', 3001), ('T9', 4001)");
		}
	}

	/**
	 * Dropping the schema with cascade lets the next test create the same tables, and it also
	 * works after a test has dropped tliq.
	 */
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
		// The maps are set before the accessors run, and the results are read back from them.
		teller.setRestrictedAccounts(new Hashtable());
		teller.setRestrictedInqueries(new Hashtable());
		new RestrictedAccountsAccessor(fcm).getRestrictedAccounts(teller);
		new RestrictedInqueryAccessor(fcm).getRestrictedInqueries(teller);
		// Only T7's rows are kept, and each account is stored as both key and value.
		assertEquals(Map.of(1001, 1001, 1002, 1002), teller.getRestrictedAccounts());
		assertEquals(Map.of(3001, 3001), teller.getRestrictedInqueries());

		try (Connection conn = fcm.getSQLConnection(); Statement st = conn.createStatement()) {
			st.execute("drop table qs36f.tliq");
		}
		// Once tliq is gone, the SQL failure surfaces as an unchecked exception.
		assertThrows(RuntimeException.class, () -> new RestrictedInqueryAccessor(fcm).getRestrictedInqueries(teller));
	}
}
