/*
 * Keeps one cached manager per server address. Each manager lazily builds an IBM i toolbox
 * connection with a connection listener, a second monitor toolbox connection without one, and a
 * JDBC connection opened over the main toolbox connection. Command calls, program calls and user
 * spaces all go through the command service; when that service connects, the listener sets the
 * job's library list from the data and program library settings. A connection that looks dropped,
 * found by a probe query or probe command, is discarded and rebuilt on next use. Static helpers
 * check objects, change the current library, ping the database and manage a shared in-memory H2
 * connection, while the static serverAvailable flag gates getInstance.
 */
package com.dorlafen.commons.utils;

import com.dorlafen.commons.persistence.Configuration;
import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400JDBCDriver;
import com.ibm.as400.access.AS400JPing;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.ConnectionEvent;
import com.ibm.as400.access.ConnectionListener;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.access.SocketProperties;
import com.ibm.as400.access.SystemValue;
import com.ibm.as400.access.UserSpace;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

public class FlexConnectionManager {
	/**
	 * Server address to manager; getInstance fills it, disconnectAll empties it, and clearInstance
	 * and finalize remove single entries.
	 */
	protected static Map 			instances = new HashMap();
	
	private String 					ipAddress = null;
	private Connection 				sqlConnection = null;
	private AS400 					toolboxConnection = null;
	private String 					userId = "appuser";
	private String 					password = "changeme";
	/**
	 * Used both as the starting data library and as the value setDataLibrary substitutes for null.
	 */
	public static final String 		defaultDataLibrary = "QS36F";
	private String 					dataLibrary = defaultDataLibrary;
	/**
	 * Comma-separated list: the first entry becomes the JDBC default schema, and every entry is
	 * added to the job library list by setFlexLibraryList.
	 */
	private String 					programLibrary = "DORLAFEN";
	/**
	 * Server job of the command service, cached by getCommandJob and cleared by the listener on
	 * any disconnect so it is looked up again after a reconnect.
	 */
	private Job 					commandJob = null;
	/**
	 * Kept between getPostingJob calls so the same Job object is returned while name, user and
	 * number stay unchanged.
	 */
	private Job 					postingJob = null;
	/**
	 * Extra listeners attached to each new main toolbox connection; stays null until the first
	 * addToolboxConnectionListener call.
	 */
	private List 					connectionListeners = null;
	/**
	 * Milliseconds of the last getCommandCall(); starting at 0 makes the first call always probe
	 * the connection.
	 */
	private long 					lastCommandUsedTime = 0;

	/**
	 * Compared as whole strings, so a SocketException whose message carries extra text is not
	 * treated as a drop.
	 */
	private final static String[] 	connectionDroppedMessages = 
		new String[] {"Connection reset", "Software caused connection abort: recv failed" };
	private AS400					monitorToolboxConnection = null;
	
	private static Connection 		h2Connection = null;
	
	//When false, getInstance refuses to hand out connections
	public static boolean serverAvailable = true;
		
