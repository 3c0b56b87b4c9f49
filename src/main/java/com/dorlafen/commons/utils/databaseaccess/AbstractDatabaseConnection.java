/*
 * Wraps one JDBC connection to an AS400 DB2 system that is opened lazily from the stored address
 * and credentials. Each execute method first calls createSQLConnection, which reuses an open
 * connection or opens a new one. Updates and plain execute calls share one updatable forward-only
 * statement that is recycled after 10000 uses. Queries get a fresh read-only statement each time,
 * since re-executing a JDBC statement closes its previous result set. The type given at
 * construction fixes the driver and URL prefix.
 */
package com.dorlafen.commons.utils.databaseaccess;

import com.ibm.as400.access.AS400JDBCDriver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class AbstractDatabaseConnection
{
    private Driver sqlDriver = null;
    private String sqlServerPrefix = null;
    private Statement stmt = null;
    private Connection sqlConnection = null;
    private String ipAddress = null;
    private String user = null;
    private String password = null;
    /**
     * Counts how often getCurrentStatement has handed out stmt since it was created; it is reset
     * when stmt is replaced.
     */
    private int stmtExecuteCount = 0;
    
    /**
     * Set only by setType; -1 means unset, and only DB2 (1) selects a driver.
     */
    public int connectionType = -1;
    
    public static final int DB2 = 1;
    
    /**
     * cuid is not stored here; the connection is not opened until an execute method or
     * createSQLConnection runs.
     */
    public AbstractDatabaseConnection(String cuid, String ipAddress, String user, String password, int type)
    {
        this.setType(type);
        this.ipAddress = ipAddress;
        this.user = user;
        this.password = password;
    }
    
    private void setType(int type)
    {
        this.connectionType = type;
        
        switch (type)
        {
            // Only DB2 sets driver and URL prefix; other types leave both null.
            case DB2:
                sqlDriver = new AS400JDBCDriver();
                sqlServerPrefix = "jdbc:as400://";
                break;
            
            default:
        }
    }
    
    public void createSQLConnection() throws SQLException
    {
        // Reuses an open connection; otherwise reopens, registering the driver again, and drops
        // the shared statement of the closed one.
        if (sqlConnection == null || sqlConnection.isClosed())
        {
            stmt = null;
            DriverManager.registerDriver(sqlDriver);
            if (this.connectionType == AbstractDatabaseConnection.DB2)
            {
                sqlConnection = DriverManager.getConnection(sqlServerPrefix + this.ipAddress, this.user, this.password);
            }
        }
    }
    
    /**
     * Returns true as well when no connection was ever opened, because the exception from the null
     * field is caught.
     */
    public boolean isClosed()
    {
        try
        {
            return sqlConnection.isClosed();
        }
        catch (Exception e)
        {
            return true;
        }
    }
    
    /**
     * Errors are swallowed, including when no connection exists; stmt is dropped only at the next
     * createSQLConnection.
     */
    public void closeSQLConnection()
    {
        try
        {
            sqlConnection.close();
        }
        catch (Exception e)
        {}
    }
    
    /**
     * The statement behind the returned ResultSet is not kept or counted here.
     */
    public ResultSet executeQuery(String query) throws SQLException
    {
        this.createSQLConnection();
        Statement stmt = this.createNewQueryStatement();
        
        return stmt.executeQuery(query);
    }
    
    /**
     * Each call counts toward the shared statement's 10000-use limit.
     */
    public boolean execute(String sql) throws SQLException
    {
        this.createSQLConnection();
        return this.getCurrentStatement().execute(sql);
    }
    
    public int executeUpdate(String update) throws SQLException
    {
        // Uses a default timeout of 60 seconds.
        return executeUpdate(update, 60);
    }

    /**
     * The timeout (seconds) stays on the shared statement for later calls.
     */
    public int executeUpdate(String update, int timeout) throws SQLException
    {
        this.createSQLConnection();
        Statement stmt = this.getCurrentStatement();
        stmt.setQueryTimeout(timeout);
        
        return stmt.executeUpdate(update);
    }
    
    /**
     * Requires an open connection, otherwise it throws SQLException. After 10000 calls the counter
     * is 10000, so the 10001st call closes stmt, creates a new one, resets the counter to 0 and
     * then increments it to 1.
     */
    private Statement getCurrentStatement() throws SQLException
    {
        if (sqlConnection == null || sqlConnection.isClosed())
        {
            throw new SQLException("Connection does not exist");
        }

        // The shared statement is replaced after 10000 executions
        if (this.stmt == null || stmtExecuteCount > 9999)
        {
            if (this.stmt != null)
            {
                try
                {
                    // Close errors are ignored so that a replacement statement is still created.
                    this.stmt.close();
                }
                catch (Exception e)
                {}
            }
            this.stmt = sqlConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            stmtExecuteCount = 0;
        }
        
        stmtExecuteCount++;
       
        return this.stmt;
    }
    
    private Statement createNewQueryStatement() throws SQLException
    {
        if (sqlConnection == null || sqlConnection.isClosed())
        {
            throw new SQLException("Connection does not exist");
        }

        return sqlConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }
}
