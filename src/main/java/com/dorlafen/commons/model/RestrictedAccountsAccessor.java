/*
 * Loads a teller's restricted accounts by querying qs36f.tlex for rows whose txtelr equals the
 * teller ID. Each TXACCT value is added to the user's restricted-accounts table, as both key and
 * value, and the elapsed milliseconds are logged at debug level.
 */
package com.dorlafen.commons.model;

import com.dorlafen.commons.utils.FlexConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class RestrictedAccountsAccessor{
	private Logger logger = Logger.getLogger("CommonsLogger");
	
	FlexConnectionManager fcm = null;
	
	public RestrictedAccountsAccessor(FlexConnectionManager fcm){
		this.fcm = fcm;
	}
	
	public void getRestrictedAccounts(TellerUser user) throws Exception{
		Connection connection = fcm.getSQLConnection();
		Date startTime = new Date();
		
		PreparedStatement select = connection.prepareStatement("SELECT * FROM qs36f.tlex WHERE txtelr = ?");
		// The statement and its result set are closed; the connection is the manager's shared one.
		try {
			select.setString(1, user.getTellerID());
			ResultSet rs = select.executeQuery();
			
			while(rs.next()){
				// TXACCT must parse as an integer, or NumberFormatException ends the load with the
				// earlier rows already added; a duplicate account collapses into one entry.
				Integer account = new Integer(rs.getString("TXACCT"));
				user.getRestrictedAccounts().put(account, account);
			}
		} finally {
			select.close();
		}
		Date finishTime = new Date();
		logger.debug("Time to execute RestrictedAccountsAccessor.getRestrictedAccounts() is " + (finishTime.getTime() - startTime.getTime()) + "ms");		
	}
}