	//In-memory H2 connection shared by all callers
	public static Connection getH2Connection() throws SQLException {
		// A missing driver is only printed; DriverManager.getConnection then fails with an
		// SQLException.
		try {
			Class.forName("org.h2.Driver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Created on the first call and reused afterwards; only null triggers creation.
		if(h2Connection == null){
			// An unnamed in-memory H2 URL gives a database private to this one connection.
			h2Connection = DriverManager.getConnection("jdbc:h2:mem:");
		}
		return h2Connection;
	}
	
	//Do not call this directly!
	protected FlexConnectionManager(String ipAddress){
		// toolboxConnection is still null here, so the setters called by
		// initializeFromConfiguration only store values and run no commands.
		setIpAddress(ipAddress);
		initializeFromConfiguration();
	}
	/**
	 * When called on a connected manager, a changed data library runs CHGCURLIB at once, and a
	 * changed program library list drops the command service so the list is reapplied on
	 * reconnect.
	 */
	public void initializeFromConfiguration(){
		setDataLibrary(Configuration.getDatabaseLibrary());
		setProgramLibraryList(Configuration.getProgramLibrary());
	}
	
	//Closes and removes all the SQL and Toolbox Connections
	public void disconnect(){
		// The JDBC connection runs over the toolbox connection, so it is committed and closed
		// before the toolbox services go down.
		disconnectSQLConnection();
		disconnectToolboxConnection();
	}
	/**
	 * Pending work is committed before closing; SQL errors are printed rather than thrown, so
	 * disconnect always goes on to the toolbox connections.
	 */
	private void disconnectSQLConnection(){
		try {
			if(sqlConnection!=null){
				if (sqlConnection.getWarnings() != null) {
					System.err.println(sqlConnection.getWarnings());
				}
				try {
					sqlConnection.commit();
					Thread.yield();
				} finally {
					// A failed commit still closes and drops the connection.
					Connection connection = sqlConnection;
					// Clearing the field before close means a close that throws still leaves
					// sqlConnection null, so getSQLConnection opens a new one.
					sqlConnection = null;
					connection.close();
					Thread.yield();
				}
			}
		} catch (SQLException e) {
			System.err.println("FlexConnectionManager.disconnect() Exception: " + e);
		}		
	}
	
	/**
	 * Each connection has its own try, so a failure on the main one still releases the monitor
	 * one, and both fields end up null either way.
	 */
	public void disconnectToolboxConnection(){
		try {
			if (toolboxConnection != null) {
				toolboxConnection.disconnectAllServices();
			} 
		} catch (Exception e) {
			System.err.println("FlexConnectionManager.disconnect() Exception: " + e);
		} finally{
			toolboxConnection = null;
		}
		try {
			if(monitorToolboxConnection != null){
				monitorToolboxConnection.disconnectAllServices();
			}			
		} catch (Exception e) {
			System.err.println("FlexConnectionManager.disconnect() Exception: " + e);
		} finally{
			monitorToolboxConnection = null;
		}		
	}	
	public static void disconnectAll(){
		Iterator iterator = instances.values().iterator();
		while(iterator.hasNext()){
			((FlexConnectionManager)iterator.next()).disconnect();
		}
		// Later getInstance calls build fresh managers with new connections.
		instances.clear();
	}		
	protected void finalize() throws Throwable {
		// A newer instance cached for the same address stays.
		instances.remove(this.getIpAddress(), this);
		disconnect();
	}	
	public static FlexConnectionManager getInstance(){
		return getInstance(Configuration.getServerAddress());
	}
	/**
	 * Throws while serverAvailable is false even if a manager is already cached; otherwise returns
	 * the cached manager or creates one, which opens no connection yet.
	 */
	public static FlexConnectionManager getInstance(String ipAddress){
		if(!isServerAvailable()){
			throw new RuntimeException("The server is not available");
		}
		FlexConnectionManager instance = (FlexConnectionManager)instances.get(ipAddress);
		if(instance == null){
			instance = new FlexConnectionManager(ipAddress);
			instances.put(ipAddress, instance);
		}
		return instance;
	}	

	public String getIpAddress() {
		return ipAddress;
	}

	public String getPassword() {
		return password;
	}
	
	/**
	 * Any SQLException from the probe query, including a missing test table, drops the cached
	 * connection, which the next step then rebuilds.
	 */
	public Connection getSQLConnection() throws SQLException {
		//See if we had a connection problem previously
		if(sqlConnection != null && !sqlConnection.isClosed()){
			try (Statement stmt = sqlConnection.createStatement()) {
				stmt.execute("select 1 from qgpl.c_test");	
			} catch (SQLException e) {
				e.printStackTrace();
				disconnectSQLConnection();
			}	
		}
		if(sqlConnection == null || sqlConnection.isClosed()){
			AS400JDBCDriver driver = new AS400JDBCDriver();
			Properties properties = new Properties();
			// With the defaults this yields "QS36F,DORLAFEN"; a comma list in programLibrary
			// passes every entry.
			properties.setProperty("libraries", getDataLibrary() + "," + getProgramLibrary());
			// The JDBC connection runs over the main toolbox connection, and the first program
			// library is the default schema.
			sqlConnection = driver.connect(getToolboxConnection(), properties,getFirstProgramLibrary());
		}
		return sqlConnection;
	}

	/**
	 * Returns the given connection unchanged when it exists; otherwise builds one with socket
	 * keep-alive and GUI prompts off, and adds listeners only when asked, which only the main
	 * connection does.
	 */
	private AS400 getToolboxConnection(AS400 connection, boolean registerConnectionListener){
		if(connection == null){
			connection = new AS400(getIpAddress(), getUserId(), getPassword());
			SocketProperties properties = new SocketProperties();
			properties.setKeepAlive(true);
			connection.setSocketProperties(properties);	
			try {
				connection.setGuiAvailable(false);
			} catch (PropertyVetoException e1) {
				throw new RuntimeException(e1);
			}		
			if(registerConnectionListener){
				ConnectionListener listener = new ConnectionListener(){
					public void connected(ConnectionEvent event) {
						// Only the command service connecting sets the library list; errors are
						// printed so the connection still completes.
						if(event.getService() == AS400.COMMAND){
							try {
								setFlexLibraryList((AS400)event.getSource());
							} catch (Exception e) {
								e.printStackTrace();
							} 
						}
					}
					public void disconnected(ConnectionEvent event) {
						// Any service disconnecting clears the cached command job.
						commandJob = null;
					}
				};
				connection.addConnectionListener(listener);	
				// Stored listeners reach only connections created from now on;
				// addToolboxConnectionListener attaches them to an existing one itself.
				if(connectionListeners != null){
					Iterator it = connectionListeners.iterator();
					while(it.hasNext()){
						connection.addConnectionListener((ConnectionListener)it.next());
					}
				}				
			}
		}
		return connection;
	}
	public void addToolboxConnectionListener(ConnectionListener listener){
		if(connectionListeners == null){
			connectionListeners = new ArrayList();
		}
		// A listener already in the list (by equals) is neither stored nor attached again.
		if(!connectionListeners.contains(listener)){
			connectionListeners.add(listener);
			if(toolboxConnection != null){
				toolboxConnection.addConnectionListener(listener);
			}
		}
	}
	/**
	 * Ensures both the main and the monitor connection exist, but returns only the main one.
	 */
	public AS400 getToolboxConnection(){
		toolboxConnection = getToolboxConnection(toolboxConnection, true);
		monitorToolboxConnection = getToolboxConnection(monitorToolboxConnection, false);
		return toolboxConnection;
	}
	public AS400 getMonitorToolboxConnection(){
		monitorToolboxConnection = getToolboxConnection(monitorToolboxConnection, false);
		return monitorToolboxConnection;
	}	
	
	/**
	 * True for a toolbox ConnectionDroppedException or a SocketException whose message exactly
	 * matches one of the known texts.
	 */
	public static boolean isConnectionDroppedException(Exception exception){
		if(exception instanceof ConnectionDroppedException || 
			(exception instanceof SocketException && ArrayUtils.contains(connectionDroppedMessages, exception.getMessage()))){
			return true;
		} else{
			return false;
		}
	}		
	/**
	 * Disconnecting before connecting resets the service state; the reconnect fires the listener,
	 * which reapplies the library list.
	 */
	private AS400 getCommandConnection() throws AS400SecurityException, IOException, InterruptedException {
		AS400 result = getToolboxConnection();
		if(!result.isConnected(AS400.COMMAND)){
			result.disconnectService(AS400.COMMAND);
			result.connectService(AS400.COMMAND);
			 System.out.println(Utils.getTimestamp() + "reconnected");		
		}
		return result;
	}
	public void checkCommandConnection() throws AS400SecurityException, IOException, InterruptedException {
		getCommandConnection();
	}	
	/**
	 * ErrorCompletingRequestException is ignored because the server still answered; an IOException
	 * recognised as a drop reconnects the command service, and any other IOException is rethrown.
	 */
	private void testCommandConnection(AS400 connection) throws AS400SecurityException, IOException, InterruptedException {
		//Run a harmless command to see if the command connection still works
		try {
			new CommandCall(connection, "CHGJOB").run();
		} catch (ErrorCompletingRequestException e){
		} catch (IOException e){
			if(isConnectionDroppedException(e)){
				connection.disconnectService(AS400.COMMAND);
				connection.connectService(AS400.COMMAND);
			} else{
				throw e;
			}		
		}		
	}
	public CommandCall getCommandCall() throws AS400SecurityException, IOException, InterruptedException {
		CommandCall result = new CommandCall(getCommandConnection());
		//Test the connection if the command call hasn't been used in a while
		long currentTime = System.currentTimeMillis();
		// Probes only after more than 5000 ms of disuse: last use at 10000 and a call at 15001
		// gives 5001, so it probes, while a call at 14000 does not.
		if(currentTime - lastCommandUsedTime > 5000){
			testCommandConnection(result.getSystem());
		}
		// Updated on every call, probe or not.
		lastCommandUsedTime = currentTime;
		return result;
	}
	/**
	 * Unlike the no-argument variant, this neither probes nor updates lastCommandUsedTime.
	 */
	public CommandCall getCommandCall(String command) throws AS400SecurityException, IOException, InterruptedException {
		return new CommandCall(getCommandConnection(), command);
	}
	
	
	public ProgramCall getProgramCall() throws AS400SecurityException, IOException, InterruptedException {
		// FlexProgramCall repeats a run once after a recognised dropped connection.
		return new FlexProgramCall(getCommandConnection());
	}
	public ProgramCall getProgramCall(String program, ProgramParameter[] parameterList)throws AS400SecurityException, IOException, InterruptedException {
		return new FlexProgramCall(getCommandConnection(), program, parameterList);
	}		
	
	/**
	 * Built over the command connection, so a disconnected command service is reconnected first.
	 */
	public UserSpace getUserSpace(String path) throws AS400SecurityException, IOException, InterruptedException{	
		return new FlexUserSpace(getCommandConnection(), path);
	}
	
	public String getUserId() {
		return userId;
	}
	
	public static boolean isServerAvailable()
	{
		return serverAvailable;
	}
	public Date getDateAndTime(){
		try 
		{
			SystemValue dateValue = new SystemValue(getToolboxConnection(), "QDATE");
			SystemValue timeValue = new SystemValue(getToolboxConnection(), "QTIME");
			// The two system value strings are joined with a space and parsed; any failure,
			// including a format mismatch, falls back to the local clock.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateValue.getValue().toString() + " " + timeValue.getValue().toString());
		}catch(Exception e)
		{
			return new Date();
		}		
	}
	public Date getTimestamp(){
		try 
		{
			SystemValue dateValue = new SystemValue(getToolboxConnection(), "QDATETIME");
			String dateString = dateValue.getValue().toString();
			// The pattern yyyyMMddHHmmssSSS is 4+2+2+2+2+2+3 = 17 characters, so the value is cut
			// to that length before parsing.
			dateString = StringUtils.substring(dateString, 0, 17);
			return new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(dateString);
		}catch(Exception e)
		{
			return new Date();
		}		
	}
	public Date getDate(){
		try 
		{
			SystemValue dateValue = new SystemValue(getToolboxConnection(), "QDATE");
			String temp = dateValue.getValue().toString();
			return new SimpleDateFormat("yyyy-MM-dd").parse(temp);
		}catch(Exception e)
		{
			// Falls back to today's local date truncated to midnight.
			return DateUtils.truncate(new Date(), Calendar.DATE);	
		}		
	}	 
	
	public static void outputAS400Messages(AS400Message[] msgs){
		// An empty array logs nothing; otherwise each message goes on its own line.
		if(msgs.length < 1){
			return;
		}
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < msgs.length; i++){
			sb.append("\n" + msgs[i].toString());
		}
		Debug.printNormal(sb.toString());
	}
	
	/**
	 * Runs on the connection passed in, which is the one the listener saw connect. The return
	 * values of run are not used; outcomes show only in the logged message lists.
	 */
	public void setFlexLibraryList(AS400 connection) throws Exception{
		CommandCall cmd = new CommandCall(connection);		
		//Set the INQMSGRPY class message job attribute
		cmd.run("CHGJOB INQMSGRPY(*DFT)");
		//get associated AS400Messages
		outputAS400Messages(cmd.getMessageList());
		
		cmd.run("CHGCURLIB " + dataLibrary);
		//get associated AS400Messages
		outputAS400Messages(cmd.getMessageList());
		
		cmd.run("ADDLIBLE CMCDEVL");
		//get associated AS400Messages
		outputAS400Messages(cmd.getMessageList());
		
		cmd.run("ADDLIBLE CMCICF");
		//get associated AS400Messages
		outputAS400Messages(cmd.getMessageList());
		
		// DORLAFEN is removed first so that, if it is listed in programLibrary, it is re-added at
		// that list's position. A failure here is not checked.
		cmd.run("RMVLIBLE LIB(DORLAFEN)");
		
		String[] programLibraries = programLibrary.split(",");
		// Walks the list backwards and ADDLIBLE adds at the top by default, so "A,B" adds B then A
		// and leaves A ahead of B.
		for(int i = programLibraries.length - 1; i >= 0; i--){
			cmd.run("ADDLIBLE " + programLibraries[i]);
			//get associated AS400Messages
			outputAS400Messages(cmd.getMessageList());	
		}
	}
	 
	public void setIpAddress(String newIpAddress) {
		ipAddress = newIpAddress;
	}

	public void setPassword(String newPassword) {
		password = newPassword;
	}

	public static void setServerAvailable(boolean newServerAvailable) {
		serverAvailable = newServerAvailable;
	}
	
	public void setUserId(String newUserId) {
		userId = newUserId;
	}
	
	/**
	 * Returns true when the statement produced a result set. Errors while closing are swallowed so
	 * they cannot replace the result or the original exception.
	 */
	public boolean execute(String sqlCommand) throws SQLException {
		Statement stmt = null;
		try {
			Connection conn = getSQLConnection();
			stmt = conn.createStatement();
			return stmt.execute(sqlCommand);
		} finally{
			if(stmt!=null){
				try {
					// The connection cached for all callers stays open.
					if(stmt.getConnection() != sqlConnection)
						stmt.getConnection().close();
					stmt.close();
				} catch (Exception e) { }
			}	
		}
	}	
	public int executeUpdate(String sqlCommand) throws SQLException {
		Statement stmt = null;
		try {
			Connection conn = getSQLConnection();
			stmt = conn.createStatement();
			return stmt.executeUpdate(sqlCommand);
		} finally{
			if(stmt!=null){
				try {
					// The connection cached for all callers stays open.
					if(stmt.getConnection() != sqlConnection)
						stmt.getConnection().close();
					stmt.close();
				} catch (Exception e) {
				}
			}	
		}
	}	
	
	public int executeCountQuery(String sqlCommand) throws SQLException {
		Statement statement = null;
		// Stays -1 when the query returns no rows; otherwise it takes the first column of the
		// first row.
		int count = -1;
		try {
			statement = getSQLConnection().createStatement();
			ResultSet rs = statement.executeQuery(sqlCommand);
			if(rs.next()){
				count = rs.getInt(1);
			}
		} finally{
			if(statement!=null){
				try {
					statement.close();
					statement.getConnection().close();
				} catch (Exception e) {
				}
			}	
		}
		return count;
	}
	
	//server job used for command execution
	public Job getCommandJob() throws Exception{
		// Obtained through getCommandCall(), which may probe and reconnect first.
		if(commandJob == null){
			try{
				commandJob = getCommandCall().getServerJob();
			} 
			catch(Exception ex)
			{
				throw ex;
			}			
		}
		return commandJob;
	}	
	//posting job, looked up through the POSTJOBS data area by program CT1385R
	public Job getPostingJob() throws Exception{
		AS400Text text10 = new AS400Text(10);
		AS400Text text6 = new AS400Text(6); 
		ProgramParameter DTAARA = new ProgramParameter(text10.toBytes("POSTJOBS"));
		String libName = getDataLibrary().toUpperCase();
		ProgramParameter DTALIB = new ProgramParameter(text10.toBytes(libName));
		ProgramParameter DTATYPE = new ProgramParameter(text10.toBytes("*DTAARA"));
		ProgramParameter DTAMBR = new ProgramParameter(text10.toBytes(""));	
		ProgramParameter JOBUSR = new ProgramParameter(10);
		ProgramParameter JOBNAM = new ProgramParameter(10);
		ProgramParameter JOBNUM = new ProgramParameter(6);
		// The array passes JOBNAM before JOBUSR, so the program receives name and then user.
		ProgramParameter[] parameters = {DTAARA,DTALIB,DTATYPE,DTAMBR,JOBNAM,JOBUSR,JOBNUM};
		
		ProgramCall call = getProgramCall();
		
		boolean success = call.run(QSYSObjectPathName.toPath("*LIBL", "CT1385R", "PGM"), parameters);
		
		if(!success){
			postingJob = null;
		}
		else{
			String jobName = (String) text10.toObject(JOBNAM.getOutputData());
			String jobUser = (String) text10.toObject(JOBUSR.getOutputData());
			String jobNumber = (String) text6.toObject(JOBNUM.getOutputData());	
			if(StringUtils.isBlank(jobNumber)){
				postingJob = null;
			} else if(
				postingJob == null ||
				!StringUtils.equals(postingJob.getName(), jobName) ||
				!StringUtils.equals(postingJob.getUser(), jobUser) ||
				!StringUtils.equals(postingJob.getNumber(), jobNumber)){
				// A new Job is built only when one of name, user or number differs from the cached
				// one.
				postingJob = new Job(call.getSystem(), jobName, jobUser, jobNumber);
			}
		}	
		return postingJob;
	}

	public void setDataLibrary(String dataLibrary) {
		// Null falls back to the default library.
		if(dataLibrary == null){
			dataLibrary = defaultDataLibrary;
		}
		// Compared case-insensitively, so "qs36f" against "QS36F" runs no command, though the new
		// spelling is still stored. If CHGCURLIB fails, the RuntimeException leaves the field
		// unchanged.
		if(toolboxConnection != null && !this.dataLibrary.equalsIgnoreCase(dataLibrary)){
			CommandCall cmd = new CommandCall(toolboxConnection);
			try {
				cmd.run("CHGCURLIB " + dataLibrary);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		this.dataLibrary = dataLibrary;
	}
	public String getProgramLibrary() {
		return programLibrary;
	}
	public String getFirstProgramLibrary() {
		String[] programLibraries = getProgramLibrary().split(",");
		// "DORLAFEN, LIBB" gives "DORLAFEN"; a value with no comma gives the whole value, trimmed.
		return programLibraries[0].trim();
	}
	
	public void setProgramLibraryList(String programLibrary) {
		String oldValue = this.programLibrary;
		// Stored before the disconnect, so the listener's setFlexLibraryList on reconnect reads
		// the new list.
		this.programLibrary = programLibrary;
		if(toolboxConnection != null &&  
		   !StringUtils.equalsIgnoreCase(oldValue, programLibrary)){
			// The next getCommandConnection finds the service down and reconnects it, which
			// reapplies the library list.
			toolboxConnection.disconnectService(AS400.COMMAND);
		}
	}
		
	/**
	 * Runs on the main connection of that address's manager and judges success by the message
	 * text; the manager's dataLibrary field is not changed.
	 */
	public static boolean setDataLibraryAsCurrent(String databaseIPAddress, String dataLibrary) throws Exception {
		FlexConnectionManager fcm = FlexConnectionManager.getInstance(databaseIPAddress);
		AS400 as400 = fcm.getToolboxConnection();
		CommandCall cmd = new CommandCall(as400);		
		
		cmd.run("CHGCURLIB " + dataLibrary);
		
		int pos = getAS400Messages(cmd.getMessageList()).indexOf("Current library changed");
		if (pos < 0){
			return false;
		} else {			
			return true;
		}		
	}


	public static boolean doesControlFileExist(String databaseIPAddress, String dataLibrary) throws Exception {
		// Checks object CTRL as a *FILE, in the given library or in *LIBL when it is null.
		return doesObjectExist(databaseIPAddress, dataLibrary, "CTRL", null);
	}
	
	
	
	/**
	 * A null address uses the configured server, a null type means *FILE and a null library means
	 * *LIBL.
	 */
	public static boolean doesObjectExist(String databaseIPAddress, String dataLibrary, String object, String objectType) throws Exception {
		FlexConnectionManager fcm;
		if(databaseIPAddress!=null) {
			fcm = FlexConnectionManager.getInstance(databaseIPAddress);
		} else {
			fcm = FlexConnectionManager.getInstance();
		}
		if(objectType == null){
			objectType = "*FILE";
		}
		if(dataLibrary == null){
			dataLibrary = "*LIBL";
		}
		CommandCall cmd = new CommandCall(fcm.getToolboxConnection());
		
		cmd.run("CHKOBJ OBJ(" + dataLibrary.trim() + "/" + object + ")  OBJTYPE("+ objectType +")");
		String as400Messages = getAS400Messages(cmd.getMessageList());
		int pos = 0;
		if(as400Messages!=null) {
			pos = as400Messages.indexOf("not found");
		}
		// Each message text starts after a newline, so a real match is at index 1 or more; a
		// position of 0 stays "exists", as it does when there are no messages.
		if (pos > 0){
			return false;
		} else {			
			return true;
		}		
	}
	
	 /**
     * Joins the AS400Message list into one string, or returns null if there are no messages
     * @param msgs
     */
    public static String getAS400Messages(AS400Message[] msgs){
		if(msgs.length < 1){
			return null;
		}
		// Each message is preceded by a newline, and the joined text is also logged before it is
		// returned.
		StringBuffer sb = new StringBuffer(500);
		for(int i = 0; i < msgs.length; i++){
			sb.append("\n" + msgs[i].toString());
		}
		Debug.printNormal(sb.toString());
		return sb.toString();
	}    
    
	public static boolean pingAS400Database(String databaseIPAddress, int timeoutMilliseconds){
		 // Pings the database host service without SSL, returning whether it answered within the
		 // timeout.
		 AS400JPing pingObj = new AS400JPing(databaseIPAddress,AS400.DATABASE,false);
		 pingObj.setTimeout(timeoutMilliseconds);
		 return pingObj.ping();
		 
	}
	
	public String getDataLibrary() {
		return dataLibrary;
	}
	
	public void setCommandJobDate(Date date){
		// Acts only when the command job is already cached, so this never forces a job lookup;
		// errors are printed.
		if(commandJob != null){
			try {
				Job job = getCommandJob();
				job.setJobDate(date);
				job.commitChanges();
			} catch (Exception ex) {
				System.err.println("FlexConnectionManager.setCommandJobDate() Exception: " + ex);
			}
		}
	}
	
	public static void clearInstance(String ipAddress){
		// Goes through getInstance, so it throws while the server is marked unavailable, and it
		// creates a manager first if none was cached.
		FlexConnectionManager fcm = FlexConnectionManager.getInstance(ipAddress);
		fcm.disconnect();
		instances.remove(ipAddress);
	}

}
