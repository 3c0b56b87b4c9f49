package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ProgramCall;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The IBM i's part, supplied inside the tests through the seam the manager has: registered in the
 * protected instances map, its SQL goes to an H2 database of its own, its toolbox connection is
 * an AS400 object that never connects, and its program call is one the test hands in.
 */
public class TestConnectionManager extends FlexConnectionManager {
	public final AS400 system = new AS400();
	public final List<AS400> libraryListsSet = new ArrayList<>();
	public ProgramCall programCall;
	private final String url;

	public TestConnectionManager(String ipAddress) {
		super(ipAddress);
		url = "jdbc:h2:mem:" + ipAddress + ";DB_CLOSE_DELAY=-1";
		instances.put(ipAddress, this);
	}

	public void unregister() {
		instances.remove(getIpAddress());
	}

	@Override
	public Connection getSQLConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	@Override
	public AS400 getToolboxConnection() {
		return system;
	}

	@Override
	public ProgramCall getProgramCall() {
		return programCall;
	}

	@Override
	public void setFlexLibraryList(AS400 connection) {
		libraryListsSet.add(connection);
	}
}
