package com.dorlafen.commons.utils.databaseaccess;

public class DB2DataBaseConnection extends AbstractDatabaseConnection
{
    /**
     * Fixes the type to DB2, selecting the AS400 JDBC driver.
     */
    public DB2DataBaseConnection(String cuid, String ipAddress, String user, String password)
    {
        super(cuid, ipAddress, user, password, DB2);
    }
}
