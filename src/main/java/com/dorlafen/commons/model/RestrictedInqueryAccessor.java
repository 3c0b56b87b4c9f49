package com.dorlafen.commons.model;

import com.dorlafen.commons.utils.FlexConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class RestrictedInqueryAccessor{
	private Logger logger = Logger.getLogger("CommonsLogger");
	
	FlexConnectionManager fcm = null;
	
	public RestrictedInqueryAccessor(FlexConnectionManager fcm){
		this.fcm = fcm;
	}
	
	public void getRestrictedInqueries(TellerUser user){

		try{

		Connection connection = fcm.getSQLConnection();
		Date startTime = new Date();
		
		PreparedStatement select = connection.prepareStatement("SELECT * FROM qs36f.tliq WHERE iqtelr = ?");
		// The statement and its result set are closed; the connection is the manager's shared one.
		try {
			select.setString(1, user.getTellerID());
			ResultSet rs = select.executeQuery();
			
			while(rs.next()){
				Integer account = new Integer(rs.getString("IQACCT"));
				user.getRestrictedInqueries().put(account, account);
			}
		} finally {
			select.close();
		}
		Date finishTime = new Date();
		logger.debug("Time to execute RestrictedAccountsAccessor.getRestrictedAccounts() is " + (finishTime.getTime() - startTime.getTime()) + "ms");
		}catch(Exception e){
			// A failed lookup must not read as a teller without restrictions.
			throw new RuntimeException(e);
		}
				
	}
}
