/*
 * Keeps a static registry of DB2 connections keyed by cuid and routes each static call to the
 * connection registered under that key. createConnection must run for a cuid before any execute
 * method; otherwise getConnection yields null and the call throws NullPointerException.
 * Registering a cuid again closes and replaces its earlier connection, while closeConnection
 * closes the connection and removes the key.
 */
package com.dorlafen.commons.utils.databaseaccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class DatabaseUtils
{
    /**
     * Maps cuid to DB2DataBaseConnection; only createConnection adds entries.
     */
    private static HashMap as400DB2Connections = new HashMap();
    
    public static int executeUpdate(String cuid, String sql) throws SQLException
    {
        return getConnection(cuid).executeUpdate(sql);
    }
    
    public static int executeUpdate(String cuid, String sql, int timeout) throws SQLException
    {
        return getConnection(cuid).executeUpdate(sql, timeout);
    }

    public static ResultSet executeQuery(String cuid, String sql) throws SQLException
    {
        return getConnection(cuid).executeQuery(sql);
    }
    
    public static boolean execute(String cuid, String sql) throws SQLException
    {
        return getConnection(cuid).execute(sql);
    }
    
    public static AbstractDatabaseConnection createConnection(String cuid, String ipAddress, String user, String password)
    {
        // The old entry is removed and closed first, so that a replaced connection does not stay
        // open.
        DB2DataBaseConnection connection = (DB2DataBaseConnection)as400DB2Connections.remove(cuid);
        if (connection != null)
        {
            connection.closeSQLConnection();
        }
        
        // No JDBC connection is opened until the first execute call.
        connection = new DB2DataBaseConnection(cuid, ipAddress, user, password);
        as400DB2Connections.put(cuid, connection);
        
        return connection;
    }
    
    private static AbstractDatabaseConnection getConnection(String cuid)
    {
        // Returns null for a cuid that is not registered.
        return  (DB2DataBaseConnection) as400DB2Connections.get(cuid);
    }
    
    public static void closeConnection(String cuid)
    {
        DB2DataBaseConnection connection = (DB2DataBaseConnection)as400DB2Connections.remove(cuid);

        if (connection != null)
        {
            connection.closeSQLConnection();
        }
    }
    
    public static boolean hasConnection(String cuid)
    {
        // True from createConnection until closeConnection, even if the JDBC connection itself has
        // been closed.
        return as400DB2Connections.containsKey(cuid);
    }
}
