package com.dorlafen.commons.utils.databaseaccess;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class DatabaseUtilsTest {

	/** The host's DB2 for i, supplied inside the test: jdbc:as400://host URLs open an H2 database of that name. */
	static class As400UrlDriver implements Driver {
		public Connection connect(String url, Properties info) throws SQLException {
			return acceptsURL(url) ? DriverManager.getConnection("jdbc:h2:mem:" + url.substring(13) + ";DB_CLOSE_DELAY=-1") : null;
		}

		public boolean acceptsURL(String url) {
			return url.startsWith("jdbc:as400://");
		}

		public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
			return new DriverPropertyInfo[0];
		}

		public int getMajorVersion() {
			return 1;
		}

		public int getMinorVersion() {
			return 0;
		}

		public boolean jdbcCompliant() {
			return false;
		}

		public Logger getParentLogger() {
			return Logger.getGlobal();
		}
	}

	@Test
	void perCuidConnections() throws Exception {
		Driver driver = new As400UrlDriver();
		DriverManager.registerDriver(driver);
		try {
			DatabaseUtils.createConnection("CU07", "cu07db.test", "u", "p");
			assertTrue(DatabaseUtils.hasConnection("CU07"));
			// Statement.execute returns false when the statement yields no result set, as DDL and
			// updates do.
			assertFalse(DatabaseUtils.execute("CU07", "create table member (id int, name varchar(20))"));
			assertEquals(1, DatabaseUtils.executeUpdate("CU07", "insert into member values (1, 'Ann')"));
			assertEquals(1, DatabaseUtils.executeUpdate("CU07", "update member set name = 'Bo' where id = 1", 5));
			ResultSet rs = DatabaseUtils.executeQuery("CU07", "select name from member");
			assertTrue(rs.next());
			assertEquals("Bo", rs.getString(1));

			// Creating CU07 again returns an object that is already closed, yet CU07 keeps
			// working, and closing that object once more leaves it usable.
			AbstractDatabaseConnection replaced = DatabaseUtils.createConnection("CU07", "cu07db.test", "u", "p");
			assertTrue(replaced.isClosed());
			assertEquals(1, DatabaseUtils.executeUpdate("CU07", "update member set name = 'Cy' where id = 1"));
			replaced.closeSQLConnection();
			assertFalse(DatabaseUtils.execute("CU07", "update member set name = 'Di' where id = 1"));
			assertTrue(DatabaseUtils.executeQuery("CU07", "select name from member").next());

			DatabaseUtils.closeConnection("CU07");
			assertFalse(DatabaseUtils.hasConnection("CU07"));
			// After closeConnection the id is no longer known and executeQuery fails with
			// NullPointerException.
			assertThrows(NullPointerException.class, () -> DatabaseUtils.executeQuery("CU07", "select 1"));
		} finally {
			DriverManager.deregisterDriver(driver);
		}
	}
}
